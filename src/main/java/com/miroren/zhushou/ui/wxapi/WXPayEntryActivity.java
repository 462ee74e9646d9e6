/*
 * Receives the result of a WeChat Pay request that the WeChat SDK routes to this activity and
 * shows a toast for the outcome. On success it tells the rest of the app through a local broadcast
 * with the action PAY_SUCCESS. onCreate and onNewIntent both hand the incoming intent to the same
 * IWXAPI instance, which then calls back onResp. On a payment error the code may send a second
 * local broadcast asking the app to offer a browser top-up, depending on the online payConfig
 * setting.
 */
package com.miroren.zhushou.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.ToastUtils;
import com.miroren.lottery.common.util.OnlineConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.constants.Constants;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        
    	// Created once per activity instance and reused by onNewIntent, so onCreate must run
    	// before any new intent is handled.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest payment callback
		// instead of the one that launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + ",errStr="+resp.errStr+",openId="+resp.openId+",transaction="+resp.transaction+",str="+resp.toString());
		
		// Only pay responses close the activity; any other response type shows a toast and leaves
		// it open.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode) {
			// errCode 0 is success, -1 is a general error and -2 is a user cancel; any other code
			// closes the activity without a message.
			case 0:
				ToastUtils.showShort(this, "支付成功");
                Intent intent = new Intent();
                intent.setAction("PAY_SUCCESS");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
				break;
			case -1:
				Log.d(TAG, "发生错误\t可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
				ToastUtils.showShort(this, "发生错误\t可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
				checkCallWebPay();
				break;
			case -2:
				ToastUtils.showShort(this, "用户取消支付");
				break;
			default:
				break;
			}
			finish();
		}else{
			ToastUtils.showShort(this, "请使用微信支付");
		}
	}

	/**
	 * 检验是否调用外部浏览器充值功能
	 */
	private void checkCallWebPay() {
		try {
			// Expects JSON such as {"payErrorToWebPay":"1"}. An empty or missing value skips the
			// broadcast, and a missing key makes getString throw, which the catch below absorbs,
			// so onResp still reaches finish().
			String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig",null);
			if(!TextUtils.isEmpty(payConfigStr)) {
				JSONObject payConfigJsonObj = new JSONObject(payConfigStr);
				final String payErrorToWebPay = payConfigJsonObj.getString("payErrorToWebPay");
				if("1".equals(payErrorToWebPay)) {
					Log.d("WXpayUtils","支付异常 调用外部浏览器充值!PAY_OPRATION="+ Constants.PAY_OPRATION);

					Intent intentb = new Intent();
					// Receivers get the prompt text under the extra "message" and decide whether
					// to show it.
					intentb.putExtra("message", "调用微信支付失败，是否使用浏览器充值？");
					intentb.setAction("callWebPay");
					LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
