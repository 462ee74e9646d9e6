package com.galtarex.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The purchase screens against the replacement server, where nobody has paid: every order ends unpaid; the price a
 * screen asks for follows the months, the wallet and the coins a test gives the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private Context mContext;
    private CommUser mUser;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        CommunityFactory.getCommSDK(mContext);
        CommunityTestSupport.useServer();
        mUser = CommunityTestSupport.login(mContext, "购买测试");
        StubServer.setPaid(mUser.id, 0, 0);
    }

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.putExtra("user", mUser)).setup().get();
    }

    private static TextView text(Activity activity, String id) {
        return activity.findViewById(ResFinder.getId(id));
    }

    /** Waits until the view shows the text, and checks it. */
    private static void shows(final TextView view, final String text) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        CommunityTestSupport.await(() -> text.equals(view.getText().toString()) || System.currentTimeMillis() > end);
        assertEquals(text, view.getText().toString());
    }

    /** Clicks the pay button and returns the message of the alert that ends the attempt. */
    private static String pay(android.view.View button) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        CommunityTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void vipOrderEndsUnpaid() throws Exception {
        BuyVipActivity activity = open(BuyVipActivity.class, new Intent().putExtra("roleId", 1));
        shows(text(activity, "need_to_pay"), "10.00");
        assertEquals("购买发生错误！支付未开通，请稍后再试", pay(activity.findViewById(ResFinder.getId("pay_commit_button"))));
    }

    @Test
    public void monthlyPassAsksItsOwnPriceAndEndsUnpaid() throws Exception {
        BuyMasertVipActivity activity = open(BuyMasertVipActivity.class, new Intent());
        shows(text(activity, "all_pay_acount"), "30.00");
        shows(text(activity, "need_to_pay"), "30.00");
        assertEquals("购买发生错误！支付未开通，请稍后再试", pay(activity.findViewById(ResFinder.getId("pay_commit_button"))));
    }

    @Test
    public void paidPostOrderEndsUnpaid() throws Exception {
        PredictionFeedBuyActivity activity = open(PredictionFeedBuyActivity.class, new Intent().putExtra("feedId", "f6")
                .putExtra("payToUserId", "100003").putExtra("payCoins", "10"));
        shows(text(activity, "need_to_pay"), "10.00");
        assertEquals("购买发生错误1！支付未开通，请稍后再试", pay(activity.findViewById(ResFinder.getId("pay_commit_button"))));
    }

    @Test
    public void tipEndsUnpaid() throws Exception {
        RewardUserFeedActivity activity = open(RewardUserFeedActivity.class, new Intent()
                .putExtra("REWARD_TYPE", Constants.REWARD_USER).putExtra("TO_USER_ID", "100002").putExtra("TO_USER_NAME", "预测达人"));
        shows(text(activity, "need_to_pay"), "8.88");
        // with no coins the rest is paid another way, chosen in the pay way dialog
        activity.findViewById(ResFinder.getId("reward_pay_button")).performClick();
        assertEquals("打赏发生错误！支付未开通，请稍后再试",
                pay(ShadowDialog.getLatestDialog().findViewById(ResFinder.getId("dialog_confirm_pay"))));
    }

    @Test
    public void coinTopUpTakesAPresetOrATypedAmountInCents() throws Exception {
        BuyCoinActivity activity = open(BuyCoinActivity.class, new Intent());
        TextView pay = text(activity, "pay_commit_button");
        assertEquals("微信支付 ￥80", pay.getText().toString());
        activity.findViewById(ResFinder.getId("buy_coin_count50")).performClick();
        assertEquals("微信支付 ￥50", pay.getText().toString());
        text(activity, "buy_coin_account").setText("12.345");
        assertEquals("微信支付 ￥12.34", pay.getText().toString());
        assertEquals("12.34", text(activity, "buy_coin_account").getText().toString());
    }

    @Test
    public void coinsPayWhatTheyCover() throws Exception {
        StubServer.setPaid(mUser.id, 0, 100);
        BuyVipActivity activity = open(BuyVipActivity.class, new Intent().putExtra("roleId", 1));
        shows(text(activity, "need_to_pay"), "0.00");
        assertEquals("10.00", text(activity, "pay_coins_from_user_account").getText().toString());
        assertEquals("90.00", text(activity, "user_account_coins_left").getText().toString());
        assertEquals("确认支付 ￥0", text(activity, "pay_commit_button").getText().toString());
        assertEquals("购买发生错误！支付未开通，请稍后再试", pay(activity.findViewById(ResFinder.getId("pay_commit_button"))));
        // without the wallet the whole price is paid another way
        activity.findViewById(ResFinder.getId("check_pay_from_account_layout")).performClick();
        assertEquals("10.00", text(activity, "need_to_pay").getText().toString());
        assertEquals("100.0", text(activity, "user_account_coins_left").getText().toString());
    }

    @Test
    public void partOfThePriceFromCoinsForMoreMonths() throws Exception {
        StubServer.setPaid(mUser.id, 0, 4);
        BuyVipActivity activity = open(BuyVipActivity.class, new Intent().putExtra("roleId", 1));
        shows(text(activity, "need_to_pay"), "6.00");
        activity.findViewById(ResFinder.getId("month_count_add")).performClick();
        assertEquals("2", text(activity, "month_count").getText().toString());
        assertEquals("20.00", text(activity, "all_pay_acount").getText().toString());
        assertEquals("16.00", text(activity, "need_to_pay").getText().toString());
    }
}
