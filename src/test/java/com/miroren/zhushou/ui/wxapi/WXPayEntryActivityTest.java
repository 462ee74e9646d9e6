/*
 * Checks that the pay-result page, given a successful payment response, sends one local broadcast
 * with the action PAY_SUCCESS and finishes itself. The test builds the activity and registers a
 * receiver for that action on LocalBroadcastManager. It then hands a PayResp to onResp and drains
 * the main looper so the queued delivery runs before the asserts.
 */
package com.miroren.zhushou.ui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Test
    public void aPaidOrderIsAnnouncedAndThePageCloses() {
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Final list so the anonymous receiver can record each action it gets; its size is what
        // the test counts.
        final List<String> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, new IntentFilter("PAY_SUCCESS"));

        PayResp resp = new PayResp();
        // An errCode of 0 is the success code of the WeChat SDK's responses; no other code is
        // tried here.
        resp.errCode = 0;
        page.onResp(resp);
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so without this
        // idle the receiver would not yet have run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Exactly one: a second broadcast for the same response would fail here.
        assertEquals(1, sent.size());
        assertTrue(page.isFinishing());
    }
}
