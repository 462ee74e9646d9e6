package com.miroren.lottery.tugui.autogen;

import static com.miroren.zhushou.ui.FromStart.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.service.LotteryInfoFacadeImpl;
import com.miroren.lottery.tugui.Tugui;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.disc.GaolatDiscMainTwoFragment;
import com.umeng.comm.core.constants.Constants;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The chart tools on the qxc draws that the app fetched from the replacement server, opened from the tools list of the
 * main screen: the current chart with its paths, the search and the detail of one chart, the last chart that gives
 * the latest draw.
 */
@RunWith(RobolectricTestRunner.class)
public class TuguiAutoTest {
    private static final String[] DIGITS = {"mTuguiQian", "mTuguiBai", "mTuguiShi", "mTuguiGe"};

    @BeforeClass
    public static void startServer() {
        stubserver.StubServer.start();
    }

    private MainViewpagerActivity main;
    private Fragment tools;

    /** Stores the server's draws and opens the tools list of the main screen once the config has brought it. */
    @Before
    public void openTools() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LotteryInfoFacadeImpl facade = LotteryInfoFacadeImpl.instance();
        facade.updateNumbersListFromNetwork(1, null);
        waitFor(() -> facade.getNumbersFromDbWithCount(1, 40).size() == 12
                && Constants.WEB_TOOL_LINK_CONFIG_NEW != null && Constants.WEB_TOOL_LINK_CONFIG_NEW.contains("Tugui"));
        main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        main.findViewById(R.id.id_tab_bottom_disc).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        tools = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":3");
        ((GaolatDiscMainTwoFragment) tools).changeSelectedTab(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the tool of that name and starts the screen it opens. */
    private <T extends Activity> T openTool(String name, Class<T> type) {
        View item = find(tools.getView(), name);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View chart(Activity screen, int index) {
        return ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(index);
    }

    /** The last digit of a path's sum, its nodes (4 a draw) read from the group of draws that starts at that row. */
    private static void assertSecondChartOpensAlone(TuguiAutoGenActivity gen) {
        View second = chart(gen, 1);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            second.dispatchTouchEvent(MotionEvent.obtain(t, t, action, second.getWidth() - 2, 10, 0));
        }
        Intent next = Shadows.shadowOf(gen).getNextStartedActivity();
        TuguiAutoDetailActivity detail = Robolectric.buildActivity(TuguiAutoDetailActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(ReflectionHelpers.getField(second, DIGITS[0]), ReflectionHelpers.getField(chart(detail, 0), DIGITS[0]));
    }

    private static int tail(Tugui tugui, int path, List<Lotterynumbers> draws, int row) {
        int sum = 0;
        for (int node : tugui.getPath(path).getPathList()) {
            sum += draws.get(row + node / 4).getElemetFromNumbers(node % 4);
        }
        return sum % 10;
    }

    @Test
    public void currentChartHoldsInTheEarlierGroupsAndASearchOpensItsDetail() throws Exception {
        TuguiAutoGenActivity gen = openTool("本期图规", TuguiAutoGenActivity.class);
        // two paths whose sums end alike in the two groups of four draws before the last eleven's tail
        Tugui qian = ReflectionHelpers.getField(chart(gen, 0), DIGITS[0]);
        assertNotNull(qian);
        List<Lotterynumbers> draws = LotteryInfoFacadeImpl.instance().getNumbersFromDbWithCount(1, 11);
        assertEquals(tail(qian, 0, draws, 4), tail(qian, 1, draws, 4));
        assertEquals(tail(qian, 0, draws, 0), tail(qian, 1, draws, 0));

        // two charts side by side; a tap on the second opens it alone
        ((Spinner) gen.findViewById(R.id.spinner_viewnumber)).setSelection(1);
        gen.findViewById(R.id.search).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSecondChartOpensAlone(gen);
    }

    @Test
    public void detailOfAChartTappedAfterNextIsThatChart() throws Exception {
        TuguiAutoGenActivity gen = openTool("本期图规", TuguiAutoGenActivity.class);
        // three charts side by side, then the next three; a tap on the second opens it alone
        ((Spinner) gen.findViewById(R.id.spinner_viewnumber)).setSelection(2);
        gen.findViewById(R.id.search).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        gen.findViewById(R.id.next_bt).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSecondChartOpensAlone(gen);
    }

    @Test
    public void nextAfterASearchShortOfDrawsShowsThreeChartsOfTheDraws() throws Exception {
        // the screen opened with too few draws for a chart (three draws a group need 15 of the 12)
        TuguiAutoGenActivity.first_CandidateTuguiMultiOccur = null;
        ActivityController<TuguiAutoGenActivity> controller = Robolectric.buildActivity(TuguiAutoGenActivity.class).create();
        TuguiAutoGenActivity gen = controller.get();
        ((Spinner) gen.findViewById(R.id.spinner_showtime)).setSelection(1);
        controller.start().postCreate(null).resume().visible();
        ((Spinner) gen.findViewById(R.id.spinner_viewnumber)).setSelection(2);
        gen.findViewById(R.id.search).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        gen.findViewById(R.id.next_bt).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewGroup) gen.findViewById(R.id.container)).getChildCount());
        // a tap on the second opens it alone, without paths as well
        assertSecondChartOpensAlone(gen);
    }

    @Test
    public void lastChartGivesTheLatestDraw() throws Exception {
        TuguiAutoTargetActivity target = openTool("上期图规", TuguiAutoTargetActivity.class);
        // the chart of the draws before the latest, its forecast row in place of the latest draw
        View chart = chart(target, 0);
        Lotterynumbers latest = LotteryInfoFacadeImpl.instance().getNumbersFromDbWithCount(1, 1).get(0);
        int found = 0;
        for (int digit = 0; digit < 4; digit++) {
            Tugui tugui = ReflectionHelpers.getField(chart, DIGITS[digit]);
            if (tugui != null) {
                found++;
                assertEquals(latest.getElemetFromNumbers(digit), (int) ReflectionHelpers.callInstanceMethod(chart,
                        "generateTheNumberFromTugui", ReflectionHelpers.ClassParameter.from(Tugui.class, tugui)));
            }
        }
        assertTrue(found > 0);
    }
}
