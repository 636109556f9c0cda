/*
 * Computes MD5 digests of strings and files and renders them as lowercase hexadecimal, 32
 * characters for the 16-byte digest. Both getMD5 overloads feed bytes to a MessageDigest and share
 * byteToHexString. On failure they print the exception and return null instead of throwing.
 */
package com.alnora.crypto.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class XMediaMD5Util {

    private static String byteToHexString(byte[] bytes) {
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        char[] resultCharArray =new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            // b is sign-extended to int, and the mask keeps just the high nibble; byte 0xA5 (-91)
            // yields 'a' then '5'.
            resultCharArray[index++] = hexDigits[b>>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b& 0xf];
        }
        return new String(resultCharArray);
    }

    public static String getMD5(String val){
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so the digest of non-ASCII text depends on that
            // setting.
            byte[] valBytes = val.getBytes();
            md5.update(valBytes, 0, valBytes.length);
            return byteToHexString(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMD5(File file){
        int len = -1;
        String result = null;
        byte[] buffer = new byte[2048];
        MessageDigest messageDigest;
        FileInputStream is = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);
            // Reads in 2048-byte blocks and hashes only the len bytes actually read.
            while ((len = is.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            result = byteToHexString(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
