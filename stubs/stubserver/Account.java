// Replacement server (a stand-in) for the app's own servers: the video line's account server.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The video line's account server (AccountApi), on the same accounts as the community server. Requests are POSTs
 * to account/… with a JSON (or form) body; the logged-in user's token goes as "access_token" (body or query).
 * Success is err_code 200, failure another code with err_msg:
 * <ul>
 * <li>account/config {appid, version}: {version, configItems [{key, value}]} when newer: webServerUrl (this server's
 * account/), serviceUrl (the customer-service page, the config's feadbackurl), updateSetting (the config's), the
 * discovery links as discLinkConfig and, with a picture each, opened in the app, discMiddleLinkConfig;</li>
 * <li>account/sendVerifiCode {phoneNumber, name, oprType 0 sign-up | 1 reset}: the SMS code (see StubServer.smsCode);</li>
 * <li>account/register {phoneNumber, name, phoneVerifiCode, password}, account/resetPassword {phoneNumber,
 * phoneVerifiCode, password};</li>
 * <li>account/login {phoneNumber, password} or {encrypted_data}: the user as "data" and at top level (id,
 * access_token, name, …);</li>
 * <li>account/userData, account/accountInfo: "data" the user with goldCoinAmount, goldBeanAmount (hundredths),
 * couponCount and seq (the user's number);</li>
 * <li>account/checkUpdate {userId}: result false (no newer version); account/cancel: deletes the caller's account.</li>
 * </ul>
 */
final class Account {

    private Account() {
    }

    static Object handle(StubServer.Call call) {
        String path = call.path.substring("/account/".length());
        JSONObject answer;
        switch (path) {
            case "config": {
                JSONObject config = StubServer.seed.getJSONObject("config");
                JSONArray items = new JSONArray();
                if (call.intParam("version", 0) < config.getIntValue("version")) {
                    JSONObject values = config.getJSONObject("items");
                    JSONArray links = values.getJSONArray("discLinkConfigNew");
                    JSONArray middle = new JSONArray();
                    for (Object link : links) {
                        middle.add(StubServer.copy((JSONObject) link).fluentPut("showType", "inAppWeb")
                                .fluentPut("iconUrl", StubServer.baseUrl() + "pics/disc" + middle.size() + ".png"));
                    }
                    String[] served = {"webServerUrl", StubServer.baseUrl() + "account/", "serviceUrl", values.getString("feadbackurl"),
                            "updateSetting", values.getString("updatesetting"), "discLinkConfig", links.toJSONString(),
                            "discMiddleLinkConfig", middle.toJSONString()};
                    for (int i = 0; i < served.length; i += 2) {
                        items.add(new JSONObject().fluentPut("key", served[i]).fluentPut("value", served[i + 1]));
                    }
                }
                return StubServer.ok().fluentPut("err_code", 200).fluentPut("version", config.getString("version")).fluentPut("configItems", items);
            }
            case "checkUpdate":
                return StubServer.ok().fluentPut("err_code", 200).fluentPut("result", false);
            case "sendVerifiCode":
                call.path = "/web/user/getPhoneVerifiCode";
                break;
            case "register":
            case "resetPassword":
                call.params.put("oprType", path.equals("register") ? "0" : "2");
                call.path = "/web/user/checkPhoneVerifiCode";
                break;
            case "login":
                call.params.put("oprType", "1");
                call.params.remove("phoneVerifiCode");
                call.path = call.param("encrypted_data").isEmpty() ? "/web/user/checkPhoneVerifiCode" : "/v2/user/login";
                break;
            case "userData":
            case "accountInfo":
            case "cancel":
                call.path = path.equals("cancel") ? "/account/cancel" : "/web/user/getUserInfo";
                break;
            default:
                return null;
        }
        answer = (JSONObject) Community.handle(call);
        if (answer.getIntValue("err_code") == 0) {
            answer.put("err_code", 200);
            JSONObject data = answer.getJSONObject("data");
            if (path.equals("login")) {
                data = data == null ? StubServer.copy(answer) : data;
                answer.fluentPut("data", data).fluentPut("id", data.getString("id")).fluentPut("access_token", data.getString("access_token"));
            } else if (data != null && !path.equals("register")) {
                JSONObject user = Community.findUser(data.getString("id"));
                data.fluentPut("goldCoinAmount", user.getIntValue("coins") * 100).fluentPut("goldBeanAmount", 0).fluentPut("couponCount", "0")
                        .fluentPut("seq", user.getString("id"));
            }
        }
        return answer;
    }
}
