/*
 * Creates and versions columnist.db, whose single table is keyed by columnist name.
 */
package com.miroren.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ColumnistData extends SQLiteOpenHelper{
    private static final String DATABASE_NAME = "columnist.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which discards every stored
     * row.
     */
    private static final int DATABASE_VERSION = 3;

    public ColumnistData(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so a replace with an existing name overwrites that row.
        String sql = "CREATE TABLE " + ColumnistConstants.TABLE_NAME + " " +
                "(" +
                ColumnistConstants.NAME + " TEXT PRIMARY KEY" + " ," +
                ColumnistConstants.DESC + " TEXT" + " ," +
                ColumnistConstants.PICPATH + " TEXT" + ", " +
                ColumnistConstants.CATEGORY + " INTEGER" + ", " +
                ColumnistConstants.FOLLOW + " INTEGER" + ", " +
                ColumnistConstants.ORDERNO + " INTEGER " + 
                ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades do no migration: the table is dropped and recreated empty by onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + ColumnistConstants.TABLE_NAME);
        onCreate(db);
    }
	
    
	

}
