/*
 * Keeps a process-wide cached User and device code, both backed by the application's
 * SharedPreferences, and refreshes the user from the server. getMacaddr and getUser load lazily
 * from preferences into static fields, while setUser writes preferences and the cache together so
 * they stay in step. initInfoForUser sends the cached user's id and the device code, stores the
 * returned user through setUser, and passes it with three version numbers and a message list to
 * the callback.
 */
package com.miroren.coinsystem;

import android.content.SharedPreferences;

import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.util.BeemConnectivity;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.LingLingApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinSystem {
	private static User user = null;
	private static String macaddr = null;

	public static String getMacaddr() {
		if(macaddr != null)
			return macaddr;
		macaddr = LingLingApplication.instance().getmSettings().getString("macaddress", null);
		// An empty stored value counts as missing, so a new code is generated and saved; if
		// generation returns null, nothing is saved and null is returned.
		if(macaddr == null || "".endsWith(macaddr)) {
			macaddr = BeemConnectivity.getUniqueCode(LingLingApplication.instance());
			if(macaddr != null) {
				SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit(); 
				editor.putString("macaddress", macaddr); 
				editor.commit(); 
			}
		}
		return macaddr;
	}

	public static User getUser() {
		// Once cached, the object is reused and preferences are not reread; only setUser replaces
		// it.
		if (user == null) {
			String jsons = LingLingApplication.instance().getmSettings().getString("coinsystem_user", null);
			if(jsons == null)
				return null;
			user = new User();
			user.initFromJson(jsons);
		}
		return user;
	}

	public static void setUser(String jsonsString) {
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString("coinsystem_user", jsonsString);
		editor.commit();
		if(jsonsString == null)
			user = null;
		else {
			user = new User();
			user.initFromJson(jsonsString);
		}
	}

	/**
	 * Reads the static user field directly, so getUser or setUser must have loaded a user first;
	 * otherwise, as with any network or JSON error, the exception is only printed and the callback
	 * never runs.
	 */
	public static void initInfoForUser(InitInfoForUserInterface interfaceimpl) {
		try {
			String url = LotteryConstant.getUrlFor("/initInfoForUser");
			String result = UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("userid", String.valueOf(user.getId()))
					.addParams("macaddr", getMacaddr())
					.execute();
			JSONObject jo = new JSONObject(result);
			
			// 1.初始化user
			JSONObject juser = jo.getJSONObject("user");
			CoinSystem.setUser(juser.toString());
			
			// 2.获取每期的版本号
			int numberdataversion = jo.getInt("numberdataversion");
			int coinsettingversion = jo.getInt("coinsettingversion");
			int columnistversion = jo.getInt("columnistversion");
			
			// 3.获取全局的提示信息
			List<String> messageList = new ArrayList<String>();
			JSONArray jsonArray = jo.getJSONArray("messageList");
			for (int i = 0; i < jsonArray.length(); ++i) {
				String s = jsonArray.getString(i);
				messageList.add(s);
			}
			
			if(interfaceimpl != null)
				interfaceimpl.doInitInfoForUser(numberdataversion, coinsettingversion, columnistversion, CoinSystem.getUser(), messageList);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
