package com.umeng.comm.ui.activities;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miroren.lottery.common.util.CommonConstants;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PredictionPostFeedActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private Context mContext;
    private final String mOpenTime = CommonConstants.LOTTERYOPENTIME;

    @Before
    public void setUp() {
        // posting is refused in the hour of the draw: a draw time (as the config gives it) away from now
        CommonConstants.LOTTERYOPENTIME = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24 + ":30:00";
        mContext = RuntimeEnvironment.getApplication();
        CommunityFactory.getCommSDK(mContext);
        CommunityTestSupport.useServer();
        Constants.LOTTERY = Constants.LOTTERY1;
    }

    @After
    public void tearDown() {
        CommunityTestSupport.releaseImageLoader();
        CommonConstants.LOTTERYOPENTIME = mOpenTime;
    }

    @Test
    public void postsThePlanOfTheNextSerialWhichThenShowsInTheCommunityTab() throws Exception {
        final CommUser me = CommunityTestSupport.login(mContext, "发帖测试");
        final ListView stream = CommunityTestSupport.showCommunityTab();
        CommunityTestSupport.await(() -> stream.getAdapter().getCount() > stream.getHeaderViewsCount() + stream.getFooterViewsCount());
        final PredictionPostFeedActivity activity = Robolectric.setupActivity(PredictionPostFeedActivity.class);
        final TextView serial = activity.findViewById(ResFinder.getId("prediction_post_serial_tv"));
        final LinearLayout types = activity.findViewById(ResFinder.getId("prediction_post_type_layout"));
        CommunityTestSupport.await(() -> serial.getText().length() > 0 && types.getChildCount() > 0);

        EditText first = (EditText) ((LinearLayout) types.getChildAt(0)).getChildAt(1);
        first.setText("7");
        activity.findViewById(ResFinder.getId("prediction_post_save_btn")).performClick();
        ((EditText) activity.findViewById(ResFinder.getId("umeng_comm_post_msg_edittext"))).setText("我的预测");
        activity.findViewById(ResFinder.getId("umeng_comm_post_ok_btn")).performClick();
        assertTrue(activity.isFinishing());

        // the posted prediction comes to the head of the community tab's list
        CommunityTestSupport.await(() -> me.id.equals(((FeedItem) stream.getItemAtPosition(stream.getHeaderViewsCount())).creator.id));
        final FeedsResponse[] answer = new FeedsResponse[1];
        CommunityFactory.getCommSDK(mContext).fetchUserPredictionTimeLine(me.id, Constants.LOTTERY1, null, null, null,
                new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onComplete(FeedsResponse response) {
                        answer[0] = response;
                    }
                });
        CommunityTestSupport.await(() -> answer[0] != null);
        assertEquals(1, answer[0].result.size());
        FeedItem posted = answer[0].result.get(0);
        assertEquals("我的预测", posted.text);
        assertEquals(serial.getText().toString(), "第" + posted.serial + "期");
        assertEquals(2, posted.type);
        FeedItem shown = (FeedItem) stream.getItemAtPosition(stream.getHeaderViewsCount());
        assertEquals(posted.id, shown.id);

        // leave the server as the other tests expect it
        final Response[] deleted = new Response[1];
        CommunityFactory.getCommSDK(mContext).deleteFeed(posted.id, new Listeners.CommListener() {
            @Override
            public void onComplete(Response response) {
                deleted[0] = response;
            }
        });
        CommunityTestSupport.await(() -> deleted[0] != null);
        assertEquals(0, deleted[0].errCode);
    }
}
