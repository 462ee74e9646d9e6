/*
 * Builds MainActivity and the login screens under Robolectric against the stub server. Accounts
 * are created by posting directly to the server's account API with OkHttp and fastjson rather than
 * through the screens. login chains the steps: open the main screen, switch to the me tab, follow
 * the phone login intent into a built PhoneLoginActivity, type and submit, then wait until that
 * screen finishes and the main screen shows the user panel. await is the shared wait for anything
 * that arrives later. Tests that sign up each use a different phone number.
 */
package com.miroren.zhushou.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.subs.activity.AccountInformationActivity;
import com.umeng.comm.core.utils.ResFinder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * The video screens against the replacement server: phone login from the "me" tab, its rules, the account screen,
 * account cancellation, the WeChat profile login, the discovery links and the service page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        // before the Application fetches the remote config from the account server
        StubServer.start();
    }

    /**
     * Polls done every 10 ms, running the main looper after each sleep so that callbacks posted
     * there are delivered. It fails with "timed out" once ten seconds have passed. The deadline is
     * fixed before the first check, and a condition that is already true returns without sleeping.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A new account on the replacement server, as its sign-up makes it (password 123456); its id. */
    private static String signUp(String phone, String name) throws Exception {
        // The code is requested first, so the stub server holds one for this phone; smsCode then
        // reads it back for the registration.
        post("sendVerifiCode", new JSONObject().fluentPut("phoneNumber", phone).fluentPut("oprType", 0));
        // The id is read from the data object of the registration response.
        return post("register", new JSONObject().fluentPut("phoneNumber", phone).fluentPut("name", name)
                .fluentPut("password", "123456").fluentPut("phoneVerifiCode", StubServer.smsCode(phone)))
                .getJSONObject("data").getString("id");
    }

    private static JSONObject post(String path, JSONObject params) throws Exception {
        // The URL is the stub server's base address, then account/, then the path; the JSON body
        // is sent as application/json.
        Request request = new Request.Builder().url(StubServer.baseUrl() + "account/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), params.toJSONString())).build();
        // A blocking call on the test thread. try-with-resources closes the response once its body
        // has been read and parsed.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /**
     * Callers pass either the intent the main screen started or null. The login button is clicked
     * right after the fields and the consent box are set, so the caller must await any result.
     */
    private static PhoneLoginActivity typeLogin(Intent intent, String phone, String password, boolean agree) {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.loginPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(agree);
        login.findViewById(R.id.userLogin).performClick();
        return login;
    }

    /** Opens the main screen, its "me" tab, and logs in there through the phone login screen. */
    private static MainActivity login(String phone) throws Exception {
        // The tab layout's first child holds the tab views, and its child 1 is the second tab, the
        // me tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        main.findViewById(R.id.gaolat_phone_login_layout).performClick();
        // Takes the intent the phone login row started, and the assert checks that it targets the
        // phone login screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        PhoneLoginActivity login = typeLogin(next, phone, "123456", true);
        // Both must hold: the login screen has finished itself, and the main screen shows the user
        // panel.
        await(() -> login.isFinishing() && main.findViewById(R.id.gaolat_login_userinfo_layout).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void phoneLoginShowsTheUserOnTheMeTab() throws Exception {
        String id = signUp("13900000001", "视频彩友一");
        MainActivity main = login("13900000001");
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("视频彩友一", ((TextView) main.findViewById(R.id.care_main_name)).getText().toString());
        assertEquals(id, ((TextView) main.findViewById(R.id.care_seq)).getText().toString());
        // A new account follows nobody, so its count reads 0.
        assertEquals("0 关注", ((TextView) main.findViewById(R.id.care_followCount)).getText().toString());
        // The login prompts are hidden once the user is logged in.
        assertEquals(View.GONE, main.findViewById(R.id.gaolat_login_container_layout).getVisibility());
    }

    @Test
    public void phoneLoginNeedsConsentAndTheRightPassword() throws Exception {
        signUp("13900000002", "视频彩友二");
        // Consent is unchecked and the password is wrong. The first click stops at the consent
        // toast, which is already there without waiting.
        PhoneLoginActivity login = typeLogin(null, "13900000002", "654321", false);
        assertEquals("请阅读并同意《用户协议》和《隐私政策》！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // With consent given, the second click reaches the server; its rejection toast arrives
        // later and is awaited.
        login.findViewById(R.id.userLogin).performClick();
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored login flag stays false, and the screen stays open.
        assertFalse(SPUtils.getSharedBooleanData(login, "isLogin"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountScreenShowsTheServersTotals() throws Exception {
        String id = signUp("13900000003", "视频彩友三");
        MainActivity main = login("13900000003");
        // Sets the stub server's totals for the new account. The account screen shows them only
        // after it opens, so its coin text is awaited; the 12 set here shows as 12.00.
        StubServer.setPaid(id, 0, 12);
        main.findViewById(R.id.ll_account_information).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountInformationActivity.class.getName(), next.getComponent().getClassName());
        Activity account = Robolectric.buildActivity(AccountInformationActivity.class, next).setup().get();
        TextView coins = account.findViewById(R.id.account_goldCoinAmount);
        await(() -> coins.getText().toString().equals("12.00"));
        assertEquals("0", ((TextView) account.findViewById(R.id.account_couponCount)).getText().toString());
    }

    @Test
    public void cancellingTheAccountLogsOut() throws Exception {
        signUp("13900000004", "视频彩友四");
        MainActivity main = login("13900000004");
        // The cancellation link opens a confirm dialog, and its positive button is clicked next.
        main.findViewById(R.id.link_cancellation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The login prompts return once the account is gone.
        await(() -> main.findViewById(R.id.gaolat_login_container_layout).getVisibility() == View.VISIBLE);
        assertFalse(SPUtils.getSharedBooleanData(main, "isLogin"));
        main.findViewById(R.id.gaolat_login_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        UserLoginActivity choice = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        // After cancelling, the choice screen hides its phone login button.
        assertEquals(View.GONE, choice.findViewById(R.id.phone_platform_btn).getVisibility());
    }

    @Test
    public void weChatProfileLogsIn() throws Exception {
        // the extras UserLoginActivity puts from the WeChat profile
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("unionid", "wx-union-7")
                .putExtra("openid", "wx-open-7").putExtra("nickname", "微信彩友").putExtra("sex", "1").putExtra("headimgurl", "");
        // The main screen logs in from these extras. The name shows only after setup, so it is
        // awaited.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TextView name = main.findViewById(R.id.care_main_name);
        await(() -> name.getText().toString().equals("微信彩友"));
        assertTrue(SPUtils.getSharedBooleanData(main, "isLogin"));
    }

    @Test
    public void theFirstStartShowsTheDiscoveryTabAlone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both tab fragments are found by tag, and on a fresh start only the discovery fragment is
        // visible.
        assertEquals(View.VISIBLE, main.getSupportFragmentManager().findFragmentByTag("discoveryMainFragment").getView().getVisibility());
        assertEquals(View.GONE, main.getSupportFragmentManager().findFragmentByTag("careMainFragment").getView().getVisibility());
    }

    @Test
    public void discoveryTabShowsTheServedLinks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This id is looked up by name at runtime through ResFinder.
        TextView first = main.findViewById(ResFinder.getId("video_found_pz_name1"));
        // The link names come from the served config, so the first one is awaited.
        await(() -> "开奖公告".equals(first.getText().toString()));
        // Two links are served, so the second slot shows and the third stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.video_found_pz_layout2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.video_found_pz_layout3).getVisibility());
        // the list: two rows, each with its divider
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.config_link_layout)).getChildCount());
        // Clicking the first link starts the web screen, with the served address plus the client
        // and app id parameters in its url extra.
        main.findViewById(ResFinder.getId("video_found_pz1")).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.toolbox.example/kjgg.html?client=app&appId=com.miroren.zhushou.ui", next.getStringExtra("url"));
    }

    @Test
    public void serviceRowOpensTheServicePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // once the served config is in
        await(() -> !SPUtils.getSharedStringData(main, "serviceUrl").isEmpty());
        main.findViewById(R.id.ll_service).performClick();
        // lets the click listener take clicks again (ButterKnife's listeners share one switch)
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), next.getComponent().getClassName());
        // The url extra must be the served service page address.
        assertEquals("http://m.toolbox.example/kefu.html", next.getStringExtra("url"));
    }
}
