package com.umeng.comm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.zhushou.ui.main.activity.SplashActivity;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the community screens' tests: the app's start, its tabs, a logged-in user, waiting
 * for the replacement server's answers.
 */
public final class CommunityTestSupport {

    private CommunityTestSupport() {
    }

    /** Points the community at the replacement server, for tests that run without the app's start. */
    public static void useServer() {
        com.umeng.comm.core.constants.Constants.OUT_SIDE_SERVER_URL = StubServer.baseUrl();
    }

    /** Runs the main looper until done holds (answers come from a background thread). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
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

    /** Logs a seed user in by phone (password 123456), as the app's login dialog does it; returns the community user. */
    public static CommUser loginByPhone(String phone) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.loginPassword)).setText("123456");
        login.findViewById(R.id.userLogin).performClick();
        await(() -> login.isFinishing() && LoginConstant.isLogin() && CommonUtils.isLogin(context));
        return CommonUtils.getLoginUser(context);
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

    /** Starts the app from its launcher screen and returns the main screen it goes on to. */
    public static MainViewpagerActivity startMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainViewpagerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainViewpagerActivity.class, next).setup().get();
    }

    /** Opens a tab of the main screen by its button (1: predictions, 2: community) and returns it. */
    public static Fragment showTab(FragmentActivity main, int index) {
        int[] buttons = {R.id.id_tab_bottom_lottery, R.id.id_tab_bottom_tool, R.id.id_tab_bottom_community};
        main.findViewById(buttons[index]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the pager's adapter tags each page with the pager id and its position
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + index);
    }

    /** The feed list of the community tab, once it shows feeds. */
    public static ListView communityFeeds(FragmentActivity main) throws Exception {
        final ListView list = showTab(main, 2).getView().findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    /** The feed list of the community tab switched by a lottery button (lottery_switch_button_...), once it shows that lottery's feeds. */
    public static ListView communityFeeds(FragmentActivity main, String button, final String lottery) throws Exception {
        final ListView list = communityFeeds(main);
        showTab(main, 2).getView().findViewById(ResFinder.getId(button)).performClick();
        await(() -> lottery.equals(((FeedItem) list.getItemAtPosition(list.getHeaderViewsCount())).lottery));
        return list;
    }
}
