/*
 * Runs a login-choice screen with four exits: back, a WeChat login option, a switch to one-key
 * login and a switch to phone login. The WeChat option sends a local broadcast, sets a static flag
 * and closes. Each switch starts its target screen and then finishes this one. The target is built
 * from the context held in the static baseContext.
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
import com.miroren.zhushou.ui.gaolat.LoginDialog;
import com.miroren.zhushou.ui.oneclicklogin.OneKeyLoginActivity;
import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseActivity;
import com.umeng.socialize.UMShareAPI;

public class CustomLoginOneActivity extends BaseActivity {
    /**
     * Unlike the binding screen, this keeps the caller's context from startAction and never
     * replaces it. Both switch buttons build their targets from whatever context the last
     * startAction passed, or from this screen when none is held.
     */
    protected static Context baseContext;
    ImageView tv_switch_onekey;
    ImageView tv_switch_phone;
    ImageView backBtn;
    TextView gaolat_login_layout;
    private UMShareAPI mShareAPI = null;
    protected CommunitySDK mCommunitySDK;
    private int barAlpha = 0;
    private LoginDialog dialog;

    /**
     * Must be called with a context that stays valid while this screen is open, because the switch
     * buttons reuse it to build their intents.
     */
    public static void startAction(Context mContext) {
        baseContext = mContext;
        Intent intent = new Intent(mContext, CustomLoginOneActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar setup only runs on Android M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            changeStatusBarTextImgColor(true);
            StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), barAlpha);
        }
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        setContentView(ResFinder.getLayout("custom_login_condition_one"));
        initView();
    }

    public void changeStatusBarTextImgColor(boolean isBlack) {
        if (isBlack) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(8192);//设置状态栏黑色字体
        } else {
            getWindow().getDecorView()
                    .setSystemUiVisibility(0); //恢复
        }
    }

    public void initView() {
        gaolat_login_layout = (TextView) findViewById(R.id.gaolat_login_layout);
        tv_switch_onekey = (ImageView) findViewById(R.id.tv_switch_onekey);
        tv_switch_phone = (ImageView) findViewById(R.id.tv_switch_phone);
        backBtn = (ImageView) findViewById(R.id.login_back_btn);
        // Obtained from the application instance rather than this activity.
        mShareAPI = UMShareAPI.get(LingLingApplication.instance());

        gaolat_login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWechat_Login();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_switch_onekey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent only takes its package from the held context; startActivity is called
                // on this activity, with the "theme" extra set to 6.
                Intent pIntent = new Intent(baseContext != null ? baseContext : CustomLoginOneActivity.this, OneKeyLoginActivity.class);
                pIntent.putExtra("theme", 6);
                startActivity(pIntent);
                finish();
            }
        });

        tv_switch_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target screen is launched first, then this one closes, so the switch
                // replaces this screen rather than stacking on it.
                CustomLoginThreeActivity.startAction(baseContext != null ? baseContext : CustomLoginOneActivity.this, "2");
                finish();
            }
        });
    }

    /**
     * LocalBroadcastManager only reaches receivers registered in this process, and it delivers on
     * the main thread after this method returns. By then Constants.WECHAT_AUTION_USE is already
     * set to "wechat_login", even though it is assigned after the send.
     */
    private void onWechat_Login() {

        Log.i("CustomLoginOneActivity", "发布切换微信登录广播!");
        Intent intentb1 = new Intent();
        intentb1.setAction("umeng.community.wechat.login.home");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb1);
        Constants.WECHAT_AUTION_USE = "wechat_login";
        finish();
    }
}
