/*
 * Reads online configuration values to decide where ads appear, which ad network and placement
 * fill them, and whether to warn about an expired version or announce an update. initAnalyAndAd
 * runs the version and update check first, then loads the list-ad flag and the numbered ad
 * switches into static state. showAdBannerToAdLayoutView consults that state and initializes it
 * lazily if needed. Banner, list and splash settings are chosen by a random 0–99 draw against
 * start/end ranges, then dispatched on "platform" to a GDT unified banner or native express
 * loader. ShowADToListView places two ad rows in a list and shifts data positions around them.
 */
package com.miroren.lottery.constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.more.OnlineUpdateActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.utils.ResFinder;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member except the nested ShowADToListView's instance fields is static, so the switches and
 * flags below are shared by the whole process.
 */
public class Adconstant {
    public static final String EXPIREDVERSION = "expiredVersion";// 判断低版本字段
    public static final String TOOLBOARDSOUMAURL = "soumaUrl";// 搜码链接
	public static final String TOOLBOARJDMCURL = "toolboardJdmcUrl";// 精灵秒查
	public static final String TOOLBOARDSTATISTICURL = "toolboardStatisticUrl";// 统计

	/**
	 * Separator for the AD_NO_CONTROL value: "3#9#15" splits into 3, 9 and 15, and each turns on
	 * that slot of SHOW_AD_AT_NO_SWITCH.
	 */
	private final static String SPLIT = "#";
	public static final String SHOWCOLUMNIST = "showcolumnist";// 是否显示专家
	public static final String SHOWFORUMNAV = "showForumNav";// 是否显示论坛
	public static final String GAOLAT_BACK_URL = "gaolat_back_url";
	public static final String GAOLAT_CACHE_manualSLB = "cache_manualSLB";
	public static final String GAOLAT_LUNDAO_BACK_URL = "lundao_back_url";
	public static final String GAOLAT_LUNDAO_manualSLB = "lundao_manualSLB";
	public static final String GAOLAT_LUNDAO_BUSY_manualSLB = "lundao_busy_manualSLB";
	public static final String GAOLAT_LAW_AGREEMENT = "lawagreement"; // 服务协议
	public static final String GAOLAT_LOGIN_manualSLB = "login_manualSLB";
	public static final String SHOWFORLIVECOUNTTIME = "showForliveCountTimeNew";// 是否显示免费的直播时长

	public static final String DISC_SHOW_URLS = "disc_show_urls";
	public static final String MANUALSLB = "manualSLB";
	public static final String DISC_LIVELOTTERY_ADRESS = "liveAdress";// 关于直播
	public static final String FORUMNAVCONTENT = "forumNavContent";

	public static final String MLAST_CHECK_APP_UPDATE_TIME = "mLastCheckAppUpdateTime";
	private static final long mCheckAppUpdate_interval = 3600 * 1000;// 一个小时

	/**
	 * 是否在列表中显示广告
	 */
	private static boolean isShowAdInListview = false;
	private static final String SHOW_AD_INLISTVIEW = "showAdInListView";
	public static boolean isShowAdMini = true;
	public static final String TIGHT_SHOW_AD="tight_showAd";
	public static boolean isTightShowDream=false;//当行为紧密的时候是否显示广告
	public static final String JSON_OBJECT_KEY_EXTRA_BAIDUCONTENT = "baiducontent";

	/**
	 * 广告位开关，由在线配置动态获取
	 */
	public static final String AD_NO_CONTROL = "ad_no_control";
	/**
	 * Indexed by the Ad_NO_ constants, which run from 0 to 25 and so fit the 50 slots. Entries
	 * start false and initAnalyAndAd only ever sets them to true, so a slot once turned on stays
	 * on for the life of the process.
	 */
	public static boolean[] SHOW_AD_AT_NO_SWITCH = new boolean[50];
	/**
	 * The slot numbers are not in source order but all differ, and no other constant shares
	 * AD_NO_NULL's 0.
	 */
	public static final int AD_NO_NULL=0;
	public static final int Ad_NO_ThreePositionChoseNumberMain = 15;
	public static final int Ad_NO_NDigitShow = 16;
	public static final int  Ad_NO_GenNumbersSimple = 17;
	public static final int  Ad_NO_TuyaActivity = 18;
	public static final int  Ad_NO_DrawAndSearch = 19;
	public static final int Ad_NO_TuguiAutoGen=20;
	public static final int Ad_NO_TuguiAutoTarget=21;
	public static final int Ad_NO_Navigation=22;
	public static final int Ad_NO_ImbroadcastLottery=23;
	public static final int Ad_NO_Live_Lottery=24;
	public static final int Ad_NO_dreamlist_forNumbers=25;
	public static final int Ad_NO_ShakeQuiQian = 2;
	public static final int Ad_NO_GaolatWebView = 1;
	public static final int Ad_NO_ShakeFireworks = 3;
	public static final int Ad_NO_TwoPositionChoseNumberMain =14;
	public static final int Ad_NO_QiuqianResult = 4;
	public static final int Ad_NO_CaishenMain = 5;
	public static final int Ad_NO_ShakeActivity = 6;
	public static final int  Ad_NO_RubbleActivity = 7;
	public static final int Ad_NO_EggActivity = 8;
	public static final int  Ad_NO_DreamActivity = 9;
	public static final int Ad_NO_searchresult = 10;
	public static final int Ad_NO_PaperLotteryMSGContent = 11;
	public static final int  Ad_NO_ImitateLotteryContentDetail = 12;
	public static final int Ad_NO_ADGenNumMain=13;
	/**
	 * baidu+id
	 */
	public static final String BaiduMobAd_APP_ID = "BaiduMobAd_APP_ID";
	public static final String BaiduMobAd_APP_ID_Default = "YOUR_BAIDU_APP_ID";
	public static final String bannber_ad_id = "bannber_ad_id";
	public static final String bannber_ad_id_Default = "YOUR_BAIDU_BANNER_AD_ID";
	public static final String splash_ad_id = "splash_ad_id";
	public static final String wall_ad_id = "wall_ad_id";
	public static final String  SlashCanClick = "slashcanclick";
	public static final String  SplashSetting = "splashsetting";
	public static final String  SplashTime = "splashtime";
	public static final String  SplashBaiduBack = "splashBaiduBack";
	public static final String  ListAdSetting = "listadsetting2";//列表广告的整体参数
	public static final String  SplashGdtBack = "splashGdtBack";
	
	public static final String  BannerSetting = "bannersetting2";
	public static final String Updatesetting="updatesetting";
	public static String ActionBarKandian="actionbarkandian";
	/**
	 * 判断数据是否已经初始化。
	 */
	public static boolean hasInitializeAdConfig = false;
	
	/**
	 * 是否在对应的位置显示广告
	 * 
	 * @return
	 */
	public static boolean isShowAdInListview() {
		// isShowAd returns true unconditionally, so this result equals the flag loaded by
		// initAnalyAndAd.
		if(!Adconstant.isShowAd()){
			return false;
		}
		return isShowAdInListview;
	}
	
	public static boolean isShowAd() {
		return true;
	}

	/**
	 * Empty text or "no" gives false. Text that fails to parse, including the default "false" used
	 * when the key is absent, or JSON without allenable, leaves the result true.
	 */
	public static boolean isUpdateFromSetting(Context pContext){
		String jsonObject = OnlineConfig.instance().getConfigparams(Updatesetting, "false");
		if (TextUtils.isEmpty(jsonObject) || "no".equals(jsonObject)) {
			return false;
		}
		boolean isallenable=true;
		try {
			JSONObject json = new JSONObject(jsonObject);
			isallenable=json.getBoolean("allenable");
		} catch (Exception e) {
		}
		return isallenable;
	}

	public static boolean isUpdateConfig = false;
	/**
	 * 初始化U盟检测配置和广告位开关
	 * 
	 * @param pContext
	 */
	public static void initAnalyAndAd(Activity pContext) {
		// The version check runs first and may show a dialog on pContext. If the outer try fails,
		// hasInitializeAdConfig stays false, so showAdBannerToAdLayoutView calls this again on its
		// next call.
		try {
			//先检测版本号
			checkTheVersionIsExpired(pContext);				
			MobclickAgent.setDebugMode(false);
			String isShowAdInListviewStr = OnlineConfig.instance().getConfigparams(SHOW_AD_INLISTVIEW, "false");
			// Boolean.valueOf yields true only for "true" in any letter case; any other non-empty
			// text sets the flag false.
			if (!UtilTools.isNullString(isShowAdInListviewStr)) {
				isShowAdInListview = Boolean.valueOf(isShowAdInListviewStr);
			}
			// 初始化控制开关
			String ad_noStr = OnlineConfig.instance().getConfigparams(AD_NO_CONTROL, "");
			// Each part has its own try, so "1#x#9" skips only "x". The default "" yields one
			// empty part that fails to parse, so no slot turns on. Numbers of 50 or more are
			// ignored, and negative numbers throw inside the inner try and are skipped.
			String[] ad_noStrArray = ad_noStr.split(SPLIT);
			for (int i = 0; i < ad_noStrArray.length; i++) {
				String temString = ad_noStrArray[i];
				try {
					int ad_no = Integer.valueOf(temString);
					if (ad_no < SHOW_AD_AT_NO_SWITCH.length) {
						SHOW_AD_AT_NO_SWITCH[ad_no] = true;
					}	
				} catch (Exception e) {
				}
			}
			hasInitializeAdConfig = true;
		} catch (Exception e) {
		}
	}

	/**
	 * 获取百度的appid，如果没有设置好，就返回自己配置的
	 * @param pContext
	 * @return
	 */
	public static String getBaiduAPPID(Context pContext) {
		// Falls back to the default id both when the key is missing and when
		// UtilTools.isNullString rejects the stored value.
		String banner_ad_id = OnlineConfig.instance().getConfigparams(BaiduMobAd_APP_ID, BaiduMobAd_APP_ID_Default);
		if (UtilTools.isNullString(banner_ad_id)) {
			banner_ad_id = BaiduMobAd_APP_ID_Default;
		}
		return banner_ad_id;
	}
	
	public static String getBaiduBannerAdId(Context pContext) {
		String banner_ad_id = OnlineConfig.instance().getConfigparams(bannber_ad_id, bannber_ad_id_Default);
		if (UtilTools.isNullString(banner_ad_id)) {
			banner_ad_id = bannber_ad_id_Default;
		}
		return banner_ad_id;
	}

	/**
	 * 检测当前版本是否荒废不维护了
	 * 
	 * @param context 界面的上下文。
	 */
	public static void checkTheVersionIsExpired(Context context) {
		// Parsed before the try, so a non-numeric stored timestamp throws NumberFormatException
		// out of this method; initAnalyAndAd's outer catch absorbs it.
		Long mLast_check_app_update_time = Long.parseLong(OnlineConfig.instance().getConfigparams(MLAST_CHECK_APP_UPDATE_TIME, "0"));
		try {
			long current_time = System.currentTimeMillis();
			// 如果和上次请求在一个小时之内，将不再检测。
			if ((current_time - mLast_check_app_update_time) < mCheckAppUpdate_interval) {
				return;
			}

			// Both the expired prompt and the update broadcast are gated on isUpdateFromSetting
			// returning true.
			boolean isUpdate=isUpdateFromSetting(ResFinder.getApplicationContext());
			if(!isUpdate){
				return;
			}

			String expriredVersionStr = OnlineConfig.instance().getConfigparams(EXPIREDVERSION, "0");
			// With the default "0", no installed version code above 0 counts as expired. With
			// expiredVersion 120, version 118 or 120 shows the dialog and 121 does not.
			int expriredVersion = Integer.valueOf(expriredVersionStr);
			int currentVersion = LotteryUtil.getAppVersion();
			if (currentVersion <= expriredVersion) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle(R.string.app_name);
				String value ="当前版本软件已经过期，不再维护。请更新到最新版本！";
				builder.setMessage(value);
				// OK starts OnlineUpdateActivity from the same context that hosts the dialog, then
				// dismisses it.
				builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intenttemp = new Intent(context, OnlineUpdateActivity.class);
						context.startActivity(intenttemp);
						dialog.dismiss();
					}
				});

				builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				// Returns before the check time is stored. Once an hour has passed since the last
				// recorded check, every later call shows this dialog again.
				return;
			}

			//记录本次检测时间
			OnlineConfig.instance().setConfigparams(MLAST_CHECK_APP_UPDATE_TIME, "" + current_time);
			// The check time has just been stored, so the hourly throttle applies even if this
			// JSON is invalid or offers no newer version.
			String showupdate = OnlineConfig.instance().getConfigparams(Updatesetting, "false");
			int version;
			String versionShort, changelog, url;
			String versionUpdateType=null;
			JSONObject json;
			try{
				// version, versionShort, changelog and installUrl are required; a missing field or
				// unparsable text ends the check with no broadcast. versionUpdateType is optional
				// and stays null when absent.
				json= new JSONObject(showupdate);
				version =  json.getInt("version");
				versionShort = json.getString("versionShort");
				//如果服务器版本不高于当前版本，则返回
				int oldversion=OnlineUpdateActivity.getAppVersionCode(context);
				// Example: a server version of 130 against an installed 130 returns quietly; only
				// a strictly greater code continues.
				if (version <= oldversion) {
					return;
				}
				changelog = json.getString("changelog");
				url = json.getString("installUrl");
				if(json.has("versionUpdateType")){
					versionUpdateType = json.getString("versionUpdateType");
				}
			}catch (Exception exception){
				exception.printStackTrace();
				return;
			}

			try{
				// An otherUrl entry gives one device manufacturer its own url and updateType. The
				// first entry whose manufacturer equals the upper-cased Build.MANUFACTURER wins,
				// so names must be written in upper case to match. Errors here are only logged,
				// and any values already read are kept.
				if(json.has("otherUrl")){
					JSONArray other_urls = json.getJSONArray("otherUrl");
					String systemName=Build.MANUFACTURER;
					systemName=systemName.toUpperCase();

					for(int i=0;i<other_urls.length();i++){
						JSONObject oneJson = other_urls.getJSONObject(i);
						String manuFacturer=oneJson.getString("manufacturer");
						if(manuFacturer.equals(systemName)){
							url = oneJson.getString("url");
							if(oneJson.has("updateType")){
								versionUpdateType = oneJson.getString("updateType");
							}
							break;
						}
					}
				}
			}catch (Exception exception){
				exception.printStackTrace();
			}

			// Sent with action "update" through LocalBroadcastManager on the application context,
			// so only receivers registered with it in this process get it. This method shows no UI
			// for a newer version.
			Intent updateResult=new Intent();
			updateResult.putExtra("updateTitle", "发现新版本");
			updateResult.putExtra("updateContent", changelog);
			updateResult.putExtra("versionUpdateType", versionUpdateType);
			updateResult.putExtra("apkUrl", url);
			updateResult.putExtra("apkVersion", version);
			updateResult.putExtra("apkVersionShort", versionShort);
			updateResult.setAction("update");
			LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(updateResult);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showAdBannerToAdLayoutView(Activity pActivity ,LinearLayout pAdLayout, int pAdno) {
		if(pAdLayout==null)return;
		// Lazy initialization also runs the version check, so the first banner request in a
		// process may show the expired dialog on pActivity.
		if(!hasInitializeAdConfig){
			initAnalyAndAd(pActivity);
		}
		// pAdno indexes the 50-slot array outside any try, so a value of 50 or more throws
		// ArrayIndexOutOfBoundsException. A slot left false shows nothing.
		if(isShowAd()&&SHOW_AD_AT_NO_SWITCH[pAdno]){
		// A fresh random draw happens on every call, so repeated calls for the same slot can pick
		// different networks or placements.
		JSONObject json=Adconstant.getBannerSetting(pActivity);
		if(json!=null){
			try {
				String platform=json.getString("platform");
				switch (platform) {
					case "baidu":
                        String adplace=   json.getString("placeid");
                        String appid=json.getString("appid") ;
                        String placeid=json.getString("placeid");
                        showAdBannerToAdLayoutViewFromBaidu(pActivity, pAdLayout, placeid, appid);
                        break;

                    // Only the exact string "true" in banner selects the unified banner; any other
                    // value selects the native express ad. A missing appid, placeid or banner key
                    // throws JSONException, and the catch below leaves the layout untouched.
                    case "gdt":
                        String appidgdt=json.getString("appid");//获取appid
                        String placeidgdt=json.getString("placeid");
                        String isbanner=json.getString("banner");
                        if("true".equals(isbanner)) {
                            //广点通2.0广告
                            showGdtBanner2_0Ad(pActivity, (ViewGroup)pAdLayout, placeidgdt, appidgdt);
                        }else{
                            //广点通原生广告
                            showGdtNativeAd(pActivity, pAdLayout, placeidgdt, appidgdt);
                        }
                        break;
					default:
						break;
				}
			} catch (Exception e) {
			}			
		}	
	}
	}

	/**
	 * The listener only logs events. Nothing here removes the banner view once added, and appid is
	 * not handed to the banner view.
	 */
	private static void showGdtBanner2_0Ad(Activity pActivity, ViewGroup pAdLayout, String placeid, String appid) {
        if( UtilTools.isNullString(appid)) {
        }
        if( UtilTools.isNullString(placeid))//placeid为空时使用默认值
            placeid = "YOUR_GDT_BANNER_PLACEMENT_ID";
        UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i("UnifiedBannerView", "onNoAD");
            }

            @Override
            public void onADReceive() {
                Log.i("UnifiedBannerView", "onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.i("UnifiedBannerView", "onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.i("UnifiedBannerView", "onADClosed");
            }

            @Override
            public void onADClicked() {
                Log.i("UnifiedBannerView", "onADClicked ");
            }

            @Override
            public void onADLeftApplication() {
                Log.i("UnifiedBannerView", "onADLeftApplication");
            }
        };
        UnifiedBannerView bv = new UnifiedBannerView(pActivity, placeid, adListener);
        //横幅广告将被添加到该容器中
        pAdLayout.addView(bv);//添加广告
        //发起广告请求，收到广告数据后会展示数据
        bv.loadAD();
    }

	/**
	 * 获取Unified banner宽高
	 *
	 * @param pcontext
	 * @return
	 */
	private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity pcontext) {
		// Width is the full display width in pixels; height is that width divided by 6.4 and
		// rounded. For example, 1080 px wide gives Math.round(168.75) = 169 px tall.
		Point screenSize = new Point();
		pcontext.getWindowManager().getDefaultDisplay().getSize(screenSize);
		return new FrameLayout.LayoutParams(screenSize.x,
				Math.round(screenSize.x / 6.4f));
	}

	/**
	 * Requests one ad at full width and automatic height. The loaded view is added in onADLoaded,
	 * not here, and any exception while building the request is swallowed.
	 */
	private static void showGdtNativeAd(Activity pActivity, ViewGroup pAdLayout, String placeid, String appid) {
		try {
			if( UtilTools.isNullString(appid)) {
			}
			if( UtilTools.isNullString(placeid))//placeid为空时使用默认值
				placeid = "YOUR_GDT_NATIVE_PLACEMENT_ID";

			NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
				@Override
				public void onNoAD(AdError adError) {
					Log.i("NativeExpressAD", String.format("onNoAD, error code: %d, error msg: %s",
							adError.getErrorCode(), adError.getErrorMsg()));
				}

				@Override
				public void onADLoaded(List<NativeExpressADView> list) {
					// The container is made visible again because onADClosed hides it. Old
					// children are cleared so a reload replaces the ad instead of stacking it.
					// Only the first view is used, matching the single ad asked for by loadAD(1).
					if (pAdLayout.getVisibility()!=View.VISIBLE){
						pAdLayout.setVisibility(View.VISIBLE);
					}
					if(pAdLayout.getChildCount()>0){
						pAdLayout.removeAllViews();
					}
					NativeExpressADView nativeExpressADView=list.get(0);
					pAdLayout.addView(nativeExpressADView);
					nativeExpressADView.render();
				}

				@Override
				public void onRenderFail(NativeExpressADView adView) {
					Log.i("NativeExpressAD", "onRenderFail");
				}

				@Override
				public void onRenderSuccess(NativeExpressADView adView) {
					Log.i("NativeExpressAD", "onRenderSuccess");
				}

				@Override
				public void onADExposure(NativeExpressADView adView) {
					Log.i("NativeExpressAD", "onADExposure");
				}

				@Override
				public void onADClicked(NativeExpressADView adView) {
					Log.i("NativeExpressAD", "onADClicked");
				}

				@Override
				public void onADClosed(NativeExpressADView nativeExpressADView) {
					// Emptying the group also lets addAdViewToListView see zero children and
					// request a new ad the next time it is called for that position.
					if(pAdLayout!=null&&pAdLayout.getChildCount()>0){
					 	pAdLayout.removeAllViews();
						pAdLayout.setVisibility(View.GONE);
					}
				}
				@Override
				public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
				}
				};

			NativeExpressAD ad = new NativeExpressAD(pActivity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), placeid, adListener);
			ad.loadAD(1);
		} catch (Exception pE) {
		}
	}

	/**
	 * With adStart 1 and adLength 5, list positions 1 and 6 are the two ad rows, and data
	 * positions are shifted back around them. Each instance keeps its own adViews record of which
	 * slots were filled.
	 */
	public static class ShowADToListView {
		private int adsize = 2;
		private int adLength = 5;
		private int adStart = 1;
		public NativeExpressADView nativeExpressADView;

		/**
		 * Returns adsize, the number of ad rows, which is 2.
		 */
		public int getAdCountToListView() {
			return adsize;
		}

		/**
		 * Adds 0.5 before truncating to round to nearest. For example, 7 dp at density 1.5 gives
		 * 10.5 + 0.5 = 11 px.
		 */
		private int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			return (int) (dpValue * scale + 0.5f);
		}

		/**
		 * One entry per ad slot, indexed by position / 6. Each entry holds the group that received
		 * an ad, so that slot is not reloaded.
		 */
		View[] adViews=new View[2];

		public void addAdViewToListView(Activity pActivity ,ViewGroup adViewGroup,int position) {
			// Position 1 gives slot 0 and position 6 gives slot 1. Positions of 12 and up give
			// slot 2 or more and throw ArrayIndexOutOfBoundsException.
			int index=position/(adLength+adStart);
			// Loads when the slot was never filled or its group has been emptied, as onADClosed
			// does. A group that still has children keeps its current ad.
			if(adViews[index]==null||adViewGroup.getChildCount()==0){
				addAdView(pActivity,adViewGroup);
				adViews[index]=adViewGroup;
			}
		}

		private void addAdView(Activity pActivity,ViewGroup pAdLayout) {
			// The list setting is drawn afresh on each call, so it can differ from the banner
			// choice and between the two slots.
			JSONObject json = Adconstant.getlistAdSetting(pActivity);
			if(json!=null){
				try {
					String platform=json.getString("platform");
					switch (platform) {
						case "baidu":
	                        String adplace=   json.getString("placeid");

	                        String appid=json.getString("appid") ;
	                        String placeid=json.getString("placeid");
	                        showAdBannerToAdLayoutViewFromBaidu(pActivity, pAdLayout, placeid, appid);
                            break;
                    case "gdt":
                        String appidgdt = json.getString("appid");//获取appid
                        String placeidgdt = json.getString("placeid");
                        String isbanner = json.getString("banner");
                        if ("true".equals(isbanner)) {
                            //广点通2.0广告
                            showGdtBanner2_0Ad(pActivity, pAdLayout, placeidgdt, appidgdt);
                        } else {
                            //广点通原生广告
                            showGdtNativeAd(pActivity, pAdLayout, placeidgdt, appidgdt);
                        }
                        break;
					default:
						break;
				}
			} catch (Exception e) {
			}			
		}	
		}

		/**
		 * Ad rows are position 1, position 6, and, when the last index is below 6, the last
		 * position; a last index of 1 makes every position an ad. For example, last index 3 makes
		 * positions 1 and 3 ads, and last index 10 makes positions 1 and 6 ads.
		 */
		public boolean isAdIndex(int pPosition, int pListViewLastIndex) {
			if(pListViewLastIndex==adsize-1){
				return true;
			}else if(pPosition==adStart){
				return true;
			}else if(pPosition==adStart+adLength){
				return true;
			}else if (pListViewLastIndex<adStart+adLength&&pPosition==pListViewLastIndex) {
				return true;
			}
			return false;
		}

		/**
		 * Subtracts the ad rows that come before the position. 0 stays 0, 1 to 5 drop by one, and
		 * 6 and up drop by two, so 3 becomes 2 and 8 becomes 6.
		 */
		public int adjustPositoin(int position) {
			if(position<adStart){
				return position;
			}else if(position<adStart+adLength){
				return position-1;
			}
			return position-2;
		}
	}

	private static void showAdBannerToAdLayoutViewFromBaidu(Activity pActivity, ViewGroup pAdLayout, String pPlaceId, String Appid) {
	}

	/**
	 * Weighted pick: draws 0–99 and returns the first entry whose inclusive start..end range holds
	 * it. Entries {0..69} and {70..99} win about 70% and 30% of the time. A draw in a gap, an
	 * empty config or bad JSON returns null. The array sits under the same splashsetting key
	 * inside the value.
	 */
	public static JSONObject getSplashSetting(Context pContext) {
		String splashsetting = OnlineConfig.instance().getConfigparams(SplashSetting, "");
		try {
			JSONObject jsonObject = new JSONObject(splashsetting);
			Random random = new Random();
			int targetnumber = random.nextInt(100);
			JSONArray jsonArray = jsonObject.getJSONArray(SplashSetting);
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				if (targetnumber >= json.getInt("start") && targetnumber <= json.getInt("end")) {
					return json;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Same draw as getSplashSetting, but the array key is "bannersetting" inside the
	 * "bannersetting2" value, and parse errors are not logged.
	 */
	public static JSONObject getBannerSetting(Context pContext) {
		String splashsetting = OnlineConfig.instance().getConfigparams(BannerSetting, "");
		try {
			JSONObject jsonObject = new JSONObject(splashsetting);
			Random random = new Random();
			int targetnumber = random.nextInt(100);
			JSONArray jsonArray = jsonObject.getJSONArray("bannersetting");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				if (targetnumber >= json.getInt("start") && targetnumber <= json.getInt("end")) {
					return json;
				}
			}
		} catch (Exception e) {
		}
		return null;		
	}

	/**
	 * Same draw over the "listadsetting" array stored in the "listadsetting2" value; null means no
	 * list ad is added.
	 */
	public static JSONObject getlistAdSetting(Context pContext) {
		String splashsetting = OnlineConfig.instance().getConfigparams(ListAdSetting, "");
		try {
			JSONObject jsonObject = new JSONObject(splashsetting);
			Random random = new Random();
			int targetnumber = random.nextInt(100);
			JSONArray jsonArray = jsonObject.getJSONArray("listadsetting");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				if (targetnumber >= json.getInt("start") && targetnumber <= json.getInt("end")) {
					return json;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * True unless the JSON's extra equals "jifen". An absent config, bad JSON or a missing extra
	 * all give false.
	 */
	public static boolean isShowUrldInActionbar() {
		String actionbarkandian = OnlineConfig.instance().getConfigparams(ActionBarKandian, "");
		try {
			JSONObject json = new JSONObject(actionbarkandian);
			return !json.getString("extra").equals("jifen");
		} catch (Exception e) {
			return false;
		}
	}
}
