/*
 * Tests of the community tab's feed list against the stub server. One test compares the list with
 * a stream fetched directly through the SDK, by count, by order of ids and by the first row's text
 * and author. The other test taps two lottery buttons and, after each tap, waits until the list
 * holds only that lottery's feeds.
 */
package com.umeng.comm.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CommunityMainFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void theCommunityTabShowsTheNewestFeedsOfTheServer() throws Exception {
        ListView list = CommunityTestSupport.communityFeeds(CommunityTestSupport.startMain());
        // Fetched separately, as the reference the list is checked against.
        FeedsResponse stream = CommunityTestSupport.fetchStream(RuntimeEnvironment.getApplication());
        assertFalse(stream.result.isEmpty());

        int first = list.getHeaderViewsCount();
        // Counts only feed rows: the adapter's total minus header and footer views.
        assertEquals(stream.result.size(), list.getAdapter().getCount() - first - list.getFooterViewsCount());
        for (int i = 0; i < stream.result.size(); i++) {
            assertEquals(stream.result.get(i).id, ((FeedItem) list.getItemAtPosition(first + i)).id);
        }
        // Builds the first feed row fresh, so its text fields come straight from the adapter's
        // data.
        View row = list.getAdapter().getView(first, null, list);
        FeedItem feed = stream.result.get(0);
        assertEquals(feed.text, ((TextView) row.findViewById(ResFinder.getId("umeng_comm_msg_text"))).getText().toString());
        assertEquals(feed.creator.name,
                ((TextView) row.findViewById(ResFinder.getId("umeng_comm_msg_user_name"))).getText().toString());
    }

    @Test
    public void aLotteryButtonReloadsTheTabWithThatLotterysFeedsOnly() throws Exception {
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        final ListView list = CommunityTestSupport.communityFeeds(main);
        View tab = CommunityTestSupport.showTab(main, 2).getView();
        for (final String lottery : new String[] {"2", "5"}) {
            // Lottery "2" maps to the button ending in "two"; every other value in the loop maps
            // to the one ending in "three".
            tab.findViewById(ResFinder.getId(lottery.equals("2") ? "lottery_switch_button_two" : "lottery_switch_button_three"))
                    .performClick();
            // lotteries 2 and 5 share their serials: only the lottery tells their feeds apart
            CommunityTestSupport.await(() -> lotteries(list).equals(Collections.singleton(lottery)));
            // Once the list has switched, its feed rows must number as many as a fresh stream
            // fetch returns.
            assertEquals(CommunityTestSupport.fetchStream(RuntimeEnvironment.getApplication()).result.size(),
                    list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        }
    }

    /**
     * Gathers the distinct lottery values of the feed rows between the headers and footers; a list
     * with no feed rows gives an empty set.
     */
    private static Set<String> lotteries(ListView list) {
        Set<String> lotteries = new HashSet<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            lotteries.add(((FeedItem) list.getItemAtPosition(i)).lottery);
        }
        return lotteries;
    }
}
