/*
 * Runs a one-tap phone-number login. onCreate reads a UI type from the "theme" extra, builds the
 * token listener and verify helper, applies the auth-page config and requests a login token. A
 * successful token goes to getResultWithToken, which exchanges it on the server for user data,
 * saves that data to shared preferences, logs into the community SDK and broadcasts success. A
 * failed token closes the page, and for most result codes it also broadcasts a request for another
 * login type. sdkInit must run before BaseUIConfig.init and oneKeyLogin, because both use the
 * helper and listener it creates.
 */
package com.miroren.zhushou.ui.oneclicklogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.oneclicklogin.config.AuthPageConfig;
import com.miroren.zhushou.ui.oneclicklogin.config.BaseUIConfig;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录接入
 * @title 一键登录
 */



public class OneKeyLoginActivity extends Activity {

    private static final String TAG = OneKeyLoginActivity.class.getSimpleName();
    protected CommunitySDK mCommunitySDK;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private ProgressDialog mProgressDialog;
    private AuthPageConfig mUIConfig;
    private Constant.UI_TYPE mUIType;
    private UMTokenResultListener mTokenResultListener;
    /**
     * Static holder for the application context, assigned in onCreate and used by the server
     * exchange and the SDK login in getResultWithToken.
     */
    protected static Context baseContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //从上个页面获取需要获取的UI类型
        mUIType = Constant.UI_TYPE.values()[getIntent().getIntExtra("theme", 0)];
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        baseContext=getApplicationContext();
        setContentView(R.layout.activity_login);
        //初始化sdk
        sdkInit();
        // Needs sdkInit to have run first, because the helper passed here is created there.
        mUIConfig = BaseUIConfig.init(mUIType, this, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }

    public void sdkInit() {
        // Both token callbacks land here, and hideLoadingDialog in each closes the spinner that
        // getLoginToken opened.
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                hideLoadingDialog();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // The two code checks are independent. Code 600001, which is logged as the
                    // auth page opening, closes this host activity while the SDK page stays up.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + s);
                        finish();
                    }

                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功");
                        getResultWithToken(tokenRet.getToken());
                        // The UI config is released only after the token exchange has started, and
                        // the exchange finishes asynchronously.
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String s) {
                Log.e(TAG, "获取token失败：" + s);
                hideLoadingDialog();
                // The SDK login page is closed before parsing, so it closes even if parsing the
                // result throws.
                mPhoneNumberAuthHelper.quitLoginPage();

                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    }else{
                        finish();
                        Intent intentb = new Intent();
                        intentb.putExtra("type", "5");
                        intentb.setAction("umeng.community.other.login");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mUIConfig.release();
            }
        };

        //获取token实例
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mTokenResultListener);
        //设置sdk秘钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(Constants.umeng_uniqueKey);
    }

    //配置授权页并获取token
    private void oneKeyLogin() {
        // The helper is fetched again with the application context and the same listener, and this
        // replaces the reference set in sdkInit before the page is configured.
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mUIConfig.configAuthPage();
        //唤起登录页
        getLoginToken(5000);
    }

    /**
     * 通过SDK获取登录Token，结果回调到TokenListener中
     * @param timeOut 拉起授权页超时时间
     */

    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
       showLoadingDialog("加载中...");
    }

    /**
     * 用运营商接口返回的token去服务端换取手机信息
     * @param token 运营商接口返回的token
     */
    public void getResultWithToken(String token) {
        // The server request body holds a single field, "token".
        JSONObject param=new JSONObject();
        try {
            param.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCommunitySDK.getPhoneNumberVerify(baseContext, param, new Listeners.SimpleFetchListener<JsonResponse>() {
            public void onComplete(JsonResponse response) {
                try {
                    LotteryUtil.dismissLoadingDialog();
                    mPhoneNumberAuthHelper.quitLoginPage();

                    // When handleResponseComm returns true the response is treated as handled, so
                    // nothing is saved and the activity stays open.
                    if (NetworkUtils.handleResponseComm(response)) {
                        return;
                    }
                    // 保存获取到的登陆信息
                    JSONObject resultJson = response.mJsonObject;
                    // CommUser is built from the whole result object, and the same object is later
                    // read for phone number, unionId and password.
                    final CommUser user = new CommUser(resultJson);

                    //用户信息保存到spf
                    LoginHelper.loginSuccess(getApplicationContext(), user, user.source);
                    // This first save happens before the SDK login runs, so these two keys are
                    // written even if that login later fails.
                    SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                    editor.putBoolean("loginfromphone", true);
                    editor.putString("loginuserinfo", resultJson.toString());
                    editor.commit();

                    //sdk登录
                    LoginConstant.LoginWorkerListener listener=new LoginConstant.LoginWorkerListener() {
                        @Override
                        public void doAfterLogin() {
                            CommunitySDKImpl.getInstance().login(baseContext, new LoginListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onComplete(int stCode, CommUser userInfo) {
                                    // A nonzero status ends here, with no success broadcast, no
                                    // credential save and no finish.
                                    if (stCode != 0) {
                                        return;
                                    }
                                    //发送登录成功广播
                                    LoginConstant.setLoginFromPhone(true);
                                    Intent intentb = new Intent();
                                    intentb.setAction("umeng.community.login.success");
                                    Log.d("login3","发布用户登录成功广播！");
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb);

                                    //保存用户登录信息
                                    SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                                    // optString gives "" for any key missing from the response, so
                                    // absent fields are stored as empty strings rather than
                                    // skipped.
                                    editor.putString("loginphonenumber", resultJson.optString("phoneNumber"));
                                    editor.putString("loginunionid", resultJson.optString("unionId"));
                                    editor.putString("loginpassword", resultJson.optString("password"));
                                    editor.putBoolean("loginstatus", true);
                                    editor.commit();
                                    finishAfterTransition();
                                }
                            });
                        }
                    };
                    LoginConstant.LoginWorker loginWorker=new LoginConstant.LoginWorker(getApplicationContext(),listener);
                    loginWorker.doPhoneNumberLoginWork(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // The LotteryUtil dialog shown here is dismissed at the top of onComplete.
                LotteryUtil.popLoadingDialog(OneKeyLoginActivity.this, "正在登录", "请稍候。。。");
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            //授权页返回的resultCode不为1时关闭页面
            if (resultCode != 1) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mUIConfig is always assigned in onCreate before the first onResume, so this call needs
        // no null check.
        mUIConfig.onResume();
    }

    public void showLoadingDialog(String hint) {
        // A single dialog is created lazily and reused. Each call only changes the message and
        // shows it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(hint);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        // If no dialog has been created yet, this method does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


}
