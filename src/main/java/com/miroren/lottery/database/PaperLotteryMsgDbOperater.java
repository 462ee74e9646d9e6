/*
 * Wraps one shared writable connection to the message database and routes each message by request
 * tag: the all-messages tag goes to the main table, and any other tag goes to the second table.
 * Reads use the same routing, filter by tag and source, order by newest created first, and page
 * with an offset and count. Old rows are trimmed once, when the shared instance is built.
 */
package com.miroren.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miroren.lottery.common.bean.PaperLotteryMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类，负责增改查询等基本操作，此类只有一个实例
 */
public class PaperLotteryMsgDbOperater {

	private static PaperLotteryMsgDbOperater instance;
	private SQLiteDatabase db;

	/**
	 * Builds the single instance lazily on the first call; later calls ignore pContext and return
	 * the same object.
	 */
	public static PaperLotteryMsgDbOperater instance(Context pContext) {
		if (instance == null) {
			instance = new PaperLotteryMsgDbOperater(pContext);
		}
		return instance;
	}

	private PaperLotteryMsgDbOperater(Context pContext) {
		db = new PaperLotteryMsgData(pContext).getWritableDatabase();
		// Trimming runs only here, so the row cap is applied when the instance is created, not
		// after each write.
		contrainTheRecodeCount();
	}
	
	/**
	 * 只保留最新的记录，删除其余的
	 */
	private void contrainTheRecodeCount(){
		// Keeps the 200 rows with the greatest created text in the main table; created is compared
		// as text, so its format decides what counts as newest.
		String _sql = "delete from paperlotterymsgtable where (created not in ( select created from paperlotterymsgtable order by created desc limit 0,200 )) ";  
		db.execSQL(_sql);
		// The second table keeps up to 400 rows by the same rule.
		String _sql2 = "delete from paperlotterymsgtableforcol where (created not in ( select created from paperlotterymsgtableforcol order by created desc limit 0,400 )) ";  
		db.execSQL(_sql2);
	}

	public void close() {
		db.close();
	}
	
	/**
	 * 把消息写入本地数据库，已存在的记录会被替换
	 * @param pPaperLotteryMsg
	 * @param requetTag
	 */
	public void updatePaperLotteryMsg(PaperLotteryMsg pPaperLotteryMsg,String requetTag) {
		ContentValues values = new ContentValues();
		values.put(PaperLotteryMsgConstants.TITLE, pPaperLotteryMsg.getTitle());
		values.put(PaperLotteryMsgConstants.TEXT, pPaperLotteryMsg.getText());
		values.put(PaperLotteryMsgConstants.SOURCE, pPaperLotteryMsg.getSource());
		values.put(PaperLotteryMsgConstants.LOCALSERIAL, pPaperLotteryMsg.getLocalserial());
		values.put(PaperLotteryMsgConstants.CREATED, pPaperLotteryMsg.getCreated());
		values.put(PaperLotteryMsgConstants.PICNAME, pPaperLotteryMsg.getPicName());
		values.put(PaperLotteryMsgConstants.PICNAMECOMPRESS, pPaperLotteryMsg.getPicNameCompress());
		values.put(PaperLotteryMsgConstants.COLUMNIST, pPaperLotteryMsg.getColumnist());
		values.put(PaperLotteryMsgConstants.REQUESTTAG, requetTag);		
		// requetTag must be non-null, and an exact match on this tag picks the main table.
		// replaceOrThrow deletes any row with the same created key before inserting, and throws on
		// failure.
		if(requetTag.equals("requsttag_all")) {
			db.replaceOrThrow(PaperLotteryMsgConstants.TABLE_NAME, null, values);
		}else {
			db.replaceOrThrow(PaperLotteryMsgConstants.TABLE_NAME_FOR_COL, null, values);
		}
	}
	
	private static String ORDER_BY = PaperLotteryMsgConstants.CREATED + " DESC";
	private static String[] FROM = {
		PaperLotteryMsgConstants.TITLE,
		PaperLotteryMsgConstants.TEXT,
		PaperLotteryMsgConstants.SOURCE,
		PaperLotteryMsgConstants.LOCALSERIAL,
		PaperLotteryMsgConstants.CREATED,
		PaperLotteryMsgConstants.PICNAME,
		PaperLotteryMsgConstants.PICNAMECOMPRESS,
		PaperLotteryMsgConstants.COLUMNIST
	};

	public Cursor getCursor(int pLimit_m,int pLimit_n, int pShowtype,String requestTag){
		// SQLite reads this as offset,count: m=20 and n=10 skip 20 rows and return at most 10.
		String _limitString = pLimit_m+","+pLimit_n;
		String _whereString = PaperLotteryMsgConstants.REQUESTTAG + "=? ";
		// Show type 1 keeps only source 2, type 2 excludes source 2, and any other value adds no
		// source filter.
		switch (pShowtype) {
			case 1 :
				_whereString += " and " + PaperLotteryMsgConstants.SOURCE + "=2";
				break;
			case 2 :
				_whereString += " and " + PaperLotteryMsgConstants.SOURCE + "!=2";
				break;
			default :
				break;
		}
		String[] _whereArgs = new String[] { requestTag };
		Cursor cursor;
		// The tag both selects the table and is bound as the where argument, so rows come back
		// only if they were written with this exact tag.
		if(requestTag.equals("requsttag_all")) {
			cursor = db.query(PaperLotteryMsgConstants.TABLE_NAME, FROM, _whereString, _whereArgs, null,null, ORDER_BY, _limitString);
		}else {
			cursor = db.query(PaperLotteryMsgConstants.TABLE_NAME_FOR_COL, FROM, _whereString, _whereArgs, null,null, ORDER_BY, _limitString);
		}
		// The caller owns the cursor and must close it.
		return cursor;
	}

	/**
	 * 按请求标记和显示类型分页读取消息
	 * @param pLimit_m
	 * @param pLimit_n
	 * @param pShowtype
	 * @param requestTag
	 * @return
	 */
	public List<PaperLotteryMsg> getPaperLotteryMsgList(int pLimit_m,int pLimit_n, int pShowtype, String requestTag) {
		List<PaperLotteryMsg> _paperLotteryMsgList = new ArrayList<PaperLotteryMsg>();
		Cursor _cursor = null;
		try {
			_cursor = getCursor(pLimit_m, pLimit_n,pShowtype,requestTag);
			int _titileIndex = _cursor.getColumnIndex(PaperLotteryMsgConstants.TITLE);
			int _textIndex = _cursor.getColumnIndex(PaperLotteryMsgConstants.TEXT);
			int _sourceIndex = _cursor.getColumnIndex(PaperLotteryMsgConstants.SOURCE);
			int _localserialIndex = _cursor.getColumnIndex(PaperLotteryMsgConstants.LOCALSERIAL);
			int _createdIndex = _cursor.getColumnIndex(PaperLotteryMsgConstants.CREATED);
			int _picNameIndex = _cursor.getColumnIndex(PaperLotteryMsgConstants.PICNAME);
			int _picNameCompressIndex = _cursor.getColumnIndex(PaperLotteryMsgConstants.PICNAMECOMPRESS);
			int _columnistIndex = _cursor.getColumnIndex(PaperLotteryMsgConstants.COLUMNIST);
			
			// On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
			// skipped and an empty list is returned.
			_cursor.moveToFirst();
			while (!_cursor.isAfterLast()) {
				PaperLotteryMsg _paperLotteryMsg = new PaperLotteryMsg();
				_paperLotteryMsg.setTitle(_cursor.getString(_titileIndex));
				_paperLotteryMsg.setSource(_cursor.getInt(_sourceIndex));
				_paperLotteryMsg.setText(_cursor.getString(_textIndex));
				_paperLotteryMsg.setPicName(_cursor.getString(_picNameIndex));
				_paperLotteryMsg.setPicNameCompress(_cursor.getString(_picNameCompressIndex));
				_paperLotteryMsg.setCreated(_cursor.getString(_createdIndex));
				_paperLotteryMsg.setColumnist(_cursor.getString(_columnistIndex));
				_paperLotteryMsg.setLocalserial(_cursor.getInt(_localserialIndex));
				
				_paperLotteryMsgList.add(_paperLotteryMsg);
				_cursor.moveToNext();
			}
			return _paperLotteryMsgList;
		} catch (Exception e) {
			// 出错时返回已读取的部分
		} finally {
			if (_cursor != null) {
				_cursor.close();
			}
		}

		return _paperLotteryMsgList;
	}
	
}
