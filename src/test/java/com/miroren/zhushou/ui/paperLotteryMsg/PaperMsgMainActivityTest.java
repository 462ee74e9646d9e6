package com.miroren.zhushou.ui.paperLotteryMsg;

import static com.miroren.zhushou.ui.disc.ToolboardTwoFragmentTest.openTool;
import static com.miroren.zhushou.ui.disc.ToolboardTwoFragmentTest.start;
import static com.miroren.zhushou.ui.FromStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.miroren.coinsystem.CoinSystem;
import com.miroren.lottery.adapter.PaperLotteryMsgRecyclerAdapter;
import com.miroren.lottery.common.bean.PaperLotteryMsg;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The paper tips (纸质方案, 长条) against the replacement server's columnists and tips; the coin user behind them. */
@RunWith(RobolectricTestRunner.class)
public class PaperMsgMainActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Before
    public void embeddedScreensStart() {
        // the tips' pager holds activities of an ActivityGroup; Robolectric's ActivityThread has no system context
        // for the SDK-sandbox check of such a start on Android 15, so that check stays off as on older versions
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /** Logs the seed user in by phone, as the me tab's login dialog does it. */
    private static void logIn() throws Exception {
        CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("123456");
        login.findViewById(R.id.userLogin).performClick();
        waitFor(() -> login.isFinishing() && LoginConstant.isLogin());
    }

    private static List<String> titles(PaperMsgMainActivity tips) {
        RecyclerView list = tips.findViewById(R.id.papermsg_list);
        List<String> titles = new ArrayList<>();
        for (PaperLotteryMsg msg : ((PaperLotteryMsgRecyclerAdapter) list.getAdapter()).getList()) {
            titles.add(msg.getTitle());
        }
        return titles;
    }

    @Test
    public void longStripsListNewestFirstAndOpenWithTheirDraw() throws Exception {
        PaperMsgMainActivity tips = openTool("长条");
        waitFor(() -> titles(tips).size() == 3);
        // the draws the app loads at its start, which the tips point at
        waitFor(() -> "24141".equals(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(1)));
        assertEquals("[第24141期长条专栏, 第24137期长条专栏, 第24136期长条专栏]", titles(tips).toString());

        RecyclerView list = tips.findViewById(R.id.papermsg_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        PaperLotteryMSGContentActivity content = (PaperLotteryMSGContentActivity) start(tips);
        View page = content.findViewById(1);
        assertEquals("第24137期长条专栏", ((TextView) page.findViewById(R.id.paper_msg_title)).getText().toString());
        assertEquals("24137期", ((TextView) page.findViewById(R.id.paper_msg_localserial)).getText().toString());
    }

    @Test
    public void loginFetchesTheCoinUserAndColumnistsThatListTheirTipsAndFollow() throws Exception {
        logIn();
        // the coin user the server keeps for the account, and its columnists (CoinSystem.initInfoForUser)
        assertTrue(CoinSystem.getUser().getId() > 0);
        waitFor(() -> LingLingApplication.instance().getmSettings().getInt("columnistversion", 0) == 1);

        PaperMsgMainActivity tips = openTool("纸质方案");
        ListView columnists = tips.findViewById(R.id.columnist_listView);
        waitFor(() -> columnists.getAdapter().getCount() == 2);
        View first = columnists.getAdapter().getView(0, null, columnists);
        assertEquals("老张说彩", ((TextView) first.findViewById(R.id.columnist_name)).getText().toString());

        Button follow = first.findViewById(R.id.columnist_follow_bt);
        follow.performClick();
        waitFor(() -> "已收藏".equals(follow.getText().toString()));

        columnists.performItemClick(first, 0, 0);
        PaperLotterMsgActivity columnist = (PaperLotterMsgActivity) start(tips);
        RecyclerView list = columnist.findViewById(R.id.papermsg_list);
        waitFor(() -> ((PaperLotteryMsgRecyclerAdapter) list.getAdapter()).getList().size() == 2);
        assertEquals("第24140期老张说彩", ((PaperLotteryMsgRecyclerAdapter) list.getAdapter()).getList().get(0).getTitle());
    }
}
