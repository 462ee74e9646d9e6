package com.miroren.zhushou.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.miroren.lottery.constant.Privatepolicy;

/**
 * The privacy policy dialog of the video screens: the app's (Privatepolicy), which stores the consent under
 * "pravatepolicy".
 */
public class PrivacyPolicyHelper extends Privatepolicy {

    /** Asks for consent (MainActivity, while "pravatepolicy" is unset). */
    public static void showPolicyDialog(SharedPreferences prefs, Context context) {
        popPolicyDialog(prefs, context);
    }

    /** Shows the policy again (the privacy link of the "me" tab). */
    public static void show(SharedPreferences prefs, Context context) {
        popPolicyDialog(prefs, context);
    }
}
