/*
 * Drives every login path of the app and keeps the login state in the app's shared settings.
 * LoginWorker starts one of three paths: a social-platform login from LoginDialog, a device login
 * keyed by the MAC address from CoinSystem, or an id-and-password login. Each path runs a blocking
 * server call in an AsyncTask. The static request methods parse the JSON reply, store the user
 * through CoinSystem.setUser and report back through one of the private callback interfaces. Those
 * callbacks run on the background thread and only post codes to mHandler, which shows toasts and
 * dialogs, sets LOGINSTATUS on success and calls the caller's LoginWorkerListener. The static
 * debugString collects a step trace and is uploaded through reportError after failures.
 */
package com.miroren.lottery.constant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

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
import com.miroren.zhushou.ui.gaolat.LoginDialog;
import com.miroren.zhushou.ui.gaolat.LoginListener;
import com.miroren.zhushou.ui.paperLotteryMsg.ColumnistConstant;
import com.miroren.zhushou.ui.paperLotteryMsg.FindColumnistsInterface;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginConstant {
	/**
	 * Keys into the settings returned by LingLingApplication.getmSettings(); getters and setters
	 * below read and write these same keys, so renaming one orphans any value already stored under
	 * the old key.
	 */
	public final static String LASTLOADUSERIDFORCOMMUNITY ="lastloaduseridforcommunity";
	public final static String LASTLOGINUSER ="lastloginuserid";
	public final static String LOGINUNIONID = "loginunionid"; 
	public final static String LOGINSTATUS ="loginstatus"; 
	public final static String LOGINPHONENUMBER ="loginphonenumber"; 
	public final static String LOGINPASSWORD ="loginpassword"; 
	public final static String LOGINUSERINFO ="loginuserinfo";
	public final static String LUNDAONAME = "lundao_name";
	public final static String LOGINFROMPHONE = "loginfromphone";
	public final static String SETPWD = "setpwd";
	public final static String CURRENTLOGINPLATFORM = "currentloginplatform";
	/**
	 * Passed to GaolatUtil.correctuserName as its second argument in every server request that
	 * sends an SNS user name.
	 */
	public final static String NONAME = "还没有名字";
	//获得UserId的阈值
	public final static long GaolatId_Threshold = 1540000;
	//状态
	public final static String LOGIN_STATUS_MACHASBIND = "machasbind";//本机绑定了
	public final static String LOGIN_STATUS_SNSHASBIND = "snshasbind";//snsuserid绑定了
	public final static String LOGIN_STATUS_GEN = "generate";//新产生的用户
	public final static String LOGIN_STATUS_FAIL = "fail";//失败
	/**
	 * Static and shared by all LoginWorker instances. addDebugString appends step markers,
	 * loginProcess clears it, and reportError uploads it after failures.
	 */
	public static String debugString = "";
	/**
	 * Held only in memory, so it is null after a process restart until a login path sets it again;
	 * logoutProcess clears it.
	 */
	public static Snsaccount currentLoginSnsAccount = null;
	//从缓存中获得用户名,可能为空
	public static String  getLunDaoName()
	{
		// Returns null when no name has been saved or after clearLunDaoName, so callers must
		// handle null.
		return LingLingApplication.instance().getmSettings().getString(LUNDAONAME, null);
	}
	//保存用户名
	public static void setLunDaoName(String name)
	{
		SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
		_edit.putString(LUNDAONAME, name);
		_edit.commit();
	}
	public static void clearLunDaoName() {
		SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
		// Putting a null string into a SharedPreferences editor removes the key, so a later
		// getLunDaoName returns its null default.
		_edit.putString(LUNDAONAME, null);
		_edit.commit();
	}
	
	public static void addDebugString(String s)
	{
		debugString = debugString+s;
	}
	public static void resetDebugString()
	{
		debugString = "";
	}
	//获得最近登录的id
	public static User getLastLoginUser() {
		// The value is the JSON written by setLastLoginUser from User.toJson, rebuilt with
		// initFromJson; null means no user was recorded at logout.
		String jsonstring = LingLingApplication.instance().getmSettings().getString(LASTLOGINUSER,null);
		if(jsonstring ==null )
		{
			return null;
		}
		User lastUser = new User();
		lastUser.initFromJson(jsonstring);
		return lastUser;
	}
	//设置最后登录用户
	public static void setLastLoginUser()
	{
		// Snapshots whichever user CoinSystem holds now, or drops the key if there is none;
		// logoutProcess calls this before clearing the user so the outgoing account is recorded.
		SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
		if(CoinSystem.getUser()!=null)
		{
			_edit.putString(LASTLOGINUSER,CoinSystem.getUser().toJson());
		}
		else
		{
			_edit.remove(LASTLOGINUSER);
		}
		_edit.commit();
	}
	
	public static boolean isSetPwd()
	{
		return LingLingApplication.instance().getmSettings().getBoolean(SETPWD, false);
	}
	public static void setSetPwd(boolean setpwd)
	{
		SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
		_edit.putBoolean(SETPWD, setpwd);
		_edit.commit();
	}
	/**
	 * 上次登录是否本机验证登录
	 * @return
	 */
	public static boolean isLoginFromPhone()
	{
		return LingLingApplication.instance().getmSettings().getBoolean(LOGINFROMPHONE, false);
	}
	public static void setLoginFromPhone(boolean loginFromPhone)
	{
		SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
		_edit.putBoolean(LOGINFROMPHONE, loginFromPhone);
		_edit.commit();
	}
	/**
	 * 是否能够进入论道
	 * @return
	 */
	public static boolean  canAccessLundao()
	{
		// Any logged-in user may enter unless the last login was a device login. In that case the
		// id must not exceed GaolatId_Threshold.
		if(!isLogin())
		{
			return false;
		}
		//本机登录的用户只有id不超过阈值时才能进入论道
		if(isLoginFromPhone())
		{
			if(CoinSystem.getUser().getId() <=GaolatId_Threshold)
			{
				//可以进入论道
			}
			else
			{
				return false;
			}
		}
		return true;
	}
	
	public static long getLastLoadUseridForCommunity()
	{
		// Returns -1 when nothing is stored, the same value logoutProcess writes back.
		return LingLingApplication.instance().getmSettings().getLong(LASTLOADUSERIDFORCOMMUNITY, -1);
	}
	public static void setLastLoadUseridForCommunity(long userid)
	{
		SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
		_edit.putLong(LASTLOADUSERIDFORCOMMUNITY, userid);
		_edit.commit();
	}
	/**
	 * 得到当前登录的平台
	 * @return
	 */
	public static String getCurrentLoginPlatform()
	{
		return LingLingApplication.instance().getmSettings().getString(CURRENTLOGINPLATFORM,null);
	}
	public static void setCurrentLoginPlatform(String currentLoginPlatform)
	{
		SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
		_edit.putString(CURRENTLOGINPLATFORM, currentLoginPlatform);
		_edit.commit();
	}
	
	public static Snsaccount getCurrentLoginSnsAccount() {
		return currentLoginSnsAccount;
	}
	public static void setCurrentLoginSnsAccount(Snsaccount currentLoginSnsAccount) {
		LoginConstant.currentLoginSnsAccount = currentLoginSnsAccount;
	}
	//用户是否登录成功
	public static boolean  isLogin()
	{
		// The stored flag alone is not enough: a true flag with no CoinSystem user, or one with id
		// 0 or below, is treated as logged out. In that case both LOGINSTATUS and LOGINFROMPHONE
		// are rewritten to false, so this getter can change stored state.
		boolean status = LingLingApplication.instance().getmSettings().getBoolean(LoginConstant.LOGINSTATUS, false);
		if(status)
		{
			if ((CoinSystem.getUser()==null) ||(CoinSystem.getUser().getId()<=0))
					{
				status=false;
					SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
					_edit.putBoolean(LOGINSTATUS, false);
					_edit.putBoolean(LOGINFROMPHONE, false);
					_edit.commit();
					}
		}
		
		return status;
	}
	
	public static String  getLoginInfo()
	{
		// Builds a tab-separated diagnostic line, for example "status:true\tgetId:42\t", or
		// "status:false\tgetUser: null" when no user is held.
		String result = "";
		boolean status = LingLingApplication.instance().getmSettings().getBoolean(LoginConstant.LOGINSTATUS, false);
		result=result+"status:"+status+"\t";
		
		if ((CoinSystem.getUser()==null) )
		{
			result=result+"getUser: null";		
		}
		else
		{
			result=result+"getId:"+CoinSystem.getUser().getId()+"\t";
		}
		return result;
	}
	//回调接口
	/**
	 * 登录成功后的处理方法
	 *
	 */
	
	public interface LoginWorkerListener
	{
		public void doAfterLogin();
	}

	/**
	 * Result of loginWithGaolatId: onFail's flag tells a missing password (true) from a wrong one
	 * (false); doAfterLogin runs after the user has been stored.
	 */
	private interface LoginWithGaolatIdInterface
	{
		public void onFail(boolean nopwd);
	  	public void onExection(String e);
	  	public void onTimeout();
	  	public void doAfterLogin();
	}
	
	/**
	 * Result of solidityUserWithSns. doAfterSolidity receives the success flag and the cleaned
	 * user name joined to the raw server reply.
	 */
	private interface SoliditySnsWithUserInterface
	{
	  	public void onExection(String e);
	  	public void onTimeout();
	  	public void doAfterSolidity(boolean soliditysusccess,String s);
	}
	
	/**
	 * Result of loginWithSnsNoSolidity, which only distinguishes an existing SNS binding, a newly
	 * generated user or failure.
	 */
	private interface LoginWithSnsNoSolidityInterface
	{
	  	public void onExection(String e);
	  	public void doForFail(String s);
	  	public void doForGenerate();
	  	public void doForSnsHasBind();
	  	public void onTimeout();
	}
	/**
	 * Result of loginGaolat and loginGaolatWithMac; one method per server status plus timeout,
	 * exception and a debug text hook.
	 */
	private interface LoginGaolatInterface
	{
	  	public void onExection(String e);
	  	public void doForFail(String s);
	  	public void doForGenerate();
	  	public void doForSnsHasBind();
	  	public void doForMacHasBind();
	  	public void doForDebug(String message);
	  	public void onTimeout();
	}
	
	//登录进程
	public static class LoginWorker
	{
		/**
		 * Message codes for mHandler.what. Background callbacks post these so that every toast,
		 * dialog and settings change in handleMessage happens on the handler's thread.
		 */
		static final int POPLOADING = 1;//弹出正在加载的
		static final int CANCELLOADING = 2;
		static final int NOTNETWORK = 3;//没有网络
		static final int ERROR = 4;//错误
		static final int EXECPTION = 5;//异常
		static final int LOGINFAIL = 6;//登录失败
		static final int POPMESSAGE = 7;//显示消息
		static final int LOGINSUCCESS =8;//登录成功
		static final int INITSUCCESS =9;//初始化信息成功
		static final int INITFAIL =10;//初始化信息失败
		static final int AUTHORFAIL = 11;
		static final int POPSOLIIDYDIALOG = 12;//弹出确认是否是用本机的绑定
		static final int STARTSOLIIDY = 13;//开始绑定

		static final int LOGINFROMPHONEHASBINDSNS = 14;//本机已绑定社交帐号
		static final int SOCKETTIMEOUT = 15;//网络连接超时
		static final int NOPWD = 16;//没有密码
		static final int WRONGPWD = 17;//登录密码错误
		static final int GETUSERINFO = 18;
		static final int NOSOLIIDY = 19;//不需要绑定
		static final int DEBUGMESSAGE = 20;
		/**
		 * Handles the reply to getPlatformInfo requested in the GETUSERINFO case. A non-null data
		 * map becomes the current Snsaccount and starts LoginTask; error or cancel ends in
		 * LOGINFAIL.
		 */
		private UMAuthListener umAuthListener  = new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
		
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			
				// A null map is ignored without posting any message.
				if (data != null) {
					Log.d("auth callbacl","getting data");
					ToastUtils.showShort(mContext, "获取用户信息成功");
					LoginConstant.setCurrentLoginSnsAccount(new Snsaccount(platform, data));
					LoginTask task = new LoginTask();
					task.execute();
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
		};
		/**
		 * Runs the static reportError off the handler's thread because it performs a blocking
		 * network call.
		 */
		private class reportErrorTask extends AsyncTask<Void, Void, Void>
		{

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				reportError();
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}
		/**
		 * 获得gaolatId后登录
		 *
		 */
		private class LoginWithGaolatIdTask extends AsyncTask<String, Void, Void>
		{

			@Override
			protected void onPreExecute() {
				mHandler.sendEmptyMessage(LoginWorker.POPLOADING);
			}

			@Override
			protected Void doInBackground(String... params) {
				// Expects exactly two strings in the order id then password, as packed by
				// selectLoginWithGaolatId in loginProcess.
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
		 * 普通登录
		 *
		 */
		private class LoginTask extends AsyncTask<Void, Void, Void>
		{
			@Override
			protected void onPreExecute() {
				mHandler.sendEmptyMessage(LoginWorker.POPLOADING);
			}
			@Override
			protected Void doInBackground(Void... params) {
				// Reads the account stored by the auth listener, doLoginWork or
				// doPhoneNumberLoginWork, so one of those must set it before this task runs.
				logingaolatwork(LoginConstant.getCurrentLoginSnsAccount());
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}
		/**
		 * 开始不绑定本机
		 *
		 */
		private class LoginNoSolidityTask extends AsyncTask<Void, Void, Void>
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
		 * 开始绑定本机
		 *
		 */
		private class solidityUserTask extends AsyncTask<Void, Void, Void>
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
		 * 开始本机登录
		 *
		 */
		private class LoginFromphoneTask extends AsyncTask<Void, Void, Void>
		{
			@Override
			protected void onPreExecute() {
				mHandler.sendEmptyMessage(LoginWorker.POPLOADING);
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
		 * Used for toasts, dialogs and the Activity cast in the GETUSERINFO case, so it must be an
		 * Activity when that case can occur.
		 */
		private Context mContext;
		private LoginWorkerListener mLoginWorkerListener;
		public LoginWorker(Context context,LoginWorkerListener listener) {
			this.mContext = context;
			this.mLoginWorkerListener = listener;
		}
		/**
		 * Created with the no-argument Handler constructor, so it binds to the Looper of the
		 * thread that constructs LoginWorker; construction must happen on a thread with a Looper,
		 * normally the UI thread.
		 */
		@SuppressLint("HandlerLeak")
		Handler mHandler = new Handler()
		{
			//处理消息的方法
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case POPLOADING:
					LotteryUtil.popLoadingDialog(mContext, "登录"+DESHelper.decrypt(""), "");	
					break;		
				case CANCELLOADING:
					LotteryUtil.dismissLoadingDialog();
					break;
				case NOTNETWORK:
					makeTextShort("网络不给力啊");
					break;
				case GETUSERINFO:
					makeTextShort("GETUSERINFO");
					// Maps the stored platform string back to a SHARE_MEDIA value by comparing
					// with toString(); any platform other than QQ, SINA or WEIXIN posts ERROR and
					// returns without asking for user info.
					String currentplatform = getCurrentLoginPlatform();
					SHARE_MEDIA platform = null;
					if(currentplatform.equals(SHARE_MEDIA.QQ.toString()))
					{
						platform = SHARE_MEDIA.QQ;
					}
					else if(currentplatform.equals(SHARE_MEDIA.SINA.toString()))
					{
						platform = SHARE_MEDIA.SINA;
					}
					else if(currentplatform.equals(SHARE_MEDIA.WEIXIN.toString()))
					{
						platform = SHARE_MEDIA.WEIXIN;
					}
					if(platform ==null)
					{
						mHandler.sendEmptyMessage(ERROR);
						return;
					}
					UMShareAPI.get(mContext).getPlatformInfo((Activity)mContext, platform, umAuthListener);
					break;
				case ERROR:
					makeTextShort("错误！");
					mHandler.sendEmptyMessage(CANCELLOADING);	
					// ERROR, EXECPTION, LOGINFAIL and AUTHORFAIL all end by closing the loading
					// dialog and uploading debugString in the background.
					new reportErrorTask().execute();
					break;
				case EXECPTION:					
					makeTextShort("");
					mHandler.sendEmptyMessage(CANCELLOADING);
					new reportErrorTask().execute();
					break;
				case LOGINFAIL:	
					addDebugString("\n in LOGINFAIL 登录失败");
					makeTextShort("登录失败！");
					mHandler.sendEmptyMessage(CANCELLOADING);
					new reportErrorTask().execute();
					break;
				case POPMESSAGE:
					LotteryUtil.popInfoDialog(mContext, (String) msg.obj);
					break;
				case LOGINSUCCESS:
					// LOGINSTATUS becomes true only here, on the handler's thread, so isLogin
					// still returns false until this message has been handled even though the user
					// is already stored.
					SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
					_edit.putBoolean(LOGINSTATUS, true);
					_edit.commit();
					makeTextShort("登录成功！");
					makeTextShort("");
					if (dialog!=null) {
						dialog.dismiss();
					}
					// mLoginWorkerListener is called without a null check, so a LoginWorker must
					// be given a listener.
					mLoginWorkerListener.doAfterLogin();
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
					makeTextShort((String) msg.obj);
					mHandler.sendEmptyMessage(CANCELLOADING);
					new reportErrorTask().execute();
					break;
				case POPSOLIIDYDIALOG:
					popSolidityDialog();	
					break;
				case STARTSOLIIDY:
					makeTextShort("开始绑定"+DESHelper.decrypt("")+"号,请稍候!");	
					break;
				case LOGINFROMPHONEHASBINDSNS:
					LotteryUtil.popInfoDialog(mContext, "该手机已经绑定社交帐号，请使用该帐号登录！");
					mHandler.sendEmptyMessage(LOGINFAIL);;
					break;
				case SOCKETTIMEOUT:
					LotteryUtil.popInfoDialog(mContext, "连接超时");	
					mHandler.sendEmptyMessage(CANCELLOADING);
					break;
				case NOPWD:
					makeTextShort("该帐号未设置密码");
					mHandler.sendEmptyMessage(CANCELLOADING);
					break;
				case WRONGPWD:
					makeTextShort("密码错误");
					mHandler.sendEmptyMessage(CANCELLOADING);
					break;
				case DEBUGMESSAGE:
					LotteryUtil.popInfoDialog(mContext, (String) msg.obj);
					break;
				case NOSOLIIDY:
					makeTextShort("开始登录，请稍候!");	
					break;
				default:
					break;
				}
			}
		};
		
		public void makeTextShort(String text)
		{
			ToastUtils.showShort(this.mContext, text);
		}
		
		/**
		 * 开启本机登录流程
		 */
		public void loginFromPhoneProcess(){
			// Does nothing when already logged in or when there is no connection; otherwise the
			// device login runs on LoginFromphoneTask.
			if (LoginConstant.isLogin()) {
				return;
			}
			if(!BeemConnectivity.isConnected(LingLingApplication.instance()))
			{
				mHandler.sendEmptyMessage(NOTNETWORK);
				return;
			}
			LoginFromphoneTask  task  = new LoginFromphoneTask();
			task.execute();
		}
		private LoginDialog dialog;
		//登录进程
		public void loginProcess() {
			if (LoginConstant.isLogin()) {
				return;
			}
			if(!BeemConnectivity.isConnected(LingLingApplication.instance()))
			{
				mHandler.sendEmptyMessage(NOTNETWORK);
				return;
			}
			// Each interactive login starts a fresh trace so that reportError uploads only this
			// attempt's steps.
			LoginConstant.resetDebugString();
			// The dialog is kept in a field so the LOGINSUCCESS case can dismiss it. A successful
			// platform authorisation continues in doLoginWork, and id-and-password entries go to
			// LoginWithGaolatIdTask.
			dialog = 	new LoginDialog(mContext, new LoginListener() {
					@Override
					public void selectLoginWithGaolatId( String userid ,String password) {
						LoginWithGaolatIdTask task = new LoginWithGaolatIdTask();
						String params[] = new String[]{userid,password};
						task.execute(params);
					}
					@Override
					public void afterLogin(SHARE_MEDIA platform, boolean loginSuccess) {
						if(loginSuccess)
						{
							//自定义的后续流程
							doLoginWork();
						}
						else
						{
							Message msg = new Message();
							msg.what = AUTHORFAIL;
							// Chooses the failure toast text by platform, with a generic text for
							// any other or null platform.
							if(platform == SHARE_MEDIA.WEIXIN)
							{
								msg.obj = "微信授权失败";
							}
							else if(platform == SHARE_MEDIA.SINA)
							{
								msg.obj = "微博授权失败";
							}
							else if(platform == SHARE_MEDIA.QQ)
							{
								msg.obj = "qq授权失败";
							}
							else
							{
								msg.obj = "授权失败";
							}					
							mHandler.sendMessage(msg);
						}						
					}
				});
			dialog.show();
		}	

		/**
		 * 更新玩法信息
		 * @param numberdataversion 
		 */
		private  void updateNumberDataVersion(int numberdataversion)
		{
			//取得版本版本		
			SharedPreferences _Settings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
			// Resets the numbers database only when the server version is newer. For example,
			// local 3 and server 5 resets it and stores 5, while local 5 and server 5 does
			// nothing.
			int _dataVersionOnLocal = _Settings.getInt("data_version", 0);
			if (_dataVersionOnLocal < numberdataversion)
			{
				//重置彩票数据库
				LotteryNumbersDbOperater.instance(LingLingApplication.instance()).resetNumbersDataBase();			
				SharedPreferences.Editor _edit = _Settings.edit();
				_edit.putInt("data_version", numberdataversion);
				_edit.commit();
			}
		}
		
		private void updateColumnist(final int columnistversion)
		{
			// The stored version advances only inside doAfterFindColumnists, so a columnist
			// download that never reports completion is attempted again at the next login.
			int columnistversiononclient = LingLingApplication.instance().getmSettings().getInt("columnistversion", 0);
			if(columnistversiononclient<columnistversion)
			{
				ColumnistConstant.findColumnistJson(new FindColumnistsInterface() {				
					@Override
					public void doAfterFindColumnists() {
						SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
						_edit.putInt("columnistversion", columnistversion);
						_edit.commit();
					}
				});
			}
		}
		
		/**
		 * 初始化CoimSystem
		 */
		void processCoimSystem()
		{
			try {		
				//初始化用户看是否有新版本
				final User currentUser = CoinSystem.getUser();
				if(currentUser == null)
				{
					return;
				}
				// When a different user than the one recorded at logout logs in, the columnist
				// version is zeroed so that updateColumnist below always downloads again for this
				// user.
				User lastUser = LoginConstant.getLastLoginUser();
				if(lastUser!=null && lastUser.getId()!=currentUser.getId())
				{
					//清空版本号
					LingLingApplication.instance().getmSettings().edit().putInt("columnistversion", 0).commit();
				}
				if(currentUser!=null)
				{
					// The server reply drives three updates: the numbers data version, the
					// columnist version, and one POPMESSAGE per entry in messageList, shown as
					// separate info dialogs.
					CoinSystem.initInfoForUser(new InitInfoForUserInterface() {						
						@Override
						public void doInitInfoForUser( final int numberdataversion,
								int coinsettingversion, final int columnistversion, User user,
								List<String> messageList) {

							//更新玩法
							updateNumberDataVersion(numberdataversion);	
							//更新专栏								
							updateColumnist(columnistversion);		
							//显示消息
							for(int i = 0;i< messageList.size();i++)
							{
								Message msg = new Message();
								msg.what = POPMESSAGE;
								msg.obj = messageList.get(i);
								mHandler.sendMessage(msg);
							}
						}
					});
					//记录下载的预测信息的时间
					long currenttime = System.currentTimeMillis();
					SharedPreferences.Editor _edit4 = LingLingApplication.instance().getmSettings().edit();
					_edit4.putLong("getpriorlisttime", currenttime);
					_edit4.commit();
				}
				mHandler.sendEmptyMessage(INITSUCCESS);
								
			} catch (Exception e) {
				// Any exception thrown while doing this work becomes INITFAIL, which only closes
				// the loading dialog; the login itself already succeeded.
				mHandler.sendEmptyMessage(INITFAIL);										
			}
		
		}
		
		private static void reportError()
		{			
			try
			{
				// An empty trace sends nothing. Otherwise characters are substituted before
				// upload, for example "\n5 onTimeout" becomes "!5+onTimeout" and "a:b\tc" becomes
				// "a@b-c". The substituted text is written back to debugString.
				if(TextUtils.isEmpty(debugString))
				{
					return;
				}
				debugString = debugString.replace("\n", "!");
				debugString = debugString.replace("\t", "-");
				debugString = debugString.replace(" ", "+");
				debugString = debugString.replace(":", "@");
				// Upload failures are only reported to MobclickAgent and never reach the user.
				String url = LotteryConstant.getUrlForLoginServer("/submitFeedback");
				UtilTools.getOkHttpBuilder()
				.url(url)
				.addParams("owner", LotteryUtil.getAppVersionName())
				.addParams("content", debugString)
		        .execute();
			}
			catch(SocketTimeoutException e)
			{
				MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
			}
			catch(Exception e)
			{
				MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
			}
		}
		
		private void doSolidityWork()
		{
			// Runs after the user accepts binding in popSolidityDialog; with no current Snsaccount
			// it returns without posting any message.
			Snsaccount snsAccount = LoginConstant.getCurrentLoginSnsAccount();
			if(snsAccount ==null)
			{
				return ;
			}			
			LoginConstant.addDebugString("\n 9 begin in doSolidityWork");
			SoliditySnsWithUserInterface  interfaceImpl = new SoliditySnsWithUserInterface() 
			{				
				@Override
				public void onExection(String e) {
					Message msg = new Message();
					msg.what = EXECPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
					LoginConstant.addDebugString("\n 10 onExection in doSolidityWork");
				}				
				@Override
				public void doAfterSolidity(boolean soliditysusccess, String s) {
				
					if(soliditysusccess)
					{
						LoginConstant.addDebugString("\n 10 soliditysuccess in doSolidityWork");
						// LOGINSUCCESS is posted before processCoimSystem runs, so the caller's
						// doAfterLogin may run while user info is still loading on this background
						// thread.
						mHandler.sendEmptyMessage(LOGINSUCCESS);
						processCoimSystem();
						setLoginUserJustGenerate(true);	
					}
					else
					{
						LoginConstant.addDebugString("\n 10 LOGINFAIL in doSolidityWork");
						Message msg2 = new Message();
						msg2.what = LOGINFAIL;
						msg2.obj = s;
						mHandler.sendMessage(msg2);
					}
					
				}
				
				@Override
				public void onTimeout() {
					LoginConstant.addDebugString("\n 10 onTimeout in doSolidityWork");
					mHandler.sendEmptyMessage(LoginWorker.SOCKETTIMEOUT);
				}
				};
				LoginConstant.solidityUserWithSns(LoginConstant.getCurrentLoginPlatform(), snsAccount.getOpenid(), snsAccount.getUnionid(), snsAccount.getName(),CoinSystem.getMacaddr(), interfaceImpl);
			}
		
		private void doLoginWithSnsNoSolidityWork()
		{
			// Used when the user declines binding: logs in by SNS identity only, without sending
			// the MAC address.
			Snsaccount currentSnsAccount = LoginConstant.getCurrentLoginSnsAccount();
			LoginWithSnsNoSolidityInterface loginGaolatInterface = new LoginWithSnsNoSolidityInterface() {				
				@Override
				public void onExection(String e) {
					
					Message msg = new Message();
					msg.what = LoginWorker.EXECPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}
				
				@Override
				public void doForSnsHasBind() {
					//如果绑定了直接登录
					mHandler.sendEmptyMessage(LoginWorker.LOGINSUCCESS);
					LoginConstant.addDebugString("\n10 in doLoginWithSnsNoSolidityWork doForSnsHasBind");
					processCoimSystem();
				}
				
				@Override
				public void doForGenerate() {
					LoginConstant.addDebugString("\n10 in doLoginWithSnsNoSolidityWork doForGenerate");
					mHandler.sendEmptyMessage(LoginWorker.LOGINSUCCESS);
					processCoimSystem();
					setLoginUserJustGenerate(true);	
				}
				
				@Override
				public void doForFail(String s) {
					LoginConstant.addDebugString("\n10 in doLoginWithSnsNoSolidityWork doForFail");
					Message msg2 = new Message();
					msg2.what = LoginWorker.LOGINFAIL;
					msg2.obj = s;
					mHandler.sendMessage(msg2);
				}
				
				@Override
				public void onTimeout()
				{
					LoginConstant.addDebugString("\n10 in doLoginWithSnsNoSolidityWork onTimeout");
					mHandler.sendEmptyMessage(LoginWorker.SOCKETTIMEOUT);
				}
			};
			LoginConstant.loginWithSnsNoSolidity(LoginConstant.getCurrentLoginPlatform(), currentSnsAccount.getOpenid(), currentSnsAccount.getUnionid(), currentSnsAccount.getName(), loginGaolatInterface);
		}
		
		private void doLoginWork()
		{
			//获得平台
			LoginConstant.addDebugString("\n2");
			// Entry after a successful platform authorisation. With no stored platform it posts
			// ERROR. With no Snsaccount yet it asks the platform for user info through
			// GETUSERINFO, otherwise it starts LoginTask directly.
			String currentplatform = LoginConstant.getCurrentLoginPlatform();
			if(currentplatform==null)
			{
				mHandler.sendEmptyMessage(ERROR);
				return;	
			}
			Snsaccount currentSnsAccount = LoginConstant.getCurrentLoginSnsAccount();
			if(currentSnsAccount==null)
			{
				LoginConstant.addDebugString("\n3 snsaccount is null");
				mHandler.sendEmptyMessage(GETUSERINFO);
			}
			else
			{
				LoginConstant.addDebugString("\n3 "+currentSnsAccount.getOpenid()+"\t"+currentSnsAccount.getName());
				LoginTask task = new LoginTask();
				task.execute();
			}
		}

		public void doPhoneNumberLoginWork(CommUser user) {
			// Treats a community user as a WEIXIN login, so later server calls send platform
			// WEIXIN.
			LoginConstant.setCurrentLoginPlatform(SHARE_MEDIA.WEIXIN.toString());

			Map<String,String> data = new HashMap<>();
			// Both openid and unionid are filled from user.unionId. The map's toString form is
			// also saved under snsData2 before the Snsaccount is built from it.
			data.put("openid",user.unionId);
			data.put("screen_name",user.name);
			if(user.gender!=null){
				data.put("gender",user.gender.name());
			}
			data.put("unionid",user.unionId);
			data.put("profile_image_url",user.iconUrl);

			SharedPreferences mSettings=LingLingApplication.instance().getmSettings();
			SharedPreferences.Editor _edit3 = mSettings.edit();
			_edit3.putString("snsData2", data.toString());
			_edit3.commit();

			LoginConstant.setCurrentLoginSnsAccount(new Snsaccount(SHARE_MEDIA.WEIXIN, data));

			Snsaccount currentSnsAccount = LoginConstant.getCurrentLoginSnsAccount();
			Log.d("doPhoneNumberLoginWork","\n3 "+currentSnsAccount.getOpenid()+"\t"+currentSnsAccount.getName());
			LoginTask task = new LoginTask();
			task.execute();
		}
		
	public void popSolidityDialog()
	{
		LoginConstant.addDebugString("\n6 in popSolidityDialog");
		// Shown when the server reports the device MAC is already bound. OK leads to
		// doSolidityWork, Cancel leads to doLoginWithSnsNoSolidityWork, each on its own AsyncTask.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(R.string.app_name);
		builder.setMessage("是否绑定该手机原来的"+DESHelper.decrypt("")+"号？");
		builder.setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				LoginConstant.addDebugString("\n7 in popSolidityDialog dialog_ok click ");
				//开始绑定				
				mHandler.sendEmptyMessage(STARTSOLIIDY);
				
				// The dialog is dismissed before the task starts, so a second tap cannot start a
				// second binding.
				dialog.dismiss();
				solidityUserTask task = new solidityUserTask();				
				task.execute();
			}
		});
		builder.setNegativeButton(R.string.dialog_cancel,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				LoginConstant.addDebugString("\n7 in popSolidityDialog dialog_cancel click ");
				//开始登录				
				Message msg = new Message();
				msg.what = NOSOLIIDY;
				msg.obj = "开始登录";
				mHandler.sendMessage(msg);
				
				dialog.dismiss();
				LoginNoSolidityTask task = new LoginNoSolidityTask();				
				task.execute();
			}
		});
		builder.create().show();
		}
		
		/**
		 * 使用gaolaId和密码登录
		 * @param userid
		 * @param passwrod
		 */
	private void loginWithGaolatIdprocess(String userid,String passwrod)
	{
		// Maps loginWithGaolatId results to handler codes; a successful id login is recorded as a
		// device login through setLoginFromPhone(true), which canAccessLundao later checks against
		// the id threshold.
		LoginWithGaolatIdInterface interfaceImpl = new LoginWithGaolatIdInterface() {
			@Override
			public void onFail(boolean nopwd) {
				if(nopwd)
				{
					mHandler.sendEmptyMessage(NOPWD);
				}
				else
				{
					mHandler.sendEmptyMessage(WRONGPWD);
				}
			}			
			@Override
			public void onExection(String e) {
				Message msg = new Message();
				msg.what = LoginWorker.EXECPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onTimeout() {
				mHandler.sendEmptyMessage(LoginWorker.SOCKETTIMEOUT);
			}
			
			@Override
			public void doAfterLogin() {				
				LoginConstant.setLoginFromPhone(true);
				mHandler.sendEmptyMessage(LoginWorker.LOGINSUCCESS);
				processCoimSystem();
			}
		};
		LoginConstant.loginWithGaolatId(userid, passwrod, interfaceImpl);		
	}
	
	private void loginGaolatFromPhone()
	{
		// Device login: the MAC address alone decides the account. A machine bound or newly
		// generated account logs in and is marked as a device login.
		LoginGaolatInterface loginGaolatInterface = new LoginGaolatInterface() {		
				@Override
				public void onExection(String e) {
					Message msg = new Message();
					msg.what = LoginWorker.EXECPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}
					
				@Override
				public void doForSnsHasBind() {
					// The device is already tied to a social account, so the user is told to log
					// in with that account and the attempt fails.
					mHandler.sendEmptyMessage(LOGINFROMPHONEHASBINDSNS);
				}
					
				@Override
				public void doForMacHasBind() {
					LoginConstant.setLoginFromPhone(true);
					mHandler.sendEmptyMessage(LOGINSUCCESS);
					processCoimSystem();
				}
					
				@Override
				public void doForGenerate() {
					LoginConstant.setLoginFromPhone(true);
					mHandler.sendEmptyMessage(LOGINSUCCESS);
					processCoimSystem();
					setLoginUserJustGenerate(true);	
				}
					
				@Override
				public void doForFail(String s) {
					Message msg2 = new Message();
					msg2.what = LoginWorker.LOGINFAIL;
					msg2.obj = s;
					mHandler.sendEmptyMessage(LoginWorker.LOGINFAIL);
				}
				
				@Override
				public void doForDebug(String message) {
				}			
				@Override
				public void onTimeout() {
					mHandler.sendEmptyMessage(LoginWorker.SOCKETTIMEOUT);
				}
			};
			LoginConstant.loginGaolatWithMac(CoinSystem.getMacaddr(), loginGaolatInterface);
		}
		
	private void logingaolatwork(Snsaccount currentSnsAccount)
	{
		// The server result for an SNS login decides the next step: an existing SNS binding or a
		// new user logs in immediately, while a MAC-bound device first asks the user whether to
		// bind.
		LoginGaolatInterface loginGaolatInterface = new LoginGaolatInterface() {
			
				@Override
				public void onExection(String e) {				
					Message msg = new Message();
					msg.what = LoginWorker.EXECPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}
				
				@Override
				public void doForSnsHasBind() {
					mHandler.sendEmptyMessage(LoginWorker.LOGINSUCCESS);
					LoginConstant.addDebugString("\n5 doForSnsHasBind");
					processCoimSystem();
				}
				
				@Override
				public void doForMacHasBind() {
					LoginConstant.addDebugString("\n5 doForMacHasBind");
					// No user is stored for this status by loginGaolat; login waits for the user's
					// choice in popSolidityDialog.
					mHandler.sendEmptyMessage(LoginWorker.POPSOLIIDYDIALOG);
				}
				
				@Override
				public void doForGenerate() {
					LoginConstant.addDebugString("\n5 doForGenerate");
					mHandler.sendEmptyMessage(LoginWorker.LOGINSUCCESS);
					processCoimSystem();
					setLoginUserJustGenerate(true);
				}
				
				@Override
				public void doForFail(String s) {
					LoginConstant.addDebugString("\n5 doForFail");
					Message msg2 = new Message();
					msg2.what = LoginWorker.LOGINFAIL;
					msg2.obj = s;
					mHandler.sendMessage(msg2);
				}
				
				@Override
				public void doForDebug(String message) {
					Message msg = new Message();
					msg.what = LoginWorker.DEBUGMESSAGE;
					msg.obj = message;
					mHandler.sendMessage(msg);
				}
				@Override
				public void onTimeout() {
					LoginConstant.addDebugString("\n5 onTimeout");
					mHandler.sendEmptyMessage(LoginWorker.SOCKETTIMEOUT);
				}
			};						
			LoginConstant.loginGaolat(LoginConstant.getCurrentLoginPlatform(),currentSnsAccount.getOpenid(), currentSnsAccount.getUnionid(), currentSnsAccount.getName(),CoinSystem.getMacaddr(), loginGaolatInterface);
		}		
	}
	
	public static void solidityUserWithSns(String platform,String snsuserid,String snsunionid,String snsusername,String macaddr,SoliditySnsWithUserInterface interfaceImpl)
	{
		try {
			// The user name is cleaned, then spaces become underscores, so "a b" is sent as "a_b";
			// the other SNS requests do not replace spaces.
			String semFiliterSnsUserName = GaolatUtil.correctuserName(snsusername,NONAME);
			semFiliterSnsUserName =semFiliterSnsUserName.replaceAll(" ", "_");
			
			String url = LotteryConstant.getUrlForLoginServer("/solidityUserWithSns");
			String result = UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("snsuserid", snsuserid)
					.addParams("platform", platform)
					.addParams("snsusername", semFiliterSnsUserName)
					.addParams("macaddr", macaddr)
					.addParams("snsunionid", snsunionid)
					.addParams("os", LotteryUtil.getDeviceDatas())
					.addParams("version", String.valueOf(LotteryUtil.getAppVersion()))
			        .execute();
			
			JSONObject jsonObject = new JSONObject(result);
			boolean soliditysuccess = jsonObject.getBoolean("soliditysuccess");
			if(soliditysuccess)
				{
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				}
			// setpwd is read whether or not binding succeeded. If the key is missing, JSONObject
			// throws and the caller gets onExection instead of doAfterSolidity.
			boolean setpwd = jsonObject.getBoolean("setpwd");
			setSetPwd(setpwd);
			interfaceImpl.doAfterSolidity(soliditysuccess,semFiliterSnsUserName+result);
		
		} catch (SocketTimeoutException e) {
			interfaceImpl.onTimeout();
			MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		}
		 catch (Exception e) {
			 interfaceImpl.onExection(e.getMessage());
			 MobclickAgent.reportError(LingLingApplication.instance(), "loginConstant+\n"+e.getMessage());
		}
	}
	
	public static void loginGaolatWithMac(String macaddr,LoginGaolatInterface loginGaolatInterface) {
		try {			
		
			// Sends only the MAC address, device data and app version. snshasbind stores no user,
			// while generate and machasbind store the user from the reply.
			String url = LotteryConstant.getUrlForLoginServer("/loginWithMac");
			String result = UtilTools.getOkHttpBuilder()
				.url(url)
				.addParams("macaddr", macaddr)
				.addParams("os", LotteryUtil.getDeviceDatas())
				.addParams("version", String.valueOf(LotteryUtil.getAppVersion()))
		        .execute();
			       		
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("status");
			// Read before the status is acted on, so a reply without setpwd goes to onExection
			// even when its status is valid.
			boolean setpwd = jsonObject.getBoolean("setpwd");
			setSetPwd(setpwd);
			if(LOGIN_STATUS_SNSHASBIND.equals(status))
			{
				 loginGaolatInterface.doForSnsHasBind();
			}
			else if(LOGIN_STATUS_GEN.equals(status))
			{
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				loginGaolatInterface.doForGenerate();
			}
			else if(LOGIN_STATUS_MACHASBIND.equals(status))
			{
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				loginGaolatInterface.doForMacHasBind();
			}
			else
			{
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
	
	public static void loginGaolat(String platform,String snsuserid,String snsunionid,String snsusername,String macaddr,LoginGaolatInterface loginGaolatInterface) {
		// Progress marker prefixed to the exception text, so onExection reveals the last step
		// reached. For example, an unparseable reply yields "3:" followed by the exception,
		// because "3:" is set just before the JSON is parsed.
		String messge = "0:";
		try {			
			SharedPreferences.Editor _edit2 = LingLingApplication.instance().getmSettings().edit();
			// Writes false under a key equal to the platform string itself, before the request is
			// sent.
			_edit2.putBoolean(platform, false);
			_edit2.commit();
			String semFiliterSnsUserName = GaolatUtil.correctuserName(snsusername,NONAME);
			messge = "1:";
			String url = LotteryConstant.getUrlForLoginServer("/loginWithSns");
	        messge = "2:";
	        String result = UtilTools.getOkHttpBuilder()
	        		.url(url)
	        		.addParams("snsuserid", snsuserid)
	        		.addParams("platform", platform)
	        		.addParams("snsusername", semFiliterSnsUserName)
	        		.addParams("macaddr", macaddr)
	        		.addParams("snsunionid", snsunionid)
	        		.addParams("os", LotteryUtil.getDeviceDatas())
	        		.addParams("version", String.valueOf(LotteryUtil.getAppVersion()))
	        		.execute();
	        
	        messge = "3:";
	        JSONObject jsonObject = new JSONObject(result);
	        messge = "4:";
			String status = jsonObject.getString("status");
			messge = "5:";
			boolean setpwd = jsonObject.getBoolean("setpwd");
			setSetPwd(setpwd);
			messge = "6:";
			if(LOGIN_STATUS_SNSHASBIND.equals(status))
			{
				messge = "7:";
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				messge = "8:";
				CoinSystem.setUser(userjsonbObject.toString());
				messge = "9:";
				loginGaolatInterface.doForSnsHasBind();
			}
			else if(LOGIN_STATUS_GEN.equals(status))
			{
				messge = "11:";
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				messge = "12:";
				CoinSystem.setUser(userjsonbObject.toString());
				messge = "13:";
				loginGaolatInterface.doForGenerate();
			}
			else if(LOGIN_STATUS_MACHASBIND.equals(status))
			{
				messge = "15:";
				// Unlike the other two statuses, no user is stored here; binding or the no-binding
				// login fetches it later.
				loginGaolatInterface.doForMacHasBind();
			}
			else
			{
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
	 * Accepts only snshasbind or generate; any other status, machasbind included, is passed to
	 * doForFail with the raw reply.
	 */
	public static void loginWithSnsNoSolidity(String platform,String snsuserid,String snsunionid,String snsusername,LoginWithSnsNoSolidityInterface loginGaolatInterface) {
		String messge = "0:";
		try {
			String semFiliterSnsUserName = GaolatUtil.correctuserName(snsusername,NONAME);
			messge = "1:";
			String url = LotteryConstant.getUrlForLoginServer("/loginWithSnsNoSolidity");
	        String result = UtilTools.getOkHttpBuilder()
	        		.url(url)
	        		.addParams("snsuserid", snsuserid)
	        		.addParams("platform", platform)
	        		.addParams("snsusername", semFiliterSnsUserName)
	        		.addParams("snsunionid", snsunionid)
	        		.addParams("os", LotteryUtil.getDeviceDatas())
	        		.addParams("version", String.valueOf(LotteryUtil.getAppVersion()))
	        		.execute();
	        
	        JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("status");
			boolean setpwd = jsonObject.getBoolean("setpwd");
			setSetPwd(setpwd);
			if(LOGIN_STATUS_SNSHASBIND.equals(status))
			{
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");				
				CoinSystem.setUser(userjsonbObject.toString());
				loginGaolatInterface.doForSnsHasBind();				
			}
			else if(LOGIN_STATUS_GEN.equals(status))
			{
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				loginGaolatInterface.doForGenerate();
			}
			else
			{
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
		
	public static void loginWithGaolatId(String userid,String passwrod,LoginWithGaolatIdInterface interfaceImpl)
	{
		try
		{
			// The password is sent as a plain request parameter. A false success reads nopwd to
			// choose between NOPWD and WRONGPWD.
			String url = LotteryConstant.getUrlForLoginServer("/loginWithGaolatid");
			String result = UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("userid", String.valueOf(userid))
					.addParams("pwd", passwrod)
			        .execute();
	
			JSONObject jsonObject = new JSONObject(result);
			boolean success = jsonObject.getBoolean("success");
			if(success)
			{
				JSONObject userjsonbObject = jsonObject.getJSONObject("user");
				CoinSystem.setUser(userjsonbObject.toString());
				interfaceImpl.doAfterLogin();
				// Runs after doAfterLogin returns, so the caller's success handling may still see
				// the previous setpwd value.
				setSetPwd(true);
			}
			else
			{
				boolean nopwd = jsonObject.getBoolean("nopwd");
				interfaceImpl.onFail(nopwd);
			}			
		} catch (SocketTimeoutException e) {
			interfaceImpl.onTimeout();
		} catch (Exception e) {
			interfaceImpl.onExection(e.getMessage());
		}
	}
	
	
	public static void logoutProcess()
	{
		// Clears the login and device-login flags first, so isLogin returns false from this point
		// on.
		SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
		_edit.putBoolean(LoginConstant.LOGINSTATUS, false);	
		_edit.putBoolean(LoginConstant.LOGINFROMPHONE, false);
		_edit.commit();
		//清空论坛
		LoginConstant.clearLunDaoName();	
		
		SharedPreferences.Editor _edit4 = LingLingApplication.instance().getmSettings().edit();
		_edit4.putLong("getpriorlisttime", 0);
		_edit4.commit();
		//记录登录过的user
		LoginConstant.setLastLoginUser();
		
		LoginConstant.setLoginFromPhone(false);
		LoginConstant.setLastLoadUseridForCommunity(-1);
		LoginConstant.setCurrentLoginPlatform(null);
		LoginConstant.setCurrentLoginSnsAccount(null);
		// Must stay after setLastLoginUser, which snapshots CoinSystem's user; clearing the user
		// first would remove the last-login record instead of saving it.
		CoinSystem.setUser(null);
	}
	
	/**
	 * Settings key set to true by every path that receives a newly generated user or completes a
	 * binding; nothing in this class resets it to false.
	 */
	public static String loginUserJustGenerate = "loginUserJustGenerate";
	public static boolean isLoginUserJustGenerate()
	{
		return LingLingApplication.instance().getmSettings().getBoolean(loginUserJustGenerate, false);
	}
	public static void setLoginUserJustGenerate(boolean generate)
	{
		SharedPreferences.Editor _edit = LingLingApplication.instance().getmSettings().edit();
		_edit.putBoolean(loginUserJustGenerate, generate);
		_edit.commit();
	}

}
