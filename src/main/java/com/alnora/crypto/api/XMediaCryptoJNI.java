/*
 * Prepares the crypto layer for use. loadLibrary makes sure the native library exists in the app's
 * private files directory, copying it out of the APK assets the first time, and then loads it by
 * absolute path. init hands the two key strings held in JNICryptoAPI's static fields to
 * XMediaCryptoR as in-memory key values.
 */
package com.alnora.crypto.api;

import android.content.Context;
import android.text.TextUtils;

import com.alnora.crypto.jni.JNICryptoAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class XMediaCryptoJNI {

    private static String LIB_NAME = "libtmskey_jni.so";

    /**
     * Succeeds only when both strings are non-empty and both are accepted. Because of
     * short-circuit evaluation, a failure on the public key leaves the private key already set in
     * XMediaCryptoR. The context argument is not read.
     */
    public static boolean init(Context context){
        if(!TextUtils.isEmpty(JNICryptoAPI.sRPriKey)
                && !TextUtils.isEmpty(JNICryptoAPI.sRPubKey)
                && XMediaCryptoR.initPrivateKeyValue(JNICryptoAPI.sRPriKey)
                && XMediaCryptoR.initPublicKeyValue(JNICryptoAPI.sRPubKey)){
            return true;
        }
        return false;
    }

    public static boolean loadLibrary(Context context) {
        // The copy lives under getFilesDir, so it persists across launches, and later calls skip
        // the asset copy.
        String path = context.getFilesDir().getAbsolutePath() + "/" + LIB_NAME;
        File file = new File(path);
        if(file.exists()){
            System.load(path);
            return true;
        }
        else {
            InputStream ins = null;
            OutputStream os = null;
            try {
                ins = context.getAssets().open(LIB_NAME);
                // FileOutputStream creates the target file, or truncates it if it already exists.
                os = new FileOutputStream(path);
                int bytesRead = 0;
                byte[] buffer = new byte[1024]; // file copy
                while ((bytesRead = ins.read(buffer)) != -1){
                    os.write(buffer, 0, bytesRead);
                }
                // An UnsatisfiedLinkError from System.load is not an IOException, so it passes
                // through the catch below to the caller.
                System.load(path);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partially written copy so that the next call's exists() check does not
                // load a truncated library.
                file.delete();
            } finally {
                if(ins != null){
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(os != null){
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

}
