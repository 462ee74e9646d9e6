/*
 * Stores the draft of a feed in private shared preferences under fixed keys until clear wipes
 * them.
 */
package com.umeng.common.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.beans.FeedItem;

/**
 * Keeps the draft of the feed being sent until it was sent.
 */
public final class FeedMemento {

    private static final String PREF_NAME = "umeng_comm_feed_memento";

    private FeedMemento() {
    }

    public static void createMemento(Context context, FeedItem feed) {
        // Text, lottery, serial and rich content are saved. A new call overwrites the last draft,
        // and apply writes in the background.
        getPrefs(context).edit().putString("text", feed.text).putString("lottery", feed.lottery)
                .putString("serial", feed.serial).putString("rich_content", feed.rich_content).apply();
    }

    public static void clear(Context context) {
        getPrefs(context).edit().clear().apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
