/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.umeng.comm.core.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public final class Md5Helper {

    private Md5Helper() {
    }

    /**
     * @return 32 位小写十六进制的 MD5
     */
    public static String toMD5(String text) {
        try {
            // Encoding as UTF-8 gives the same digest for the same text, whatever the platform
            // charset is.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
                // digits. So -1 gives "ff", 10 gives "0a", and the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null text, surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
