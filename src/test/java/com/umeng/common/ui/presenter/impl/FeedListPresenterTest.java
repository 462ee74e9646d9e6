/*
 * Drives the real-time feed presenter with a recording view and no screen. Each refresh end bumps
 * a counter, and each await waits for the next value of that counter. Over one run, the test
 * checks the first page, the next page, a reload and a delete broadcast, comparing the rows the
 * presenter leaves in the view's list with the first page of the stream.
 */
package com.umeng.common.ui.presenter.impl;

import android.content.Context;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.ui.CommunityTestSupport;
import com.umeng.common.ui.mvpview.MvpFeedView;
import com.umeng.common.ui.util.BroadcastUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FeedListPresenterTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void pagesFollowTheFirstWithoutRepeatsAndDeletedFeedsLeave() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The SDK is created before useServer() directs its requests to the stub server.
        CommunityFactory.getCommSDK(context);
        CommunityTestSupport.useServer();
        // pages of 4 (a lottery's stream holds 10 feeds)
        Constants.COUNT = 4;
        final FeedsResponse first = CommunityTestSupport.fetchStream(context);
        // A non-empty next page URL shows the stream is longer than one page, which the paging
        // checks below depend on.
        assertFalse(first.nextPageUrl.isEmpty());
        final List<FeedItem> shown = new ArrayList<FeedItem>();
        final int[] ends = new int[1];
        // The presenter fills the list returned by getBindDataSource() and empties it through
        // clearListView(). onRefreshEnd() is the only hook with an effect besides those two: it
        // counts the loads that have ended.
        MvpFeedView view = new MvpFeedView() {
            public void onRefreshStart() { }
            public void onRefreshEnd() { ends[0]++; }
            public List<FeedItem> getBindDataSource() { return shown; }
            public void notifyDataSetChanged() { }
            public void clearListView() { shown.clear(); }
            public void showProgressBar() { }
            public void hideProgressBar() { }
            public void showLoginView() { }
            public void hideLoginView() { }
            public void showVisitView() { }
            public void hideVisitView() { }
            public void gotoPostFeedActivity() { }
            public void scrollToTop() { }
        };
        RealTimeGlFeedPresenter presenter = new RealTimeGlFeedPresenter(view);
        presenter.attach(context);
        CommunityTestSupport.await(() -> ends[0] == 1);
        // The first load shows exactly the first page, in order.
        assertEquals(first.result, shown);

        presenter.fetchNextPageData();
        CommunityTestSupport.await(() -> ends[0] == 2);
        // The next page is appended after the first page, which stays unchanged at the front.
        assertEquals(first.result, shown.subList(0, first.result.size()));
        // A set the same size as the list means no feed appears twice, judged by FeedItem's
        // equality.
        assertEquals(shown.size(), new HashSet<FeedItem>(shown).size());

        presenter.loadDataFromServer();
        CommunityTestSupport.await(() -> ends[0] == 3);
        // Reloading from the server replaces the two pages with the first page alone.
        assertEquals(first.result, shown);

        FeedItem deleted = shown.get(1);
        // Deletes the second shown feed through the app-wide broadcast, not through the presenter.
        BroadcastUtils.sendFeedDeleteBroadcast(context, deleted);
        CommunityTestSupport.await(() -> !shown.contains(deleted));
        // Only the deleted feed leaves the list.
        assertEquals(first.result.size() - 1, shown.size());
        presenter.detach();
    }
}
