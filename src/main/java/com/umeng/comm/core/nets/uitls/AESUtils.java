package com.umeng.comm.core.nets.uitls;

import com.miroren.lottery.common.util.AndroidAesUtils;

/**
 * 请求中 "encrypted_data" 的加密: 与服务器约定的 AES 方案, 即 {@link AndroidAesUtils}
 */
public final class AESUtils {

    private AESUtils() {
    }

    public static String getEncryptedMap(String src) throws AESException {
        try {
            return AndroidAesUtils.getEncryptedMap(src).replace("\n", "");
        } catch (Exception e) {
            throw new AESException(e);
        }
    }
}
