/*
 * Prepares the community SDK and handles a few account actions around it. initCommunityCofig sets
 * the theme from the skin setting, registers GaolatLoginImpl as the login provider and
 * NullPushImpl as the push provider, and fixes bitmap limits and the server URL in the static
 * Constants. Only after that does it call initSDK and the prediction setting. logoutCommunity and
 * processLoginFail act on the account: the first broadcasts a logout once the SDK finishes, and
 * the second, for certain login error codes, opens SettingActivity with the current coin-system
 * user.
 */
package com.miroren.zhushou.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.miroren.coinsystem.CoinSystem;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.util.GaolatUtil;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.lottery.util.UtilTools;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.push.NullPushImpl;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.common.ui.activities.SettingActivity;
import com.umeng.common.ui.util.BroadcastUtils;

public class CommunityUtil {
	public static final int NORMAL_VERSION = 0;
	public static final String NORMAL_SETTING = "";
	private static String getTag(){
		return CommunityUtil.class.getName();
	}
	
	/**
	 * The logout broadcast is sent from onComplete whatever stCode is, so listeners refresh even
	 * when the SDK reports a non-success code.
	 */
	public static void logoutCommunity(final Context context){
		CommunitySDKImpl.getInstance().logout(context, new LoginListener(){
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int stCode, CommUser userInfo) {
				BroadcastUtils.sendUserLogoutBroadcast(context);
			}
		});
	}

	
	 /**
     * 得到CommunitySDK对象
     */
	public static CommunitySDK getCommSDK(Context context){
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(context);
		return mCommSDK;
	}
	
	public static void initTheme(final Context pContext){
		boolean isNormalTheme = new SkinSettingManager(pContext).isNormalTheme();
		// A normal skin maps to the SDK's default theme name and any other skin to "NightTheme".
		Constants.theme = isNormalTheme ? "UmengDefault" : "NightTheme";
	}
	
	public static void initCommunityCofig(Context context){
		// Any exception stops the remaining steps and is only printed, so a failure here skips
		// initSDK and the prediction setting.
		try {
			initTheme(context); // 初始化主题
			useCustomLogin(); // 使用自己的登录
			useMyPushComponent(); // 自定义你的消息推送组件
	
			Constants.BITMAP_BYTES_LIMIT = 1024f;
			
			Constants.BITMAP_WIDTH = 2048;
        	Constants.BITMAP_HEIGHT = 1536;
        
			String url = LotteryConstant.getBaseLundaoUrl();
			// During isOnKaiJiangTime the busy URL replaces the base URL, but only when it is
			// non-empty; otherwise the base URL stays.
			if (GaolatUtil.isOnKaiJiangTime()) {
				String url_busy = LotteryConstant.getBaseLundaoBusyUrl();
				if (!UtilTools.isNullString(url_busy)) {
					url = url_busy;
				}

			}
			
			if (UtilTools.isNullString(url)
					|| (!url.startsWith("http://") && !url.startsWith("https://"))) {
				Constants.OUT_SIDE_SERVER_URL = ""; // 外网地址
			} else {
				if (!url.endsWith("/")) {
					url = url + "/";
				}
				Constants.OUT_SIDE_SERVER_URL = url; // 外网地址
			}
			
			CommunitySDK mCommSDK = CommunityFactory.getCommSDK(context);
			mCommSDK.initSDK(context); // 初始化sdk
			com.galtarex.util.CommunityUtil.initPredictionSetting(context, mCommSDK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected static void useCustomLogin(){
		LoginSDKManager.getInstance().addAndUse(new GaolatLoginImpl());
	}
	
	protected static void useMyPushComponent(){
		// The push implementation is registered under its simple class name, and that same key is
		// used to select it.
		String pushClz = NullPushImpl.class.getSimpleName();
		PushSDKManager.getInstance().addImpl(pushClz, new NullPushImpl());
		PushSDKManager.getInstance().useThis(pushClz);
	}
	
	public static void processLoginFail(Activity activity, LoginResponse response){
		// Only error codes 10012, 10013 and 10016 lead to the settings screen; other codes, or a
		// missing coin-system user, do nothing.
		if(response.errCode == 10012 || response.errCode == 10013 || response.errCode == 10016)
		{
			if(CoinSystem.getUser() != null){
				// The community user id is the coin-system user id as a string, and its name is
				// the raw username.
				CommUser loginedUser = new CommUser(String.valueOf(CoinSystem.getUser().getId()));
				loginedUser.name = CoinSystem.getUser().getUsername();
				com.miroren.zhushou.ui.community.CommunityUtil.editUserInfoSetting(activity, loginedUser, true);
			}
		}
	}

	public static void editUserInfoSetting(Activity activity, CommUser loginedUser, boolean register_username_invalid){
		// SettingActivity receives the calling activity's class, the user, fromgaolat=true and
		// firstsetting=false as extras.
		Intent setting = new Intent(activity, SettingActivity.class);
		setting.putExtra("type_class", activity.getClass());
		setting.putExtra("user_setting", "user_setting");	
		setting.putExtra("user", loginedUser);
		setting.putExtra("fromgaolat", true);
		setting.putExtra("firstsetting", false);
		activity.startActivity(setting);
	}

}
