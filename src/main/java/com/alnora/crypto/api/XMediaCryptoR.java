/*
 * Encrypts and decrypts files and strings with RSA/ECB/PKCS1Padding, using keys configured through
 * static setters. Each key comes either from a file or from an in-memory Base64 string; setting
 * one source clears the other, and getPublicKey/getPrivateKey re-read and parse the key on every
 * call. Data is processed in 100-byte plaintext chunks, each of which becomes one 128-byte
 * ciphertext block. Files above the size limits have only their first and last 5000 plaintext
 * bytes encrypted, with the middle copied unchanged, and decryptFile undoes exactly that layout.
 */
package com.alnora.crypto.api;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class XMediaCryptoR {

    /**
     * Plaintext bytes per RSA block; 100 fits under the 117-byte PKCS#1 v1.5 limit of a 128-byte
     * modulus.
     */
    private static final int DEFAULT_EN_CHUNK_SIZE = 100;
    private static final int DEFAULT_DE_CHUNK_SIZE = 128; // 1024 / 8 = 128

    private static final int DEFAULT_BYTE_SIZE = 1024;
    /**
     * Plaintext size above which encryptFile switches to head/tail mode: 50 head chunks plus 50
     * tail chunks of 100 bytes each.
     */
    private static final int EN_CHUNK_LENGTH_LIMIT = 10000;
    /**
     * Matching ciphertext threshold for decryptFile: 100 blocks of 128 bytes, which is what the
     * 10000 encrypted head/tail bytes grow to.
     */
    private static final int DE_CHUNK_LENGTH_LIMIT = 12800;

    public static class RSAKeyInfo{
        public File mPriKeyFile;
        public File mPubKeyFile;
        public String mPriKeyValue;
        public String mPubKeyValue;
    }

    /**
     * Returns a snapshot of the current key sources; a non-null file is the source
     * getPrivateKey/getPublicKey will use.
     */
    public static RSAKeyInfo checkRSAKey(){
        RSAKeyInfo keyInfo = new RSAKeyInfo();
        keyInfo.mPriKeyFile = sPrivateKeyFile;
        keyInfo.mPubKeyFile = sPublicKeyFile;
        keyInfo.mPriKeyValue = sPrivateKeyValue;
        keyInfo.mPubKeyValue = sPublicKeyValue;
        return keyInfo;
    }

    // File Operation
    public static boolean initPrivateKeyFile(File file){
        // A file source replaces any string source, so only one source is recorded per key.
        if(file.exists()){
            sPrivateKeyFile = file;
            sPrivateKeyValue = "";
            return true;
        }
        return false;
    }
    public static boolean initPublicKeyFile(File file){
        if(file.exists()){
            sPublicKeyFile = file;
            sPublicKeyValue = "";
            return true;
        }
        return false;
    }

    // Value Operation
    public static boolean initPrivateKeyValue(String value){
        // Null or empty values are rejected and leave the current key source unchanged.
        if(value == null || value.isEmpty()){
            return false;
        }
        sPrivateKeyValue = value;
        sPrivateKeyFile = null;
        return true;
    }

    public static boolean initPublicKeyValue(String value){
        if(value == null || value.isEmpty()){
            return false;
        }
        sPublicKeyValue = value;
        sPublicKeyFile = null;
        return true;
    }

    private static File sPrivateKeyFile;
    private static File sPublicKeyFile;
    /**
     * Initialised to empty rather than null because getPrivateKey/getPublicKey call isEmpty() on
     * these fields.
     */
    private static String sPrivateKeyValue = "";
    private static String sPublicKeyValue = "";

    // Large files only get their head and tail chunks encrypted, the middle part is copied as is
    public static boolean encryptFile(File sourceFile, File targetFile) throws Exception {
        // The key is parsed fresh on each call; false means no public key source is configured.
        RSAPublicKey rsaPublicKey = getPublicKey();
        if(rsaPublicKey == null){ return false;}
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        FileInputStream fis = new FileInputStream(sourceFile);
        FileOutputStream fos = new FileOutputStream(targetFile);
        try {
        int totalBytes = 0;
        byte[] buffer = new byte[DEFAULT_EN_CHUNK_SIZE];
        // available() on the freshly opened stream is taken as the whole file length.
        totalBytes = fis.available();
        if(totalBytes > EN_CHUNK_LENGTH_LIMIT){
            int encryptByteLimit = 5 * 1000;
            // 5000 / 100 = 50 iterations, encrypting the first 5000 bytes into 50 blocks of 128
            // bytes.
            for(int i = 0; encryptByteLimit / DEFAULT_EN_CHUNK_SIZE != i && fis.read(buffer) != -1; i++){
                fos.write(encrypt(buffer, cipher));
            }
            // Gives the length of the middle section. For a 25000-byte file, 25000 - 10000 = 15000
            // bytes are copied as 14 full 1024-byte buffers plus the remaining 664 bytes.
            totalBytes -= EN_CHUNK_LENGTH_LIMIT;
            int lastBytes = totalBytes % DEFAULT_BYTE_SIZE;
            byte[] copyBuffer = new byte[DEFAULT_BYTE_SIZE];
            for(int i = 0; totalBytes / DEFAULT_BYTE_SIZE != i && fis.read(copyBuffer) != -1; i++){
                fos.write(copyBuffer, 0, copyBuffer.length);
            }
            fis.read(copyBuffer, 0, lastBytes);
            fos.write(copyBuffer, 0, lastBytes);
            // The last 5000 bytes are encrypted the same way. For the 25000-byte example the
            // output is 6400 + 15000 + 6400 = 27800 bytes.
            for(int j = 0; encryptByteLimit / DEFAULT_EN_CHUNK_SIZE != j && fis.read(buffer) != -1; j++){
                fos.write(encrypt(buffer, cipher));
            }
        }
        else {
            // Every read encrypts the whole 100-byte buffer, so a short final read still yields a
            // full block; decryptFile needs the original size to trim it.
            while(fis.read(buffer) != -1){
                fos.write(encrypt(buffer, cipher));
            }
        }
        } finally {
        fis.close();
        fos.close();
        }
        return true;
    }

    /**
     * size is the original plaintext length and is used only on the small-file path, where
     * decrypted output comes in whole 100-byte chunks.
     */
    public static boolean decryptFile(File sourceFile, File targetFile, int size) throws Exception {
        RSAPrivateKey rsaPrivateKey = getPrivateKey();
        if(rsaPrivateKey == null){ return false;}
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        byte[] buffer = new byte[DEFAULT_DE_CHUNK_SIZE];
        if(targetFile.exists()){
            targetFile.delete();
        }
        FileInputStream fis = new FileInputStream(sourceFile);
        // The target was deleted just above, so opening in append mode starts from an empty file.
        FileOutputStream fos = new FileOutputStream(targetFile, true);
        try {
        int totalBytes = fis.available();
        // Encrypted large files are 2800 bytes longer than their source, so 12800 here corresponds
        // to encryptFile's 10000 threshold.
        if(totalBytes > DE_CHUNK_LENGTH_LIMIT){
            int encryptByteLimit = 5 * 1000;
            for(int i = 0; encryptByteLimit / DEFAULT_EN_CHUNK_SIZE != i && fis.read(buffer) != -1; i++){
                // Each 128-byte block decrypts back to the 100 plaintext bytes it was made from.
                fos.write(decrypt(buffer, cipher), 0, DEFAULT_EN_CHUNK_SIZE);
            }
            // Leaves the length of the plain middle section, e.g. 27800 - 12800 = 15000 in the
            // encryptFile example.
            totalBytes -= DE_CHUNK_LENGTH_LIMIT;
            int lastBytes = totalBytes % DEFAULT_BYTE_SIZE;
            byte[] copyBuffer = new byte[DEFAULT_BYTE_SIZE];
            for(int i = 0; totalBytes / DEFAULT_BYTE_SIZE != i && fis.read(copyBuffer) != -1; i++){
                fos.write(copyBuffer, 0, copyBuffer.length);
            }
            fis.read(copyBuffer, 0, lastBytes);
            fos.write(copyBuffer, 0, lastBytes);
            for(int j = 0; encryptByteLimit / DEFAULT_EN_CHUNK_SIZE != j && fis.read(buffer) != -1; j++){
                fos.write(decrypt(buffer, cipher), 0, DEFAULT_EN_CHUNK_SIZE);
            }
        }
        else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while (fis.read(buffer) != -1) {
                bos.write(decrypt(buffer, cipher));
            }
            // Keeps only the first size bytes, dropping the filler from the last chunk. A size
            // larger than the decrypted total makes write throw.
            fos.write(bos.toByteArray(), 0, size);
        }
        fos.flush();
        } finally {
        fis.close();
        fos.close();
        }
        return true;
    }

    public static byte[] encryptString(String strSource) throws Exception {
        RSAPublicKey rsaPublicKey = getPublicKey();
        if(rsaPublicKey == null){ return null;}
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        // getBytes uses the platform default charset, the same one decryptString uses to build its
        // String.
        byte[] inputBytes = strSource.getBytes();
        int len = inputBytes.length / DEFAULT_EN_CHUNK_SIZE;
        int lastLen = inputBytes.length % DEFAULT_EN_CHUNK_SIZE;
        byte[] buffer = new byte[DEFAULT_EN_CHUNK_SIZE];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For example, 250 bytes give two full 100-byte chunks plus a 50-byte chunk, producing
        // three 128-byte blocks.
        if(inputBytes.length > DEFAULT_EN_CHUNK_SIZE) {
            for(int i = 0; i < len; i++){
                for(int j = 0; j < DEFAULT_EN_CHUNK_SIZE; j++){
                    buffer[j] = inputBytes[i * DEFAULT_EN_CHUNK_SIZE + j];
                }
                out.write(encrypt(buffer, cipher));
            }
            byte[] lastBuffer = new byte[lastLen];
            for(int i = 0; i < lastLen; i++){
                lastBuffer[i] = inputBytes[len * DEFAULT_EN_CHUNK_SIZE + i];
            }
            out.write(encrypt(lastBuffer, cipher));
            return out.toByteArray();
        }
        // Input of up to 100 bytes fits in one block and is encrypted directly.
        return encrypt(strSource.getBytes(), cipher);
    }

    public static String decryptString(byte[] srcBytes) throws Exception {
        if(srcBytes == null){ return null;}
        RSAPrivateKey rsaPrivateKey = getPrivateKey();
        if(rsaPrivateKey == null){ return null;}
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        byte[] decryptByte;
        // Ciphertext of at least 256 bytes (two or more blocks) goes through decryptChunk;
        // anything shorter is decrypted in a single doFinal.
        if(srcBytes.length / DEFAULT_DE_CHUNK_SIZE > 1){
            decryptByte = decryptChunk(srcBytes, cipher);
        }
        else {
            decryptByte = decrypt(srcBytes, cipher);
        }
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        // Drops every zero byte. decryptChunk reserves 128 bytes per block, so its unused tail is
        // zeros: in the three-block example, 384 bytes hold 250 bytes of text. Zero bytes inside
        // the text are dropped as well.
        for(int i = 0; i < decryptByte.length; i++){
            if(decryptByte[i] != 0){
                result.write(decryptByte[i]);
            }
        }
        return new String(result.toByteArray());
    }

    private static RSAPrivateKey getPrivateKey() throws Exception{
        // Returns null when neither source is set; otherwise a non-null file takes precedence over
        // the string.
        if(sPrivateKeyFile == null && sPrivateKeyValue.isEmpty()){
            return null;
        }
        String privateKeyValue = sPrivateKeyFile == null? sPrivateKeyValue:loadRSAKey(sPrivateKeyFile);
        // The decoded bytes are read as a PKCS#8 private key here, and as an X.509
        // SubjectPublicKeyInfo in getPublicKey.
        byte[] buffer = XMediaBASE64Util.decode(privateKeyValue);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
    }

    private static RSAPublicKey getPublicKey() throws Exception{
        if(sPublicKeyFile == null && sPublicKeyValue.isEmpty()){
            return null;
        }
        String publicKeyValue = sPublicKeyFile == null? sPublicKeyValue:loadRSAKey(sPublicKeyFile);
        byte[] buffer = XMediaBASE64Util.decode(publicKeyValue);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    private static String loadRSAKey(File key) throws Exception{
        FileInputStream fis = new FileInputStream(key);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String readLine = null;
        StringBuilder stringBuilder = new StringBuilder();
        while ((readLine = br.readLine()) != null){
            // Skips blank lines and lines starting with '-', such as PEM BEGIN/END markers. The
            // remaining lines are joined with '\r', which is passed on to the Base64 decoder.
            if(readLine.isEmpty() || readLine.charAt(0) == '-'){
                continue;
            }
            stringBuilder.append(readLine);
            stringBuilder.append('\r');
        }
        fis.close();
        br.close();
        return stringBuilder.toString();
    }

    /**
     * Each call is a separate doFinal, so every chunk is padded and encrypted as an independent
     * RSA block; null input yields null.
     */
    private static byte[] encrypt(byte[] input, Cipher cipher) throws Exception{
        return input == null? null:cipher.doFinal(input);
    }

    private static byte[] decrypt(byte[] input, Cipher cipher) throws Exception{
        return input == null? null:cipher.doFinal(input);
    }

    private static byte[] decryptChunk(byte[] srcBytes, Cipher cipher) throws Exception{
        // Number of whole 128-byte blocks. dest reserves 128 bytes per block although each
        // plaintext is shorter, and dstOffset packs the real outputs back to back.
        int length = srcBytes.length / DEFAULT_DE_CHUNK_SIZE;
        byte[] dest = new byte[DEFAULT_DE_CHUNK_SIZE * length];
        for(int i = 0, dstOffset = 0, srcOffset = 0; i < length; i++){
            if(i < length - 1){
                dstOffset += cipher.doFinal(srcBytes, srcOffset, DEFAULT_DE_CHUNK_SIZE, dest, dstOffset);
                srcOffset += DEFAULT_DE_CHUNK_SIZE;
            }
            else {
                // The final block takes everything after the earlier blocks, so bytes beyond a
                // multiple of 128 are passed to this last doFinal.
                dstOffset += cipher.doFinal(srcBytes, srcOffset, srcBytes.length - srcOffset, dest, dstOffset);
            }
        }
        return dest;
    }

}
