/*
 * Shows the installed app version, lets the user turn an automatic update-check preference on or
 * off, and on request compares an online version description against the installed version code.
 * onCreate reads the cached last version, sets the layout, then findViews finds the widgets, wires
 * both click listeners and calls onCreateFinished to draw the starting state. The toggle is stored
 * under "checkupdate_auto" in the default SharedPreferences, where a missing key counts as on, and
 * updateCheckBoxImage redraws the switch from that value. When a newer version is found, its
 * details go out in a local broadcast with action "update" and the screen closes. The parsed
 * values also stay in public static fields, so they outlive this activity.
 */
package com.miroren.zhushou.ui.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.ToastUtils;
import com.miroren.lottery.common.bean.VersionCheck;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineUpdateActivity extends LingLingBaseActivity {

	private static final String LOG_TAG = OnlineUpdateActivity.class.getName();

	private SharedPreferences mSettings;

	Button back;
	ViewGroup update_layout;
	ImageView update_enable;
	TextView cur_version;
	TextView latest_version;
	Button update_check;
	Button update_download;

	/**
	 * Cached version info from LingLingApplication.getLastVersion; it can be null, which
	 * onCreateFinished treats as "nothing newer known".
	 */
	VersionCheck version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Taken through the application instance, so the preference file does not depend on this
		// activity instance.
		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication
				.instance());
		setContentView(R.layout.more_update);
		initGetCurrentVersionCheck();
		// Must run after setContentView, because findViewById finds nothing before a layout is
		// set. It must also run after initGetCurrentVersionCheck, because onCreateFinished reads
		// version.
		findViews();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void initGetCurrentVersionCheck() {
		version = LingLingApplication.getLastVersion();
	}

	protected void findViews() {
		update_layout = (ViewGroup) findViewById(R.id.setting_update_layout);
		update_enable = (ImageView) findViewById(R.id.setting_update_enable);
		cur_version = (TextView) findViewById(R.id.setting_curversion);
		latest_version = (TextView) findViewById(R.id.setting_latest_version);
		update_check = (Button) findViewById(R.id.setting_update_check);
		// 选中自动检查开关
		update_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The default of true means the first tap on a fresh install writes false. commit
				// writes synchronously, so updateCheckBoxImage below already reads the new value.
				boolean _updateCheckConfigValue = mSettings.getBoolean(
						"checkupdate_auto", true);
				SharedPreferences.Editor _Editor = mSettings.edit();
				_Editor.putBoolean("checkupdate_auto",
						!_updateCheckConfigValue);
				_Editor.commit();
				updateCheckBoxImage();
			}
		});
		// 检查最新版本
		update_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCheckLatestVersion();
			}
		});

		onCreateFinished();
	}

	private void onCreateFinished() {
		updateCheckBoxImage();
		cur_version.setText("当前程序版本：" + LotteryUtil.getAppVersionName());
		if (version != null
				&& version.getVersionCode() > LotteryUtil.getAppVersion()) {
		} else {
			// Reached when no version is cached or the cached code is not above the installed one.
			// The latest-version label is cleared and the manual check button is shown.
			latest_version.setText("");
			update_check.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新自动检查的背景图片
	 */
	private void updateCheckBoxImage() {
		boolean _updateCheckConfigValue = mSettings.getBoolean(
				"checkupdate_auto", true);
		if (_updateCheckConfigValue) {
			update_enable.setImageResource(R.drawable.more_check_on);
		} else {
			update_enable.setImageResource(R.drawable.more_check_off);
		}
	}

	private void onCheckLatestVersion() {
		// Tapping does nothing unless Adconstant.isUpdateFromSetting allows it. The JSON comes
		// from the online config key "updatesetting"; when that key is absent, the empty default
		// makes checkUpdate return at once.
		if (Adconstant.isUpdateFromSetting(this)) {
			checkUpdate(OnlineConfig.instance().getConfigparams("updatesetting",
					""));
		}
	}

	/**
	 * Last update details parsed by checkUpdate, kept as public statics.
	 */
	public static int versionId;
	public static String versionShort;
	public static String changeLog = "";
	public static String apkUrl = "";
	public static String versionUpdateType;

	/**
	 * The keys changelog, version, installUrl and versionShort are required. If any is missing or
	 * of the wrong type, a JSONException ends parsing and is only logged, and static fields
	 * assigned before the failure keep their new values.
	 */
	private void checkUpdate(String updateSetting) {
		try {
			if (TextUtils.isEmpty(updateSetting)) {
				return;
			}
			JSONObject updateSettingJson = new JSONObject(updateSetting);
			changeLog = updateSettingJson.getString("changelog");
			versionId = updateSettingJson.getInt("version");
			apkUrl = updateSettingJson.getString("installUrl");
			versionShort = updateSettingJson.getString("versionShort");
			versionUpdateType = updateSettingJson.has("versionUpdateType") ? updateSettingJson
					.getString("versionUpdateType") : null;
			try {
				// Optional per-manufacturer override. Build.MANUFACTURER is upper-cased and must
				// equal an entry's "manufacturer" exactly, so a device reporting "abc" matches an
				// entry "ABC" but not one written "Abc". The first match replaces apkUrl and, if
				// present, the update type. Errors in this block are only printed and keep the
				// defaults parsed above.
				if (updateSettingJson.has("otherUrl")) {
					JSONArray otherUrlArray = updateSettingJson
							.getJSONArray("otherUrl");
					String manufacturer = Build.MANUFACTURER.toUpperCase();
					for (int index = 0; index < otherUrlArray.length(); index++) {
						JSONObject oneJson = otherUrlArray
								.getJSONObject(index);
						if (oneJson.getString("manufacturer").equals(
								manufacturer)) {
							apkUrl = oneJson.getString("url");
							if (oneJson.has("updateType")) {
								versionUpdateType = oneJson
										.getString("updateType");
							}
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Falls back to 0 if the package lookup fails, so any positive remote version then
			// counts as newer.
			int baseVersion = getAppVersionCode(getApplicationContext());

			if (versionShort == null) {
				Log.d("OnlineUpdateActivity", "获取的应用信息为空，不更新，请确认网络是否畅通或者应用ID及API_TOKEN是否正确");
				ToastUtils.showShort(this, "请确认网络是否畅通");
			} else if (versionId > baseVersion) {
				Log.d("OnlineUpdateActivity", "需更新版本");
				latest_version.setText(versionShort);
				Intent intentb = new Intent();
				intentb.putExtra("updateTitle", "发现新版本");
				intentb.putExtra("updateContent", changeLog);
				intentb.putExtra("versionUpdateType", versionUpdateType);
				intentb.putExtra("apkUrl", apkUrl);
				intentb.putExtra("apkVersion", versionId);
				intentb.putExtra("apkVersionShort", versionShort);
				// Only receivers registered with LocalBroadcastManager for action "update" get
				// these extras. finish runs right after sending, so this screen does not stay open
				// behind the update prompt.
				intentb.setAction("update");
				LocalBroadcastManager.getInstance(getApplicationContext())
						.sendBroadcast(intentb);
				finish();
			} else {
				Log.d("OnlineUpdateActivity", "版本已是最新");
				ToastUtils.showShort(this, "版本已是最新");
			}
		} catch (JSONException e) {
			Log.e("VersionInfo", "Exception", e);
		}
	}

	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 shows an "updating, please wait" message; every other code is ignored.
		if (resultCode == 2) {
			makeTextShort("正在更新中，请稍后");
		}
	}

}
