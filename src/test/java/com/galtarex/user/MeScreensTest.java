package com.galtarex.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The screens of the "me" tab against the replacement server: an unpaid user has no coins, bills, income, coupons or
 * VIP; the users lists show whom the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeScreensTest {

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
        mUser = CommunityTestSupport.login(mContext, "钱包测试");
    }

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("user", mUser)).setup().get();
    }

    private static TextView text(Activity activity, String id) {
        return activity.findViewById(ResFinder.getId(id));
    }

    @Test
    public void walletShowsZeroCoins() throws Exception {
        MyUserAccountInfoActivity activity = open(MyUserAccountInfoActivity.class);
        TextView total = text(activity, "user_coin_bean_account");
        CommunityTestSupport.await(() -> total.length() > 0);
        assertEquals("0.0", total.getText().toString());
        assertEquals("0.0", text(activity, "user_bean_account").getText().toString());
    }

    @Test
    public void billsOfTheMonthAreNone() throws Exception {
        MyBillInfoActivity activity = open(MyBillInfoActivity.class);
        TextView spending = text(activity, "month_spending");
        CommunityTestSupport.await(() -> spending.length() > 0);
        assertEquals("0.00", spending.getText().toString());
        assertEquals("0.00", text(activity, "month_income").getText().toString());
        ListView bills = activity.findViewById(ResFinder.getId("my_bill_info_listview"));
        ViewGroup empty = activity.findViewById(ResFinder.getId("umeng_comm_baseview"));
        CommunityTestSupport.await(() -> empty.getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals(0, bills.getAdapter().getCount());
    }

    @Test
    public void incomeAndSpendingAreNone() throws Exception {
        for (Activity activity : new Activity[]{open(MyIncomeActivity.class), open(MyConsumptionRecordsActivity.class)}) {
            ViewGroup empty = activity.findViewById(ResFinder.getId("umeng_comm_baseview"));
            CommunityTestSupport.await(() -> empty.getChildAt(0).getVisibility() == View.VISIBLE);
            assertEquals(0, ((ListView) activity.findViewById(ResFinder.getId("my_bill_info_listview"))).getAdapter().getCount());
        }
    }

    @Test
    public void usersListsShowWhomTheServerHolds() throws Exception {
        CommUser author = new CommUser("100002");
        author.name = "预测达人";
        FansUsersActivity fans = Robolectric.buildActivity(FansUsersActivity.class, new Intent().putExtra("user", author)).setup().get();
        assertEquals("预测达人的粉丝", text(fans, "umeng_comm_title_tv").getText().toString());
        listShows(fans, "彩友小王");
        CommUser follower = new CommUser("100001");
        follower.name = "彩友小王";
        FollowUsersActivity follows = Robolectric.buildActivity(FollowUsersActivity.class, new Intent().putExtra("user", follower)).setup().get();
        assertEquals("彩友小王的关注", text(follows, "umeng_comm_title_tv").getText().toString());
        listShows(follows, "预测达人");
    }

    /** Waits until the screen's users list shows a row of that name. */
    private static void listShows(Activity activity, String name) throws Exception {
        CommunityTestSupport.await(() -> {
            ListView users = activity.findViewById(ResFinder.getId("umeng_comm_user_listview"));
            for (int i = 0; users != null && users.getAdapter() != null && i < users.getAdapter().getCount(); i++) {
                TextView row = users.getAdapter().getView(i, null, users).findViewById(ResFinder.getId("umeng_comm_user_name"));
                if (row != null && name.equals(row.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void couponsAreNone() throws Exception {
        MyCouponInfoActivity activity = open(MyCouponInfoActivity.class);
        TextView none = text(activity, "my_coupon_tab0_container_nodate");
        CommunityTestSupport.await(() -> none.getVisibility() == View.VISIBLE
                && text(activity, "my_coupon_tab2_container_nodate").getVisibility() == View.VISIBLE);
        assertEquals(0, ((LinearLayout) activity.findViewById(ResFinder.getId("my_coupon_tab0_container"))).getChildCount());
        assertEquals("未使用", text(activity, "my_coupon_tab0").getText().toString());
    }

    @Test
    public void permissionsOfferTheTiersToOpenOrUpgrade() throws Exception {
        StubServer.setPaid(mUser.id, 0, 0);
        UserPermissionsActivity activity = open(UserPermissionsActivity.class);
        TextView buy = text(activity, "goto_buy_vip_button");
        CommunityTestSupport.await(() -> buy.getText().toString().endsWith("钻石会员") && text(activity, "user_status_text").length() > 0
                && ((ViewGroup) activity.findViewById(ResFinder.getId("select_vip_name_layout"))).getChildCount() == 4);
        assertEquals("普通用户", text(activity, "user_status_text").getText().toString());
        assertEquals("开通钻石会员", buy.getText().toString());

        StubServer.setPaid(mUser.id, 2, 0);
        UserPermissionsActivity vip = open(UserPermissionsActivity.class);
        TextView upgrade = text(vip, "goto_buy_vip_button");
        CommunityTestSupport.await(() -> upgrade.getText().toString().startsWith("升级为"));
        assertEquals("升级为钻石会员", upgrade.getText().toString());
        StubServer.setPaid(mUser.id, 0, 0);
    }
}
