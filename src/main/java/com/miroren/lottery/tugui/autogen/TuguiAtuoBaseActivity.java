/*
 * Abstract base activity that holds the list of lottery number records shared with its subclasses.
 * It also offers static helpers that read and save the user's last chosen lottery type in the
 * application-wide SharedPreferences under one fixed key.
 */
package com.miroren.lottery.tugui.autogen;

import android.content.SharedPreferences;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;

import java.util.List;

public abstract class TuguiAtuoBaseActivity extends LingLingBarBaseActivity{/**
	 * 彩票号码List
	 */
	protected List<Lotterynumbers> list;
	
	public List<Lotterynumbers> getList() {
		return list;
	}

	protected void settList(List<Lotterynumbers> plist) {
		this.list = plist;
	}
	
	private static String TuiGuiAutoForLotteryType = "TuiGuiAutoForLotteryType";
	/*
	 * 获取上次用户选择的彩种类型
	 */
	public static int getTuiGui_Lottery_Type() {
		// Falls back to 1 when no type has been saved yet.
		return LingLingApplication.instance().getmSettings().getInt(TuiGuiAutoForLotteryType, 1);
	}

	/*
	 * 保存用户选择的彩种类型
	 */
	public static void setTuiGui_Lottery_Type(int lottery_type) {
		SharedPreferences.Editor ed = LingLingApplication.instance().getmSettings().edit();
		ed.putInt(TuiGuiAutoForLotteryType, lottery_type);
		// commit writes synchronously, so a later getTuiGui_Lottery_Type call sees the new value.
		ed.commit();
	}

}
