/*
 * Starts the splash screen as a notification would, with the two extras a notification carries. It
 * then checks three things: the screen shows the app name, it starts the main screen with both
 * extras passed on unchanged, and it finishes itself. The stub server is started once for the
 * class so that the Application's startup requests reach it.
 */
package com.miroren.zhushou.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Test
    public void showsTheAppAndHandsTheNotificationExtrasToTheMainScreen() {
        Intent start = new Intent().putExtra("INTENT_FROM", "notification").putExtra("EXTRA_BUNDLE", "{\"messageType\":10}");
        // setup() runs create, start and resume, so the splash has already made its hand-off by
        // the time the checks below run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();

        assertEquals("彩票工具", ((TextView) splash.findViewById(R.id.tv_name)).getText().toString());
        // getNextStartedActivity removes the recorded intent from Robolectric's list, so a second
        // call would not return this one again.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainViewpagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notification", next.getStringExtra("INTENT_FROM"));
        assertEquals("{\"messageType\":10}", next.getStringExtra("EXTRA_BUNDLE"));
        assertTrue(splash.isFinishing());
    }
}
