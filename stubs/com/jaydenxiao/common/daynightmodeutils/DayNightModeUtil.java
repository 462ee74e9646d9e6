package com.jaydenxiao.common.daynightmodeutils;

import android.app.Activity;

// Stand-in for the jaydenxiao common library's day/night helper (not served): the app offers no
// night mode to these screens, so the day theme of the manifest stays and init has nothing to set.
public class DayNightModeUtil {
    private static DayNightModeUtil instance;

    public static synchronized DayNightModeUtil getInstance() {
        if (instance == null) {
            instance = new DayNightModeUtil();
        }
        return instance;
    }

    public void init(Activity activity, Class<?> attrClass) {
    }

    public static synchronized void release() {
        instance = null;
    }
}
