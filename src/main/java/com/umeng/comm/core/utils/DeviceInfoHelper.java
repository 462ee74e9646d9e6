/*
 * Fills the shared device-identifier fields in Constants from the "config" SharedPreferences. It
 * reads a MAC address from sysfs when none is cached and starts a background DeviceInfoThread when
 * any identifier is still empty. saveDeviceInfo writes the same fields back under the same keys,
 * so the key-to-field mapping in both methods must stay in step.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 获取设备信息，为了效率，缓存保存获取的信息。
 */
public final class DeviceInfoHelper {

	/**
	 * 初始化设备信息
	 */
	public static void initDeviceInfo(Context context) {
		SharedPreferences perferences = SharePrefUtils.getSharePrefEdit(
				context, "config");
		// Cached values are loaded only when the "imei" key exists. The "imei" key holds
		// DEVICE_ID, while "imeireal" holds IMEI.
		if (perferences.contains("imei")) {
			Constants.DEVICE_ID = perferences.getString("imei", "");
			Constants.MAC = perferences.getString("mac", "");
			Constants.SN = perferences.getString("sn", "");
			Constants.IMEI = perferences.getString("imeireal", "");
			Constants.ANDROID_ID = perferences.getString(
					"androidid", "");
		}
		if (TextUtils.isEmpty(Constants.MAC)) {
			Constants.MAC = readMacAddress();
		}
		// MAC is not part of this check, so a missing MAC alone never starts the thread.
		if (TextUtils.isEmpty(Constants.DEVICE_ID)
				|| TextUtils.isEmpty(Constants.SN)
				|| TextUtils.isEmpty(Constants.IMEI)
				|| TextUtils.isEmpty(Constants.ANDROID_ID)) {
			requestDeviceInfo(context);
		}
		// Only the first entry of the network access mode array is kept.
		Constants.NET_ENV = DeviceUtils.getNetworkAccessMode(context)[0];
	}

	/**
	 * 读取网卡的MAC地址
	 */
	private static String readMacAddress() {
		// 网卡设备
		final String[] PATHS = { "/sys/class/net/wlan0/address",
				"/sys/class/net/eth0/address",
				"/sys/devices/virtual/net/wlan0/address" };

		for (int i = 0; i < PATHS.length; i++) {
			try {
				// Paths are tried in order and the first one yielding a line wins. A missing file
				// throws and is skipped, and null is returned if no path yields a value.
				String mac = readMacFromFile(PATHS[i]);
				if (mac != null) {
					return mac;
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * 从文件读取网卡MAC地址
	 */
	private static String readMacFromFile(String path)
			throws FileNotFoundException {
		String mac = null;
		BufferedReader buf = null;
		FileReader fileReader = new FileReader(path);
		try {
			buf = new BufferedReader(fileReader, 1024);
			// Only the first line is read. An empty file gives null, which sends readMacAddress on
			// to the next path.
			mac = buf.readLine();
		} catch (IOException e) {

		} finally {
			try {
				fileReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (buf != null) {
					buf.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		return mac;
	}

	/**
	 * 开启线程，异步获取设备信息
	 */
	private static void requestDeviceInfo(Context context) {
		DeviceInfoThread thread = new DeviceInfoThread(context);
		thread.start();
	}

	/**
	 * 把设备信息保存到SharedPreferences
	 */
	static void saveDeviceInfo(Context context) {
		SharedPreferences sharedPreferences = SharePrefUtils
				.getSharePrefEdit(context, "config");
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("imei", Constants.DEVICE_ID);
		editor.putString("mac", Constants.MAC);
		editor.putString("imeireal", Constants.IMEI);
		editor.putString("androidid", Constants.ANDROID_ID);
		editor.putString("sn", Constants.SN);
		editor.commit();
	}

}
