package com.miroren.zhushou.ui.gaolat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.miroren.zhushou.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GaolatHowDowloadActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Test
    public void downloadHelpOpensFromTheMeTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GaolatMainFragment me = new GaolatMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.gaolat_download_row).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GaolatHowDowloadActivity.class.getName(), opened.getComponent().getClassName());

        GaolatHowDowloadActivity help = Robolectric.buildActivity(GaolatHowDowloadActivity.class, opened).setup().get();
        assertNotNull(help.findViewById(R.id.qr_code_url));
    }
}
