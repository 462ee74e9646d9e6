package com.miroren.zhushou.ui.numbers;

import static com.miroren.zhushou.ui.FromStart.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miroren.lottery.adapter.NumbersListAdaper;
import com.miroren.lottery.adapter.NumbersListDltAdaper;
import com.miroren.lottery.adapter.NumbersListLhcAdaper;
import com.miroren.lottery.adapter.NumbersListQxcAdaper;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.privanix.paintpad.view.ColorView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The draws tab of the main screen: its table of draws from the replacement server, picker, menu and settings. */
@RunWith(RobolectricTestRunner.class)
public class NumbersListFragmentTest {

    private NumbersListFragment tab;
    private ListView table;

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    /** The serials of the table's rows, top to bottom. */
    private List<String> serials() {
        List<String> serials = new ArrayList<>();
        ListAdapter adapter = table.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            serials.add(((NumbersListAdaper) adapter).getItem(i).getSerial());
        }
        return serials;
    }

    @Before
    public void openDrawsTab() throws Exception {
        MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        tab = (NumbersListFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":0");
        table = tab.getView().findViewById(R.id.lv);
        // the seeded draws of lottery 1, then a row for the next serial
        waitFor(() -> serials().size() == 13);
    }

    @Test
    public void tableShowsTheServersDrawsAndTheNextSerial() {
        List<String> serials = serials();
        assertEquals("24130", serials.get(0));
        assertEquals("24141", serials.get(11));
        assertEquals("24142", serials.get(12));
        assertTrue(table.getAdapter() instanceof NumbersListQxcAdaper);
    }

    @Test
    public void lotteryPickerShowsTheDrawsOfThePickedLottery() throws Exception {
        tab.getView().findViewById(R.id.topbar_title).performClick();
        tab.lotterypickerMenuWindow.getContentView().findViewById(R.id.lottery_dlt_row).performClick();
        waitFor(() -> table.getAdapter() instanceof NumbersListDltAdaper && serials().size() == 13);
        assertFalse(tab.lotterypickerMenuWindow.isShowing());
        assertEquals("01,13,14,22,31+08,11", ((NumbersListAdaper) table.getAdapter()).getItem(11).getOpencode());
    }

    @Test
    public void menuResetsTheTableToTheServersDraws() throws Exception {
        // a draw the server never sent
        LotteryNumbersDbOperater.instance(LingLingApplication.instance()).insertLotteryNumbers(1, "24142", "1,2,3,4,5,6,7", "2024-12-17", "13");
        tab.getView().findViewById(R.id.actionbar_share_bt).performClick();
        tab.actionpickerWindow.getContentView().findViewById(R.id.action_resetJiangbiao_row).performClick();
        waitFor(() -> serials().size() == 13);
        assertEquals("24141", serials().get(11));
        assertEquals(null, LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getNumbersWithSerial(1, "24142"));
    }

    @Test
    public void loadingMoreChangesTheTableOnlyOnTheUiThread() throws Exception {
        // a draw the database has and the table not yet
        LotteryNumbersDbOperater.instance(LingLingApplication.instance()).insertLotteryNumbers(1, "24142", "1,2,3,4,5,6,7", "2024-12-17", "13");
        tab.onLoadMore();
        // the load's worker ends with its message to the main thread, which stays paused meanwhile
        Handler done = ReflectionHelpers.getField(tab, "mHandler");
        for (int i = 0; i < 500 && !done.hasMessages(NumbersListFragment.ONLOAD); i++) {
            Thread.sleep(20);
        }
        // the list view is told of every change of its rows
        assertEquals(table.getCount(), table.getAdapter().getCount());
        waitFor(() -> serials().size() == 14);
        assertEquals("24142", serials().get(12));
        // the draw store is kept by a singleton, from one test to the next: the draw the server never sent goes
        LotteryNumbersDbOperater.instance(LingLingApplication.instance()).resetNumbersDataBaseWithLottery(1);
    }

    @Test
    public void refreshingKeepsTheDrawsALoadAddsBeforeItsResultReachesTheTable() throws Exception {
        LotteryNumbersDbOperater.instance(LingLingApplication.instance()).insertLotteryNumbers(1, "24142", "1,2,3,4,5,6,7", "2024-12-17", "13");
        Handler done = ReflectionHelpers.getField(tab, "mHandler");
        // loading more, then refreshing, while the main thread has yet to add the loaded draw to the table
        for (Runnable load : new Runnable[]{tab::onLoadMore, tab::onRefresh}) {
            done.removeMessages(NumbersListFragment.ONLOAD);
            load.run();
            for (int i = 0; i < 500 && !done.hasMessages(NumbersListFragment.ONLOAD); i++) {
                Thread.sleep(20);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the draw store is kept by a singleton, from one test to the next: the draw the server never sent goes
        LotteryNumbersDbOperater.instance(LingLingApplication.instance()).resetNumbersDataBaseWithLottery(1);
        // the loaded draw, then a row for the serial after it
        assertEquals("24143", serials().get(serials().size() - 1));
    }

    @Test
    public void anLhcRowReusedForADrawWithOneAnimalPartShowsNoneOfThePreviousAnimals() {
        // a draw with its seven animals, then one whose ext holds a single part, as the server sends it; the row for
        // the next serial last
        List<Lotterynumbers> draws = Arrays.asList(
                new Lotterynumbers(8, "2024140", new Date(), new String[]{"09", "13", "22", "26", "41", "46", "27"},
                        "鼠,牛,虎,兔,龙,蛇+马", ""),
                new Lotterynumbers(8, "2024141", new Date(), new String[]{"01", "04", "05", "09", "17", "41", "33"},
                        "12", ""),
                new Lotterynumbers(8, "2024142", new Date(), new String[0], "", ""));
        NumbersListLhcAdaper adapter = new NumbersListLhcAdaper(LayoutInflater.from(tab.getActivity()), draws, true);
        View row = adapter.getView(0, null, table);
        adapter.getView(1, row, table);
        assertEquals("12", ((TextView) row.findViewById(R.id.first_animal)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.second_animal)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.seventh_animal)).getText().toString());
    }

    @Test
    public void settingsHideTheDateAndTheColourDialogRecoloursTheRows() {
        tab.getView().findViewById(R.id.actionbar_setting_bt).performClick();
        View settings = tab.menuWindow.getContentView();
        settings.findViewById(R.id.more_jiangbiao_showdate_row).performClick();
        NumbersListAdaper adapter = (NumbersListAdaper) table.getAdapter();
        assertFalse(adapter.isSHOWDATE());

        settings.findViewById(R.id.more_jiangbiao_colorsetting_row).performClick();
        JBColorSettingDialog colours = (JBColorSettingDialog) ShadowDialog.getLatestDialog();
        ColorView swatch = (ColorView) ((RadioGroup) colours.findViewById(R.id.radioGroupBgColor1)).getChildAt(2);
        swatch.performClick();
        colours.findViewById(R.id.gaolat_confirm_row).performClick();
        assertFalse(colours.isShowing());
        // odd rows take the first background colour
        View row = adapter.getView(1, null, table);
        assertEquals(swatch.getColor(), ((ColorDrawable) row.getBackground()).getColor());
    }
}
