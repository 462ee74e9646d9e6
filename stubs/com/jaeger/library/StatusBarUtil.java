package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;

// Stand-in for StatusBarUtil (not served): colours the status bar, darkened by an alpha (0-255)
// of black.
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        float keep = 1 - statusBarAlpha / 255f;
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5)));
    }
}
