/*
 * Encrypts and decrypts strings with AES in CBC mode, under the built-in KEY or under a key the
 * caller passes in. Encryption appends PKCS7Padding bytes to reach a 32-byte multiple, runs the
 * cipher with NoPadding and emits URL-safe Base64. Decryption reverses the Base64 and cipher steps
 * but leaves the padding on, and the getDecryptedMap wrappers strip it by trimming. Every failure
 * reaches the caller as a bare Exception with no message or cause.
 */
package com.miroren.lottery.common.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密，要跟后台匹配
 */
public class AndroidAesUtils {

    //key必须是16位
    private final static String KEY = "YOUR_AES_KEY_16B";
    /**
     * Used only for the plaintext bytes; key bytes come from getBytes() with the platform default
     * charset.
     */
    private final static Charset CHARSET = Charset.forName("utf-8");


    /**
     * AES加密
     *
     * src-需要加密的字符串
     */
    public static String getEncryptedMap(String src) throws Exception {
        // A null input is refused with an exception before it can reach getBytes.
        if (src == null) {
            throw new Exception();
        }
        // Unlike the keyed overload, this result keeps the line breaks Base64.encodeToString
        // inserts, because flag 8 alone does not ask for NO_WRAP; main removes them by hand.
        return encrypte(src);
    }

    /**
     * AES加密
     *
     * @param src-需要加密的字符串
     * @param key-密码
     */
    public static String getEncryptedMap(String src, String key) throws Exception {
        if (src == null) {
            throw new Exception();
        }
        return encrypte(src, key).replace("\n", "");
    }

    /**
     * AES解密
     *
     * @param src-需要解密的字符串
     */
    public static String getDecryptedMap(String src) throws Exception {
        if (src == null) {
            throw new Exception();
        }
        // trim() drops every trailing char at or below U+0020, which covers all pad values 1 to
        // 32, so for example 28 pad bytes of value 28 vanish; trailing spaces or newlines in the
        // real text are dropped as well.
        return decrypt(src).trim();
    }

    /**
     * AES解密
     *
     * @param src-需要解密的字符串
     * @param key-密码
     */
    public static String getDecryptedMap(String src, String key) throws Exception {
        if (src == null) {
            throw new Exception();
        }
        return decrypt(src, key).trim();
    }

    private static String encrypte(String str) throws Exception {
        try {
            /** 待加密内容字节 */
            byte[] srcData = str.getBytes(CHARSET);
            /** 待加密内容 */
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(srcData);
            /** 待加密内容添加填充 */
            byte[] paddingData = PKCS7Padding.getPaddingBytes(baos.size());
            baos.write(paddingData);
            /** 填充后待加密内容 */
            srcData = baos.toByteArray();
            baos.close();
            /** 加密对象 */
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            byte[] raw = KEY.getBytes();
            /** 加密密钥 */
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // The first 16 key bytes also serve as the IV, so a key shorter than 16 bytes fails
            // here, and a 24- or 32-byte key still takes only its first 16 bytes for the IV.
            IvParameterSpec iv = new IvParameterSpec(raw, 0, 16);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // Flag 8 selects the URL-safe alphabet, writing '-' and '_' in place of '+' and '/'.
            byte[] encrypted = cipher.doFinal(srcData);
            /** 加密，并软编码输出 (8 = URL_SAFE) */
            return Base64.encodeToString(encrypted, 8);
        } catch (Exception ex) {
            // Any failure, from a bad key length to a cipher error, is replaced by a plain
            // Exception, so callers cannot see what went wrong.
            throw new Exception();
        }
    }

    /**
     * Public, and returns the text with its pad characters still attached; the input must decode
     * to a multiple of 16 bytes or doFinal fails.
     */
    public static String decrypt(String src) throws Exception {
        try {
            /** 加密对象 */
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            byte[] raw = KEY.getBytes();
            /** 加密密钥 */
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv = new IvParameterSpec(raw, 0, 16);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(src, 8);
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Exception ex) {
            throw new Exception();
        }
    }

    private static String encrypte(String str, String key) throws Exception {
        try {
            /** 待加密内容字节 */
            byte[] srcData = str.getBytes(CHARSET);
            /** 待加密内容 */
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(srcData);
            /** 待加密内容添加填充 */
            byte[] paddingData = PKCS7Padding.getPaddingBytes(baos.size());
            baos.write(paddingData);
            /** 填充后待加密内容 */
            srcData = baos.toByteArray();
            baos.close();
            /** 加密对象 */
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // The caller's key goes through the same length rules as KEY.
            byte[] raw = key.getBytes();
            /** 加密密钥 */
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv = new IvParameterSpec(raw, 0, 16);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(srcData);
            /** 加密，并软编码输出 (8 = URL_SAFE) */
            return Base64.encodeToString(encrypted, 8);
        } catch (Exception ex) {
            throw new Exception();
        }
    }

    public static String decrypt(String src, String key) throws Exception {
        try {
            /** 加密对象 */
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            byte[] raw = key.getBytes();
            /** 加密密钥 */
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv = new IvParameterSpec(raw, 0, 16);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(src, 8);
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Exception ex) {
            throw new Exception();
        }
    }

    /**
     * Round-trips a sample JSON payload, then decrypts a fixed ciphertext; neither result is
     * printed or checked.
     */
    public static void main(String[] args) throws Exception {
        String src = "{\"lotteryNumbersList\":[{\"serial\":2587,\"numbers\":\"8611527\",\"localSerial\":2587,\"time\":\"2021-05-21\"},{\"serial\":2588,\"numbers\":\"41571412\",\"localSerial\":2588,\"time\":\"2021-05-23\"},{\"serial\":2589,\"numbers\":\"89666214\",\"localSerial\":2589,\"time\":\"2021-05-25\"},{\"serial\":2590,\"numbers\":\"6045847\",\"localSerial\":2590,\"time\":\"2021-05-28\"},{\"serial\":2591,\"numbers\":\"4546028\",\"localSerial\":2591,\"time\":\"2021-05-30\"},{\"serial\":2592,\"numbers\":\"8611872\",\"localSerial\":2592,\"time\":\"2021-06-01\"},{\"serial\":2593,\"numbers\":\"9548293\",\"localSerial\":2593,\"time\":\"2021-06-04\"},{\"serial\":2594,\"numbers\":\"2025553\",\"localSerial\":2594,\"time\":\"2021-06-06\"},{\"serial\":2595,\"numbers\":\"87408610\",\"localSerial\":2595,\"time\":\"2021-06-08\"},{\"serial\":2596,\"numbers\":\"5910442\",\"localSerial\":2596,\"time\":\"2021-06-11\"}]}";
        String s = AndroidAesUtils.getEncryptedMap(src);
        s = s.replace("\n","");
        AndroidAesUtils.getDecryptedMap(s);
        s="ENQp__J_EzwXhu3SePP22fmhoPub-29qwDu_Cc91w5lLROBViav2ce6T6dLRdxdm92XCoyjw9xMc\n" +
                "jFXz-eEW9e_XtJguQFCIiSQgMHYJNmWufyR_l0DaZwK-XXiGpqPc";
        s= AndroidAesUtils.getDecryptedMap(s);
    }
}
