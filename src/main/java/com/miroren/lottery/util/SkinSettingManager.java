package com.miroren.lottery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.miroren.zhushou.ui.R;

/**
 * Day (normal) or night skin, kept in the default preferences. Index 0 is normaltheme, 1 nighttheme.
 */
public class SkinSettingManager {
	private static final String SKIN_TYPE = "skin_type";
	private static final int[] SKINS = {R.style.normaltheme, R.style.nighttheme};

	private final SharedPreferences mSettings;

	public SkinSettingManager(Context context) {
		mSettings = PreferenceManager.getDefaultSharedPreferences(context);
	}

	private int getSkinType() {
		return mSettings.getInt(SKIN_TYPE, 0);
	}

	public boolean isNormalTheme() {
		return getSkinType() == 0;
	}

	public int getSkinRes(int skinType) {
		return SKINS[skinType];
	}

	public int getCurrentSkinRes() {
		return getSkinRes(getSkinType());
	}

	/**
	 * Switches day to night and back.
	 */
	public void toggleSkins() {
		mSettings.edit().putInt(SKIN_TYPE, 1 - getSkinType()).commit();
	}
}
