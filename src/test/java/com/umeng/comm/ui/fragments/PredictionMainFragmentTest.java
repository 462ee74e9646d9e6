/*
 * Checks that the first page of the prediction tab shows the predictions of the first shown feed's
 * serial. The test clicks the first segment and finds the prediction fragment among the tab's
 * child fragments. It then waits for feed rows and compares their ids, in order, with a rank
 * fetched directly through the SDK.
 */
package com.umeng.comm.ui.fragments;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galtarex.prediction.PredictionFragmentPrediction;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PredictionMainFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void thePredictionTabShowsTheServersPredictionsOfTheSerial() throws Exception {
        // Tab index 1 is cast to the prediction tab's fragment; a different fragment at that index
        // would fail here.
        PredictionMainFragment tab = (PredictionMainFragment) CommunityTestSupport.showTab(CommunityTestSupport.startMain(), 1);
        // its first page holds the predictions
        ((ViewGroup) tab.getView().findViewById(ResFinder.getId("umeng_comm_segment_view"))).getChildAt(0).performClick();
        // Runs the main looper until it is idle, so the page change from the click has happened
        // before the view pager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tab.getViewPager().getCurrentItem());
        // Picks the first child fragment of this type; get() throws if the tab holds none.
        PredictionFragmentPrediction predictions = (PredictionFragmentPrediction) tab.getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PredictionFragmentPrediction).findFirst().get();
        final ListView list = predictions.getView().findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        CommunityTestSupport.await(() -> shown(list).size() > 0);

        final FeedsResponse[] answer = new FeedsResponse[1];
        // Queries the rank for the serial of the first shown feed, using the argument values the
        // test passes.
        CommunityFactory.getCommSDK(RuntimeEnvironment.getApplication()).fetchPredictionFeedRank("normal", "2", null,
                shown(list).get(0).serial, null, new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onComplete(FeedsResponse response) {
                        answer[0] = response;
                    }
                });
        CommunityTestSupport.await(() -> answer[0] != null);
        assertFalse(answer[0].result.isEmpty());
        // Compares lists, so the ids must match in order as well as in content.
        assertEquals(ids(answer[0].result), ids(shown(list)));
    }

    private static List<FeedItem> shown(ListView list) {
        List<FeedItem> feeds = new ArrayList<FeedItem>();
        // Checks for an adapter first, so a list that has not been bound yet yields an empty list
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Skips header and footer rows, whose items are not FeedItems.
            if (list.getItemAtPosition(i) instanceof FeedItem) {
                feeds.add((FeedItem) list.getItemAtPosition(i));
            }
        }
        return feeds;
    }

    /**
     * Keeps the feeds' order, so two id lists compare equal only if their order matches.
     */
    private static List<String> ids(List<FeedItem> feeds) {
        List<String> ids = new ArrayList<String>();
        for (FeedItem feed : feeds) {
            ids.add(feed.id);
        }
        return ids;
    }
}
