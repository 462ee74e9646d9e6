/*
 * Wraps one SQLite table of lottery draw results behind a lazily created singleton: instance()
 * opens a writable database once, and every method uses that one handle. Writes go through
 * replace, so writing a draw again overwrites the row that clashes with it. Deletes clear either
 * the whole table or a single lottery type. Readers query newest serial first; the list methods
 * then walk the cursor from its last row back, so results come out oldest first, and each row
 * becomes a Lotterynumbers with its split codes, a parsed date and a derived sum. The writers and
 * converting readers are synchronized on the instance, while close, getLotteryNumbers and
 * getCursor are not, and the cursors those two return must be closed by the caller.
 */
package com.miroren.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miroren.lottery.common.bean.Lotterynumbers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the single open database handle, and every read and write below goes through db, so calls
 * made after close() run against a closed handle.
 */
public class LotteryNumbersDbOperater {
	/**
	 * Set on the first call to instance() and never reset by this class, including after close().
	 */
	private static LotteryNumbersDbOperater instance = null;
	private SQLiteDatabase db;
	/**
	 * Sorts newest first by serial, so getCursor's LIMIT counts from the greatest serial, which is
	 * what getMaxSerial and getTopExt depend on.
	 */
	private static String ORDER_BY = "serial DESC";
	/**
	 * Sets the column order for every query. The readers look columns up by name with
	 * getColumnIndex, so reordering this array does not change what they read.
	 */
	private static String[] FROM = { "lottery", "serial", "opencode", "opentime", "ext" };

	/**
	 * Builds the operator with the given context only on the first call; contexts passed to later
	 * calls are ignored.
	 */
	public static LotteryNumbersDbOperater instance(Context pContext) {
		if (instance == null) {
			instance = new LotteryNumbersDbOperater(pContext);
		}
		return instance;
	}

	private LotteryNumbersDbOperater(Context pContext) {
		try {
			// Any exception from opening is rethrown, so no instance is kept and a later call opens again.
			db = (new LotteryNumbersData(pContext)).getWritableDatabase();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		// Closes the handle shared by all callers; instance() keeps returning this same object
		// afterward.
		db.close();
	}

	/**
	 * Description: 把表数据清空<br>
	 */
	public synchronized void resetNumbersDataBase() {
		String _sql = "delete from lotterynumberstable";
		db.execSQL(_sql);

	}

	/**
	 * Description: 按彩种把表数据清空<br>
	 */
	public synchronized void resetNumbersDataBaseWithLottery(int plottery) {
		// plottery is an int, so concatenating it puts a plain number literal into the WHERE
		// clause.
		String _sql = "delete from lotterynumberstable where lottery = " + plottery;
		db.execSQL(_sql);
	}

	/**
	 * 插入单条号码数据
	 */
	public synchronized void insertLotteryNumbers(int pLottery, String pSerial, String pOpencoe, String pOpentime, String pExt) {
		// The keys are the same column names that FROM reads back.
		ContentValues values = new ContentValues();
		values.put("lottery", pLottery);
		values.put("serial", pSerial);
		values.put("opencode", pOpencoe);
		values.put("opentime", pOpentime);
		values.put("ext", pExt);
		// replaceOrThrow issues INSERT OR REPLACE: a row that clashes with a unique constraint of
		// the table is deleted and replaced, and any other failure throws SQLException instead of
		// returning -1.
		db.replaceOrThrow("lotterynumberstable", null, values);

	}

	/**
	 * Does the same write as the field-by-field overload, taking opentime from the bean's
	 * getDateString().
	 */
	public synchronized void insertLotteryNumbers(Lotterynumbers pLotterynumbers) {
		ContentValues values = new ContentValues();
		values.put("lottery", pLotterynumbers.getLottery());
		values.put("serial", pLotterynumbers.getSerial());
		values.put("opencode", pLotterynumbers.getOpencode());
		values.put("opentime", pLotterynumbers.getDateString());
		values.put("ext", pLotterynumbers.getExt());
		db.replaceOrThrow("lotterynumberstable", null, values);

	}

	/**
	 * 查询某个彩种所有号码数据
	 */
	public Cursor getLotteryNumbers(int pLottery) {
		// Returns every row for the lottery, newest serial first. The cursor is left open and the
		// caller must close it.
		String _whereString = "lottery" + "=" + pLottery;
		Cursor cursor = db.query("lotterynumberstable", FROM, _whereString, null, null, null, ORDER_BY);
		return cursor;
	}

	/**
	 * 根据条件查询列表
	 */
	public Cursor getCursor(int pLimit_m, int pLimit_n, String whereStr) {
		// SQLite reads "m,n" as offset m and count n, so getCursor(20, 10, w) skips the 20 newest
		// matching rows and returns the next 10. The caller owns and closes the cursor.
		String _limitString = "" + pLimit_m + "," + pLimit_n;
		Cursor cursor = db.query("lotterynumberstable", FROM, whereStr, null, null, null, ORDER_BY, _limitString);
		return cursor;
	}

	/**
	 * 查询本地数据库中期初（最新期号）
	 */
	public synchronized String getMaxSerial(int pLottery) {
		Cursor _cursor = null;
		// This default is returned when the lottery has no rows or the query throws, so callers
		// get "0" rather than an exception.
		String serial = "0";
		try {
			String _whereString = "lottery" + "=" + pLottery;
			int _serialIndex;
			// Offset 0 and count 1 under serial DESC select the row with the greatest serial.
			_cursor = getCursor(0, 1, _whereString);
			_cursor.moveToFirst();
			// moveToFirst on an empty cursor leaves it before the first row, so isFirst() is false
			// and the default stands.
			if (_cursor.isFirst()) {
				_serialIndex = _cursor.getColumnIndex("serial");
				serial = _cursor.getString(_serialIndex);
			}

		} catch (Exception e) {
		} finally {
			if (_cursor != null) {
				_cursor.close();
			}
		}

		return serial;
	}

	/**
	 * 查询本地数据库中最新一期的 ext 字段
	 */
	public synchronized String getTopExt(int pLottery) {
		Cursor _cursor = null;
		// Does the same lookup as getMaxSerial but reads ext from that newest row; "0" likewise
		// marks no row or a failed query.
		String extstr = "0";
		try {
			String _whereString = "lottery" + "=" + pLottery;
			int _extIndex;
			_cursor = getCursor(0, 1, _whereString);
			_cursor.moveToFirst();
			if (_cursor.isFirst()) {
				_extIndex = _cursor.getColumnIndex("ext");
				extstr = _cursor.getString(_extIndex);
			}

		} catch (Exception e) {
		} finally {
			if (_cursor != null) {
				_cursor.close();
			}
		}
		return extstr;
	}

	/**
	 * 获取本地数据库中彩种期号列表
	 */
	public synchronized List<Lotterynumbers> getNumbersList(int pLottery, int pLimit_m, int pLimit_n) {
		Cursor _cursor = null;
		// This list is returned in every case; the outer catch prints the error instead of passing
		// it on.
		List<Lotterynumbers> _numbersList = new ArrayList<Lotterynumbers>();
		try {
			int _lotteryIndex, _serialIndex, _opencodeIndex, _opentimeIndex, _extIndex;
			String _whereString = "lottery" + "=" + pLottery;
			// pLimit_m and pLimit_n go straight to getCursor as offset and count, so the second
			// page of 10 rows is (10, 10), and the rows within the page are then reversed.
			_cursor = getCursor(pLimit_m, pLimit_n, _whereString);
			_lotteryIndex = _cursor.getColumnIndex("lottery");
			_serialIndex = _cursor.getColumnIndex("serial");
			_opencodeIndex = _cursor.getColumnIndex("opencode");
			_opentimeIndex = _cursor.getColumnIndex("opentime");
			_extIndex = _cursor.getColumnIndex("ext");
			// rows come newest first; walk backwards so the list is oldest first
			_cursor.moveToLast();
			// An empty cursor reports isBeforeFirst() as true, so no rows gives an empty list. A
			// null failure in this loop ends it, and the list keeps only the older rows
			// already added.
			while (!_cursor.isBeforeFirst()) {
				int _lottery = _cursor.getInt(_lotteryIndex);
				String _serial = _cursor.getString(_serialIndex);
				String _opencode = _cursor.getString(_opencodeIndex);
				String _ext = _cursor.getString(_extIndex);
				String opentime = _cursor.getString(_opentimeIndex);
				// Splits on commas and plus signs: "01,02,03,04,05+06" gives six parts, so the
				// main and extra numbers share one array.
				String[] numbers = _opencode.split(",|\\+");

				// sum of the leading numbers for lottery types 1, 2 and 5
				String _ext2 = "";
				switch (_lottery) {
				case 1:
				case 2:
					// Needs more than four parts, then sums the first four: the example above
					// gives 1+2+3+4 = 10. A non-numeric part leaves _ext2 empty.
					if (numbers.length > 4) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]) + Integer.valueOf(numbers[3]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				case 5:
					// Only exactly three parts qualify, so "3,5,7" gives _ext2 "15". Any other
					// count, or any lottery type besides 1, 2 and 5, keeps the empty string.
					if (numbers.length == 3) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				}

				// A new formatter is built per row because SimpleDateFormat keeps mutable state. A
				// text that does not match yyyy-MM-dd leaves date null.
				Date date = null;
				try {
					date = (new SimpleDateFormat("yyyy-MM-dd")).parse(opentime);
				} catch (Exception e) {
				}
				// The bean gets the split array, not the raw opencode string.
				Lotterynumbers _numbers = new Lotterynumbers(_lottery, _serial, date, numbers, _ext, _ext2);
				_numbersList.add(_numbers);
				// Stepping back from the first row moves the cursor before it, which ends the
				// loop.
				_cursor.moveToPrevious();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (_cursor != null) {
				_cursor.close();
			}
		}
		return _numbersList;
	}

	/**
	 * Returns up to pLimit_n rows whose serial is below pSerial, after skipping the pLimit_m
	 * closest, converted like getNumbersList and ordered oldest first. Any failure returns the
	 * rows converted so far and reports nothing.
	 */
	public synchronized List<Lotterynumbers> getNumbersListBeforeSerial(int pLottery, String pSerial, int pLimit_m, int pLimit_n) {
		String _limitString = "" + pLimit_m + "," + pLimit_n;
		String _whereString = "lottery" + "=" + pLottery + " and " + "serial" + "<?";
		// an unbound parameter stays NULL and matches no rows
		String[] _whereArgs = pSerial == null ? null : new String[] { pSerial };
		Cursor _cursor = null;
		List<Lotterynumbers> _numbersList = new ArrayList<Lotterynumbers>();
		try {
			// Serial DESC with the limit takes the page from the serials just under pSerial, so
			// (0, 5) gives the five nearest earlier draws.
			_cursor = db.query("lotterynumberstable", FROM, _whereString, _whereArgs, null, null, ORDER_BY, _limitString);
			int _lotteryIndex = _cursor.getColumnIndex("lottery");
			int _serialIndex = _cursor.getColumnIndex("serial");
			int _opencodeIndex = _cursor.getColumnIndex("opencode");
			int _opentimeIndex = _cursor.getColumnIndex("opentime");
			int _extIndex = _cursor.getColumnIndex("ext");
			_cursor.moveToLast();
			while (!_cursor.isBeforeFirst()) {
				int _lottery = _cursor.getInt(_lotteryIndex);
				String _serial = _cursor.getString(_serialIndex);
				String _opencode = _cursor.getString(_opencodeIndex);
				String _ext = _cursor.getString(_extIndex);
				String opentime = _cursor.getString(_opentimeIndex);
				String[] numbers = _opencode.split(",|\\+");

				String _ext2 = "";
				switch (_lottery) {
				case 1:
				case 2:
					if (numbers.length > 4) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]) + Integer.valueOf(numbers[3]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				case 5:
					if (numbers.length == 3) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				}

				Date date = null;
				try {
					// The inner catch alone handles a bad date; the outer one covers only building
					// the formatter.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					try {
						date = format.parse(opentime);
					} catch (Exception e) {
					}
				} catch (Exception e) {
				}

				Lotterynumbers _numbers = new Lotterynumbers(_lottery, _serial, date, numbers, _ext, _ext2);
				_numbersList.add(_numbers);
				_cursor.moveToPrevious();
			}
		} catch (Exception e) {
		} finally {
			if (_cursor != null) {
				_cursor.close();
			}
		}
		return _numbersList;
	}

	/**
	 * Returns every row newer than pSerial, oldest first, with no limit. It has no catch, so a
	 * query failure or a null opencode reaches the caller after the finally block closes the
	 * cursor.
	 */
	public synchronized List<Lotterynumbers> getNumbersListAfterSerial(int pLottery, String pSerial) {
		String _whereString = "lottery" + "=" + pLottery + " and " + "serial" + ">?";
		String[] _whereArgs = pSerial == null ? null : new String[] { pSerial };

		Cursor _cursor = null;
		List<Lotterynumbers> _numbersList = new ArrayList<Lotterynumbers>();
		try {
			_cursor = db.query("lotterynumberstable", FROM, _whereString, _whereArgs, null, null, ORDER_BY, null);
			int _lotteryIndex = _cursor.getColumnIndex("lottery");
			int _serialIndex = _cursor.getColumnIndex("serial");
			int _opencodeIndex = _cursor.getColumnIndex("opencode");
			int _opentimeIndex = _cursor.getColumnIndex("opentime");
			int _extIndex = _cursor.getColumnIndex("ext");
			_cursor.moveToLast();
			while (!_cursor.isBeforeFirst()) {
				int _lottery = _cursor.getInt(_lotteryIndex);
				String _serial = _cursor.getString(_serialIndex);
				String _opencode = _cursor.getString(_opencodeIndex);
				String _ext = _cursor.getString(_extIndex);
				String opentime = _cursor.getString(_opentimeIndex);
				String[] numbers = _opencode.split(",|\\+");

				String _ext2 = "";
				switch (_lottery) {
				case 1:
				case 2:
					if (numbers.length > 4) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]) + Integer.valueOf(numbers[3]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				case 5:
					if (numbers.length == 3) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				}

				Date date = null;
				try {
					date = (new SimpleDateFormat("yyyy-MM-dd")).parse(opentime);
				} catch (Exception e) {
				}

				Lotterynumbers _numbers = new Lotterynumbers(_lottery, _serial, date, numbers, _ext, _ext2);
				_numbersList.add(_numbers);
				_cursor.moveToPrevious();
			}
		} finally {
			if (_cursor != null) {
				_cursor.close();
			}
		}
		return _numbersList;
	}

	/**
	 * Finds a row whose ext equals pExt. When several match, serial DESC puts the one with the
	 * greatest serial first, and only that row is read. Returns null when none match or anything
	 * throws.
	 */
	public synchronized Lotterynumbers getNumbersWithExt(int pLottery, int pExt) {
		Lotterynumbers _numbers = null;
		String _whereString= "lottery"+"="+pLottery+" and "+"ext"+"="+pExt;
		Cursor _cursor = null;
		try {
			int _lotteryIndex, _serialIndex, _opencodeIndex, _opentimeIndex, _extIndex;
			_cursor = db.query("lotterynumberstable", FROM, _whereString, null, null, null, ORDER_BY, null);
			_lotteryIndex = _cursor.getColumnIndex("lottery");
			_serialIndex = _cursor.getColumnIndex("serial");
			_opencodeIndex = _cursor.getColumnIndex("opencode");
			_opentimeIndex = _cursor.getColumnIndex("opentime");
			_extIndex = _cursor.getColumnIndex("ext");
			_cursor.moveToFirst();
			if (_cursor.isFirst()) {
				int _lottery = _cursor.getInt(_lotteryIndex);
				String _serial = _cursor.getString(_serialIndex);
				String _opencode = _cursor.getString(_opencodeIndex);
				String _ext = _cursor.getString(_extIndex);
				String opentime = _cursor.getString(_opentimeIndex);
				// Splitting and the sums follow the same rules as in getNumbersList, so _ext2 here
				// matches what the list methods build.
				String[] numbers = _opencode.split(",|\\+");

				String _ext2 = "";
				switch (_lottery) {
				case 1:
				case 2:
					if (numbers.length > 4) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]) + Integer.valueOf(numbers[3]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				case 5:
					if (numbers.length == 3) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				}

				Date date = null;

				try {
					date = (new SimpleDateFormat("yyyy-MM-dd")).parse(opentime);
				} catch (Exception e) {
				}

				_numbers = new Lotterynumbers(_lottery, _serial, date, numbers, _ext, _ext2);
			}
		} catch (Exception e) {
		} finally {
			if (_cursor != null) {
				_cursor.close();
			}
		}
		return _numbers;
	}

	/**
	 * Description:获取指定期号的开奖数据<br>
	 * 
	 * @return Lotterynumbers<br>
	 */
	public synchronized Lotterynumbers getNumbersWithSerial(int pLottery, String pSerial) {
		// Stays null if no row has this serial, if pSerial is null (the "=?" then compares with
		// NULL), or if the query or conversion throws.
		Lotterynumbers _numbers = null;
		String _whereString = "lottery" + "=" + pLottery + " and " + "serial" + "=?";
		String[] _whereArgs = pSerial == null ? null : new String[] { pSerial };
		Cursor _cursor = null;
		try {
			int _lotteryIndex, _serialIndex, _opencodeIndex, _opentimeIndex, _extIndex;
			_cursor = db.query("lotterynumberstable", FROM, _whereString, _whereArgs, null, null, ORDER_BY, null);
			_lotteryIndex = _cursor.getColumnIndex("lottery");
			_serialIndex = _cursor.getColumnIndex("serial");
			_opencodeIndex = _cursor.getColumnIndex("opencode");
			_opentimeIndex = _cursor.getColumnIndex("opentime");
			_extIndex = _cursor.getColumnIndex("ext");
			_cursor.moveToFirst();
			// Only the first row is read, even if lottery and serial match more than one row.
			if (_cursor.isFirst()) {
				int _lottery = _cursor.getInt(_lotteryIndex);
				String _serial = _cursor.getString(_serialIndex);
				String _opencode = _cursor.getString(_opencodeIndex);
				String _ext = _cursor.getString(_extIndex);
				String opentime = _cursor.getString(_opentimeIndex);
				String[] numbers = _opencode.split(",|\\+");

				String _ext2 = "";
				switch (_lottery) {
				case 1:
				case 2:
					if (numbers.length > 4) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]) + Integer.valueOf(numbers[3]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				case 5:
					if (numbers.length == 3) {
						try {
							Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1]) + Integer.valueOf(numbers[2]);
							_ext2 = String.valueOf(sum);
						} catch (Exception e) {
						}
					}
					break;
				}

				Date date = null;

				try {
					date = (new SimpleDateFormat("yyyy-MM-dd")).parse(opentime);
				} catch (Exception e) {
				}

				_numbers = new Lotterynumbers(_lottery, _serial, date, numbers, _ext, _ext2);
			}
		} catch (Exception e) {
		} finally {
			if (_cursor != null) {
				_cursor.close();
			}
		}
		return _numbers;
	}

}
