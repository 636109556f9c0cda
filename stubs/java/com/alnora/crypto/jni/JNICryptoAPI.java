/*
 * STAND-IN for the key holder of the native library libtmskey_jni.so, which cannot be had.
 * The real library fills the two RSA key strings; without it they stay empty, so
 * XMediaCryptoJNI.init answers false, as it does on a device whose library holds no keys.
 */
package com.alnora.crypto.jni;

public class JNICryptoAPI {

    public static String sRPriKey = "";
    public static String sRPubKey = "";
}
