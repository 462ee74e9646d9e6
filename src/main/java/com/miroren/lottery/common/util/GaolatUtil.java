/*
 * Helpers for plain text checks, for masking contact-style wording in text, and for testing
 * whether the current local time falls inside the configured peak window around the draw.
 */
package com.miroren.lottery.common.util;

import android.content.Context;

import java.util.Calendar;

public class GaolatUtil {

    /**
     * Fallback pattern, used when the online sensitiveWords entry is absent or empty.
     */
    private static String replaceReg="内.*部|[qQ群扣].*[1-9]+|群号|企鹅|扣.*扣|([Jj][Ii][Aa]|[加qQ]).*[qQ扣群号]"
        +"|([Ww][Ee][Ii]|[WVwv微唯威薇尾]).*([xX][Ii][Nn]|[Xx信])";


    public static boolean isNullString(String str) {
        return str == null || str.equals("");
    }
    public static String replaceSensitiveWords(Context pContext, String str){
        String repleReg = OnlineConfig.instance().getConfigparams("sensitiveWords",replaceReg);

        if(isNullString(repleReg)){
            repleReg=replaceReg;
        }
        // Each match, however long, becomes a single '0'; str must be non-null.
        return str.replaceAll(repleReg,"0");
    }

    /**
     * An empty string returns true, and non-ASCII digits also pass Character.isDigit.
     */
    public static boolean isNumeric(String str){
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts "12" and "12.5" but rejects ".5", "12." and "-1".
     */
    public static boolean isNumber(String str) {
        String reg="^[0-9]+(\\.[0-9]+)?$";
        return str.matches(reg);
    }

    public static boolean isOnKaiJiangTime(){
        Calendar calUpdate = Calendar.getInstance();
        calUpdate.setTimeInMillis(System.currentTimeMillis());
        int hour = calUpdate.get(Calendar.HOUR_OF_DAY);
        int min = calUpdate.get(Calendar.MINUTE);
        String[] fastigiumStartTimes = CommonConstants.FASTIGIUMSTARTTIME.split(":");
        String[] fastigiumEndTimes = CommonConstants.FASTIGIUMENDTIME.split(":");
        int starthour = Integer.parseInt(fastigiumStartTimes[0]);
        int startmin = Integer.parseInt(fastigiumStartTimes[1]);
        int endhour = Integer.parseInt(fastigiumEndTimes[0]);
        int endmin = Integer.parseInt(fastigiumEndTimes[1]);
        // Times become minutes since midnight with seconds ignored: 21:00 to 22:20 gives 1260 to
        // 1340, so 21:45 (1305) is inside; when start exceeds end the window wraps past midnight.
        int now = hour * 60 + min, start = starthour * 60 + startmin, end = endhour * 60 + endmin;
        if(start <= end ? (now >= start && now < end) : (now >= start || now < end)){           //每天开奖高峰期，此时不要更新曲线，以免出现 中断
            return true;
        }
        return false;
    }
}
