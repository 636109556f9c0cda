package com.alnora.crypto.api;

import android.util.Base64;

public class XMediaBASE64Util {

    /**
     * Decodes Base64 text. Characters outside the alphabet, such as the line breaks of a key file,
     * are skipped.
     */
    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }
}
