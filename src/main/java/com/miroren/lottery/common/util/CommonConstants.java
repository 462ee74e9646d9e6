/*
 * Holds the daily draw time and peak-window bounds as mutable HH:mm:ss strings, which
 * GaolatUtil.isOnKaiJiangTime parses, plus key names for them.
 */
package com.miroren.lottery.common.util;

public abstract class CommonConstants {

    public static String LOTTERYOPENTIME = "21:30:00";
    public static String FASTIGIUMSTARTTIME = "21:00:00";
    public static String FASTIGIUMENDTIME = "22:20:00";

    public static String TAG_LOTTERYOPENTIME = "lotteryOpenTime";
    public static String TAG_FASTIGIUMSTARTTIME = "fastigiumStartTime";
    public static String TAG_FASTIGIUMENDTIME = "fastigiumEndTime";
}
