/*
 * Stores tagged text messages with their creation time in a SQLite table and returns them as one
 * '&'-joined text block. insert stamps each row with a yearless MMdd HH:mm:ss label and the epoch
 * milliseconds. clearData drops rows by the milliseconds value, and getLog formats everything left
 * through selectReport.
 */
package com.dalritix.dalritix.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class ReportDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "report.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE_NAME = "reports";
	private static final String COLUMN_0 = "tag";
	private static final String COLUMN_1 = "msg";
	private static final String COLUMN_2 = "create_at";
	private static final String COLUMN_3 = "create_at_l";

	private final String TAG = getClass().getSimpleName();

	public ReportDBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, DB_NAME, factory, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {

		String sql = "CREATE TABLE " + TABLE_NAME + " (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
				COLUMN_0 + " TEXT" + ", " +
				COLUMN_1 + " TEXT" + ", " +
				COLUMN_2 + " TEXT" + ", " +
				COLUMN_3 + " INTEGER" + 
				");";
     	sqliteDatabase.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Appends each formatted row plus '&', then '------\n', to the given builder and returns that
	 * same builder. A null argument gets a new builder.
	 */
	public StringBuilder getLog(StringBuilder log) {
		if (log == null) {
			log = new StringBuilder();
		}
		ArrayList<String> list = selectReport();
		for (String rpt : list) {
			log.append(rpt).append("&");
		}
		log.append("------\n");
		return log;
	}

	/**
	 * Errors are logged and swallowed. A null tag or msg is stored as SQL NULL through
	 * ContentValues.
	 */
	public void insert(String tag, String msg) {
		DateTime dateTime = new DateTime();

		try {
			SQLiteDatabase sqliteDatabase = getWritableDatabase();

			ContentValues valueValues = new ContentValues();
			valueValues.put(COLUMN_0, tag);
			valueValues.put(COLUMN_1, msg);
			valueValues.put(COLUMN_2, dateTime.toString("MMdd HH:mm:ss"));
			valueValues.put(COLUMN_3, dateTime.getMillis());

			sqliteDatabase.insert(TABLE_NAME, null, valueValues);
		} catch (Exception e) {
			Log.d(TAG, "DB insert exception");
			e.printStackTrace();
		}
	}

	public void clearData() {
		// Deletes rows whose create_at_l is more than five days before now. The text label can't
		// serve here because it has no year.
		DateTime dataExp = new DateTime().minusDays(5);
		try {
			SQLiteDatabase sqliteDatabase = getWritableDatabase();
			String sql = "DELETE FROM " + TABLE_NAME + " WHERE " +
					COLUMN_3 + " < " + dataExp.getMillis() + ";";

			sqliteDatabase.execSQL(sql);
			sqliteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList<String> selectReport() {
		ArrayList<String> list = new ArrayList<>();
		SQLiteDatabase sqliteDatabase = getReadableDatabase();

		String sql = "SELECT * FROM " + TABLE_NAME;
		Cursor cursor = sqliteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// Builds '[tag] msg (create_at)': tag 'net' and msg 'retry' give '[net] retry (' plus
			// the label plus ')'. A NULL column prints as 'null'.
			String row = "[" + cursor.getString(1) + "] " + cursor.getString(2) + " ";
			row += "(" + cursor.getString(3) + ")";
			list.add(row);
		}

		cursor.close();
		return list;
	}
}
