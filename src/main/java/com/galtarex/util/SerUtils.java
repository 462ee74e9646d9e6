/*
 * Date helpers built on SimpleDateFormat and Calendar, using the China locale for formatting and
 * the default time zone. A new formatter is made on every call, so no formatter is shared between
 * threads.
 */
package com.galtarex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class SerUtils {

    public static String date2string(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @return 解析失败时为 null
     */
    public static Date string2Date(String text, String pattern) {
        try {
            // Unparsable text throws ParseException, which becomes null; an invalid pattern throws
            // IllegalArgumentException from the constructor, and that is not caught.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 毫秒时间显示为 "yyyy-MM-dd"
     */
    public static String transferLongToDate(Long millis) {
        return date2string(new Date(millis), "yyyy-MM-dd");
    }

    /**
     * 加减天数
     */
    public static Date updateDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over month and year ends, and a negative count of days goes back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 所在月的第一天 0 点
     */
    public static Date getMonthStartTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 所在月的最后一天 0 点
     */
    public static Date getMonthEndTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the first of the month, adding one month and then removing one day lands
        // on the last day whatever the month's length, still at 00:00.
        calendar.setTime(getMonthStartTime(date));
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }
}
