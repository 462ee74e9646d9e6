package com.miroren.zhushou.ui.oneclicklogin.activity;

import android.app.Activity;

import com.miroren.zhushou.ui.FromStart;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;
import com.umeng.comm.core.constants.Constants;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    private static void choosePhoneLogin(GaolatMainFragment me, String loginPageConfig, Class<? extends Activity> chooser) {
        Constants.LOGIN_PAGE_CONFIG = loginPageConfig;
        me.getView().findViewById(R.id.gaolat_login_layout).performClick();
        FromStart.next(chooser).findViewById(R.id.tv_switch_phone).performClick();
        FromStart.next(CustomLoginThreeActivity.class);
    }

    @Test
    public void bothLoginChoosersLeadToThePhoneLogin() {
        GaolatMainFragment me = FromStart.meTab(FromStart.main());
        choosePhoneLogin(me, "3", CustomLoginOneActivity.class);
        choosePhoneLogin(me, "4", CustomLoginTwoActivity.class);
    }
}
