/*
 * Shared base for the one-click login page setups. The static init factory picks a concrete
 * subclass from a Constant.UI_TYPE, and each subclass builds its page in configAuthPage while this
 * base supplies helpers and cleanup. Subclasses share the activity, its application context and
 * the UMVerifyHelper handed to the constructor. updateScreenSize fills mScreenWidthDp and
 * mScreenHeightDp for the page's orientation. release detaches listeners and registered custom
 * views from the helper.
 */
package com.miroren.zhushou.ui.oneclicklogin.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miroren.zhushou.ui.oneclicklogin.AppUtils;
import com.miroren.zhushou.ui.oneclicklogin.Constant;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.uverify.R;

/**
 *  UI配置基类
 */
public abstract class BaseUIConfig implements AuthPageConfig {

    /**
     * Activity the page is opened from; used here for its window and requested orientation, and
     * closed by subclasses.
     */
    public Activity mActivity;
    /**
     * Helper that receives the page configuration and is cleared again in release.
     */
    public UMVerifyHelper mAuthHelper;
    /**
     * Application context rather than the activity, used for views and resource lookups.
     */
    public Context mContext;

    //当前授权页方向下，对应的屏幕宽度，单位：dp
    public int mScreenWidthDp;
    //当前授权页方向下，对应的屏幕高度，单位：dp
    public int mScreenHeightDp;

    /**
     * 配置信息初始化
     * @param uiType UI类型
     * @param activity Activity
     * @param authHelper UMVerifyHelper实例
     * @return AuthPageConfig
     */
    public static AuthPageConfig init(Constant.UI_TYPE uiType, Activity activity, UMVerifyHelper authHelper){
        // Stays null when uiType matches no case; a null uiType makes the enum switch throw
        // NullPointerException.
        AuthPageConfig config = null;

        switch (uiType){
            case FULL_PORT:
                config = new FullPortConfig(activity, authHelper);
                break;
            case FULL_LAND:
                config = new FullLandConfig(activity, authHelper);
                break;
            case DIALOG_PORT:
                config = new DialogPortConfig(activity, authHelper);
                break;
            case DIALOG_LAND:
                config = new DialogLandConfig(activity, authHelper);
                break;
            case DIALOG_BOTTOM:
                config = new DialogBottomConfig(activity, authHelper);
                break;
            case CUSTOM_VIEW:
                config = new CustomViewConfig(activity, authHelper);
                break;
            case CUSTOM_XML:
                config = new CustomXmlConfig(activity, authHelper);
                break;
            case CUSTOM_XML1:
                // CUSTOM_XML1 maps to the page for binding a phone number and setting a password.
                config = new CustomBindingPhoneXmlConfig(activity, authHelper);
                break;
        }

        return config;
    }

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        this.mActivity = activity;
        this.mContext = mActivity.getApplicationContext();
        this.mAuthHelper = authHelper;
    }

    /**
     * Builds a switch-text view that is not yet attached to any parent. It is 50 dp tall and wraps
     * its width, is centred horizontally, and takes the argument as its top margin in dp. The
     * caller must add it to a RelativeLayout, or these layout rules have no effect.
     */
    protected View initSwitchView(int LogBtnToastToViewBottomPadding) {
        TextView switchTV = new TextView(mContext);

        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.dp2px(mContext, 50));

        mLayoutParams.setMargins(0, AppUtils.dp2px(mContext, LogBtnToastToViewBottomPadding), 0, 0);
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        switchTV.setText(R.string.switch_msg);
        switchTV.setTextColor(Color.BLACK);
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchTV.setLayoutParams(mLayoutParams);

        return switchTV;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; when it is not found the id
        // is 0 and the method returns 0 pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 根据授权页方向更新屏幕宽高（dp）
     * @param screenOrientation 授权页方向
     */
    protected void updateScreenSize(int screenOrientation) {
        // Both sizes are in dp; which one becomes the width is decided by the rotation below.
        int screenHeight = AppUtils.px2dp(mContext, AppUtils.getPhoneHeightPixels(mContext));
        int screenWidth = AppUtils.px2dp(mContext, AppUtils.getPhoneWidthPixels(mContext));
        //获取window管理器
        WindowManager wm = mActivity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        //获取相对于当前屏幕的旋转方向
        int rotation = display.getRotation();
        // BEHIND is replaced by the activity's own requested orientation, so the switch below can
        // still resolve it.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            screenOrientation = mActivity.getRequestedOrientation();
        }
        // A fixed landscape or portrait request overrides the display's actual rotation, and any
        // other value keeps the rotation read from the display. For example, with a measured
        // height of 780 dp, a width of 360 dp and a landscape request, rotation becomes
        // ROTATION_90, so mScreenWidthDp is 780 and mScreenHeightDp is 360.
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                rotation = Surface.ROTATION_90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                // ROTATION_180 shares the unswapped branch with ROTATION_0, so a portrait request
                // keeps the measured width and height.
                rotation = Surface.ROTATION_180;
                break;
        }

        switch (rotation) {
            //手机平放时，表示正常方向或者手机倒转180度
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mScreenWidthDp = screenWidth;
                mScreenHeightDp = screenHeight;
                break;
            //手机平放时，表示顺时针旋转 90 度或者逆时针旋转 90 度
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                mScreenWidthDp = screenHeight;
                mScreenHeightDp = screenWidth;
                break;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void release() {
        // Clears both listeners and removes custom views registered either as views or as XML
        // config.
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }
}
