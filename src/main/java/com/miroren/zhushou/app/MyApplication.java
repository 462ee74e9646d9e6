/*
 * Starts the app: it records a static instance and context, builds the account API client and asks
 * the server for remote configuration. The reply is handled in a callback that saves each config
 * item through SPUtils, copies some URLs into static UrlConstants fields, caches an update
 * descriptor in the static versionCheck field and sends the local broadcast
 * "reload.config.success". Static helpers read those stored values back later: isUpdateEnabled and
 * getVersionInfo read "updateSetting", and getVersionCheck rebuilds a descriptor from a stored
 * "versionInfo" string when none is cached. The static getters return useful values only after
 * onCreate has run.
 */
package com.miroren.zhushou.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.miroren.zhushou.constant.AppConfig;
import com.miroren.zhushou.constant.UrlConstants;
import com.miroren.zhushou.sdk.AccountApi;
import com.miroren.zhushou.sdk.ApiCallback;
import com.miroren.zhushou.sdk.impl.AccountApiImpl;
import com.miroren.zhushou.utils.VersionCheck;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

public class MyApplication extends BaseApplication {
    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    public static MyApplication instance;

	/**
	 * Shared by every static helper here; setAppContext can replace it after onCreate has set it.
	 */
	private static Context appContext;
	/**
	 * Cached update descriptor. The config reply always overwrites it, and getVersionCheck only
	 * fills it from storage while it is still null.
	 */
	private static VersionCheck versionCheck;
	private SharedPreferences preferences;
	protected AccountApi apiClient;

	public static MyApplication getInstance() {
		return instance;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.logInit(false);
		// The instance and appContext are assigned before fetchRemoteConfig, because that method
		// and its callback call getAppContext.
		instance = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		appContext = getApplicationContext();
		// The client must exist before fetchRemoteConfig runs on the next line, which sends its
		// request through it.
		apiClient = AccountApiImpl.create(getApplicationContext());
		fetchRemoteConfig();
	}

	/**
	 * 是否开启更新：未配置或为 "no" 时关闭，解析失败时视为开启
	 */
	public static boolean isUpdateEnabled(Context context) {
		// Traced outcomes: no stored value or "no" gives false; {"allenable":false} gives false;
		// {} makes getBoolean return null, and unboxing that throws inside the try, so the result
		// is true; text that is not JSON also gives true.
		String sharedStringData = SPUtils.getSharedStringData(context,
				"updateSetting");
		boolean enabled = false;
		if (!TextUtils.isEmpty(sharedStringData)) {
			if (!"no".equals(sharedStringData)) {
				try {
					JSONObject json = JSON.parseObject(sharedStringData);
					return json.getBoolean("allenable");
				} catch (Exception e) {
					e.printStackTrace();
				}
				enabled = true;
			}
		}
		return enabled;
	}
	/**
	 * Returns the raw "updateSetting" string saved by the config reply, without parsing it.
	 */
	public static String getVersionInfo(){
		String sharedStringData = SPUtils.getSharedStringData(getAppContext(),
				"updateSetting");
		
		return sharedStringData;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network both give false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context appContext) {
		MyApplication.appContext = appContext;
	}

	public static VersionCheck getVersionCheck() {
		String sharedStringData;
		// Storage is read only while nothing is cached, so later changes to "versionInfo" are not
		// picked up once a descriptor exists.
		if (versionCheck == null)
			if (!TextUtils.isEmpty(sharedStringData = SPUtils
					.getSharedStringData(getAppContext(), "versionInfo"))) {
				try {
					// The field is assigned before parsing, so a parse failure leaves a non-null,
					// partly filled descriptor cached, and later calls return it without reading
					// storage again.
					versionCheck = new VersionCheck();
					JSONObject json = JSON.parseObject(sharedStringData);
					// The keys read here (versionCode, versionName, apkPath) differ from the ones
					// the config reply reads (version, name, installUrl).
					versionCheck.setVersionCode(json.getInteger("versionCode"));
					versionCheck.setVersionName(json.getString("versionName"));
					versionCheck.setDownloadUrl(json
							.getString("apkPath"));
					versionCheck.setUpdateLog(json.getString("versionSummary"));
					setVersionCheck(versionCheck);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		return versionCheck;
	}

	public static void setVersionCheck(VersionCheck vc) {
		versionCheck = vc;
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}
	/**
	 * Sends the app id and the last saved config version. The callback then saves the returned
	 * version, handles each returned item and marks the update time.
	 */
	public void fetchRemoteConfig() {
		
		String appid = AppConfig.APP_ID;
		String configVersion = SPUtils.getSharedStringData(
				getAppContext(), "configVersion");
		// On the first run nothing is stored yet, so the request reports version "0".
		if(TextUtils.isEmpty(configVersion))
			configVersion = "0";
		try {
			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("appid", appid);
			jsonRequest.put("version", configVersion);
			apiClient.request(getAppContext(), jsonRequest,
					new ApiCallback() {
				@Override
				public void onStart() {

				}
				@Override
				public void onSuccess(int code, JSONObject responseObject) {

					try {
						responseObject.toString();
						// The new version is saved before any item is handled, so it stays saved
						// even if handling an item throws and the outer catch ends the loop.
						String configVersion = responseObject.getString("version");
						SPUtils.setSharedStringData(getApplicationContext(), "configVersion",configVersion);
						// A reply without "configItems" changes only the version; it sends no
						// broadcast and saves no update time.
						if(responseObject.containsKey("configItems"))
						{
							JSONArray jsonArray = responseObject.getJSONArray("configItems");
							// An empty array skips both the items and the broadcast, but the
							// update time below is still saved.
							if(jsonArray.size() > 0)
							{
								for(int i = 0; i < jsonArray.size(); i++){
									JSONObject object = jsonArray.getJSONObject(i);
									// Both spellings of the key are accepted. The raw value is
									// saved first, so isUpdateEnabled can read it even if parsing
									// it below fails.
									if("updateSetting".equals(object.getString("key"))
											||"updatesetting".equals(object.getString("key"))){
										
										SPUtils.setSharedStringData(getApplicationContext(), "updateSetting", object.getString("value"));
										VersionCheck versionCheck1 = new VersionCheck();
										try {
											JSONObject json = JSON.parseObject(object.getString("value"));
											versionCheck1.setVersionCode(json.getInteger("version"));
											versionCheck1.setVersionName(json.getString("name"));
											versionCheck1.setDownloadUrl(json
													.getString("installUrl"));
											versionCheck1.setUpdateLog(json.getString("versionSummary"));
											SPUtils.setSharedStringData(getApplicationContext(), "versionUpdateType", json.getString("versionUpdateType"));
										} catch (Exception e) {
											e.printStackTrace();
										}
										// Runs whether or not parsing succeeded, so it replaces
										// any cached descriptor, possibly with an empty one.
										setVersionCheck(versionCheck1);
									}
									else if("serviceUrl".equals(object.getString("key"))){																	
										// Setting the static field takes effect in the running
										// process; the saved copy keeps the value for later reads.
										UrlConstants.serviceUrl = object.getString("value");
										SPUtils.setSharedStringData(getApplicationContext(), "serviceUrl", object.getString("value"));

									}
									
									else if("webServerUrl".equals(object.getString("key"))){																	
										UrlConstants.webServerUrl = object.getString("value");
										SPUtils.setSharedStringData(getApplicationContext(), "webServerUrl", object.getString("value"));

									}
									else if(UrlConstants.primaryConfigKey.equals(object.getString("key"))){
										UrlConstants.primaryConfigValue = object.getString("value");
										SPUtils.setSharedStringData(getApplicationContext(), UrlConstants.primaryConfigKey, object.getString("value"));

									}
									else if(UrlConstants.primaryConfigKey.equals(object.getString("key"))){
										UrlConstants.primaryConfigValue = object.getString("value");
										SPUtils.setSharedStringData(getApplicationContext(), UrlConstants.primaryConfigKey, object.getString("value"));

									}	
									else if(UrlConstants.secondaryConfigKey.equals(object.getString("key"))){
										UrlConstants.secondaryConfigValue = object.getString("value");
										SPUtils.setSharedStringData(getApplicationContext(), UrlConstants.secondaryConfigKey, object.getString("value"));

									}				
									else{
										// Any key not matched above is saved under its own name
										// with its raw value.
										SPUtils.setSharedStringData(getApplicationContext(), object.getString("key"), object.getString("value"));
									}
								}
								
								// Sent once, after every item is saved, so receivers read the new
								// values.
								Intent intent = new Intent();
								intent.setAction("reload.config.success");
					            LocalBroadcastManager.getInstance(
					            getAppContext()).sendBroadcast(intent);
							}
							// Saved in milliseconds whenever "configItems" is present, even when
							// the list is empty.
							SPUtils.setSharedlongData(
									getAppContext(), "configUpdateTime",
									System.currentTimeMillis());
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
		
}
