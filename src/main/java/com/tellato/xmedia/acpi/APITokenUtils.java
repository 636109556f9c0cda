/*
 * Holds one shared instance that refreshes the user token through APIXMediaUser using the access
 * token from XMediaApiUtil. On success it saves the new token back with XMediaApiUtil and hands
 * it, with the user info, to the listener set by setTokenLitener.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaApiUtil;

public class APITokenUtils {
	private static APITokenUtils sInstance = null;
	private XMediaAPIManager.OnTokenRefreshListener mTokenRefreshListener = null;

	public static APITokenUtils getInstance() {
		if (null == sInstance) {
			synchronized (APITokenUtils.class) {
				// The second null check runs under the class lock, so two threads that both pass
				// the first check still create only one instance.
				if (null == sInstance) {
					sInstance = new APITokenUtils();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 0:获取TOKEN成功 <br/>
	 * 其他值:刷新TOKEN返回的错误码
	 */
	public synchronized int getToken() {
		ReturnDefaultElement ret = new APIXMediaUser()
				.refreshToken(XMediaApiUtil.getAccessToken());
		if (ret.resultCode == 0) {
			XMediaApiUtil.setUserToken(ret.token);
			if (null != mTokenRefreshListener) {
				mTokenRefreshListener.onToken(ret.token, ret.userInfo);
			}
			return 0;
		}
		return ret.resultCode;
	}
	
	public void setTokenLitener(XMediaAPIManager.OnTokenRefreshListener l){
		mTokenRefreshListener = l;
	}
}
