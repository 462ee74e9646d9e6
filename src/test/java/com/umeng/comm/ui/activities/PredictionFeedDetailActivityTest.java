package com.umeng.comm.ui.activities;

import com.miroren.zhushou.ui.MainViewpagerActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PredictionFeedDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aFeedOfTheCommunityTabOpensInItsDetailScreen() throws Exception {
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        ListView list = CommunityTestSupport.communityFeeds(main);
        int position = list.getHeaderViewsCount();
        FeedItem feed = (FeedItem) list.getItemAtPosition(position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PredictionFeedDetailActivity.class.getName(), intent.getComponent().getClassName());
        final PredictionFeedDetailActivity detail = Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent)
                .setup().get();
        CommunityTestSupport.await(() -> detail.findViewById(ResFinder.getId("umeng_comm_comments_lv")) != null);
        ListView comments = detail.findViewById(ResFinder.getId("umeng_comm_comments_lv"));
        View header = comments.getAdapter().getView(0, null, comments);
        assertEquals(feed.text, ((TextView) header.findViewById(ResFinder.getId("umeng_comm_msg_text"))).getText().toString());
        String prediction = ((TextView) header.findViewById(ResFinder.getId("umeng_comm_prediction_content"))).getText().toString();
        assertTrue(prediction, prediction.startsWith("第" + feed.serial + "期\n"));
    }
}
