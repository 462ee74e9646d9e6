/*
 * Defines the integer codes of the built-in tools and keeps two recently-used lists of them in
 * static fields. One list uses the old codes and the other uses the new sequence numbers such as
 * 104. Each list is loaded lazily from SharedPreferences, stored there as a JSON array of ints.
 * When the stored array is empty or cannot be read, the list starts with six defaults. Using a
 * tool moves its number to the end of the list, and saving writes back only the last entries.
 * getItemName resolves a tool's display name from a string resource id.
 */
package com.miroren.zhushou.ui.disc;

import android.content.Context;
import android.content.SharedPreferences;

import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.utils.DESHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用内置工具
 */
public class ToolboardConstants {
	
	/**
	 * 操条记录
	 */
	public static final int changtiao_No = 0;

	/**
	 * 报名单
	 */
	public static final int newspaper_No = 1;

	/**
	 *赔率统计
	 */
	public static final int statistic_No = 2;
	/**
	 * 数马（最大连开）
	 */
	public static final int souma_No = 3;

	/**
	 * 秃涯神图
	 */
	public static final int tuya_No = 4;

	/**
	 * 跟下期
	 */
	public static final int nextserial_No = 5;
	/**
	 * 中一码
	 */
	public static final int ontarget_No = 6;
	/**
	 * 解梦术
	 */
	public static final int dream_No = 7;
	/**
	 * 高手解梦术
	 */
	public static final int dream_gaolat_No = 8;

	/**
	 * 解梦术(查询同类梦)
	 */
	public static final int dream_list_No = 9;

	/**
	 * 预测术(摇一摇)
	 */
	public static final int adgennumbers_No = 10;

	/**
	 * 跟简单有简单 (跟简单)
	 */
	public static final int gensimple_No = 11;
	/**
	 * 报三π对冲
	 */
	public static final int threeposition_No = 12;
	/**
	 * 报二π对冲
	 */
	public static final int twoposition_No = 13;
	/**
	 * 报N位数
	 */
	public static final int ndigitshow_No = 14;
	/**
	 * 财神到
	 */
	public static final int caishen_No = 15;
	/**
	 * 晃一晃
	 */
	public static final int shake_No = 16;
	/**
	 * 橡皮擦
	 */
	public static final int rubber_No = 17;
	/**
	 * 梦网页（解梦网页)
	 */
	public static final int dream_web_No = 18;
	/**
	 * 小梦网页
	 */
	public static final int xmw_No = 19;
    /**
     * 君子豹变
     */
    public static final int gljb_No = 20 ;

    /**
     * 单双鸣不平 (中立跟)
     */
    public static final int dsjtg_No = 21 ;
    /**
     * 跟智能有跟智能
     */
    public static final int  gljm_No = 23 ;
    /**
     * 落日余晖
     */
    public static final int  lryl_No = 24 ;
    /**
     * 彩票融一融
     */
    public static final int cprl_No = 25 ;
    /**
     * 王牛郎
     */
    public static final int wnl_No = 26;
	//当前显示的列表
	public static List<JSONObject> toolItemList =  new ArrayList<JSONObject>();

	/**
	 * Holds three resource ids for a tool's title, icon title and color; the constructor only
	 * copies them.
	 */
	static class ToolItem {
		int titleResId;
		int icoTitleResId;
		int colorResId;

		public ToolItem(int pTitleResId, int pIcoTitleResid, int pColorResId) {
			titleResId = pTitleResId;
			icoTitleResId = pIcoTitleResid;
			colorResId = pColorResId;
		}
	}

	/**
	 * 最近使用的工具编号
	 */
	private static ArrayList<Integer> lastUseItemslist;
	/**
	 * The first call loads the stored list and caches it. Later calls return that same list, so
	 * changes made through addLastUseItem stay in memory until saveLastUseItemArray writes them.
	 */
	public static ArrayList<Integer> getLastUseItemslist(){
		if(lastUseItemslist == null){
			lastUseItemslist = loadLastUseItemArray();
			if(lastUseItemslist == null || lastUseItemslist.isEmpty()){
				lastUseItemslist = new ArrayList<Integer>();
				for(int i=0;i<defaultLastUseItem.length;i++){
					lastUseItemslist.add(defaultLastUseItem[i]);
				}
			}
		}
		return lastUseItemslist;
	}
	/**
	 * Moves an item to the end of the list. Example: [10,5,7,1,4,0] with addLastUseItem(5) becomes
	 * [10,7,1,4,0,5]. A new number is appended and the list grows. At most one earlier copy is
	 * removed. get(i) is unboxed, so == compares values, and remove(i) removes by index.
	 */
	public static void addLastUseItem(int pItemNo){
		for(int i=getLastUseItemslist().size()-1;i>=0;i--){
			if(getLastUseItemslist().get(i)==pItemNo){
				getLastUseItemslist().remove(i);
				break;
			}
		}
		getLastUseItemslist().add(pItemNo);
	}

	private static String LAST_USE_ITEMS = "last_use_items";
	/**
	 * The six entries here seed an empty list, and their count also sets how many entries are
	 * saved.
	 */
	private static int[] defaultLastUseItem = {
			adgennumbers_No,nextserial_No,dream_No,newspaper_No,tuya_No,changtiao_No
	};
	/**
	 * If parsing fails partway, the entries read before the failure are still returned. A missing
	 * key yields "[]" and an empty list.
	 */
	public static ArrayList<Integer> loadLastUseItemArray(){
		SharedPreferences prefs = LingLingApplication.instance().getmSettings();
		ArrayList<Integer> resArrayList = new ArrayList<Integer>();
		try{
			JSONArray jsonArray = new JSONArray(prefs.getString(LAST_USE_ITEMS, "[]"));
			for(int i = 0;i<jsonArray.length();i++){
				resArrayList.add(jsonArray.getInt(i));
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}

		return resArrayList;
	}
	
	/**
	 * Writes nothing if the list was never loaded. The loop starts at size minus six, so with
	 * eight entries it saves indices 2 to 7, the six most recent.
	 */
	public static void saveLastUseItemArray(){
		SharedPreferences prefs = LingLingApplication.instance().getmSettings();
		JSONArray jsonArray = new JSONArray();
		if(lastUseItemslist == null){
			return;
		}
		//只保存少量的使用条数
		for(int i=lastUseItemslist.size()-defaultLastUseItem.length;i>=0 && i<lastUseItemslist.size();i++){
			jsonArray.put(lastUseItemslist.get(i));
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LAST_USE_ITEMS, jsonArray.toString());
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	
	/**
	 * Describes a tool for the new scheme: seq is its sorting number, with a full title, a short
	 * title and a color string.
	 */
	static class ToolItemNew{
		public ToolItemNew(Integer seq, String title, String titleShort, String color){
			this.seq = seq;
			this.title = title;
			this.titleShort = titleShort;
			this.color = color;
		}
		Integer seq ;// 排序号
		String title ; // 正常title
		String titleShort; // 缩略名称
		String color ; // 颜色
	}
	private static String LAST_USE_ITEMS_NEW = "last_use_items_new";
	//初始化默认的6个
	private static int[] defaultLastUseItemSeqNew = {
			104,401,304,205,204,201
	};
	/**
	 * Kept apart from lastUseItemslist, with its own preference key, because it holds sequence
	 * numbers rather than the old tool codes.
	 */
	private static ArrayList<Integer> lastUseItemslistNew;
	/**
	 * Works like getLastUseItemslist, but seeds from defaultLastUseItemSeqNew.
	 */
	public static ArrayList<Integer> getLastUseItemslistNew(){
		if(lastUseItemslistNew == null){
			lastUseItemslistNew = loadLastUseItemArrayNew();
			if(lastUseItemslistNew == null || lastUseItemslistNew.isEmpty()){
				lastUseItemslistNew = new ArrayList<Integer>();
				for(int i=0;i<defaultLastUseItemSeqNew.length;i++){
					lastUseItemslistNew.add(defaultLastUseItemSeqNew[i]);
				}
			}
		}
		return lastUseItemslistNew;
	}
	/**
	 * Same move-to-end update as addLastUseItem, applied to the sequence-number list.
	 */
	public static void addLastUseItemNew(int pItemNo){
		for(int i=getLastUseItemslistNew().size()-1;i>=0;i--){
			if(getLastUseItemslistNew().get(i)==pItemNo){
				getLastUseItemslistNew().remove(i);
				break;
			}
		}
		getLastUseItemslistNew().add(pItemNo);
	}

	/**
	 * Reads LAST_USE_ITEMS_NEW. A parse failure keeps the entries read so far.
	 */
	public static ArrayList<Integer> loadLastUseItemArrayNew(){
		SharedPreferences prefs = LingLingApplication.instance().getmSettings();
		ArrayList<Integer> resArrayList = new ArrayList<Integer>();
		try{
			JSONArray jsonArray = new JSONArray(prefs.getString(LAST_USE_ITEMS_NEW, "[]"));
			for(int i = 0;i<jsonArray.length();i++){
				resArrayList.add(jsonArray.getInt(i));
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}

		return resArrayList;
	}

	/**
	 * Like saveLastUseItemArray, this keeps only the last six entries, since
	 * defaultLastUseItemSeqNew also has six.
	 */
	public static void saveLastUseItemArrayNew(){
		SharedPreferences prefs = LingLingApplication.instance().getmSettings();
		JSONArray jsonArray = new JSONArray();
		if(lastUseItemslistNew == null){
			return;
		}
		//只保存少量的使用条数
		for(int i=lastUseItemslistNew.size()-defaultLastUseItemSeqNew.length;i>=0 && i<lastUseItemslistNew.size();i++){
			jsonArray.put(lastUseItemslistNew.get(i));
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LAST_USE_ITEMS_NEW, jsonArray.toString());
		editor.commit();
	}

	//get String by Resid
	public static String getItemName(Context context, int resId){
        // 内置名称采用常量重置
		if(resId == R.string.activity_label_papermsglist_changtiao){
			// For these six resource ids the name comes from DESHelper.decrypt instead of the
			// string resource.
			return DESHelper.decrypt("")+"";
		}else if(resId == R.string.activity_label_tuya){
			return DESHelper.decrypt("")+"";
		}else if(resId == R.string.activity_label_gaolat_dream){
			return DESHelper.decrypt("")+"";
		}else if(resId == R.string.activity_label_shake){
            return ""+DESHelper.decrypt("");
        }else if(resId == R.string.activity_label_rubbler){
            return ""+DESHelper.decrypt("");
        }else if(resId == R.string.activity_label_dreamlistfornumbers){
            return ""+DESHelper.decrypt("");
        }


		// Any other id is looked up as an ordinary string resource of the given context.
		return context.getString(resId);
	}
}
