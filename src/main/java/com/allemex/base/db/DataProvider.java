/*
 * Base for table readers over a SQLite database: a subclass supplies the database definition and
 * an openDataBase that sets db, and each public method opens the database, runs one query or
 * write, then closes it. Failures are printed and swallowed, so callers get -1 or null instead of
 * exceptions. A shared update_time table maps an item name to its last update time.
 */
package com.allemex.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * 此数据库操作数据集的基类
 * */
public abstract class DataProvider {
	/***
	 * 打开的数据库对象
	 */
	protected SQLiteDatabase db;

	protected DatabaseHelper dbHelper;

	/***
	 * 构造函数，取得数据库帮助类实例
	 */
	public DataProvider() {
		dbHelper = DatabaseHelper.Instance();
	}

	/***
	 * 由继承类提供数据库接口定义类
	 * 
	 * @return DbDef
	 */
	protected abstract DbDef getDbIF();

	/***
	 * 子类可重写此方法以生成额外数据
	 */
	protected void makeExtraData() {

	}

	protected void closeDataBase() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Implementations must leave db set to an open database, since the public methods below call
	 * this first and then use db directly.
	 */
	protected abstract void openDataBase() throws IOException;

	/***
	 * 取得该表的纪录条数
	 * 
	 * @return 若打开数据库失败，或查询失败，返回-1，否则返回条数
	 */
	public int queryItemTotal(String table) {
		// A null table returns -1 at once, without opening the database.
		if (table == null)
			return -1;

		int returnInt = -1;
		try {
			openDataBase();
			Cursor cursor = db.rawQuery("select count(*) from " + table, null);
			if (cursor.moveToFirst()) {
				returnInt = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the catch, so the database is closed whether the count succeeded or failed.
		closeDataBase();
		return returnInt;
	}

	public void setLastUpdateTime(String item, String itemLastUpdateTime) {
		try {
			openDataBase();
			String sql = "select * from update_time where item_name=?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(item) });
			// One or more matching rows means the item is updated in place, and zero rows inserts
			// it, so repeated calls for the same item add no new rows.
			int count = cursor.getCount();
			cursor.close();
			if (count > 0) {
				ContentValues values = new ContentValues();
				values.put("item_lastupdatetime", itemLastUpdateTime);
				db.update("update_time", values, "item_name = ?", new String[] { item });
			} else {
				ContentValues values = new ContentValues();
				values.put("item_name", item);
				values.put("item_lastupdatetime", itemLastUpdateTime);
				db.insert("update_time", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDataBase();
	}

	public String getLastUpdateTime(String item) {
		String returnString = null;
		try {
			openDataBase();
			String sql = "select item_lastupdatetime from update_time where item_name=?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(item) });
			if (cursor.moveToNext()) {
				returnString = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDataBase();
		return returnString;
	}
}
