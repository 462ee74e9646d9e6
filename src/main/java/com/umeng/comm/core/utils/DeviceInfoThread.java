/*
 * Reads the device identifiers on a background thread, stores them in Constants and then has
 * DeviceInfoHelper save them.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;

import java.util.UUID;

/**
 * 在后台读取设备标识, 写入 Constants 并由 DeviceInfoHelper 保存到 "config" 配置, 供 DeviceInfoHelper 下次直接读取
 */
public class DeviceInfoThread extends Thread {

    private final Context mContext;

    public DeviceInfoThread(Context context) {
        // Keeps the application Context, so the running thread does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "", so later reads of these fields never see null.
        Constants.ANDROID_ID = androidId == null ? "" : androidId;
        Constants.SN = Build.SERIAL == null ? "" : Build.SERIAL;
        // A DEVICE_ID that is already present is kept. Otherwise the Android id is used, and a
        // random UUID is generated only when that id is empty.
        if (TextUtils.isEmpty(Constants.DEVICE_ID)) {
            Constants.DEVICE_ID = TextUtils.isEmpty(Constants.ANDROID_ID) ? UUID.randomUUID().toString() : Constants.ANDROID_ID;
        }
        // 应用无权读取 IMEI, 以设备 id 代替
        Constants.IMEI = Constants.DEVICE_ID;
        // Saved last, after every field above has its value.
        DeviceInfoHelper.saveDeviceInfo(mContext);
    }
}
