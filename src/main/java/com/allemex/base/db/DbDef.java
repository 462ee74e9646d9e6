/*
 * Describes a bundled database: file path, raw contents, their version, update switch and an open
 * hook.
 */
package com.allemex.base.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;

public interface DbDef {
	public String getDBFilePath();

	public InputStream getRawData();

	public int getRawDataVer();

	public boolean updateEnable();

	public void initDB(SQLiteDatabase database);
}
