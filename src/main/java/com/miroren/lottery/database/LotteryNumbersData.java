package com.miroren.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LotteryNumbersData extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "lotterynumbers.db";
	private static final int DATABASE_VERSION = 1;

	public LotteryNumbersData(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One row per draw: replaceOrThrow overwrites a draw stored again under the same lottery and
		// serial. serial is numeric so that "serial<?" compares as numbers.
		String sql = "CREATE TABLE " + LotteryNumbersConstants.TABLE_NAME + " (" +
				LotteryNumbersConstants.lottery + " INTEGER NOT NULL," +
				LotteryNumbersConstants.SERIAL + " INTEGER NOT NULL," +
				LotteryNumbersConstants.opencode + " TEXT," +
				LotteryNumbersConstants.opentime + " TEXT," +
				LotteryNumbersConstants.ext + " TEXT," +
				"UNIQUE (" + LotteryNumbersConstants.lottery + "," + LotteryNumbersConstants.SERIAL + ")" +
				");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + LotteryNumbersConstants.TABLE_NAME);
		onCreate(db);
	}
}
