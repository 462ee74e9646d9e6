/*
 * Sets up the full-screen portrait one-click login page from an XML layout. configAuthPage clears
 * earlier custom registrations and registers custom_full_port with a delegate. The delegate moves
 * the content below the status bar and shows or hides the alternative login entries from
 * Constants.LOGIN_PAGE_CONFIG. It also wires the close, phone-login and WeChat-login buttons, and
 * configAuthPage then applies the UMAuthUIConfig styling. Each of the three buttons closes both
 * the host activity and the SDK login page after its own action.
 */
package com.miroren.zhushou.ui.oneclicklogin.config;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 全屏授权页一键登录布局
 */
public class CustomXmlConfig extends BaseUIConfig {

    /**
     * Container of the WeChat login entry; shown or hidden together with tv_switch_phone.
     */
    private LinearLayout tv_switch_weixin_layout;
    private TextView tv_switch_phone;
    /**
     * Top-level content layout; its top margin is set to the status bar height.
     */
    private LinearLayout full_port_layout;

    public CustomXmlConfig(Activity activity, UMVerifyHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        //自定义控件
        mAuthHelper.removeAuthRegisterXmlConfig();
        // Both kinds of earlier custom registration are removed first, so only this layout is
        // added to the helper.
        mAuthHelper.removeAuthRegisterViewConfig();
        // Sensor portrait, except on API level 26 alone, where the page follows the orientation of
        // the activity behind it.
        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == 26) {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        mAuthHelper.addAuthRegisterXmlConfig(
                new UMAuthRegisterXmlConfig.Builder()
                        .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {
                                    @Override
                                    public void onViewCreated(View view) {

                                        // Views are looked up in the layout the SDK inflated, and
                                        // they exist only from this callback on.
                                        tv_switch_weixin_layout = (LinearLayout) findViewById(R.id.tv_switch_weixin_layout);
                                        tv_switch_phone = (TextView) findViewById(R.id.tv_switch_phone);
                                        full_port_layout = (LinearLayout) findViewById(R.id.full_port_layout);

                                        //获取状态栏高度
                                        int top_layout_topMargin = getStatusBarHeight(getContext());
                                        // 入参需要拿到view对应的LayoutParam
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) full_port_layout.getLayoutParams();
                                        // 赋值
                                        params.topMargin = top_layout_topMargin;
                                        // The status bar is transparent and the layout is drawn
                                        // full screen beneath it, so this margin keeps the content
                                        // below the bar. The cast needs full_port_layout's parent
                                        // to be a RelativeLayout, or it throws ClassCastException.
                                        full_port_layout.setLayoutParams(params);

                                        // Only the exact value "1" shows the phone and WeChat
                                        // entries; null or any other value hides both. Any
                                        // exception is printed, and the rest of the setup still
                                        // runs.
                                        try {
                                            String oneLoginType = Constants.LOGIN_PAGE_CONFIG;
                                            if (oneLoginType != null && oneLoginType.equals("1")) {
                                                tv_switch_weixin_layout.setVisibility(View.VISIBLE);
                                                tv_switch_phone.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_switch_weixin_layout.setVisibility(View.GONE);
                                                tv_switch_phone.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        //标题栏关闭按钮
                                        findViewById(R.id.login_action_bar).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The activity is finished first, then the SDK login
                                                // page is closed.
                                                mActivity.finish();
                                                mAuthHelper.quitLoginPage();
                                            }
                                        });

                                        //其它登录方式--使用手机号登录
                                        findViewById(R.id.tv_switch_phone).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens CustomLoginThreeActivity with "2" before
                                                // closing both pages.
                                                CustomLoginThreeActivity.startAction(mActivity, "2");
                                                mActivity.finish();
                                                mAuthHelper.quitLoginPage();
                                            }
                                        });

                                        //其它登录方式--微信登录
                                        findViewById(R.id.tv_switch_weixin).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Log.i("CustomXmlConfig", "发布切换微信登录广播!");
                                                //发送广播
                                                Intent intent = new Intent();
                                                intent.setAction("umeng.community.wechat.login.home");
                                                // Sent through LocalBroadcastManager, so only
                                                // receivers registered in this process for this
                                                // action get it. The WeChat flag in Constants is
                                                // then set before both pages close.
                                                LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intent);

                                                //标记为微信授权登录
                                                Constants.WECHAT_AUTION_USE = "wechat_login";
                                                mActivity.finish();
                                                mAuthHelper.quitLoginPage();
                                            }
                                        });

                                    }

                                }

                        )
                        .build()
        );

        // Styling matches the binding page, except that no button text or offsets are set here.
        // Navigation, logo, slogan and account switch are hidden, and the privacy checkbox starts
        // checked.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《自定义隐私协议》", "https://privacy.example/user")
                .setAppPrivacyTwo("《百度》", "https://www.baidu.com")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#4593ef"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(true)
                .setCheckboxHidden(false)
                .setLightColor(true)
                .setPrivacyBefore("我已阅读并同意")
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(25)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(authPageOrientation)
                .create());
    }

}
