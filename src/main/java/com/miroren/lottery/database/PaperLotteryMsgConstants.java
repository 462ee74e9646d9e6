/*
 * Holds the table and column names that the schema helper, the insert code and the queries share,
 * so all three stay in step.
 */
package com.miroren.lottery.database;

/**
 * 资讯信息表的表名和列名
 */
public class PaperLotteryMsgConstants {
	public static final String TABLE_NAME = "paperlotterymsgtable";
	public static final String TABLE_NAME_FOR_COL = "paperlotterymsgtableforcol";
	public static final String TITLE = "title";
	public static final String TEXT = "contentText";
	public static final String SOURCE = "source";
	public static final String ID = "id";
	public static final String CREATED = "created";
	public static final String PICNAME = "picName";
	public static final String PICNAMECOMPRESS = "picNameCompress";
	/**
	 * Stores the request tag each row was written with; queries filter on it.
	 */
	public static final String REQUESTTAG = "requesttag";

	public static final String COLUMNIST = "columnist";
	public static final String LOCALSERIAL = "localserial";
}
