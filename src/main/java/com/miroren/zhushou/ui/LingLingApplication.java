/*
 * Application class, reachable through instance() once onCreate has set sApp. It initializes Umeng
 * analytics and push, the image loader, OkHttp and ConfigUtil, starts UpdateService, and restores
 * saved prediction settings into Constants.PREDICTIONSETTINGLIST. Umeng custom push messages are
 * posted to the main thread. They go to ImBroadcast when they carry no "messageType" extra, and to
 * ImNotificationBroadcast by type otherwise. Static fields with paired getters and setters hold
 * app-wide flags: the current Activity, the last VersionCheck, Wi-Fi check and just-started state.
 */
package com.miroren.zhushou.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.galtarex.util.CommunityUtil;
import com.galtarex.util.ToastUtils;
import com.miroren.lottery.common.bean.VersionCheck;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.service.UpdateService;
import com.miroren.lottery.util.ConfigUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.app.MyApplication;
import com.miroren.zhushou.imbroadcast.ImBroadcast;
import com.miroren.zhushou.imbroadcast.ImNotificationBroadcast;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class LingLingApplication extends MyApplication {
    /**
     * Preference key names. The string values are what is stored on disk, so changing a value
     * loses data saved under the old key.
     */
    public static final String NUMBERS_NOTIFIED_TIME_SSQ = "numbers_update_time_SSQ";
    public static final String NUMBERS_NOTIFIED_TIME_QLC = "numbers_update_time_Qlc";
    public static final String NUMBERS_NOTIFIED_TIME_DLT = "numbers_update_time_dlt";
    public static final String NUMBERS_NOTIFIED_TIME_3D = "numbers_update_time_3D";
    public static final String NUMBERS_NOTIFIED_TIME_QXC = "numbers_update_time_qxc";
    public static final String NUMBERS_NOTIFIED_TIME_PLW = "numbers_update_time_plw";
    public static final String NUMBERS_NOTIFIED_TIME_LHC = "numbers_update_time_hk6";
    public static final String DATA_VERSION = "data_version";
    public static final String NOTIFICATION_LOTTERY_SOUND_KEY = "lottery_notification_sound";
    public static final String NOTIFICATION_VIBRATE_KEY = "notification_vibrate";
    public static final String FIRST_TIME_START = "first_time_start";
    public static final String IS_DISCONNECT_EXIT = "is_disconnect_exit";
    public static final String TUGUI_OFFSET = "tugui_offset";
    /**
     * Null until onCreate runs, so instance() must not be used before the Application is created.
     */
    public static LingLingApplication sApp;
    private static boolean isCheckWifiConect = false;
    private static VersionCheck lastVersion;
    /**
     * Starts true for each process and changes only through setJustStartApp.
     */
    private static boolean isJustStartApp = true;
    private SharedPreferences mSettings;
    /**
     * Static, so the Activity set here stays reachable until it is replaced or set to null.
     */
    private static Activity mCurrentActivity;
    /**
     * SharedPreferences keeps change listeners only weakly, so this field holds the strong
     * reference that keeps the listener registered.
     */
    private final PreferenceListener mPreferenceListener;
    private boolean mIsConnected;

    String umeng_appkey = "YOUR_UMENG_APPKEY";
    String umeng_message_secret = "YOUR_UMENG_MESSAGE_SECRET";

    {
        String wxappId = "YOUR_WEIXIN_APP_ID";
        String wxappSecret = "YOUR_WEIXIN_APP_SECRET";

        PlatformConfig.setWeixin(wxappId, wxappSecret);
    }


    public LingLingApplication() {
        mPreferenceListener = new PreferenceListener();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files are
        // loadable when onCreate initializes the libraries.
        MultiDex.install(this);

    }

    public static LingLingApplication instance() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so code reached from the later initializers, and any Activity,
        // gets a non-null instance().
        sApp = this;


        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        mSettings.registerOnSharedPreferenceChangeListener(mPreferenceListener);

        /**
         * 友盟初始化
         */
        UMConfigure.setLogEnabled(false);

        UMConfigure.setEncryptEnabled(true);

        // Must come before handleUmengMessage, which asks PushAgent for the instance this call
        // configures.
        UMConfigure.init(this,umeng_appkey,"Umeng",UMConfigure.DEVICE_TYPE_PHONE,umeng_message_secret);

        /**
         * 设置页面采集模式
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        handleUmengMessage();

        initImageLoader(getApplicationContext());

        // 初始化网络框架
        UtilTools.initOkHttp();

        // ConfigUtil初始化
        ConfigUtil.initConfig();
        // the draw check, which then re-arms its own alarm
        ContextCompat.startForegroundService(this, new Intent(this, UpdateService.class));

        // restore saved prediction settings
        try {
            // The same default preference file that mSettings reads.
            SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(this);

            JSONObject predictionSettingJson = new JSONObject();

            boolean hasSetting = false;

            // Each of the three keys is copied only if present, and its stored string must parse
            // as a JSON array. A parse failure throws JSONException, which skips the remaining
            // keys and the assignment below.
            if (predictionSettingPreference.contains("predictionSetting,lottery:" + Constants.LOTTERY1)) {
                predictionSettingJson.put(("predictionSetting,lottery:" + Constants.LOTTERY1), new JSONArray(
                        predictionSettingPreference.getString("predictionSetting,lottery:" + Constants.LOTTERY1, "")));
                hasSetting = true;
            }

            if (predictionSettingPreference.contains("predictionSetting,lottery:" + Constants.LOTTERY2)) {
                predictionSettingJson.put(("predictionSetting,lottery:" + Constants.LOTTERY2), new JSONArray(
                        predictionSettingPreference.getString("predictionSetting,lottery:" + Constants.LOTTERY2, "")));
                hasSetting = true;
            }

            if (predictionSettingPreference.contains("predictionSetting,lottery:" + Constants.LOTTERY5)) {
                predictionSettingJson.put(("predictionSetting,lottery:" + Constants.LOTTERY5), new JSONArray(
                        predictionSettingPreference.getString("predictionSetting,lottery:" + Constants.LOTTERY5, "")));
                hasSetting = true;
            }

            // Replaces the global list only when at least one key was found, so otherwise the
            // value set in Constants stays.
            if (hasSetting) {
                Constants.PREDICTIONSETTINGLIST = predictionSettingJson;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Outside the try, so community prediction setup runs even when restoring the saved
        // settings failed.
        CommunityUtil.initPredictionSetting(this, CommunityFactory.getCommSDK(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Pairs with the registration in onCreate.
        mSettings.unregisterOnSharedPreferenceChangeListener(mPreferenceListener);
    }

    private class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }
    }

    public static boolean isJustStartApp() {
        return isJustStartApp;
    }

    public static void setJustStartApp(boolean isJustStartApp) {
        LingLingApplication.isJustStartApp = isJustStartApp;
    }

    public SharedPreferences getmSettings() {
        return mSettings;
    }

    public static VersionCheck getLastVersion() {
        return lastVersion;
    }

    public static void setLastVersion(VersionCheck lastVersion) {
        LingLingApplication.lastVersion = lastVersion;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public void setConnected(boolean isConnected) {
        this.mIsConnected = isConnected;
    }

    public static boolean isCheckWifiConect() {
        return isCheckWifiConect;
    }

    public static void setCheckWifiConect(boolean isCheckWifiConect) {
        LingLingApplication.isCheckWifiConect = isCheckWifiConect;
    }


    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setCurrentActivity(Activity mCurrentActivity) {
        LingLingApplication.mCurrentActivity = mCurrentActivity;
    }

    /**
     * Instance state, unlike the static flags above, so it is reached through instance().
     */
    private boolean mIsLogout = false;

    public boolean isIsLogout() {
        return mIsLogout;
    }

    public void setIsLogout(boolean isLogout) {
        this.mIsLogout = isLogout;
    }

    private Handler handler;

    public void handleUmengMessage() {
        PushAgent mPushAgent = PushAgent.getInstance(this);


        // Bound to the main looper, so posted message handling runs on the UI thread whatever
        // thread delivers the push.
        handler = new Handler(getMainLooper());

        mPushAgent.setNotificationPlaySound(0);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 对自定义消息的处理方式，点击或者忽略
                        Log.d("dealWithCustomMessage回调", "msg.extra = " + msg.extra);
                        // Every custom message is reported as clicked before it is routed.
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        // A message with no extras, or none named "messageType", goes to
                        // ImBroadcast as its raw custom body, tagged "notify_umeng_push".
                        if (msg.extra == null || !msg.extra.containsKey("messageType")) {
                            ImBroadcast.processBroadcastMessage(msg.custom, "notify_umeng_push");
                        } else {
                            Boolean isForegound = ImNotificationBroadcast.isAppForeground(getApplicationContext());
                            String runningActivity = null;
                            if (isForegound) {
                                // Only when the app is in the foreground is the top task's
                                // Activity class name read. Otherwise runningActivity stays null
                                // for the handlers.
                                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                                ComponentName cn = runningTasks.get(0).topActivity;
                                runningActivity = cn.getClassName();
                            }
                            Log.d("参数", "isAppForeground=" + isForegound + ",runningActivity=" + runningActivity);

                            try {
                                // A non-numeric type throws NumberFormatException, which is caught
                                // below and drops the message. For "3" (below 10), the
                                // "notifsystemmsg" preference must be on and a logged-in user with
                                // a non-empty id must exist. For "12", only the preference is
                                // checked. Both default to shown when the preference is unset.
                                Integer type = Integer.valueOf(msg.extra.get("messageType"));

                                boolean notifcouponMsg_value = mSettings.getBoolean("notifsystemmsg", true);
                                if (notifcouponMsg_value && (type < 10) && LoginConstant.isLogin()) {
                                    CommUser user = CommConfig.getConfig().loginedUser;
                                    if (user != null && !TextUtils.isEmpty(user.id)) {
                                        ImNotificationBroadcast.processBroadcastMessage(msg, isForegound, runningActivity);
                                    }
                                } else if (notifcouponMsg_value && (type >= 10)) {
                                    ImNotificationBroadcast.processBroadcastMessageNormal(msg, isForegound, runningActivity);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                int builder_id = msg.builder_id;

                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // A tapped notification with a custom action shows its custom body as a long
                // toast.
                ToastUtils.showLong(context, msg.custom);
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String registrationId) {
                Log.i("GAOLATLOTTERY","device token: " + registrationId);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i("GAOLATLOTTERY","register failed: " + s + " " + s1);
            }
        });

    }

    /**
     * Binds the logged-in community user's id as a push alias of type "appUser". It does nothing
     * when no user is logged in or the id is empty.
     */
    public static void addAlias(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        if (LoginConstant.isLogin()) {
            CommUser user = CommConfig.getConfig().loginedUser;
            if (user != null && !TextUtils.isEmpty(user.id)) {
                mPushAgent.addAlias(user.id, "appUser", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.i("addAlias", isSuccess + message);
                    }
                });
            }
        }
    }

    public static void initImageLoader(Context context) {
        // Loads on a thread priority of NORM_PRIORITY - 2, which is 3, and keeps one cached size
        // per image in memory. Disk files are named by the MD5 of the URI, and the newest request
        // is served first (LIFO). ImageLoader must be initialized before any load, which onCreate
        // ensures.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
