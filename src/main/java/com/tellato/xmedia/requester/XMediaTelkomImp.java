package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method posts to one Telkom endpoint and parses the reply with parseLoginRel. Failures
 * before parsing return an empty ReturnDefaultElement, while a parse failure can return null.
 */
public class XMediaTelkomImp {

	private static final String TAG = "XMediaTelkomImp";
	
	/**
	 * Get indihomeIdList of Indihome group;
	 * 
	 * @param email:The user email to get indihome id;
	 * @return ReturnDefaultElement
	 * 
	 * */
	public ReturnDefaultElement getIndiHomeIds(String email) {
		// This is returned unchanged when the address is empty, the body cannot be built or the
		// post yields no bytes, so callers cannot tell these cases apart from the result alone.
		ReturnDefaultElement response = new ReturnDefaultElement();
		String request = XMediaApiUtil.getTelkomIdsAPIAddress();
		if (TextUtils.isEmpty(request)) {
			APILogUtil.e(TAG, "getTelkomIdsAPIAddress fail");
			return response;
		}

		String params = "";
		JSONObject obj = new JSONObject();
		try {
			// With org.json, a null email removes the key instead of writing a null value.
			obj.put("email", email);
		} catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:" + e);
			return response;
		}
		
		params = obj.toString();

		// The user token is read again on every post, so a retry posts with whatever
		// token is current at that moment.
		byte[] result = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(request, params.getBytes());
		if (result == null) {
			APILogUtil.e(TAG, "get http result fail.");
			return response;
		}
		
		XMediaJsonParser response_parser = new XMediaJsonParser();
		ReturnDefaultElement rel = response_parser.parseLoginRel(result, true);
		// Null from the parser goes straight back to the caller; only a non-null result is checked
		// for token codes.
		if (rel == null) {
			return rel;
		}
		
		// Token errors: refresh the token and retry once it is valid again
		int retCode = rel.resultCode;
		if (retCode == 6000
				|| retCode == 6001
				|| retCode == 6002) {
			int token = APITokenUtils.getInstance().getToken();
			// On zero from getToken the whole request is sent once more and that reply is
			// returned as is, whatever code it carries.
			if (token == 0) {
				result = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(request, params.getBytes());
				return result == null ? response : response_parser.parseLoginRel(result, true);
			} else {
				// The nonzero getToken value replaces the server code, so the caller sees that
				// value rather than 6000, 6001 or 6002.
				rel.resultCode = token;
			}
		}
		return rel;
	}
	
	/**
	 * Request a pin code for the given account.
	 * 
	 * @param email:The user email to get pin;
	 * @param indihomeId:The user account to get pin;
	 * @return ReturnDefaultElement
	 * 
	 * */
	public ReturnDefaultElement getPinCode(String email, String indihomeId) {
		ReturnDefaultElement response = new ReturnDefaultElement();
		String request = XMediaApiUtil.getTelkomPinCodeAPIAddress();
		if (TextUtils.isEmpty(request)) {
			APILogUtil.e(TAG, "getTelkomPinCodeAPIAddress fail");
			return response;
		}

		String params = "";
		JSONObject obj = new JSONObject();
		try {
			obj.put("email", email);
			obj.put("indihomeId", indihomeId);
		} catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:" + e);
			return response;
		}
		
		params = obj.toString();

		byte[] result = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(request, params.getBytes());
		if (result == null) {
			APILogUtil.e(TAG, "get http result fail.");
			return response;
		}
		XMediaJsonParser response_parser = new XMediaJsonParser();
		ReturnDefaultElement rel = response_parser.parseLoginRel(result, true);
		if (rel == null) {
			return rel;
		}
		
		// Token errors: refresh the token and retry once it is valid again
		int retCode = rel.resultCode;
		// Same token handling as getIndiHomeIds, with the retry repeating both arguments.
		if (retCode == 6000
				|| retCode == 6001
				|| retCode == 6002) {
			int token = APITokenUtils.getInstance().getToken();
			if (token == 0) {
				result = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(request, params.getBytes());
				return result == null ? response : response_parser.parseLoginRel(result, true);
			} else {
				rel.resultCode = token;
			}
		}
		return rel;
	}
	
	/**
	 * Reset password
	 * 
	 * @param email:The user email;
	 * @param indihomeId:The user account;
	 * @param pinCode:The pin to reset password.
	 * @return ReturnDefaultElement
	 * 
	 * */
	public ReturnDefaultElement resetPassword(String email, String indihomeId, String pinCode) {
		ReturnDefaultElement response = new ReturnDefaultElement();
		String request = XMediaApiUtil.getTelkomResetPswAPIAddress();
		if (TextUtils.isEmpty(request)) {
			APILogUtil.e(TAG, "getTelkomResetPswAPIAddress fail");
			return response;
		}

		String params = "";
		JSONObject obj = new JSONObject();
		try {
			obj.put("email", email);
			obj.put("indihomeId", indihomeId);
			obj.put("pinCode", pinCode);
		} catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:" + e);
			return response;
		}
		
		params = obj.toString();

		byte[] result = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(request, params.getBytes());
		if (result == null) {
			APILogUtil.e(TAG, "get http result fail.");
			return response;
		}
		
		XMediaJsonParser response_parser = new XMediaJsonParser();
		ReturnDefaultElement rel = response_parser.parseLoginRel(result, true);
		if (rel == null) {
			return rel;
		}
		
		// Token errors: refresh the token and retry once it is valid again
		int retCode = rel.resultCode;
		if (retCode == 6000
				|| retCode == 6001
				|| retCode == 6002) {
			int token = APITokenUtils.getInstance().getToken();
			if (token == 0) {
				result = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(request, params.getBytes());
				return result == null ? response : response_parser.parseLoginRel(result, true);
			} else {
				rel.resultCode = token;
			}
		} 
		return rel;
	}
	
	/**
	 * Telkom auto login method;
	 * 
	 * @return ReturnDefaultElement
	 * 
	 * */
	public ReturnDefaultElement telkomAutoLogin() {
		ReturnDefaultElement response = new ReturnDefaultElement();
		String request = XMediaApiUtil.getTelkomAutoLoginAPIAddress();
		if (TextUtils.isEmpty(request)) {
			APILogUtil.e(TAG, "getTelkomAutoLoginAPIAddress fail");
			return response;
		}

		// Auto login sends an empty body. Like telkomLogin, it skips the token retry and returns
		// the parsed result as is, possibly null.
		byte[] result = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(request, "".getBytes());
		if (result == null) {
			APILogUtil.e(TAG, "get http result fail.");
			return response;
		}
		XMediaJsonParser response_parser = new XMediaJsonParser();

		return response_parser.parseLoginRel(result, true);
	}
	
	/**
	 * Login method
	 * 
	 * @return ReturnDefaultElement
	 * 
	 * */
	public ReturnDefaultElement telkomLogin(String name, String pwd, String indiHomeId, boolean forceLogin) {
		ReturnDefaultElement response = new ReturnDefaultElement();
		String request = XMediaApiUtil.getTelkomLoginAPIAddress();
		if (TextUtils.isEmpty(request)) {
			APILogUtil.e(TAG, "getTelkomLoginAPIAddress fail");
			return response;
		}

		String params = "";
		JSONObject obj = new JSONObject();
		try {
			obj.put("username", name);
			obj.put("password", pwd);
			obj.put("indihomeId", indiHomeId);
			// Sent as a JSON boolean, not a string.
			obj.put("force", forceLogin);
		} catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:" + e);
			return response;
		}
		
		params = obj.toString();

		byte[] result = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(request, params.getBytes());
		if (result == null) {
			APILogUtil.e(TAG, "get http result fail.");
			return response;
		}
		XMediaJsonParser response_parser = new XMediaJsonParser();

		return response_parser.parseLoginRel(result, true);
	}
}
