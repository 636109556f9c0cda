/*
 * Fetches four device-scoped data sets from the server. Each of the four methods runs the same
 * steps: resolve an endpoint address, wrap the device MAC in a JSON body, post it with the current
 * user token, and parse the reply into a ReturnIndustryElement. Replies with codes 6000-6002 lead
 * to one token refresh through APITokenUtils. When that refresh returns zero, the whole request
 * runs once more, with the per-thread RETRYING flag stopping any further refresh.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnIndustryElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaIndustryImp {
	
	private static final String TAG = "XMediaIndustryImp";

	// Set on this thread while a request repeats itself after a token refresh, so the repeat
	// returns its reply as parsed instead of refreshing again.
	private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();
	
	/**
	 * Returns an unfilled element when the address is empty or the body can't be built, and the
	 * parsed reply otherwise. A null from the parser is passed straight back, so callers must
	 * handle a null result as well as an empty element.
	 */
	public ReturnIndustryElement getBackgroundMusic(){
		ReturnIndustryElement element = new ReturnIndustryElement();
		
		String url = XMediaApiUtil.getBGMusicAPIAddress();
		
		// TextUtils.isEmpty covers both null and empty addresses, so either ends the call before
		// any network work.
		if(TextUtils.isEmpty(url)) {
			APILogUtil.e(TAG,"getBGMusicAPIAddress fail");
			return element;
		}
		
		JSONObject params = new JSONObject();
		try {
			// The body has a single field, mac, taken from the API manager's device MAC.
			params.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			
		} catch (JSONException e) {
			APILogUtil.e(TAG,"Exception:" + e.getMessage());
			return element;
		}
				
		String in_data = params.toString();
		// The token is read here, so the repeat after a refresh builds a new XMediaHttpUtil and
		// picks up whatever getUserToken returns by then.
		XMediaHttpUtil HttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		
		// String.getBytes uses the platform default charset, which is UTF-8 on Android; a null
		// reply counts as a transport failure and is only logged.
		byte[] out_data = HttpUtil.postJsonToServer(url,in_data.getBytes());
		if(out_data != null){
			element = new XMediaJsonParser().parseIndustryReturn(out_data);
			// A null parse result skips the token check entirely.
			if(element == null) return element;
			
			int result =  element.resultCode;
			// token error codes
			if(result == 6000 
					|| result == 6001 
					|| result == 6002) {
				{
					// refresh access token
					if (RETRYING.get() != null) return element;
					// Reached only on the first pass, because the nested call finds RETRYING set
					// and returns before this line; getToken therefore runs at most once per outer
					// call.
					int ackToken = APITokenUtils.getInstance().getToken();
					// When getToken returns zero, the whole request runs again, once. A further
					// 6000-6002 reply is returned as parsed.
					if(ackToken == 0){
						//retry again.
						try { RETRYING.set(Boolean.TRUE); return getBackgroundMusic(); } finally { RETRYING.remove(); }
					}else{
						// A non-zero refresh result replaces the server's code: a 6001 reply
						// followed by getToken returning 5 reaches the caller as resultCode 5,
						// with no retry.
						element.resultCode = ackToken;
					}
				}
			}
						
		}else{
			// On a null reply the unfilled element built at the top is returned.
			APILogUtil.e(TAG,"get background music result fail." );
		}
		return element;
	}
	
	/**
	 * Same steps as getBackgroundMusic, against the room-info address; a retry re-enters this
	 * method only.
	 */
	public ReturnIndustryElement getRoomInfo(){
		ReturnIndustryElement element = new ReturnIndustryElement();
		
		String url = XMediaApiUtil.getRoomInfoAPIAddress();
		
		if(TextUtils.isEmpty(url)) {
			APILogUtil.e(TAG,"getRoomInfoAPIAddress fail");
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
			element = new XMediaJsonParser().parseIndustryReturn(out_data);
			if(element == null) return element;
			
			int result =  element.resultCode;
			if(result == 6000 
					|| result == 6001 
					|| result == 6002) {
				{
					// refresh access token
					if (RETRYING.get() != null) return element;
					int ackToken = APITokenUtils.getInstance().getToken();
					// The finally clears RETRYING even if the repeat throws, so the next request
					// on this thread may refresh again.
					if(ackToken == 0){
						//retry again.
						try { RETRYING.set(Boolean.TRUE); return getRoomInfo(); } finally { RETRYING.remove(); }
					}else{
						element.resultCode = ackToken;
					}
				}
			}
						
		}else{
			APILogUtil.e(TAG,"get roominfo result fail." );
		}
		return element;
	}
	
	/**
	 * Same steps as getBackgroundMusic, against the weather address, with the same single-retry
	 * rule.
	 */
	public ReturnIndustryElement getWeatherInfo(){
		ReturnIndustryElement element = new ReturnIndustryElement();
		
		String url = XMediaApiUtil.getWeatherAPIAddress();
		
		if(TextUtils.isEmpty(url)) {
			APILogUtil.e(TAG,"getWeatherAPIAddress fail");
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
			element = new XMediaJsonParser().parseIndustryReturn(out_data);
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
						try { RETRYING.set(Boolean.TRUE); return getWeatherInfo(); } finally { RETRYING.remove(); }
					}else{
						element.resultCode = ackToken;
					}
				}
			}
						
		}else{
			APILogUtil.e(TAG,"get weather result fail." );
		}
		return element;
	}
	
	
	/**
	 * Same steps as getBackgroundMusic, against the welcome address; the only per-method
	 * differences are the address getter and the log text.
	 */
	public ReturnIndustryElement getWelcomeInfo(){
		ReturnIndustryElement element = new ReturnIndustryElement();
		
		String url = XMediaApiUtil.getWelcomeAPIAddress();
		
		if(TextUtils.isEmpty(url)) {
			APILogUtil.e(TAG,"getWelcomeAPIAddress fail");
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
			element = new XMediaJsonParser().parseIndustryReturn(out_data);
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
						try { RETRYING.set(Boolean.TRUE); return getWelcomeInfo(); } finally { RETRYING.remove(); }
					}else{
						element.resultCode = ackToken;
					}
				}
			}
						
		}else{
			// A null reply leaves the unfilled element from the top as the result.
			APILogUtil.e(TAG,"get welcome result fail." );
		}
		return element;
	}
	

}
