/*
 * Parses server timestamps into epoch milliseconds.
 */
package com.umeng.comm.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 服务器时间 "yyyy-MM-dd HH:mm:ss" 转为毫秒, 解析失败返回 0
     */
    public static long getTime(String time) {
        try {
            // A new formatter is made on each call, since SimpleDateFormat is not thread-safe. The
            // text is read in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
