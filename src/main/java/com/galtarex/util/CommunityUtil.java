/*
 * Helpers around the community SDK for logging out, choosing a push implementation, opening the
 * user settings screen and loading prediction settings. initPredictionSetting is the main path. It
 * sends the locally stored settings version to the SDK. The asynchronous reply writes the new
 * version and up to three per-lottery JSON arrays into default SharedPreferences, then publishes
 * the reply through Constants.PREDICTIONSETTINGLIST and a local broadcast. When issuing the
 * request itself throws, the same Constants field is rebuilt from arrays cached by earlier
 * replies, without a broadcast.
 */
package com.galtarex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.push.NullPushImpl;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.common.ui.activities.SettingActivity;
import com.umeng.common.ui.util.BroadcastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityUtil {
    public static final int NORMAL_VERSION = 0;
    public static final String NORMAL_SETTING = "";
    private static String getTag() {
        return CommunityUtil.class.getName();
    }
    public static void logoutCommunity(final Context context){
        // The logout broadcast is sent from onComplete whatever status code arrives, because the
        // code and user arguments are ignored.
        CommunitySDKImpl.getInstance().logout(context, new LoginListener() {
            @Override
            public void onComplete(int i, CommUser commUser) {
                BroadcastUtils.sendUserLogoutBroadcast(context);
            }
            @Override
            public void onStart() {

            }
        });
    }
    public static CommunitySDK getCommSDK(Context context){
        return CommunityFactory.getCommSDK(context);

    }

    /**
     * The simple class name serves as the key for both calls, so the name passed to useThis
     * matches the one NullPushImpl was just registered under.
     */
    protected static void useMyPushComponent() {
        String pushClz = NullPushImpl.class.getSimpleName();
        // 注册推送服务实现
        PushSDKManager.getInstance().addImpl(pushClz , new NullPushImpl());
        // 使用推送实现
        PushSDKManager.getInstance().useThis(pushClz);
    }
    /**
     * Opens SettingActivity for the given user, passing the calling activity's class, the user
     * object and fixed flags as intent extras.
     */
    public static void editUserInfoSetting(Activity activity, CommUser mUser,boolean register_username_invalid) {
        Intent homeIntent = new Intent(activity,
                SettingActivity.class);
        homeIntent.putExtra("type_class", activity.getClass());
        homeIntent.putExtra("user_setting", "user_setting");
        // 传递用户信息
        homeIntent.putExtra("user",
                mUser);
        homeIntent.putExtra("fromgaolat", true);
        homeIntent.putExtra("firstsetting", false);

        activity.startActivity(homeIntent);
    }
    public static void initPredictionSetting(final Context context,CommunitySDK mCommSDK) {
        // 获取预测预设置，版本号
        final SharedPreferences predictionSettingPreference = PreferenceManager
                .getDefaultSharedPreferences(context);
        try {
            // A missing key yields 0, so a device with no stored settings sends version 0.
            Integer version = predictionSettingPreference.getInt(
                    "pSettingVersion", 0);
            // The result arrives in the listener below; the outer catch covers only exceptions
            // thrown while issuing the request, not failures inside the callback.
            mCommSDK.getPredictionSetting(version,
                    new Listeners.SimpleFetchListener<SimpleResponse>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(
                                SimpleResponse response) {

                            Log.d("", response.toString());
                            try {
                                // getInt("version") throws if the reply has no version, which
                                // skips every write below and leaves preferences and Constants
                                // unchanged.
                                JSONObject predictionSettingJson = response.mJsonObject;
                                SharedPreferences.Editor et = predictionSettingPreference
                                        .edit();
                                // The version is committed before any array is stored. If a later
                                // getJSONArray throws, the new version stays saved along with only
                                // the arrays written so far, and no broadcast is sent.
                                et.putInt("pSettingVersion",
                                        predictionSettingJson.getInt("version"));
                                et.commit();
                                // Set when at least one of the three lottery keys is present; the
                                // Constants assignment and the broadcast depend on it.
                                boolean success = false;

                                // Each lottery's settings are stored under the same key the reply
                                // uses, the prefix followed by the lottery constant. The JSON
                                // array is kept as a string so the fallback below can parse it
                                // back.
                                String predictionsettingK1 = "predictionSetting,lottery:"
                                        + Constants.LOTTERY1;
                                String predictionsettingK2 = "predictionSetting,lottery:"
                                        + Constants.LOTTERY2;
                                String predictionsettingK5 = "predictionSetting,lottery:"
                                        + Constants.LOTTERY5;

                                if (predictionSettingJson
                                        .has(predictionsettingK1)) {
                                    et = predictionSettingPreference.edit();
                                    et.putString(
                                            predictionsettingK1,
                                            predictionSettingJson
                                                    .getJSONArray(
                                                            predictionsettingK1)
                                                    .toString()).commit();
                                    success = true;
                                }
                                if (predictionSettingJson
                                        .has("predictionSetting,lottery:"
                                                + Constants.LOTTERY2)) {
                                    et = predictionSettingPreference.edit();
                                    et.putString(
                                            predictionsettingK2,
                                            predictionSettingJson
                                                    .getJSONArray(
                                                            predictionsettingK2)
                                                    .toString()).commit();
                                    success = true;
                                }
                                if (predictionSettingJson
                                        .has("predictionSetting,lottery:"
                                                + Constants.LOTTERY5)) {
                                    et = predictionSettingPreference.edit();
                                    et.putString(
                                            predictionsettingK5,
                                            predictionSettingJson
                                                    .getJSONArray(
                                                            predictionsettingK5)
                                                    .toString()).commit();
                                    success = true;
                                }
                                // Constants receives the whole reply, including version and any
                                // other keys, not just the three arrays. A reply with none of the
                                // keys leaves the previous value in place and sends no broadcast.
                                if (success) {
                                    Constants.PREDICTIONSETTINGLIST = predictionSettingJson;
                                    Intent intent = new Intent();
                                    intent.setAction("predictionset.load.success");
                                    LocalBroadcastManager
                                            .getInstance(
                                                    context
                                                            .getApplicationContext())
                                            .sendBroadcast(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            // 请求失败时使用本地缓存的预测设置
            try {
                // Rebuilds an object shaped like the reply from the cached strings, using only
                // keys that an earlier reply stored.
                JSONObject predictionSettingJson = new JSONObject();
                boolean success = false;
                if (predictionSettingPreference
                        .contains("predictionSetting,lottery:"
                                + Constants.LOTTERY1)) {
                    // A cached string that does not parse as a JSON array throws, and the inner
                    // catch then abandons the whole rebuild, so Constants keeps its earlier value.
                    predictionSettingJson.put("predictionSetting,lottery:" + Constants.LOTTERY1,
                            new JSONArray(predictionSettingPreference
                                    .getString("predictionSetting,lottery:"
                                            + Constants.LOTTERY1, "")));
                    success = true;
                }
                if (predictionSettingPreference
                        .contains("predictionSetting,lottery:"
                                + Constants.LOTTERY2)) {
                    predictionSettingJson.put("predictionSetting,lottery:" + Constants.LOTTERY2,
                            new JSONArray(predictionSettingPreference
                                    .getString("predictionSetting,lottery:"
                                            + Constants.LOTTERY2, "")));
                    success = true;
                }
                if (predictionSettingPreference
                        .contains("predictionSetting,lottery:"
                                + Constants.LOTTERY5)) {
                    predictionSettingJson.put("predictionSetting,lottery:" + Constants.LOTTERY5,
                            new JSONArray(predictionSettingPreference
                                    .getString("predictionSetting,lottery:"
                                            + Constants.LOTTERY5, "")));
                    success = true;
                }
                // Unlike the reply path, this path sends no predictionset.load.success broadcast.
                if (success) {
                    Constants.PREDICTIONSETTINGLIST = predictionSettingJson;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }
}
