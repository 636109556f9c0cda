/*
 * Queries and clears label and search-history data for the device. Each method posts a JSON body
 * holding the device MAC plus its own arguments, and parses the reply into a ReturnDefaultElement.
 * queryGroupLabels picks one of two addresses from its hot flag, while the other two methods have
 * fixed addresses. Codes 6000-6002 are treated as token errors: one refresh through APITokenUtils,
 * then one repeat of the whole method with the same arguments, with the thread-local RETRYING
 * stopping a second refresh.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaLabelImp {
	
	private static final String TAG = "XMediaLabelImp";

	// Set on this thread while a request repeats itself after a token refresh, so the repeat
	// returns its reply as parsed instead of refreshing again.
	private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();
	
	/**
	 * hot=true posts to the hot-labels address and hot=false to the group-labels address; both get
	 * the same body, so type is sent either way.
	 */
	public ReturnDefaultElement queryGroupLabels(String type, boolean hot){
		ReturnDefaultElement element = new ReturnDefaultElement();
		
		String url = null;
		if(hot){
			url = XMediaApiUtil.getHotLabelsAPIAddress();
		}else{
			url = XMediaApiUtil.getGroupLabelsAPIAddress();
		}
		
		// The same message is logged whichever of the two addresses came back empty.
		if(TextUtils.isEmpty(url)) {
			APILogUtil.e(TAG,"getGroupLabels fail");
			return element;
		}
		
		JSONObject params = new JSONObject();
		try {
			params.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// A null type drops the key, since org.json's put removes a key when given null.
			params.put("type", type);			
			
		} catch (JSONException e) {
			APILogUtil.e(TAG,"Exception:" + e.getMessage());
			return element;
		}
		
		String in_data = params.toString();
		XMediaHttpUtil HttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		
		byte[] out_data = HttpUtil.postJsonToServer(url,in_data.getBytes());
		if(out_data != null){
			element = new XMediaJsonParser().parseDefaultReturn(out_data);
			// A null parse result is returned as-is, bypassing the token check.
			if(element == null) return element;
			
			int result =  element.resultCode;
			// token error codes
			if(result == 6000 
					|| result == 6001 
					|| result == 6002) {
				{
					// refresh access token
					if (RETRYING.get() != null) return element;
					// The refresh runs at most once per outer call, because RETRYING makes the
					// nested call return before reaching it.
					int ackToken = APITokenUtils.getInstance().getToken();
					if(ackToken == 0){
						//retry again.
						try { RETRYING.set(Boolean.TRUE); return queryGroupLabels(type,hot); } finally { RETRYING.remove(); }
					}else{
						// A non-zero refresh result overwrites the server code and no retry
						// follows.
						element.resultCode = ackToken;
					}
				}
			}
						
		}else{
			APILogUtil.e(TAG,"get queryGroupLabels result fail." );
		}
		return element;
	}
	
	/**
	 * Takes pageSize before page, the reverse of getOrders in XMediaIntegralImp; the retry passes
	 * them back in this same order.
	 */
	public ReturnDefaultElement getSearchHistory(int pageSize, int page){
		ReturnDefaultElement element = new ReturnDefaultElement();
		
		String url = XMediaApiUtil.getSearchHistoryAPIAddress();
		
		if(TextUtils.isEmpty(url)) {
			APILogUtil.e(TAG,"getSearchHistory fail");
			return element;
		}
		
		JSONObject params = new JSONObject();
		try {
			params.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			params.put("pageSize", pageSize);	
			params.put("page", page);
			
		} catch (JSONException e) {
			APILogUtil.e(TAG,"Exception:" + e.getMessage());
			return element;
		}
		
		String in_data = params.toString();
		XMediaHttpUtil HttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		
		byte[] out_data = HttpUtil.postJsonToServer(url,in_data.getBytes());
		if(out_data != null){
			element = new XMediaJsonParser().parseDefaultReturn(out_data);
			if(element == null) return element;
			
			int result =  element.resultCode;
			if(result == 6000 
					|| result == 6001 
					|| result == 6002) {
				{
					// refresh access token
					if (RETRYING.get() != null) return element;
					int ackToken = APITokenUtils.getInstance().getToken();
					if(ackToken == 0){
						//retry again.
						try { RETRYING.set(Boolean.TRUE); return getSearchHistory(pageSize,page); } finally { RETRYING.remove(); }
					}else{
						element.resultCode = ackToken;
					}
				}
			}
						
		}else{
			APILogUtil.e(TAG,"getSearchHistory result fail." );
		}
		return element;
	}
	
	/**
	 * Sends only the MAC. A token-error reply is retried like the queries, so when getToken
	 * returns zero this delete request is posted twice.
	 */
	public ReturnDefaultElement deleteSearchHistory(){
		ReturnDefaultElement element = new ReturnDefaultElement();
		
		String url = XMediaApiUtil.getDeleteSearchHistoryAPIAddress();
		
		if(TextUtils.isEmpty(url)) {
			APILogUtil.e(TAG,"getDeleteSearchHistoryAPIAddress fail");
			return element;
		}
		
		JSONObject params = new JSONObject();
		try {
			params.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				
			
		} catch (JSONException e) {
			APILogUtil.e(TAG,"Exception:" + e.getMessage());
			return element;
		}
		
		String in_data = params.toString();
		XMediaHttpUtil HttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		
		byte[] out_data = HttpUtil.postJsonToServer(url,in_data.getBytes());
		if(out_data != null){
			element = new XMediaJsonParser().parseDefaultReturn(out_data);
			if(element == null) return element;
			
			int result =  element.resultCode;
			if(result == 6000 
					|| result == 6001 
					|| result == 6002) {
				{
					// refresh access token
					if (RETRYING.get() != null) return element;
					int ackToken = APITokenUtils.getInstance().getToken();
					if(ackToken == 0){
						//retry again.
						try { RETRYING.set(Boolean.TRUE); return deleteSearchHistory(); } finally { RETRYING.remove(); }
					}else{
						// Example: a 6000 reply with getToken returning 2 leaves resultCode 2 for
						// the caller.
						element.resultCode = ackToken;
					}
				}
			}
						
		}else{
			// A null reply returns the unfilled element from the top of the method.
			APILogUtil.e(TAG,"getDeleteSearchHistoryAPIAddress result fail." );
		}
		return element;
	}
		
}
