package com.ralvivo.mobile;

import android.app.Application;
import android.os.Build;

import com.ralvivo.mobile.util.DeviceInfo;
import com.ralvivo.mobile.util.LocaleHelper;
import com.ralvivo.mobile.util.UserSession;
import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.acpi.ADApiManager;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ElementUserInfo;
import com.alnora.crypto.api.XMediaCryptoJNI;

/**
 * 应用启动初始化
 */
public class RalvivoApplication extends Application {


    private String clientType = "androidmobile";

    private static RalvivoApplication instance;

    @Override
    public void onCreate() {
        // instance is set here, so getInstance returns null until the application's onCreate has
        // run.
        super.onCreate();
        instance = this;

        // Hawk is initialised before the token listener and any other Hawk access below.
        Hawk.init(this).build();
        XMediaAPIManager api = XMediaAPIManager.newInstance();
        LocaleHelper.setLocale(this, UserSession.getLanguage());

        String sdmcMac = "112233445566";

        // The firmware version drops "v" after lowercasing, e.g. "V1.2.3" becomes "1.2.3".
        api.initAPI("https://login.service.example/v1/", DeviceInfo.getDeviceId(), clientType, "", DeviceInfo.getAppVersion(this),
                DeviceInfo.getMacAddress(), DeviceInfo.getMacAddress(),
                "SDMC", Build.VERSION.INCREMENTAL.toLowerCase().replace("v", ""), sdmcMac, true, UserSession.getToken(), UserSession.getLanguage(),
                Build.MODEL, UserSession.getRegionCode(), UserSession.getPlatformId());
        api.setTokenListener(new XMediaAPIManager.OnTokenRefreshListener() {
            @Override
            public void onToken(String token, ElementUserInfo userInfo) {
                Hawk.put("token", token);
                Hawk.put("lastUserId", userInfo.userid);
                Hawk.put("user_info", userInfo);
                // Parental control counts as used only when the server sends "1".
                UserSession.setParentalLock(userInfo.parentControlUsed.equals("1"));
            }
        });

        //密钥初始化
        XMediaCryptoJNI.init(this);

        ADApiManager adApi = ADApiManager.newInstance();
        StringBuilder mac = new StringBuilder();
        String deviceId = DeviceInfo.getDeviceId();
        // 每两个字符之间插入冒号
        for (int i = 0; i < deviceId.length(); ++i) {
            if (i % 2 == 1 && i != deviceId.length() - 1) {
                mac.append(deviceId.charAt(i) + ":");
            } else {
                mac.append(deviceId.charAt(i));
            }
        }
        adApi.initAPI("https://adapi.service.example/v1/", mac.toString(), "phone",
                "", DeviceInfo.getAppVersion(this),
                true, UserSession.getToken(), UserSession.getLanguage(), clientType);
        UserSession.setStartupFlag(false);

    }

    public static RalvivoApplication getInstance() {
        return instance;
    }

}
