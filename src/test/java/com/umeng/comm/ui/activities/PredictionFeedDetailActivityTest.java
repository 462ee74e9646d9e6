package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PredictionFeedDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        CommunityFactory.getCommSDK(RuntimeEnvironment.getApplication());
        CommunityTestSupport.useServer();
    }

    @After
    public void tearDown() {
        CommunityTestSupport.releaseImageLoader();
    }

    @Test
    public void aFeedOfTheCommunityTabOpensInItsDetailScreen() throws Exception {
        final ListView list = CommunityTestSupport.showCommunityTab();
        CommunityTestSupport.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int position = list.getHeaderViewsCount();
        FeedItem feed = (FeedItem) list.getItemAtPosition(position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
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
