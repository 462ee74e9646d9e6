/*
 * Full-screen dialog that offers sign-in through the social SDK's SINA, QQ and WEIXIN platforms,
 * phone-number login, and a button that opens a WeChat mini program for binding a phone. Platform
 * buttons go through login, which asks UMShareAPI for the user's platform info. On success
 * umAuthListener stores the platform and a Snsaccount built from the returned map in
 * LoginConstant, reports to the LoginListener and closes the dialog. login casts the context to
 * Activity, and mShareAPI is only set in onCreate, so platform login works once the dialog has
 * been created from an Activity.
 */
package com.miroren.zhushou.ui.gaolat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginDialog extends Dialog implements View.OnClickListener{

	/**
	 * Stays null until onCreate runs.
	 */
	private UMShareAPI mShareAPI = null;
	private Context mContext;
	
	private LoginListener mLoginListener;

	public LoginDialog(Context context, LoginListener listener) {
		// The full-screen style comes from the community library's R, while layouts and ids come
		// from the app's R.
		super(context, R.style.umeng_comm_dialog_fullscreen);
		mContext = context;
		mLoginListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
		mShareAPI = UMShareAPI.get(LingLingApplication.instance());
	}
	
	private void prepareView() {
		setContentView(com.miroren.zhushou.ui.R.layout.gaolat_comm_login_dialog);
		View view = findViewById(com.miroren.zhushou.ui.R.id.login_back_btn);
		view.setOnClickListener(this);
		view = findViewById(com.miroren.zhushou.ui.R.id.sina_platform_btn);
		view.setOnClickListener(this);
        view = findViewById(com.miroren.zhushou.ui.R.id.qq_platform_btn);
        view.setOnClickListener(this);
        view = findViewById(com.miroren.zhushou.ui.R.id.weixin_platform_btn);
        view.setOnClickListener(this);
        view = findViewById(com.miroren.zhushou.ui.R.id.phone_platform_btn);
        view.setOnClickListener(this);

		view = findViewById(com.miroren.zhushou.ui.R.id.bindPhoneNumber);
		view.setOnClickListener(this);
		
		GaolatUtil.isCorrectTime();
	}

	@Override
    public void onClick(View view) {
	    int resId = view.getId();
		if(resId == com.miroren.zhushou.ui.R.id.login_back_btn) {
		    dismiss();
		} else if(resId == com.miroren.zhushou.ui.R.id.sina_platform_btn){
	        onSina_Login();
        } else if(resId == com.miroren.zhushou.ui.R.id.qq_platform_btn){
	        onQQ_Login();
        } else if(resId == com.miroren.zhushou.ui.R.id.weixin_platform_btn){
	        onWechat_Login();
		} else if(resId == com.miroren.zhushou.ui.R.id.phone_platform_btn){
			onPhone_Login();
        } else if(resId == com.miroren.zhushou.ui.R.id.bindPhoneNumber) {
            bindPhoneNumber();
        }
	}


	/**
	 * 新浪微博登录
	 */
	private void onSina_Login() {
	    login(SHARE_MEDIA.SINA);
	}


	/**
	 * QQ登录
	 */
	private void onQQ_Login() {
	    login(SHARE_MEDIA.QQ);
	}


	/**
	 * 微信登录
	 */
	private void onWechat_Login() {
	    login(SHARE_MEDIA.WEIXIN);
	}

	/**
	 * Starts the phone login screen, passing "2", and closes the dialog without calling
	 * mLoginListener.
	 */
	private void onPhone_Login() {
		//手机号码登录
		CustomLoginThreeActivity.startAction(mContext,"2");
		dismiss();
	}

	/**
	 * Opens the release build of a mini program whose user name and path come from Constants; any
	 * SDK exception is printed and the dialog stays open.
	 */
	private void bindPhoneNumber() {
        try {
            String appId = "YOUR_WECHAT_APP_ID";
            IWXAPI api = WXAPIFactory.createWXAPI(ResFinder.getApplicationContext(), appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = Constants.BINDING_PHONE_MINI_GRAM_USERNAME;
            req.path = Constants.BINDING_PHONE_MINI_GRAM_PATH;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * A context that is not an Activity fails the cast inside the try and is only logged; the
	 * listener is not called in that case.
	 */
	private void login(SHARE_MEDIA platform) {
	    try {
	        mShareAPI.getPlatformInfo((Activity) mContext, platform, umAuthListener);
	    } catch (Exception e) {
	        Log.w("Login Execption", e.getMessage());
	    }
	}

	/**
	 * Callback for getPlatformInfo; only onComplete and onError reach mLoginListener.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtils.showShort(mContext, "\u6388\u6743\u6210\u529f");
		    try {
		        LoginConstant.setCurrentLoginPlatform(platform.toString());
                // Clearing the account first means that if building the Snsaccount throws, no
                // earlier account stays set; the empty catch then leaves the dialog open and the
                // listener uncalled.
                LoginConstant.setCurrentLoginSnsAccount(null);
                String str;
                str = "1:\u6388\u6743\u6210\u529f\uff1a" + platform;

                // Each successful authorization appends another entry to the shared debug string.
                LoginConstant.debugString += str;

                LoginConstant.setCurrentLoginSnsAccount(new Snsaccount(platform, data));
                mLoginListener.afterLogin(platform, true);
                dismiss();
            } catch (Exception e) {
            }

        }

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			ToastUtils.showShort(mContext, "\u6388\u6743\u5931\u8d25");
			mLoginListener.afterLogin(platform, false);
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling only shows a toast; the listener is not called and the dialog stays open.
            ToastUtils.showShort(mContext, "\u53d6\u6d88\u6388\u6743");
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};


}
