package com.umeng.comm.ui;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the community screens' tests: the replacement server, a logged-in user, waiting
 * for answers.
 */
public final class CommunityTestSupport {

    private CommunityTestSupport() {
    }

    /** Points the community at the replacement server (started by the test class). */
    public static void useServer() {
        Constants.OUT_SIDE_SERVER_URL = StubServer.baseUrl();
    }

    /** Runs the main looper until done holds (answers come from a background thread). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs a new user in through the community server and returns it. */
    public static CommUser login(Context context, String name) throws Exception {
        CommUser user = new CommUser("wx-" + name);
        user.name = name;
        user.source = Source.WEIXIN;
        final Object[] result = new Object[2];
        CommunityFactory.getCommSDK(context).loginToUmengServer(context, user, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser userInfo) {
                result[0] = stCode;
                result[1] = userInfo;
            }
        });
        await(() -> result[0] != null);
        assertEquals(0, result[0]);
        return (CommUser) result[1];
    }

    /** The newest feeds as the server lists them. */
    public static FeedsResponse fetchStream(Context context) throws Exception {
        final FeedsResponse[] answer = new FeedsResponse[1];
        CommunityFactory.getCommSDK(context).fetchRealTimeFeed("normal", new Listeners.SimpleFetchListener<FeedsResponse>() {
            @Override
            public void onComplete(FeedsResponse response) {
                answer[0] = response;
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Shows the community tab in an activity of its own and returns its feed list. */
    public static ListView showCommunityTab() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new CommunityMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();
        return root.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
    }

    /**
     * Ends a test that showed pictures: the image loader, a singleton, was started with this test's
     * application and must not serve the next test's.
     */
    public static void releaseImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }
}
