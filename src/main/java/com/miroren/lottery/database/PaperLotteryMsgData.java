/*
 * Creates the local SQLite database with two tables of identical columns, keyed on the created
 * text so only one row exists per created value. Upgrading drops both tables and rebuilds them, so
 * stored rows are not kept across a version change.
 */
package com.miroren.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PaperLotteryMsgData extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "paperLotteryMsg.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs the next time
	 * the database is opened.
	 */
	private static final int DATABASE_VERSION = 8;
	
	public PaperLotteryMsgData(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// created is the primary key, so a second row with the same created value conflicts; the
		// insert code relies on this to replace a row rather than duplicate it.
		String sql = "CREATE TABLE " + PaperLotteryMsgConstants.TABLE_NAME+" (" +
					PaperLotteryMsgConstants.SOURCE+" INTEGER ," +
					PaperLotteryMsgConstants.LOCALSERIAL+" INTEGER ," +
					PaperLotteryMsgConstants.TITLE+" TEXT NOT NULL," +
					PaperLotteryMsgConstants.TEXT+" TEXT ," +
					PaperLotteryMsgConstants.CREATED+" TEXT PRIMARY KEY," +
					PaperLotteryMsgConstants.PICNAME+" TEXT, " +
					PaperLotteryMsgConstants.PICNAMECOMPRESS+" TEXT, " +
					PaperLotteryMsgConstants.REQUESTTAG + " TEXT, " +
					PaperLotteryMsgConstants.COLUMNIST+" TEXT" +
					");";
		db.execSQL(sql);
		
		String sql2 = "CREATE TABLE " + PaperLotteryMsgConstants.TABLE_NAME_FOR_COL+" (" +
				PaperLotteryMsgConstants.SOURCE+" INTEGER ," +
				PaperLotteryMsgConstants.LOCALSERIAL+" INTEGER ," +
				PaperLotteryMsgConstants.TITLE+" TEXT NOT NULL," +
				PaperLotteryMsgConstants.TEXT+" TEXT ," +
				PaperLotteryMsgConstants.CREATED+" TEXT PRIMARY KEY," +
				PaperLotteryMsgConstants.PICNAME+" TEXT, " +
				PaperLotteryMsgConstants.PICNAMECOMPRESS+" TEXT, " +
				PaperLotteryMsgConstants.REQUESTTAG + " TEXT, " +
				PaperLotteryMsgConstants.COLUMNIST+" TEXT" +
				");";
		db.execSQL(sql2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		final String drop = "DROP TABLE IF EXISTS ";
		db.execSQL(drop+PaperLotteryMsgConstants.TABLE_NAME);
		db.execSQL(drop+PaperLotteryMsgConstants.TABLE_NAME_FOR_COL);
		// Recreate after the drops so both tables exist again for the current version.
		onCreate(db);
	}

}
