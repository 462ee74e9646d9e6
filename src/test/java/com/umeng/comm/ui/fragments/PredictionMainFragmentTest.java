package com.umeng.comm.ui.fragments;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galtarex.prediction.PredictionFragmentPrediction;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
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

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PredictionMainFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        CommunityFactory.getCommSDK(mContext);
        CommunityTestSupport.useServer();
        Constants.LOTTERY = Constants.LOTTERY1;
        // what the application does at its start
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
        }
    }

    @After
    public void tearDown() {
        CommunityTestSupport.releaseImageLoader();
    }

    @Test
    public void thePredictionPageShowsTheServersPredictionsOfTheSerial() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PredictionMainFragment fragment = new PredictionMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the first tab holds the predictions
        ((ViewGroup) fragment.getView().findViewById(ResFinder.getId("umeng_comm_segment_view"))).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = fragment.getViewPager();
        assertEquals(0, pager.getCurrentItem());
        final PredictionFragmentPrediction predictions = (PredictionFragmentPrediction) fragment.getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PredictionFragmentPrediction).findFirst().get();
        final ListView list = predictions.getView().findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        CommunityTestSupport.await(() -> shown(list).size() > 0);

        List<FeedItem> shown = shown(list);
        final FeedsResponse[] answer = new FeedsResponse[1];
        CommunityFactory.getCommSDK(mContext).fetchPredictionFeedRank("normal", "2", null, shown.get(0).serial, null,
                new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onComplete(FeedsResponse response) {
                        answer[0] = response;
                    }
                });
        CommunityTestSupport.await(() -> answer[0] != null);
        assertFalse(answer[0].result.isEmpty());
        assertEquals(ids(answer[0].result), ids(shown));
    }

    private static List<FeedItem> shown(ListView list) {
        List<FeedItem> feeds = new ArrayList<FeedItem>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof FeedItem) {
                feeds.add((FeedItem) list.getItemAtPosition(i));
            }
        }
        return feeds;
    }

    private static List<String> ids(List<FeedItem> feeds) {
        List<String> ids = new ArrayList<String>();
        for (FeedItem feed : feeds) {
            ids.add(feed.id);
        }
        return ids;
    }
}
