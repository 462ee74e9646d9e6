/*
 * Checks that tapping the portrait on the first community feed opens the user page of that feed's
 * author. On that page, the test waits until the fan count and at least one feed have loaded. It
 * then compares the page's name, each feed's creator and the post count with the author.
 */
package com.umeng.comm.ui.activities;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.miroren.zhushou.ui.MainViewpagerActivity;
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
public class UserInfoActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void theAuthorOfAFeedOpensOnTheUsersPage() throws Exception {
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        ListView list = CommunityTestSupport.communityFeeds(main);
        int position = list.getHeaderViewsCount();
        FeedItem feed = (FeedItem) list.getItemAtPosition(position);
        // The portrait is clicked on a freshly built row view; Robolectric records the Intent it
        // starts.
        list.getAdapter().getView(position, null, list).findViewById(ResFinder.getId("user_portrait_img_btn")).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        final UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        final ListView feeds = page.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        final TextView fans = page.findViewById(ResFinder.getId("umeng_comm_fans_count_tv"));
        // Waits for the fans label to get its prefix and for the list to hold at least one row
        // beyond its headers and footers.
        CommunityTestSupport.await(() -> fans.getText().toString().startsWith("粉丝 ")
                && feeds.getAdapter().getCount() > feeds.getHeaderViewsCount() + feeds.getFooterViewsCount());

        assertEquals(feed.creator.name,
                ((TextView) page.findViewById(ResFinder.getId("umeng_comm_user_name_tv"))).getText().toString());
        // Every feed row on the page must come from the same creator as the clicked feed.
        for (int i = feeds.getHeaderViewsCount(); i < feeds.getAdapter().getCount() - feeds.getFooterViewsCount(); i++) {
            assertEquals(feed.creator.id, ((FeedItem) feeds.getItemAtPosition(i)).creator.id);
        }
        // The count must be the label followed by a positive number with no leading zero, so zero
        // posts fails.
        assertTrue(((TextView) page.findViewById(ResFinder.getId("umeng_comm_feed_count_tv"))).getText().toString()
                .matches("帖子 [1-9][0-9]*"));
    }
}
