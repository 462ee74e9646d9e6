/*
 * Feeds pushed draw results and user notices into ImBroadcast and ImNotificationBroadcast. It
 * checks what reaches the shadow NotificationManager and the pages that its notifications open. A
 * notification's content intent is taken from its PendingIntent and used to build the draw page,
 * whose TextViews must show what the push carried. The tests share the application's settings,
 * which they write and read, and the one notification manager. The server starts once before the
 * class, and media sources get a fixed duration before each test.
 */
package com.miroren.zhushou.imbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtarex.user.MeScreensTest;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.utils.ThreadPoolUtils;
import com.umeng.comm.ui.CommunityTestSupport;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class ImBroadcastTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Before
    public void soundsPlay() {
        // the draw page reads the numbers aloud with the app's tones
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) LingLingApplication.instance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushedDrawNotificationOpensTheDrawPage() {
        // A JSON draw is pushed on the named channel. The notification is then looked up by id 1,
        // the value of its lottery field, just as the later tests use 7 and 4.
        ImBroadcast.processBroadcastMessage("{\"lottery\":1,\"serial\":\"24018\",\"opencode\":\"1,2,3,4,5,6,7\","
                + "\"opentime\":\"2024-01-02\",\"ext\":\"018\"}", "notify_umeng_push");

        // A stored time above 0 shows that the push was recorded for this lottery.
        assertTrue(LingLingApplication.instance().getmSettings().getLong(LingLingApplication.NUMBERS_NOTIFIED_TIME_QXC, 0) > 0);
        Notification notification = Shadows.shadowOf(notifications()).getNotification(1);
        assertNotNull(notification);
        // getSavedIntent gives the intent the notification would fire, so the page is built as if
        // the notification had been tapped.
        Intent opened = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        ImbroadcastLotteryActivity page = Robolectric.buildActivity(ImbroadcastLotteryActivity.class, opened).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("24018", ((TextView) page.findViewById(R.id.serial)).getText().toString());
        // The comma-separated opencode must appear joined without its commas.
        assertEquals("1234567", ((TextView) page.findViewById(R.id.numbers)).getText().toString());
    }

    @Test
    public void drawOfALotteryWithBackNumbersOpensTheSecondPageAndNoNotificationWhenTurnedOff() {
        // The value 2 is committed before the call; with it, a notification under id 7 is
        // expected.
        LingLingApplication.instance().getmSettings().edit().putInt("ssq_number_notification", 2).commit();
        ImBroadcast.notifyNewImBroadcastNumbers(new Lotterynumbers(7, "2024018", new Date(),
                new String[]{"01", "02", "03", "04", "05", "06", "07"}, "018", ""));
        Intent opened = Shadows.shadowOf(Shadows.shadowOf(notifications()).getNotification(7).contentIntent).getSavedIntent();
        ImbroadcastLotteryActivity2 page = Robolectric.buildActivity(ImbroadcastLotteryActivity2.class, opened).setup().get();
        // Of the seven numbers, the first six are shown joined by commas and the last one stands
        // alone in the second view.
        assertEquals("01,02,03,04,05,06", ((TextView) page.findViewById(R.id.numbers1)).getText().toString());
        assertEquals("07", ((TextView) page.findViewById(R.id.numbers2)).getText().toString());

        // dlt is off by default (0): the time is kept, no notification
        ImBroadcast.notifyNewImBroadcastNumbers(new Lotterynumbers(4, "24018", new Date(),
                new String[]{"01", "02", "03", "04", "05", "06", "07"}, "018", ""));
        assertTrue(LingLingApplication.instance().getmSettings().getLong(LingLingApplication.NUMBERS_NOTIFIED_TIME_DLT, 0) > 0);
        // Id 4 must have no notification, even though the time above was stored.
        assertEquals(null, Shadows.shadowOf(notifications()).getNotification(4));
    }

    @Test
    public void aSilentDrawNotificationComesOnAChannelWithoutSound() {
        LingLingApplication.instance().getmSettings().edit().putInt("ssq_number_notification", 3).commit();
        ImBroadcast.notifyNewImBroadcastNumbers(new Lotterynumbers(7, "2024018", new Date(),
                new String[]{"01", "02", "03", "04", "05", "06", "07"}, "018", ""));
        Notification notification = Shadows.shadowOf(notifications()).getNotification(7);
        // With the setting at 3, the sound is checked on the notification's channel, not on the
        // notification itself, and must be absent.
        assertEquals(null, notifications().getNotificationChannel(notification.getChannelId()).getSound());
    }

    @Test
    public void aDrawDeliveredToTheOpenDrawPageIsShown() {
        // The message extra holds the serial and the numbers separated by #.
        Intent first = new Intent(LingLingApplication.instance(), ImbroadcastLotteryActivity.class).putExtra("message", "24018#1234567");
        ActivityController<ImbroadcastLotteryActivity> page = Robolectric.buildActivity(ImbroadcastLotteryActivity.class, first).setup();
        // as the system delivers it: the page is paused, given the intent, then resumed
        page.pause().newIntent(new Intent(first).putExtra("message", "24019#7654321")).resume();

        assertEquals("24019", ((TextView) page.get().findViewById(R.id.serial)).getText().toString());
        assertEquals("7654321", ((TextView) page.get().findViewById(R.id.numbers)).getText().toString());
    }

    @Test
    public void noCouponReminderWhenNoCouponEndsOnThatDay() throws Exception {
        // The coupon push names the logged-in user, so the login has to come first.
        MeScreensTest.login(Robolectric.buildActivity(MainViewpagerActivity.class).setup().get());
        UMessage push = new UMessage(new JSONObject().put("msg_id", "1").put("display_type", "custom")
                .put("body", new JSONObject().put("title", "代金券即将过期").put("text", "您有代金券明天过期"))
                .put("extra", new JSONObject().put("messageType", "1").put("userId", CommConfig.getConfig().loginedUser.id)
                        .put("validEndTimeStr", "2024-12-31")));
        ThreadPoolExecutor requests = ThreadPoolUtils.getInstance().getThreadPoolExecutor();
        // The completed count is read before the call, so the wait below knows that at least one
        // new task has run. It also requires no active task and an empty queue.
        long done = requests.getCompletedTaskCount();
        ImNotificationBroadcast.processBroadcastMessage(push, true, "com.galtarex.pay.BuyMasertVipActivity");
        // the user's coupons come back (none)
        CommunityTestSupport.await(() -> requests.getCompletedTaskCount() > done && requests.getActiveCount() == 0
                && requests.getQueue().isEmpty());
        // Idling then runs what the coupon answer posted to the main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The reminder is looked up under this string's hashCode; null means none was shown.
        assertEquals(null, Shadows.shadowOf(notifications()).getNotification("coupunOverdueNotificationId".hashCode()));
    }
}
