package com.galtarex.prediction;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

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

    /** The rows of the list once it holds count of them, each bound by the list's own adapter. */
    private static View[] rows(final View root, String listId, final int count) throws Exception {
        CommunityTestSupport.await(() -> {
            ListView list = root.findViewById(ResFinder.getId(listId));
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        ListView list = root.findViewById(ResFinder.getId(listId));
        ListAdapter adapter = list.getAdapter();
        View[] rows = new View[count];
        for (int i = 0; i < count; i++) {
            rows[i] = adapter.getView(i, null, list);
        }
        return rows;
    }

    private static String text(View row, String id) {
        TextView view = row.findViewById(ResFinder.getId(id));
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void goldListListsThePredictorsWithTheirLatestPredictions() throws Exception {
        PredictionListActivity activity = Robolectric.buildActivity(PredictionListActivity.class, new Intent()
                .putExtra("user", mUser).putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB)).setup().get();
        View[] rows = rows(activity.getWindow().getDecorView(), "prediction_list_user_info_listview", 2);
        assertEquals("老张说彩", text(rows[0], "umeng_comm_msg_user_name"));
        assertEquals("10金币", text(rows[0], "goto_buy_feed"));
        assertEquals("预测达人", text(rows[1], "umeng_comm_msg_user_name"));
        assertEquals("千位定一码", text(rows[1], "predictionType1_type_name"));
        assertEquals(null, text(rows[1], "goto_buy_feed"));
    }

    @Test
    public void feedShowsFreePredictionsAndClosesPaidOnes() throws Exception {
        View free = feedRow("预测达人");
        assertEquals("4", text(free, "predictionType1_content1"));
        View paid = feedRow("老张说彩");
        assertEquals("查看预测10金币", text(paid, "prediction_thePaidFeedMoney"));
        assertEquals(View.GONE, paid.findViewById(ResFinder.getId("prediction_text")).getVisibility());
    }

    /** The row of the author's post in the prediction feed (a header and the two posts of the serial). */
    private View feedRow(String author) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PredictionFragmentPrediction()).commitNow();
        for (View row : rows(activity.getWindow().getDecorView(), "umeng_comm_feed_listview", 3)) {
            if (row.findViewById(ResFinder.getId("umeng_comm_msg_user_name")) != null && author.equals(text(row, "umeng_comm_msg_user_name"))) {
                return row;
            }
        }
        throw new AssertionError("no post of " + author);
    }
}
