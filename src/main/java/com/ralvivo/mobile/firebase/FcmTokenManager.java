package com.ralvivo.mobile.firebase;

import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.acpi.APIXMediaUser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the Firebase messaging token: stores it and records it with the server
 * (device/externalTokenRecord), so that pushes reach this device.
 */
public class FcmTokenManager {
    static final String KEY_FCM_TOKEN = "fcm_token";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /**
     * Stores the token and sends it to the server on a background thread.
     */
    public static void updateToken(String token) {
        if (token == null || token.isEmpty()) {
            return;
        }
        Hawk.put(KEY_FCM_TOKEN, token);
        WORKER.execute(() -> new APIXMediaUser().recordExternalToken(token));
    }
}
