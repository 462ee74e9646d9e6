package com.miroren.zhushou.ui.oneclicklogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CustomLoginThreeActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    /** Runs the main looper until the condition holds; the requests answer on background threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void phoneLoginShowsTheUserOnTheMeTab() throws Exception {
        MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        main.findViewById(R.id.id_tab_bottom_setting).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GaolatMainFragment me = (GaolatMainFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":4");
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.gaolat_login_container_layout).getVisibility());

        // the phone login as the login dialog of the me tab opens it
        CustomLoginThreeActivity.startAction(main, "2");
        CustomLoginThreeActivity login = Robolectric.buildActivity(CustomLoginThreeActivity.class,
                new Intent(main, CustomLoginThreeActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("123456");
        login.findViewById(R.id.userLogin).performClick();
        waitFor(login::isFinishing);

        TextView name = me.getView().findViewById(R.id.coinsystem_gaolatusername);
        waitFor(() -> "彩友小王".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.gaolat_showafterlogin_layout).getVisibility());
    }
}
