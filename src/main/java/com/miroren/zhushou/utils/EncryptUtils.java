package com.miroren.zhushou.utils;

import com.miroren.lottery.common.util.AndroidAesUtils;

/**
 * Encryption of the login payload ("encrypted_data"): the app's AES, which the server decrypts.
 */
public class EncryptUtils extends AndroidAesUtils {

    public static String encrypt(String src) throws Exception {
        return getEncryptedMap(src);
    }
}
