/*
 * Turns incoming push messages into either an in-app signal or a status-bar notification.
 * processBroadcastMessage requires a logged-in user with an id. For messageType 1 it first fetches
 * that user's coupons and continues only when the coupons expiring at the pushed time add up to
 * more than zero. processBroadcastMessageNormal only applies an optional onlyLogin gate. Both end
 * in newImBroadcast, which derives a notification id from messageType and picks one of three
 * delivery paths from the foreground flag and running activity name. Built notifications then go
 * to sendNumbersNOtification, which adds vibration and light settings, creates the channel on
 * Android O and later, and posts them.
 */
package com.miroren.zhushou.imbroadcast;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.message.entity.UMessage;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImNotificationBroadcast {

    /**
     * Ids come from fixed string hash codes, so every message of one type lands on the same id,
     * and posting under an existing id replaces the earlier notification instead of stacking a new
     * one.
     */
    private static int imBroadcastNotificationNormalId="imBroadcastNotificationNormalId".hashCode();
    private static int imBroadcastNotificationId1="coupunOverdueNotificationId".hashCode();
    private static int imBroadcastNotificationId2="predictionValitateNotificationId".hashCode();
    private static int imBroadcastNotificationId3="getOnListNotificationId".hashCode();
    private static int imBroadcastNotificationId4="buyFeedHitNotificationId".hashCode();


    /**
     * Returns silently unless logged in with a non-empty user id; msg.extra must be JSON with an
     * integer messageType, otherwise the JSONException is caught below and nothing is shown.
     */
    public static void processBroadcastMessage(UMessage msg, Boolean isAppForeground, String runningActivity){
        try{
            if(LoginConstant.isLogin()){
                CommUser loginedUser = CommConfig.getConfig().loginedUser;
                if(loginedUser == null || TextUtils.isEmpty(loginedUser.id)){
                    return;
                }
            }else{
                return;
            }
            JSONObject extraJson = new JSONObject(msg.extra);
            final Integer messageType = extraJson.getInt("messageType");
            //即将过期代金券消息检测
            if(messageType == 1){
                // Type 1 also needs userId and validEndTimeStr in the extras; the notification is
                // posted later from the fetch callback, so this method returns before it appears.
                final String userId = extraJson.getString("userId");
                final String validEndTimeStr = extraJson.getString("validEndTimeStr");
                CommunitySDK mCommunitySDK = CommunityFactory.getCommSDK(DeviceUtils.getContext());
                mCommunitySDK.getUserCouponList(userId, new Listeners.SimpleFetchListener<JsonResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(JsonResponse response) {
                        //处理服务端返回response.
                        Log.d("",response.toString());
                        // When handleResponseCheck returns true the callback stops here and no
                        // notification is shown.
                        if (NetworkUtils.handleResponseCheck(response)) {
                            return;
                        }
                        try {
                            BigDecimal amount = BigDecimal.ZERO;
                            // A response without zcCouponList makes getJSONArray throw, which the
                            // catch below turns into no notification.
                            JSONArray zcCouponList = response.mJsonObject.getJSONArray("zcCouponList");
                            //只统计即将过期的代金券总额
                            if(zcCouponList!=null && zcCouponList.length()>0){
                                for(int i=0;i<zcCouponList.length();i++){
                                    JSONObject jo = (JSONObject)zcCouponList.get(i);
                                    // Coupons match only on exact string equality of
                                    // valid_end_time, and BigDecimal keeps cents exact; for
                                    // example, matching amounts "5" and "10.50" sum to 15.50 and
                                    // notify, while no match leaves zero and shows nothing.
                                    if(jo.getString("valid_end_time").equals(validEndTimeStr)){
                                        amount = amount.add(new BigDecimal(jo.getString("coupon_amount")));
                                    }
                                }
                            }
                            if(amount.compareTo(BigDecimal.ZERO) > 0){
                                // The foreground flag and activity name used here are the values
                                // captured when the push arrived, not re-read when the fetch
                                // completes.
                                newImBroadcast(isAppForeground,runningActivity,msg.ticker,msg.title,msg.text,extraJson);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }else{
                // Every type other than 1 is shown at once without the coupon check.
                newImBroadcast(isAppForeground,runningActivity,msg.ticker,msg.title,msg.text,extraJson);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies no login check unless the extras contain onlyLogin: with the key absent the message
     * always shows, with value 1 it shows only when logged in, and with any other value it never
     * shows.
     */
    public static void processBroadcastMessageNormal(UMessage msg, Boolean isAppForeground, String runningActivity){
        try{
            JSONObject extraJson = new JSONObject(msg.extra);

            //onlyLogin:1  仅在登录状态时才显示
            if (extraJson.has("onlyLogin")){
                Integer isLogin = extraJson.getInt("onlyLogin");
                if(isLogin == 1){
                    if(LoginConstant.isLogin()){
                        newImBroadcast(isAppForeground, runningActivity, msg.ticker, msg.title, msg.text, extraJson);
                    }
                }
            }else{
                newImBroadcast(isAppForeground, runningActivity, msg.ticker, msg.title, msg.text, extraJson);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private static void newImBroadcast(Boolean isAppForeground, String runningActivity,String ticker,String title, String messagebody, JSONObject extra){
        Notification.Builder builder;
        // 10001 survives only when reading messageType or a type 3 field throws; the exception is
        // logged and delivery continues with this default id.
        int imBroadcastNotificationId = 10001;
        try{
            final Integer messageType = extra.getInt("messageType");
            if (messageType == 1) {
                //即将过期代金券消息检测
                imBroadcastNotificationId = imBroadcastNotificationId1;
            } else if (messageType == 2) {
                //预测验证消息检测

                imBroadcastNotificationId = imBroadcastNotificationId2;
            } else if (messageType == 3) {
                //挂单出彩消息消息检测
                Integer lottery= extra.getInt("lottery");
                // Type 3 adds the lottery number and the listType hash to its base, giving each
                // lottery and list pair its own notification slot; int overflow just wraps to
                // another valid id.
                Integer listType= extra.getString("listType").hashCode();
                imBroadcastNotificationId = imBroadcastNotificationId3+lottery+listType;
            } else if (messageType == 4) {
                imBroadcastNotificationId = imBroadcastNotificationId4;
            } else{
                // Any other type is offset from the normal base by its number, so type 7 uses base
                // plus 7 and each such type keeps a separate slot.
                imBroadcastNotificationId = imBroadcastNotificationNormalId+messageType;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The channel id must match the one sendNumbersNOtification creates, or the notification
        // has no channel on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(LingLingApplication.instance(), "COMGAOLATLOTTERY");
        } else {
            builder = new Notification.Builder(LingLingApplication.instance());
        }
        // isAppForeground is unboxed here, so it must be non-null, and runningActivity must be
        // non-null when it is true. On the main screen no status-bar notification is built: a
        // local "notification_clicked" broadcast carries the extras as a JSON string, and the
        // default notification sound plays.
        if (isAppForeground && runningActivity.contains("MainViewpagerActivity")) {
            Intent intent = new Intent("notification_clicked");
            intent.putExtra("EXTRA_BUNDLE", extra.toString());
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(ResFinder.getApplicationContext());
            localBroadcastManager.sendBroadcast(intent);
            // A failure to load or play the sound only logs a warning; the broadcast has already
            // been sent.
            try {
                String temp_ringtoneAddress = Settings.System.DEFAULT_NOTIFICATION_URI
                        .toString();
                Ringtone r = RingtoneManager.getRingtone(
                        LingLingApplication.instance(),
                        Uri.parse(temp_ringtoneAddress));
                r.play();
            } catch (Exception e) {
                Log.w("Kaijiang_Ringtone_Err",
                        e.getMessage());
            }
        }else if (isAppForeground && !runningActivity.contains("MainViewpagerActivity")) {
            // In the foreground on another screen, tapping opens MainViewpagerActivity with the
            // extras and INTENT_FROM set to "notification".
            Intent intent = new Intent(LingLingApplication.instance(), MainViewpagerActivity.class);
            intent.putExtra("EXTRA_BUNDLE", extra.toString());
            intent.putExtra("INTENT_FROM", "notification");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(LingLingApplication.instance());
            stackBuilder.addNextIntent(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification on this path share
            // one PendingIntent, whose extras are replaced by the latest message.
            final PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
            builder.setSmallIcon(com.umeng.comm.ui.R.drawable.small)
                    // 设置状态栏的通知图标
                    .setLargeIcon(
                            BitmapFactory.decodeResource(LingLingApplication.instance().getResources(),
                                    R.drawable.ic_launcher))
                    .setTicker(ticker).setContentTitle(title)
                    .setContentText(messagebody).setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent);
            Notification notif = builder.build();
            // Assigning replaces the flags set by build(); FLAG_AUTO_CANCEL removes the
            // notification when it is tapped.
            notif.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
            sendNumbersNOtification(imBroadcastNotificationId, notif);
        } else if (isAppAlive(DeviceUtils.context, "com.miroren.zhushou.ui")) {
            final Intent msgIntent = DeviceUtils.context.getPackageManager()
                    .getLaunchIntentForPackage("com.miroren.zhushou.ui");
            msgIntent.putExtra("EXTRA_BUNDLE", extra.toString());
            msgIntent.putExtra("INTENT_FROM", "notification");
            final PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(DeviceUtils.context, imBroadcastNotificationId,
                        msgIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(DeviceUtils.context, imBroadcastNotificationId,
                        msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setSmallIcon(R.drawable.ic_launcher_24)
                    // 设置状态栏的通知图标
                    .setLargeIcon(
                            BitmapFactory.decodeResource(LingLingApplication.instance().getResources(),
                                    R.drawable.ic_launcher))
                    .setTicker(ticker).setContentTitle(title)
                    .setContentText(messagebody).setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent);
            Notification notif = builder.build();
            notif.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
            sendNumbersNOtification(imBroadcastNotificationId, notif);
        } else {
            // When the app is neither foreground nor alive, the same notification is built as in
            // the branch above.
            final Intent msgIntent = DeviceUtils.context.getPackageManager()
                    .getLaunchIntentForPackage("com.miroren.zhushou.ui");
            msgIntent.putExtra("EXTRA_BUNDLE", extra.toString());
            msgIntent.putExtra("INTENT_FROM", "notification");
            final PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(DeviceUtils.context, imBroadcastNotificationId,
                        msgIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(DeviceUtils.context, imBroadcastNotificationId,
                        msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setSmallIcon(R.drawable.ic_launcher_24)
                    // 设置状态栏的通知图标
                    .setLargeIcon(
                            BitmapFactory.decodeResource(LingLingApplication.instance().getResources(),
                                    R.drawable.ic_launcher))
                    .setTicker(ticker).setContentTitle(title)
                    .setContentText(messagebody).setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent);
            Notification notif = builder.build();
            notif.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
            sendNumbersNOtification(imBroadcastNotificationId, notif);
        }
    }



    /**
     * Adds default vibration and lights to whatever defaults were already set, configures a
     * one-second on and off LED, and sets the legacy icon field. On Android O and later it creates
     * the channel with high importance and plays notif.sound itself before posting.
     */
    private static void sendNumbersNOtification(int id, Notification notif) {

        notif.defaults |= Notification.DEFAULT_VIBRATE;
        // 设置notification的ledARGB成员
        notif.ledARGB = 0xff0000ff;
        // 设置notification的ledOnMS成员，表示灯亮的时候维持多长时间
        notif.ledOnMS = 1000;
        // 设置notification的ledOffMS成员，表示灯灭的时候维持多长时间
        notif.ledOffMS = 1000;
        notif.defaults |= Notification.DEFAULT_LIGHTS;
        // 设置notification的icon成员
        notif.icon = R.drawable.ic_launcher;
        NotificationManager mNotificationManager = (NotificationManager) LingLingApplication.instance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel("COMGAOLATLOTTERY", LotteryConstant.Chanael_Name_LOT, NotificationManager.IMPORTANCE_HIGH);
            // Calling this on every post is harmless because creating a channel whose id already
            // exists does not make a second channel.
            mNotificationManager.createNotificationChannel(mChannel);
            try {
                Ringtone r = RingtoneManager.getRingtone(
                        LingLingApplication.instance(),
                        notif.sound);
                r.play();
            } catch (Exception e) {
                Log.w("Kaijiang_Ringtone_Err",
                        e.getMessage());
            }
        }
        // Posting under an id that is already showing replaces that notification.
        mNotificationManager.notify(id, notif);
    }

    //判断app是否在前台
    public static boolean isAppForeground(Context context) {
        // Returns true only when a process named exactly as the package reports
        // IMPORTANCE_FOREGROUND; a null process list returns false.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获得当前运行的进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager
                .getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            Log.d("", "runningAppProcessInfoList is null!");
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            // 找到当前应用的进程，并判断是否处于前台
            if (processInfo.processName.equals(context.getPackageName())
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

// 判断后台进程是否存在：
// 原理是getRunningTasks方法可以获取正在运行的的所有task，而每一个task又有一个top activity，
// 所以如果top activity时我们想要找的那个，则返回true，否则返回false

    public static boolean isAppAlive(Context context, String packageName) {
        // Looks at no more than 20 running tasks and returns true as soon as a task's top activity
        // belongs to packageName.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getRunningAppProcesses();

        List<ActivityManager.RunningTaskInfo> task_info = activityManager.getRunningTasks(20);

        for (int i = 0; i < task_info.size(); i++) {
            if (packageName.equals(task_info.get(i).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
