package com.tellato.xmedia.requester;

import android.util.Log;

public class APILogUtil {

    /**
     * Logs at error level; a null message prints as "null".
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
