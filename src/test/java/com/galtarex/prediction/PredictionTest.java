/*
 * Starts the app's main screen under Robolectric against StubServer, logs in on the me tab and
 * opens the prediction tab before each test, then walks the tab's pages and the screens they
 * start. Tests act as a user would, clicking titles, type buttons and rows. They idle the main
 * looper so that posted fragment work runs, and wait with CommunityTestSupport.await until lists
 * and screens are filled. Rows are bound through each list's own adapter, and their texts are read
 * only while visible. The test that changes the static peak hours restores them; preference tests
 * overwrite the values they need.
 */
package com.galtarex.prediction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtarex.list.PredictionListTabFragment;
import com.galtarex.pay.PredictionFeedBuyActivity;
import com.galtarex.record.PredictionRecordDetailFragment;
import com.galtarex.record.UserPredictionRecordDetailActivity;
import com.galtarex.user.MeScreensTest;
import com.miroren.lottery.common.util.CommonConstants;
import com.miroren.zhushou.ui.FromStart;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ThreadPoolUtils;
import com.umeng.comm.ui.CommunityTestSupport;
import com.umeng.comm.ui.activities.UserListInfoActivity;
import com.umeng.common.ui.activities.WebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prediction tab from the app's start against the replacement server: its leaderboards list the predictors, a
 * predictor's record shows each draw (from the week list too, before the draw), a week row opens the predictor's page
 * of that week, the feed closes a paid prediction to a viewer who has not paid, and buying it ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PredictionTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class.
        StubServer.start();
    }

    /**
     * The name carried by the logged-in user's rows in the week and month lists.
     */
    private static final String ME = "彩友小王";
    private Context mContext;
    /**
     * The prediction tab's fragment, the second page of the main screen's pager.
     */
    private Fragment mTab;

    /** Logs in on the "me" tab, and opens the prediction tab of the main screen once the prediction types are known. */
    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        // Waits until the prediction settings have loaded with the entry for lottery 1 before
        // building the main screen.
        CommunityTestSupport.await(() -> Constants.PREDICTIONSETTINGLIST != null && Constants.PREDICTIONSETTINGLIST.has("predictionSetting,lottery:1"));
        // setup() takes the main screen through create, start and resume.
        MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        MeScreensTest.login(main);
        // The bottom tab selects the prediction page, and idling lets the pager attach its
        // fragment.
        main.findViewById(R.id.id_tab_bottom_tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page fragment "android:switcher:" + pager id + ":" +
        // position, so position 1 is the prediction tab.
        mTab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":1");
    }

    /** Opens a page of the prediction tab by its title (0 the feed, 1-6 the leaderboards, 7 the heat map). */
    private View page(int index) {
        ((ViewGroup) mTab.getView().findViewById(ResFinder.getId("umeng_comm_segment_view"))).getChildAt(index).performClick();
        // Idling lets the click's page change and the fragment creation run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The inner pager uses the same tag scheme with its own id and the page index.
        return mTab.getChildFragmentManager().findFragmentByTag("android:switcher:" + ResFinder.getId("viewPager") + ":" + index).getView();
    }

    /** The row of the author in the list, as the list's own adapter binds it, once the list shows it. */
    private static View row(final View root, final String listId, final String author) throws Exception {
        // An array slot lets the lambda hand the found row back.
        final View[] found = new View[1];
        CommunityTestSupport.await(() -> {
            // let the list's frames and the posted steps of its fragments run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ListView list = root.findViewById(ResFinder.getId(listId));
            // The list may be missing or have no adapter on early polls; the loop then runs zero
            // times and the poll repeats.
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row is bound fresh with no view to reuse, so rows that are off screen are
                // checked too.
                View row = list.getAdapter().getView(i, null, list);
                // Rows without a name view, such as headers, are skipped; with several matches the
                // last one wins.
                if (row.findViewById(ResFinder.getId("umeng_comm_msg_user_name")) != null && author.equals(text(row, "umeng_comm_msg_user_name"))) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** opens the filter of the first page, its paid post shown, and chooses free predictions */
    private static Dialog filterForFree(View root) throws Exception {
        // Waiting for the paid post first makes the filter act on a list that has loaded.
        row(root, "umeng_comm_feed_listview", "老张说彩");
        root.findViewById(ResFinder.getId("prediction_btn_select")).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(ResFinder.getId("prediction_is_charge_false")).performClick();
        return filter;
    }

    private static String text(View row, String id) {
        TextView view = row.findViewById(ResFinder.getId(id));
        // A hidden view reads as null, so asserts can tell a hidden view from an empty one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Posts a prediction of the next draw, as the prediction post screen does: its author predicts this week. */
    private void predict() throws Exception {
        FeedItem feed = new FeedItem();
        // Lottery 1, draw 24142, with one prediction of type 101; the week record test later
        // expects this draw as not yet drawn.
        feed.lottery = Constants.LOTTERY1;
        feed.serial = "24142";
        feed.rich_content = "[{\"predictionTypeId\":101,\"string\":\"6\"}]";
        feed.text = "本周预测";
        final FeedItemResponse[] answer = new FeedItemResponse[1];
        // The SDK answers through the listener, and the await below waits until that has run.
        CommunityFactory.getCommSDK(mContext).postPredictionFeed(feed, new Listeners.SimpleFetchListener<FeedItemResponse>() {
            @Override
            public void onComplete(FeedItemResponse response) {
                answer[0] = response;
            }
        });
        CommunityTestSupport.await(() -> answer[0] != null);
        // An error code of 0 means the post was accepted.
        assertEquals(0, answer[0].errCode);
    }

    @Test
    public void theSixLeaderboardsListThePredictors() throws Exception {
        // The prediction posted here is what makes ME appear in the week and month lists.
        predict();
        // Page 1 uses its own list id, so it is checked apart from pages 2 to 6, which share one
        // list layout.
        row(page(1), "prediction_list_popularity_feed_info_listview", "预测达人");
        // Pages 2 to 6; their list view may appear only after the page's fragment has laid out,
        // hence the wait.
        for (int i = 2; i <= 6; i++) {
            View page = page(i);
            CommunityTestSupport.await(() -> page.findViewById(ResFinder.getId("prediction_list_user_info_listview")) != null);
            // the week and the month open on the last whole one: this one lists who predicted in it
            if (i >= 5) {
                ((Spinner) page.findViewById(ResFinder.getId(i == 5 ? "select_week_spinner" : "select_month_spinner"))).setSelection(0);
                // Idling runs the reload that the new selection causes.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the list of one prediction type, loaded once (a list loaded twice at once shows nothing: the second load,
            // within the 10 s throttle, finds no answer cached yet)
            page.findViewById(101).performClick();
            // Pages 2 to 4 list the server's sample predictor; the week and month pages list ME
            // because of the prediction just posted.
            row(page, "prediction_list_user_info_listview", i < 5 ? "预测达人" : ME);
        }
    }

    @Test
    public void weekRowOpensTheRecordOfAPredictionNotDrawnYet() throws Exception {
        predict();
        // Page 5 is the week list.
        View week = page(5);
        CommunityTestSupport.await(() -> week.findViewById(ResFinder.getId("prediction_list_user_info_listview")) != null);
        ((Spinner) week.findViewById(ResFinder.getId("select_week_spinner"))).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Type 101, the type of the prediction posted above.
        week.findViewById(101).performClick();
        // The name area of ME's row opens that user's record.
        row(week, "prediction_list_user_info_listview", ME).findViewById(ResFinder.getId("umeng_comm_user_name_layout")).performClick();
        // FromStart.next gives the record screen the click started.
        UserPredictionRecordDetailActivity record = FromStart.next(UserPredictionRecordDetailActivity.class);
        CommunityTestSupport.await(() -> record.findViewById(ResFinder.getId("user_prediction_record_detail_listview")) != null);
        ListView draws = record.findViewById(ResFinder.getId("user_prediction_record_detail_listview"));
        // Waits until the draws have loaded into the list.
        CommunityTestSupport.await(() -> draws.getAdapter() != null && draws.getAdapter().getCount() > 0);
        View row = draws.getAdapter().getView(0, null, draws);
        // The newest row is the draw posted in predict(); it has not been drawn yet, so its result
        // reads "?".
        assertEquals("第24142期", text(row, "prediction_record_detail_serial"));
        assertEquals("?", text(row, "prediction_validate_result"));
    }

    @Test
    public void weekRowOpensThePredictorsPageOfThatWeek() throws Exception {
        predict();
        View week = page(5);
        CommunityTestSupport.await(() -> week.findViewById(ResFinder.getId("prediction_list_user_info_listview")) != null);
        Spinner weeks = week.findViewById(ResFinder.getId("select_week_spinner"));
        // Index 0, as in the other week tests.
        weeks.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // the week list of all types (its button has the id 0)
        week.findViewById(0).performClick();
        // On the all-types list the name area opens the predictor's list page instead of the
        // record.
        row(week, "prediction_list_user_info_listview", ME).findViewById(ResFinder.getId("umeng_comm_user_name_layout")).performClick();
        View page = FromStart.next(UserListInfoActivity.class).getWindow().getDecorView();
        // The title ends with the week list's name.
        assertTrue(text(page, "umeng_comm_list_title").endsWith(": 周榜"));
        // the week chosen (e.g. "12-14~12-20") as the page's "2026-12-14~2026-12-20 NO.1"
        String[] days = weeks.getSelectedItem().toString().split("~");
        // On the page each day gains a four-digit year, and ME ranks first.
        assertTrue(text(page, "user_list_time_between_tv").matches("\\d{4}-" + days[0] + "~\\d{4}-" + days[1] + " NO.1"));
    }

    @Test
    public void goldListButtonOpensTheLeaderboardsScreen() throws Exception {
        // The gold-list button starts the leaderboards screen, which the test builds from the
        // started intent.
        mTab.getView().findViewById(ResFinder.getId("list_gold")).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PredictionListActivity lists = Robolectric.buildActivity(PredictionListActivity.class, started).setup().get();
        View root = lists.getWindow().getDecorView();
        // Type buttons use the type id as their view id, so waiting for 101 waits for the buttons
        // to be built.
        CommunityTestSupport.await(() -> root.findViewById(101) != null);
        root.findViewById(101).performClick();
        row(root, "prediction_list_user_info_listview", "预测达人");
    }

    @Test
    public void popularityListScreenListsTheDrawsInTheDrawHours() throws Exception {
        // The peak-hour bounds are shared statics, so they are saved here and restored in finally.
        String start = CommonConstants.FASTIGIUMSTARTTIME;
        String end = CommonConstants.FASTIGIUMENDTIME;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window runs from the start of this hour to the end of the next: at 14 it runs from
        // 14:00:00 to 15:59:00, and at 23 the end wraps to 0:59:00.
        CommonConstants.FASTIGIUMSTARTTIME = hour + ":00:00";
        CommonConstants.FASTIGIUMENDTIME = (hour + 1) % 24 + ":59:00";
        try {
            mTab.getView().findViewById(ResFinder.getId("list_popularity")).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            View root = Robolectric.buildActivity(PredictionListActivity.class, started).setup().get().getWindow().getDecorView();
            CommunityTestSupport.await(() -> root.findViewById(ResFinder.getId("select_serial_spinner")) != null);
            Spinner draws = root.findViewById(ResFinder.getId("select_serial_spinner"));
            // Inside the window, the draw spinner fills with draws.
            CommunityTestSupport.await(() -> draws.getAdapter() != null && draws.getAdapter().getCount() > 0);
        } finally {
            CommonConstants.FASTIGIUMSTARTTIME = start;
            CommonConstants.FASTIGIUMENDTIME = end;
        }
    }

    @Test
    public void closedLeaderboardsScreenNoLongerTakesTheListChosenOnAnother() throws Exception {
        mTab.getView().findViewById(ResFinder.getId("list_gold")).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Two screens are built from the same intent, and the first is closed before the second
        // opens.
        ActivityController<PredictionListActivity> closed = Robolectric.buildActivity(PredictionListActivity.class, started).setup();
        closed.pause().stop().destroy();
        View root = Robolectric.buildActivity(PredictionListActivity.class, started).setup().get().getWindow().getDecorView();
        CommunityTestSupport.await(() -> root.findViewById(ResFinder.getId("list_name_yb_layout")) != null);
        // Chooses another list on the second screen.
        root.findViewById(ResFinder.getId("list_name_yb_layout")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The closed screen still holds the gold list it opened with.
        assertEquals(Constants.LIST_TYPE_JB, closed.get().listType.intValue());
    }

    @Test
    public void leaderboardsScreenMarksTheGoldListUpdatedWhenTheServerUpdatedItSinceItWasSeen() throws Exception {
        // the prediction tab has taken the lists' update times
        ThreadPoolExecutor requests = ThreadPoolUtils.getInstance().getThreadPoolExecutor();
        // Waits until the thread pool has no running or queued request, so the tab has stored the
        // lists' update times.
        CommunityTestSupport.await(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        // One JSON string per lottery under this key holds the last update time of each list.
        String key = "PREDICTION_LIST_UPDATE_TIME_" + Constants.LOTTERY;
        JSONObject seen = new JSONObject(settings.getString(key, ""));
        // the gold list was seen a day before the server's last update of it
        String dayBefore = String.valueOf(Long.parseLong(seen.getString("jbUpdateTime")) - 24 * 3600 * 1000L);
        settings.edit().putString(key, seen.put("jbUpdateTime", dayBefore).toString()).commit();
        View updated = mTab.getView().findViewById(ResFinder.getId("jbHasUpdate"));
        mTab.getView().findViewById(ResFinder.getId("list_gold")).performClick();
        // Clicking the button hides the mark at once.
        assertEquals(View.GONE, updated.getVisibility());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(PredictionListActivity.class, started).setup();
        // The screen rewrites the stored time, and the wait ends once the day-earlier value is
        // gone.
        CommunityTestSupport.await(() -> !settings.getString(key, "").contains(dayBefore));
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the tab shows the mark again.
        assertEquals(View.VISIBLE, updated.getVisibility());
    }

    @Test
    public void goldListBannerOfAnotherSiteOpensItsPageWithoutTheLogin() throws Exception {
        ThreadPoolExecutor requests = ThreadPoolUtils.getInstance().getThreadPoolExecutor();
        // Waits for requests so the tab's own preference writes finish before the test writes its
        // banner config.
        CommunityTestSupport.await(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        // A banner for the gold list, active across a window that contains today, linking to a web
        // page on another site.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("advertisementInfoConfig11", new JSONObject()
                .put("activityStartTime", "2000-01-01 00:00:00").put("activityEndTime", "2999-12-31 23:59:59")
                .put("advertisementImageUrl", "//m.toolbox.example/ad.png").put("advertisementLinkSet",
                        new JSONObject().put("linkType", "web").put("linkTo", "http://www.forum-site.example/").toString()).toString()).commit();
        mTab.getView().findViewById(ResFinder.getId("list_gold")).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PredictionListActivity lists = Robolectric.buildActivity(PredictionListActivity.class, started).setup().get();
        CommunityTestSupport.await(() -> lists.findViewById(ResFinder.getId("preferential_activities_layout")) != null);
        lists.findViewById(ResFinder.getId("preferential_activities_layout")).performClick();
        // The link gains only the client and lottery parameters, with no user id or token.
        assertEquals("http://www.forum-site.example/?client=newApp&lottery=1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void leaderboardsScreenShowsOneListWhenRecreated() throws Exception {
        mTab.getView().findViewById(ResFinder.getId("list_gold")).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PredictionListActivity> lists = Robolectric.buildActivity(PredictionListActivity.class, started).setup();
        CommunityTestSupport.await(() -> lists.get().getWindow().getDecorView().findViewById(101) != null);
        // recreate() destroys the screen and builds a new one from its saved state.
        lists.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> screens = new ArrayList<>();
        for (Fragment f : lists.get().getSupportFragmentManager().getFragments()) {
            // Counts the leaderboards tab fragments after recreation.
            if (f instanceof PredictionListTabFragment) {
                screens.add(f);
            }
        }
        // Exactly one, rather than a restored one plus one added again.
        assertEquals(1, screens.size());
        int shown = 0;
        for (Fragment f : screens.get(0).getChildFragmentManager().getFragments()) {
            // Of that fragment's children, only one may be visible.
            shown += f.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
    }

    /**
     * Opens the record screen of the server's sample predictor, reached from page 2 and type 103.
     */
    private UserPredictionRecordDetailActivity openPredictorRecord() throws Exception {
        View lianHong = page(2);
        // Type 103 is the type whose draws the record then shows.
        lianHong.findViewById(103).performClick();
        row(lianHong, "prediction_list_user_info_listview", "预测达人").findViewById(ResFinder.getId("umeng_comm_user_name_layout")).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(UserPredictionRecordDetailActivity.class, started).setup().get();
    }

    @Test
    public void recordOfAPredictorShowsEachDraw() throws Exception {
        UserPredictionRecordDetailActivity record = openPredictorRecord();
        CommunityTestSupport.await(() -> record.findViewById(ResFinder.getId("user_prediction_record_detail_listview")) != null);
        ListView draws = record.findViewById(ResFinder.getId("user_prediction_record_detail_listview"));
        // This predictor has five draws.
        CommunityTestSupport.await(() -> draws.getAdapter() != null && draws.getAdapter().getCount() == 5);
        List<String> serials = new ArrayList<>();
        List<String> results = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            View row = draws.getAdapter().getView(i, null, draws);
            serials.add(text(row, "prediction_record_detail_serial"));
            results.add(text(row, "prediction_validate_result"));
        }
        // The newest draw comes first.
        assertEquals(Arrays.asList("第24142期", "第24141期", "第24140期", "第24139期", "第24138期"), serials);
        // The newest draw, not yet drawn, shows "?"; of the four that were drawn, three hit.
        assertEquals(Arrays.asList("?", "√", "√", "X", "√"), results);
        View header = record.getWindow().getDecorView();
        // Four drawn and three hits give this header text.
        assertEquals("近4中3", text(header, "user_prediction_record_jjzj"));
        // The two latest drawn results hit before the miss at 24139, giving a streak of two.
        assertEquals("2连中", text(header, "user_prediction_record_zxlz"));
        assertEquals("50%", text(header, "user_prediction_record_syl"));
    }

    @Test
    public void anotherTypeOfTheRecordTakesThePlaceOfTheDrawsShown() throws Exception {
        UserPredictionRecordDetailActivity record = openPredictorRecord();
        // Type buttons here also carry the type id as their view id.
        CommunityTestSupport.await(() -> record.findViewById(101) != null);
        record.findViewById(101).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // one list of draws, the chosen type's
        assertEquals(1, ((ViewGroup) record.findViewById(ResFinder.getId("user_prediction_record_detail_fragment_container"))).getChildCount());
    }

    @Test
    public void drawsOfAPredictorGivenByIdAreListed() throws Exception {
        UserPredictionRecordDetailActivity record = openPredictorRecord();
        CommunityTestSupport.await(() -> {
            ListView shown = record.findViewById(ResFinder.getId("user_prediction_record_detail_listview"));
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() == 5;
        });
        // A record fragment made by hand from the user id in the screen's intent, lottery 1 and
        // type 103.
        PredictionRecordDetailFragment byId = new PredictionRecordDetailFragment();
        byId.setUserId(((CommUser) record.getIntent().getParcelableExtra("user")).id);
        byId.setLottery(Constants.LOTTERY1);
        byId.setPredictionTypeId(103);
        // Added to the same container through the screen's addFragment.
        record.addFragment(ResFinder.getId("user_prediction_record_detail_fragment_container"), byId);
        CommunityTestSupport.await(() -> byId.getView() != null);
        ListView draws = byId.getView().findViewById(ResFinder.getId("user_prediction_record_detail_listview"));
        // It lists the same five draws.
        CommunityTestSupport.await(() -> draws.getAdapter().getCount() == 5);
    }

    @Test
    public void feedClosesAPaidPredictionAndBuyingItEndsUnpaid() throws Exception {
        View feed = page(0);
        // The free post shows its prediction text.
        assertEquals("4", text(row(feed, "umeng_comm_feed_listview", "预测达人"), "predictionType1_content1"));
        View paid = row(feed, "umeng_comm_feed_listview", "老张说彩");
        // The paid post's prediction is hidden from this viewer, who has not paid.
        assertEquals(View.GONE, paid.findViewById(ResFinder.getId("prediction_text")).getVisibility());
        // Its price opens the buy screen.
        paid.findViewById(ResFinder.getId("prediction_thePaidFeedMoney")).performClick();
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PredictionFeedBuyActivity screen = Robolectric.buildActivity(PredictionFeedBuyActivity.class, buy).setup().get();
        TextView due = screen.findViewById(ResFinder.getId("need_to_pay"));
        // The post costs 10.00.
        CommunityTestSupport.await(() -> "10.00".equals(due.getText().toString()));
        // As in the purchase tests, the earlier alert is kept so the wait can see a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(ResFinder.getId("pay_commit_button")).performClick();
        CommunityTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("购买发生错误1！支付未开通，请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void filterForFreePredictionsLeavesThePaidPostOut() throws Exception {
        View root = page(0);
        Dialog filter = filterForFree(root);
        // The filter button marks itself as filtered as soon as a choice is made, before
        // confirming.
        assertEquals("已筛选", ((TextView) root.findViewById(ResFinder.getId("prediction_btn_select"))).getText().toString());
        // Confirming reloads the feed with the filter.
        filter.findViewById(ResFinder.getId("prediction_type_ids_confirm")).performClick();
        // the free post stays, the paid one goes
        CommunityTestSupport.await(() -> {
            // The list is read again on each poll, since its rows change as the reload arrives.
            ListView list = root.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
            List<String> authors = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row.findViewById(ResFinder.getId("umeng_comm_msg_user_name")) != null) {
                    authors.add(text(row, "umeng_comm_msg_user_name"));
                }
            }
            // The free post must be present and the paid post gone, both at once.
            return authors.contains("预测达人") && !authors.contains("老张说彩");
        });
    }

    @Test
    public void filterResetToAllPredictionsKeepsThePaidPost() throws Exception {
        View root = page(0);
        Dialog filter = filterForFree(root);
        // Reset returns the filter to all predictions before confirming.
        filter.findViewById(ResFinder.getId("prediction_type_ids_reset")).performClick();
        filter.findViewById(ResFinder.getId("prediction_type_ids_confirm")).performClick();
        // the list as the server answers it again
        ThreadPoolExecutor requests = ThreadPoolUtils.getInstance().getThreadPoolExecutor();
        CommunityTestSupport.await(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        // The paid post is listed again.
        row(root, "umeng_comm_feed_listview", "老张说彩");
    }

    @Test
    public void heatButtonOpensTheHeatMapPageOfTheLottery() throws Exception {
        // Page 7 holds the heat button.
        page(7).findViewById(ResFinder.getId("list_hot")).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The button opens the web page screen.
        assertEquals(com.umeng.common.ui.activities.WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The link is built from the constant, lottery 1, the logged-in user's id 100001 and the
        // access token.
        assertEquals(Constants.WEB_LINK_YCTJ + "&lottery=1&userId=100001" + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN,
                page.getStringExtra("url"));
    }

    @Test
    public void heatMapPageOpensOnlyTheScreensMeantForPages() throws Exception {
        page(7).findViewById(ResFinder.getId("list_hot")).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // The page's JavaScript bridge, registered under "webPageCall".
        Object bridge = shadowOf((WebView) page.findViewById(ResFinder.getId("my_webview"))).getJavascriptInterface("webPageCall");
        java.lang.reflect.Method open = bridge.getClass().getMethod("toActivityByClassName", String.class);
        // setAccessible lets reflection call the method even when the bridge's class is not
        // public.
        open.setAccessible(true);
        // A list screen is one a page may open, so the page stays open.
        open.invoke(bridge, UserListInfoActivity.class.getName());
        assertFalse(page.isFinishing());
        // An account screen is not one of those, so the page finishes.
        open.invoke(bridge, "com.galtarex.user.MyUserAccountInfoActivity");
        assertTrue(page.isFinishing());
    }
}
