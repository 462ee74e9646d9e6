/*
 * Posts and removes one notification about a feed being sent. Every call uses the same id, so each
 * new message replaces the one on screen, and clearPostNotifycation removes it. The prediction
 * variant only delegates to the plain one.
 */
package com.umeng.comm.ui.notifycation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification that shows the state of a feed being sent.
 */
public final class PostNotifycation {

    /**
     * The one fixed id shared by showing and clearing.
     */
    private static final int NOTIFICATION_ID = 0x10f;
    private static final String CHANNEL_ID = "umeng_comm_post";

    private PostNotifycation() {
    }

    public static void showPostNotifycation(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android 8 a builder needs a channel; creating a channel whose id already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "发帖",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto-cancel removes the notification when the user taps it.
        builder.setSmallIcon(android.R.drawable.stat_sys_upload).setContentTitle(title).setContentText(text)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Tells that a prediction could not be sent.
     */
    public static void showPredectionPostNotifycation(Context context, String title, String text) {
        showPostNotifycation(context, title, text);
    }

    public static void clearPostNotifycation(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
