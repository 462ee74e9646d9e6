package com.miroren.lottery.util;

import android.content.Context;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * The string, time and file helpers of com.miroren.lottery.common.util.GaolatUtil, plus user
 * names, screen width and objects kept in private files.
 */
public class GaolatUtil extends com.miroren.lottery.common.util.GaolatUtil {

	// 用户名：2到20个汉字、字母、数字或下划线
	private static final String NAME_CHARS = "\\u4e00-\\u9fa5A-Za-z0-9_";
	private static final int NAME_MAX_LENGTH = 20;

	public static boolean isCorrectName(String name) {
		return name != null && name.matches("[" + NAME_CHARS + "]{2," + NAME_MAX_LENGTH + "}");
	}

	/**
	 * Drops the characters a user name may not hold and cuts it to 20; a name that keeps fewer
	 * than 2 characters gives defaultName.
	 */
	public static String correctuserName(String name, String defaultName) {
		if (isNullString(name))
			return defaultName;
		String corrected = name.replaceAll("[^" + NAME_CHARS + "]", "");
		if (corrected.length() > NAME_MAX_LENGTH)
			corrected = corrected.substring(0, NAME_MAX_LENGTH);
		return corrected.length() < 2 ? defaultName : corrected;
	}

	/**
	 * 手机时间是否可信：早于2021年的时间视为未校准
	 */
	public static boolean isCorrectTime() {
		return Calendar.getInstance().get(Calendar.YEAR) >= 2021;
	}

	public static int getDeviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Serialises obj into the app's private file filename.
	 */
	public static boolean writeObjtoFile(Context context, Object obj, String filename) {
		OutputStream file = null;
		try {
			file = context.openFileOutput(filename, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(file);
			out.writeObject(obj);
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * @return the object in the private file filename, or null when there is none or it can't be read
	 */
	public static Object readObjFromFile(Context context, String filename) {
		InputStream file = null;
		try {
			file = context.openFileInput(filename);
			ObjectInputStream in = new ObjectInputStream(file);
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (Exception e) {
			return null;
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	public static boolean deleteFile(Context context, String filename) {
		return context.deleteFile(filename);
	}
}
