/*
 * An end-to-end test of posting a prediction. It logs in through the app's phone login screen and
 * opens the post screen from the new-post button of the community tab. It then fills in a pick, a
 * text and a draw time away from now, and posts. Afterwards it checks the post twice: at the head
 * of the tab's stream, and through the SDK's prediction timeline for the logged-in user, against
 * the stub server.
 */
package com.umeng.comm.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miroren.lottery.common.util.CommonConstants;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PredictionPostFeedActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aPredictionPostedFromTheCommunityTabShowsAtItsHead() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        // the phone login of the app, as its login dialog opens it
        CustomLoginThreeActivity.startAction(main, "2");
        CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class,
                new Intent(main, CustomLoginThreeActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("123456");
        login.findViewById(R.id.userLogin).performClick();
        // Both conditions are needed: the login screen finishing and the SDK reporting a logged-in
        // user.
        CommunityTestSupport.await(() -> login.isFinishing() && CommonUtils.isLogin(context));
        // Taken after login, so its id can later be matched against the stream's head and used for
        // the timeline query.
        final CommUser me = CommonUtils.getLoginUser(context);
        final ListView stream = CommunityTestSupport.communityFeeds(main);
        // Drains every started Intent recorded so far, so the next call to
        // getNextStartedActivity() returns the screen the new-post button starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the start opened (the permission request)
        }
        CommunityTestSupport.showTab(main, 2).getView().findViewById(ResFinder.getId("umeng_comm_new_post_btn")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PredictionPostFeedActivity.class.getName(), intent.getComponent().getClassName());

        final PredictionPostFeedActivity activity = Robolectric.buildActivity(PredictionPostFeedActivity.class, intent)
                .setup().get();
        final TextView serial = activity.findViewById(ResFinder.getId("prediction_post_serial_tv"));
        final LinearLayout types = activity.findViewById(ResFinder.getId("prediction_post_type_layout"));
        // The serial label and the type rows fill in asynchronously; the test waits for both
        // before it touches the first row.
        CommunityTestSupport.await(() -> serial.getText().length() > 0 && types.getChildCount() > 0);
        ((EditText) ((LinearLayout) types.getChildAt(0)).getChildAt(1)).setText("7");
        activity.findViewById(ResFinder.getId("prediction_post_save_btn")).performClick();
        ((EditText) activity.findViewById(ResFinder.getId("umeng_comm_post_msg_edittext"))).setText("我的预测");
        // posting is refused in the hour of the draw: a draw time (as the config gives it) away from now
        CommonConstants.LOTTERYOPENTIME = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24 + ":30:00";
        activity.findViewById(ResFinder.getId("umeng_comm_post_ok_btn")).performClick();
        // Checked at once: the screen finishes as soon as the post is accepted, before the server
        // has answered.
        assertTrue(activity.isFinishing());

        // Waits until the tab's stream puts a feed by this user at its head.
        CommunityTestSupport.await(() -> me.id.equals(((FeedItem) stream.getItemAtPosition(stream.getHeaderViewsCount())).creator.id));
        final FeedsResponse[] answer = new FeedsResponse[1];
        // The one-slot array carries the callback's response out to the await below.
        CommunityFactory.getCommSDK(context).fetchUserPredictionTimeLine(me.id, Constants.LOTTERY, null, null, null,
                new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onComplete(FeedsResponse response) {
                        answer[0] = response;
                    }
                });
        CommunityTestSupport.await(() -> answer[0] != null);
        // The new post must be the user's only prediction on the server.
        assertEquals(1, answer[0].result.size());
        FeedItem posted = answer[0].result.get(0);
        assertEquals("我的预测", posted.text);
        // The post's serial, written in the literal period label, must equal what the post screen
        // showed.
        assertEquals(serial.getText().toString(), "第" + posted.serial + "期");
        assertEquals(2, posted.type);
        // The head of the stream is this very post, not just another post by the same user.
        assertEquals(posted.id, ((FeedItem) stream.getItemAtPosition(stream.getHeaderViewsCount())).id);
    }
}
