package com.miroren.zhushou.ui.gaolat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.miroren.zhushou.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void type(android.app.Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void signsUpWithTheSmsCode() throws Exception {
        PhoneRegisterActivity page = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        type(page, R.id.registerPhoneNumber, "13900000009");
        type(page, R.id.registerUserName, "新彩友");
        type(page, R.id.registerPassWord, "abc12345");
        type(page, R.id.registerAffirmPassWord, "abc12345");
        page.findViewById(R.id.getPhoneVerifiCode).performClick();
        waitFor(() -> stubserver.StubServer.smsCode("13900000009") != null);
        type(page, R.id.registerPhoneVerifiCode, stubserver.StubServer.smsCode("13900000009"));
        page.findViewById(R.id.userRegister).performClick();
        waitFor(() -> page.findViewById(R.id.webRegisterSuccess).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.webRegisterInfo).getVisibility());
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        PhoneRetrievePswActivity page = Robolectric.buildActivity(PhoneRetrievePswActivity.class).setup().get();
        type(page, R.id.retrievePdPhoneNumber, "13800000003");
        type(page, R.id.retrievePdPassWord, "xyz98765");
        type(page, R.id.retrievePdAffirmPassWord, "xyz98765");
        page.findViewById(R.id.getPhoneVerifiCode).performClick();
        waitFor(() -> stubserver.StubServer.smsCode("13800000003") != null);
        type(page, R.id.retrievePdPhoneVerifiCode, stubserver.StubServer.smsCode("13800000003"));
        page.findViewById(R.id.userRetrievePd).performClick();
        waitFor(() -> page.findViewById(R.id.webRetrievePdSuccess).getVisibility() == View.VISIBLE);
    }
}
