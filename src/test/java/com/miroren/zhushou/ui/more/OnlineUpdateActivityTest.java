/*
 * Tests the update page's check button against two update settings. The first is the setting the
 * stub server serves, which the check treats as no newer version. The second is a newer setting
 * written straight into the app's settings, which the check announces by a local broadcast. Before
 * each test the code waits for the startup config to arrive, because the check reads that update
 * setting.
 */
package com.miroren.zhushou.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.zhushou.ui.FromStart;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineUpdateActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    /**
     * Polls until the config fetched at the Application's start holds a non-empty update setting,
     * so the check never runs against an empty one.
     */
    @Before
    public void configArrived() throws Exception {
        // the config that the Application asks for at its start carries the server's update setting
        FromStart.waitFor(() -> !OnlineConfig.instance().getConfigparams("updatesetting", "").isEmpty());
    }

    @Test
    public void theServersCurrentVersionIsNoUpdate() {
        // Built with no intent, as the page would be when opened from settings.
        OnlineUpdateActivity page = Robolectric.buildActivity(OnlineUpdateActivity.class).setup().get();
        page.findViewById(R.id.setting_update_check).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The served setting is not newer than the app itself, so the check only shows the
        // up-to-date toast and leaves the page open.
        assertEquals("版本已是最新", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aNewerVersionIsHandedToTheMainScreenWithItsVersion() {
        // Replaces the update setting in the app's settings; commit() writes synchronously, so the
        // value is in place before the page is built.
        LingLingApplication.instance().getmSettings().edit().putString("updatesetting", "{\"allenable\":true,\"version\":200,"
                + "\"versionShort\":\"9.2.0\",\"changelog\":\"新功能\",\"installUrl\":\"http://example.invalid/a.apk\","
                + "\"versionUpdateType\":\"258\"}").commit();
        final List<Intent> sent = new ArrayList<>();
        // Collects every intent sent on the app's LocalBroadcastManager with the update action, so
        // the test can count them and read their extras.
        LocalBroadcastManager.getInstance(LingLingApplication.instance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("update"));

        OnlineUpdateActivity page = Robolectric.buildActivity(OnlineUpdateActivity.class).setup().get();
        page.findViewById(R.id.setting_update_check).performClick();
        // LocalBroadcastManager delivers through a handler on the main looper, so idling it
        // delivers the broadcast before it is counted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast is sent, carrying the version, short version and URL from the
        // written setting, and the page finishes afterwards.
        assertEquals(1, sent.size());
        assertEquals(200, sent.get(0).getIntExtra("apkVersion", 0));
        assertEquals("9.2.0", sent.get(0).getStringExtra("apkVersionShort"));
        assertEquals("http://example.invalid/a.apk", sent.get(0).getStringExtra("apkUrl"));
        assertTrue(page.isFinishing());
    }
}
