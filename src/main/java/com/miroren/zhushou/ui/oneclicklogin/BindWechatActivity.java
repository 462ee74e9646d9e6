/*
 * Shows a screen that asks the user to bind WeChat, then follows the binding through local
 * broadcasts. A tap on the button does not bind anything itself: it posts a local broadcast and
 * sets a shared Constants flag. The binding, binding_complete and binding_error broadcasts then
 * drive a loading dialog, a success toast and the closing of the screen. Receivers are registered
 * in onCreate and released in onDestroy.
 */
package com.miroren.zhushou.ui.oneclicklogin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.ToastUtils;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.util.BroadcastUtils;

public class BindWechatActivity extends Activity{

    /**
     * startAction sets this to the caller's context; because it is static, every instance shares
     * it and it outlives this activity.
     */
    protected static Context baseContext;

    private IWXAPI api;
    
    /**
     * Alpha passed to StatusBarUtil.setColor, together with opaque white.
     */
    private int barAlpha = 0;
    
    private TextView goto_bind_wechat;
    
    LinearLayout backBtn;

    /**
     * The context must be able to start activities directly, because the Intent adds no task flag.
     */
    public static void startAction(Context mContext) {
        //保存调用方的context
        baseContext = mContext;
        Intent intent = new Intent(mContext, BindWechatActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so the dark status-bar icons and the
        // white bar are applied only there.
        if (Build.VERSION.SDK_INT >= 23) {
            changeStatusBarTextImgColor(true);
            StatusBarUtil.setColor(this, 0xFFFFFFFF, barAlpha);
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        setContentView(ResFinder.getLayout("gaolat_bind_wechat"));
        // Receivers are registered before the button is wired, so they are in place before any tap
        // can start a binding.
        registerInitSuccessBroadcast();
        initView();
    }
    
    private void initView(){
    	backBtn = (LinearLayout) findViewById(R.id.backBtn);
    	goto_bind_wechat = (TextView) findViewById(R.id.goto_bind_wechat);
    	backBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
    	goto_bind_wechat.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Posts a local broadcast so another in-process component can start the WeChat
				// flow, and sets WECHAT_AUTION_USE to use_binding; progress comes back through the
				// three receivers below.
				Intent i = new Intent();
                i.setAction("umeng.community.go.bind.wechat");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
                Constants.WECHAT_AUTION_USE = "use_binding";
			}});
    }

	/**
	 * true sets only the light-status-bar flag, giving dark icons; false clears all system UI
	 * visibility flags, not just that one.
	 */
	public void changeStatusBarTextImgColor(boolean isBlack) {
		if (isBlack) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(0);
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters the three receivers from registerInitSuccessBroadcast before the superclass
		// teardown runs.
		BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mbinding);
		BroadcastUtils.unRegisterBroadcast(getApplicationContext(),
				mbindingComplete);
		BroadcastUtils
				.unRegisterBroadcast(getApplicationContext(), mbindingError);
		super.onDestroy();
	}

	/**
	 * Each action gets its own filter and receiver on the app-wide LocalBroadcastManager, so only
	 * in-process broadcasts reach this screen.
	 */
	private void registerInitSuccessBroadcast() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("binding");
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(mbinding, mIntentFilter);

		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("binding_complete");
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(mbindingComplete, mIntentFilter);

		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("binding_error");
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(mbindingError, mIntentFilter);
	}

	/**
	 * 广播接收
	 */
	private BroadcastReceiver mbinding = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("DEBUG", "CareMainFragment-广播监听到正在绑定进行中!");
			// Shows a loading dialog while binding runs; the complete and error receivers dismiss
			// it.
			LotteryUtil.popLoadingDialog(BindWechatActivity.this, getString(R.string.ssdk_instapaper_binding), "请稍候。。。");
		}
	};

	/**
	 * 广播接收
	 */
	private BroadcastReceiver mbindingComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("DEBUG", "CareMainFragment-广播监听到绑定微信成功!");
			LotteryUtil.dismissLoadingDialog();
			ToastUtils.showLong(BindWechatActivity.this, "绑定微信成功！");
			// On success the screen shows a toast and closes itself.
			finish();
		}
	};

	/**
	 * 广播接收
	 */
	private BroadcastReceiver mbindingError = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("DEBUG", "CareMainFragment-广播监听到绑定微信失败!");
			LotteryUtil.dismissLoadingDialog();
			// On failure the dialog is dismissed and the screen closes without showing any
			// message.
			finish();
		}
	};
	
	@Override
	public void onResume() {
		Log.i("BindWechatActivity", "onResume");
		super.onResume();

	}
}
