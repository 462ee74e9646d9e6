/*
 * Starts a WeChat payment from the server's prepay JSON, and falls back to callWebPay when WeChat
 * cannot be opened or anything throws. The fallback only sends a local broadcast, and only when
 * the online payConfig allows it; whatever receives that broadcast decides what happens next.
 */
package com.galtarex.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miroren.lottery.common.util.OnlineConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.comm.core.utils.ResFinder;

import org.json.JSONObject;

/**
 * 微信支付: 用服务器下单返回的预支付信息拉起微信, 结果由 WXPayEntryActivity 接收。
 */
public class WXpayUtils {
    public static void payByPrepay(final Activity context, JSONObject resultJson) {
        try {
            PrepayIdInfo paybean = new PrepayIdInfo(resultJson);
            IWXAPI api = WXAPIFactory.createWXAPI(context, paybean.appid);
            // The app id is registered with WeChat before the request is sent.
            api.registerApp(paybean.appid);
            PayReq req = new PayReq();
            req.appId = paybean.appid;
            req.partnerId = paybean.partnerid;
            req.prepayId = paybean.prepayid;
            req.packageValue = paybean.packageValue;
            req.nonceStr = paybean.noncestr;
            req.timeStamp = paybean.timestamp;
            req.sign = paybean.sign;
            // 未安装微信等原因拉不起支付时, 与支付宝一样按在线参数转到浏览器充值
            if (!api.sendReq(req)) {
                ToastUtils.showShort(context, "调用微信支付失败");
                callWebPay();
            }
        } catch (Exception e) {
            // A thrown exception, for example from a null resultJson, skips the toast and goes
            // straight to the fallback.
            e.printStackTrace();
            callWebPay();
        }
    }

    private static void callWebPay() {
        try {
            String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
            if (!TextUtils.isEmpty(payConfigStr)
                    && "1".equals(new JSONObject(payConfigStr).getString("payErrorToWebPay"))) {
                Log.d("WXpayUtils", "支付异常，调用外部浏览器充值!");
                Intent intent = new Intent();
                intent.putExtra("message", "调用微信支付失败，是否使用浏览器充值？");
                intent.setAction("callWebPay");
                LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
