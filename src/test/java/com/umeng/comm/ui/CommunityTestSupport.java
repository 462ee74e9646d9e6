package com.umeng.comm.ui;

import android.content.Context;
import android.os.Looper;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;

import java.util.TimeZone;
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
        // posting is refused during the hour of the draw (21:00): keep the test's clock out of it
        TimeZone.setDefault(TimeZone.getTimeZone(
                java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(java.util.Calendar.HOUR_OF_DAY) == 21
                        ? "GMT+02:00" : "GMT"));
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
}
