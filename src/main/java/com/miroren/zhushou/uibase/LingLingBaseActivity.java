/*
 * Base activity that applies the saved skin theme and notifies the push agent when created,
 * registers itself as the application's current activity on every resume, and offers toast and
 * clock-time helpers to subclasses.
 */
package com.miroren.zhushou.uibase;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.galtarex.util.ToastUtils;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.ui.LingLingApplication;
import com.umeng.message.PushAgent;

import java.util.Calendar;

public abstract class LingLingBaseActivity extends Activity {

    int themes;
    public static final String communication = "请稍后，正在通信……";
    public static final String communication_faild = "对不起，通信失败！";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set inside onCreate, so it applies to layouts a subclass inflates after
        // super.onCreate returns.
        SkinSettingManager mSettingManager = new SkinSettingManager(this);
        themes = mSettingManager.getCurrentSkinRes();
        setTheme(themes);

        PushAgent.getInstance(this).onAppStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the application's current activity follows whichever screen
        // came to the front last.
        LingLingApplication.setCurrentActivity(this);
    }

    public void makeTextShort(String info) {
        ToastUtils.showShort(this, info);
    }

    public void makeTextLong(String info) {
        ToastUtils.showLong(this, info);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static String getTime() {
        // "HH" is a 24-hour clock, so 14:05:09 stays 14:05:09.
        return DateFormat.format("HH:mm:ss", Calendar.getInstance())
                .toString();
    }

    public void exit() {
        finish();
    }

}
