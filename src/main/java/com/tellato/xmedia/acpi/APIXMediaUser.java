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
 * User requests. Each posts the device MAC and its arguments and follows the requesters' flow: a
 * default element when the address or body is missing or nothing comes back, null when the reply
 * cannot be parsed, and on code 6000, 6001 or 6002 a token refresh and a repeat of the call.
 * login and refreshToken do not refresh; refreshToken, which APITokenUtils.getToken calls, never
 * answers null.
 */
public class APIXMediaUser {
	private static final String TAG = "APIXMediaUser";

	public APIXMediaUser() {
	}

	/**
	 * On code 0 the element carries the new token and the user. Any failure gives the default
	 * element (code -1) or the server's code.
	 */
	public ReturnDefaultElement refreshToken(String accessToken) {
		ReturnDefaultElement ret = request(XMediaApiUtil.getRefreshTokenAPIAddress(),
				body("accessToken", accessToken), false);
		return null == ret ? new ReturnDefaultElement() : ret;
	}

	/**
	 * force signs in even when the account has reached its device limit.
	 */
	public ReturnDefaultElement login(String username, String password, boolean force) {
		XMediaAPIManager api = XMediaAPIManager.newInstance();
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_LOGIN),
				body("username", username, "password", password, "version", api.getAppVersion(),
						"deviceType", api.getDeviceType(), "deviceName", api.getDeviceName(), "force", force), false);
	}

	public ReturnDefaultElement register(String username, String password, String areaName, String phone, String email) {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_REGISTER),
				body("username", username, "password", password, "areaName", areaName, "phone", phone, "email", email), true);
	}

	public ReturnDefaultElement logout() {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_LOGOUT), body(), true);
	}

	public ReturnDefaultElement queryUserInfo() {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_QUERY), body(), true);
	}

	public ReturnDefaultElement updateUserInfo(String sex, String nickName, String birthday) {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_UPDATE),
				body("sex", sex, "nickName", nickName, "birthday", birthday), true);
	}

	public ReturnDefaultElement updateParentPin(String pin) {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_UPDATE),
				body("parentControlPin", pin), true);
	}

	public ReturnDefaultElement updatePassword(String account, String oldPassword, String newPassword) {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_UPDATE_PSW),
				body("account", account, "oldPassword", oldPassword, "newPassword", newPassword), true);
	}

	/**
	 * type 0 asks a code for a new account or contact, 1 for an existing account.
	 */
	public ReturnDefaultElement getVerifyCode(String phone, String email, int type) {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_GET_CODE),
				body("phone", phone, "email", email, "type", type), true);
	}

	public ReturnDefaultElement checkVerifyCode(String account, String code) {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_CHECK_CODE),
				body("account", account, "code", code), true);
	}

	public ReturnDefaultElement isNeedResetPassword() {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_CHECK_PSW), body(), true);
	}

	public ReturnDefaultElement checkPassword(String account, String password) {
		return request(XMediaApiUtil.getCheckPasswordAPIAddress(),
				body("account", account, "password", password), true);
	}

	public ReturnDefaultElement getParentControlPin() {
		return request(XMediaApiUtil.getUserAPIAddress(XMediaApiUtil.USER_TYPE_PIN_CODE), body(), true);
	}

	public ReturnDefaultElement changeParentLock(boolean on) {
		return request(XMediaApiUtil.getParentLockChangeAPIAddress(),
				body("parentControlUsed", on ? "1" : "0"), true);
	}

	public ReturnDefaultElement updatePhoneOrEmail(String phone, String email, String areaCode) {
		return request(XMediaApiUtil.getUpdatePhoneOrEmaliAPIAddress(),
				body("phone", phone, "email", email, "phoneAreaCode", areaCode), true);
	}

	public ReturnDefaultElement recordExternalToken(String externalToken) {
		return request(XMediaApiUtil.getFirebaseTokenAPIAddress(),
				body("externalToken", externalToken, "type", "fcm"), true);
	}

	public ReturnDefaultElement recordPushOpen(String messageId) {
		return request(XMediaApiUtil.getFirebaseOpenRecordAPIAddress(), body("messageId", messageId), true);
	}

	/**
	 * The device MAC and the given keys and values; a null value leaves its key out. Null when
	 * the body cannot be built.
	 */
	private static JSONObject body(Object... keysAndValues) {
		JSONObject json = new JSONObject();
		try {
			json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			for (int i = 0; i < keysAndValues.length; i += 2) {
				json.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
			return json;
		} catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:" + e);
			return null;
		}
	}

	private ReturnDefaultElement request(String address, JSONObject json, boolean refreshOnTokenError) {
		if (TextUtils.isEmpty(address) || null == json) {
			APILogUtil.e(TAG, "request " + address + " fail");
			return new ReturnDefaultElement();
		}
		// The user token is read on every round, so a repeat after a refresh sends the new one.
		byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).jsonPost(json, address);
		if (null == data) {
			APILogUtil.e(TAG, "get http result fail.");
			return new ReturnDefaultElement();
		}
		ReturnDefaultElement ret = new XMediaJsonParser().parseReturnDefault(data);
		if (null != ret && refreshOnTokenError
				&& (ret.resultCode == 6000 || ret.resultCode == 6001 || ret.resultCode == 6002)) {
			int resultCode = APITokenUtils.getInstance().getToken();
			if (0 == resultCode) {
				return request(address, json, false);
			}
			ret.resultCode = resultCode;
		}
		return ret;
	}
}
