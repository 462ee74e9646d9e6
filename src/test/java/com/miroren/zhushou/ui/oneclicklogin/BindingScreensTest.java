package com.miroren.zhushou.ui.oneclicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.oneclicklogin.activity.CodeBandingPhoneActivity;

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
    public void phoneWechatAndPasswordScreensOpenWithTheirLayouts() {
        assertNotNull(Robolectric.buildActivity(BindWechatActivity.class).setup().get().findViewById(R.id.goto_bind_wechat));
        assertNotNull(Robolectric.buildActivity(CodeBandingPhoneActivity.class).setup().get().findViewById(R.id.confirmBinding));
        assertNotNull(Robolectric.buildActivity(PhoneSetPswActivity.class).setup().get().findViewById(R.id.submitPsw));
    }

    @Test
    public void oneTapBindingClosesWhenNoTokenComes() {
        OneKeyBindingPhoneActivity page = Robolectric.buildActivity(OneKeyBindingPhoneActivity.class,
                new Intent().putExtra("theme", 7)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals("获取token失败！", ShadowToast.getTextOfLatestToast());
    }
}
