/*
 * Keeps one process-wide writable handle to columnist.db and maps Columnist objects to and from
 * its rows. Writes go through updateColumnist as an insert-or-replace keyed by name, with follow
 * stored as 1 or 0. Reads return one page of a single category, with followed rows first. The
 * handle is opened in the private constructor on the first instance() call and stays shared until
 * close().
 */
package com.miroren.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miroren.lottery.common.bean.Columnist;

import java.util.ArrayList;
import java.util.List;

public class ColumnistDbOperater {
    private SQLiteDatabase db;

    private static ColumnistDbOperater instance = null;

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static ColumnistDbOperater instance(Context pContext)
    {
        if (instance == null)
        {
            instance = new ColumnistDbOperater(pContext);
        }
        return instance;
    }

    /**
     * Sorts followed rows (1) before unfollowed ones (0), then by orderno ascending within each
     * group.
     */
    private static String ORDER_BY = ColumnistConstants.FOLLOW+" DESC"+" ,"+ColumnistConstants.ORDERNO+" ASC";

    private static String[] FROM = {
    	ColumnistConstants.NAME,
    	ColumnistConstants.DESC,
    	ColumnistConstants.CATEGORY,
    	ColumnistConstants.PICPATH,
    	ColumnistConstants.ORDERNO,
    	ColumnistConstants.FOLLOW
    };
    
    private ColumnistDbOperater(Context pContext)
    {
                
        ColumnistData dataHelper = new ColumnistData(pContext);
        db = dataHelper.getWritableDatabase();
    }

    /**
     * Removes every row but keeps the table.
     */
    public void clearData()
    {
        String _sql = "delete from " + ColumnistConstants.TABLE_NAME;
        db.execSQL(_sql);

    }

    public void close()
    {
        db.close();
    }


    public void updateColumnist(Columnist columnist)
    {
        ContentValues values = new ContentValues();
        values.put(ColumnistConstants.NAME, columnist.getName());
        values.put(ColumnistConstants.DESC, columnist.getDescription());
        values.put(ColumnistConstants.PICPATH, columnist.getPicPath());
    	values.put(ColumnistConstants.CATEGORY, columnist.getCategory());
    	values.put(ColumnistConstants.ORDERNO, columnist.getOrderno());
    	if(columnist.isFollow())
    	{
    		values.put(ColumnistConstants.FOLLOW, 1);
    	}
    	else
    	{
    		values.put(ColumnistConstants.FOLLOW, 0);
    	}
        // Because name is the primary key, a row with the same name is replaced rather than
        // duplicated. A failed write throws SQLException instead of returning -1.
        db.replaceOrThrow(ColumnistConstants.TABLE_NAME, null, values);
    }
    
    public Cursor getCursor(int pLimit_m, int pLimit_n,int category)
    {
        // SQLite reads "m,n" as offset m, count n: getCursor(20, 10, 2) skips 20 rows of category
        // 2 and returns up to 10. The caller must close the cursor.
        String  _limitString = pLimit_m + "," + pLimit_n;
        String  _whereString = ColumnistConstants.CATEGORY+" = "+category;
        Cursor cursor = db.query(ColumnistConstants.TABLE_NAME, FROM, _whereString ,null,null,null,ORDER_BY,_limitString);
        return cursor;
    }


    public List<Columnist> getColumnistList(int pLimit_m, int pLimit_n,int category)
    {
    	Cursor _cursor = null;
    	 ArrayList<Columnist> columnistlist = new ArrayList<Columnist>();
    	// Any exception during the query or the row reading is swallowed, so the caller gets the
    	// rows built so far, possibly an empty list.
    	try
    	{
    		   _cursor = getCursor(pLimit_m, pLimit_n,category);
    	    	 int _nameIndex = _cursor.getColumnIndex(ColumnistConstants.NAME);
    	         int _descIndex = _cursor.getColumnIndex(ColumnistConstants.DESC);
    	         int _categoryIndex = _cursor.getColumnIndex(ColumnistConstants.CATEGORY);
    	         int _picpathIndex = _cursor.getColumnIndex(ColumnistConstants.PICPATH);
    	         int _ordernoIndex = _cursor.getColumnIndex(ColumnistConstants.ORDERNO);
    	         int _followIndex = _cursor.getColumnIndex(ColumnistConstants.FOLLOW);
    	         _cursor.moveToFirst();
    	         while (!_cursor.isAfterLast())
    	         {
    	             Columnist _columnist = new Columnist();

    	             _columnist.setName(_cursor.getString(_nameIndex));
    	             _columnist.setDescription(_cursor.getString(_descIndex));
    	             _columnist.setPicPath(_cursor.getString(_picpathIndex));
    	             _columnist.setCategory(_cursor.getInt(_categoryIndex));
    	             _columnist.setOrderno(_cursor.getInt(_ordernoIndex));
    	             int followValue = _cursor.getInt(_followIndex);
    	             // Only a stored 1 counts as followed; 0, null or any other number gives
    	             // false.
    	             boolean follow = (followValue==1)?true:false;
    	             _columnist.setFollow(follow);
    	             columnistlist.add(_columnist);
    	             _cursor.moveToNext();
    	         }
    	}
    	catch (Exception e) 
    	{
    		
		}
    	finally
		{
			if(_cursor != null)
				_cursor.close();
		}
    	
    	 return columnistlist;
    }
}
