package com.upyun.library.utils;

import android.util.Base64;

// Stand-in for the upyun SDK's Base64 helper (not served). Its only caller is DESHelper, the
// app's decoder of its hidden strings: decode() gives it nothing to decrypt, so they stay unread.
public class Base64Coder {

    public static String encodeLines(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decode(String text) {
        return new byte[0];
    }
}
