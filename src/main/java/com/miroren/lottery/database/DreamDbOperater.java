/*
 * Wraps one process-wide handle to the dream table and maps its rows to Dream objects. The
 * constructor opens the database through DatabaseHelper with a DreamDb definition, first at the
 * app's database path, then under external storage, and finally falls back to a DreamData table.
 * Inserts also store the first four characters of both numbers. Keyword search and count match
 * numeric keywords against those four-character columns and other keywords against the dream text.
 * Reads page with SQLite "offset,count" limits, 50 rows per page for the page-numbered methods,
 * and most public methods synchronize on the instance.
 */
package com.miroren.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.miroren.lottery.common.R;
import com.miroren.lottery.common.bean.Dream;
import com.miroren.lottery.common.util.GaolatUtil;
import com.allemex.base.db.DatabaseHelper;
import com.allemex.base.db.DbDef;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DreamDbOperater
{
	private SQLiteDatabase db;

	/**
	 * Created once by instance(); every later call returns it regardless of the context passed.
	 */
	private static DreamDbOperater instance = null;
	
	/**
	 * firstnumber is a text column, so this orders as strings: "10" sorts before "9".
	 */
	private static String ORDER_BY = DreamConstants.FIRSTNUMBER + " ASC";

	/**
	 * Only these five columns are read back; id and the four-character copies are not.
	 */
	private static String[] FROM = { DreamConstants.DREAM,
		DreamConstants.FIRSTNUMBER, DreamConstants.SECONDNUMBER, DreamConstants.PIC,DreamConstants.SOURCEBOOK };
	
	/**
	 * Set to the context from the instance() call that created the singleton.
	 */
	private static Context mContext;
	
	public static DreamDbOperater instance(Context ctx)
	{
		if (instance == null)
		{
			instance = new DreamDbOperater(ctx);
			mContext = ctx;
		}
		return instance;
	}

	private DreamDbOperater(Context ctx)
	{
		// 依次尝试应用数据库路径、外部存储默认路径，最后退回到新建数据库
		try
		{
			// false makes DreamDb report the path from getDatabasePath. If opening there throws,
			// the next attempt uses the external storage file.
			DreamDb dbIF = new DreamDb(ctx,false);
			DatabaseHelper dbHelper = DatabaseHelper.Instance();
			db = dbHelper.openDataBase(dbIF);
		}
		catch(Exception e)
		{
			try
			{
				DreamDb dbIF = new DreamDb(ctx,true);
				DatabaseHelper dbHelper = DatabaseHelper.Instance();
				db = dbHelper.openDataBase(dbIF);
			}
			catch(Exception ex)
			{
				// As a last resort, SQLiteOpenHelper opens or creates ncai.db in app storage and
				// runs DreamData.onCreate only when the file has no version yet, so the table may
				// start empty.
				DreamData dataHelper = new DreamData(ctx);
				db = dataHelper.getWritableDatabase();
			}
			
		}
	}

	public void close()
	{
		db.close();
	}

	/**
	 * Deletes every row; the table itself is kept.
	 */
	public synchronized void resetDreamDataBase()
	{
		String _sql = "delete from " + DreamConstants.TABLE_NAME;
		db.execSQL(_sql);

	}
	

	public synchronized void insertDream(String dream, String first, String second,String pic, String sourcebook)
	{
		ContentValues values = new ContentValues();
		values.put(DreamConstants.DREAM, dream);
		values.put(DreamConstants.FIRSTNUMBER, first);
		values.put(DreamConstants.SECONDNUMBER, second);
		// first and second must be non-null and at least four characters long, or substring
		// throws. For example, "12345" stores "1234" as its prefix.
		values.put(DreamConstants.FIRSTNUMBER_FOUR, first.substring(0, 4));
		values.put(DreamConstants.SECONDNUMBER_FOUR, second.substring(0, 4));
		values.put(DreamConstants.PIC, pic);
		values.put(DreamConstants.SOURCEBOOK, sourcebook);
		// With the DreamData schema no unique column is supplied, so each call adds a row instead
		// of replacing one.
		db.replaceOrThrow(DreamConstants.TABLE_NAME, null, values);

	}
	

	
	/***************
	 * 插入列表数据
	 */
	public synchronized void insertDreamList(List<Dream> pList)
	{
		// A null or empty list returns before any transaction is opened.
		if (pList == null || pList.isEmpty()) return;
		StringBuffer sbSQL = new StringBuffer();
		// All rows commit together. If any row throws, setTransactionSuccessful is skipped,
		// endTransaction rolls every row back, and the exception reaches the caller.
		db.beginTransaction();
		try
		{

		for (int i = 0; i < pList.size(); i++)
		{
			Dream item = pList.get(i);
			if (i != 0)
			{
				// The buffer is reused, so it is emptied before each later row's statement is
				// rebuilt.
				sbSQL.delete(0, sbSQL.length());
			}

			sbSQL.append(" INSERT INTO ").append(DreamConstants.TABLE_NAME)
					.append(" (").append(DreamConstants.DREAM).append(",")
					.append(DreamConstants.FIRSTNUMBER).append(",")
					.append(DreamConstants.SECONDNUMBER).append(",")
					.append(DreamConstants.FIRSTNUMBER_FOUR).append(",")
					.append(DreamConstants.SECONDNUMBER_FOUR).append(",")
					.append(DreamConstants.PIC).append(",")
					.append(DreamConstants.SOURCEBOOK)
					.append(") VALUES ");

			sbSQL.append(" (?,?,?,?,?,?,?);");

			// String.valueOf turns a null dream, pic or sourcebook into the text "null", which
			// satisfies NOT NULL. A null first or second still throws at its substring call.
			db.execSQL(sbSQL.toString(), new Object[] {
					String.valueOf(item.getmDream()),
					String.valueOf(item.getmFirst()),
					String.valueOf(item.getmSecond()),
					item.getmFirst().substring(0, 4),
					item.getmSecond().substring(0, 4),
					String.valueOf(item.getmPic()),
					String.valueOf(item.getSourceBook()) });
		}

		db.setTransactionSuccessful();
		}
		finally
		{
		db.endTransaction();
		}
	}
	
	
	public Cursor getDream()
    {
        // Returns every row in ORDER_BY order as an open cursor that the caller must close.
        Cursor cursor = db.query(DreamConstants.TABLE_NAME, FROM, null,null,null,null,ORDER_BY);
        return cursor;
    }
	
	public Cursor getCursor(int pLimit_m, int pLimit_n)
    {
        // Offset comes first, then count: getCursor(40, 20) skips 40 rows and returns up to 20.
        // The caller must close the cursor.
        String  _limitString = pLimit_m + "," + pLimit_n;
        Cursor cursor = db.query(DreamConstants.TABLE_NAME, FROM, null,null,null,null,ORDER_BY,_limitString);
        return cursor;
    }
	
	public synchronized List<Dream> getDreamList(int pLimit_m, int pLimit_n)
	{
	    ArrayList<Dream> _DreamList = new ArrayList<Dream>();
        // Called outside the try, so an exception from the query itself reaches the caller. Errors
        // while reading rows are swallowed, and the rows built so far are returned.
        Cursor _cursor = getCursor(pLimit_m, pLimit_n);
        try
        {
                int _dreamIndex = _cursor.getColumnIndex(DreamConstants.DREAM);
                int _firstIndex = _cursor.getColumnIndex(DreamConstants.FIRSTNUMBER);
                int _secondIndex = _cursor.getColumnIndex(DreamConstants.SECONDNUMBER);
                int _picIndex = _cursor.getColumnIndex(DreamConstants.PIC);
                int _soucebookIndex = _cursor.getColumnIndex(DreamConstants.SOURCEBOOK);

                _cursor.moveToFirst();

                while (!_cursor.isAfterLast())
                {

                    Dream _Dream = new Dream();

                    _Dream.setmDream(_cursor.getString(_dreamIndex));
                    _Dream.setmFirst(_cursor.getString(_firstIndex));
                    _Dream.setmSecond(_cursor.getString(_secondIndex));
                    _Dream.setmPic(_cursor.getString(_picIndex));
                    _Dream.setSourceBook(_cursor.getString(_soucebookIndex));
                    _DreamList.add(_Dream);
                    _cursor.moveToNext();
                }
        }
        catch (Exception sqlException){}
        finally
        {
                if (_cursor != null) _cursor.close();
        }

        return _DreamList;
	}
	
	
	public synchronized long getCount(String keyword)
	{
	    Cursor cursor = null;
	    String whereString = null;
	    String[] whereArgs = null;
	    String pattern = "%" + keyword + "%";
	    // This where clause must match getDreamListForSearchWithKeyWord so that counts and pages
	    // agree. When GaolatUtil.isNumeric accepts the keyword, it is matched against the
	    // four-character prefixes. For example, "12" matches a stored prefix "3412", while a
	    // numeric keyword of five or more digits can never match and counts 0.
	    if(GaolatUtil.isNumeric(keyword))
	    {
	        whereString = DreamConstants.FIRSTNUMBER_FOUR+" like ?  or  " + DreamConstants.SECONDNUMBER_FOUR+" like ? ";
	        // Binding the pattern keeps the keyword out of the SQL text, but % and _ inside it
	        // still act as LIKE wildcards.
	        whereArgs = new String[] { pattern, pattern };
	    }
	    else
	    {
	        whereString = DreamConstants.DREAM+" like ? ";
	        whereArgs = new String[] { pattern };
	    }
        try
        {
            cursor = db.rawQuery("select count(*) from "+DreamConstants.TABLE_NAME+" where "+whereString, whereArgs);
            // count(*) always yields one row, so 0 is returned only when the query throws or no
            // row comes back.
            if(cursor.moveToNext())
            {
                long count = cursor.getLong(0);
                return count;
            }
        }
        catch (Exception e) 
        {
            
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return 0;
	}
	
	public synchronized long getCount()
	{
	    Cursor cursor = null;
        try
        {
            // Counts all rows; any exception makes the method return 0.
            cursor = db.rawQuery("select count(*) from "+DreamConstants.TABLE_NAME, null);
            if(cursor.moveToNext())
            {
                long count = cursor.getLong(0);
                return count;
            }
        }
        catch (Exception e) 
        {
            
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return 0;
	}
	
	
    public synchronized List<Dream> getDreamListForSearch(String _whereString, int pLimit_m, int pLimit_n)
    {
        String  _limitString = pLimit_m + "," + pLimit_n;
        ArrayList<Dream> _DreamList = new ArrayList<Dream>();
        Cursor _cursor = null;
        try
        {
                // The caller's where clause is used verbatim with no bound arguments, so values
                // must already be written into it. null selects every row.
                _cursor = db.query(DreamConstants.TABLE_NAME, FROM, _whereString, null,null,null,ORDER_BY,_limitString);
                int _dreamIndex = _cursor.getColumnIndex(DreamConstants.DREAM);
                int _firstIndex = _cursor.getColumnIndex(DreamConstants.FIRSTNUMBER);
                int _secondIndex = _cursor.getColumnIndex(DreamConstants.SECONDNUMBER);
                int _picIndex = _cursor.getColumnIndex(DreamConstants.PIC);
                int _soucebookIndex = _cursor.getColumnIndex(DreamConstants.SOURCEBOOK);

                _cursor.moveToFirst();

                while (!_cursor.isAfterLast())
                {

                    Dream _Dream = new Dream();

                    _Dream.setmDream(_cursor.getString(_dreamIndex));
                    _Dream.setmFirst(_cursor.getString(_firstIndex));
                    _Dream.setmSecond(_cursor.getString(_secondIndex));
                    _Dream.setmPic(_cursor.getString(_picIndex));
                    _Dream.setSourceBook(_cursor.getString(_soucebookIndex));
                    _DreamList.add(_Dream);
                    _cursor.moveToNext();
                }
        }
        catch (Exception sqlException){}
        finally
        {
                if (_cursor != null) _cursor.close();
        }

        return _DreamList;
    }
	
	
    public synchronized List<Dream> getDreamListForSearchWithKeyWord(String keyword,int pageNum)
    {
        String whereString = null;
        String[] whereArgs = null;
        String pattern = "%" + keyword + "%";
        if(GaolatUtil.isNumeric(keyword))
        {
            whereString = DreamConstants.FIRSTNUMBER_FOUR+" like ?  or  " + DreamConstants.SECONDNUMBER_FOUR+" like ? ";
            whereArgs = new String[] { pattern, pattern };
        }
        else
        {
            whereString = DreamConstants.DREAM+" like ? ";
            whereArgs = new String[] { pattern };
        }
        // pageNum is 1-based with 50 rows per page: page 3 gives "100,50", which is rows 101 to
        // 150. Page 0 gives a negative offset, which SQLite treats as 0.
        String  _limitString = ((pageNum-1)*50) + "," + 50;
        ArrayList<Dream> _DreamList = new ArrayList<Dream>();
        Cursor _cursor = null;
        try
        {
                _cursor = db.query(DreamConstants.TABLE_NAME, FROM, whereString, whereArgs,null,null,ORDER_BY,_limitString);
                int _dreamIndex = _cursor.getColumnIndex(DreamConstants.DREAM);
                int _firstIndex = _cursor.getColumnIndex(DreamConstants.FIRSTNUMBER);
                int _secondIndex = _cursor.getColumnIndex(DreamConstants.SECONDNUMBER);
                int _picIndex = _cursor.getColumnIndex(DreamConstants.PIC);
                int _soucebookIndex = _cursor.getColumnIndex(DreamConstants.SOURCEBOOK);

                _cursor.moveToFirst();

                while (!_cursor.isAfterLast())
                {

                    Dream _Dream = new Dream();

                    _Dream.setmDream(_cursor.getString(_dreamIndex));
                    _Dream.setmFirst(_cursor.getString(_firstIndex));
                    _Dream.setmSecond(_cursor.getString(_secondIndex));
                    _Dream.setmPic(_cursor.getString(_picIndex));
                    _Dream.setSourceBook(_cursor.getString(_soucebookIndex));
                    _DreamList.add(_Dream);
                    _cursor.moveToNext();
                }
        }
        catch (Exception sqlException){}
        finally
        {
                if (_cursor != null) _cursor.close();
        }

        return _DreamList;
    }
	

	
    public synchronized List<Dream> getDreamListByOrder(boolean isBynumber,int pageNum)
    {
        String orderString = ORDER_BY;
        if(!isBynumber)
        {
            // false sorts by the dream text instead of by firstnumber.
            orderString = DreamConstants.DREAM+" ASC ";
        }
        // Same paging as the keyword search: page 1 is "0,50".
        String  _limitString = ((pageNum-1)*50) + "," + 50;
        ArrayList<Dream> _DreamList = new ArrayList<Dream>();
        Cursor _cursor = null;
        try
        {
                _cursor = db.query(DreamConstants.TABLE_NAME, FROM, null, null,null,null,orderString,_limitString);
                int _dreamIndex = _cursor.getColumnIndex(DreamConstants.DREAM);
                int _firstIndex = _cursor.getColumnIndex(DreamConstants.FIRSTNUMBER);
                int _secondIndex = _cursor.getColumnIndex(DreamConstants.SECONDNUMBER);
                int _picIndex = _cursor.getColumnIndex(DreamConstants.PIC);
                int _soucebookIndex = _cursor.getColumnIndex(DreamConstants.SOURCEBOOK);

                _cursor.moveToFirst();

                while (!_cursor.isAfterLast())
                {

                    Dream _Dream = new Dream();

                    _Dream.setmDream(_cursor.getString(_dreamIndex));
                    _Dream.setmFirst(_cursor.getString(_firstIndex));
                    _Dream.setmSecond(_cursor.getString(_secondIndex));
                    _Dream.setmPic(_cursor.getString(_picIndex));
                    _Dream.setSourceBook(_cursor.getString(_soucebookIndex));
                    _DreamList.add(_Dream);
                    _cursor.moveToNext();
                }
        }
        catch (Exception sqlException){}
        finally
        {
                if (_cursor != null) _cursor.close();
        }

        return _DreamList;
    }
    
	/**
	 * Describes the dream database file to DatabaseHelper: which path to open, which raw resource
	 * to supply and which data version to report.
	 */
	public static  class DreamDb implements DbDef
	{
	    /**
	     * Computed once at class load from the external storage root, so a hidden .gaolat folder
	     * under that root holds the fallback file.
	     */
	    private static final String DB_PATH = Environment.getExternalStorageDirectory().toString()+"/.gaolat/";
	    private static final String DB_PATH_DEFAULT = DB_PATH+"ncai.db";
	    private static final int STATION_DB_VER = 1;
        /**
         * Static and rewritten by every DreamDb constructor. isDBFileExist therefore sees the path
         * from the last DreamDb built, or this initial relative literal if none was built.
         */
        private static String STATION_DB_PATH = "data/data/" + "com.miroren.zhushou.ui/databases/" + "ncai.db";
        private Context mContext;
        private boolean mIsDefaultDbPath = false;

        public DreamDb(Context ctx,boolean isDefaultDbPath)
        {
        	mContext  = ctx;
        	this.mIsDefaultDbPath = isDefaultDbPath;
        	try 
        	{
				// Uses the app's own database path for ncai.db. If that lookup throws, the
				// external storage file is used instead.
				STATION_DB_PATH = ctx.getDatabasePath("ncai.db").toString();
			}
        	catch (Exception e) 
        	{
				STATION_DB_PATH = DB_PATH_DEFAULT;
			}
        }

		@Override
		public String getDBFilePath() 
		{
		    // true selects the external storage file, false the app database path resolved in the
		    // constructor.
		    return (mIsDefaultDbPath) ? DB_PATH_DEFAULT : STATION_DB_PATH;
		}

		/**
		 * Same raw resource as getRawData(), read through the given context instead of the stored
		 * one.
		 */
		public InputStream getRawData(Context ctx) {
			return ctx.getResources().openRawResource(R.raw.ncai);
		}
		
		@Override
		public InputStream getRawData() 
		{
			return mContext.getResources().openRawResource(R.raw.ncai);
		}

		@Override
		public void initDB(SQLiteDatabase db) 
		{
		}

		@Override
		public boolean updateEnable() 
		{
			return true;
		}

		@Override
		public int getRawDataVer() 
		{
			// Reports a fixed data version of 1 to DatabaseHelper.
			return STATION_DB_VER;
		}
		
	}
	
	
	/**
	 * Checks only the static STATION_DB_PATH, whichever database the singleton actually opened.
	 */
	public boolean isDBFileExist()
    {
        File file = new File(DreamDb.STATION_DB_PATH);
        return file.exists();
    }
}
