/*
 * Owns the app's SQLite database "local.db" at schema version 1. Each row helper opens a writable
 * connection, runs one statement, closes it and returns the platform's result. When the database
 * is first created, onCreate builds the notes table. If a backup file exists on external storage,
 * onCreate then copies that file's note text and creation times into the new table.
 */
package com.tallevex.AirNote;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;

public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Resolved once, when the class loads. RestoreBackupListener copies from the same path.
	 */
	private static final String backupPath = Environment.getExternalStorageDirectory().getPath() + "/AirNote/db.bak";

	public DatabaseHelper(Context context) {
		super(context, "local.db", null, 1);
	}

	/**
	 * A null where updates every row. Returns the number of rows changed.
	 */
	public final int updateRows(String tableName, ContentValues cv, String where) {
		SQLiteDatabase db = getWritableDatabase();
		int count = db.update(tableName, cv, where, null);
		db.close();
		return count;
	}
	
	/**
	 * A null where deletes every row. Returns the number of rows removed.
	 */
	public final int deleteRows(String tableName, String where) {
		SQLiteDatabase db = getWritableDatabase();
		int count = db.delete(tableName, where, null);
		db.close();
		return count;
	}
	
	/**
	 * Returns the new row id, or -1 if the insert failed.
	 */
	public final long insertRow(String tableName, ContentValues cv) {
		SQLiteDatabase db = getWritableDatabase();
		long id = db.insert(tableName, null, cv);
		db.close();
		return id;
	}

    @Override
    public final void onCreate(SQLiteDatabase db) {
		Log.i("###", "DB Create");
    	db.execSQL("CREATE TABLE IF NOT EXISTS [notes] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[text] TEXT,[sort] INTEGER DEFAULT (0),[create_date] DATETIME DEFAULT (DATETIME('now','localtime')),[modify_date] DATETIME)");
    	// import backup data
    	File backup = new File(backupPath);
    	// Only text and create_date are copied. New ids come from AUTOINCREMENT in the backup's id
    	// order, sort falls back to 0 and modify_date stays null.
    	if (backup.exists()) {
    		SQLiteDatabase backupDB = null;
    		Cursor cursor = null;
    		Log.i("###", "Import AirNote backup data");
    		ContentValues cv;
    		try {
                backupDB = SQLiteDatabase.openDatabase(backupPath, null, SQLiteDatabase.OPEN_READONLY);
	            // dump old data
	            cursor = backupDB.query("notes", null, null, null, null, null, "id ASC");
	            if (cursor.moveToFirst()) {
	            	for (int i = 0; i < cursor.getCount(); i++) {
	            		cv = new ContentValues();
	            		cv.put("text", cursor.getString(cursor.getColumnIndex("text")));
	            		int dateColumn = cursor.getColumnIndex("create_date");
	            		// Parsing uses the device's default time zone. A dashed value in any other
	            		// layout throws, which ends the import at that row.
	            		String date = cursor.getString(dateColumn);
	            		// the column's default is local "yyyy-MM-dd HH:mm:ss" text, the app's own rows hold milliseconds
	            		cv.put("create_date", date != null && date.contains("-") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() : cursor.getLong(dateColumn));
	            		db.insert("notes", null, cv);
	            		cursor.moveToNext();
	            	}
	            }
    		} catch (Exception e) {
    			// Rows inserted before a failure stay in the new table, and creation still
    			// completes.
    			e.printStackTrace();
    		} finally {
	            if (cursor != null) cursor.close();
	            if (backupDB != null) backupDB.close();
    		}
    	}
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No migration is done, so the schema stays as onCreate made it.
		Log.i("###", "DB Upgrade");
    }
}
