/*
 * Shows a phone-number-and-password login screen that checks the input, sends the credentials
 * through the community SDK and, on success, stores the returned user, runs a login worker, logs
 * into the community SDK, broadcasts success locally and closes. startAction puts the caller
 * context and a source id in static fields before the activity starts. onCreate then replaces that
 * context with the application context, and initView reads the source id to decide whether the
 * WeChat row is shown. The last phone number that completed the whole login chain is saved in the
 * app settings and filled in on the next visit. The forgot-password, register and one-key links
 * each open another page and finish this one.
 */
package com.miroren.zhushou.ui.oneclicklogin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.utils.MyUtils;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.PhoneRegisterActivity;
import com.miroren.zhushou.ui.gaolat.PhoneRetrievePswActivity;
import com.miroren.zhushou.ui.oneclicklogin.OneKeyLoginActivity;
import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号密码登录界面
 */
public class CustomLoginThreeActivity extends BaseActivity {


    /**
     * Shared by all instances: startAction sets it to the launching context, then onCreate
     * overwrites it with the application context, which is what both SDK login calls receive.
     */
    protected static Context baseContext;
    /**
     * Only "1" shows the WeChat row; null or any other value hides it. Being static, the value
     * stays until the next startAction call.
     */
    protected static String sourceId;
    protected CommunitySDK mCommunitySDK;
    ImageView backBtn, passWordImageView;
    EditText loginPhoneNumber, loginPassword;
    TextView userLogin, tvSwitchOonekey, gotoRetrievePd, gotoRegister;
    LinearLayout to_ather_Layout; //其他方式登录的线性布局

    private int barAlpha = 0x00;     //透明度
    private EditText editText;

    /**
     * True while the password is masked; it starts true to match the password_no icon set in
     * initView, and the eye icon's click handler flips it together with the transformation method.
     */
    private boolean isHideFirst = true;

    /**
     * The static fields are set before startActivity so that initView sees them; the intent itself
     * carries no extras.
     */
    public static void startAction(Context mContext, String sourceId1) {
        baseContext = mContext;
        sourceId = sourceId1;
        Intent intent = new Intent(mContext, CustomLoginThreeActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**设置状态栏颜色为白色 */
        if (Build.VERSION.SDK_INT >= 23) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, which is why this call sits
            // inside the version check; it gives dark icons on the white bar.
            changeStatusBarTextImgColor(true);
            StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), barAlpha);
        }

        // Replaces the context stored by startAction, so later SDK calls get the application
        // context rather than the launching activity.
        baseContext = getApplicationContext();
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        // The layout is looked up by name through ResFinder; it must be set before initView,
        // because findViewById needs the inflated views.
        setContentView(ResFinder.getLayout("custom_login_condition_three"));
        initView();
    }


    /**
     * 设置状态栏文字、图标颜色
     *
     * @param dark true为黑色，false为白色
     */
    public void changeStatusBarTextImgColor(boolean dark) {
        if (dark) {//黑色
            // setSystemUiVisibility replaces the whole flag set with this one value, so any UI
            // flags set earlier are cleared.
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

    public void initView() {
        loginPhoneNumber = findViewById(R.id.loginPhoneNumber);
        //如果之前有手机号，就自动显示上一次登录号码
        String lastPhoneNumber = LingLingApplication.instance().getmSettings().getString("loginphonenumber", "");
        // With the empty default, a first visit leaves the field blank. The key is only written
        // after the community login reports code 0.
        if (!TextUtils.isEmpty(lastPhoneNumber)) {
            loginPhoneNumber.setText(lastPhoneNumber);
        }

        backBtn = findViewById(R.id.login_back_btn);
        loginPassword = findViewById(R.id.loginPassword);  //登录密码
        userLogin = findViewById(R.id.userLogin);  //登录按钮
        gotoRetrievePd = findViewById(R.id.gotoRetrievePd);  //忘记密码
        gotoRegister = findViewById(R.id.gotoRegister);  //账号注册
        tvSwitchOonekey = findViewById(R.id.tv_switch_onekey); //快速登录

        passWordImageView = findViewById(R.id.tv_password_tb);
        to_ather_Layout = findViewById(R.id.to_ather_Layout); //其他登录方式
        backBtn.setOnClickListener(new View.OnClickListener() {//返回

            @Override
            public void onClick(View view) {
                try {
                    // finishAfterTransition plays a shared-element return transition if one is set
                    // up; otherwise it acts like finish.
                    finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        passWordImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap shows the text and sets the flag to false; the second tap
                // masks the text again and sets it back to true.
                if (isHideFirst) {
                    passWordImageView.setImageResource(R.drawable.password_yes);
                    //设置EditText文本为可见的
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    loginPassword.setTransformationMethod(method1);
                    isHideFirst = false;
                } else {
                    passWordImageView.setImageResource(R.drawable.password_no);
                    //设置EditText文本为隐藏的
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    loginPassword.setTransformationMethod(method);
                    isHideFirst = true;
                }
            }
        });

        // The null check comes first because sourceId is still null if the activity was started
        // without startAction.
        if (sourceId != null && sourceId.equals("1")) {
            to_ather_Layout.setVisibility(View.VISIBLE);
            to_ather_Layout.setOnClickListener(new View.OnClickListener() {//微信一键登录
                @Override
                public void onClick(View view) {
                    onWechat_Login();
                }
            });
        } else {
            to_ather_Layout.setVisibility(View.GONE);
        }

        passWordImageView.setImageResource(R.drawable.password_no);
        userLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are read at click time and not trimmed, so spaces count toward the
                // password length check.
                String phoneNumber = String.valueOf(loginPhoneNumber.getText());
                String password = String.valueOf(loginPassword.getText());
                phoneNumberLogin(phoneNumber, password);
            }
        });


        gotoRetrievePd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGotoRetrievePdClick();
            }
        });

        gotoRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGotoRegisterClick();
            }
        });


        // The click listener below is still attached when the view is hidden, but a GONE view gets
        // no clicks.
        if (Constants.LOGIN_PAGE_CONFIG.equals("6")) {  //登录页配置为6时不显示快速登录
            tvSwitchOonekey.setVisibility(View.GONE);
        } else {
            tvSwitchOonekey.setVisibility(View.VISIBLE);
        }
        tvSwitchOonekey.setOnClickListener(new View.OnClickListener() { //快速登录
            @Override
            public void onClick(View view) {
                onGotoOnekryLogin();
            }
        });

    }


    //微信登录
    private void onWechat_Login() {
        com.umeng.comm.core.utils.Log.i("CustomLoginThreeActivity", "发布切换微信登录广播!");
        Intent intentb1 = new Intent();
        intentb1.setAction("umeng.community.wechat.login.home");
        LocalBroadcastManager
                .getInstance(getApplicationContext())
                .sendBroadcast(intentb1);

        // LocalBroadcastManager.sendBroadcast only queues delivery on the main thread, so the flag
        // is already set when receivers run.
        Constants.WECHAT_AUTION_USE = "wechat_login"; //发布微信登录广播的标记
        finish();
    }


    /**
     * 手机号登录
     *
     * @param phoneNumber
     * @param password
     */
    public void phoneNumberLogin(String phoneNumber, String password) {
        // Both checks run before anything is sent; a failure shows a toast and the page stays open
        // for correction.
        if (!(MyUtils.isMobileNo(phoneNumber))) {
            ToastUtils.showShort(this, "请录入正确的手机号！");
            return;
        }

        // The bounds are inclusive: 6 and 15 characters pass, while 5 or 16 fail.
        if (password.length() < 6 || password.length() > 15) {
            ToastUtils.showShort(this, "密码长度错误，须6到15位！");
            return;
        }

        JSONObject param = new JSONObject();

        try {
            param.put("phoneNumber", phoneNumber);
            param.put("password", password);
            param.put("oprType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener's onStart shows the loading dialog and onComplete hides it first, so the
        // dialog closes on every path through onComplete.
        mCommunitySDK.phoneNumberLogin(baseContext, param, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse response) {
                try {
                    //隐藏进度条
                    LotteryUtil.dismissLoadingDialog();

                    // The dialog is already dismissed at this point, so on an error response the
                    // user stays on this page and can retry.
                    if (NetworkUtils.handleResponseComm(response)) {
                        //响应出错，不再继续处理
                        return;
                    }

                    JSONObject jsonObject = response.mJsonObject;
                    // "data" holds the user as a JSON string, which is parsed again here. A
                    // missing or malformed value throws into the outer catch, which only prints
                    // the stack trace and leaves the page open.
                    final JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                    //成功后，返回的登录用户信息
                    CommUser user = new CommUser(jsonData);
                    // The user is registered locally before the worker runs, so the worker and the
                    // later SDK login see a logged-in user.
                    LoginHelper.loginSuccess(getApplicationContext(), user, user.source);

                    SharedPreferences preferences = LingLingApplication.instance().getmSettings();
                    SharedPreferences.Editor edit = preferences.edit();
                    // These keys are written before the community login runs, so they stay set
                    // even if that login later returns a non-zero code.
                    edit.putBoolean("loginfromphone", true); //登录的标志
                    edit.putString("loginuserinfo", jsonData.toString());
                    // commit writes to disk synchronously, so the saved user info exists before
                    // the worker starts.
                    edit.commit();
                    //执行登录后的操作
                    LoginConstant.LoginWorkerListener listener = new LoginConstant.LoginWorkerListener() {
                        @Override
                        public void doAfterLogin() {

                            // This runs only when the worker calls doAfterLogin, which makes it
                            // the last step of the chain.
                            CommunitySDKImpl.getInstance().login(baseContext, new LoginListener() {
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onComplete(int stCode, CommUser commUser) {
                                    // A non-zero code returns silently: no success broadcast, no
                                    // saved phone number, and the page stays open.
                                    if (stCode != 0) {
                                        return;
                                    }
                                    LoginConstant.setLoginFromPhone(true);

                                    Intent intentb = new Intent();
                                    intentb.setAction("umeng.community.login.success");
                                    Log.d("login4","发布用户登录成功广播！");
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb);
                                    SharedPreferences loginstatus = LingLingApplication.instance().getmSettings();
                                    SharedPreferences.Editor edit2 = loginstatus.edit();
                                    // phoneNumber is the validated method parameter captured by
                                    // this inner class, so the saved number is exactly the one
                                    // that logged in.
                                    edit2.putString("loginphonenumber", phoneNumber);
                                    edit2.putBoolean("loginstatus", true);
                                    edit2.commit();

                                    // Closing comes last, after the broadcast and the settings
                                    // write, so listeners and the next visit both see the new
                                    // state.
                                    finishAfterTransition();
                                }
                            });

                        }
                    };
                    // The worker gets the application context rather than this activity.
                    LoginConstant.LoginWorker worker = new LoginConstant.LoginWorker(getApplicationContext(), listener);
                    worker.doPhoneNumberLoginWork(user);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Called before the request is made; it pairs with the dismiss in onComplete.
            @Override
            public void onStart() {
                //显示进度条
                LotteryUtil.popLoadingDialog(CustomLoginThreeActivity.this, "正在登录", "请稍候。。。");
            }
        });


    }

    public void onGotoRetrievePdClick() {  //点击忘记密码
        Intent intent = new Intent(CustomLoginThreeActivity.this, PhoneRetrievePswActivity.class);
        startActivity(intent);
        // Finishing here means pressing back on the retrieve-password page skips this login page;
        // the register and one-key handlers below do the same.
        finish();
    }

    //注册账号
    public void onGotoRegisterClick() {  //点击注册账号
        Intent intent = new Intent(CustomLoginThreeActivity.this, PhoneRegisterActivity.class);
        startActivity(intent);
        finish();
    }

    //跳转到快速登录
    public void onGotoOnekryLogin() {
        Intent pIntent = new Intent(CustomLoginThreeActivity.this, OneKeyLoginActivity.class);
        pIntent.putExtra("theme", 6);  //传递信息到6
        startActivity(pIntent);
        finish();
    }

}
