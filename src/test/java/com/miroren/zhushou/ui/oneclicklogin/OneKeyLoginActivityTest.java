package com.miroren.zhushou.ui.oneclicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;
import com.miroren.zhushou.ui.gaolat.LoginDialog;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Test
    public void withoutATokenTheMeTabFallsBackToTheLoginDialogAndItsPhoneLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GaolatMainFragment me = new GaolatMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.gaolat_login_layout).performClick();
        Intent oneKey = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), oneKey.getComponent().getClassName());
        assertEquals(6, oneKey.getIntExtra("theme", 0));

        OneKeyLoginActivity page = Robolectric.buildActivity(OneKeyLoginActivity.class, oneKey).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.phone_platform_btn).performClick();
        Intent phone = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CustomLoginThreeActivity.class.getName(), phone.getComponent().getClassName());
    }
}
