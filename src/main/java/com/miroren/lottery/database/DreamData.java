/*
 * SQLiteOpenHelper for ncai.db that defines dreamtable. DreamDbOperater uses it only as its last
 * fallback, when both DatabaseHelper attempts throw.
 */
package com.miroren.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DreamData extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "ncai.db";
    private static final int DATABASE_VERSION = 2;

    public DreamData(Context ctx)
    {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is NOT NULL, so an insert missing any of the seven text values
        // fails. id is assigned automatically.
        String _sql = "CREATE TABLE " + DreamConstants.TABLE_NAME
                + " (" 
                + DreamConstants._ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", " 
                + DreamConstants.DREAM + " text NOT NULL" + "," 
                + DreamConstants.FIRSTNUMBER + "  text NOT NULL" + ","
                + DreamConstants.SECONDNUMBER + " TEXT NOT NULL" + ","
                + DreamConstants.FIRSTNUMBER_FOUR + "  text NOT NULL" + ","
                + DreamConstants.SECONDNUMBER_FOUR + " TEXT NOT NULL" + ","
                + DreamConstants.PIC + " TEXT NOT NULL" + ","
                + DreamConstants.SOURCEBOOK + " TEXT NOT NULL" 
                + ");";
        db.execSQL(_sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + DreamConstants.TABLE_NAME);
        onCreate(db);
    }
}
