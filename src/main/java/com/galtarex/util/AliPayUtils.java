/*
 * Starts an Alipay payment from a server response and reports the outcome to the rest of the app.
 * payByPrepay reads the order string from the JSON and runs the blocking PayTask call on a new
 * thread. A success status is announced as a local broadcast, and any other status is shown as a
 * toast on the activity's UI thread. If reading the order string fails, callWebPay checks the
 * online configuration and may broadcast an offer to pay through a browser instead.
 */
package com.galtarex.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.miroren.lottery.common.util.OnlineConfig;
import com.umeng.comm.core.utils.ResFinder;

import java.util.Map;

import org.json.JSONObject;

public class AliPayUtils {
    public static void payByPrepay(final Activity context, JSONObject resultJson) {
        try {
            // Throws JSONException when the key is absent, which sends control to the catch block
            // and the web-pay fallback.
            String orderInfo = resultJson.getString("aliPayFrom");
            Log.i("orderInfo", orderInfo.toString());
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 1、构造PayTask 对象
                    PayTask alipay = new PayTask(context);
                    // 2、调用payV2方法，orderInfo即位上一步服务端返回的orderString
                    // 3、处理返回信息
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    // resultStatus =9000 支付成功
                    if ("9000".equals(result.get("resultStatus"))) {
                        // 广播支付成功消息
                        Intent intent = new Intent();
                        intent.setAction("PAY_SUCCESS");
                        LocalBroadcastManager
                                .getInstance(ResFinder.getApplicationContext())
                                .sendBroadcast(intent);
                        Log.d("DEBUG", "广播支付成功");
                    } else {
                        // 在主线程中显示支付宝返回的提示信息
                        context.runOnUiThread(() -> ToastUtils.showShort(context, result.get("memo")));
                    }
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            // Only failures raised before the thread starts reach here; exceptions inside the
            // payment thread are not caught by this block.
            e.printStackTrace();
            callWebPay(context);
        }
    }

    private static void callWebPay(Activity context) {
        try {
            String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
            if (!TextUtils.isEmpty(payConfigStr)) {
                //在线参数,充值是否转到网页
                String payErrorToWebPay = new JSONObject(payConfigStr).getString("payErrorToWebPay");
                // Any value other than the string "1" sends no prompt, and so does a missing key,
                // which throws and is only logged below.
                if ("1".equals(payErrorToWebPay)) {
                    Log.d("WXpayUtils", "支付异常，调用外部浏览器充值!");
                    Intent intent = new Intent();
                    intent.putExtra("message", "调用支付宝支付失败，是否使用浏览器充值？");
                    intent.setAction("callWebPay");
                    LocalBroadcastManager
                            .getInstance(ResFinder.getApplicationContext()).sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
