package com.tellato.xmedia.acpi;

/**
 * Process-wide holder of the ad server's settings: its own address and device identity (the MAC
 * with colons, device type "phone"), token and language.
 */
public class ADApiManager {
	private static volatile ADApiManager sInstance = null;

	private String mServerUrl = "";
	private String mDeviceMac = "";
	private String mDeviceType = "";
	private String mDeviceName = "";
	private String mAppVersion = "";
	private boolean mSupportH265 = false;
	private String mToken = "";
	private String mLanguage = "";
	private String mClientType = "";

	public static ADApiManager newInstance() {
		if (null == sInstance) {
			synchronized (ADApiManager.class) {
				if (null == sInstance) {
					sInstance = new ADApiManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Stores every value, replacing those of an earlier call.
	 */
	public void initAPI(String serverUrl, String deviceMac, String deviceType, String deviceName,
			String appVersion, boolean supportH265, String token, String language, String clientType) {
		mServerUrl = serverUrl;
		mDeviceMac = deviceMac;
		mDeviceType = deviceType;
		mDeviceName = deviceName;
		mAppVersion = appVersion;
		mSupportH265 = supportH265;
		mToken = token;
		mLanguage = language;
		mClientType = clientType;
	}
}
