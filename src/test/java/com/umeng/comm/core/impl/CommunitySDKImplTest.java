/*
 * Drives the community SDK object from CommunityFactory.getCommSDK against the stub server. The
 * three cases are a login whose user is kept in the login cache, a ranked prediction feed parsed
 * into FeedItems, and a first password setting whose request address must not carry the password.
 * Each call answers through a listener that fills a small final array, and await polls that array
 * while idling the main looper. setUp points the SDK's static server URL back at the stub and
 * clears the cached user before each test.
 */
package com.umeng.comm.core.impl;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls through CommunityFactory.getCommSDK reach the replacement server and come back parsed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunitySDKImplTest {

    static {
        // A static initializer runs when the class loads, so the server is up before Robolectric
        // builds the Application for any test.
        StubServer.start();
    }

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // OUT_SIDE_SERVER_URL is static, and the password test swaps in its own server's address,
        // so every test resets it here.
        Constants.OUT_SIDE_SERVER_URL = StubServer.baseUrl();
        // Dropping the cached user means isLogin and getLoginUser reflect only a login made in the
        // current test.
        CommonUtils.cleanCurrentUserCache(mContext);
    }

    /** Runs the main looper until the background request has handed its answer over. */
    private static void await(Callable<Boolean> done) throws Exception {
        // A 20-second deadline: once it passes, the loop fails with the message instead of
        // spinning forever.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("no answer from the server", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Idling runs whatever the background request has posted to the main looper, which is
            // where the listener writes its result.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginSendsEncryptedUserAndKeepsTheLoggedInUser() throws Exception {
        CommUser user = new CommUser("wx-openid-login-test");
        user.name = "登录测试";
        user.source = Source.WEIXIN;
        // Slot 0 takes the status code and slot 1 the returned user; a final array is what the
        // anonymous listener may write into.
        final Object[] result = new Object[2];
        CommunityFactory.getCommSDK(mContext).loginToUmengServer(mContext, user, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser userInfo) {
                result[0] = stCode;
                result[1] = userInfo;
            }
        });
        // Only the status slot is polled, since onComplete fills both slots in one call.
        await(() -> result[0] != null);

        assertEquals(0, result[0]);
        CommUser logined = (CommUser) result[1];
        assertEquals("登录测试", logined.name);
        assertEquals("wx-openid-login-test", logined.sourceUid);
        assertEquals(Source.WEIXIN, logined.source);
        // A successful login leaves a non-empty request token in the static Constants field.
        assertFalse(Constants.REQUEST_ACCESS_TOKEN.isEmpty());
        // the login is kept: a fresh start reads it back
        CommConfig.getConfig().loginedUser = new CommUser();
        // With the in-memory user replaced by an empty one, these checks can only pass by reading
        // the stored login.
        assertTrue(CommonUtils.isLogin(mContext));
        assertEquals(logined.id, CommonUtils.getLoginUser(mContext).id);
    }

    @Test
    public void predictionFeedRankComesBackAsFeedItems() throws Exception {
        // One-slot holder that the listener fills with the parsed response.
        final FeedsResponse[] result = new FeedsResponse[1];
        // as PredictionFeedPresenter asks for the ranked prediction posts of one serial
        CommunityFactory.getCommSDK(mContext).fetchPredictionFeedRank("normal", "2", null, "24138", null,
                new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onComplete(FeedsResponse response) {
                        result[0] = response;
                    }
                });
        await(() -> result[0] != null);

        // An errCode of 0 means the answer parsed as a success.
        assertEquals(0, result[0].errCode);
        // The stub returns two feeds for serial 24138: an ordinary one, then a paid one.
        assertEquals(2, result[0].result.size());
        FeedItem first = result[0].result.get(0);
        assertEquals("f1", first.id);
        assertEquals("第24138期预测", first.text);
        assertEquals("24138", first.serial);
        assertEquals("预测达人", first.creator.name);
        assertEquals(1, first.likeCount);
        FeedItem paid = result[0].result.get(1);
        // Paid-feed fields come back as strings, so the price and the charge flag are compared as
        // text.
        assertEquals("10", paid.thePaidFeedMoney);
        assertEquals("true", paid.isChargeFee);
        // publishTime is a string too; parsing it checks that it holds a positive number.
        assertTrue(Long.parseLong(paid.publishTime) > 0);
    }

    @Test
    public void firstSetPasswordSendsThePasswordOutsideTheAddress() throws Exception {
        // a server that notes the address of each request
        List<String> addresses = new ArrayList<>();
        // Port 0 lets the system pick a free port; getAddress reads the chosen one back when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            addresses.add(exchange.getRequestURI().toString());
            // A length of -1 sends an empty body; the test needs only the address of the request.
            exchange.sendResponseHeaders(200, -1);
        });
        server.start();
        // This overrides the stub URL for this test only; setUp restores it before the next one.
        Constants.OUT_SIDE_SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            CommunityFactory.getCommSDK(mContext).firstSetPassword(mContext, new JSONObject().put("userId", "100001").put("password", "abc12345"),
                    new Listeners.SimpleFetchListener<JsonResponse>() {
                        @Override
                        public void onComplete(JsonResponse response) {
                        }
                    });
            // Waits for the server to see a request, not for the listener, since only the address
            // matters.
            await(() -> !addresses.isEmpty());
        } finally {
            // In finally so the server stops even when await times out.
            server.stop(0);
        }
        // The address doubles as the failure message, so a failing run shows which address carried
        // the password.
        assertFalse(addresses.get(0), addresses.get(0).contains("abc12345"));
    }
}
