/*
 * Shows a login chooser page with a WeChat entry, a switch to phone-and-password login, and a back
 * button. WeChat login is handed off through a local broadcast plus a flag in Constants, after
 * which the page closes. The phone option opens CustomLoginThreeActivity with source "2" and
 * closes this page.
 */
package com.miroren.zhushou.ui.oneclicklogin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.LoginDialogOne;
import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * 自定义登录页面
 */
public class CustomLoginTwoActivity extends BaseActivity {


    /**
     * Set only by startAction and never refreshed in onCreate. It is not read by the
     * methods of this class.
     */
    protected static Context baseContext;
    ImageView backBtn;
    protected CommunitySDK mCommunitySDK;
    private LoginDialogOne dialog;
    TextView gaolat_login_layout;
    ImageView tv_switch_phone; //切换登录方式

    private int barAlpha = 0x00;     //透明度
    private UMShareAPI mShareAPI = null;

    /**
     * The context is stored before startActivity; the intent itself carries no extras.
     */
    public static void startAction(Context mContext) {
        baseContext=mContext;
        Intent intent = new Intent(mContext, CustomLoginTwoActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**设置状态栏颜色为白色 */
        if (Build.VERSION.SDK_INT >= 23) {
            // The light-status-bar flag needs API 23, which is why this call sits inside the
            // version check; it gives dark icons on a white bar.
            changeStatusBarTextImgColor(true);
            StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), barAlpha);
        }
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        // The layout is looked up by name through ResFinder and must be set before initView runs
        // findViewById.
        setContentView(ResFinder.getLayout("custom_login_condition_two"));
        initView();
    }

    /**
     * 设置状态栏文字、图标颜色
     *
     * @param dark true为黑色，false为白色
     */
    public void changeStatusBarTextImgColor(boolean dark) {
        if (dark) {//黑色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        } else  //白色
        {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE
            );
        }
    }

    public void initView(  ) {
        gaolat_login_layout = findViewById(R.id.gaolat_login_layout);
        tv_switch_phone = findViewById(R.id.tv_switch_phone);
        backBtn = findViewById(R.id.login_back_btn);

        mShareAPI = UMShareAPI.get(LingLingApplication.instance());

        backBtn.setOnClickListener(new View.OnClickListener() {//返回

            @Override
            public void onClick(View view) {
                try {
                    // finishAfterTransition plays a return transition if one is set up, otherwise
                    // it acts like finish.
                    finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gaolat_login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWechat_Login1();
            }
        });

        tv_switch_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGotoLoginClick();
            }
        });
    }

    //跳转到手机号登录页面
    public void onGotoLoginClick() {
        // "2" makes the phone login page hide its WeChat row. The new page is started from this
        // activity.
        CustomLoginThreeActivity.startAction(this,"2");
        // Finishing after the start call means pressing back on the phone login page skips this
        // chooser.
        finish();

    }


    //微信登录
    private void onWechat_Login1() {
        Log.i("CustomLoginTwoActivity","发布切换微信登录广播!");
        Intent intentb1 = new Intent();
        // This is the same action string used by the WeChat row in CustomLoginThreeActivity, so
        // one receiver can handle both pages alike.
        intentb1.setAction("umeng.community.wechat.login.home");
        LocalBroadcastManager
                .getInstance(getApplicationContext())
                .sendBroadcast(intentb1);
        // The broadcast is only queued for main-thread delivery, so this flag is already set when
        // receivers run.
        Constants.WECHAT_AUTION_USE = "wechat_login"; //发布微信登录广播的标记
        finish();
    }

}
