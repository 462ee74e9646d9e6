/*
 * Exercises the phone login page and the two login workers, LoginConstant's and
 * LoginConstantOne's, against the stub server. The tests cover a full login from the me tab with
 * no one-tap token, a refused password, the gender kept from the server's user, login by id for an
 * account with no password, and binding a WeChat account to a phone. Most cases run once through
 * each worker. The current login account and platform are read and set through static methods of
 * the worker classes, so tests set them directly before calling a worker method.
 */
package com.miroren.zhushou.ui.oneclicklogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtarex.user.MeScreensTest;
import com.miroren.coinsystem.CoinSystem;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.constant.LoginConstantOne;
import com.miroren.lottery.constant.Snsaccount;
import com.miroren.zhushou.ui.FromStart;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;
import com.miroren.zhushou.ui.gaolat.LoginDialog;
import com.miroren.zhushou.ui.gaolat.LoginDialogOne;
import com.miroren.zhushou.ui.gaolat.LoginListener;
import com.miroren.zhushou.ui.oneclicklogin.OneKeyLoginActivity;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomLoginThreeActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Test
    public void withoutAOneTapTokenThePhoneLoginShowsTheUserOnTheMeTab() throws Exception {
        MainViewpagerActivity main = FromStart.main();
        GaolatMainFragment me = FromStart.meTab(main);
        // Before any login the me tab shows its login container, which the click below uses.
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.gaolat_login_container_layout).getVisibility());

        // one-tap login gets no token, closes and has the me tab open the login dialog
        me.getView().findViewById(R.id.gaolat_login_layout).performClick();
        // One-tap login is the first page opened; idling lets it end without a token and finish.
        OneKeyLoginActivity oneTap = FromStart.next(OneKeyLoginActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(oneTap.isFinishing());
        // The me tab then opens LoginDialog, and that dialog's phone button leads to the phone
        // login page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_platform_btn).performClick();

        CustomLoginThreeActivity login = FromStart.next(CustomLoginThreeActivity.class);
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("123456");
        login.findViewById(R.id.userLogin).performClick();
        // The login answer arrives off the main thread, so the test polls until the page closes.
        FromStart.waitFor(login::isFinishing);

        TextView name = me.getView().findViewById(R.id.coinsystem_gaolatusername);
        // The user name fills in only after the answer reaches the me tab, so it is polled for;
        // the after-login layout must then be visible.
        FromStart.waitFor(() -> "彩友小王".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.gaolat_showafterlogin_layout).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndLogsNoOneIn() throws Exception {
        CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("654321");
        login.findViewById(R.id.userLogin).performClick();
        // The server's refusal text comes back as a toast; the page stays open, and the false
        // default means a missing loginfromphone flag also passes.
        FromStart.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LingLingApplication.instance().getmSettings().getBoolean("loginfromphone", false));
    }

    @Test
    public void aPhoneLoginKeepsTheGenderTheServerGaveTheUser() throws Exception {
        CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class).setup().get();
        // a female user (gender 0) as the phone login's answer names her
        CommUser user = new CommUser(new JSONObject().put("id", "100001").put("name", "彩友小王").put("gender", 0).put("unionId", "13800000001"));
        // Calls the worker's phone login step directly with a user built from JSON, skipping the
        // page flow; the callback is empty because only the resulting account is checked.
        new LoginConstant.LoginWorker(login, () -> { }).doPhoneNumberLoginWork(user);
        // The user passed in and the account the worker makes current must both hold FEMALE, the
        // gender the JSON gave as 0.
        assertEquals(CommUser.Gender.FEMALE, user.gender);
        assertEquals(CommUser.Gender.FEMALE, LoginConstant.getCurrentLoginSnsAccount().getGender());
    }

    @Test
    public void aPhoneLoginOfTheSecondWorkerKeepsTheGenderTheServerGaveTheUser() throws Exception {
        CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class).setup().get();
        // The second worker's user carries source_uid where the first worker's user carried
        // unionId; the other fields are the same.
        CommUser user = new CommUser(new JSONObject().put("id", "100001").put("name", "彩友小王").put("gender", 0).put("source_uid", "100001"));
        new LoginConstantOne.LoginWorker(login, () -> { }).doPhoneNumberLoginWork(user);
        assertEquals(CommUser.Gender.FEMALE, user.gender);
        assertEquals(CommUser.Gender.FEMALE, LoginConstantOne.getCurrentLoginSnsAccount().getGender());
    }

    @Test
    public void loginByIdOfAnAccountWithoutPasswordSaysSoAndClosesTheLoading() throws Exception {
        MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        // Logs a user in so CoinSystem holds an id; logoutProcess then clears the login while the
        // id stays in a local for the request below.
        MeScreensTest.login(main);
        String id = String.valueOf(CoinSystem.getUser().getId());
        LoginConstant.logoutProcess();

        // the login dialog's listener, as the dialog hands it the id and password typed in
        new LoginConstant.LoginWorker(main, () -> { }).loginProcess();
        // The dialog's listener is private, so reflection reaches it and the test calls it just as
        // the dialog would with the typed id and password.
        Field listener = LoginDialog.class.getDeclaredField("mLoginListener");
        listener.setAccessible(true);
        ((LoginListener) listener.get(ShadowDialog.getLatestDialog())).selectLoginWithGaolatId(id, "123456");
        FromStart.waitFor(() -> "该帐号未设置密码".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog at this point is the one the login request showed; it must be closed
        // once the no-password answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginByIdOfTheSecondWorkerForAnAccountWithoutPasswordSaysSo() throws Exception {
        MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        MeScreensTest.login(main);

        // Unlike the first worker's case, the user is not logged out first; the id is read from
        // CoinSystem at the call.
        new LoginConstantOne.LoginWorker(main, () -> { }).loginProcess();
        Field listener = LoginDialogOne.class.getDeclaredField("mLoginListener");
        listener.setAccessible(true);
        ((LoginListener) listener.get(ShadowDialog.getLatestDialog())).selectLoginWithGaolatId(String.valueOf(CoinSystem.getUser().getId()), "123456");
        FromStart.waitFor(() -> "该帐号未设置密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindingAWeChatAccountToThePhoneKeepsItsName() throws Exception {
        CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class).setup().get();
        // The platform and account are set through the worker's static setters, as a WeChat
        // sign-in would leave them, before popSolidityDialog asks whether to bind.
        LoginConstant.setCurrentLoginPlatform(SHARE_MEDIA.WEIXIN.toString());
        LoginConstant.setCurrentLoginSnsAccount(new Snsaccount(SHARE_MEDIA.WEIXIN, weChatAccount("1")));
        boolean[] loggedIn = {false};
        new LoginConstant.LoginWorker(login, () -> loggedIn[0] = true).popSolidityDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the binding; the callback sets the flag once login completes
        // off the main thread, so it is polled.
        FromStart.waitFor(() -> loggedIn[0]);
        // The kept user name is the screen_name from the WeChat account map.
        assertEquals("小王", CoinSystem.getUser().getUsername());
    }

    @Test
    public void bindingAWeChatAccountToThePhoneInTheSecondWorkerKeepsItsName() throws Exception {
        CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class).setup().get();
        LoginConstantOne.setCurrentLoginPlatform(SHARE_MEDIA.WEIXIN.toString());
        // The number 2 keeps this account's openid and unionid apart from those of the first
        // worker's test.
        LoginConstantOne.setCurrentLoginSnsAccount(new Snsaccount(SHARE_MEDIA.WEIXIN, weChatAccount("2")));
        boolean[] loggedIn = {false};
        new LoginConstantOne.LoginWorker(login, () -> loggedIn[0] = true).popSolidityDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FromStart.waitFor(() -> loggedIn[0]);
        assertEquals("小王", CoinSystem.getUser().getUsername());
    }

    /** a WeChat account named 小王, as the sign-in hands it on */
    private static Map<String, String> weChatAccount(String number) {
        // Only openid, unionid and screen_name are filled in, and each id ends with the given
        // number.
        Map<String, String> account = new HashMap<>();
        account.put("openid", "wx-openid-" + number);
        account.put("unionid", "wx-unionid-" + number);
        account.put("screen_name", "小王");
        return account;
    }
}
