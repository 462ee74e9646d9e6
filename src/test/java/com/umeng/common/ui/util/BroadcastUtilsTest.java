/*
 * Checks that feed broadcasts sent through BroadcastUtils reach the matching callback of a
 * DefalutReceiver, and that BroadcastUtils.unRegisterBroadcast stops both that receiver and a
 * plain receiver registered directly on LocalBroadcastManager. Broadcasts go out in two rounds,
 * and each round is delivered by idling the main looper; the assertion fixes the order of what
 * arrived.
 */
package com.umeng.common.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.comm.core.beans.FeedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the application context and the main looper on which LocalBroadcastManager
 * hands out broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastUtilsTest {

    @Test
    public void feedBroadcastsReachTheirKindAndStopAfterUnregistering() {
        Context context = RuntimeEnvironment.getApplication();
        // Each delivery adds one text entry, so the final assertion checks both which receivers
        // ran and in what order.
        final List<String> received = new ArrayList<String>();
        BroadcastUtils.DefalutReceiver feeds = new BroadcastUtils.DefalutReceiver() {
            @Override
            public void onReceiveFeed(Intent intent) {
                // For the post of feed f1 this records "TYPE_FEED_POST f1".
                received.add(getType(intent) + " " + getFeed(intent).id);
            }

            @Override
            public void onReceiveUpdateFeed(Intent intent) {
                received.add("update " + getFeed(intent).id);
            }
        };
        BroadcastReceiver reset = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        };
        BroadcastUtils.registerFeedBroadcast(context, feeds);
        // as PredictionMainFragment registers its receivers, to unregister them through BroadcastUtils
        LocalBroadcastManager.getInstance(context).registerReceiver(reset, new IntentFilter("PREDICTION_LIST_RESET"));
        FeedItem feed = new FeedItem();
        feed.id = "f1";
        BroadcastUtils.sendFeedPostBroadcast(context, feed);
        BroadcastUtils.sendFeedUpdateBroadcast(context, feed);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("PREDICTION_LIST_RESET"));
        // LocalBroadcastManager queues sendBroadcast deliveries on the main looper, so nothing
        // reaches a receiver until idle() runs them.
        shadowOf(Looper.getMainLooper()).idle();

        // Both receivers are removed before the second round, so the delete and the second reset
        // that follow are expected to reach neither.
        BroadcastUtils.unRegisterBroadcast(context, feeds);
        BroadcastUtils.unRegisterBroadcast(context, reset);
        BroadcastUtils.sendFeedDeleteBroadcast(context, feed);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("PREDICTION_LIST_RESET"));
        shadowOf(Looper.getMainLooper()).idle();

        // Three entries come from the first round only, none from the second.
        assertEquals("[TYPE_FEED_POST f1, update f1, PREDICTION_LIST_RESET]", received.toString());
    }
}
