package com.miroren.zhushou.ui.oneclicklogin.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;
import com.umeng.comm.core.constants.Constants;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CustomLoginOneActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @After
    public void defaultLoginPage() {
        Constants.LOGIN_PAGE_CONFIG = "1";
    }

    /** The login page the me tab opens for a login page type, then that page's switch to the phone login. */
    private static void choosePhoneLogin(String loginPageConfig, Class<? extends android.app.Activity> chooser) {
        Constants.LOGIN_PAGE_CONFIG = loginPageConfig;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GaolatMainFragment me = new GaolatMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.gaolat_login_layout).performClick();
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(chooser.getName(), opened.getComponent().getClassName());

        android.app.Activity page = Robolectric.buildActivity(chooser, opened).setup().get();
        page.findViewById(R.id.tv_switch_phone).performClick();
        assertEquals(CustomLoginThreeActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bothLoginChoosersLeadToThePhoneLogin() {
        choosePhoneLogin("3", CustomLoginOneActivity.class);
        choosePhoneLogin("4", CustomLoginTwoActivity.class);
    }
}
