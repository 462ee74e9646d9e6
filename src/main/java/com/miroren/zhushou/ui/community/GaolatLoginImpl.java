/*
 * Supplies the community SDK's Loginable hook by turning the app's own login state into a
 * CommUser. It reports to the listener with code 200. login takes one of three paths. It replays a
 * stored phone-login JSON, or builds a user from the current coin-system login and any SNS
 * account. Otherwise it starts a login worker that re-enters the SDK login, or it broadcasts a
 * request for another login. Exceptions fall back to a user named by id only. logout reports 200
 * with a null user straight away.
 */
package com.miroren.zhushou.ui.community;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.ToastUtils;
import com.miroren.coinsystem.CoinSystem;
import com.miroren.coinsystem.User;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.util.GaolatUtil;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.LingLingApplication;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

public class GaolatLoginImpl implements Loginable {
	public final static boolean isDebug = false;
	@Override
	public void login(final Context context, final LoginListener listener) {
		try {
			// Phone path: an empty or malformed "loginuserinfo" string makes the JSONObject
			// constructor throw, which sends control to the catch block.
			boolean loginfromphone = LingLingApplication.instance().getmSettings().getBoolean("loginfromphone", false);
			if (loginfromphone) {
				String userInfoJson = LingLingApplication.instance().getmSettings().getString("loginuserinfo", "");
				CommUser loginedUser = new CommUser(new JSONObject(userInfoJson));
				SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
				// Login status and the WEIXIN platform are committed synchronously before the
				// listener is told.
				editor.putBoolean("loginstatus", true);
				editor.putString("currentloginplatform", SHARE_MEDIA.WEIXIN.toString());
				editor.commit();
				listener.onComplete(200, loginedUser);
				if (LoginConstant.isLoginUserJustGenerate()) {
					LoginConstant.setLoginUserJustGenerate(false);
				}
			} else if (LoginConstant.isLogin() && CoinSystem.getUser() != null) {
				// Users with only guest rights get a dialog, and the listener is never called.
				if (!LoginConstant.canAccessLundao()) {
					LotteryUtil.popInfoDialog(context, "当前用户只有游客权限，请使用第三方账户登录!");
					return;
				}
				// 昵称为用户名加用户id，无用户名、过长或处理失败时使用用户id
				User user = CoinSystem.getUser();
				CommUser loginedUser;
				// On the WEIXIN platform the id is the SNS openid, the unionid goes to WX_UID, and
				// the source is WEIXIN; otherwise the coin-system id is used.
				if (LoginConstant.getCurrentLoginPlatform() == SHARE_MEDIA.WEIXIN.toString()) {
					loginedUser = new CommUser(LoginConstant.getCurrentLoginSnsAccount().getOpenid());
					Constants.WX_UID = LoginConstant.getCurrentLoginSnsAccount().getUnionid();
					loginedUser.source = Source.WEIXIN;
				} else {
					loginedUser = new CommUser(String.valueOf(user.getId()));
				}
				// For example, username "abc" with id 123 gives "abc123", which is under 20 chars
				// and so is corrected and filtered. An 18-char username with id 12345 gives 23
				// chars, so the name becomes "12345". An empty username or the literal "null" also
				// gives the id.
				if (!UtilTools.isNullString(user.getUsername()) && !"null".equals(user.getUsername())) {
					String name = user.getUsername()+String.valueOf(user.getId());
					if(name.length() >= 20)
					{
						name = String.valueOf(user.getId());
					}
					else
					{
						try {
							name = GaolatUtil.correctuserName(name,String.valueOf(user.getId()));
							name = GaolatUtil.replaceSensitiveWords(context,name);
						} catch (Exception e) {
							name = String.valueOf(user.getId());
						}
					}
					loginedUser.name = name;
				} else {
					loginedUser.name = String.valueOf(user.getId());
				}
				if (LoginConstant.isLoginFromPhone()) {
				} else {
					// Gender is copied only for a just-generated SNS user. Any non-null gender
					// other than MALE becomes FEMALE.
					if (LoginConstant.isLoginUserJustGenerate()) {
						if (LoginConstant.getCurrentLoginSnsAccount() != null) {
							if (LoginConstant.getCurrentLoginSnsAccount().getGender() != null)
								if (CommUser.Gender.MALE == LoginConstant.getCurrentLoginSnsAccount().getGender()) {
									loginedUser.gender = CommUser.Gender.MALE;
								} else {
									loginedUser.gender = CommUser.Gender.FEMALE;
								}
						}
					}
				}
				if (LoginConstant.getCurrentLoginSnsAccount() != null) {
					loginedUser.iconUrl = LoginConstant.getCurrentLoginSnsAccount().getIconUrl();
				}

				listener.onComplete(200, loginedUser);
				// The just-generated flag is cleared only after onComplete, so the gender step
				// above still sees it.
				if (LoginConstant.isLoginUserJustGenerate()) {
					LoginConstant.setLoginUserJustGenerate(false);
				}
			} else {
				// While WECHAT_AUTION_USE is "wechat_login" a LoginWorker runs, and its callback
				// calls the SDK login again. The flag is set to "use_login" once loginProcess
				// returns, so a later call takes the broadcast branch.
				if ("wechat_login".equals(Constants.WECHAT_AUTION_USE)) {
					final Context contexttemp = context;
					new LoginConstant.LoginWorker(context, new LoginConstant.LoginWorkerListener() {

						@Override
						public void doAfterLogin() {
							CommunitySDKImpl.getInstance().login(contexttemp, listener);
						}
					}).loginProcess();
					Constants.WECHAT_AUTION_USE = "use_login";
				} else {
					Intent intentb = new Intent();
					// Otherwise a local broadcast on the application context asks another
					// component to start a login.
					intentb.setAction("umeng.community.other.login");
					LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb);
				}
			}
		} catch (Exception e) {
			// The fallback runs only for a logged-in coin-system user and uses the id as the
			// nickname. If it also throws, a toast is shown and the listener is not called.
			try {
				if (LoginConstant.isLogin() && CoinSystem.getUser() != null) {
					// 出错时退回使用用户id作为昵称
					User user = CoinSystem.getUser();
					CommUser loginedUser;
					if (LoginConstant.getCurrentLoginPlatform() == SHARE_MEDIA.WEIXIN.toString()) {
						loginedUser = new CommUser(LoginConstant.getCurrentLoginSnsAccount().getOpenid());
						Constants.WX_UID = LoginConstant.getCurrentLoginSnsAccount().getUnionid();
						loginedUser.source = Source.WEIXIN;
					} else {
						loginedUser = new CommUser(String.valueOf(user.getId()));
					}
					loginedUser.name = String.valueOf(user.getId());
					listener.onComplete(200, loginedUser);
				}
			} catch (Exception e1) {
				ToastUtils.showShort(context, "用户信息异常");
			}

		}
	}

	@Override
	public void logout(Context context, com.umeng.comm.core.login.LoginListener listener) {
		// Nothing is contacted; the SDK is simply told that logout succeeded.
		listener.onComplete(200, null);

	}
}
