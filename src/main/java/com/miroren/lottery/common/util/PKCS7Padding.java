/*
 * Builds and removes padding in which every pad byte holds the pad length, filling data out to a
 * multiple of 32 bytes.
 */
package com.miroren.lottery.common.util;

import java.nio.charset.Charset;
import java.util.Arrays;

public class PKCS7Padding {


    private static final int BLOCK_SIZE = 32;
    private final static Charset CHARSET = Charset.forName("utf-8");

    /**
     * 获得待填充的字节
     *
     * @param count-原始数据的字节数
     * @return 返回填充对象
     */
    public static byte[] getPaddingBytes(int count) {
        // count % 32 is 0 to 31, so the pad is 1 to 32 bytes: 64 bytes get a full 32-byte pad and
        // 70 bytes get 26.
        int amountToPad = BLOCK_SIZE - (count % BLOCK_SIZE);

        if (amountToPad == 0) {
            amountToPad = BLOCK_SIZE;
        }
        char padChr = toPaddingChar(amountToPad);
        String tmp = new String();
        for (int index = 0; index < amountToPad; index++) {
            tmp += padChr;
        }
        // Pad chars 1 to 32 are single UTF-8 bytes, so the array length equals amountToPad.
        return tmp.getBytes(CHARSET);
    }

    /**
     * 去掉填充的字节
     */
    public static byte[] removePaddingBytes(byte[] data) {
        // A last byte outside 1 to 32 leaves the data whole; an empty array throws.
        int count = data[data.length - 1];

        if (count < 1 || count > BLOCK_SIZE) {
            count = 0;
        }
        return Arrays.copyOfRange(data, 0, data.length - count);
    }

    /**
     * 填充类型转换
     *
     * @param amount-填充长度
     */
    private static char toPaddingChar(int amount) {
        return (char) ((byte) (amount & 0xFF));
    }
}
