package com.miroren.lottery.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MyUtils {

    /**
     * Opens the url in the system browser; from a non-Activity context in a new task.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
