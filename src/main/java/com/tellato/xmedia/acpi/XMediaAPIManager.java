package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ElementUserInfo;
import com.tellato.xmedia.requester.XMediaApiUtil;

/**
 * Process-wide holder of the API settings. newInstance answers the one shared instance, so every
 * requester reads the values the last initAPI call stored.
 */
public class XMediaAPIManager {
	private static volatile XMediaAPIManager sInstance = null;

	private String mServerUrl = "";
	private String mDeviceMac = "";
	private String mDeviceType = "";
	private String mDeviceName = "";
	private String mAppVersion = "";
	private String mWifiMac = "";
	private String mEthMac = "";
	private String mVendor = "";
	private String mFirmwareVersion = "";
	private String mStbMac = "";
	private String mPlatformId = "";

	/**
	 * Told the new token and the user after each successful token refresh.
	 */
	public interface OnTokenRefreshListener {
		void onToken(String token, ElementUserInfo userInfo);
	}

	public static XMediaAPIManager newInstance() {
		if (null == sInstance) {
			synchronized (XMediaAPIManager.class) {
				if (null == sInstance) {
					sInstance = new XMediaAPIManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Stores every value, replacing those of an earlier call (the server address included), and
	 * hands the per-request ones and the token to XMediaApiUtil.
	 */
	public void initAPI(String serverUrl, String deviceMac, String deviceType, String deviceName,
			String appVersion, String wifiMac, String ethMac, String vendor, String firmwareVersion,
			String stbMac, boolean supportH265, String token, String language, String deviceModel,
			String areaCode, String platformId) {
		mServerUrl = serverUrl;
		mDeviceMac = deviceMac;
		mDeviceType = deviceType;
		mDeviceName = deviceName;
		mAppVersion = appVersion;
		mWifiMac = wifiMac;
		mEthMac = ethMac;
		mVendor = vendor;
		mFirmwareVersion = firmwareVersion;
		mStbMac = stbMac;
		mPlatformId = platformId;
		XMediaApiUtil.setDeviceMac(deviceMac);
		XMediaApiUtil.setDeviceType(deviceType);
		XMediaApiUtil.setAppVersion(appVersion);
		XMediaApiUtil.setIsSupportH265(String.valueOf(supportH265));
		XMediaApiUtil.setLanguage(language);
		XMediaApiUtil.setDeviceModel(deviceModel);
		XMediaApiUtil.setAreaCode(areaCode);
		setToken(token);
	}

	/**
	 * The listener is kept by APITokenUtils, which calls it after each refresh.
	 */
	public void setTokenListener(OnTokenRefreshListener l) {
		APITokenUtils.getInstance().setTokenLitener(l);
	}

	/**
	 * Sets both the token sent with every request and the one used to refresh it.
	 */
	public void setToken(String token) {
		XMediaApiUtil.setUserToken(token);
		XMediaApiUtil.setAccessToken(token);
	}

	public String getServerUrl() {
		return mServerUrl;
	}

	public String getDeviceMac() {
		return mDeviceMac;
	}

	public String getDeviceType() {
		return mDeviceType;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public String getAppVersion() {
		return mAppVersion;
	}

	public String getVendor() {
		return mVendor;
	}

	/**
	 * The key of the request signature (XMediaHttpUtil.doPostWithSign).
	 */
	public String getPlatformId() {
		return mPlatformId;
	}
}
