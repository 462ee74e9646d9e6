/*
 * Settings screen that shows the installed version, toggles the "checkupdate_auto" preference and
 * runs a manual update check. The check button calls checkLatestVersion, which, when the network
 * is available, passes MyApplication's version JSON to parseVersionInfo. If the remote version is
 * newer, parseVersionInfo sends a local "update" broadcast with the dialog text and URL and
 * finishes, so MainActivity's updateReceiver shows the dialog. onCreate must load prefs and set
 * the layout before initViews, because initViews looks up views and reads prefs.
 */
package com.miroren.zhushou.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miroren.zhushou.app.MyApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.utils.LoadingDialogUtils;
import com.miroren.zhushou.utils.VersionCheck;

import org.json.JSONException;

public class OnlineUpdateActivity extends Activity {
	/**
	 * Static, so the last parsed version info is shared process-wide and overwritten by each
	 * parse.
	 */
	public static String installUrl = "";
	public static String changelog = "";
	public static int latestVersionCode;
	public static String latestVersionName;
	public static String versionUpdateType;
	private static final String className = "com.miroren.zhushou.ui.main.activity.OnlineUpdateActivity";
	VersionCheck versionCheck;
	ViewGroup updateLayout;
	ImageView updateEnableIcon;

	TextView curVersionText,latestVersionText;
	Button checkUpdateButton,tertiaryButton,secondaryButton;
	private SharedPreferences prefs;

	/**
	 * Any missing key makes getString or getInt throw JSONException, which is only logged.
	 * Example: "version" 12 against installed 10 sends the broadcast and closes the screen; 10 or
	 * lower changes nothing on screen.
	 */
	private void parseVersionInfo(String result){
		try
        {
			org.json.JSONObject jsonobj2 = new org.json.JSONObject(result); // 先转换成json
			changelog = jsonobj2.getString("changelog");
			latestVersionCode= jsonobj2.getInt("version");
			installUrl = jsonobj2.getString("installUrl");
			latestVersionName = jsonobj2.getString("versionShort");
			versionUpdateType = jsonobj2.getString("versionUpdateType");

			int oldVersionCode = getVersionCode(getApplicationContext());

			if(latestVersionName != null && latestVersionCode > oldVersionCode)
			{
				latestVersionText.setText(latestVersionName);

				Intent intent = new Intent();
				intent.putExtra("updateTitle","发现新版本");
				intent.putExtra("updateContent",changelog);
				intent.putExtra("apkUrl",installUrl);
				intent.putExtra("versionUpdateType",versionUpdateType);
				intent.setAction("update");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
				finish();
			}

        }catch (JSONException e){
            Log.e("VersionInfo", "Exception", e);
        }
	}
	/**
	 * Returns 0 when the package lookup fails, so any positive remote version then counts as
	 * newer.
	 */
	public static int getVersionCode(Context ctx) {
		int versionCode = 0;
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}
	private void initVersionCheck(){
		versionCheck = MyApplication.getVersionCheck();
	}
	private void checkLatestVersion() {
		// Without a network connection the button does nothing and shows no message.
		if(true == MyApplication.isNetworkAvailable(OnlineUpdateActivity.this)){
            parseVersionInfo(MyApplication.getVersionInfo());
		}
	}

	private void refreshViews(){
		refreshAutoCheckIcon();
		curVersionText.setText("当前程序版本：" +  LoadingDialogUtils.getVersionName());

		// 当前已经是最新版本了。
		if(versionCheck == null || versionCheck.getVersionCode() <= LoadingDialogUtils.getVersionCode()) {
			latestVersionText.setText("");
			checkUpdateButton.setVisibility(View.VISIBLE);
		}
	}
	private void refreshAutoCheckIcon() {
		// The default of true matches what MainActivity.checkAppUpdate uses for the same key.
		boolean isCheck = prefs.getBoolean("checkupdate_auto", true);
		if(isCheck) updateEnableIcon.setImageResource(R.drawable.more_check_on); 
		else		updateEnableIcon.setImageResource(R.drawable.more_check_off);
	}
 
	protected void initViews()
	{
		// 顶部标题操作
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.instructor_back);
		backLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try{
					finishAfterTransition();
				}catch (Exception e1){
					e1.printStackTrace();
				}
			}
		});

		// 自动检查
		updateLayout =  (ViewGroup) findViewById(R.id.setting_update_layout);
		updateEnableIcon = (ImageView) findViewById(R.id.setting_update_enable);

		curVersionText = (TextView) findViewById(R.id.setting_curversion);
		latestVersionText = (TextView) findViewById(R.id.setting_latest_version);
		checkUpdateButton = (Button) findViewById(R.id.setting_update_check);

		updateLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads, inverts and commits synchronously before refreshing the icon, so the icon
				// always shows the stored value. MainActivity reads this same key to decide
				// whether to run its expiry check.
				boolean isCheck = prefs.getBoolean("checkupdate_auto", true);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("checkupdate_auto", !isCheck);
				editor.commit();
				refreshAutoCheckIcon();			
			}
		});
		
		checkUpdateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkLatestVersion();
			}
		});
		refreshViews();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initViews, because refreshViews reads prefs through
		// refreshAutoCheckIcon.
		prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());

		this.setContentView(R.layout.more_update);

		initVersionCheck();
		initViews();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
