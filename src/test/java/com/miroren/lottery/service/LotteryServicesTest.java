/*
 * Runs the app's services against a stub HTTP server started once for the class. The tests cover
 * the config fetched at start-up, the load-balancing helper that picks a server by install number,
 * the draw fetch and its handler messages, HTTP error reporting, the alarms UpdateService
 * schedules under a moved test clock, the start-up dialogs, and a banner switched off by config.
 * Lottery 1's draws are emptied before each test because the store outlives a single test. The
 * scheduling tests read back the alarm that each service run leaves.
 */
package com.miroren.lottery.service;

import static com.miroren.zhushou.ui.FromStart.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.Privatepolicy;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.lottery.nDigitShow.NDigitShowActivity;
import com.miroren.lottery.util.ConfigUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's own services against the replacement server: the config and the servers it names, the draw fetch, the
 * draw check of UpdateService, the login and privacy questions at the start, the ad banner.
 */
@RunWith(RobolectricTestRunner.class)
// UpdateService reads System.currentTimeMillis, which follows the test clock in instrumented classes only
@Config(instrumentedPackages = "com.miroren.lottery.service")
public class LotteryServicesTest {

    @BeforeClass
    public static void startServer() {
        stubserver.StubServer.start();
    }

    @Before
    public void noDraws() {
        // the draw store is kept by a singleton, from one test to the next
        LotteryNumbersDbOperater.instance(app()).resetNumbersDataBaseWithLottery(1);
    }

    private static LingLingApplication app() {
        // The running application instance, which owns the shared preferences and system services
        // the tests read.
        return LingLingApplication.instance();
    }

    @Test
    public void theConfigNamesTheServers() throws Exception {
        // fetched at the app's start; its load-balancing (SLB) keys name the replacement server
        waitFor(() -> LotteryConstant.getUrlForCacheServer("x").startsWith(stubserver.StubServer.baseUrl()));
        // Once the cache server is known, the login server URL from the same config points at the
        // stub too.
        assertTrue(LotteryConstant.getUrlForLoginServer("x").startsWith(stubserver.StubServer.baseUrl()));
        assertEquals("21:30:00", OnlineConfig.instance().getConfigparams("lotteryOpenTime", ""));
    }

    /**
     * Stores a load-balancing config under a test key and the install's target number in
     * preferences, then asks which URL that install gets.
     */
    private static String slb(String config, int install) {
        OnlineConfig.instance().setConfigparams("test_SLB", config);
        app().getmSettings().edit().putInt("config_targetnumber", install).commit();
        return ConfigUtil.getUrlFromSLBConfig("test_SLB", "default");
    }

    @Test
    public void loadBalancingWeightsShareTheInstalls() {
        // With weights 30 and 70, install numbers 0 to 29 get A and 30 to 99 get B.
        assertEquals("A", slb("30#A&70#B", 0));
        assertEquals("A", slb("30#A&70#B", 29));
        assertEquals("B", slb("30#A&70#B", 30));
        assertEquals("B", slb("30#A&70#B", 99));
        // The weights act as shares of 100: 1 and 3 give A a quarter, so install numbers 0 to 24
        // get A and 25 gets B.
        assertEquals("A", slb("1#A&3#B", 24));
        assertEquals("B", slb("1#A&3#B", 25));
        // A value without any weighted entry falls back to the default passed in.
        assertEquals("default", slb("A", 10));
    }

    @Test
    public void drawFetchStoresTheDrawsAndAsksOnlyForNewerOnes() throws Exception {
        List<Integer> messages = new ArrayList<>();
        // Records only each message's what code, in the order the main looper delivers them.
        LotteryMSGHandlerImpl handler = new LotteryMSGHandlerImpl(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                messages.add(msg.what);
            }
        });
        LotteryInfoFacadeImpl facade = LotteryInfoFacadeImpl.instance();
        // The first fetch returns all twelve draws the server holds, newest serial first.
        List<Lotterynumbers> fetched = facade.updateNumbersListFromNetwork(1, handler);
        assertEquals(12, fetched.size());
        assertEquals("24130", fetched.get(0).getSerial());
        assertEquals("5749118", fetched.get(11).getNumbersString());
        // Polls until the facade's store holds all twelve fetched draws.
        waitFor(() -> facade.getNumbersFromDbWithCount(1, 40).size() == 12);

        // A second fetch returns nothing, because every draw the server has is already stored.
        assertEquals(0, facade.updateNumbersListFromNetwork(1, handler).size());
        // nothing older here or on the server
        assertEquals(0, facade.getMoreNumbersBefore(1, handler, "24130").size());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled first so the posted messages arrive; the test pins the codes 12 then
        // 11, in that order.
        assertEquals(List.of(12, 11), messages);
    }

    @Test
    public void aCallTheServerAnswersWithAnErrorFailsWithItsCodeAfterTheRetries() {
        // A path the stub does not serve answers 404, and execute throws an IOException whose
        // message carries that code.
        IOException failure = assertThrows(IOException.class,
                () -> UtilTools.getOkHttpBuilder().url(stubserver.StubServer.baseUrl() + "notServed").execute());
        assertEquals("request failed, response's code is : 404", failure.getMessage());
    }

    /** A time of the week from Monday 4 January 2100 (the test clock only goes forward). */
    private static long at(int dayOfWeek, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(2100, Calendar.JANUARY, 4, hour, 0, 0);
        // Calendar.MONDAY is 2, so (2 + 5) % 7 gives 0 days; TUESDAY (3) gives 1 and SUNDAY (1)
        // gives 6, keeping the day within that week.
        cal.add(Calendar.DAY_OF_MONTH, (dayOfWeek + 5) % 7);
        return cal.getTimeInMillis();
    }

    private static ShadowAlarmManager.ScheduledAlarm runUpdateService(Intent started) throws Exception {
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // Creates the service with the intent the app started and delivers one start command.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        // getNextScheduledAlarm also takes the alarm off the shadow's list, so the next run in the
        // same test waits for a fresh alarm.
        return alarms.getNextScheduledAlarm();
    }

    @Test
    public void updateServiceFetchesOnADrawEveningAndNotifiesTheNewDraw() throws Exception {
        // The app queued this start intent when it launched; the test reuses it to build the
        // service.
        Intent started = Shadows.shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        // one draw behind the server, on a Tuesday after the draw
        LotteryConstant.setDataVersionForLottery(1, 1);
        // Serial 24140 is stored so the server's newest draw, 24141, is the only one missing.
        LotteryNumbersDbOperater.instance(app()).insertLotteryNumbers(1, "24140", "3,1,9,4,8,7,14", "2024-12-13", "11");
        SystemClock.setCurrentTimeMillis(at(Calendar.TUESDAY, 22));

        ShadowAlarmManager.ScheduledAlarm next = runUpdateService(started);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 1 is posted for the new draw.
        assertNotNull(Shadows.shadowOf(notifications).getNotification(1));
        waitFor(() -> "24141".equals(LotteryNumbersDbOperater.instance(app()).getMaxSerial(1)));
        // done for the day: the next check is tomorrow evening
        Calendar alarm = Calendar.getInstance();
        // The returned alarm is the next check; the asserts below expect it the next day at 21:00.
        alarm.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(Calendar.WEDNESDAY, alarm.get(Calendar.DAY_OF_WEEK));
        assertEquals(21, alarm.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void updateServiceWaitsOnOtherDaysAndBeforeTheDraw() throws Exception {
        Intent started = Shadows.shadowOf(app()).getNextStartedService();
        // Monday evening is not a check day, so the next alarm falls on Tuesday.
        SystemClock.setCurrentTimeMillis(at(Calendar.MONDAY, 22));
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(runUpdateService(started).getTriggerAtMs());
        assertEquals(Calendar.TUESDAY, alarm.get(Calendar.DAY_OF_WEEK));

        // Friday before the draw: the same evening, up to 3 minutes after the open time plus 15 minutes
        SystemClock.setCurrentTimeMillis(at(Calendar.FRIDAY, 20));
        // The trigger time minus 21:00 minus 45 minutes; 0 to just under 180000 ms means 21:45:00
        // up to 21:48:00.
        long wait = runUpdateService(started).getTriggerAtMs() - at(Calendar.FRIDAY, 21) - 45 * 60000;
        assertTrue(wait >= 0 && wait < 180000);
        // Both runs only schedule; no draw is fetched, so the store emptied before the test stays
        // empty.
        assertEquals(0, LotteryInfoFacadeImpl.instance().getNumbersFromDbWithCount(1, 40).size());
    }

    @Test
    public void updateServiceArmsAnAlarmThatStartsItInTheForeground() throws Exception {
        Intent started = Shadows.shadowOf(app()).getNextStartedService();
        // operation is the alarm's PendingIntent, which the shadow reports as one that starts a
        // foreground service.
        SystemClock.setCurrentTimeMillis(at(Calendar.MONDAY, 22));
        // the app may be in the background when the alarm goes off
        assertTrue(Shadows.shadowOf(runUpdateService(started).operation).isForegroundService());
    }

    @Test
    public void loginAndPrivacyQuestionsAtTheStart() {
        MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        // not logged in: asked once a day
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录提示", Shadows.shadowOf(login).getTitle().toString());
        // The negative button dismisses the login question.
        login.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(MainViewpagerActivity.class).setup();
        // A second main screen built the same day shows no new dialog, so the latest one is still
        // the first.
        assertTrue(ShadowDialog.getLatestDialog() == login);

        // The privacy dialog is raised when the window gains focus, not during setup.
        main.onWindowFocusChanged(true);
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", Shadows.shadowOf(policy).getTitle().toString());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Accepting stores the agreement in the app's settings.
        assertTrue(Privatepolicy.isAgreenPrivatePolicy(app().getmSettings()));

        main.onWindowFocusChanged(true);
        // After agreement, regaining focus opens no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == policy);
    }

    @Test
    public void gdtBannerOnAScreenTheConfigSwitchesOnShowsNoAd() {
        // the N-digit screen is ad place 16
        OnlineConfig.instance().setConfigparams("ad_no_control", "16");
        // A banner entry for ad place range 0 to 99 that turns the banner on for the platform it
        // names.
        OnlineConfig.instance().setConfigparams("bannersetting2", "{\"bannersetting\":[{\"start\":0,\"end\":99,"
                + "\"platform\":\"gdt\",\"appid\":\"app\",\"placeid\":\"place\",\"banner\":\"true\"}]}");
        // Clearing this flag makes the ad config be read again from the values just set.
        Adconstant.hasInitializeAdConfig = false;
        NDigitShowActivity screen = Robolectric.buildActivity(NDigitShowActivity.class).setup().get();
        ViewGroup ads = screen.findViewById(R.id.root_adlayout);
        // The layout holds one banner view of that platform.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof UnifiedBannerView);
        // The banner view has no children, so no ad content was loaded into it.
        assertEquals(0, ((ViewGroup) ads.getChildAt(0)).getChildCount());
    }
}
