/*
 * Keeps the app's login state in the application settings and runs the network logins that fill
 * CoinSystem's current user. Static getters and setters persist flags such as login status, phone
 * login, password set, last user and current platform, while the static login methods post form
 * fields to the login server, parse its JSON reply, store the returned user with
 * CoinSystem.setUser and report the outcome through a callback interface. LoginWorker ties these
 * to the screen: each blocking call runs in an AsyncTask, and its callbacks post codes to
 * mHandler, which shows toasts and dialogs, sets LOGINSTATUS on LOGINSUCCESS and calls the
 * listener. After a login, processCoimSystem syncs local data versions with the server. A shared
 * debugString trace collects step markers and is uploaded on failure.
 */
package com.miroren.lottery.constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.ToastUtils;
import com.miroren.coinsystem.CoinSystem;
import com.miroren.coinsystem.InitInfoForUserInterface;
import com.miroren.coinsystem.User;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.lottery.util.BeemConnectivity;
import com.miroren.lottery.util.GaolatUtil;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.LoginDialogOne;
import com.miroren.zhushou.ui.gaolat.LoginListener;
import com.miroren.zhushou.ui.paperLotteryMsg.ColumnistConstant;
import com.miroren.zhushou.ui.paperLotteryMsg.FindColumnistsInterface;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginConstantOne {
	/**
	 * Values of the "status" field in login server replies; loginGaolatWithMac,
	 * loginWithSnsNoSolidity and loginGaolat branch on them, and any status they do not match goes
	 * to doForFail with the raw reply.
	 */
	public final static String LOGIN_STATUS_SNSHASBIND = "snshasbind";
	public final static String LOGIN_STATUS_GEN = "generate";
	public final static String LOGIN_STATUS_MACHASBIND = "machasbind";
	public final static String LOGIN_STATUS_FAIL = "fail";
	/**
	 * Keys into the settings returned by getmSettings(); LOGINSTATUS is set to true only in the
	 * LOGINSUCCESS handler case and set to false by isLogin and logoutProcess.
	 */
	public static final String LOGINSTATUS = "loginstatus";
	public static final String LASTLOADUSERIDFORCOMMUNITY = "lastloaduseridforcommunity";
	public static final String LOGINPHONENUMBER = "loginphonenumber";
	public static final String LOGINUNIONID = "loginunionid";
	public static final String LOGINUSERINFO = "loginuserinfo";
	public static final String LASTLOGINUSER = "lastloginuserid";
	public static final String LOGINPASSWORD = "loginpassword";
	public static final String LOGINFROMPHONE = "loginfromphone";
	/**
	 * Upper bound applied by canAccessLundao to phone logins: an id of 1540000 is allowed and
	 * 1540001 is refused.
	 */
	public static final long GaolatId_Threshold = 1540000;

	public static final String CURRENTLOGINPLATFORM = "currentloginplatform";



	/**
	 * Shared trace of step markers such as "\n2" or "\n5 doForFail", appended from both background
	 * tasks and the handler; loginProcess clears it and reportError uploads it.
	 */
	public static String debugString = "";
	public static void addDebugString(String debugString) {
		LoginConstantOne.debugString += debugString;
	}
	public static void resetDebugString() {
		LoginConstantOne.debugString = "";
	}
	public static final String LUNDAONAME = "lundao_name";
	public static final String SETPWD = "setpwd";
	/**
	 * Passed as the fallback argument to GaolatUtil.correctuserName each time an SNS user name is
	 * sent to the login server.
	 */
	public static final String NONAME = "还没有名字";
	/**
	 * Returns null when no name has been stored or after clearLunDaoName.
	 */
	public static String getLunDaoName()
	{
		return LingLingApplication.instance().getmSettings().getString(LUNDAONAME, null);
	}
	
	public static void setLunDaoName(String nickname) {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString(LUNDAONAME, nickname);
		editor.commit();
	}
	
	public static void clearLunDaoName() {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		// A null value removes the key in SharedPreferences, so getLunDaoName falls back to its
		// null default afterwards.
		editor.putString(LUNDAONAME, null);
		editor.commit();
	}

	/**
	 * 返回上次登录用户
	 */
	public static User getLastLoginUser() {
		// The stored string is the JSON written by setLastLoginUser; with nothing stored this
		// returns null, and processCoimSystem then skips its account-change check.
		String userString = LingLingApplication.instance().getmSettings().getString(LASTLOGINUSER, null);
		if(userString==null) {
			return null;
		} else {
			User lastUser = new User();
			lastUser.initFromJson(userString);
			return lastUser;
		}
	}
	/**
	 * Snapshots CoinSystem's current user as JSON, so it has to run while that user is still set;
	 * logoutProcess relies on this by calling it before clearing the user.
	 */
	public static void setLastLoginUser() {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString(LASTLOGINUSER, CoinSystem.getUser().toJson());
		editor.commit();
	}
	public static boolean isSetPwd() {
		return LingLingApplication.instance().getmSettings().getBoolean(SETPWD, false); 
	}
	public static void setSetPwd(boolean setpwd) {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putBoolean(SETPWD, setpwd);
		editor.commit();
	}
	public static boolean isLoginFromPhone() {
		return LingLingApplication.instance().getmSettings().getBoolean(LOGINFROMPHONE, false); 
	}
	public static void setLoginFromPhone(boolean fromphone) {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putBoolean(LOGINFROMPHONE, fromphone);
		editor.commit();
	}
	
	/**
	 * Logged-out users are refused; SNS logins always pass, while phone logins (id and password or
	 * MAC) pass only when the user id is at most GaolatId_Threshold.
	 */
	public static boolean canAccessLundao() {
		if(!LoginConstantOne.isLogin()) {
			return false;
		}
		if(LoginConstantOne.isLoginFromPhone()) {
			if(CoinSystem.getUser().getId()>GaolatId_Threshold) {
				return false;
			}
		}
		return true;
	}
	public static long getLastLoadUseridForCommunity() {
		// -1 is the "no user loaded" value; logoutProcess writes -1 back so the next user starts
		// from that state.
		return LingLingApplication.instance().getmSettings().getLong(LASTLOADUSERIDFORCOMMUNITY, -1); 
	}
	public static void setLastLoadUseridForCommunity(long userid) {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putLong(LASTLOADUSERIDFORCOMMUNITY, userid);
		editor.commit();
	}
	
	public static String getCurrentLoginPlatform() {
		return LingLingApplication.instance().getmSettings().getString(CURRENTLOGINPLATFORM, null);
	}
	public static void setCurrentLoginPlatform(String currentLoginPlatform) {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString(CURRENTLOGINPLATFORM, currentLoginPlatform);
		editor.commit();
	}
	/**
	 * Held only in memory, unlike the platform string, which is persisted; umAuthListener and
	 * doPhoneNumberLoginWork set it and the login tasks read it, so after a process restart
	 * doLoginWork finds it null and fetches the profile again through GETUSERINFO.
	 */
	public static Snsaccount currentLoginSnsAccount = null;
	public static Snsaccount getCurrentLoginSnsAccount() {
		return currentLoginSnsAccount;
	}
	
	public static void setCurrentLoginSnsAccount(Snsaccount currentLoginSnsAccount) {
		LoginConstantOne.currentLoginSnsAccount = currentLoginSnsAccount;
	}
	/**
	 * The stored flag alone is not trusted: login also needs a CoinSystem user with a positive id.
	 * When the flag is true but the user is missing or has id 0, both LOGINSTATUS and
	 * LOGINFROMPHONE are written back as false, so later calls agree without rechecking.
	 */
	public static boolean isLogin() {
		boolean loginstatus = LingLingApplication.instance().getmSettings().getBoolean(LOGINSTATUS, false);
		if(loginstatus) {
			if(CoinSystem.getUser()==null||CoinSystem.getUser().getId()<=0) {
				loginstatus = false;
				Editor editor = LingLingApplication.instance().getmSettings().edit();
				editor.putBoolean(LOGINSTATUS, false);
				editor.putBoolean(LOGINFROMPHONE, false);
				editor.commit();
			}
		}
		return loginstatus;
	}
	/**
	 * Diagnostic text built from the stored flag and the current user, for example
	 * "status:true\tgetId:42\t" or "status:false\tgetUser: null".
	 */
	public static String getLoginInfo() {
		String retour = "";
		boolean loginstatus = LingLingApplication.instance().getmSettings().getBoolean(LOGINSTATUS, false);
		retour += "status:"+loginstatus+"\t";
		if(CoinSystem.getUser()==null) {
			retour += "getUser: null";
		} else {
			retour += "getId:"+CoinSystem.getUser().getId()+"\t";
		}
		return retour;
	}
	/**
	 * Callbacks of loginWithGaolatId; they run on whichever thread made the call, which inside
	 * LoginWorker is an AsyncTask worker, so the implementations only post handler messages.
	 */
	private interface LoginWithGaolatIdInterface {
		void onFail(boolean nopwd);

		void onExection(String exectionMessage);


		void onTimeout();


		void doAfterLogin();
		
	}
	
	/**
	 * Blocking call, because execute() returns the reply body, so it must run off the main thread.
	 * SocketTimeoutException is caught before the general Exception, so timeouts reach onTimeout;
	 * a reply that is not JSON or lacks "success", "user" or "nopwd" ends in onExection.
	 */
	public static void loginWithGaolatId(String userid,String passwrod,LoginWithGaolatIdInterface interfaceImpl) {
		try {
			String url = LotteryConstant.getUrlForLoginServer("/loginWithGaolatid");
			String result = UtilTools.getOkHttpBuilder()
					.url(url).addParams("userid", String.valueOf(userid))
					.addParams("pwd", passwrod)
					.execute();
			JSONObject jsonObject = new JSONObject(result);
			boolean success = jsonObject.getBoolean("success");
			// On success the user is stored before doAfterLogin runs, because the callback's
			// processCoimSystem reads CoinSystem.getUser().
			if(success) {
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				interfaceImpl.doAfterLogin();
				// Written only after doAfterLogin has returned, by which point LOGINSUCCESS is
				// already queued and processCoimSystem has run.
				setSetPwd(true);
			} else {
				// "nopwd" true means the account has no password (NOPWD in LoginWorker); false is
				// treated as a wrong password.
				boolean nopwd = jsonObject.getBoolean("nopwd");
				interfaceImpl.onFail(nopwd);
			}
		} catch (SocketTimeoutException e) {
			interfaceImpl.onTimeout();
		} catch (Exception e) {
			interfaceImpl.onExection(e.getMessage());
		} 
	}
	private interface SoliditySnsWithUserInterface{
		void onTimeout();
		void onExection(String exectionMessage);
		void doAfterSolidity(boolean soliditysuccess,String failMessage);
	}
	/**
	 * Asks the server to bind the SNS identity to the account already tied to this device's MAC
	 * address. The user is stored only when "soliditysuccess" is true, and the caller then gets
	 * the name that was sent with the raw reply appended, as its fail message. Errors are also
	 * reported through MobclickAgent.
	 */
	public static void solidityUserWithSns(String platform,String snsuserid,String snsunionid,String snsusername,String macaddr,SoliditySnsWithUserInterface interfaceImpl) {
		try {
			snsusername = GaolatUtil.correctuserName(snsusername, NONAME);
			// The pattern is a single space, so "Li Ming" becomes "Li_Ming" while tabs stay; only
			// this request rewrites spaces, and loginGaolat and loginWithSnsNoSolidity send the
			// corrected name unchanged.
			snsusername= snsusername.replaceAll(" ", "_");
			String url = LotteryConstant.getUrlForLoginServer("/solidityUserWithSns");
			String result = UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("snsuserid", snsuserid)
					.addParams("platform", platform)
					.addParams("snsusername", snsusername)
					.addParams("macaddr", macaddr)
					.addParams("snsunionid", snsunionid)
				     .addParams("os", LotteryUtil.getDeviceDatas())
				     .addParams("version", String.valueOf(LotteryUtil.getAppVersion()))
					.execute();
			JSONObject jsonObject = new JSONObject(result);
			boolean soliditysuccess = jsonObject.getBoolean("soliditysuccess");
			if(soliditysuccess) {
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
			} 
			// Read whether or not binding succeeded; a reply without "setpwd" throws here after
			// the user may already be stored, and the caller gets onExection instead of
			// doAfterSolidity.
			setSetPwd(jsonObject.getBoolean("setpwd"));
			interfaceImpl.doAfterSolidity(soliditysuccess, snsusername+result);
		} catch (SocketTimeoutException e) {
			interfaceImpl.onTimeout();
			MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		} catch (Exception e) {
				interfaceImpl.onExection(e.getMessage());
				MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		} 
	}
	/**
	 * Outcome callbacks shared by loginGaolatWithMac and loginGaolat; as in the other interfaces
	 * they are called on the caller's thread.
	 */
	private interface LoginGaolatInterface {
		public void doForDebug(String message);
		public void onExection(String exectionMessage);
		public void doForSnsHasBind();
		public void doForMacHasBind();
		public void doForGenerate();
		public void doForFail(String failMessage);
		public void onTimeout();
	}
	/**
	 * Logs in by device MAC address alone. "snshasbind" stores no user, since the device belongs
	 * to an SNS account, while "generate" and "machasbind" store the returned user before calling
	 * back. "setpwd" is read before any branch, so a reply without it fails every case with
	 * onExection.
	 */
	public static void loginGaolatWithMac(String macaddr,LoginGaolatInterface loginGaolatInterface)
	{
		try {
			String url = LotteryConstant.getUrlForLoginServer("/loginWithMac");
			String result = UtilTools.getOkHttpBuilder()
					.url(url).addParams("macaddr", macaddr)
				     .addParams("os", LotteryUtil.getDeviceDatas())
				     .addParams("version", String.valueOf(LotteryUtil.getAppVersion()))
					.execute();
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("status");
			setSetPwd(jsonObject.getBoolean("setpwd"));
			if(LOGIN_STATUS_SNSHASBIND.equals(status)) {
				loginGaolatInterface.doForSnsHasBind();
			} else if(LOGIN_STATUS_GEN.equals(status)) {
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				loginGaolatInterface.doForGenerate();
			} else if(LOGIN_STATUS_MACHASBIND.equals(status)) {
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				loginGaolatInterface.doForMacHasBind();
			} else {
				loginGaolatInterface.doForFail(result);
			}
		} catch (SocketTimeoutException e) {
			loginGaolatInterface.onTimeout();
			MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		} catch (Exception e) {
			loginGaolatInterface.onExection(e.getMessage());
			MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		} 
	}

	/**
	 * Has no MAC-bound outcome, because the matching request sends no MAC address.
	 */
	private interface LoginWithSnsNoSolidityInterface {
		public void onExection(String exectionMessage);
		public void doForSnsHasBind();
		public void doForGenerate();
		public void doForFail(String failMessage);
		public void onTimeout();
	}
	/**
	 * Variant of loginGaolat without the MAC address, used after the user declines binding. The
	 * "0:" or "1:" prefix on onExection shows whether the failure came from the name correction or
	 * later; for example "1:org.json.JSONException: ..." means the request or parsing failed. Both
	 * "snshasbind" and "generate" store the returned user.
	 */
	public static void loginWithSnsNoSolidity(String platform,
			String snsuserid, String unionid,String snsusername,LoginWithSnsNoSolidityInterface loginGaolatInterface) {
		String messge = "0:";
		try {
			snsusername = GaolatUtil.correctuserName(snsusername, NONAME);
			messge = "1:";
			String url = LotteryConstant.getUrlForLoginServer("/loginWithSnsNoSolidity");
			String result = UtilTools.getOkHttpBuilder()
					.url(url).addParams("snsuserid", snsuserid)
					.addParams("platform", platform)
					.addParams("snsusername", snsusername)
					.addParams("snsunionid", unionid)
				     .addParams("os", LotteryUtil.getDeviceDatas())
				     .addParams("version", String.valueOf(LotteryUtil.getAppVersion()))
					.execute();
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("status");
			setSetPwd(jsonObject.getBoolean("setpwd"));
			if(LOGIN_STATUS_SNSHASBIND.equals(status)) {
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				loginGaolatInterface.doForSnsHasBind();
			} else if(LOGIN_STATUS_GEN.equals(status)) {
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				loginGaolatInterface.doForGenerate();
			} else {
				loginGaolatInterface.doForFail(result);
			}
		} catch (SocketTimeoutException e) {
			loginGaolatInterface.onTimeout();
			MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		} catch (Exception e) {
			loginGaolatInterface.onExection(messge+e.toString());
			MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		} 
	}
	/**
	 * Main SNS login: sends the SNS identity together with the MAC address. messge is advanced
	 * step by step, so onExection shows the last step reached; for example
	 * "4:org.json.JSONException..." means the reply parsed but had no "status". Unlike
	 * loginGaolatWithMac, "machasbind" stores no user here, because LoginWorker first asks whether
	 * to bind.
	 */
	public static void loginGaolat(String platform,
			String snsuserid, String unionid,String snsusername,String macaddr,LoginGaolatInterface loginGaolatInterface) {
		String messge = "0:";
		try {
			Editor editor = LingLingApplication.instance().getmSettings().edit();
			// The platform string itself is the settings key, so a QQ login writes false under the
			// key equal to SHARE_MEDIA.QQ.toString().
			editor.putBoolean(platform, false);
			editor.commit();
			snsusername = GaolatUtil.correctuserName(snsusername, NONAME);
			messge = "1:";
			String url = LotteryConstant.getUrlForLoginServer("/loginWithSns");
			messge = "2:";
			String result = UtilTools.getOkHttpBuilder()
					.url(url).addParams("snsuserid", snsuserid)
					.addParams("platform", platform)
					.addParams("snsusername", snsusername)
					.addParams("macaddr", macaddr)
					.addParams("snsunionid", unionid)
				     .addParams("os", LotteryUtil.getDeviceDatas())
				     .addParams("version", String.valueOf(LotteryUtil.getAppVersion()))
					.execute();
			messge = "3:";
			JSONObject jsonObject = new JSONObject(result);
			messge = "4:";
			String status = jsonObject.getString("status");
			messge = "5:";
			setSetPwd(jsonObject.getBoolean("setpwd"));
			messge = "6:";
			if(LOGIN_STATUS_SNSHASBIND.equals(status)) {
				messge = "7:";
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				messge = "8:";
				CoinSystem.setUser(userjsonbObject.toString());
				messge = "9:";
				loginGaolatInterface.doForSnsHasBind();
			} else if(LOGIN_STATUS_GEN.equals(status)) {
				messge = "11:";
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				messge = "12:";
				CoinSystem.setUser(userjsonbObject.toString());
				messge = "13:";
				loginGaolatInterface.doForGenerate();
			} else if(LOGIN_STATUS_MACHASBIND.equals(status)) {
				messge = "15:";
				loginGaolatInterface.doForMacHasBind();
			} else {
				loginGaolatInterface.doForFail(result);
			}
		} catch (SocketTimeoutException e) {
			loginGaolatInterface.onTimeout();
			MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		} catch (Exception e) {
			loginGaolatInterface.onExection(messge+e.toString());
			MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		} 
	}
	/**
	 * Clears the persisted login flags, the name and the prior-list timestamp, records the
	 * outgoing user as the last user, and finally drops the in-memory user and SNS account.
	 */
	public static void logoutProcess() {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putBoolean(LOGINSTATUS, false);
		editor.putBoolean(LOGINFROMPHONE, false);
		editor.commit();
		LoginConstantOne.clearLunDaoName();
		editor.putLong("getpriorlisttime", 0L);
		editor.commit();
		// Must come before CoinSystem.setUser(null), because it serializes CoinSystem.getUser();
		// the next processCoimSystem compares against this snapshot to detect an account change.
		LoginConstantOne.setLastLoginUser();
		LoginConstantOne.setLoginFromPhone(false);
		LoginConstantOne.setLastLoadUseridForCommunity(-1);
		LoginConstantOne.setCurrentLoginPlatform(null);
		LoginConstantOne.setCurrentLoginSnsAccount(null);
		CoinSystem.setUser(null);
	}
	/**
	 * Called on the main thread from the LOGINSUCCESS case, after the login dialog has been
	 * dismissed.
	 */
	public static interface LoginWorkerListener {
		void doAfterLogin(); 
	}
	/**
	 * The field's value is the settings key; this class only ever writes true under it, after a
	 * "generate" reply or a successful binding.
	 */
	public static String loginUserJustGenerate = "loginUserJustGenerate";
	public static boolean isLoginUserJustGenerate() {
		return LingLingApplication.instance().getmSettings().getBoolean(loginUserJustGenerate, false);
	}
	public static void setLoginUserJustGenerate(boolean loginUserJustGenerate) {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putBoolean(LoginConstantOne.loginUserJustGenerate, loginUserJustGenerate);
		editor.commit();
	}
	/**
	 * One worker drives login for one Context and listener. Its no-argument Handler binds to the
	 * Looper of the constructing thread, so it must be built on the main thread: all UI work from
	 * the background tasks is posted to it.
	 */
	public static class LoginWorker {
		/**
		 * Assigned only in loginProcess; the WeChat binding calls in checkWechatAccount,
		 * userInfoMerge and userInfoMergeByNewWx go through it.
		 */
		protected CommunitySDK mCommunitySDK;
        /**
         * Maps each message code to UI work. Failure cases post CANCELLOADING as a follow-up
         * message, so the loading dialog closes after the toast, and most of them also start
         * reportErrorTask to upload the trace.
         */
        Handler mHandler = new Handler()
				{
					public void handleMessage(Message msg) 
					{
						switch(msg.what)
						{ 
							case POPLOADING:
								// Success paths do not post CANCELLOADING directly; the loading
								// dialog closes through the INITSUCCESS or INITFAIL that
								// processCoimSystem posts, unless there is no current user.
								LotteryUtil.popLoadingDialog(LoginWorker.this.mContext, "登录"+DESHelper.decrypt(""), "");
								break;
							case CANCELLOADING:
								LotteryUtil.dismissLoadingDialog();
								break;
							case NOTNETWORK:
								makeTextShort("网络不给力啊");
								break;
							case ERROR:
								makeTextShort("错误！");
								mHandler.sendEmptyMessage(CANCELLOADING);
								new reportErrorTask().execute();
								break;
							case EXECPTION:
								makeTextShort("");
								mHandler.sendEmptyMessage(CANCELLOADING);
								new reportErrorTask().execute();
								break;
							// msg.obj is ignored here; senders that attach the raw server reply
							// only contribute it through the trace.
							case LOGINFAIL:
								LoginConstantOne.addDebugString("\n in LOGINFAIL 登录失败");
								makeTextShort("登录失败！");
								mHandler.sendEmptyMessage(CANCELLOADING);
								new reportErrorTask().execute();
								break;
							case POPMESSAGE:
								LotteryUtil.popInfoDialog(LoginWorker.this.mContext, (String)msg.obj);
								break;
							// Runs on the main thread while the background thread goes on into
							// processCoimSystem, so the listener may fire before the version sync
							// finishes. The stored flag is set here, but isLogin still needs the
							// user that the network call already saved.
							case LOGINSUCCESS:
								Editor editor = LingLingApplication.instance().getmSettings().edit();
								editor.putBoolean(LOGINSTATUS, true);
								editor.commit();
								// WECHAT_AUTION_USE equal to "use_binding" switches the flow to
								// WeChat binding, which changes the toast and elsewhere skips the
								// loading popup.
								if("use_binding".equals(Constants.WECHAT_AUTION_USE)) {
									makeTextShort("绑定成功！");
									makeTextShort("");
								} else {
									makeTextShort("登录成功！");
									makeTextShort("");
								}
								// dialog exists only once loginProcess has run; MAC login and
								// doPhoneNumberLoginWork can reach success without it.
								if (dialog != null)
								{
									dialog.dismiss();
									dialog.destroyReceiver();
								}
								Log.d("loginConstantOne","onLoginClickTwo-doAfterLogin！");
								mLoginWorkerListener.doAfterLogin();
								break;
							case DEBUGMESSAGE:
								LotteryUtil.popInfoDialog(LoginWorker.this.mContext, (String)msg.obj);
								break;
							case INITSUCCESS:
								makeTextShort("初始化信息成功！");
								mHandler.sendEmptyMessage(CANCELLOADING);
								break;
							case INITFAIL:
								makeTextShort("");
								mHandler.sendEmptyMessage(CANCELLOADING);
								break;
							case AUTHORFAIL:
								makeTextShort((String)msg.obj);
								mHandler.sendEmptyMessage(CANCELLOADING);
								new reportErrorTask().execute();
								break;
							// Posted by logingaolatwork's doForMacHasBind; the AlertDialog must be
							// built on the main thread, so the background callback posts this code
							// instead of calling popSolidityDialog.
							case POPSOLIIDYDIALOG :
								popSolidityDialog();
								break;
							case STARTSOLIIDY :
								makeTextShort("开始绑定"+DESHelper.decrypt("")+"号,请稍候!");
								break;
							// Chains to LOGINFAIL, which adds the failure toast, closes the
							// loading dialog and uploads the trace.
							case LOGINFROMPHONEHASBINDSNS :
								LotteryUtil.popInfoDialog(mContext, "该手机已经绑定社交帐号，请使用该帐号登录！");
								mHandler.sendEmptyMessage(LOGINFAIL);
								break;
							case SOCKETTIMEOUT :
								LotteryUtil.popInfoDialog(mContext, "连接超时");
								mHandler.sendEmptyMessage(CANCELLOADING);
								break;
							case NOPWD :
								makeTextShort("该帐号未设置密码");
								mHandler.sendEmptyMessage(CANCELLOADING);
								break;
							case WRONGPWD : 
								makeTextShort("密码错误");
								mHandler.sendEmptyMessage(CANCELLOADING);
								break;
							// Maps the stored platform string back to SHARE_MEDIA by comparing
							// toString() values, so only QQ, SINA and WEIXIN are accepted and
							// anything else posts ERROR. mContext must be an Activity for the
							// cast, and the profile comes back through umAuthListener.
							case GETUSERINFO:
								String currentplatform = LoginConstantOne.getCurrentLoginPlatform();
								SHARE_MEDIA platform = null;
					            if(currentplatform.equals(SHARE_MEDIA.QQ.toString())){
									platform = SHARE_MEDIA.QQ;
								}else if(currentplatform.equals(SHARE_MEDIA.SINA.toString())){
									platform = SHARE_MEDIA.SINA;
								}else if(currentplatform.equals(SHARE_MEDIA.WEIXIN.toString())){
									platform = SHARE_MEDIA.WEIXIN;
								}
					            if(platform==null) {
					            	mHandler.sendEmptyMessage(ERROR);
					            } else {
					            	UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, platform, umAuthListener);
					            }
								
								break;
							case NOSOLIIDY :
								makeTextShort("开始登录，请稍候!");
								break;
						} 
					}

					
				};
			/**
			 * Used for toasts and dialogs, and cast to Activity when fetching platform info.
			 */
			private Context mContext;
			private LoginWorkerListener mLoginWorkerListener;
			public void makeTextShort(String text)
			{
				ToastUtils.showShort(mContext, text);
			}
			public LoginWorker(Context context,LoginWorkerListener listener)
			{
				this.mContext = context;
				this.mLoginWorkerListener = listener;
			}
			/**
			 * Does nothing when already logged in; otherwise tries a MAC-only login in the
			 * background.
			 */
			public void loginFromPhoneProcess() {
				if(LoginConstantOne.isLogin()) {
					return;
				}
				if (!BeemConnectivity.isConnected(LingLingApplication
						.instance())) { 
					mHandler.sendEmptyMessage(NOTNETWORK);
				} else {
					LoginFromphoneTask task = new LoginFromphoneTask();
					task.execute();
				}
			}
			/**
			 * Unlike loginFromPhoneProcess this runs even when a user is logged in. It clears the
			 * debug trace, then shows the login dialog, which reports either an SNS authorization
			 * result through afterLogin or an id and password through selectLoginWithGaolatId.
			 */
			public void loginProcess()
			{
				if (!BeemConnectivity.isConnected(LingLingApplication
						.instance())) { 
					mHandler.sendEmptyMessage(NOTNETWORK);
				} else {
					LoginConstantOne.resetDebugString();
					mCommunitySDK = CommunityFactory.getCommSDK(mContext);
					// Created once per worker; the field is never set back to null, so later calls
					// show this same instance again.
					if (dialog == null)
					{
						dialog = new LoginDialogOne(mContext, new LoginListener()
										{
											@Override
											public void afterLogin(SHARE_MEDIA share_media , boolean  loginSuccess) {
												// Authorization success continues in doLoginWork; a
												// failure maps the platform to a message, for
												// example SINA gives "微博授权失败" and an unknown
												// platform gives "授权失败".
												if(loginSuccess) {
												    doLoginWork();
												} else {
													Message msg = new Message();
													msg.what = AUTHORFAIL;
													if(share_media==SHARE_MEDIA.WEIXIN) {
														msg.obj = "微信授权失败";
													}
													else if(share_media==SHARE_MEDIA.SINA) {
														msg.obj = "微博授权失败";
													} else if(share_media==SHARE_MEDIA.QQ) {
														msg.obj = "qq授权失败";
													} else {
														msg.obj = "授权失败";
													}
													mHandler.sendMessage(msg);
												}
											}

											@Override
											public void selectLoginWithGaolatId(String userid, String password) {
												// The task reads params[0] as the user id and
												// params[1] as the password, so the order here must
												// match.
												LoginWithGaolatIdTask task = new LoginWithGaolatIdTask();
												String[] params = new String[2];
												params[0] = userid;
												params[1] = password;
												task.execute(params);
											}});
					}
					dialog.show();
				} 
				
			}
			private LoginDialogOne dialog;
			/**
			 * Shows the loading dialog first, then runs the blocking id and password login on the
			 * worker thread; results arrive as handler messages.
			 */
			private class LoginWithGaolatIdTask extends AsyncTask<String, Void,Void>
			{

 
					@Override
						protected void onPreExecute() {
						mHandler.sendEmptyMessage(POPLOADING);
				}
				
				@Override
				protected Void doInBackground(String... params) {
					String userid = params[0];
					String passwrod = params[1];
					loginWithGaolatIdprocess(userid,passwrod);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) { 
 
					super.onPostExecute(result);
				}
			}
			/**
			 * Runs the SNS login with whatever account is current when doInBackground starts, not
			 * when the task is created, so the account must be set before execute().
			 */
			private class LoginTask extends AsyncTask<Void, Void,Void>
			{
				@Override
					protected void onPreExecute() {
					// In binding mode the loading popup is skipped here.
					if(!"use_binding".equals(Constants.WECHAT_AUTION_USE)) {
						mHandler.sendEmptyMessage(POPLOADING);
					}
			}
			
			@Override
			protected Void doInBackground(Void... params) { 
				
				logingaolatwork(LoginConstantOne.getCurrentLoginSnsAccount());
				
				return null;
			}
		
			@Override
			protected void onPostExecute(Void result) { 
		
				super.onPostExecute(result);
			}
		}
		/**
		 * Shows the loading dialog, then runs the MAC-only login off the main thread.
		 */
		private class LoginFromphoneTask extends AsyncTask<Void, Void,Void>
		{
			@Override
				protected void onPreExecute() {
				mHandler.sendEmptyMessage(POPLOADING);
		}
		
		@Override
		protected Void doInBackground(Void... params) { 
			
			loginGaolatFromPhone();
			
			return null;
		}
	
		@Override
		protected void onPostExecute(Void result) { 
	
			super.onPostExecute(result);
		}
	}
		/**
		 * Runs binding after the user confirms the prompt; no loading popup, because the
		 * STARTSOLIIDY toast is shown instead.
		 */
		private class solidityUserTask extends AsyncTask<Void, Void,Void>
		{
			@Override
				protected void onPreExecute() {
				
		}
		
		@Override
		protected Void doInBackground(Void... params) { 
			
			doSolidityWork(); 
			return null;
		}
	
		@Override
		protected void onPostExecute(Void result) { 
	
			super.onPostExecute(result);
		}
	}
		/**
		 * Runs the no-MAC SNS login after the user declines binding.
		 */
		private class LoginNoSolidityTask extends AsyncTask<Void, Void,Void>
		{
			@Override
				protected void onPreExecute() {
				
		}
		
		@Override
		protected Void doInBackground(Void... params) {  
			doLoginWithSnsNoSolidityWork();
			return null;
		}
	
		@Override
		protected void onPostExecute(Void result) { 
	
			super.onPostExecute(result);
		}
	}
		/**
		 * Keeps the trace upload's network call off the main thread, since the handler cases that
		 * start it run there.
		 */
		private class reportErrorTask extends AsyncTask<Void,Void,Void>
		{
			@Override
				protected void onPreExecute() {
				
		}
		
		@Override
		protected Void doInBackground(Void... params) { 
			
			reportError();
			
			return null;
		}
	
		@Override
		protected void onPostExecute(Void result) {
	
			super.onPostExecute(result);
		}
	}
			/**
			 * Runs on the background thread of whichever task logged in. It resets the columnist
			 * version when the account changed, asks CoinSystem.initInfoForUser for server
			 * versions and messages, records getpriorlisttime, then posts INITSUCCESS, or INITFAIL
			 * when anything throws. With no current user it returns without posting either code.
			 */
			void processCoimSystem()
			{
				try
				{
					User currentUser = CoinSystem.getUser();
						if (currentUser == null)
						{
							return;
						}
					//如果是新的用户，重置columnist的version
					User lastUser = LoginConstantOne.getLastLoginUser();
					// With no stored last user (the first login on this device) nothing is reset;
					// for example last id 7 and current id 9 reset the version to 0, so
					// updateColumnist fetches again.
					if(lastUser!=null) {
						if(lastUser.getId()!=currentUser.getId()) {
							SharedPreferences.Editor editor1 = LingLingApplication
									.instance().getmSettings().edit();
							editor1.putInt("columnistversion", 0);
							editor1.commit();
						}
					}
					if(currentUser!=null)
					{
						CoinSystem.initInfoForUser(new InitInfoForUserInterface()
						{

							@Override
							public void doInitInfoForUser(int numberdataversion,
									int coinsettingversion, int columnistversion,
									User user, List<String> messageList) {
								updateNumberDataVersion(numberdataversion);
								updateColumnist(columnistversion);
								// Each server message becomes its own POPMESSAGE, so three
								// messages open three info dialogs in turn.
								for (int i = 0; i < messageList.size(); i++) {
									Message msg = new Message();
									msg.what = POPMESSAGE;
									msg.obj = messageList.get(i);
									mHandler.sendMessage(msg);
								}
							}
							
						});
						long currenttime = System.currentTimeMillis();
						SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
					    editor.putLong("getpriorlisttime", currenttime);
						editor.commit();
					}   
					// getpriorlisttime and INITSUCCESS are written right after initInfoForUser
					// returns, whether or not its callback has run by then.
					mHandler.sendEmptyMessage(INITSUCCESS);
				} catch(Exception e1)
				{
					mHandler.sendEmptyMessage(INITFAIL);
				} 
			}
			/**
			 * Fetches columnists only when the server version is higher than the local one
			 * (default 0). For example local 3 and server 5 trigger a fetch; the 5 is written only
			 * once doAfterFindColumnists runs, so until then the next login compares against 3
			 * again.
			 */
			private void updateColumnist(final int columnistversion) {
				int columnistversiononclient = LingLingApplication
						.instance().getmSettings().getInt("columnistversion", 0);
			if(columnistversiononclient<columnistversion) {
				ColumnistConstant.findColumnistJson(new FindColumnistsInterface()
				{
			
					@Override
					public void doAfterFindColumnists() {
						SharedPreferences.Editor editor = LingLingApplication
								.instance().getmSettings().edit();
						editor.putInt("columnistversion", columnistversion);
						editor.commit();
					} 
				});
				}
			}
			/**
			 * Message codes 1 to 20 switched on by handleMessage; each must stay unique, or two
			 * cases would collapse.
			 */
			static final int POPLOADING = 1;
			static final int CANCELLOADING = 2;
			static final int NOTNETWORK = 3;
			static final int ERROR = 4;
			static final int EXECPTION = 5;
			static final int LOGINFAIL = 6;
			static final int POPMESSAGE = 7;

			static final int LOGINSUCCESS = 8;
			static final int INITSUCCESS = 9;
			static final int INITFAIL = 10;
			static final int AUTHORFAIL = 11;
			static final int POPSOLIIDYDIALOG = 12;
			static final int STARTSOLIIDY = 13;
			static final int LOGINFROMPHONEHASBINDSNS = 14;
			static final int SOCKETTIMEOUT = 15;
			static final int NOPWD = 16;
			static final int WRONGPWD = 17;
			static final int GETUSERINFO = 18;
			static final int NOSOLIIDY = 19;
			static final int DEBUGMESSAGE = 20;

			/**
			 * Reads data_version from PreferenceManager's default preferences, not through
			 * getmSettings.
			 */
			private void updateNumberDataVersion(final int numberdataversion) {
				SharedPreferences _Settings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication
								.instance());
				final int _dataVersionOnLocal = _Settings.getInt("data_version", 0);
				// For example local 0 and server 3 reset the numbers database and store 3; equal
				// or lower server values leave both untouched.
				if (_dataVersionOnLocal < numberdataversion) {
					LotteryNumbersDbOperater.instance(LingLingApplication.instance()).resetNumbersDataBase();
					SharedPreferences.Editor editor = _Settings.edit();
					editor.putInt("data_version", numberdataversion);
					editor.commit();
				}
			}
			/**
			 * Uploads the shared trace as feedback, using the app version name as owner; an empty
			 * trace sends nothing, and errors go only to MobclickAgent.
			 */
			private static void reportError() {
				try {
					if(TextUtils.isEmpty(debugString)) {
						return;
					}
					// Rewrites the trace in place: "\n3 abc:1" becomes "!3+abc@1". It is not
					// cleared afterwards, so repeated failures resend the growing trace until
					// loginProcess resets it.
					debugString = debugString.replace("\n", "!");
					debugString = debugString.replace("\t", "-");
					debugString = debugString.replace(" ", "+");
					debugString = debugString.replace(":", "@");
					String url = LotteryConstant.getUrlForLoginServer("/submitFeedback");
					UtilTools.getOkHttpBuilder()
							.url(url)
							.addParams("owner", LotteryUtil.getAppVersionName())
							.addParams("content", debugString)
							.execute();
				} catch (SocketTimeoutException e) {
					MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
				} catch (Exception e) {
					MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
				} 
			}
			/**
			 * Returns silently when no SNS account is in memory. Otherwise it sends the current
			 * platform, the account's openid, unionid and name, and the device MAC to the binding
			 * call.
			 */
			private void doSolidityWork() {
				Snsaccount snsAccount = LoginConstantOne.getCurrentLoginSnsAccount();
				if(snsAccount == null)
					return;
				LoginConstantOne.addDebugString("\n 9 begin in doSolidityWork");
				SoliditySnsWithUserInterface interfaceImpl = new SoliditySnsWithUserInterface()
											{ 
										
										@Override
										public void onExection(String exectionMessage) {
											Message msg = new Message();
											msg.what = EXECPTION;
											msg.obj = exectionMessage;
											mHandler.sendMessage(msg); 
											LoginConstantOne.addDebugString("\n 10 onExection in doSolidityWork");
										}
									

								
										@Override
										public void doAfterSolidity(boolean soliditysuccess,String failMessage) {
											// A successful binding counts as a fresh user, so the
											// just-generated flag is set after the version sync.
											if(soliditysuccess) {
												LoginConstantOne.addDebugString("\n 10 soliditysuccess in doSolidityWork");
												mHandler.sendEmptyMessage(LOGINSUCCESS);
												processCoimSystem();
												LoginConstantOne.setLoginUserJustGenerate(true);
											} else {
												LoginConstantOne.addDebugString("\n 10 LOGINFAIL in doSolidityWork");
												Message msg = new Message();
												msg.what = LOGINFAIL;
												msg.obj = failMessage;
												mHandler.sendMessage(msg);
											}
											
										} 

										@Override
										public void onTimeout() { 
											LoginConstantOne.addDebugString("\n 10 onTimeout in doSolidityWork");
											mHandler.sendEmptyMessage(SOCKETTIMEOUT);
										}};
				solidityUserWithSns(LoginConstantOne.getCurrentLoginPlatform(),	snsAccount.getOpenid(),	snsAccount.getUnionid(),snsAccount.getName(), CoinSystem.getMacaddr(),interfaceImpl);
						
			}
			/**
			 * Reached when the user declines binding; "snshasbind" and "generate" both count as
			 * success, and only "generate" sets the just-generated flag.
			 */
			private void doLoginWithSnsNoSolidityWork() { 
				Snsaccount currentSnsAccount = LoginConstantOne.getCurrentLoginSnsAccount();
				LoginWithSnsNoSolidityInterface loginGaolatInterface = new LoginWithSnsNoSolidityInterface()
				{ 
					@Override
					public void onExection(String exectionMessage) {
						Message msg = new Message();
						msg.what = EXECPTION;
						msg.obj = exectionMessage;
						mHandler.sendMessage(msg); 
					}					
					@Override
					public void doForSnsHasBind() {
						mHandler.sendEmptyMessage(LOGINSUCCESS);
						LoginConstantOne.addDebugString("\n10 in doLoginWithSnsNoSolidityWork doForSnsHasBind");
						processCoimSystem();
					} 
					@Override
					public void doForGenerate() {
						LoginConstantOne.addDebugString("\n10 in doLoginWithSnsNoSolidityWork doForGenerate");
						mHandler.sendEmptyMessage(LOGINSUCCESS);
						processCoimSystem();
						LoginConstantOne.setLoginUserJustGenerate(true);
					}
					@Override
					public void doForFail(String failMessage) {
						LoginConstantOne.addDebugString("\n10 in doLoginWithSnsNoSolidityWork doForFail");
						Message msg = new Message();
						msg.what = LOGINFAIL;
						msg.obj = failMessage;
						mHandler.sendMessage(msg);
					} 
					@Override
					public void onTimeout() {
						LoginConstantOne.addDebugString("\n10 in doLoginWithSnsNoSolidityWork onTimeout");
						mHandler.sendEmptyMessage(SOCKETTIMEOUT);
					}};
				LoginConstantOne.loginWithSnsNoSolidity(LoginConstantOne
						.getCurrentLoginPlatform(), currentSnsAccount.getOpenid(),
						currentSnsAccount.getUnionid(), currentSnsAccount.getName(), 
						loginGaolatInterface);
			}
			
			/**
			 * Next step after the dialog reports successful authorization. The stored platform
			 * must exist; if the SNS profile is not in memory, or binding mode is on, the profile
			 * is fetched through GETUSERINFO, otherwise the login task starts at once.
			 */
			private void doLoginWork() {
				LoginConstantOne.addDebugString("\n2");
				String currentplatform = LoginConstantOne.getCurrentLoginPlatform();
				if (currentplatform == null) {
					mHandler.sendEmptyMessage(ERROR);
					return;
				}
				Snsaccount currentSnsAccount = LoginConstantOne.getCurrentLoginSnsAccount();
				if (currentSnsAccount == null||"use_binding".equals(Constants.WECHAT_AUTION_USE)) {
					LoginConstantOne.addDebugString("\n3 snsaccount is null");
					mHandler.sendEmptyMessage(GETUSERINFO);
				} else {
					LoginConstantOne.addDebugString("\n3 "+currentSnsAccount.getOpenid()+"\t"+currentSnsAccount.getName());
					LoginTask task = new LoginTask();
					task.execute();
				}
			}
			/**
			 * Same checks as doLoginWork, but with a known account it goes to the community
			 * binding by unionId instead of the login server.
			 */
			private void doBindWechat() {
				LoginConstantOne.addDebugString("\n2");
				String currentplatform = LoginConstantOne.getCurrentLoginPlatform();
				if (currentplatform == null) {
					mHandler.sendEmptyMessage(ERROR);
					return;
				}
				Snsaccount currentSnsAccount = LoginConstantOne.getCurrentLoginSnsAccount();
				if (currentSnsAccount == null) {
					LoginConstantOne.addDebugString("\n3 snsaccount is null");
					mHandler.sendEmptyMessage(GETUSERINFO);
				} else {
					LoginConstantOne.addDebugString("\n3 "+currentSnsAccount.getOpenid()+"\t"+currentSnsAccount.getName());
					checkWechatAccount(currentSnsAccount.getOpenid(), currentSnsAccount.getIconUrl(), currentSnsAccount.getUnionid());
				}
			}
			
			/**
			 * Looks up a community user by WeChat unionId. If the reply has "userInfo", the
			 * logged-in community user is merged into that user; otherwise userInfoMergeByNewWx is
			 * called with the WeChat uid and icon. When handleResponseComm returns true nothing
			 * further happens, and a JSON error while building the parameter is only printed, so
			 * the request still goes out.
			 */
			private void checkWechatAccount(final String sourceUid,final String iconUrl,final String unionId) {
				try {
					JSONObject param = new JSONObject();
					try {
						param.put("unionId", unionId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mCommunitySDK.getUserInfoByUnionId(mContext, param, new Listeners.SimpleFetchListener<JsonResponse>() {
						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(JsonResponse response) {
							try {
								LotteryUtil.dismissLoadingDialog();
							if (NetworkUtils.handleResponseComm(response)) {
								return;
							}
							final JSONObject resultJson = response.mJsonObject;
							if (resultJson != null) {
								if(resultJson.has("userInfo")){
									JSONObject baseUserInfo=resultJson.getJSONObject("userInfo");
									String baseUserId =baseUserInfo.getString("id");
									userInfoMerge(baseUserId);
								}else{
									userInfoMergeByNewWx(unionId, sourceUid, iconUrl);
								}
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
			
			
			/**
			 * Merges the logged-in community user (mergeUserId) into baseUserId and announces the
			 * outcome through local broadcasts, "binding_complete" or "binding_error", for
			 * receivers elsewhere in the app.
			 */
			private void userInfoMerge(String baseUserId) {
				try {
					JSONObject param = new JSONObject();
					
					CommUser loginUser = CommConfig.getConfig().loginedUser;
					String userId = loginUser.id;

					try {
						param.put("baseUserId", baseUserId);
						param.put("mergeUserId", userId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mCommunitySDK.userInfoMerge(mContext, param, new Listeners.SimpleFetchListener<JsonResponse>() {
						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(JsonResponse response) {
							try {

								LotteryUtil.dismissLoadingDialog();
								// errCode 1 falls through to the failure dialog below, while any
								// other code is handled here: for example errCode 0 with a JSON
								// body broadcasts "binding_complete".
								if (response.errCode != 1) {
									if (NetworkUtils.handleResponseComm(response)) {
										Intent intentb = new Intent();  
								        intentb.setAction("binding_error");  
								         LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb); 
										return;
									}

									final JSONObject resultJson = response.mJsonObject;
									// With a null body no broadcast is sent at all in this branch.
									if (resultJson != null) {
										Intent intentb = new Intent();
										intentb.setAction("binding_complete");
										LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb);
									}
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
								
							// If building the dialog throws, the warning is only logged, and the
							// "binding_error" broadcast below still goes out.
							try {
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
								builder.setTitle("绑定失败");
								builder.setMessage(response.errMsg);
								builder.setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder.create().show();
							} catch (Exception e) {
								try {
									Log.w("popInfoDialog", e.getMessage());
								} catch (Exception ei) {
									ei.printStackTrace();
									return;
								}
							}
							try {
								Intent intentb = new Intent();
								intentb.setAction("binding_error");
								LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb);
							} catch (Exception ei) {
								ei.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			/**
			 * Like userInfoMerge, but asks the community service to set up the account from the
			 * WeChat unionId, uid and icon URL; outcome handling and broadcasts are identical, and
			 * errCode 1 again counts as failure.
			 */
			private void userInfoMergeByNewWx(String unionId,String sourceUid,String iconUrl) {
				try {
					JSONObject param = new JSONObject();
					try {
						param.put("unionId", unionId);
						param.put("sourceUid", sourceUid);
						param.put("iconUrl", iconUrl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mCommunitySDK.userInfoMergeByNewWx(mContext, param, new Listeners.SimpleFetchListener<JsonResponse>() {
						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(JsonResponse response) {
							try {

								LotteryUtil.dismissLoadingDialog();
								if (response.errCode != 1) {
									if (NetworkUtils.handleResponseComm(response)) {
										Intent intentb = new Intent();  
								        intentb.setAction("binding_error");  
								         LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb); 
										return;
									}

									final JSONObject resultJson = response.mJsonObject;
									if (resultJson != null) {
										Intent intentb = new Intent();
										intentb.setAction("binding_complete");
										LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb);
									}
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
								
							try {
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
								builder.setTitle("绑定失败");
								builder.setMessage(response.errMsg);
								builder.setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder.create().show();
							} catch (Exception e) {
								try {
									Log.w("popInfoDialog", e.getMessage());
								} catch (Exception ei) {
									ei.printStackTrace();
									return;
								}
							}
							try {
								Intent intentb = new Intent();
								intentb.setAction("binding_error");
								LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb);
							} catch (Exception ei) {
								ei.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			/**
			 * Receives the profile requested in the GETUSERINFO case; onError and onCancel both
			 * end in LOGINFAIL, and a null data map does nothing.
			 */
			private UMAuthListener umAuthListener = new UMAuthListener() {
			    @Override 
			    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			    	if(data!=null) {
			    		Log.d("auth callbacl", "getting data");
			    		ToastUtils.showShort(mContext, "获取用户信息成功");
			    		// Stored before the task starts, because LoginTask reads the current
			    		// account when it runs.
			    		LoginConstantOne.setCurrentLoginSnsAccount(new Snsaccount(platform,data));
			    		LoginTask task = new LoginTask();
						task.execute();  
			    		// In binding mode both the login task and the binding run, and the
			    		// "binding" broadcast tells receivers that binding has begun.
			    		if("use_binding".equals(Constants.WECHAT_AUTION_USE)) {
								Intent intentb = new Intent();  
						        intentb.setAction("binding");  
						         LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb); 
			    			doBindWechat();
			    		}
			    	}
			    }                                          
			    @Override   
			    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			    	ToastUtils.showShort(mContext, "获取用户信息失败");
			    	mHandler.sendEmptyMessage(LOGINFAIL);
			    }
			    @Override   
			    public void onCancel(SHARE_MEDIA platform, int action) {
			    	ToastUtils.showShort(mContext, "取消获取用户信息");
			    	mHandler.sendEmptyMessage(LOGINFAIL);
			    }
				@Override
				public void onStart(SHARE_MEDIA arg0) {
					
				} 
			};
			
			/**
			 * Builds a WeChat-style data map from a community user, so this login reuses the
			 * Snsaccount and LoginTask path. The platform is forced to WEIXIN, and gender is added
			 * only when set, using its enum name.
			 */
			public void doPhoneNumberLoginWork(CommUser user) {
				LoginConstantOne.setCurrentLoginPlatform(SHARE_MEDIA.WEIXIN.toString());
				Map<String, String> data = new HashMap<String, String>();
				data.put("openid", user.sourceUid); 
				data.put("screen_name", user.name);
				if(user.gender!=null) {
					data.put("gender", user.gender.name());
				} 
				data.put("unionid", user.unionId);
				data.put("profile_image_url", user.iconUrl);
				LoginConstantOne.setCurrentLoginSnsAccount(new Snsaccount(SHARE_MEDIA.WEIXIN,data));
				Snsaccount currentSnsAccount = LoginConstantOne.getCurrentLoginSnsAccount();
				Log.d("doPhoneNumberLoginWork","\n3 "+currentSnsAccount.getOpenid()+"\t"+currentSnsAccount.getName());
				LoginTask task = new LoginTask();
				task.execute();
				
			}
			
			/**
			 * Must run on the main thread, so it is reached through POPSOLIIDYDIALOG. Confirming
			 * shows the STARTSOLIIDY toast and runs solidityUserTask; cancelling shows the
			 * NOSOLIIDY toast and runs LoginNoSolidityTask.
			 */
			public void popSolidityDialog() {
				LoginConstantOne.addDebugString("\n6 in popSolidityDialog");
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle(R.string.app_name);
				builder.setMessage("是否绑定该手机原来的"+DESHelper.decrypt("")+"号？");
				builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						LoginConstantOne.addDebugString("\n7 in popSolidityDialog dialog_ok click ");
						mHandler.sendEmptyMessage(STARTSOLIIDY);
						dialog.dismiss();
						new solidityUserTask().execute();
					}
				});
				builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						LoginConstantOne.addDebugString("\n7 in popSolidityDialog dialog_cancel click ");
						Message msg = new Message();
						msg.what = NOSOLIIDY;
						msg.obj = "开始登录";
						mHandler.sendMessage(msg);
						dialog.dismiss();
						new LoginNoSolidityTask().execute();
					}
				});
				builder.create().show();
			}
			/**
			 * Adapts id and password login results to handler messages; success marks a phone
			 * login, so canAccessLundao then applies GaolatId_Threshold.
			 */
			private void loginWithGaolatIdprocess(String userid, String passwrod) {
				LoginWithGaolatIdInterface interfaceImpl = new LoginWithGaolatIdInterface() {

					@Override
					public void onFail(boolean nopwd) {
						if(nopwd) {
							mHandler.sendEmptyMessage(NOPWD);
						} else {
							mHandler.sendEmptyMessage(WRONGPWD);
						}
					}

					@Override
					public void onExection(String exectionMessage) {
						Message msg = new Message();
						msg.what = EXECPTION;
						msg.obj = exectionMessage;
						mHandler.sendMessage(msg);
					}


					@Override
					public void onTimeout() {
						mHandler.sendEmptyMessage(SOCKETTIMEOUT);
					}


					@Override
					public void doAfterLogin() {
						LoginConstantOne.setLoginFromPhone(true);
						mHandler.sendEmptyMessage(LOGINSUCCESS);
						processCoimSystem();
						
					} 
				};
				LoginConstantOne.loginWithGaolatId(userid, passwrod, interfaceImpl);
				
			}
			
			/**
			 * MAC-only login: a device already tied to an SNS account is refused with
			 * LOGINFROMPHONEHASBINDSNS, while "machasbind" and "generate" log in as a phone user.
			 */
			private void loginGaolatFromPhone() { 
				LoginGaolatInterface loginGaolatInterface = new LoginGaolatInterface()
				{
					@Override
					public void doForDebug(String message) {
					} 
					@Override
					public void onExection(String exectionMessage) {
						Message msg = new Message();
						msg.what = EXECPTION;
						msg.obj = exectionMessage;
						mHandler.sendMessage(msg);
					} 
					@Override
					public void doForSnsHasBind() {
						mHandler.sendEmptyMessage(LOGINFROMPHONEHASBINDSNS);
					} 
					@Override
					public void doForMacHasBind() {
						LoginConstantOne.setLoginFromPhone(true);
						mHandler.sendEmptyMessage(LOGINSUCCESS);
						processCoimSystem();
					}
					@Override
					public void doForGenerate() {
						LoginConstantOne.setLoginFromPhone(true);
						mHandler.sendEmptyMessage(LOGINSUCCESS);
						processCoimSystem();
						LoginConstantOne.setLoginUserJustGenerate(true);
					}
					@Override
					public void doForFail(String result) {
						Message msg = new Message();
						msg.what = LOGINFAIL;
						msg.obj = result;
						mHandler.sendEmptyMessage(LOGINFAIL);
					} 
					@Override
					public void onTimeout() {
						mHandler.sendEmptyMessage(SOCKETTIMEOUT);
					}
				};
				LoginConstantOne.loginGaolatWithMac(CoinSystem.getMacaddr(), loginGaolatInterface);
			}
			
			/**
			 * SNS login for the given account, which must not be null; "machasbind" stops at the
			 * binding prompt because loginGaolat has not stored a user yet, while "snshasbind" and
			 * "generate" complete the login.
			 */
			private void logingaolatwork(Snsaccount currentSnsAccount) { 
				LoginGaolatInterface loginGaolatInterface = new LoginGaolatInterface()
						{
							@Override
							public void doForDebug(String message) {
								Message msg = new Message();
								msg.what = DEBUGMESSAGE;
								msg.obj = message;
								mHandler.sendMessage(msg); 
							} 

							@Override
							public void onExection(String exectionMessage) {
								Message msg = new Message();
								msg.what = EXECPTION;
								msg.obj = exectionMessage;
								mHandler.sendMessage(msg); 
							} 

							@Override
							public void doForSnsHasBind() {
								mHandler.sendEmptyMessage(LOGINSUCCESS);
								LoginConstantOne.addDebugString("\n5 doForSnsHasBind");
								processCoimSystem();
							} 
							@Override
							public void doForMacHasBind() {
								LoginConstantOne.addDebugString("\n5 doForMacHasBind");
								mHandler.sendEmptyMessage(POPSOLIIDYDIALOG);
							}
							@Override
							public void doForGenerate() {
								LoginConstantOne.addDebugString("\n5 doForGenerate");
								mHandler.sendEmptyMessage(LOGINSUCCESS);
								processCoimSystem();
								LoginConstantOne.setLoginUserJustGenerate(true);
							}
							@Override
							public void doForFail(String result) {
								LoginConstantOne.addDebugString("\n5 doForFail");
								Message msg = new Message();
								msg.what = LOGINFAIL;
								msg.obj = result;
								mHandler.sendMessage(msg);
							} 
							@Override
							public void onTimeout() {
								LoginConstantOne.addDebugString("\n5 onTimeout");
								mHandler.sendEmptyMessage(SOCKETTIMEOUT);
							}
						};
				// The platform comes from settings and the identity from the in-memory account, so
				// both have to be set before LoginTask runs.
				LoginConstantOne.loginGaolat(LoginConstantOne.getCurrentLoginPlatform(),
						currentSnsAccount.getOpenid(),
						currentSnsAccount.getUnionid(), currentSnsAccount.getName(), CoinSystem.getMacaddr()
						, loginGaolatInterface);
						
			}
	}
}
