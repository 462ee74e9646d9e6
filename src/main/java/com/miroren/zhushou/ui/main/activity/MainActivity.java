/*
 * Hosts two tab fragments in one container and switches between them by showing one and hiding the
 * other. onCreate binds the views, adds the fragments or finds them again after recreation, starts
 * a WeChat login when the launching intent carries a unionid, and registers two local receivers. A
 * "reload.config.success" broadcast runs onConfigReloaded, which reloads server URLs from
 * preferences, builds the tabs and refetches user data when a token is stored. An "update"
 * broadcast, or checkAppUpdate on each resume, can show an update dialog. Login runs
 * handleWechatLogin, then loginWithEncryptedData, then loadUserData(1), storing the token and ids
 * in shared preferences along the way.
 */
package com.miroren.zhushou.ui.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b3.a_2;
import b3.b_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.miroren.zhushou.app.MyApplication;
import com.miroren.zhushou.bean.TabEntity;
import com.miroren.zhushou.constant.AppConfig;
import com.miroren.zhushou.constant.PrivacyPolicyHelper;
import com.miroren.zhushou.constant.UrlConstants;
import com.miroren.zhushou.sdk.AccountApi;
import com.miroren.zhushou.sdk.ApiCallback;
import com.miroren.zhushou.sdk.RequestCallback;
import com.miroren.zhushou.sdk.impl.AccountApiImpl;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.main.fragment.CareMainFragment;
import com.miroren.zhushou.ui.main.fragment.DiscoveryMainFragment;
import com.miroren.zhushou.ui.more.OnlineUpdateActivity;
import com.miroren.zhushou.utils.BrowserUtils;
import com.miroren.zhushou.utils.EncryptUtils;
import com.miroren.zhushou.utils.LoadingDialogUtils;
import com.miroren.zhushou.utils.ToastUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.daynightmodeutils.DayNightModeUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

import rx.functions.Action1;

import update.d_2;

public class MainActivity extends BaseActivity {
	/**
	 * Assigned by ButterKnife.bind in onCreate through MainActivity_ViewBinding, so it is null
	 * until then.
	 */
	@BindView(R.id.tab_layout)
	CommonTabLayout tabLayout;

    /**
     * Either created fresh or found by tag after recreation; switchFragment needs both to be
     * non-null.
     */
    private DiscoveryMainFragment discoveryFragment;
    private CareMainFragment careFragment;

    /**
     * Created in onCreate before super.onCreate and used by both the login request and the
     * user-data request.
     */
    protected AccountApi accountApi;

    /**
     * Parallel to the two icon arrays: initTabs reads index i from all three, so they must be the
     * same length. Index 0 matches the discovery fragment and index 1 the care fragment in
     * switchFragment.
     */
    private String[] tabTitles = {
            "工具","我"
    };
    //未选中icon
    private int[] tabNormalIcons = {
            R.mipmap.ic_find_normal,R.mipmap.ic_care_normal
    };
    //选中icon
    private int[] tabSelectedIcons = {
            R.mipmap.ic_find_selected,R.mipmap.ic_care_selected
    };

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
	/**
	 * Registered for the local action "reload.config.success" in registerReceivers and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver reloadConfigReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onConfigReloaded();
		}
	};
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs each time the window gains focus, so the policy dialog keeps coming back until the
		// "pravatepolicy" preference reads true.
		if(hasFocus){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
			boolean usePrivatePo = prefs.getBoolean("pravatepolicy", false);
			if(!usePrivatePo){
				PrivacyPolicyHelper.showPolicyDialog(prefs, this);
			}
		}
	}


	@Override
	public void initViews(){

	}

	@Override
	public int getLayoutId(){
		return R.layout.act_main;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtils.loge("onSaveInstanceState进来了1");
		if (tabLayout != null) {
			LogUtils.loge("onSaveInstanceState进来了2");
			// The key must match the one read in initFragments, which restores the selected tab
			// after recreation.
			outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
		}
	}
	private void initFragments(Bundle savedInstanceState) {

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		int currentTabPosition = 0;
		// After recreation the fragment manager has already restored the fragments, so they are
		// looked up by the tags used in add rather than added again, which would stack duplicates
		// in fl_body.
		if (savedInstanceState != null) {
			discoveryFragment = (DiscoveryMainFragment) getSupportFragmentManager().findFragmentByTag("discoveryMainFragment");
			careFragment = (CareMainFragment) getSupportFragmentManager().findFragmentByTag("careMainFragment");

			currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
		} else {

			careFragment = new CareMainFragment();
			transaction.add(R.id.fl_body, careFragment,"careMainFragment");

			discoveryFragment = new DiscoveryMainFragment();//发现
			transaction.add(R.id.fl_body, discoveryFragment,"discoveryMainFragment");
			// Discovery is added last and care is hidden, so tab 0 (discovery) is the visible one,
			// matching the default currentTabPosition of 0.
			transaction.hide(careFragment);
		}
		// A plain commit is fine here because this runs from onCreate, before any state has been
		// saved.
		transaction.commit();
		//切换Tab
		tabLayout.setCurrentTab(currentTabPosition);
	}
	private void initTabs() {
		// Cleared first because onConfigReloaded can run once per reload broadcast; without this
		// each reload would append another set of tabs.
		if(tabEntities.size()>0){
			tabEntities.clear();
		}
		// In this file initTabs is called only from onConfigReloaded, so tab titles and the select
		// listener exist only after that has run.
		for (int i = 0; i < tabTitles.length; i++) {
			tabEntities.add(new TabEntity(tabTitles[i], tabSelectedIcons[i], tabNormalIcons[i]));
		}
		tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position,null);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
	}

	/**
	 * Both receivers go through LocalBroadcastManager, so they hear only broadcasts sent through
	 * it, such as the "update" broadcast from OnlineUpdateActivity.parseVersionInfo.
	 */
	private void registerReceivers(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("reload.config.success");
		LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(reloadConfigReceiver, filter);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("update");
		LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(updateReceiver, filter1);
	}

	public static void launch(Activity activity){
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(com.jaydenxiao.common.R.anim.fade_in,com.jaydenxiao.common.R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		accountApi = AccountApiImpl.create(getApplicationContext());
		DayNightModeUtil.getInstance().init(this, R.attr.class);
		super.onCreate(savedInstanceState);

		// Must run before initFragments, which calls tabLayout.setCurrentTab.
		ButterKnife.bind(this);
		initFragments(savedInstanceState);
		tabLayout.measure(0, 0);
		rxManager.on("MENU_SHOW_HIDE", new Action1<Boolean>() {
			@Override
			public void call(Boolean isVisible) {
			}
		});
		// 检查是否微信登录
		Intent mIntent = getIntent();
		// A non-empty "unionid" extra is taken as a WeChat login result and triggers an immediate
		// login request.
		if(!TextUtils.isEmpty(mIntent.getStringExtra("unionid")))
		{
			handleWechatLogin(mIntent);
		}
		registerReceivers();
		d_2.i(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DayNightModeUtil.release();
		// Unregisters the same two receivers on the same LocalBroadcastManager instance used in
		// registerReceivers.
		LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(reloadConfigReceiver);
		LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(updateReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first goes to the video player; if it doesn't consume the key, the task is sent to
		// the background instead of the activity finishing, so the fragments stay alive.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// 视频处理中，就不退后台了。
			if (JCVideoPlayer.backPress()) {
				return true;
			}
			moveTaskToBack( false ); // 退后台
			return true; // 返回true
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		// 视频处理中，就不退出界面了。
		if(JCVideoPlayer.backPress())
		{
			return;
		}
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; checkAppUpdate keeps its own one-hour throttle.
		checkAppUpdate(this);
		try
		{
			long lastUpdateTime = SPUtils.getSharedlongData(MyApplication.getAppContext(),"configUpdateTime");
			long intu = (System.currentTimeMillis() - lastUpdateTime)/60000;
			String as = intu + "分钟";

			// Remote config is fetched at most once a minute. Example: last stored 10:00:00,
			// resume at 10:00:45 gives 45000 ms, so nothing happens; resume at 10:01:30 gives
			// 90000 ms, so the time is stored and a fetch starts. Storing the time before fetching
			// means a failed fetch still blocks retries for a minute.
			if((System.currentTimeMillis() - lastUpdateTime)>60000){
				SPUtils.setSharedlongData(MyApplication.getAppContext(),  "configUpdateTime", System.currentTimeMillis());
				MyApplication.getInstance().fetchRemoteConfig();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	@Override
	public void onConfigReloaded()
	{
		// The string "false" turns on the overrides, so debug builds keep their built-in URLs.
		// Each read passes the current value as the fallback, so a key that was never stored
		// leaves that URL unchanged.
		if("false".equals(AppConfig.debug))
		{
			//***设置服务接口地址************************************************************************
			UrlConstants.webServerUrl = SPUtils.getSharedStringData(getApplicationContext(),"webServerUrl",UrlConstants.webServerUrl);
			UrlConstants.serviceUrl = SPUtils.getSharedStringData(getApplicationContext(),"serviceUrl",UrlConstants.serviceUrl);
			UrlConstants.beiAnGovUrl = SPUtils.getSharedStringData(getApplicationContext(),"beiAnGovUrl",UrlConstants.beiAnGovUrl);
			UrlConstants.extraUrl = SPUtils.getSharedStringData(getApplicationContext(),UrlConstants.extraUrlKey,UrlConstants.extraUrl);
			UrlConstants.extraApiUrl = SPUtils.getSharedStringData(getApplicationContext(),UrlConstants.extraApiUrlKey,UrlConstants.extraApiUrl);
			UrlConstants.extraPageUrl = SPUtils.getSharedStringData(getApplicationContext(),UrlConstants.extraPageUrlKey,UrlConstants.extraPageUrl);
		}
		// init tabs
		initTabs();


		// With a stored access token, user data is refreshed through loadUserData(2), which stores
		// the data but sends no login broadcast.
		if (!TextUtils.isEmpty(SPUtils.getSharedStringData(getApplicationContext(), "accesstoken"))) {
			// 登录后查询用户详细信息
			loadUserData(2);
		}
	}

	private void switchFragment(int position,String tag) {
		LogUtils.logd("主页菜单position"+position);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Any position other than 0 or 1 builds an empty transaction that is never committed.
		// commitAllowingStateLoss avoids the IllegalStateException a plain commit throws if a tab
		// is tapped after state has been saved.
		switch (position) {
			case 0:
				transaction.show(discoveryFragment);
				transaction.hide(careFragment);
				transaction.commitAllowingStateLoss();
				break;
			case 1:
				transaction.show(careFragment);
				transaction.hide(discoveryFragment);
				transaction.commitAllowingStateLoss();
				break;
		}
	}

	/**
	 * Steps in order: a network check, the one-hour throttle, an expiry check (only when
	 * "checkupdate_auto" is on and "expiredVersion" is stored), then a comparison with the remote
	 * version. Any exception, such as a non-numeric expiredVersion or a missing JSON key, lands in
	 * the final catch and nothing is shown.
	 */
	public void checkAppUpdate(Context context) {
        try{
        	// 网络有效性判断
        	if(false == MyApplication.isNetworkAvailable(MainActivity.this)){
        		return;
        	}

        	// 防抖处理，避免短时间内重复检查更新
            long currentTime = System.currentTimeMillis();
            if(currentTime - lastUpdateCheckTime < updateCheckInterval) {
                return;
            }
            
        	String expiredVersionStr = SPUtils.getSharedStringData(getApplicationContext(),"expiredVersion");

        	// 先看当前软件是否已经过期了。
        	SharedPreferences prefs = MyApplication.getInstance().getPreferences();
            boolean isCheck = prefs.getBoolean("checkupdate_auto", true);
            if(isCheck  && !TextUtils.isEmpty(expiredVersionStr))
            {
            	int expiredVersion = Integer.parseInt(expiredVersionStr);
            	int curVersion = LoadingDialogUtils.getVersionCode();

				// Example: installed code 5 with expiredVersion 7 shows the blocking dialog and
				// returns. lastUpdateCheckTime is not updated, so the dialog comes back on every
				// resume while the app stays expired.
				if (curVersion < expiredVersion)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
					builder.setTitle(R.string.app_name);
					builder.setMessage("当前版本软件已经过期，不再维护。请更新到最新版本！");
					builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 检查新版本，并进行更新
							Intent intent = new Intent(context, OnlineUpdateActivity.class);
							context.startActivity(intent);
						}
					});

					builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.create().show();
					return;
				}
            }

			if(false == MyApplication.isNetworkAvailable(MainActivity.this))
			{
				return;
			}

			// 更新检查时间
			lastUpdateCheckTime = currentTime;

        	String versionStr = MyApplication.getVersionInfo();

			org.json.JSONObject versionObj = new org.json.JSONObject(versionStr);
			int newCode = versionObj.getInt("version");
			int oldCode = OnlineUpdateActivity.getAppVersionCode(getApplicationContext());
			// Example: remote "version" 12 against installed 10 shows the dialog; 10 or lower
			// shows nothing.
			if(newCode > oldCode) {
				String updateMsg = versionObj.getString("changelog");
                String apkUrl = versionObj.getString("installUrl");
				String versionType = versionObj.getString("versionUpdateType");
				showUpdateDialog("发现新版本",updateMsg,versionType,apkUrl);

			}
        }catch (Exception e1){
			e1.printStackTrace();
        }
    }

	/***
	 * 显示更新弹窗
	 * @param title
	 * @param updateContent
	 * @param versionUpdateType
	 * @param apkUrl
	 */
	private void showUpdateDialog(String title,String updateContent,String versionUpdateType,String apkUrl){
		try{
			// Type "3" shows a plain dialog whose OK button opens apkUrl in a browser. Any other
			// type goes through the builder chain below, where "1" and "2" pass 257 and 258 to M
			// and other values pass nothing. If anything throws, the catch opens apkUrl in the
			// browser instead.
			if("3".equals(versionUpdateType)){
				AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle(title);
				builder.setMessage(updateContent);
				builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						BrowserUtils.openUrl(MainActivity.this, apkUrl);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}else {
				b_2 uc = new b_2();
				uc.K(true);
				uc.O(false);
				uc.H(true);
				uc.T(true);
				uc.S(false);
				uc.P(R.drawable.logo);
				if("1".equals(versionUpdateType)) uc.M(257);
				else if("2".equals(versionUpdateType)) uc.M(258);
				a_2 uiConfig = new a_2();
				uiConfig.d0("PLENTIFUL");
				uiConfig.j0(R.drawable.logo);

				d_2.c().a(apkUrl).x(title)
						.w(updateContent)
						.t(uiConfig)
						.v(uc)
						.u();
			}
		}catch (Exception e){
			// 假如更新失败
			BrowserUtils.openUrl(MainActivity.this, apkUrl);

			e.printStackTrace();
		}

	}
	/***
	 * 加载用户信息，source为1时发送登录成功广播
	 */
	public void loadUserData(final int source){
		// Sends an empty request. On any non-null response, the "data" field is stored under
		// "loginUserDatas", whatever the code; a null response is ignored.
		JSONObject object=new JSONObject();
		accountApi.fetchUserData(context,object,new RequestCallback() {
			@Override
			public void onResult(int code, JSONObject object) {
				if (object!=null){
					try {
						String data=object.getString("data");
						SPUtils.setSharedStringData(getApplicationContext(),"loginUserDatas", data);
						if(source ==1){
							Intent intent = new Intent();
							intent.setAction("community.login.success");
							// Sent through the application context as an ordinary broadcast, not
							// through LocalBroadcastManager, so it reaches only receivers
							// registered on the context.
							getApplicationContext().sendBroadcast(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onStart() {

			}
		});
	}

	/**
	 * 微信登录
	 * @param mIntent
	 */

	protected void handleWechatLogin(Intent mIntent) {
		try {
			String wxUnionid = mIntent.getStringExtra("unionid");
			if(!TextUtils.isEmpty(wxUnionid))
			{
				org.json.JSONObject obj = new org.json.JSONObject();
				// Nickname and headimgurl are added only when non-empty. Sex and age are always
				// put, but org.json drops a key whose value is null, so a missing extra leaves
				// that key out.
				obj.put("wxunionid",wxUnionid);
				obj.put("source","wxsession");
				obj.put("source_uid", mIntent.getStringExtra("openid"));
				// 用户信息部分:
				org.json.JSONObject userInfo = new org.json.JSONObject();
				if(!TextUtils.isEmpty(mIntent.getStringExtra("nickname")))
				{
					userInfo.put("name",mIntent.getStringExtra("nickname"));
				}
				if(!TextUtils.isEmpty(mIntent.getStringExtra("headimgurl")))
				{
					userInfo.put("icon_url",mIntent.getStringExtra("headimgurl"));
				}
				userInfo.put("gender",mIntent.getStringExtra("sex"));
				userInfo.put("age",mIntent.getStringExtra("age"));
				obj.put("user_info", userInfo);
				obj.put("time_stamp",System.currentTimeMillis());

				// The whole JSON payload, timestamp included, is encrypted into one string that
				// becomes the only login parameter.
				loginWithEncryptedData(EncryptUtils.encrypt(obj.toString()));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void loginWithEncryptedData(String paramsjson){
		try {

			JSONObject object = new JSONObject();
			// Any line breaks in the encrypted text are removed before it is placed in the request
			// body.
			object.put("encrypted_data", paramsjson.replace("\n", ""));
			accountApi.login(getApplicationContext(), object, new ApiCallback() {
				@Override
				public void onStart() {
					LoadingDialogUtils.show(MainActivity.this,
							getString(R.string.ssdk_instapaper_logining),
							"请稍候。。。");
				}

				@Override
				public void onSuccess(int code, JSONObject responseObj) {
					try {
						LoadingDialogUtils.dismiss();
						// An absent err_code counts as success. A present err_code that is null or
						// anything other than 200 counts as failure: the server message is shown
						// and isLogin is set to false.
						if (responseObj.containsKey("err_code") &&
								!Integer.valueOf(200).equals(responseObj.getInteger("err_code"))) {
							String message = responseObj.getString("err_msg");
							ToastUtils.show(MainActivity.this, message);
							SPUtils.setSharedBooleanData(getApplicationContext(), "isLogin", false);
						} else {
							SPUtils.setSharedBooleanData(getApplicationContext(), "isLogin", true);
							SPUtils.setSharedStringData(getApplicationContext(), "loginUserInfo", responseObj.toString());// 完整登录信息

							String accesstoken = responseObj.getString("access_token");
							SPUtils.setSharedStringData(getApplicationContext(), "accesstoken", accesstoken);

							// The same id is stored under both "userId" and "loginUserId".
							String userId = responseObj.getString("id");
							SPUtils.setSharedStringData(getApplicationContext(), "userId", userId);
							SPUtils.setSharedStringData(getApplicationContext(), "loginUserId", userId);
							// Source 1 makes loadUserData send the "community.login.success"
							// broadcast once the user data is stored.
							loadUserData(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}
	// 广播接收，升级提示
	private BroadcastReceiver updateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			System.out.println("MainActivity-主页弹窗提示更新新版本!");
			// 弹窗提示
			try
			{
				String updateTitle = intent.getStringExtra("updateTitle");
				String updateContent = intent.getStringExtra("updateContent");
				String versionUpdateType = intent.getStringExtra("versionUpdateType");
				String apkUrl = intent.getStringExtra("apkUrl");
				showUpdateDialog(updateTitle,updateContent,versionUpdateType,apkUrl);
			}catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	};
	/**
	 * Kept per instance and starting at 0, so the first check after the activity is created always
	 * passes the throttle.
	 */
	private long lastUpdateCheckTime = 0;
    /**
     * 3600000 ms = 60 × 60 × 1000, one hour.
     */
    private final long updateCheckInterval = 3600000; // 1小时内不重复检查
}
