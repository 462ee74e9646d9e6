/*
 * Turns a pushed draw message into a stored draw and, depending on the lottery's setting, a
 * notification. processBroadcastMessage parses the JSON, splits opencode on commas or plus signs,
 * stores the draw through LotteryInfoFacadeImpl and then calls notifyNewImBroadcastNumbers. Any
 * failure is logged and the message is dropped. notifyNewImBroadcastNumbers records the time under
 * the lottery's key, reads the lottery's setting, and posts a notification that opens one of two
 * activities with the serial and numbers. On Android 8 and later it plays the chosen sound itself.
 */
package com.miroren.zhushou.imbroadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.LotterySettingConstant;
import com.miroren.lottery.service.LotteryInfoFacadeImpl;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 开奖号码通知：推送来的开奖号码先存库，新开奖号码按该彩种的通知设置（更多-开奖通知）弹出通知，点开是开奖页。
 */
public class ImBroadcast {

    private static final String TAG = "ImBroadcast";
    // Android 8 起提示音由渠道决定，且渠道建好后声音就改不了（COMGAOLATLOTTERY 渠道已带默认提示音），
    // 所以开奖通知用不带声音的渠道，提示音按通知设置自己播放
    private static final String CHANNEL_ID = LotteryConstant.Channel_Id_LOT + "NUMBERS";

    // 以彩种编号为下标：1 七位数字，2 五位数字，4、6、7 球号，5 三位数字，8 号码加生肖
    private static final String[] SETTING_KEYS = {null, "qxc_number_notification", "plw_number_notification", null,
            "dlt_number_notification", "3d_number_notification", "qlc_number_notification",
            "ssq_number_notification", "lhc_number_notification"};
    /**
     * The three arrays are indexed by lottery number and must keep the same length; a null key
     * marks a number that gets no notification.
     */
    private static final int[] SETTING_DEFAULTS = {0, LotterySettingConstant.DEFAULT_QXC,
            LotterySettingConstant.DEFAULT_PLW, 0, LotterySettingConstant.DEFAULT_DLT,
            LotterySettingConstant.DEFAULT_3D, LotterySettingConstant.DEFAULT_QLC,
            LotterySettingConstant.DEFAULT_SSQ, LotterySettingConstant.DEFAULT_LHC};
    private static final String[] NOTIFIED_TIME_KEYS = {null, LingLingApplication.NUMBERS_NOTIFIED_TIME_QXC,
            LingLingApplication.NUMBERS_NOTIFIED_TIME_PLW, null, LingLingApplication.NUMBERS_NOTIFIED_TIME_DLT,
            LingLingApplication.NUMBERS_NOTIFIED_TIME_3D, LingLingApplication.NUMBERS_NOTIFIED_TIME_QLC,
            LingLingApplication.NUMBERS_NOTIFIED_TIME_SSQ, LingLingApplication.NUMBERS_NOTIFIED_TIME_LHC};

    /**
     * 推送的开奖消息，字段同服务器的开奖列表：{"lottery":1,"serial":"24001","opencode":"1,2,3,4,5,6,7",
     * "opentime":"2024-01-02","ext":"001"}
     */
    public static void processBroadcastMessage(String pMessage, String pFrom) {
        try {
            JSONObject json = new JSONObject(pMessage);
            // A missing or malformed opentime leaves it null instead of dropping the message.
            Date opentime = null;
            try {
                opentime = new SimpleDateFormat("yyyy-MM-dd").parse(json.optString("opentime"));
            } catch (Exception e) {
                Log.w(TAG, "opentime: " + e.getMessage());
            }
            // getInt and getString throw on a missing lottery, serial or opencode, and the outer
            // catch logs that. As an example of the split, "1,2,3+4" becomes 1, 2, 3, 4.
            Lotterynumbers numbers = new Lotterynumbers(json.getInt("lottery"), json.getString("serial"), opentime,
                    json.getString("opencode").split(",|\\+"), json.optString("ext"), "");
            LotteryInfoFacadeImpl.instance().storeNumbersFromNofication(numbers);
            notifyNewImBroadcastNumbers(numbers);
            // pFrom goes along as the analytics event's value.
            MobclickAgent.onEvent(LingLingApplication.instance(), "notifynumbers", pFrom);
        } catch (Exception e) {
            Log.w(TAG, "processBroadcastMessage: " + e.getMessage());
        }
    }

    /**
     * 记下该彩种的开奖更新时间，并按通知设置提示：0 不通知，1 语音提示，2 默认提示音，3 静音通知
     */
    public static void notifyNewImBroadcastNumbers(Lotterynumbers pNumbers) {
        int lottery = pNumbers.getLottery();
        // These checks keep unknown lottery numbers, such as 0, 3 or 9, from indexing the arrays.
        if (lottery < 0 || lottery >= SETTING_KEYS.length || SETTING_KEYS[lottery] == null) {
            return;
        }
        Context context = LingLingApplication.instance();
        SharedPreferences settings = LingLingApplication.instance().getmSettings();
        // The time is recorded even when the setting turns the notification off.
        settings.edit().putLong(NOTIFIED_TIME_KEYS[lottery], System.currentTimeMillis()).commit();
        int setting = settings.getInt(SETTING_KEYS[lottery], SETTING_DEFAULTS[lottery]);
        if (setting == LotterySettingConstant.NOTNOTIF) {
            return;
        }

        // 数字型彩种显示在刮刮卡页，其余（分前后区）显示在第二种开奖页
        Intent intent = new Intent(context, lottery == 1 || lottery == 2 || lottery == 5
                ? ImbroadcastLotteryActivity.class : ImbroadcastLotteryActivity2.class);
        // The extra holds the serial, "#", then the numbers string.
        intent.putExtra(LotteryConstant.IMBROADCAST_EXTRANAME, pNumbers.getSerial() + "#" + pNumbers.getNumbersString());
        intent.putExtra(LotteryConstant.IMBROADCAST_EXTRALOTTERY, lottery);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With the lottery as request code, FLAG_UPDATE_CURRENT keeps one pending intent per
        // lottery, and a newer draw replaces its extras. Apps targeting Android 12 must state
        // mutability, hence FLAG_IMMUTABLE.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, lottery, intent, flags);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its sound, so this channel
            // stays silent.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    LotteryConstant.Chanael_Name_LOT, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String text = "第" + pNumbers.getSerial() + "期：" + pNumbers.getNumbersString();
        builder.setSmallIcon(R.drawable.ic_launcher_24)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setTicker(text)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Setting 1 uses the stored sound URI, which defaults to NEWNUMNOTIF_SOUND_MAN; setting 2
        // uses the system default sound. These fields take effect only below Android 8, where no
        // channel is used.
        if (setting == 1) {
            notification.sound = Uri.parse(settings.getString(LingLingApplication.NOTIFICATION_LOTTERY_SOUND_KEY,
                    LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN));
        } else if (setting == 2) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        // Vibration is on when the preference was never set.
        if (settings.getBoolean(LingLingApplication.NOTIFICATION_VIBRATE_KEY, true)) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // On Android 8 and later the channel is silent, so the sound plays here through a
        // Ringtone, and only when notifications are enabled. Setting 1 plays the chosen URI and
        // setting 2 the default notification sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (setting == 1 || setting == 2)
                && manager.areNotificationsEnabled()) {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    setting == 1 ? notification.sound : Settings.System.DEFAULT_NOTIFICATION_URI);
            if (ringtone != null) {
                ringtone.setAudioAttributes(Notification.AUDIO_ATTRIBUTES_DEFAULT);
                ringtone.play();
            }
        }
        // The notification id is the lottery number, so a newer draw of the same lottery replaces
        // the earlier notification.
        manager.notify(lottery, notification);
    }
}
