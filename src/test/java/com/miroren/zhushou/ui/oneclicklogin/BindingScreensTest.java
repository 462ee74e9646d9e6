/*
 * Checks the phone and WeChat binding screens. Two of them simply open with their layouts. The
 * one-tap binding screen closes with a toast when no token arrives. A user who has logged in by
 * phone can set a first password through the me tab's prompt. The password test logs in first,
 * then follows the prompt's button to the password screen, and checks both the toast and the
 * stored value.
 */
package com.miroren.zhushou.ui.oneclicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.miroren.zhushou.ui.FromStart;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;
import com.miroren.zhushou.ui.oneclicklogin.activity.CodeBandingPhoneActivity;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindingScreensTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Test
    public void phoneAndWechatBindingScreensOpenWithTheirLayouts() {
        // Each check only proves that the screen inflated the layout holding its main button.
        assertNotNull(Robolectric.buildActivity(BindWechatActivity.class).setup().get().findViewById(R.id.goto_bind_wechat));
        assertNotNull(Robolectric.buildActivity(CodeBandingPhoneActivity.class).setup().get().findViewById(R.id.confirmBinding));
    }

    @Test
    public void oneTapBindingClosesWhenNoTokenComes() {
        OneKeyBindingPhoneActivity page = Robolectric.buildActivity(OneKeyBindingPhoneActivity.class,
                new Intent().putExtra("theme", 7)).setup().get();
        // Idling the main looper lets the token attempt end, so the page is finishing and its
        // toast is shown by the time they are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals("获取token失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstPasswordIsSetAndTheScreenCloses() throws Exception {
        GaolatMainFragment me = FromStart.meTab(FromStart.main());
        // Starts the login flow from the me tab; the test expects the phone login page to be the
        // next screen started.
        me.onOneLoginClick("2");
        CustomLoginThreeActivity login = FromStart.next(CustomLoginThreeActivity.class);
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText("13800000002");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("123456");
        login.findViewById(R.id.userLogin).performClick();
        // The login answer arrives off the main thread, so the test polls until the page finishes
        // instead of checking at once.
        FromStart.waitFor(login::isFinishing);

        // the button of the me tab's set-password prompt
        me.gotoSetPswClick.onClick(null);
        // The prompt's button is expected to start the password screen next.
        PhoneSetPswActivity page = FromStart.next(PhoneSetPswActivity.class);
        ((EditText) page.findViewById(R.id.loginPassword)).setText("654321");
        ((EditText) page.findViewById(R.id.loginAffirmPassword)).setText("654321");
        // Both fields hold the same password; the page closes once the answer arrives, which is
        // why it is polled for before the checks.
        page.findViewById(R.id.submitPsw).performClick();
        FromStart.waitFor(page::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The new password ends up stored under loginpassword in the app settings, replacing the
        // one used to log in.
        assertEquals("654321", LingLingApplication.instance().getmSettings().getString("loginpassword", ""));
    }
}
