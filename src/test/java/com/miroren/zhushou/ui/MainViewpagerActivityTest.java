/*
 * Checks the main screen reached from the launcher. Each tab button turns the ViewPager to its
 * page, and a pushed notice opens the app through SplashActivity into MainViewpagerActivity with a
 * popup. Pages are found through page() by the tag the pager's adapter gives each fragment, so a
 * page not yet created yields null and fails the instance check. The notice test chains intents by
 * hand: the notification's content intent goes into the splash screen, then the splash's next
 * started activity goes into the main screen.
 */
package com.miroren.zhushou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miroren.zhushou.imbroadcast.ImNotificationBroadcast;
import com.miroren.zhushou.ui.disc.GaolatDiscMainTwoFragment;
import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;
import com.miroren.zhushou.ui.main.activity.SplashActivity;
import com.miroren.zhushou.ui.numbers.NumbersListFragment;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.umeng.comm.ui.fragments.PredictionMainFragment;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainViewpagerActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    private static Fragment page(MainViewpagerActivity main, int position) {
        // The tag is "android:switcher:" plus the pager id and the position. For example, position
        // 4 gives the me tab that FromStart.meTab reads too.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + position);
    }

    @Test
    public void theLauncherLeadsToFiveTabsInOrderAndTheTabButtonsTurnThePages() {
        MainViewpagerActivity main = FromStart.main();
        int[] buttons = {R.id.id_tab_bottom_lottery, R.id.id_tab_bottom_tool, R.id.id_tab_bottom_community,
                R.id.id_tab_bottom_disc, R.id.id_tab_bottom_setting};
        Class<?>[] pages = {NumbersListFragment.class, PredictionMainFragment.class, CommunityMainFragment.class,
                GaolatDiscMainTwoFragment.class, GaolatMainFragment.class};
        // in the draw hours the pager keeps only the pages next to the current one, so each is opened by its button
        for (int i = buttons.length - 1; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].isInstance(page(main, i)));
            assertTrue(main.findViewById(buttons[i]).isSelected());
            // (i + 1) % 5 is the button after this one, wrapping round so that at i = 4 button 0
            // is checked. The earlier selection must have been cleared.
            assertTrue(!main.findViewById(buttons[(i + 1) % buttons.length]).isSelected());
        }
    }

    @Test
    public void aPushedNoticeOpensTheAppWithItsPopup() throws Exception {
        UMessage msg = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{\"ticker\":\"公告\",\"title\":\"公告\","
                + "\"text\":\"开奖直播今晚开始\"},\"extra\":{\"messageType\":\"10\",\"title\":\"今晚直播\",\"text\":\"开奖直播今晚开始\"}}"));
        // The notice is processed as normal, not silent, with no target class. The single
        // notification it posts is taken below with get(0).
        ImNotificationBroadcast.processBroadcastMessageNormal(msg, false, null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);

        Intent opened = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, opened).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The popup is its own window, outside the activity's view tree, so the views added to the
        // shadow window manager are searched instead.
        ShadowWindowManagerImpl windows = Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE));
        TextView title = null;
        for (View view : windows.getViews()) {
            // findViewById returns null for views without the title, so the first view that has
            // one is kept; if none has it, the assertion below throws.
            title = title != null ? title : view.findViewById(R.id.window_title);
        }
        assertEquals("今晚直播", title.getText().toString());
    }
}
