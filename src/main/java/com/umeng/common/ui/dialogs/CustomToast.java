/*
 * Shows the given text as a short toast.
 */
package com.umeng.common.ui.dialogs;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public final class CustomToast {

    private CustomToast() {
    }

    public static void showTopicDefaultMsg(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
