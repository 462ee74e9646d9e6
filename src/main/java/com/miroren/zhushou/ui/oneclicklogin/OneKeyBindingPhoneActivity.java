/*
 * Binds a phone number to the logged-in community user with Umeng one-click verification. onCreate
 * reads the UI type, builds the token listener and helper in sdkInit, builds the auth page config,
 * and then requests a token with a 5000 ms timeout. When the token succeeds, the password held in
 * shared static Constants fields is checked. The token, trimmed password and user id then go to
 * bindingPhoneNumberByToken. If the server accepts, the returned phone number is saved in settings
 * and the activity finishes.
 */
package com.miroren.zhushou.ui.oneclicklogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galtarex.util.ToastUtils;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.oneclicklogin.config.AuthPageConfig;
import com.miroren.zhushou.ui.oneclicklogin.config.BaseUIConfig;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyBindingPhoneActivity extends Activity{

    private static final String TAG = OneKeyBindingPhoneActivity.class.getSimpleName();
    protected static Context baseContext;

    //SDK的API
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    private AuthPageConfig mUIConfig;
    
    private Constant.UI_TYPE mUIType;
    //社区SDK对象
    protected CommunitySDK mCommunitySDK;
    private ProgressDialog mProgressDialog;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme extra is used as an index into UI_TYPE, with 0 as the default; a value outside
        // the enum's range throws ArrayIndexOutOfBoundsException.
        mUIType = Constant.UI_TYPE.values()[getIntent().getIntExtra("theme", 0)];
    	
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        baseContext = this.getApplicationContext();
        setContentView(R.layout.activity_login);
        // sdkInit must run before BaseUIConfig.init, which receives mPhoneNumberAuthHelper and
        // would otherwise get null.
        sdkInit();
        mUIConfig = BaseUIConfig.init(mUIType, this, mPhoneNumberAuthHelper);
        oneKeyLogin();
        // Clears the password fields that the token callback checks; level 1 does not pass the
        // strength check.
        Constants.SET_PASSWORD = "";
    	Constants.SET_AFFIRM_PSAAWORD = "";
    	Constants.SET_PASSWORD_CHECK_LEVEL = 1;
    }

    public void sdkInit() {
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
            	hideLoadingDialog();
            	try {
            		final  UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // Code 600001 only logs that the auth page opened; only 600000 goes on to the
                    // password checks, and any other code does nothing here.
                    if("600001".equals(tokenRet.getCode())){
                    	Log.i("TAG","唤起授权页成功："+ s);
                    } 
            		
                    if("600000".equals(tokenRet.getCode())){
                    	// The checks run in order: a non-blank password, a matching confirmation,
                    	// then a strength level above 1. Each failure shows a toast, hides the
                    	// page's login spinner and returns so the user can retry. Example:
                    	// password abc123, confirmation abc123 and level 2 reach
                    	// getResultWithToken with abc123.
                    	if(TextUtils.isEmpty(Constants.SET_PASSWORD.trim())){
                    		ToastUtils.showLong(OneKeyBindingPhoneActivity.this, "请设置手机号登录密码！");
                    		mPhoneNumberAuthHelper.hideLoginLoading();
                    		return;
                    	}else{
                    		if(!Constants.SET_PASSWORD.equals(Constants.SET_AFFIRM_PSAAWORD)){
                    			ToastUtils.showLong(OneKeyBindingPhoneActivity.this, "两次录入密码必须一致！");
                    			mPhoneNumberAuthHelper.hideLoginLoading();
                    			return;
                    		}else{
                    			if(Constants.SET_PASSWORD_CHECK_LEVEL <= 1){
                    				ToastUtils.showLong(OneKeyBindingPhoneActivity.this, "密码强度不足，须包含数字和字母，至少6个字符！");
                    				mPhoneNumberAuthHelper.hideLoginLoading();
                    				return;
                    			}else{
                    				getResultWithToken(tokenRet.getToken(),Constants.SET_PASSWORD.trim());
                    				// The page config is released once the token has been handed
                    				// off.
                    				mUIConfig.release();
                    				return;
                    			}
                    		}
                    	}
                    }
            	} catch (Exception e) {
            		// If the token JSON is malformed, the error is only printed and the page stays
            		// as it is.
            		e.printStackTrace();
            	}
            }

            @Override
            public void onTokenFailed(String s) {
                // A failed token shows a toast, hides the dialog and ends the activity.
                Log.e(TAG, "获取token失败：" + s);
                ToastUtils.showLong(OneKeyBindingPhoneActivity.this, "获取token失败！");
                hideLoadingDialog();
                OneKeyBindingPhoneActivity.this.finish();
            }
        };
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.setAuthSDKInfo(Constants.umeng_uniqueKey);//初始化把信息就行传入
    }

    private void oneKeyLogin() {
    	// Gets the helper again with the application context and the same listener, replacing the
    	// one from sdkInit; configAuthPage runs before the token request so the page opens with
    	// the configured UI.
    	mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mUIConfig.configAuthPage();
        getLoginToken(5000);
    }
    
    /**
     * 调用一键登录接口获取token
     */
    public void getLoginToken(int timeOut){
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
        // Both token callbacks hide this dialog.
        showLoadingDialog("加载中...");
    }

     /**
     * 成功获取到token以后调用
     */
    public void getResultWithToken(String token,String password){
        //传入token时开发者后台通过服务端获取手机号码逻辑
        JSONObject param = new JSONObject();
        try {
        	param.put("token",token);
        	param.put("password",password);
        	// Binding needs a logged-in user id; without one, loginfromphone is set to false and
        	// the method returns before any network call.
        	String loginUserId = CommConfig.getConfig().loginedUser.id;
    	   	if(TextUtils.isEmpty(loginUserId)){
    	   		LingLingApplication.instance().getmSettings().edit().putBoolean("loginfromphone",false).apply();
    	   		return;
    	   	}else{
    	   		param.put("uid", loginUserId);
    	   	}
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCommunitySDK.bindingPhoneNumberByToken(baseContext,param, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onComplete(JsonResponse response) {
                try {
                	// The loading dialog and the auth page close before the response is checked,
                	// so an error result still leaves the page shut.
                	LotteryUtil.dismissLoadingDialog();
                	mPhoneNumberAuthHelper.quitLoginPage();//关闭验证页面
                	if(NetworkUtils.handleResponseComm(response)) return;
                	JSONObject resultJson = response.mJsonObject;
 	                // Only the literal failse counts as failure; any other result value is treated
 	                // as success, and a missing result key throws and is caught below.
 	                if("failse".equals(resultJson.getString("result"))){
 	                	ToastUtils.showLong(OneKeyBindingPhoneActivity.this, resultJson.getString("message"));
 	            		mPhoneNumberAuthHelper.hideLoginLoading();
 	                }else{
 	                	SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
 	    	        	// optString stores an empty string when phoneNumber is absent.
 	    	        	editor.putString("loginphonenumber", resultJson.optString("phoneNumber"));
 	    	        	editor.apply();
 	                	ToastUtils.showLong(OneKeyBindingPhoneActivity.this, "绑定成功！");
 	                	mPhoneNumberAuthHelper.quitLoginPage();
 	                	OneKeyBindingPhoneActivity.this.finish();
 	                }                
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
   
	@Override
	protected void onResume() {
		super.onResume();
		mUIConfig.onResume();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // For request 1002, any result code other than 1 closes this activity.
	    if(requestCode==1002&&resultCode!=1){
	    	this.finish();
	    }
	}
	
    /**
     * loading dialog
     */
    public void showLoadingDialog(String msg) {
        // The dialog is created once and reused; later calls only update the message and show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        // Does nothing if no dialog has been created yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

	
}
