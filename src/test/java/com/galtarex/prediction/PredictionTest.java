package com.galtarex.prediction;

import android.app.Application;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtarex.pay.PredictionFeedBuyActivity;
import com.galtarex.util.CommunityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prediction feed and the leaderboards against the replacement server: they list what it holds, and a paid
 * prediction stays closed to a viewer who has not paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PredictionTest {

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
        Constants.LOTTERY = Constants.LOTTERY1;
        // what the application does at its start
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
        }
        CommunityUtil.initPredictionSetting(mContext, CommunityFactory.getCommSDK(mContext));
        CommunityTestSupport.await(() -> Constants.PREDICTIONSETTINGLIST.has("predictionSetting,lottery:1"));
        mUser = CommunityTestSupport.login(mContext, "预测测试");
        StubServer.setPaid(mUser.id, 0, 0);
    }

    /** The row of the author in the list, as the list's own adapter binds it, once the list shows it. */
    private static View row(final View root, final String listId, final String author) throws Exception {
        final View[] found = new View[1];
        CommunityTestSupport.await(() -> {
            // let the list's frames and the posted steps of its fragments run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ListView list = root.findViewById(ResFinder.getId(listId));
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row.findViewById(ResFinder.getId("umeng_comm_msg_user_name")) != null && author.equals(text(row, "umeng_comm_msg_user_name"))) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View row, String id) {
        TextView view = row.findViewById(ResFinder.getId(id));
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void goldListOfATypeListsThePredictorsWithTheirLatestPredictions() throws Exception {
        PredictionListActivity activity = Robolectric.buildActivity(PredictionListActivity.class, new Intent()
                .putExtra("user", mUser).putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB)).setup().get();
        View root = activity.getWindow().getDecorView();
        // the list of one prediction type (the whole list loads twice under Robolectric, whose spinner reports its first
        // selection at once, and the throttled second load can come before the first answer)
        ViewGroup types = activity.findViewById(ResFinder.getId("prediction_type_jb_list_layout"));
        CommunityTestSupport.await(() -> types.findViewById(101) != null);
        types.findViewById(101).performClick();
        View paid = row(root, "prediction_list_user_info_listview", "老张说彩");
        assertEquals("10金币", text(paid, "goto_buy_feed"));
        View free = row(root, "prediction_list_user_info_listview", "预测达人");
        assertEquals("千位定一码", text(free, "predictionType1_type_name"));
        assertEquals(null, text(free, "goto_buy_feed"));
    }

    @Test
    public void feedShowsFreePredictionsAndClosesPaidOnes() throws Exception {
        View free = feedRow("预测达人");
        assertEquals("4", text(free, "predictionType1_content1"));
        View paid = feedRow("老张说彩");
        assertEquals("查看预测10金币", text(paid, "prediction_thePaidFeedMoney"));
        assertEquals(View.GONE, paid.findViewById(ResFinder.getId("prediction_text")).getVisibility());
    }

    @Test
    public void buyingAPaidPostFromTheFeedEndsUnpaid() throws Exception {
        FragmentActivity activity = feed();
        row(activity.getWindow().getDecorView(), "umeng_comm_feed_listview", "老张说彩")
                .findViewById(ResFinder.getId("prediction_thePaidFeedMoney")).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PredictionFeedBuyActivity.class.getName(), buy.getComponent().getClassName());
        PredictionFeedBuyActivity screen = Robolectric.buildActivity(PredictionFeedBuyActivity.class, buy).setup().get();
        TextView due = screen.findViewById(ResFinder.getId("need_to_pay"));
        CommunityTestSupport.await(() -> "10.00".equals(due.getText().toString()));
        screen.findViewById(ResFinder.getId("pay_commit_button")).performClick();
        CommunityTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("购买发生错误1！支付未开通，请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void filterForFreePredictionsLeavesThePaidPostOut() throws Exception {
        FragmentActivity activity = feed();
        View root = activity.getWindow().getDecorView();
        row(root, "umeng_comm_feed_listview", "老张说彩");
        root.findViewById(ResFinder.getId("prediction_btn_select")).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(ResFinder.getId("prediction_is_charge_false")).performClick();
        assertEquals("已筛选", ((TextView) root.findViewById(ResFinder.getId("prediction_btn_select"))).getText().toString());
        filter.findViewById(ResFinder.getId("prediction_type_ids_confirm")).performClick();
        // the free post stays, the paid one goes
        CommunityTestSupport.await(() -> {
            ListView list = root.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
            List<String> authors = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row.findViewById(ResFinder.getId("umeng_comm_msg_user_name")) != null) {
                    authors.add(text(row, "umeng_comm_msg_user_name"));
                }
            }
            return authors.contains("预测达人") && !authors.contains("老张说彩");
        });
    }

    @Test
    public void heatButtonOpensTheHeatMapPageOfTheLottery() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.galtarex.list.PredictionHeatFragment()).commitNow();
        activity.findViewById(ResFinder.getId("list_hot")).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.umeng.common.ui.activities.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constants.WEB_LINK_YCTJ + "&lottery=1&userId=" + mUser.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN,
                page.getStringExtra("url"));
    }

    /** The prediction feed, hosted as the prediction tab hosts it. */
    private static FragmentActivity feed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PredictionFragmentPrediction()).commitNow();
        return activity;
    }

    /** The row of the author's post in the prediction feed. */
    private View feedRow(String author) throws Exception {
        return row(feed().getWindow().getDecorView(), "umeng_comm_feed_listview", author);
    }
}
