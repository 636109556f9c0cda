package com.ralvivo.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.RalvivoApplication;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Identity of this device and this app as the API sees them. The device id is what the app sends
 * as "mac" with every request, so the server's device list names this device by it.
 */
public class DeviceInfo {
    static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device id: Android's id for this app and device, or, where it has none, a random id
     * made once and kept in Hawk.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            id = Hawk.get(KEY_DEVICE_ID, "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                Hawk.put(KEY_DEVICE_ID, id);
            }
        }
        return id.toLowerCase(Locale.US);
    }

    public static String getDeviceId() {
        return getDeviceId(RalvivoApplication.getInstance());
    }

    /**
     * The value this device sends as "mac": the device id.
     */
    public static String getLocalMac() {
        return getDeviceId();
    }

    /**
     * This device's id on the platform, the device id.
     */
    public static String getPlatform() {
        return getDeviceId();
    }

    /**
     * The app's key, its package name.
     */
    public static String getAppKey() {
        return RalvivoApplication.getInstance().getPackageName();
    }

    /**
     * The version name of the installed app, or "" if it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The hardware address of the Wi-Fi (else the first) network interface as "aa:bb:cc:dd:ee:ff",
     * or "" when the system does not reveal one.
     */
    public static String getMacAddress() {
        try {
            String found = "";
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format(Locale.US, "%02x", b));
                }
                if (networkInterface.getName().equals("wlan0")) {
                    return mac.toString();
                }
                if (found.isEmpty()) {
                    found = mac.toString();
                }
            }
            return found;
        } catch (Exception e) {
            return "";
        }
    }
}
