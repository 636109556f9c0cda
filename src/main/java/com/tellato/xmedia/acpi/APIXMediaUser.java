package com.tellato.xmedia.acpi;

import android.text.TextUtils;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User requests. refreshToken is called from APITokenUtils.getToken, so it never answers null and
 * never refreshes the token itself: a 6000 to 6002 reply is handed back as it is.
 */
public class APIXMediaUser {
	private static final String TAG = "APIXMediaUser";

	public APIXMediaUser() {
	}

	/**
	 * On code 0 the element carries the new token and the user. Any failure gives the default
	 * element (code -1).
	 */
	public ReturnDefaultElement refreshToken(String accessToken) {
		ReturnDefaultElement result = new ReturnDefaultElement();
		String address = XMediaApiUtil.getRefreshTokenAPIAddress();
		if (TextUtils.isEmpty(address)) {
			APILogUtil.e(TAG, "getRefreshTokenAPIAddress fail");
			return result;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			json.put("accessToken", accessToken);
		} catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:" + e);
			return result;
		}
		byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).jsonPost(json, address);
		ReturnDefaultElement parsed = new XMediaJsonParser().parseReturnDefault(data);
		if (null == parsed) {
			APILogUtil.e(TAG, "refresh token fail.");
			return result;
		}
		return parsed;
	}
}
