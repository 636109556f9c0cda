/*
 * Requests rule and order data for this device through the same request cycle as the other
 * requester classes. An empty address or a JSON failure yields an unfilled ReturnIntegralElement,
 * and a posted reply is parsed by parseIntegralReturn. Codes 6000-6002 lead to one token refresh
 * and at most one repeat of the same call. RETRYING belongs to this class, so a retry here does
 * not touch the flag of any other requester on the same thread.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnIntegralElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaIntegralImp {

	private static final String TAG = "XMediaIntegralImp";

	// Set on this thread while a request repeats itself after a token refresh, so the repeat
	// returns its reply as parsed instead of refreshing again.
	private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();
	
	/**
	 * Posts only the device MAC; a null parse result is returned to the caller unchanged.
	 */
	public ReturnIntegralElement getIntegralRule(){
		ReturnIntegralElement element = new ReturnIntegralElement();
		String url = XMediaApiUtil.getIntegralRuleAPIAddress();
		
		if(TextUtils.isEmpty(url)) {
			APILogUtil.e(TAG,"getIntegralRuleAPIAddress fail");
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
			element = new XMediaJsonParser().parseIntegralReturn(out_data);
			if(element == null) return element;
			
			int result =  element.resultCode;
			// token error codes
			if(result == 6000 
					|| result == 6001 
					|| result == 6002) {
				{
					// refresh access token
					if (RETRYING.get() != null) return element;
					// Runs at most once per outer call, since the repeated call sees RETRYING set
					// and returns its element before getting here.
					int ackToken = APITokenUtils.getInstance().getToken();
					if(ackToken == 0){
						//retry again.
						try { RETRYING.set(Boolean.TRUE); return getIntegralRule(); } finally { RETRYING.remove(); }
					}else{
						// Example: a 6002 reply and a refresh result of 3 give the caller
						// resultCode 3.
						element.resultCode = ackToken;
					}
				}
			}
						
		}else{
			APILogUtil.e(TAG,"get http result fail." );
		}
		return element;
	}
	
	/**
	 * type, page and pageSize go to the server unchecked; a retry resends the same three values
	 * with a freshly read MAC and token.
	 */
	public ReturnIntegralElement getOrders(String type, int page, int pageSize){
		ReturnIntegralElement element = new ReturnIntegralElement();
		String url = XMediaApiUtil.getIntegralOrdersAPIAddress();
		
		if(TextUtils.isEmpty(url)) {
			APILogUtil.e(TAG,"getIntegralOrdersAPIAddress fail");
			return element;
		}
		
		
		JSONObject params = new JSONObject();
		try {
			params.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// org.json's put removes the key when given null, so a null type sends a body without
			// a type field.
			params.put("type", type);
			params.put("page", page);
			params.put("pageSize", pageSize);
			
		} catch (JSONException e) {
			APILogUtil.e(TAG,"Exception:" + e.getMessage());
			return element;
		}
		
		String in_data = params.toString();
		XMediaHttpUtil HttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		
		byte[] out_data = HttpUtil.postJsonToServer(url,in_data.getBytes());
		if(out_data != null){
			element = new XMediaJsonParser().parseIntegralReturn(out_data);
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
						try { RETRYING.set(Boolean.TRUE); return getOrders(type,page,pageSize); } finally { RETRYING.remove(); }
					}else{
						element.resultCode = ackToken;
					}
				}
			}
						
		}else{
			// A null reply returns the unfilled element built at the top.
			APILogUtil.e(TAG,"get http result fail." );
		}
		return element;
	}
}
