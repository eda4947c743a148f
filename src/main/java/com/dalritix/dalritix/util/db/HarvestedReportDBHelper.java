/*
 * Logs rows made of three integers s, h and wh and a text t to a SQLite table, and renders them as
 * one text block. insertStep stamps each row with a yearless MMdd HH:mm:ss label and the epoch
 * milliseconds. clearData prunes rows by the milliseconds, and getLog reads whatever remains
 * through selectStep.
 */
package com.dalritix.dalritix.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalritix.dalritix.v2.util.CLog;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class HarvestedReportDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "c_report.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE_NAME = "c_reports";
	private static final String COLUMN_0 = "s";
	private static final String COLUMN_1 = "h";
	private static final String COLUMN_2 = "wh";
	private static final String COLUMN_3 = "t";
	private static final String COLUMN_4 = "create_at";
	private static final String COLUMN_5 = "create_at_l";

	private final String TAG = getClass().getSimpleName();

	public HarvestedReportDBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, DB_NAME, factory, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {
		String sqlC = "CREATE TABLE " + TABLE_NAME + " (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
				COLUMN_0 + " INTEGER" + ", " +
				COLUMN_1 + " INTEGER" + ", " +
				COLUMN_2 + " INTEGER" + ", " +
				COLUMN_3 + " TEXT" + ", " +
				COLUMN_4 + " TEXT" + ", " +
				COLUMN_5 + " INTEGER" + 
				");";
     	sqliteDatabase.execSQL(sqlC);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Appends each row plus '&', then a '\n------\n' separator, and returns the same builder. A
	 * null argument starts a new builder, and an empty table yields only the separator.
	 */
	public StringBuilder getLog(StringBuilder log) {
		if (log == null) {
			log = new StringBuilder();
		}
		ArrayList<String> list = selectStep();
		for (String rpt : list) {
			log.append(rpt).append("&");
		}
		log.append("\n------\n");
		return log;
	}

	/**
	 * Failures are logged under the class name and then swallowed, so a row that is lost is never
	 * reported to the caller.
	 */
	public void insertStep(int s, int h, int wh, String t) {
		DateTime dateTime = new DateTime();

		try {
			SQLiteDatabase sqliteDatabase = getWritableDatabase();

			ContentValues valueValues = new ContentValues();
			valueValues.put(COLUMN_0, s);
			valueValues.put(COLUMN_1, h);
			valueValues.put(COLUMN_2, wh);
			valueValues.put(COLUMN_3, t);
			// The text label has no year, so pruning compares create_at_l, which holds the same
			// instant in milliseconds.
			valueValues.put(COLUMN_4, dateTime.toString("MMdd HH:mm:ss"));
			valueValues.put(COLUMN_5, dateTime.getMillis());

			sqliteDatabase.insert(TABLE_NAME, null, valueValues);
		} catch (Exception e) {
			Log.d(TAG, "DB insert exception");
			e.printStackTrace();
		}
	}

	public void clearData() {
		// The cutoff is computed once, as now minus two days in milliseconds; every row whose
		// create_at_l is below it is deleted.
		DateTime dataExp = new DateTime().minusDays(2);
		try {
			SQLiteDatabase sqliteDatabase = getWritableDatabase();
			String sql = "DELETE FROM " + TABLE_NAME + " WHERE " +
					COLUMN_5 + " < " + dataExp.getMillis() + ";";

			sqliteDatabase.execSQL(sql);
			sqliteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList<String> selectStep() {
		ArrayList<String> list = new ArrayList<>();
		SQLiteDatabase sqliteDatabase = getReadableDatabase();

		String sqlString = "SELECT * FROM " + TABLE_NAME;
		Cursor cursor = sqliteDatabase.rawQuery(sqlString, null);
		while (cursor.moveToNext()) {
			// Indexes 1 to 5 follow onCreate's column order, so s=3, h=1, wh=0, t='a' gives
			// '3/1/0/a/' and then the MMdd HH:mm:ss text. create_at_l at index 6 goes only to the
			// debug log.
			String row = cursor.getInt(1) + "/" + cursor.getInt(2) + "/" + cursor.getInt(3) + "/" + cursor.getString(4) + "/" + cursor.getString(5);
			list.add(row);
			CLog.d(row + "/" + cursor.getLong(6));
		}

		cursor.close();
		return list;
	}
}
