/*
 * Drives the purchase screens under Robolectric against StubServer, which starts once for the
 * class. Before each test a user logs in afresh and is reset to no tier and no coins. Each test
 * opens a screen with that user in its intent and sets coins, a held tier or coupons on the
 * server. It then checks the amounts the screen shows as months, wallet and coupons change, and
 * that pressing pay ends in an alert saying payment is not open. The helper shows waits for a
 * text, and pay waits for a new alert.
 */
package com.galtarex.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The price rules of the purchase screens against the replacement server, where nobody has paid: the price follows
 * the months, the discount tiers, the tier held, the coupons and the coins a test gives the user; every order ends
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Runs once for the class; each test then resets its own user's state in setUp.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private Context mContext;
    private CommUser mUser;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        // The community SDK is set up before the test support points it at the server and logs in.
        CommunityFactory.getCommSDK(mContext);
        CommunityTestSupport.useServer();
        mUser = CommunityTestSupport.login(mContext, "购买测试");
        // Called with the user, the tier held and the coins; 0 and 0 mean every test starts with
        // no tier and no coins.
        StubServer.setPaid(mUser.id, 0, 0);
    }

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        // The logged-in user travels in the intent under "user", and setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(screen, extras.putExtra("user", mUser)).setup().get();
    }

    private static TextView text(Activity activity, String id) {
        // Resource ids are looked up by name at run time through ResFinder.
        return activity.findViewById(ResFinder.getId(id));
    }

    /** Waits until the view shows the text, and checks it. */
    private static void shows(final TextView view, final String text) throws Exception {
        // Polls for up to 5 s and then asserts, so a text that never appears fails with both texts
        // in the message instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        CommunityTestSupport.await(() -> text.equals(view.getText().toString()) || System.currentTimeMillis() > end);
        assertEquals(text, view.getText().toString());
    }

    /** Clicks the pay button and returns the message of the alert that ends the attempt. */
    private static String pay(android.view.View button) throws Exception {
        // The alert shown before the click is kept, so the wait ends only when the click brings up
        // a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        CommunityTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void tipEndsUnpaid() throws Exception {
        // A tip to another user: the reward type and the receiver's id and name travel as extras.
        RewardUserFeedActivity activity = open(RewardUserFeedActivity.class, new Intent()
                .putExtra("REWARD_TYPE", Constants.REWARD_USER).putExtra("TO_USER_ID", "100002").putExtra("TO_USER_NAME", "预测达人"));
        // The tip amount shown before paying.
        shows(text(activity, "need_to_pay"), "8.88");
        // with no coins the rest is paid another way, chosen in the pay way dialog
        activity.findViewById(ResFinder.getId("reward_pay_button")).performClick();
        // The pay-way dialog's confirm button leads to the alert, whose message is the tip error.
        assertEquals("打赏发生错误！支付未开通，请稍后再试",
                pay(ShadowDialog.getLatestDialog().findViewById(ResFinder.getId("dialog_confirm_pay"))));
    }

    @Test
    public void coinTopUpTakesAPresetOrATypedAmountInCents() throws Exception {
        BuyCoinActivity activity = open(BuyCoinActivity.class, new Intent());
        TextView pay = text(activity, "pay_commit_button");
        // Before any choice, the top-up stands at 80.
        assertEquals("微信支付 ￥80", pay.getText().toString());
        // A preset button replaces that amount.
        activity.findViewById(ResFinder.getId("buy_coin_count50")).performClick();
        assertEquals("微信支付 ￥50", pay.getText().toString());
        // A typed amount keeps two decimals: 12.345 is cut to 12.34, both in the button and in the
        // field itself.
        text(activity, "buy_coin_account").setText("12.345");
        assertEquals("微信支付 ￥12.34", pay.getText().toString());
        assertEquals("12.34", text(activity, "buy_coin_account").getText().toString());
    }

    @Test
    public void coinsPayWhatTheyCover() throws Exception {
        // 100 coins against a tier-1 month of 10.00.
        StubServer.setPaid(mUser.id, 0, 100);
        BuyVipActivity activity = open(BuyVipActivity.class, new Intent().putExtra("roleId", 1));
        // The coins cover the whole price: 10.00 comes from the wallet, 100 − 10 = 90.00 is left,
        // and nothing remains to pay.
        shows(text(activity, "need_to_pay"), "0.00");
        assertEquals("10.00", text(activity, "pay_coins_from_user_account").getText().toString());
        assertEquals("90.00", text(activity, "user_account_coins_left").getText().toString());
        assertEquals("确认支付 ￥0", text(activity, "pay_commit_button").getText().toString());
        // Even with nothing left to pay, the pay button ends in the purchase error alert.
        assertEquals("购买发生错误！支付未开通，请稍后再试", pay(activity.findViewById(ResFinder.getId("pay_commit_button"))));
        // without the wallet the whole price is paid another way
        activity.findViewById(ResFinder.getId("check_pay_from_account_layout")).performClick();
        // Turning the wallet off brings back the whole 10.00, and the coins shown return to 100,
        // now written as 100.0.
        assertEquals("10.00", text(activity, "need_to_pay").getText().toString());
        assertEquals("100.0", text(activity, "user_account_coins_left").getText().toString());
    }

    @Test
    public void partOfThePriceFromCoinsForMoreMonths() throws Exception {
        // 4 coins against a 10.00 month leave 10 − 4 = 6.00 to pay.
        StubServer.setPaid(mUser.id, 0, 4);
        BuyVipActivity activity = open(BuyVipActivity.class, new Intent().putExtra("roleId", 1));
        shows(text(activity, "need_to_pay"), "6.00");
        // Two months come to 20.00 in all, and the same 4 coins leave 16.00.
        activity.findViewById(ResFinder.getId("month_count_add")).performClick();
        assertEquals("2", text(activity, "month_count").getText().toString());
        assertEquals("20.00", text(activity, "all_pay_acount").getText().toString());
        assertEquals("16.00", text(activity, "need_to_pay").getText().toString());
    }

    @Test
    public void couponBelowThePriceIsChosenAfterTheDiscountOfTheMonths() throws Exception {
        // A separate user, so the coupons given here reach no other test's user.
        CommUser user = CommunityTestSupport.login(mContext, "优惠券测试");
        // Gives this user coupons of 5, 10 and 30.
        StubServer.giveCoupons(user.id, 5, 10, 30);
        BuyVipActivity activity = Robolectric.buildActivity(BuyVipActivity.class, new Intent().putExtra("user", user)
                .putExtra("roleId", 2)).setup().get();
        // the largest coupon below the price of a month (20)
        shows(text(activity, "need_to_pay"), "10.00");
        // 20 − 10 = 10.00: the 30 coupon is more than a month's price, and the 5 is smaller than
        // the 10.
        assertEquals("-10.00", text(activity, "all_coupon_acount").getText().toString());
        // three months reach the tier of 0.9; then the largest coupon below their price (60)
        activity.findViewById(ResFinder.getId("month_count_add")).performClick();
        activity.findViewById(ResFinder.getId("month_count_add")).performClick();
        assertEquals("-6.00", text(activity, "all_coin_discount").getText().toString());
        assertEquals("-30.00", text(activity, "all_coupon_acount").getText().toString());
        assertEquals("24.00", text(activity, "need_to_pay").getText().toString());
        // a click on the chosen coupon puts it back
        ((ViewGroup) activity.findViewById(ResFinder.getId("user_coupon_layout"))).findViewById(3).performClick();
        // With the coupon put back, 60 − 6 = 54.00 is due.
        assertEquals("54.00", text(activity, "need_to_pay").getText().toString());
    }

    @Test
    public void couponChosenInTheVoucherDialogIsTheOneTheMonthlyPassTakes() throws Exception {
        // A separate user for the coupons, as in the test above.
        CommUser user = CommunityTestSupport.login(mContext, "代金券测试");
        StubServer.giveCoupons(user.id, 5, 10, 30);
        BuyMasertVipActivity activity = Robolectric.buildActivity(BuyMasertVipActivity.class, new Intent().putExtra("user", user)).setup().get();
        // the largest coupon below the price of a month (30)
        shows(text(activity, "need_to_pay"), "20.00");
        // The voucher dialog lists the user's coupons.
        activity.findViewById(ResFinder.getId("select_voucher")).performClick();
        Dialog vouchers = ShadowDialog.getLatestDialog();
        ViewGroup offered = vouchers.findViewById(ResFinder.getId("user_coupon_layout"));
        // The coupon views are added after the dialog shows, so the test waits for the one with id
        // 1 before clicking it.
        CommunityTestSupport.await(() -> offered.findViewById(1) != null);
        offered.findViewById(1).performClick();
        vouchers.findViewById(ResFinder.getId("dialog_confirm_pay")).performClick();
        // 30 − 5 = 25.00, so id 1 is the 5 coupon, replacing the 10 chosen at first.
        assertEquals("25.00", text(activity, "need_to_pay").getText().toString());
        ViewGroup coupons = activity.findViewById(ResFinder.getId("user_coupon_layout"));
        // The screen's own coupon row follows the dialog's choice: id 1 is selected and id 2 no
        // longer is.
        assertTrue(coupons.findViewById(1).isSelected());
        assertFalse(coupons.findViewById(2).isSelected());
    }

    @Test
    public void voucherDialogWithNoCouponsConfirmsNoDiscount() throws Exception {
        BuyMasertVipActivity activity = open(BuyMasertVipActivity.class, new Intent());
        // With no coupons, the month costs its full 30.00.
        shows(text(activity, "need_to_pay"), "30.00");
        activity.findViewById(ResFinder.getId("select_voucher")).performClick();
        Dialog vouchers = ShadowDialog.getLatestDialog();
        ViewGroup offered = vouchers.findViewById(ResFinder.getId("user_coupon_layout"));
        // Waits until the dialog's list has been filled, even with no coupons, before confirming.
        CommunityTestSupport.await(() -> offered.getChildCount() > 0);
        vouchers.findViewById(ResFinder.getId("dialog_confirm_pay")).performClick();
        // Confirming an empty choice leaves the price whole.
        assertEquals("30.00", text(activity, "need_to_pay").getText().toString());
    }

    @Test
    public void upgradeDeductsTheDaysLeftOfTheTierHeld() throws Exception {
        // The user holds tier 1, and the screen offers tier 2.
        StubServer.setPaid(mUser.id, 1, 0);
        BuyVipActivity activity = open(BuyVipActivity.class, new Intent().putExtra("roleId", 2));
        // a month of 白银 (10 a month) held from today: 30 days left
        shows(text(activity, "deduction_account"), "10.00");
        // Dates are computed from today, so the expected texts match on any day.
        LocalDate today = LocalDate.now();
        assertEquals("将" + today + "至" + today.plusDays(30) + "的白银会员升级为黄金会员，折算抵扣金币",
                text(activity, "upgrade_info").getText().toString());
        // 20 for a month of tier 2, less the 10.00 deducted, leaves 10.00.
        assertEquals("10.00", text(activity, "need_to_pay").getText().toString());
        // The upgraded tier ends when the held tier would have, 30 days from today.
        assertEquals("升级黄金后黄金权限将于" + today.plusDays(30) + "到期", text(activity, "expire_time_str").getText().toString());
    }
}
