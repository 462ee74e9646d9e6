/*
 * Sets up the authorization page of the custom-view style. Only the orientation is set, to
 * portrait following the sensor; every other UMAuthUIConfig option keeps the builder's default.
 */
package com.miroren.zhushou.ui.oneclicklogin.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 自定义控件授权页
 */
public class CustomViewConfig extends BaseUIConfig {

    public CustomViewConfig(Activity activity, UMVerifyHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // mAuthHelper comes from the BaseUIConfig constructor; the config built here is handed to
        // it whole.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                .create());
    }
}
