/*
 * Shows a full-screen dialog that runs a third-party login through UMShareAPI. In onCreate it
 * registers a local broadcast receiver and obtains the share API. A broadcast with action
 * umeng.community.wechat.login calls onWechat_Login, which asks UMShareAPI for WeChat user info
 * with umAuthListener as the callback. On success the listener stores the platform and a
 * Snsaccount in LoginConstant and reports the outcome through LoginListener.afterLogin. The
 * context passed in must be an Activity for the login call, and the owner must call
 * destroyReceiver to unregister the receiver.
 */
package com.miroren.zhushou.ui.gaolat;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.ToastUtils;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.constant.Snsaccount;
import com.miroren.lottery.util.GaolatUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登陆方式选择窗口
 *
 */
public class LoginDialogOne extends Dialog implements View.OnClickListener{

    private Context mContext;
    private LoginListener mLoginListener;
    /**
     * Null until onCreate runs; a login started before that throws inside login's try block and is
     * only logged.
     */
    private UMShareAPI mShareAPI = null;


    public LoginDialogOne(Context context, LoginListener lis) {
        super(context, R.style.umeng_comm_dialog_fullscreen);
        mContext = context;
        mLoginListener=lis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareView();
        registerInitSuccessBroadcast();
        mShareAPI = UMShareAPI.get(LingLingApplication.instance());
    }

    private void prepareView() {
        //首先判断当前时区
        GaolatUtil.isCorrectTime();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    private void onWechat_Login(){
        login(SHARE_MEDIA.WEIXIN);
    }

    /**
     * Opens the phone login screen with the same "2" argument that PhoneRegisterActivity uses,
     * then closes this dialog.
     */
    private void onPhone_Login(){
        CustomLoginThreeActivity.startAction(mContext, "2");
        this.dismiss();
    }

    /**
     * Launches a WeChat mini program whose username and path come from Constants; any exception
     * from the SDK is printed and swallowed, so the caller gets no failure signal.
     */
    private void bindPhoneNumber(){
        try {
            String appId = "YOUR_WECHAT_APP_ID";
            IWXAPI api = WXAPIFactory.createWXAPI(ResFinder.getApplicationContext(), appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = Constants.BINDING_PHONE_MINI_GRAM_USERNAME; // 填小程序原始id
            req.path = Constants.BINDING_PHONE_MINI_GRAM_PATH;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0; // 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void login(SHARE_MEDIA platform) {
        try {
            // The cast throws ClassCastException if the dialog was built with a non-Activity
            // context; it is caught and logged.
            mShareAPI.getPlatformInfo((Activity) mContext, platform, umAuthListener);
        } catch (Exception e) {
            Log.w("Login Execption",e.getMessage());
        }
        // The dialog is dismissed whether or not the request started; the auth result arrives
        // later through umAuthListener, which keeps using mContext and mLoginListener.
        dismiss();
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtils.showShort(mContext,"授权成功");
            try {
                LoginConstant.setCurrentLoginPlatform(platform.toString());
                // The current account is cleared first, so if building Snsaccount throws, it stays
                // null and afterLogin is called with false.
                LoginConstant.setCurrentLoginSnsAccount(null);
                // Each successful auth appends to the shared LoginConstant.debugString, so it
                // grows across logins.
                String debugStringtmp = "1" + ":" + "授权成功：" + platform;
                LoginConstant.debugString = LoginConstant.debugString + debugStringtmp;

                Snsaccount snsaccount = new Snsaccount(platform, data);
                LoginConstant.setCurrentLoginSnsAccount(snsaccount);
                mLoginListener.afterLogin(platform, true);
                dismiss();
            }
            catch (Exception e)
            {
                Log.w("Login Execption", e);
                LoginConstant.setCurrentLoginSnsAccount(null);
                mLoginListener.afterLogin(platform, false);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort(mContext,"授权失败");
            // Errors report false but leave LoginConstant untouched, so a previously stored
            // platform and account stay set.
            mLoginListener.afterLogin(platform, false);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // A cancel only shows a toast; afterLogin is not called, so the listener is not told
            // about it.
            ToastUtils.showShort(mContext,"取消授权");
        }
    };


    /**
     * Starts a WeChat login for every broadcast with the registered action.
     */
    private BroadcastReceiver onWechatLogin = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String oprType = intent.getStringExtra("oprType");
            //登录
            onWechat_Login();
        }
    };

    /**
     * 注册接收微信登录的广播
     */
    private void registerInitSuccessBroadcast() {
        // Registered with the application context through LocalBroadcastManager, so only
        // broadcasts sent in-process through that manager reach onWechatLogin.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("umeng.community.wechat.login");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(onWechatLogin,
                intentFilter);
    }

    /**
     * Must be called by the dialog's owner, since nothing in the dialog unregisters the receiver
     * itself; until then the receiver keeps a reference to this dialog. Failures are printed and
     * ignored.
     */
    public void destroyReceiver() {
        try {
            BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), onWechatLogin);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
