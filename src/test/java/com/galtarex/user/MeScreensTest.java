/*
 * Drives the "me" tab of the app through Robolectric against a stub server, after a phone login.
 * The login helper and `setUp` leave the tab's view in `mMe` for every test. Each test clicks a
 * row and opens the started screen with `open`, which consumes the next started intent. It then
 * waits with `CommunityTestSupport.await` before asserting, because screens fill their text and
 * lists after the click returns. Views of the community screens are looked up by name through
 * `ResFinder`; the tab's own views use `R.id`.
 */
package com.galtarex.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarex.pay.BuyCoinActivity;
import com.galtarex.pay.BuyMasertVipActivity;
import com.galtarex.pay.BuyVipActivity;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of the "me" tab, from the app's start, logged in by phone: an unpaid user has no coins, bills, spending,
 * income, coupons or VIP, and every purchase ends unpaid; the follows list shows whom the server holds; the account is
 * offered WeChat binding; the notice and service rows open the pages the config names.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before any `setUp` login, so every request of every
        // test reaches the same stub server.
        StubServer.start();
    }

    /**
     * The root view of the fragment behind the "me" tab, as returned by `login`; each test starts
     * from it.
     */
    private View mMe;

    /** Starts the app and logs in by phone on the "me" tab. */
    @Before
    public void setUp() throws Exception {
        // `setup()` runs the activity through create, start and resume, so its bottom tabs exist
        // before `login` clicks one.
        mMe = login(Robolectric.buildActivity(MainViewpagerActivity.class).setup().get());
    }

    /** Logs in by phone as the login dialog of the "me" tab does, and returns the tab's view. */
    public static View login(MainViewpagerActivity main) throws Exception {
        // Switching to the setting tab creates the fragment at pager position 4, which the lookup
        // below needs.
        main.findViewById(R.id.id_tab_bottom_setting).performClick();
        // Runs the posted tab-switch work; without it the fragment is not yet attached and
        // `getView` would fail.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows the pattern FragmentPagerAdapter gives its fragments: the pager's id,
        // then the page index, here 4.
        View me = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":4").getView();
        CustomLoginThreeActivity.startAction(main, "2");
        // `startAction` only records the started intent; `next()` takes it, so the login screen is
        // built with the extras `startAction` put in, here "2".
        CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class, next()).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("123456");
        login.findViewById(R.id.userLogin).performClick();
        // After the click, the login result comes back asynchronously. The wait below ends only
        // when the tab shows the stub user's name, so callers get a logged-in tab.
        TextView name = me.findViewById(R.id.coinsystem_gaolatusername);
        CommunityTestSupport.await(() -> "彩友小王".equals(name.getText().toString()));
        return me;
    }

    /** The next screen the app starts (from an activity or from the application's context). */
    private static Intent next() {
        // Robolectric removes the intent it returns, so each call yields a later start; it returns
        // null when nothing further was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(View button) throws Exception {
        button.performClick();
        // This takes the intent the click just started. A click that starts nothing leaves
        // `intent` null, and `getComponent` then throws.
        Intent intent = next();
        // The target class comes from the intent's component name, and the cast to `T` is
        // unchecked. A caller assigning the result to the wrong screen type fails with
        // ClassCastException at that assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static View view(Activity activity, String id) {
        // The id is given by its resource name and turned into an id through `ResFinder`, as the
        // community screens' views are named.
        return activity.findViewById(ResFinder.getId(id));
    }

    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Waits until the list of the screen has loaded (its empty view or rows show) and returns its row count. */
    private static int rows(Activity activity, String list) throws Exception {
        // The first child of the base view serves as the list's empty view; once it is shown,
        // loading is over even with no rows.
        ViewGroup base = (ViewGroup) view(activity, "umeng_comm_baseview");
        ListView rows = (ListView) view(activity, list);
        // The wait is needed because the adapter starts empty. Reading the count at once would
        // give 0 whether or not the server had rows.
        CommunityTestSupport.await(() -> base.getChildAt(0).getVisibility() == View.VISIBLE || rows.getAdapter().getCount() > 0);
        return rows.getAdapter().getCount();
    }

    private static boolean shows(View view, String text) {
        // This is a depth-first search over the view tree, matching the whole text of a TextView
        // exactly.
        boolean found = view instanceof TextView && text.equals(((TextView) view).getText().toString());
        // `!found` in the condition ends the walk at the first match, so later children are not
        // visited.
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Clicks the pay button and returns the message of the alert that ends the attempt. */
    private static String pay(Activity activity) throws Exception {
        // The dialog shown before the click is kept so that the wait notices a new alert, not one
        // left from an earlier attempt.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view(activity, "pay_commit_button").performClick();
        CommunityTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void phoneAccountIsOfferedWeChatBinding() {
        assertEquals(View.VISIBLE, mMe.findViewById(R.id.bindWechat).getVisibility());
        // For a phone login the tab offers only WeChat binding; the phone-binding row stays
        // hidden.
        assertEquals(View.GONE, mMe.findViewById(R.id.bindPhoneNumber).getVisibility());
    }

    @Test
    public void noticeAndServiceRowsOpenTheServedPages() {
        mMe.findViewById(R.id.system_notice).performClick();
        // The notice row passes its page as a "url" extra, while the service row below passes its
        // page as the intent's data URI.
        assertEquals("http://m.toolbox.example/glgg.html", next().getStringExtra("url"));
        mMe.findViewById(R.id.contact_customer_service).performClick();
        assertEquals("http://m.toolbox.example/kefu.html", next().getDataString());
    }

    @Test
    public void serviceRowWithoutAServedPageOpensNothing() {
        OnlineConfig.instance().setConfigparams("feadbackurl", "");
        // as on a phone, a page is opened only by an app that shows it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // This drops starts left over from setup, so the null below comes only from the click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        mMe.findViewById(R.id.contact_customer_service).performClick();
        assertEquals(null, next());
    }

    @Test
    public void walletShowsZeroCoinsAndNoBills() throws Exception {
        MyUserAccountInfoActivity wallet = open(mMe.findViewById(R.id.my_account));
        // Balances load after the screen opens; an empty text means the server answer has not been
        // shown yet.
        CommunityTestSupport.await(() -> text(wallet, "user_coin_bean_account").length() > 0);
        assertEquals("0.0", text(wallet, "user_coin_bean_account"));
        assertEquals("0.0", text(wallet, "user_bean_account"));

        MyBillInfoActivity bills = open(view(wallet, "user_bill_link"));
        // `rows` waits for the empty view or rows, so the 0 is read after loading.
        assertEquals(0, rows(bills, "my_bill_info_listview"));
        CommunityTestSupport.await(() -> text(bills, "month_spending").length() > 0);
        assertEquals("0.00", text(bills, "month_spending"));
        assertEquals("0.00", text(bills, "month_income"));
    }

    @Test
    public void couponsSpendingAndIncomeAreNone() throws Exception {
        // The wallet is opened only as a step to its coupon row; the wallet itself is not checked
        // here.
        MyCouponInfoActivity coupons = open(view(open(mMe.findViewById(R.id.my_account)), "user_coupon_layout"));
        // The "nodate" view becomes visible once the coupon load finishes with nothing, and only
        // then is the container counted.
        CommunityTestSupport.await(() -> view(coupons, "my_coupon_tab0_container_nodate").getVisibility() == View.VISIBLE);
        assertEquals(0, ((LinearLayout) view(coupons, "my_coupon_tab0_container")).getChildCount());

        // Spending and income screens reuse the bill list id, so `rows` serves all three.
        assertEquals(0, rows(open(mMe.findViewById(R.id.my_consumption_records)), "my_bill_info_listview"));
        assertEquals(0, rows(open(mMe.findViewById(R.id.my_income)), "my_bill_info_listview"));
    }

    @Test
    public void spendingShowsOneListWhenRecreated() throws Exception {
        mMe.findViewById(R.id.my_consumption_records).performClick();
        ActivityController<MyConsumptionRecordsActivity> spending = Robolectric.buildActivity(MyConsumptionRecordsActivity.class, next()).setup();
        // `recreate` rebuilds the activity with its saved state, and `idle` lets the restored
        // fragments attach. A count of 1 shows that restoring did not add a second list fragment.
        spending.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, spending.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void followsListShowsWhomTheUserFollows() throws Exception {
        FollowUsersActivity follows = open(mMe.findViewById(R.id.user_follow_count));
        assertEquals("彩友小王的关注", text(follows, "umeng_comm_title_tv"));
        ListView users = (ListView) view(follows, "umeng_comm_user_listview");
        CommunityTestSupport.await(() -> {
            // The adapter can still be null before the list is bound, so it is checked on every
            // pass of the wait.
            for (int i = 0; users.getAdapter() != null && i < users.getAdapter().getCount(); i++) {
                // A fresh row view is inflated per index with `getView(i, null, ...)` rather than
                // read from the ListView, which may not have laid out its children.
                View row = users.getAdapter().getView(i, null, users).findViewById(ResFinder.getId("umeng_comm_user_name"));
                if (row != null && "预测达人".equals(((TextView) row).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void coinTopUpFromTheWalletEndsUnpaid() throws Exception {
        BuyCoinActivity topUp = open(view(open(mMe.findViewById(R.id.my_account)), "coin_recharge"));
        assertEquals("充值发生错误！支付未开通，请稍后再试", pay(topUp));
    }

    @Test
    public void coinTopUpKeepsThePayChoicesAfterAmountsArePicked() throws Exception {
        BuyCoinActivity topUp = open(view(open(mMe.findViewById(R.id.my_account)), "coin_recharge"));
        // Picking an amount rewrites the pay button to carry the current pay method and amount;
        // WeChat is the preselected method here.
        view(topUp, "buy_coin_count20").performClick();
        assertEquals("微信支付 ￥20", text(topUp, "pay_commit_button"));
        view(topUp, "buy_coin_count50").performClick();
        // After a second amount, the payment choices stay visible, so the method can still be
        // switched to Alipay.
        assertEquals(View.VISIBLE, view(topUp, "video_payment").getVisibility());
        view(topUp, "dialog_zhifubao").performClick();
        assertEquals("支付宝支付 ￥50", text(topUp, "pay_commit_button"));
        assertEquals("充值发生错误！支付未开通，请稍后再试", pay(topUp));
    }

    @Test
    public void vipTierFromTheMeTabEndsUnpaid() throws Exception {
        UserPermissionsActivity tiers = open(mMe.findViewById(R.id.vip_info_layout));
        // Both texts are awaited because the tier name and the user status come back separately.
        CommunityTestSupport.await(() -> text(tiers, "goto_buy_vip_button").endsWith("钻石会员") && text(tiers, "user_status_text").length() > 0);
        assertEquals("普通用户", text(tiers, "user_status_text"));
        assertEquals("开通钻石会员", text(tiers, "goto_buy_vip_button"));
        // what the tier allows
        assertTrue(shows(tiers.getWindow().getDecorView(), "专属客服一对一解答"));
        BuyVipActivity buy = open(view(tiers, "goto_buy_vip_button"));
        CommunityTestSupport.await(() -> "50.00".equals(text(buy, "need_to_pay")));
        assertEquals("购买发生错误！支付未开通，请稍后再试", pay(buy));
    }

    @Test
    public void aTapOnTheTierAfterASwipeKeepsTheTier() throws Exception {
        UserPermissionsActivity tiers = open(mMe.findViewById(R.id.vip_info_layout));
        CommunityTestSupport.await(() -> text(tiers, "goto_buy_vip_button").endsWith("钻石会员"));
        View area = view(tiers, "permissions_remark_layout");
        // a swipe to the right steps down one tier
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 50, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 50, 0));
        assertEquals("开通铂金会员", text(tiers, "goto_buy_vip_button"));
        // a tap does not
        area.dispatchTouchEvent(MotionEvent.obtain(30, 30, MotionEvent.ACTION_DOWN, 150, 50, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(30, 40, MotionEvent.ACTION_UP, 150, 50, 0));
        assertEquals("开通铂金会员", text(tiers, "goto_buy_vip_button"));
    }

    @Test
    public void monthlyPassFromTheMeTabEndsUnpaid() throws Exception {
        BuyMasertVipActivity buy = open(mMe.findViewById(R.id.buy_masert_vip));
        // The price appears after loading; 30.00 is the stub's monthly pass price, and the
        // purchase then ends in the unpaid alert.
        CommunityTestSupport.await(() -> "30.00".equals(text(buy, "need_to_pay")));
        assertEquals("购买发生错误！支付未开通，请稍后再试", pay(buy));
    }
}
