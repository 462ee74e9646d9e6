/*
 * Exercises the tools tab of the main screen under Robolectric. A test opens a tool by clicking
 * its label in the tab's list, follows the intents that screen starts into fully built activities,
 * and checks what each one draws, shows or loads. openTool builds a fresh main screen and hands
 * off to start. start polls the clicked screen's queue of started intents, drops any without a
 * component and builds the first explicit one. Shaking screens need addAccelerometer before they
 * resume and shake once they are shown. The stub server starts once per class, and each test
 * installs a media info provider first.
 */
package com.miroren.zhushou.ui.disc;

import static com.miroren.zhushou.ui.FromStart.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.miroren.caishen.CaishenMainActivity;
import com.miroren.caishen.QiuqianResultActivity;
import com.miroren.caishen.ShakeQuiQianActivity;
import com.miroren.forum.AdWebViewActivity;
import com.miroren.lottery.common.bean.Dream;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.dream.DreamClassicActivity;
import com.miroren.zhushou.ui.dream.DreamGaolatActivity;
import com.miroren.zhushou.ui.dream.DreamListForNumbersActivity;
import com.miroren.zhushou.ui.dream.searchresultActivity;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;
import com.miroren.zhushou.ui.gennumbers.GenNumbersSimpleActivity;
import com.miroren.zhushou.ui.rubble.RubbleActivity;
import com.miroren.zhushou.ui.shake.ShakeActivity;
import com.privanix.paintpad.view.DraggableFloatingActionButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kankan.wheel.widget.WheelView;

/** The tools tab of the main screen: its list, as the replacement server's config gives it, opens each tool. */
@RunWith(RobolectricTestRunner.class)
public class ToolboardTwoFragmentTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    /**
     * Robolectric's player cannot prepare a data source it has no MediaInfo for. This provider
     * answers every source with a 100 ms clip and no preparation delay, so each sound the screens
     * load prepares and plays.
     */
    @Before
    public void playSounds() {
        // the sounds of the shaking screens, as the device's player would take them
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Depth-first search that starts with the view itself. It returns the first TextView, in child
     * order, whose text equals the given text exactly, or null if there is none. Buttons and edit
     * fields match too, since they are TextViews. Example: for a row holding an icon and a label
     * with the tool's name, a call on the list returns the label, not the row.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a plain view ends the search at once
        // and no cast can fail.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the tool of that name in the tools tab's list and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openTool(String name) throws Exception {
        // A new main screen is built on each call, so tools opened in one test share no screen.
        MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        main.findViewById(R.id.id_tab_bottom_disc).performClick();
        // Runs the work the tab switch posted to the main looper, so the tools list is filled
        // before it is searched.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A label that is absent from the list yields null, and the loop below then fails with a
        // NullPointerException.
        View row = viewWithText(main.findViewById(R.id.tool_item_list_layout), name);
        // The label usually sits inside the clickable item, so the walk climbs through parents
        // until one has a click listener, and that one is clicked.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // T comes from the caller's variable. A tool that opens a different screen fails with
        // ClassCastException at that assignment.
        return (T) start(main);
    }

    /** Waits for the next screen of the app that the activity starts (not the system's), creates and shows it. */
    public static Activity start(Activity from) throws Exception {
        // A one-slot array, so the lambda can store the intent it finds.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so every poll continues where
            // the last one stopped. Intents without a component are dropped and the loop goes on;
            // the first intent with a component ends it. Example: an implicit view intent followed
            // by an explicit one for the next screen leaves only the second.
            for (Intent started; next[0] == null && (started = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                next[0] = started.getComponent() != null ? started : null;
            }
            return next[0] != null;
        });
        // The class is loaded by the intent's component name. asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the new screen through create, start, resume and becoming visible. Passing
        // the intent gives the screen the extras the caller put in it.
        Activity started = Robolectric.buildActivity(type, next[0]).setup().get();
        // Runs what the new screen posted while starting, so its first content is in place when
        // start returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Gives the phone's accelerometer (made present before the shaking screen resumes). */
    static void addAccelerometer() {
        SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Once the sensor is added, getDefaultSensor for the accelerometer returns it, so a screen
        // resumed afterwards can register its listener on it.
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** A hard shake of the phone, as the accelerometer reports it, a second after the screen opened. */
    static void shake() {
        // Advances the main looper's clock by one second, running every task due in that time,
        // before the event is sent.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The values are x, y and z in m/s². Their magnitude is about 27.3 (the square root of 625
        // + 25 + 96.04), near 2.8 times gravity. Only listeners that are already registered
        // receive the event, so a screen that resumed with no accelerometer present gets nothing.
        Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 5f, 9.8f}).build());
    }

    /**
     * Parses the space-separated numbers a screen shows. The text is trimmed and split on runs of
     * spaces, so " 03  15 22" gives [3, 15, 22]. Empty text makes Integer.valueOf throw
     * NumberFormatException.
     */
    private static List<Integer> numbers(String text) {
        List<Integer> numbers = new ArrayList<>();
        for (String n : text.trim().split(" +")) {
            numbers.add(Integer.valueOf(n));
        }
        return numbers;
    }

    /**
     * Passes when exactly count distinct values appear and each lies between 1 and max inclusive;
     * the list's text is the failure message. Example: [3, 17, 22, 30, 35] with count 5 and max 35
     * passes, while any value of 36 fails the range check.
     */
    private static void assertDistinctWithin(List<Integer> numbers, int count, int max) {
        assertEquals(numbers.toString(), count, new HashSet<>(numbers).size());
        for (int n : numbers) {
            assertTrue(numbers.toString(), n >= 1 && n <= max);
        }
    }

    @Test
    public void scratchCardDrawsTheNumbersOfThePickedLottery() throws Exception {
        // The expected screen type is taken from the variable, through openTool's unchecked cast.
        RubbleActivity card = openTool("刮刮乐");
        Spinner lotteries = card.findViewById(R.id.lottery_spinner);
        TextView numbers = card.findViewById(R.id.numbers);
        TextView after = card.findViewById(R.id.numbers_after);
        // big lotto: five of 1-35, then two of 1-12
        lotteries.setSelection(5);
        // A spinner selection reaches its listener through the main looper, so idling lets the
        // screen redraw the numbers before they are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertDistinctWithin(numbers(numbers.getText().toString()), 5, 35);
        assertDistinctWithin(numbers(after.getText().toString()), 2, 12);
        // lottery 8 after lottery 1: six of 1-49 and a shown special number that is none of them
        lotteries.setSelection(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The first lottery's draw takes seven characters in the numbers text.
        assertEquals(7, numbers.getText().length());
        lotteries.setSelection(7);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<Integer> six = numbers(numbers.getText().toString());
        assertDistinctWithin(six, 6, 49);
        assertEquals(View.VISIBLE, after.getVisibility());
        // The special number's text may have spaces around it, so it is trimmed before parsing.
        int special = Integer.parseInt(after.getText().toString().trim());
        assertTrue(special >= 1 && special <= 49 && !six.contains(special));
    }

    @Test
    public void shakingDrawsTheNumbersOfThePickedLottery() throws Exception {
        // This must run before openTool, because the screen looks for the accelerometer as it
        // resumes.
        addAccelerometer();
        ShakeActivity shake = openTool("摇一摇");
        ((Spinner) shake.findViewById(R.id.lottery_spinner)).setSelection(5);
        shake();
        // the screen shakes with the phone
        assertTrue(shake.findViewById(R.id.contentLayout).getAnimation() != null);
        // Three seconds of looper time let the posted steps of the draw finish before the wheels
        // are read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<Integer> front = new ArrayList<>();
        List<Integer> back = new ArrayList<>();
        int[] wheels = {R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4, R.id.number_5, R.id.number_6, R.id.number_7};
        // The seven wheels are read in order: the first five give the front numbers and the last
        // two the back numbers.
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = shake.findViewById(wheels[i]);
            // Each wheel's value is its adapter's text at the current item, parsed so that "05"
            // reads as 5.
            int value = Integer.parseInt(wheel.getViewAdapter().getItemText(wheel.getCurrentItem()).toString());
            (i < 5 ? front : back).add(value);
        }
        assertDistinctWithin(front, 5, 35);
        assertDistinctWithin(back, 2, 12);
    }

    @Test
    public void sharedTextOfAShakeHoldsTheNumbersTheWheelsShow() throws Exception {
        // There is no accelerometer and no shake here, so the wheels keep their starting
        // positions.
        ShakeActivity shake = openTool("摇一摇");
        // double colour ball: its wheels start at 01
        ((Spinner) shake.findViewById(R.id.lottery_spinner)).setSelection(4);
        // Lets the spinner's selection and any posted wheel updates run before the wheels are
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4, R.id.number_5, R.id.number_6, R.id.number_7}) {
            WheelView wheel = shake.findViewById(id);
            // Parsing and then printing again drops leading zeros, so a wheel showing 01
            // contributes 1.
            shown.add(String.valueOf(Integer.parseInt(wheel.getViewAdapter().getItemText(wheel.getCurrentItem()).toString())));
        }
        // getShareContent is private, so it is found with getDeclaredMethod and opened with
        // setAccessible before it is invoked.
        java.lang.reflect.Method share = ShakeActivity.class.getDeclaredMethod("getShareContent");
        share.setAccessible(true);
        String content = (String) share.invoke(shake);
        // The share text must end with the fixed phrase, followed by the wheel values joined by
        // commas in wheel order.
        assertTrue(content, content.endsWith("摇到了" + String.join(",", shown)));
    }

    @Test
    public void dreamSearchFindsTheDream() throws Exception {
        DreamClassicActivity dreams = openTool("经典解梦");
        ((EditText) dreams.findViewById(R.id.dream_input)).setText("大鱼");
        dreams.findViewById(R.id.dream_confirm_button).performClick();
        // The search opens its results in a new screen; start builds that screen from the intent
        // the confirm click sent.
        searchresultActivity results = (searchresultActivity) start(dreams);
        ListView list = results.findViewById(R.id.contentlistView);
        // Exactly one dream matches the input, and its title and digit string must equal the given
        // ones.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("梦见大鱼", ((Dream) list.getAdapter().getItem(0)).getmDream());
        assertEquals("1836025", ((Dream) list.getAdapter().getItem(0)).getmFirst());
    }

    @Test
    public void dreamSearchEndingAfterTheScreenTurnedLeavesTheAppRunning() throws Exception {
        List<Runnable> searches = new ArrayList<>();
        // AsyncTasks started from here on go into the list instead of running, so the search is
        // held until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(searches::add);
        ActivityController<DreamClassicActivity> dreams = Robolectric.buildActivity(DreamClassicActivity.class).setup();
        ((EditText) dreams.get().findViewById(R.id.dream_input)).setText("大鱼");
        dreams.get().findViewById(R.id.dream_confirm_button).performClick();
        // the phone is turned while the search runs, then the search ends
        dreams.recreate();
        // Runs the held searches on the test thread. Their results are posted to the main looper,
        // and idle then delivers them.
        searches.forEach(Runnable::run);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The new instance must still be open after the old instance's search result arrives.
        assertFalse(dreams.get().isFinishing());
    }

    @Test
    public void dreamTableLeavesNoDreamOnADrawThatMatchesNone() throws Exception {
        Activity table = openTool("梦兆开奖表");
        ListView list = table.findViewById(R.id.lv);
        // Polls until the adapter exists and holds more than two rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // the last row's greeting, then in the same (recycled) row the first draw, which no dream matches
        View row = list.getAdapter().getView(list.getAdapter().getCount() - list.getFooterViewsCount() - 1, null, list);
        // The same view is passed back as convertView for the first row after the headers, as a
        // scrolling ListView would recycle it. Text left over from the last row would therefore
        // show here.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), row, list);
        // Both dream fields must be empty once the recycled row is bound to a draw that matches no
        // dream.
        assertEquals("", ((TextView) row.findViewById(R.id.firstdream)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.seconddream)).getText().toString());
    }

    @Test
    public void dreamTableRefreshedWhileItsFirstLoadStillReadsTheDrawsStaysOpen() throws Exception {
        // The shared draws store, taken from the application's instance.
        LotteryNumbersDbOperater draws = LotteryNumbersDbOperater.instance(LingLingApplication.instance());
        DreamListForNumbersActivity table;
        // the stored draws are busy, so the table's first load is still reading them when the list asks for a refresh
        synchronized (draws) {
            table = Robolectric.buildActivity(DreamListForNumbersActivity.class).setup().get();
            // onRefresh is called directly while the monitor is still held, so it overlaps the
            // first load.
            table.onRefresh();
            // Three seconds of looper time pass with the store still held.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        ListView list = table.findViewById(R.id.lv);
        // The test passes once an adapter appears after the monitor is released.
        waitFor(() -> list.getAdapter() != null);
    }

    @Test
    public void zhouyiDreamTurnsTheDreamIntoTheSameDigitsEachTime() throws Exception {
        DreamGaolatActivity dreams = openTool("周易梦兆");
        ((EditText) dreams.findViewById(R.id.dream_input)).setText("大鱼");
        List<String> answers = new ArrayList<>();
        // The same input is confirmed twice, and each answer is read from its own dialog.
        for (int i = 0; i < 2; i++) {
            dreams.findViewById(R.id.dream_confirm_button).performClick();
            AlertDialog[] shown = new AlertDialog[1];
            waitFor(() -> {
                // Scans every dialog shown so far and keeps the last one that is still showing
                // with the expected title. The first answer's dialog is dismissed, so the second
                // round does not pick it up again.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && dialog instanceof AlertDialog
                            && "周易梦兆".equals(String.valueOf(Shadows.shadowOf((AlertDialog) dialog).getTitle()))) {
                        shown[0] = (AlertDialog) dialog;
                    }
                }
                return shown[0] != null;
            });
            answers.add(Shadows.shadowOf(shown[0]).getMessage().toString());
            shown[0].dismiss();
        }
        // The answer must hold the input dream, then exactly seven digits on the next line, then
        // two non-empty lines. The first answer is also the failure message.
        assertTrue(answers.get(0), answers.get(0).matches("梦到: 大鱼\n直码：[0-9]{7}\n头：.+\n尾：.+"));
        // Both rounds must give identical text.
        assertEquals(answers.get(0), answers.get(1));
    }

    @Test
    public void zhouyiDreamShowsNoAnswerOnceTheScreenIsLeft() throws Exception {
        DreamGaolatActivity dreams = openTool("周易梦兆");
        ((EditText) dreams.findViewById(R.id.dream_input)).setText("大鱼");
        dreams.findViewById(R.id.dream_confirm_button).performClick();
        // Leaves the screen right after the tap, before the answer is due.
        dreams.findViewById(R.id.actionbar_back_bt).performClick();
        // the answer is due a second after the tap
        Thread.sleep(2000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // No dialog shown at any time may carry the answer's title.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog && "周易梦兆".equals(String.valueOf(Shadows.shadowOf((AlertDialog) dialog).getTitle())));
        }
    }

    @Test
    public void eachToolCircleHasTheColorOfItsToolType() throws Exception {
        MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        main.findViewById(R.id.id_tab_bottom_disc).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View list = main.findViewById(R.id.tool_item_list_layout);
        // Each circle is found by its one-character label, and its background's default color must
        // match the color of its tool type.
        assertEquals(Color.parseColor("#EC292D"), ((GradientDrawable) viewWithText(list, "摇").getBackground()).getColor().getDefaultColor());
        assertEquals(Color.parseColor("#5B8FF9"), ((GradientDrawable) viewWithText(list, "梦").getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void generatorListsTheCombinationsOfThePickedDigits() throws Exception {
        GenNumbersSimpleActivity generator = openTool("定位组号");
        // As the expected result bears out, each id reads as a position and then a digit. Position
        // 1 takes 1 and 2, position 2 takes 3, position 4 takes 5 and 9, and position 3, left
        // unpicked, shows as X. That gives 2 × 1 × 2 = 4 combinations.
        for (int cell : new int[]{R.id.rlayout11, R.id.rlayout12, R.id.rlayout23, R.id.rlayout45, R.id.rlayout49}) {
            generator.findViewById(cell).performClick();
        }
        generator.findViewById(R.id.gennumber_bt).performClick();
        GenNumberResultActivity result = (GenNumberResultActivity) start(generator);
        assertEquals("4", ((TextView) result.findViewById(R.id.resultcount)).getText().toString());
        // The combinations are read from the result text, split on runs of spaces and compared in
        // the listed order.
        assertEquals(Arrays.asList("13X5", "13X9", "23X5", "23X9"),
                Arrays.asList(((TextView) result.findViewById(R.id.result_content)).getText().toString().trim().split(" +")));
    }

    @Test
    public void caishenDrawsAStickOfTheCurrentLotteryAfterTheShaking() throws Exception {
        addAccelerometer();
        CaishenMainActivity caishen = openTool("财神");
        // Opens the stick-drawing screen from the main one; that screen is then shaken.
        caishen.findViewById(R.id.buttonshakeqiuqian).performClick();
        ShakeQuiQianActivity qiuqian = (ShakeQuiQianActivity) start(caishen);
        shake();
        // Two seconds of looper time let the shake start the result screen before start looks for
        // it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        QiuqianResultActivity stick = (QiuqianResultActivity) start(qiuqian);
        // lottery 1: seven digits
        for (int id : new int[]{R.id.number1, R.id.number2, R.id.number3, R.id.number4, R.id.number5, R.id.number6, R.id.number7}) {
            // Each of the seven fields must hold exactly one digit.
            assertTrue(((TextView) stick.findViewById(id)).getText().toString().matches("[0-9]"));
        }
    }

    @Test
    public void caishenFireworksGoOffWhenThePhoneShakes() throws Exception {
        addAccelerometer();
        CaishenMainActivity caishen = openTool("财神");
        caishen.findViewById(R.id.buttonshakefireworks).performClick();
        Activity fireworks = start(caishen);
        // The fireworks are the frame animation in the view's background.
        AnimationDrawable show = (AnimationDrawable) fireworks.findViewById(R.id.shakefireworks).getBackground();
        assertFalse(show.isRunning());
        shake();
        // The animation must already be running when the sensor callback returns.
        assertTrue(show.isRunning());
    }

    @Test
    public void webToolLoadsItsPageFromTheServer() throws Exception {
        AdWebViewActivity page = openTool("趋势统计");
        // The web view's id comes from a library's R class, not from the app's.
        WebView web = page.findViewById(com.umeng.comm.common.ui.R.id.my_webview);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The screen must have loaded the stub server's trend page, with a query string after it.
        assertTrue(url, url.startsWith("http://m.toolbox.example/qstj.html?"));
        // The page is fetched over a real connection, so the stub server must serve it as HTML
        // with status 200.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
    }

    @Test
    public void webToolPageOpensOnlyTheScreensMeantForPages() throws Exception {
        AdWebViewActivity page = openTool("趋势统计");
        // The object the screen registered through addJavascriptInterface, under the name the page
        // uses.
        Object bridge = Shadows.shadowOf((WebView) page.findViewById(com.umeng.comm.common.ui.R.id.my_webview)).getJavascriptInterface("webPageCall");
        java.lang.reflect.Method open = bridge.getClass().getMethod("toActivityByClassName", String.class);
        // The bridge's class may not be public, so setAccessible lets invoke reach a public method
        // on it.
        open.setAccessible(true);
        // For an app screen meant for pages, the web screen stays open; the second class name,
        // which is not one of those screens, makes it finish.
        open.invoke(bridge, ShakeActivity.class.getName());
        assertFalse(page.isFinishing());
        open.invoke(bridge, "com.galtarex.user.MyUserAccountInfoActivity");
        assertTrue(page.isFinishing());
    }

    /**
     * Native graphics mode makes drawing produce real pixels for the comparison.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void webToolsMenuButtonShowsTheSameIconEachTimeItIsDrawn() throws Exception {
        AdWebViewActivity page = openTool("趋势统计");
        ViewGroup layout = (ViewGroup) page.findViewById(com.umeng.comm.common.ui.R.id.my_webview).getParent();
        // The button is the last child of the web view's parent layout.
        View button = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(button instanceof DraggableFloatingActionButton);
        // The bitmaps are sized from the laid-out button; a zero width or height would make
        // createBitmap throw.
        Bitmap first = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(first));
        Bitmap again = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(again));
        // sameAs compares the size, config and every pixel of the two drawings.
        assertTrue(first.sameAs(again));
    }
}
