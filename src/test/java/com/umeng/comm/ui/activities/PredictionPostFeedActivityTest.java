package com.umeng.comm.ui.activities;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PredictionPostFeedActivityTest {

    static {
        StubServer.start();
    }

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        CommunityFactory.getCommSDK(mContext);
        CommunityTestSupport.useServer();
        Constants.LOTTERY = Constants.LOTTERY1;
    }

    @Test
    public void postsThePlanOfTheNextSerial() throws Exception {
        final CommUser me = CommunityTestSupport.login(mContext, "发帖测试");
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

        final FeedsResponse[] answer = new FeedsResponse[1];
        CommunityTestSupport.await(() -> {
            if (answer[0] == null || answer[0].result.isEmpty()) {
                answer[0] = null;
                CommunityFactory.getCommSDK(mContext).fetchUserPredictionTimeLine(me.id, Constants.LOTTERY1, null, null,
                        null, new Listeners.SimpleFetchListener<FeedsResponse>() {
                            @Override
                            public void onComplete(FeedsResponse response) {
                                answer[0] = response;
                            }
                        });
                CommunityTestSupport.await(() -> answer[0] != null);
            }
            return !answer[0].result.isEmpty();
        });
        FeedItem posted = answer[0].result.get(0);
        assertEquals("我的预测", posted.text);
        assertEquals(serial.getText().toString(), "第" + posted.serial + "期");
        assertEquals(2, posted.type);
    }
}
