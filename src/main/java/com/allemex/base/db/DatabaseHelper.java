/*
 * Keeps one process-wide helper that makes sure a database file exists on disk and opens it
 * read-only. openDataBase copies the DbDef's raw data to its path when the file is missing or,
 * with updates enabled, when the file's stored version is below the raw data version, then reopens
 * it. The last opened database stays in a shared field that close() releases.
 */
package com.allemex.base.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * DB操作类
 */
public class DatabaseHelper {
	private static DatabaseHelper sDBHelper = null;
	private SQLiteDatabase myDataBase;

	public static synchronized DatabaseHelper Instance() {
		if (sDBHelper == null) {
			sDBHelper = new DatabaseHelper();
		}
		return sDBHelper;
	}

	private DatabaseHelper() {
	}

	private static synchronized void copyDataBase(String dbFilePath, InputStream dbData) throws IOException {
		String outFileName = dbFilePath;
		if (outFileName == null) {
			return;
		}

		File file = new File(outFileName);
		// An existing file is removed first so the copy replaces it; when dbData is null the
		// method returns after this, leaving no file at the path.
		if (true == file.exists()) {

			file.delete();
		}

		if (file.getParentFile() != null) {

			file.getParentFile().mkdirs();
		}

		if (dbData == null) {

			return;
		}
		file.createNewFile();

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		try {
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks: a 2500-byte stream is written as 1024, 1024, then 452
			// bytes, and the loop ends when read returns -1.
			while ((length = dbData.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} finally {
			// Close the streams
			myOutput.close();
		}
	}

	public synchronized SQLiteDatabase openDataBase(DbDef db) throws IOException {
		String dbFileName = db.getDBFilePath();
		InputStream dbStream = db.getRawData();
		if (!(new File(dbFileName)).exists()) {

			copyDataBase(dbFileName, dbStream);
		}

		myDataBase = SQLiteDatabase.openDatabase(dbFileName, null, SQLiteDatabase.OPEN_READONLY);

		// initDB runs before the version check, so it also sees a file that is about to be
		// replaced.
		db.initDB(myDataBase);
		if (db.updateEnable()) {
			if (myDataBase.getVersion() < db.getRawDataVer()) {

				myDataBase.close();
				copyDataBase(dbFileName, dbStream);
				myDataBase = SQLiteDatabase.openDatabase(dbFileName, null, SQLiteDatabase.OPEN_READONLY);
			}
		}
		if (dbStream != null) {
			dbStream.close();
		}
		return myDataBase;
	}

	public static int getDBFileVersion(String dbFile) {
		try {
			String dbFileName = dbFile;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFileName, null, SQLiteDatabase.OPEN_READONLY);
			int version = db.getVersion();
			db.close();
			return version;
		} catch (Exception ex) {
			// -1 marks a file that could not be opened, while getDBVersion reports 0 on failure.
			return -1;
		}
	}

	public int getDBVersion(DbDef db) {
		int version = 0;
		try {
			SQLiteDatabase database = openDataBase(db);
			version = database.getVersion();
			database.close();
		} catch (Exception ex) {

		}

		return version;
	}

	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
	}
}
