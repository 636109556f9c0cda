/*
 * Private helpers that copy a byte range and round a size up to a multiple of 16, e.g. 17 to 32.
 */
package com.alnora.crypto.api;

public class XMediaCryptoA {

    private static void copyBytes(byte[] src, byte[] dst, int dstStart, int srcStart, int length){
        for(int i = 0; i < length; i++){
            dst[dstStart + i] = src[srcStart + i];
        }
    }

    private static int getASize(int size){
        return size - size % 16 + (size % 16 == 0? 0:16);
    }

}
