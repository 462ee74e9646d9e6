/*
 * Names the lottery numbers table and its columns, and pairs each lottery type's string code with
 * an int id from 1 to 8. Extending BaseColumns also brings in the standard _ID and _COUNT names.
 */
package com.miroren.lottery.database;

import android.provider.BaseColumns;

public interface LotteryNumbersConstants extends BaseColumns {
	/**
	 * Table Name
	 */
	public static final String 		TABLE_NAME 							= 	"lotterynumberstable";
	/**
	 * 彩票号码
	 */
	public static final String 		opencode							= 	"opencode";
	/**
	 * 开奖时间
	 */
	public static final String 		opentime							=	"opentime";
	/**
	 * 期号
	 */
	public static final String 		SERIAL 								=	"serial";
	/**
	 * 彩票种类
	 */
	public static final String 		lottery 							= 	"lottery";
    /**
     * 扩展字段
     */
	public static final String 		ext 								= 	"ext";
	
	/**
	 * 彩票种类
	 */	
	public static final String 		LotteryType_qxc_str					=	"qxc";
	/**
	 * Each string code is paired with the int declared right after it, for example "qxc" with 1
	 * and "ssq" with 7.
	 */
	public static final int    		LotteryType_qxc 					= 	1;
	public static final String      LotteryType_plw_str					=   "pl5";
	public static final int		    LotteryType_plw 					=   2;
	public static final String	    LotteryType_pls_str					=	"pl3";
	public static final int         LotteryType_pls 					=   3;
	public static final String	    LotteryType_dlt_str					=	"dlt";
	public static final int         LotteryType_dlt						= 	4;
	public static final String      LotteryType_3d_str					= 	"fc3d";
	public static final int		    LotteryType_3d 						= 	5;
	public static final String      LotteryType_qlc_str					= 	"qlc";
	public static final int		    LotteryType_qlc 					= 	6;
	public static final String      LotteryType_ssq_str					= 	"ssq";
	public static final int 		LotteryType_ssq 					= 	7;
	public static final String      LotteryType_lhc_str					= 	"hk6";
	/**
	 * Ids run from 1 to 8 without gaps, so a new type needs both a new code and an unused id.
	 */
	public static final int 		LotteryType_lhc 					= 	8;
}
