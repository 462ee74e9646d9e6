/*
 * Sends and receives in-app broadcasts about feeds and users through LocalBroadcastManager. Feed
 * broadcasts carry ACTION_FEED, a BROADCAST_TYPE under the type key and the feed as a parcelable;
 * the logout broadcast carries ACTION_USER and only the type. DefalutReceiver reads the type back
 * and hands the intent to one of three empty hooks that subclasses override. A receiver is
 * registered through one of the register methods and must later be passed to unRegisterBroadcast
 * with a context.
 */
package com.umeng.common.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;

/**
 * Broadcasts about feeds and users inside the app. They go through LocalBroadcastManager, both
 * ways, so that a receiver registered here is unregistered by unRegisterBroadcast.
 */
public final class BroadcastUtils {

    public static final String ACTION_FEED = "com.umeng.comm.feed";
    public static final String ACTION_USER = "com.umeng.comm.user";
    /**
     * Senders and DefalutReceiver share these keys; changing one on a single side breaks reading
     * the intents.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_FEED = "feed";
    private static final String KEY_USER = "user";

    public enum BROADCAST_TYPE {
        TYPE_FEED_POST, TYPE_FEED_DELETE, TYPE_FEED_UPDATE, TYPE_USER_LOGOUT, TYPE_USER_UPDATE
    }

    private BroadcastUtils() {
    }

    /**
     * Receives the broadcasts of this class and hands each to the method of its kind.
     */
    public static class DefalutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BROADCAST_TYPE type = getType(intent);
            // An intent without a type extra is ignored, so no hook runs.
            if (type == null) {
                return;
            }
            switch (type) {
                case TYPE_FEED_POST:
                case TYPE_FEED_DELETE:
                    onReceiveFeed(intent);
                    break;
                case TYPE_FEED_UPDATE:
                    onReceiveUpdateFeed(intent);
                    break;
                // Both user types, logout and update, reach onReceiveUser; the receiver reads the
                // type again if it must tell them apart.
                default:
                    onReceiveUser(intent);
                    break;
            }
        }

        /** A feed was posted or deleted. */
        public void onReceiveFeed(Intent intent) {
        }

        /** A feed was changed. */
        public void onReceiveUpdateFeed(Intent intent) {
        }

        /** A user logged out or was changed. */
        public void onReceiveUser(Intent intent) {
        }

        public BROADCAST_TYPE getType(Intent intent) {
            return (BROADCAST_TYPE) intent.getSerializableExtra(KEY_TYPE);
        }

        public FeedItem getFeed(Intent intent) {
            // Sets the class loader used to unparcel the extras, so the feed's class can be found
            // when it is read back.
            intent.setExtrasClassLoader(FeedItem.class.getClassLoader());
            return intent.getParcelableExtra(KEY_FEED);
        }

        public CommUser getUser(Intent intent) {
            intent.setExtrasClassLoader(CommUser.class.getClassLoader());
            return intent.getParcelableExtra(KEY_USER);
        }
    }

    /** Registers for posted, deleted and changed feeds. */
    public static void registerFeedBroadcast(Context context, DefalutReceiver receiver) {
        register(context, receiver, ACTION_FEED);
    }

    /** Registers for changed feeds (the receiver's onReceiveUpdateFeed). */
    public static void registerFeedUpdateBroadcast(Context context, DefalutReceiver receiver) {
        // Registers for the same ACTION_FEED as registerFeedBroadcast, so the receiver is also
        // called for posted and deleted feeds; onReceive picks the hook by type.
        register(context, receiver, ACTION_FEED);
    }

    public static void registerUserBroadcast(Context context, DefalutReceiver receiver) {
        register(context, receiver, ACTION_USER);
    }

    private static void register(Context context, BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unRegisterBroadcast(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            // A null context or receiver is skipped without error. Only receivers registered
            // through LocalBroadcastManager are removed here.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    public static void sendFeedPostBroadcast(Context context, FeedItem feed) {
        sendFeed(context, BROADCAST_TYPE.TYPE_FEED_POST, feed);
    }

    public static void sendFeedDeleteBroadcast(Context context, FeedItem feed) {
        sendFeed(context, BROADCAST_TYPE.TYPE_FEED_DELETE, feed);
    }

    public static void sendFeedUpdateBroadcast(Context context, FeedItem feed) {
        sendFeed(context, BROADCAST_TYPE.TYPE_FEED_UPDATE, feed);
    }

    public static void sendUserLogoutBroadcast(Context context) {
        Intent intent = new Intent(ACTION_USER);
        // A logout carries no user extra, so getUser on it returns null.
        intent.putExtra(KEY_TYPE, BROADCAST_TYPE.TYPE_USER_LOGOUT);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void sendFeed(Context context, BROADCAST_TYPE type, FeedItem feed) {
        Intent intent = new Intent(ACTION_FEED);
        // The enum is Serializable, which is why getType reads it with getSerializableExtra.
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_FEED, feed);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
