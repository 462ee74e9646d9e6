package com.miroren.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.miroren.lottery.AdChoseNumber.ADGenNumMainActivity;
import com.miroren.lottery.PositionChoseNumber.ThreePositionChoseNumberMainActivity;
import com.miroren.lottery.PositionChoseNumber.TwoPositionChoseNumberMainActivity;
import com.miroren.lottery.nDigitShow.NDigitShowActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The number generators from their main screens: digits and rules picked on the pages, the combinations shown by
 * the result screen; the N-digit screen and its share button.
 */
@RunWith(RobolectricTestRunner.class)
public class GenNumScreensTest {

    @BeforeClass
    public static void startServer() {
        stubserver.StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric's package manager lacks the SDK-sandbox query that an embedded activity (LocalActivityManager)
        // makes on SDK 35 behind this flag; a device answers it
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[]{flags}, (proxy, method, args) -> false));
        // the generation tasks run at once, on the main thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity page(ActivityGroup main, int index) {
        return main.getLocalActivityManager().getActivity("activity0" + index);
    }

    /** Taps the digit cells (tagged 10 to 19), then the add button of the page. */
    private static void addRule(Activity page, int... digits) {
        tap(page, digits);
        page.findViewById(R.id.add).performClick();
        idle();
    }

    private static void tap(Activity screen, int... digits) {
        for (int digit : digits) {
            screen.getWindow().getDecorView().findViewWithTag(String.valueOf(10 + digit)).performClick();
        }
    }

    /** Presses the main generate button and opens the result screen that it starts. */
    private static GenNumberResultActivity generate(Activity main, int join) {
        ((Spinner) main.findViewById(R.id.spinner_join)).setSelection(join);
        main.findViewById(R.id.gennummain).performClick();
        idle();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(GenNumberResultActivity.class, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fourDigitGeneratorJoinsItsPages() {
        ADGenNumMainActivity main = Robolectric.buildActivity(ADGenNumMainActivity.class).setup().get();
        idle();
        // A is 1 (permutation page), |A-B| is 0 (difference page, pair AB)
        addRule(page(main, 1), 1);
        addRule(page(main, 4), 0);

        GenNumberResultActivity both = generate(main, 0);
        assertEquals("100", text(both, R.id.resultcount));
        assertTrue(text(both, R.id.result_content).startsWith("1100  1101  "));
        assertEquals("1900", text(generate(main, 1), R.id.resultcount));
    }

    @Test
    public void leavingTheGeneratorBeforeItsResultIsShownOpensNothingAndLeavesNoDialog() {
        List<Runnable> work = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(work::add);
        ActivityController<ADGenNumMainActivity> screen = Robolectric.buildActivity(ADGenNumMainActivity.class).setup();
        ADGenNumMainActivity main = screen.get();
        idle();
        addRule(page(main, 1), 1);
        main.findViewById(R.id.gennummain).performClick();
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // the generation ends, and the user leaves before its result reaches the screen
        work.get(0).run();
        screen.pause().stop().destroy();
        idle();
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertFalse(loading.isShowing());
    }

    @Test
    public void threeDigitGeneratorPlacesPermutationsInEveryPattern() {
        ThreePositionChoseNumberMainActivity main = Robolectric.buildActivity(ThreePositionChoseNumberMainActivity.class).setup().get();
        idle();
        // the digits 1, 2, 3 at ABC in any order, in all four patterns with X
        Activity quandao = page(main, 2);
        ((EditText) quandao.findViewById(R.id.quandao_editText)).setText("123");
        quandao.findViewById(R.id.add).performClick();
        idle();

        GenNumberResultActivity result = generate(main, 0);
        assertEquals("24", text(result, R.id.resultcount));
        assertTrue(text(result, R.id.result_content).contains("321X"));
        assertTrue(text(result, R.id.result_content).contains("X132"));
    }

    @Test
    public void twoDigitGeneratorOverAllPatterns() {
        TwoPositionChoseNumberMainActivity main = Robolectric.buildActivity(TwoPositionChoseNumberMainActivity.class).setup().get();
        idle();
        // A is 1 or 2, in each of the six patterns of two digits and two X
        addRule(page(main, 1), 1, 2);

        GenNumberResultActivity result = generate(main, 0);
        assertEquals("120", text(result, R.id.resultcount));
        assertTrue(text(result, R.id.result_content).contains("X2X9"));
    }

    @Test
    public void nDigitShowListsCombinationsOfTheDigitsLeft() {
        NDigitShowActivity screen = Robolectric.buildActivity(NDigitShowActivity.class).setup().get();
        idle();
        // all ten digits start picked; taps leave 1, 2 and 3; three of them, repeats allowed
        tap(screen, 0, 4, 5, 6, 7, 8, 9);
        screen.findViewById(R.id.gennumdigitshow).performClick();
        idle();
        assertEquals("10", text(screen, R.id.resultcount));
        assertEquals("111  112  113  122  123  133  222  223  233  333  ", text(screen, R.id.result_content).trim() + "  ");

        // sharing goes to the share stand-in, which sends nothing
        screen.findViewById(R.id.share_bt).performClick();
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
    }
}
