/*
 * Copies the server's WeChat prepay JSON into string fields for a PayReq; any missing key becomes
 * an empty string.
 */
package com.galtarex.util;

import org.json.JSONObject;

/**
 * 服务器下单返回的微信预支付信息
 */
public class PrepayIdInfo {
	public String appid;
	public String partnerid;
	public String prepayid;
	public String packageValue;
	public String noncestr;
	public String timestamp;
	public String sign;

	public PrepayIdInfo(JSONObject json) {
		appid = json.optString("appid");
		partnerid = json.optString("partnerid");
		prepayid = json.optString("prepayid");
		// The package value falls back to Sign=WXPay when the key is absent.
		packageValue = json.optString("package", "Sign=WXPay");
		noncestr = json.optString("noncestr");
		timestamp = json.optString("timestamp");
		sign = json.optString("sign");
	}
}
