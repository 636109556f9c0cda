/*
 * Sends a small JSON body holding the device MAC to one of many server endpoints and returns the
 * parsed reply as a ReturnDefaultElement. Every public method follows the same path: look up the
 * endpoint address, build the body, post it with the current user token, parse the reply bytes,
 * then check the result code. When the code is 6000, 6001 or 6002, the method asks APITokenUtils
 * for a new token and, if that call returns 0, runs itself once more on the same thread, guarded
 * by the static per-thread RETRYING flag. Failures before parsing return a freshly built default
 * element, while a null parse result is returned as null. Instances hold no fields, so the only
 * state shared between calls is the two static members.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import common.utils.response.parser.TextUtils2;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaBaseImp {
	
	/**
	 * Log tag passed to every APILogUtil.e call in this class, so failures from all endpoints
	 * appear under one tag.
	 */
	private static final String TAG = "XMediaBaseImp";
	
	// Set on this thread while a method repeats itself after getToken, so the repeat asks for no
	// further token and returns its reply as parsed.
	private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();
	
	/**
	 * Nothing to set up: there are no instance fields, and each method builds its own request from
	 * static lookups every time it runs.
	 */
	public XMediaBaseImp(){
	}
	
	/**
	 * Posts the MAC to the FAQ content address and returns the parsed reply; the steps below are
	 * repeated almost line for line by every other method in the class.
	 */
	public ReturnDefaultElement getFAQAgreement(){
		// This default element is what each early exit below returns, so a caller gets a non-null
		// object whenever the request never reached the parser.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getFAQContentAPIAddress();
		// TextUtils.isEmpty treats both null and "" as missing, so nothing is sent when the
		// address lookup yields either one.
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getFAQContentAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			// The body has a single field, e.g. {"mac":"<device mac>"}. With Android's JSONObject,
			// putting a null value removes the key rather than storing it, so a null MAC would
			// send {}.
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			// On a JSON failure the method stops here rather than posting a partial body.
			return currentRequestResult;
		}
		
		// String.getBytes() without a charset uses the platform default, which on Android is
		// UTF-8.
		byte[] postContent = json.toString().getBytes();
		// A new XMediaHttpUtil is built for each request around the token current at this moment;
		// nothing from an earlier call is reused.
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		// A null byte array is the only transport failure checked here; it yields the default
		// element, not null.
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		// From this point the result is whatever the parser returns, and the default element built
		// above is discarded.
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		// A null parse result is returned as null, so callers must check for null even though the
		// earlier failures never produce it.
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		// The second test lets only the outer call refresh the token. Trace: first reply 6001,
		// RETRYING is null, so getToken runs; inside the repeat RETRYING is TRUE, so this test is
		// false.
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			// A return value of 0 is the only one that leads to a repeat; any other value is
			// reported to the caller below.
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// Retry by running the whole method again, which rebuilds the body and reads the
				// token afresh. The repeat runs once; if the server answers 6000, 6001 or 6002
				// again, that reply is returned as parsed.
				try { RETRYING.set( Boolean.TRUE ); return getFAQAgreement(); } finally { RETRYING.remove(); }
			}
			// Reached only when getToken returned non-zero. The parsed reply is kept but its code
			// is overwritten, e.g. a 6002 reply with getToken returning 7 leaves resultCode 7, so
			// the caller sees the token call's code rather than the server's.
			currentRequestResult.resultCode = resultCode;
		}
		
		// Also the exit for any code other than the three refresh codes, and for a repeat whose
		// reply still carries one of them.
		return currentRequestResult;
	}
	
	public ReturnDefaultElement getCRAgreement(){
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getCopyRightContentAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getCopyRightContentAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		// The token attached here is read from XMediaApiUtil on every run, which is how the repeat
		// after a refresh sends the new one.
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		// Inside the repeat started below, RETRYING is already set, so this check is false and the
		// second reply goes straight to the return.
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// The finally clears the flag even if the repeat throws, so a later call on this
				// thread, such as one on a pooled worker, can still refresh.
				try { RETRYING.set( Boolean.TRUE ); return getCRAgreement(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;		
	}
	
	/**
	 * Posts the MAC to the user agreement address and returns the parsed reply, with the same
	 * refresh-and-repeat handling on the three token codes.
	 */
	public ReturnDefaultElement getUserAgreement(){
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getUserAgreementAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getUserAgreementAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		// A reply whose code is 0 or any value outside the refresh codes skips the token branch
		// and is returned as parsed.
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		// RETRYING is one static ThreadLocal for all methods, so the guard is per thread, not per
		// method: two threads can each refresh and repeat at the same time.
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				try { RETRYING.set( Boolean.TRUE ); return getUserAgreement(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;	
	}

	/**
	 * Posts the MAC to the address from getADAgreementAPIAddress and returns the parsed reply.
	 */
	public ReturnDefaultElement getADAgreement(){
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();

		String address = XMediaApiUtil.getADAgreementAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			APILogUtil.e( TAG, "getADAgreementAPIAddress fail");
			return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}

		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		// Everything after the post depends only on these bytes and the parser; the request itself
		// is not kept for the repeat, which rebuilds it from scratch.
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// Up to two posts and one getToken call happen per call of this method; a second
				// refresh is never attempted.
				try { RETRYING.set( Boolean.TRUE ); return getADAgreement(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}

		return currentRequestResult;
	}

	/**
	 * Posts the MAC to the address from getBProviderAPIAddress and returns the parsed reply.
	 */
	public ReturnDefaultElement getBProviderAgreement(){
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();

		String address = XMediaApiUtil.getBProviderAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			APILogUtil.e( TAG, "getBProviderAPIAddress fail");
			return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}

		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		// If the parser yields null, the caller gets null with nothing logged, unlike the earlier
		// failures, which each log a message.
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				try { RETRYING.set( Boolean.TRUE ); return getBProviderAgreement(); } finally { RETRYING.remove(); }
			}
			// The other fields of the parsed reply are left as the server sent them; only the code
			// changes.
			currentRequestResult.resultCode = resultCode;
		}

		return currentRequestResult;
	}

	/**
	 * Posts the MAC to the visitor login tips address and returns the parsed reply.
	 */
	public ReturnDefaultElement getVisterTipInfo(){
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getVisitorLoginTipsInfoAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getVisitorLoginTipsInfoAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		// The default element is replaced here, so after this line a failure can no longer fall
		// back to it.
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// The repeat sends the same MAC-only body again, now carrying whatever token
				// getUserToken returns after the refresh.
				try { RETRYING.set( Boolean.TRUE ); return getVisterTipInfo(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;	
	}



	
	/**
	 * Posts the MAC to the address from getQualitysAPIAddress; only its log text on a null reply
	 * differs from the shared pattern.
	 */
	public ReturnDefaultElement getQualitys(){
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getQualitysAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getQualitysAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get qualitys result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		// Codes other than the three listed, including other error codes, are passed through
		// untouched for the caller to interpret.
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				try { RETRYING.set( Boolean.TRUE ); return getQualitys(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	/**
	 * Posts the MAC to the address from getSysQualitysAPIAddress and returns the parsed reply.
	 */
	public ReturnDefaultElement getSysQualitys(){
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getSysQualitysAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getSysQualitysAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// The value returned is the repeat's own result, which may be a default element,
				// null, or a reply still carrying a refresh code.
				try { RETRYING.set( Boolean.TRUE ); return getSysQualitys(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	/**
	 * 获取机顶盒心跳接口
	 * @return
	 */
	public ReturnDefaultElement postHeartBeat(){
		// A heartbeat is sent in the same way as the other requests; after a successful token
		// refresh the heartbeat is posted a second time.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getHeartBeatAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getHeartBeatAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// The finally runs after the repeated heartbeat returns, so the flag covers the
				// whole nested call and no longer.
				try { RETRYING.set( Boolean.TRUE ); return postHeartBeat(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	/**
	 * 获取启动动画接口
	 * @return
	 */
	public ReturnDefaultElement queryStartAnnimation(){
		// Posts the MAC to the start animation address and returns the parsed reply.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getStartAnnimationAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getStartAnnimationAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		// The log text names this request, which tells it apart from the generic message most
		// methods use.
		if( null == resultContent ){
			APILogUtil.e( TAG, "get start annimation result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				try { RETRYING.set( Boolean.TRUE ); return queryStartAnnimation(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	/**
	 * 获取首页推荐
	 * @return
	 */
	public ReturnDefaultElement queryHomeRecommends(){
		// Posts the MAC to the home recommendations address and returns the parsed reply.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getHomeRecommendsAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getHomeRecommendsAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		// The refresh branch runs at most once per outer call; a repeat that again sees 6000, 6001
		// or 6002 returns that reply as is.
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				try { RETRYING.set( Boolean.TRUE ); return queryHomeRecommends(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	/**
	 * 获取机顶盒配置信息接口
	 * @return
	 */
	public ReturnDefaultElement queryConfig(){
		// Posts the MAC to the configuration address and returns the parsed reply.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getConfigAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getConfigAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get config result fail.");
			return currentRequestResult;
		}
		// The parser works on the raw reply bytes; how it maps a malformed reply is decided inside
		// TextUtils2, and a null result is passed through below.
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				try { RETRYING.set( Boolean.TRUE ); return queryConfig(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	/**
	 * 获取地域信息列表接口
	 * @return
	 */
	public ReturnDefaultElement queryAreas(){
		// Posts the MAC to the areas address and returns the parsed reply.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getAreasAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getAreasAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get areas result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// The repeat's result, not this call's parsed reply, becomes the value returned.
				try { RETRYING.set( Boolean.TRUE ); return queryAreas(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	/**
	 * 获取地域信息列表接口	
	 * @return
	 */
	public ReturnDefaultElement queryPhoneAreaList(){
		// Posts the MAC to the address from getPhoneAreasAPIAddress and returns the parsed reply.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getPhoneAreasAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getAreasAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get areas result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				try { RETRYING.set( Boolean.TRUE ); return queryPhoneAreaList(); } finally { RETRYING.remove(); }
			}
			// Overwriting the code marks the reply as a token failure while still giving the
			// caller the body that the server sent.
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	
	/**
	 * 获取TCP服务器信息
	 * @return
	 */
	public ReturnDefaultElement getTcpServerInfo(){
		// Posts the MAC to the TCP server address and returns the parsed reply.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getTCPServerAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getTCPServerAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get tcp server result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// After a successful refresh the request is rebuilt, so a changed MAC or address
				// would be picked up by the repeat.
				try { RETRYING.set( Boolean.TRUE ); return getTcpServerInfo(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	/**
	 * 获取自定义提示语
	 * @return
	 */
	public ReturnDefaultElement getTips(int position){
		// The only request here with a caller-supplied value: position is added to the body next
		// to the MAC.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getTipsAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getTipsAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// Boxed so the value is stored as a JSON number, e.g. position 2 gives {"mac":"<device
			// mac>","position":2}; JSONObject does not fix key order.
			json.put("position", Integer.valueOf(position));
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get tips result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// The same position is passed to the repeat, so the second body matches the first
				// and only the token differs.
				try { RETRYING.set( Boolean.TRUE ); return getTips(position); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}
	
	/**
	 * 获取HelpLinks信息
	 * @return
	 */
	public ReturnDefaultElement getHelpLinks(){
		// Posts the MAC to the help links address and returns the parsed reply.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();
		
		String address = XMediaApiUtil.getHelpLinksAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			 APILogUtil.e( TAG, "getHelpLinksAPIAddress fail");
			 return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			 APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}
		
		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				// Like every other method, the flag set here is visible only to this thread, and
				// the finally removes it rather than resetting it to false.
				try { RETRYING.set( Boolean.TRUE ); return getHelpLinks(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}
		
		return currentRequestResult;
	}

	/**
	 * 获取LinkInfo信息
	 * @return
	 */
	public ReturnDefaultElement getLinkInfo(){
		// Posts the MAC to the link info address and returns the parsed reply.
		ReturnDefaultElement currentRequestResult = new ReturnDefaultElement();

		String address = XMediaApiUtil.getLinkInfoAPIAddress();
		if( TextUtils.isEmpty( address ) ){
			APILogUtil.e( TAG, "getLinkInfoAPIAddress fail");
			return currentRequestResult;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
	 		APILogUtil.e( TAG, TextUtils2.appendException(e, new StringBuilder("Exception:")));
			return currentRequestResult;
		}

		byte[] postContent = json.toString().getBytes();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil( XMediaApiUtil.getUserToken() );
		byte[] resultContent = httpUtil.postJsonToServer( address , postContent );
		if( null == resultContent ){
			APILogUtil.e( TAG, "get http result fail.");
			return currentRequestResult;
		}
		currentRequestResult = TextUtils2.parseReturnDefaultElement( resultContent );
		if( null == currentRequestResult) return currentRequestResult;
		int returnCode = currentRequestResult.resultCode;
		if( ( returnCode == 6000 || returnCode == 6001 || returnCode == 6002 ) && null == RETRYING.get() ){
			// Called only from the outer call on this thread, and only after the server answered
			// with one of the three refresh codes.
			int resultCode = APITokenUtils.getInstance().getToken();
			if( 0 == resultCode ){
				try { RETRYING.set( Boolean.TRUE ); return getLinkInfo(); } finally { RETRYING.remove(); }
			}
			currentRequestResult.resultCode = resultCode;
		}

		// Returns the parsed reply, possibly with its code replaced by getToken's result, or null
		// if parsing failed.
		return currentRequestResult;
	}
}
