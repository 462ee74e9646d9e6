/*
 * Walks the phone sign-up and password-reset screens against the stub server. Each test opens the
 * phone login screen and follows one of its links, then fills the form and asks for an SMS code.
 * It reads that code back from the stub server, types it and submits; success shows as the
 * screen's success view turning visible.
 */
package com.miroren.zhushou.ui.gaolat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.miroren.zhushou.ui.FromStart;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    /** The phone login screen, as the me tab opens it, and the screen that one of its links opens. */
    private static <T extends android.app.Activity> T fromPhoneLogin(int link, Class<T> type) {
        // A new login screen is built on each call. FromStart.next then returns the screen that
        // the link's click started, with the type the caller gives.
        Robolectric.buildActivity(CustomLoginThreeActivity.class).setup().get().findViewById(link).performClick();
        return FromStart.next(type);
    }

    private static void type(android.app.Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void signsUpWithTheSmsCode() throws Exception {
        PhoneRegisterActivity page = fromPhoneLogin(R.id.gotoRegister, PhoneRegisterActivity.class);
        type(page, R.id.registerPhoneNumber, "13900000009");
        type(page, R.id.registerUserName, "新彩友");
        type(page, R.id.registerPassWord, "abc12345");
        type(page, R.id.registerAffirmPassWord, "abc12345");
        page.findViewById(R.id.getPhoneVerifiCode).performClick();
        // Polls until the stub server has recorded a code for this number, then types exactly that
        // code.
        FromStart.waitFor(() -> stubserver.StubServer.smsCode("13900000009") != null);
        type(page, R.id.registerPhoneVerifiCode, stubserver.StubServer.smsCode("13900000009"));
        page.findViewById(R.id.userRegister).performClick();
        // The success view turns visible only after the sign-up is answered, so it is awaited.
        FromStart.waitFor(() -> page.findViewById(R.id.webRegisterSuccess).getVisibility() == View.VISIBLE);
        // The form view is hidden once the sign-up succeeds.
        assertEquals(View.GONE, page.findViewById(R.id.webRegisterInfo).getVisibility());
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        PhoneRetrievePswActivity page = fromPhoneLogin(R.id.gotoRetrievePd, PhoneRetrievePswActivity.class);
        type(page, R.id.retrievePdPhoneNumber, "13800000003");
        type(page, R.id.retrievePdPassWord, "xyz98765");
        type(page, R.id.retrievePdAffirmPassWord, "xyz98765");
        page.findViewById(R.id.getPhoneVerifiCode).performClick();
        // Polls until the stub server holds a code for this number, which is then typed into the
        // form.
        FromStart.waitFor(() -> stubserver.StubServer.smsCode("13800000003") != null);
        type(page, R.id.retrievePdPhoneVerifiCode, stubserver.StubServer.smsCode("13800000003"));
        page.findViewById(R.id.userRetrievePd).performClick();
        // The reset counts as done once its success view becomes visible.
        FromStart.waitFor(() -> page.findViewById(R.id.webRetrievePdSuccess).getVisibility() == View.VISIBLE);
    }
}
