/*
 * Robolectric tests of the feed detail screen, run against a stub server that starts once per
 * class. A test reaches the screen in one of two ways: open() clicks the first feed of the
 * community tab and builds the activity it starts, or an Intent carries only "feed_id". Each test
 * then waits until the comments list exists, and reads the feed from that list's first row through
 * header(). holdRequests() blocks the SDK's request pool, so a test can broadcast a change or tap
 * a button before the feed has loaded.
 */
package com.umeng.comm.ui.activities;

import com.miroren.zhushou.ui.MainViewpagerActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ThreadPoolUtils;
import com.umeng.comm.ui.CommunityTestSupport;
import com.umeng.common.ui.util.BroadcastUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PredictionFeedDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs before any test builds an activity, so the SDK's first requests already reach the
        // stub server.
        StubServer.start();
    }

    @Test
    public void aFeedOfTheCommunityTabOpensInItsDetailScreen() throws Exception {
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        ListView list = CommunityTestSupport.communityFeeds(main);
        // The first feed row comes after the list's header views, so its position equals the
        // header count.
        FeedItem feed = (FeedItem) list.getItemAtPosition(list.getHeaderViewsCount());
        View header = header(open(main));
        assertEquals(feed.text, ((TextView) header.findViewById(ResFinder.getId("umeng_comm_msg_text"))).getText().toString());
        String prediction = ((TextView) header.findViewById(ResFinder.getId("umeng_comm_prediction_content"))).getText().toString();
        // Passing the text as the message shows the actual prediction on failure; the text must
        // begin with the serial in the literal period label, followed by a newline.
        assertTrue(prediction, prediction.startsWith("第" + feed.serial + "期\n"));
    }

    @Test
    public void commentsSentOnTheDetailScreenShowUnderTheFeedAndInItsCount() throws Exception {
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        // Logs in before the screen opens, so both comments are sent by one logged-in user, whose
        // name prefixes each row below.
        CommunityTestSupport.loginByPhone("13800000001");
        final PredictionFeedDetailActivity detail = open(main);
        for (String text : new String[] {"这期看好012", "胆码3"}) {
            ((EditText) detail.findViewById(ResFinder.getId("umeng_comm_comment_edittext"))).setText(text);
            detail.findViewById(ResFinder.getId("umeng_comm_comment_send_button")).performClick();
            // Waits until the box is empty again after a send, so the second text is not typed
            // while the first send may still be running.
            CommunityTestSupport.await(() -> "".equals(((EditText) detail.findViewById(ResFinder.getId("umeng_comm_comment_edittext"))).getText().toString()));
        }
        // the feed shows again with what the server holds
        final ListView comments = detail.findViewById(ResFinder.getId("umeng_comm_comments_lv"));
        // Three rows means the header row plus the two comments sent.
        CommunityTestSupport.await(() -> comments.getCount() == 3);
        // Newest first: the second comment sent sits right under the header, and the first one
        // follows it.
        assertEquals("彩友小王: 胆码3", comments.getItemAtPosition(1));
        assertEquals("彩友小王: 这期看好012", comments.getItemAtPosition(2));
        // The count in the header reflects both comments, which means the feed was shown again
        // after the sends.
        assertEquals("评论 2", ((TextView) header(detail).findViewById(ResFinder.getId("umeng_comm_comment_tv"))).getText().toString());
    }

    @Test
    public void aFeedOpenedByItsIdShowsAgainAfterTheScreenIsRecreated() throws Exception {
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        ListView list = CommunityTestSupport.communityFeeds(main);
        FeedItem feed = (FeedItem) list.getItemAtPosition(list.getHeaderViewsCount());
        // as the new-comment list opens a feed: by its id only
        Intent intent = new Intent(main, PredictionFeedDetailActivity.class).putExtra("feed_id", feed.id);
        ActivityController<PredictionFeedDetailActivity> controller =
                Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent).setup();
        CommunityTestSupport.await(() -> controller.get().findViewById(ResFinder.getId("umeng_comm_comments_lv")) != null);
        // recreate() replaces the activity with a new instance built from the same Intent, so the
        // feed has to load again from its id. The lambdas call controller.get() each time rather
        // than keeping a reference to the old instance.
        controller.recreate();
        CommunityTestSupport.await(() -> controller.get().findViewById(ResFinder.getId("umeng_comm_comments_lv")) != null);
        assertEquals(feed.text, ((TextView) header(controller.get()).findViewById(ResFinder.getId("umeng_comm_msg_text"))).getText().toString());
    }

    @Test
    public void aFeedOpenedByItsIdTakesAChangeToldBeforeItHasLoaded() throws Exception {
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        ListView list = CommunityTestSupport.communityFeeds(main);
        FeedItem feed = (FeedItem) list.getItemAtPosition(list.getHeaderViewsCount());
        // the screen's request of the feed waits until another screen has changed the feed (a like, a comment)
        CountDownLatch changed = holdRequests();
        Intent intent = new Intent(main, PredictionFeedDetailActivity.class).putExtra("feed_id", feed.id);
        final PredictionFeedDetailActivity detail = Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent).setup().get();
        // Sent while the screen's own request is still held, so the update arrives before the feed
        // has loaded.
        BroadcastUtils.sendFeedUpdateBroadcast(main, feed);
        // Runs the main looper until it is idle, so the update's receiver has run before the latch
        // releases the request.
        shadowOf(Looper.getMainLooper()).idle();
        changed.countDown();
        CommunityTestSupport.await(() -> detail.findViewById(ResFinder.getId("umeng_comm_comments_lv")) != null);
        assertEquals(feed.text, ((TextView) header(detail).findViewById(ResFinder.getId("umeng_comm_msg_text"))).getText().toString());
    }

    @Test
    public void theStarTappedBeforeAFeedOpenedByItsIdHasLoadedLeavesTheScreenOpen() throws Exception {
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        CommunityTestSupport.loginByPhone("13800000001");
        ListView list = CommunityTestSupport.communityFeeds(main);
        FeedItem feed = (FeedItem) list.getItemAtPosition(list.getHeaderViewsCount());
        // Holds requests after the list has loaded but before the screen opens, so the star is
        // tapped while the feed by id is still pending.
        CountDownLatch loading = holdRequests();
        Intent intent = new Intent(main, PredictionFeedDetailActivity.class).putExtra("feed_id", feed.id);
        PredictionFeedDetailActivity detail = Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent).setup().get();
        detail.findViewById(ResFinder.getId("umeng_comm_title_favorite_btn")).performClick();
        loading.countDown();
        // Checked right after the latch opens, with no wait for the load.
        assertFalse(detail.isFinishing());
    }

    /** Clicks the first feed of the community tab and opens the detail screen that it starts. */
    private static PredictionFeedDetailActivity open(MainViewpagerActivity main) throws Exception {
        ListView list = CommunityTestSupport.communityFeeds(main);
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PredictionFeedDetailActivity.class.getName(), intent.getComponent().getClassName());
        final PredictionFeedDetailActivity detail = Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent)
                .setup().get();
        CommunityTestSupport.await(() -> detail.findViewById(ResFinder.getId("umeng_comm_comments_lv")) != null);
        return detail;
    }

    /** Holds the app's requests back (each thread of their pool waits) until the latch returned counts down. */
    private static CountDownLatch holdRequests() {
        ThreadPoolExecutor requests = ThreadPoolUtils.getInstance().getThreadPoolExecutor();
        final CountDownLatch held = new CountDownLatch(1);
        // Submits one task that blocks on the latch for each of the pool's maximum threads, so
        // every thread the pool starts is kept busy. The app's later requests cannot run until
        // countDown() opens the latch.
        for (int i = 0; i < requests.getMaximumPoolSize(); i++) {
            requests.execute(() -> {
                try {
                    held.await();
                } catch (InterruptedException e) {
                }
            });
        }
        return held;
    }

    /** The feed shown at the head of the detail screen's comments. */
    private static View header(PredictionFeedDetailActivity detail) {
        ListView comments = detail.findViewById(ResFinder.getId("umeng_comm_comments_lv"));
        // Builds row 0 with no view to reuse, so it reflects the adapter's current data rather
        // than whatever view is on screen.
        return comments.getAdapter().getView(0, null, comments);
    }
}
