/*
 * Keeps lottery numbers up to date by waking itself with an alarm. Each start command is posted to
 * a background HandlerThread. Its handler runs doTask unless the is_disconnect_exit preference is
 * set, then stops the service. doTask uses the weekday, the configured open time and the last
 * stored update time to decide whether to fetch numbers, and tries the fetch when the device is
 * online. It then arms the next one-shot alarm at a time chosen by getNextAlarmTime, and that
 * alarm starts this service again. cancelAlarm breaks the chain by cancelling the matching
 * PendingIntent.
 */
package com.miroren.lottery.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.util.CommonConstants;
import com.miroren.lottery.util.BeemConnectivity;
import com.miroren.zhushou.imbroadcast.ImBroadcast;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.utils.Log;

import java.util.Calendar;
import java.util.List;

public class UpdateService extends Service {

    /**
     * Used only as the name of the worker HandlerThread.
     */
    private static final String UPDATE_SERVICE = "com.miroren.lottery.service.UpdateService";
    /**
     * Together with ENDMIN this marks 23:59; from that minute on, getNextAlarmTime treats a
     * same-day retry as belonging to the next day.
     */
    public static final int ENDHOUR = 23;
    public static final int ENDMIN = 59;
    /**
     * Set from LotteryInfoFacadeImpl.instance() on every fetch attempt.
     */
    private LotteryInfoFacadeImpl mBind;

    /**
     * On Android O and later a notification needs a channel, so the channel is created before
     * startForeground. Any failure is only logged; as the service is started with
     * startForegroundService, the system then stops the app.
     */
    private void processAfterAndroidVersionO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager = (NotificationManager) LingLingApplication.instance().getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID_STRING,
                        getString(R.string.app_name), //name of the channel
                        NotificationManager.IMPORTANCE_LOW);   //importance level

                manager.createNotificationChannel(mChannel);
                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING)
                        .build();
                startForeground(1, notification);
            } catch (Exception err) {
                Log.w("UdateServerErr", err.getMessage());
            }
        }
    }

    /**
     * The same id must be passed to createNotificationChannel and to Notification.Builder, or the
     * notification has no channel to post to.
     */
    private static final String CHANNEL_ID_STRING = "comgaolatupdateserver1";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the worker thread is set up, so the service enters the foreground as early
        // as possible after startForegroundService.
        processAfterAndroidVersionO();

        // Background priority keeps the preference reads and the network fetch in doTask off the
        // main thread.
        HandlerThread thread = new HandlerThread(UPDATE_SERVICE,
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        serviceLooper = thread.getLooper();
        // onStartCommand needs serviceHandler; the service lifecycle always calls onCreate before
        // it.
        serviceHandler = new ServiceHandler(serviceLooper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Only forwards to the superclass; start requests are handled in onStartCommand.
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // For each start request, send a message to start a job and deliver the
        // start ID so we know which request we're stopping when we finish the job
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        // Requests queue on the worker looper and are handled one at a time, in arrival order.
        serviceHandler.sendMessage(msg);

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
            // Disconnect_exit=false自动更新服务更新数据，否则不自动更新服务更新数据
        }

        @Override
        public void handleMessage(Message msg) {
            SharedPreferences shardpre = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
            boolean _is_disconnect_exit = shardpre.getBoolean("is_disconnect_exit", false);
            if (!_is_disconnect_exit) {
                doTask();
            }
            // stopSelf() without a startId stops the service after this message whether or not
            // doTask ran. The next run comes from the alarm armed inside doTask, so when the flag
            // is set no new alarm is armed and the chain stops here.
            UpdateService.this.stopSelf();
        }
    }

    private void doTask() {
        boolean isNextDay = false;
        boolean CheckNumberUpdate = true;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Only Sunday, Tuesday and Friday are checked. Any other day skips the fetch and asks for
        // an alarm on the next day.
        int _day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        if ((_day_of_week == Calendar.SUNDAY) || (_day_of_week == Calendar.TUESDAY) || (_day_of_week == Calendar.FRIDAY)) {
        } else {
            isNextDay = true;
            CheckNumberUpdate = false;
        }

        // LOTTERYOPENTIME is parsed as "hour:minute", and checks start 15 minutes after it. For a
        // value such as 20:30, STARTHOUR is 20 and STARTMIN is 45. getNextAlarmTime repeats this
        // parse, and both must agree.
        String[] times = CommonConstants.LOTTERYOPENTIME.split(":");
        int STARTHOUR = Integer.parseInt(times[0]);
        int STARTMIN = Integer.parseInt(times[1]) + 15;

        // Before STARTHOUR:STARTMIN no fetch is tried. On a draw day isNextDay stays false, so the
        // alarm targets today's start time.
        if (cal.get(Calendar.HOUR_OF_DAY) < STARTHOUR) {
            CheckNumberUpdate = false;
        } else if (cal.get(Calendar.HOUR_OF_DAY) == STARTHOUR && cal.get(Calendar.MINUTE) < STARTMIN) {
            CheckNumberUpdate = false;
        }

        //判断是否需要数据更新
        if (CheckNumberUpdate) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
            // The default of 0 is the epoch, which does not fall on today's date, so a missing
            // value counts as not yet updated.
            long updatetime = sp.getLong("numbers_update_time_qxc", 0);
            Calendar cal_update = Calendar.getInstance();
            cal_update.setTimeInMillis(updatetime);
            // A stored time on today's calendar date means today's numbers are already in. The
            // fetch is dropped and the next alarm moves to the next day.
            if ((cal_update.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
                    && (cal_update.get(Calendar.MONTH) == cal.get(Calendar.MONTH))
                    && (cal_update.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH))) {
                CheckNumberUpdate = false;
                isNextDay = true;
            }
        }

        if (CheckNumberUpdate) {
            // If the device is offline or the fetch fails, isNextDay stays false, so
            // getNextAlarmTime schedules a retry later today.
            if (BeemConnectivity.isConnected(this)) {
                boolean result = updateFromGaolatServer();
                if (result) {
                    isNextDay = true;
                }
            }
        }

        // Request code 0, the same explicit intent and FLAG_UPDATE_CURRENT give the same
        // PendingIntent each time. That lets set() replace the earlier alarm and lets
        // cancelAlarm() find it. Android S and later require a mutability flag. From Android O on
        // the alarm starts the service with startForegroundService, as the app may be in the background.
        PendingIntent pending_intent = null;
        Intent intent = new Intent(LingLingApplication.instance(), UpdateService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pending_intent = PendingIntent.getForegroundService(LingLingApplication.instance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pending_intent = PendingIntent.getForegroundService(LingLingApplication.instance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pending_intent = PendingIntent.getService(LingLingApplication.instance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager am = (AlarmManager) LingLingApplication.instance().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. set() fires only once, so every
        // run has to arm the next. From API 19 the system may deliver the alarm late to batch
        // alarms.
        am.set(AlarmManager.RTC_WAKEUP, getNextAlarmTime(isNextDay), pending_intent);
    }

    private boolean updateFromGaolatServer() {
        boolean result = false;
        mBind = LotteryInfoFacadeImpl.instance();
        try {
            List<Lotterynumbers> list = mBind.updateNumbersListFromNetwork(1, null);
            // A fetch counts as successful only when it returns exactly one entry. That entry is
            // broadcast and an analytics event is logged. Any other size, or a RemoteException,
            // returns false and leaves the retry to the alarm.
            if (list.size() == 1) {
                Lotterynumbers _lotterynumbers = list.get(0);
                ImBroadcast.notifyNewImBroadcastNumbers(_lotterynumbers);
                MobclickAgent.onEvent(LingLingApplication.instance(), "notifynumbers", "notify_gaolat_updateservice");
                result = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    private long getNextAlarmTime(boolean isNextDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // At 23:59 a same-day retry is replaced by the next day's schedule, so the 5-minute step
        // below cannot carry it past midnight.
        if (isNextDay == false) {
            if ((cal.get(Calendar.HOUR_OF_DAY) == ENDHOUR)
                    && (cal.get(Calendar.MINUTE) >= ENDMIN)) {
                isNextDay = true;
            }
        }

        boolean isGap = false;
        int _day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        // A day other than Sunday, Tuesday or Friday always schedules for the next day, even if
        // the caller passed false.
        if ((_day_of_week == Calendar.SUNDAY) || (_day_of_week == Calendar.TUESDAY) || (_day_of_week == Calendar.FRIDAY)) {
            isGap = false;
        } else {
            isGap = true;
        }

        String[] times = CommonConstants.LOTTERYOPENTIME.split(":");
        int STARTHOUR = Integer.parseInt(times[0]);
        int STARTMIN = Integer.parseInt(times[1]) + 15;

        // Next-day case: tomorrow at STARTMIN - 4, which is 11 minutes after the open time, plus 0
        // to 179 random seconds. With an open time of 20:30 the alarm falls between 20:41:00 and
        // 20:43:59. If tomorrow is not a draw day, doTask there only re-arms for the day after.
        if (isNextDay || isGap) {    //设定开奖时间
            //下一天的开奖时间
            cal.add(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, STARTHOUR);
            cal.set(Calendar.MINUTE, STARTMIN - 4);
            cal.set(Calendar.SECOND, 0);
            int _random_sec = (int) (Math.random() * 60 * 3);   //乱序，防止堵塞服务
            cal.add(Calendar.SECOND, _random_sec);
        } else {
            int current_hour = cal.get(Calendar.HOUR_OF_DAY);
            if (current_hour >= STARTHOUR) {
                // Today, at or after STARTHOUR. Before STARTMIN it waits for STARTMIN plus up to
                // 179 s. From STARTMIN to the end of the next hour it retries within 0 to 119 s,
                // and a 0 s draw makes the alarm due at once. Later than that it retries every 5
                // minutes. With a start of 20:45: at 20:40 the alarm falls in 20:45:00–20:47:59,
                // at 21:30 it falls by 21:31:59, and at 22:10 it is 22:15.
                if ((current_hour == STARTHOUR)
                        && (cal.get(Calendar.MINUTE) < STARTMIN)) {
                    //当天开奖时间未到
                    cal.set(Calendar.HOUR_OF_DAY, STARTHOUR);
                    cal.set(Calendar.MINUTE, STARTMIN);
                    cal.set(Calendar.SECOND, 0);
                    int _random_sec = (int) (Math.random() * 60 * 3);   //乱序，防止堵塞服务
                    cal.add(Calendar.SECOND, _random_sec);
                } else if (current_hour <= (STARTHOUR + 1)) {
                    //大约1-2小时进行抢占式运行
                    int _random_sec = (int) (Math.random() * 60 * 2);   //乱序，防止堵塞服务
                    cal.add(Calendar.SECOND, _random_sec);
                } else {
                    //大于2个小时后运行
                    cal.add(Calendar.MINUTE, 5);    //每隔5分钟检查一次
                }
            } else {
                //开奖时间未到
                cal.set(Calendar.HOUR_OF_DAY, STARTHOUR);
                // Before STARTHOUR the alarm is set for today's STARTHOUR:STARTMIN plus up to 179
                // s.
                cal.set(Calendar.MINUTE, STARTMIN);
                cal.set(Calendar.SECOND, 0);
                int _random_sec = (int) (Math.random() * 60 * 3);   //乱序，防止堵塞服务
                cal.add(Calendar.SECOND, _random_sec);
            }
        }

        return cal.getTimeInMillis();
    }

    /**
     * Rebuilds the PendingIntent with the same intent, request code and flags as doTask.
     * AlarmManager.cancel matches on an equal intent, so the two branches must be changed
     * together. A run already in progress is not stopped.
     */
    public static void cancelAlarm() {
        PendingIntent pending_intent = null;
        Intent intent = new Intent(LingLingApplication.instance(), UpdateService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pending_intent = PendingIntent.getForegroundService(LingLingApplication.instance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pending_intent = PendingIntent.getForegroundService(LingLingApplication.instance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pending_intent = PendingIntent.getService(LingLingApplication.instance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager am = (AlarmManager) LingLingApplication.instance().getSystemService(Context.ALARM_SERVICE);
        am.cancel(pending_intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onDestroy() {
        // quit() ends the worker thread, and any start messages still queued are dropped without
        // being handled.
        serviceLooper.quit();
        super.onDestroy();
    }

    /**
     * Both are set in onCreate and read by onStartCommand and onDestroy.
     */
    private Looper serviceLooper;
    private ServiceHandler serviceHandler;
}
