// Replacement server (a stand-in) for the app's own servers: pay, VIP and coins, which always answer unpaid.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Pay, VIP and coins (v2/vip/…, v2/pay/…): nobody has paid. No user is a VIP or holds coins or coupons unless a test
 * calls {@link StubServer#setPaid} or {@link StubServer#giveCoupons}; every order (VIP, monthly pass, coins, tip, paid
 * post) fails, so nothing is ever bought, billed or spent.
 */
final class Pay {

    private Pay() {
    }

    static Object handle(StubServer.Call call) {
        JSONObject me = Community.caller(call);
        String path = call.path.substring(1);
        if (path.startsWith("v2/vip/getUserPurchase")) {
            return Community.handle(call);
        }
        if (me == null) {
            return StubServer.error(20001, "未登录");
        }
        int role = me.getIntValue("vipRoleId");
        switch (path) {
            case "v2/vip/checkUserIsVip":
                return StubServer.ok().fluentPut("data", vipInfo(me)).fluentPutAll(vipInfo(me));
            case "v2/vip/getMyPermissions": {
                JSONArray roles = new JSONArray();
                if (role > 0) {
                    roles.add(new JSONObject().fluentPut("roleId", String.valueOf(role)).fluentPut("roleName", roleName(role))
                            .fluentPut("status", 0).fluentPut("startTime", me.getString("vipStartTime")).fluentPut("endTime", vipEnd(me)));
                }
                return StubServer.ok().fluentPut("userJson", new JSONObject().fluentPut("statusStr", role > 0 ? roleName(role) + "会员" : "普通用户")
                        .fluentPut("permissionStr", "")).fluentPut("userRoleList", roles);
            }
            case "v2/vip/getVipConfigInfo": {
                JSONArray list = new JSONArray();
                for (Object o : StubServer.seed.getJSONArray("vipRoles")) {
                    if (((JSONObject) o).getIntValue("roleId") <= 4) {
                        list.add(o);
                    }
                }
                return StubServer.ok().fluentPut("vipConfigList", list);
            }
            case "v2/vip/getVipRoleList": {
                JSONObject wanted = roleConfig(call.intParam("roleId", 1));
                return wanted == null ? StubServer.error(30001, "会员类型不存在")
                        : StubServer.ok().fluentPut(wanted.getIntValue("roleId") == 5 ? "masterMonthly" : "vipRoleJson", wanted);
            }
            case "v2/vip/getBuyVipOffsetTotalFee":
                return StubServer.ok().fluentPut("offsetTotalFee", offset(me, call.intParam("roleId", 0)).toPlainString());
            case "v2/vip/getUserAccountInfo":
                return StubServer.ok().fluentPut("gold_coin_amount", me.getIntValue("coins")).fluentPut("gold_bean_amount", 0)
                        .fluentPut("coupon_id_list", me.containsKey("coupons") ? me.getJSONArray("coupons").toJSONString() : "[]").fluentPut("payShowType", "");
            case "v2/vip/getUserCouponList":
                return StubServer.ok().fluentPut("zcCouponList", new JSONArray()).fluentPut("syCouponList", new JSONArray())
                        .fluentPut("gqCouponList", new JSONArray());
            case "v2/vip/getFavourableActivityConfigInfo":
                // no promotion runs: no gift for any top-up amount
                return StubServer.ok().fluentPut("activityDetailsConfig", new JSONArray());
            case "v2/vip/getUserBill":
                return StubServer.ok().fluentPut("userBillList", new JSONArray());
            case "v2/vip/getUserBillByMonth":
                return StubServer.ok().fluentPut("monthIncome", "0.00").fluentPut("monthSpending", "0.00");
            case "v2/vip/getUserBillDetailById":
                return StubServer.error(30002, "账单不存在");
            case "v2/vip/getMyConsumption":
                return StubServer.ok().fluentPut("userConsumptionList", new JSONArray());
            case "v2/vip/getLookMyFeed":
                return StubServer.ok().fluentPut("userThepaidfeedPurchaseRecordList", new JSONArray());
            case "v2/vip/userBuyThePaidFeedWithWxPay":
            case "v2/pay/userTopUpGoldCoin":
            case "v2/pay/userBuyVip":
            case "v2/pay/userReward":
                return StubServer.ok().fluentPut("resultCode", "FAIL").fluentPut("errCodeDes", "支付未开通")
                        .fluentPut("responseMessage", "支付未开通");
            default:
                return null;
        }
    }

    /** A user's VIP state as getUserInfo and checkUserIsVip give it. */
    static JSONObject vipInfo(JSONObject user) {
        int role = user.getIntValue("vipRoleId");
        return new JSONObject().fluentPut("isVipUser", role > 0 && role <= 4).fluentPut("vipRoleId", role <= 4 ? role : 0)
                .fluentPut("vipRoleName", role <= 4 ? roleName(role) : "").fluentPut("vipStartTime", role > 0 ? user.getString("vipStartTime") : "")
                .fluentPut("vipEndTime", role > 0 ? vipEnd(user) : "");
    }

    /**
     * What an upgrade to a higher tier deducts: the tier held, one day's price (a month's over 30 days) for each day left
     * of it.
     */
    private static java.math.BigDecimal offset(JSONObject user, int roleId) {
        int role = user.getIntValue("vipRoleId");
        if (role < 1 || role > 4 || roleId <= role) {
            return java.math.BigDecimal.ZERO;
        }
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(vipEnd(user)));
        return new java.math.BigDecimal(roleConfig(role).getIntValue("purchaseAmount") * Math.max(0, days))
                .divide(new java.math.BigDecimal(30), 2, java.math.RoundingMode.DOWN);
    }

    /** The last day of a VIP's month (30 days, as the pay screens count a month), "yyyy-MM-dd". */
    private static String vipEnd(JSONObject user) {
        return java.time.LocalDate.parse(user.getString("vipStartTime")).plusDays(30).toString();
    }

    static String roleName(int roleId) {
        JSONObject role = roleConfig(roleId);
        return role == null ? "" : role.getString("roleName");
    }

    private static JSONObject roleConfig(int roleId) {
        for (Object o : StubServer.seed.getJSONArray("vipRoles")) {
            if (((JSONObject) o).getIntValue("roleId") == roleId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Whether the viewer has bought a paid post: never, since every order fails. */
    static boolean bought(String viewer, String feedId) {
        return false;
    }

    /** Whether the viewer may read a post's predictions: free, the viewer's own, bought, or under the monthly pass. */
    static boolean canSee(String viewer, JSONObject feed) {
        return !Predictions.charged(feed) || feed.getString("creator").equals(viewer) || bought(viewer, feed.getString("id")) || monthly(viewer);
    }

    /** Whether the viewer holds the monthly pass (role 5), which only a test can grant. */
    static boolean monthly(String viewer) {
        JSONObject user = Community.findUser(viewer);
        return user != null && user.getIntValue("vipRoleId") == 5;
    }

    static int buyers(String feedId) {
        return 0;
    }
}
