/*
 * Stores hourly step counts in a local SQLite table where each row's create_at is an hour key made
 * of the date plus a two-digit hour, and update_at records when the row was written. Writers
 * either replace a whole day (wearable and band imports, insert) or add to the current hour's row
 * (updateLocalDbStep), which also totals today's rows into SharedPreferences. Readers expand one
 * day's rows into 24 hourly slots. Most methods open and close the database through
 * DatabaseManager in pairs, while the two day readers use getReadableDatabase and close it
 * themselves.
 */
package com.dalritix.dalritix.util.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.model.StepsTableModel;
import com.dalritix.dalritix.v2.util.CLog;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class StepsDBHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "dalritix_step.db";
    private static String TABLE_NAME = "stpes";
    private static String COLUMN_STEPS = "steps_count";
    private static String COLUMN_UPDATE_AT = "update_at";
    private static String COLUMN_CREATE_AT = "create_at";
    private static int DB_VERSION = 1;
    private Context mContext;

    /**
     * Column order matters: inserts use positional VALUES(null, steps, update_at, create_at) and
     * readers fetch columns by index 0 to 3 in this same order.
     */
    private static String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_STEPS +" INTEGER, " +
                    COLUMN_UPDATE_AT + " TEXT, " +
                    COLUMN_CREATE_AT +  " TEXT);";

    public StepsDBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Writes one row per list element, taking the index as the hour, so element 5 gets the key
     * date plus "05"; with a 24-element list this rebuilds a full day. Every row gets the same
     * update_at taken from stdTime. Nothing is written when Utils.isInternalFreeMemorySize()
     * returns false.
     */
    public void insert(ArrayList<Integer> mHourly, DateTime stdTime) {

        if (!Utils.isInternalFreeMemorySize()) {
            return;
        }

        SQLiteDatabase SQLite = DatabaseManager.getInstance().openDatabase();
        for (int ik = 0; ik < mHourly.size(); ik++) {
            CLog.d("#### 스탭 => " + String.valueOf(mHourly.get(ik)));
            CLog.d("#### 시간 => " + (stdTime.toString("YYYYMMdd") + String.format("%02d", ik)));
            SQLite.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(null, "
                    + String.valueOf(mHourly.get(ik)) + ", '"
                    + stdTime.toString("YYYY-MM-dd HH:mm:ss")
                    + "', '"
                    + (stdTime.toString("YYYYMMdd") + String.format("%02d", ik)) + "');");
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /*
     * 웨어러블 기기에서 넘어온 데이터를
     * 로컬 데이터베이스에 넣어준다.
     * */
    public Boolean insertWearOsSteps(ArrayList<StepsTableModel> mData){

        if (!Utils.isInternalFreeMemorySize()) {
            Toast.makeText(mContext, "휴대폰의 저장공간이 부족합니다. 저장공간 확보후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
            return false;
        }

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // One timestamp is taken before the loop so every row of this import shares the same
        // update_at.
        DateTime nowData = new DateTime();
        Boolean result = false;

        try {

            deleteDay(mData.get(0).createAt);

            for(int ik = 0; ik < mData.size(); ik++){
                CLog.d("#### 스탭 => " + mData.get(ik).steps);
                CLog.d("#### 시간 => " + mData.get(ik).createAt);
                db.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(null, ?, ?, ?);",
                        new Object[]{
                                mData.get(ik).steps,
                                nowData.toString("YYYY-MM-dd HH:mm:ss"),
                                mData.get(ik).createAt
                        });
            }
            result = true;
        } catch (Exception e){
            e.printStackTrace();
        }

        DatabaseManager.getInstance().closeDatabase();

        return result;
    }

    /**
     * Same day-replacement flow as insertWearOsSteps, but failures are only printed and the caller
     * gets no result.
     */
    public void insertBandSteps(ArrayList<StepsTableModel> mData) {

        if (!Utils.isInternalFreeMemorySize()) {
            Toast.makeText(mContext, "휴대폰의 저장공간이 부족합니다. 저장공간 확보후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        DateTime nowData = new DateTime();

        try {
            deleteDay(mData.get(0).createAt);
            for(int ik = 0; ik < mData.size(); ik++){
                CLog.d("#### 스탭 => " + mData.get(ik).steps);
                CLog.d("#### 시간 => " + mData.get(ik).createAt);
                db.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(null, ?, ?, ?);",
                        new Object[]{
                                mData.get(ik).steps,
                                nowData.toString("YYYY-MM-dd HH:mm:ss"),
                                mData.get(ik).createAt
                        });
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        DatabaseManager.getInstance().closeDatabase();
    }


    /*
     * 현재 시간대의 걸음수에 더해 저장하고
     * 오늘 걸음수 총합을 pref에 저장한다.
     * */
    public void updateLocalDbStep(int mDbTstep, int flag, int mCountSteps, SharedPreferences pref){

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {
            DateTime today = new DateTime();
            ArrayList<StepsTableModel> lastHistory = new ArrayList<>();

            Cursor ddscursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + " = " + today.toString("YYYYMMddHH"), null);

            if (ddscursor.moveToFirst()) {
                StepsTableModel model = new StepsTableModel();
                model._id = ddscursor.getInt(0);
                model.steps = ddscursor.getInt(1);
                model.updateAt = ddscursor.getString(2);
                model.createAt = ddscursor.getString(3);
                lastHistory.add(model);
            }
            ddscursor.close();

            int lastdbId = 0;
            int lastdbStep = 0;

            if (lastHistory.size() != 0) {
                lastdbId = lastHistory.get(0)._id;
                lastdbStep = lastHistory.get(0).steps;
            }

            // AUTOINCREMENT ids start at 1, so an id of 0 means the lookup found no row for this
            // hour.
            if (lastdbId == 0) {
                db.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(null, "
                        + mDbTstep + ", '"
                        + today.toString("YYYY-MM-dd HH:mm:ss") + "', '"
                        + today.toString("YYYYMMddHH")
                        + "');");
            } else {
                CLog.d("#### 기존스탭 => " + lastdbStep);
                CLog.d("#### 추가스탭 => " + mDbTstep);
                CLog.d("#### 결과 => " + mDbTstep);

                db.execSQL("UPDATE " + TABLE_NAME + " SET " +
                        COLUMN_STEPS + "=" + (lastdbStep + mDbTstep) +  "," +
                        COLUMN_UPDATE_AT + "='" + today.toString("YYYY-MM-dd HH:mm:ss") +
                        "' WHERE _id=" +
                        lastdbId + ";");
            }

            // The LIKE prefix on the date matches all of today's hour keys, so the sum covers
            // hours 00 to 23.
            Cursor cursor = db.rawQuery("SELECT  SUM(" + COLUMN_STEPS + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + " LIKE '" + today.toString("YYYYMMdd")
                    + "%'", null);

            if (cursor.moveToFirst()) {
                mCountSteps = cursor.getInt(0);
            }

            cursor.close();

        } catch (Exception e){
            e.printStackTrace();

            // On failure the caller's original mCountSteps is saved whatever the flag is, and the
            // method returns before the flag check below.
            pref.edit().putInt("steps", mCountSteps).apply();
            DatabaseManager.getInstance().closeDatabase();
            return;
        }

        DatabaseManager.getInstance().closeDatabase();

        // After a successful run, the new daily total reaches SharedPreferences only for flag 1 or
        // 2; other flags just update the table.
        if(flag == 1 || flag == 2){
            pref.edit().putInt("steps", mCountSteps).apply();
        }
    }

    /**
     * Returns an empty list when yesterday has no rows; otherwise returns exactly 24 slots, hours
     * 00 to 23, with steps filled from matching rows and 0 for missing hours.
     */
    public ArrayList<StepsTableModel> getYesterdaySteps() {

        DateTime nowData = new DateTime();
        ArrayList<StepsTableModel> mHistory = new ArrayList<>();
        SQLiteDatabase liteDatabase = this.getReadableDatabase();

        Cursor cursor = liteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + " LIKE '" + nowData.minusDays(1).toString("YYYYMMdd") + "%'", null);

        while (cursor.moveToNext()) {
            StepsTableModel model = new StepsTableModel();
            model._id = cursor.getInt(0);
            model.steps = cursor.getInt(1);
            model.updateAt = cursor.getString(2);
            model.createAt = cursor.getString(3);
            mHistory.add(model);
        }

        cursor.close();
        liteDatabase.close();

        ArrayList<StepsTableModel> newHistory = new ArrayList<>();

        if (mHistory.size() != 0) {

            // Slot keys are built with the same date-plus-two-digit-hour format used for
            // create_at, so equals() in the loop below lines them up with stored rows.
            for (int ihk = 0; ihk < 24; ihk++) {

                StepsTableModel model2 = new StepsTableModel();
                model2.steps = 0;
                model2._id = 0;
                model2.createAt = nowData.minusDays(1).toString("YYYYMMdd") + String.format("%02d", ihk);
                model2.updateAt = nowData.minusDays(1).toString("YYYY-MM-dd HH:mm:ss");
                newHistory.add(model2);
            }

            for (int ixc = 0; ixc < newHistory.size(); ixc++) {
                for (int ihk = 0; ihk < mHistory.size(); ihk++) {
                    // If two rows share an hour key, the one read later overwrites the earlier one
                    // rather than being added to it.
                    if (newHistory.get(ixc).createAt.equals(mHistory.get(ihk).createAt)) {
                        newHistory.get(ixc).steps = mHistory.get(ihk).steps;
                    }
                }
            }
        }

        return newHistory;
    }

    /**
     * Keeps only today's data by taking today's 24-slot snapshot, wiping the table, and writing
     * the counts back through insert, whose index-as-hour mapping rebuilds the same hour keys. The
     * snapshot is taken before the storage check, but the table is only cleared when that check
     * passes. Rewritten rows get the current time as update_at.
     */
    public void clearExceptToday(){

        ArrayList<StepsTableModel> list = getTodaySteps();
        ArrayList<Integer> mList = new ArrayList<>();
        for(StepsTableModel model : list){
            mList.add(model.steps);
        }

        if (!Utils.isInternalFreeMemorySize()) {
            return;
        }

        clear();

        insert(mList, new DateTime());
    }

    /**
     * Same slot-building as getYesterdaySteps, keyed on today's date; the trailing loop only logs
     * a running total of the raw rows and does not change the result.
     */
    public ArrayList<StepsTableModel> getTodaySteps() {

        DateTime nowData = new DateTime();
        ArrayList<StepsTableModel> mHistory = new ArrayList<>();
        SQLiteDatabase liteDatabase = this.getReadableDatabase();

        Cursor cursor = liteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + " LIKE '" + nowData.toString("YYYYMMdd") + "%'", null);
        while (cursor.moveToNext()) {
            StepsTableModel model = new StepsTableModel();
            model._id = cursor.getInt(0);
            model.steps = cursor.getInt(1);
            model.updateAt = cursor.getString(2);
            model.createAt = cursor.getString(3);
            mHistory.add(model);
        }

        cursor.close();
        liteDatabase.close();

        ArrayList<StepsTableModel> newHistory = new ArrayList<>();

        if (mHistory.size() != 0) {

            for (int ihk = 0; ihk < 24; ihk++) {

                StepsTableModel model2 = new StepsTableModel();
                model2.steps = 0;
                model2._id = 0;
                model2.createAt = nowData.toString("YYYYMMdd") + String.format("%02d", ihk);
                model2.updateAt = nowData.toString("YYYY-MM-dd HH:mm:ss");
                newHistory.add(model2);
            }

            for (int ixc = 0; ixc < newHistory.size(); ixc++) {

                for (int ihk = 0; ihk < mHistory.size(); ihk++) {

                    if (newHistory.get(ixc).createAt.equals(mHistory.get(ihk).createAt)) {
                        newHistory.get(ixc).steps = mHistory.get(ihk).steps;
                    }
                }
            }
        }

        int total = 0;
        for(int i = 0; i < mHistory.size(); i++){
            CLog.d("#### ----------------------------------------- ####" );
            CLog.d("#### 로컬 데이터 걸음수 => " + mHistory.get(i).steps );
            CLog.d("#### 로컬 데이터 시간 => " + mHistory.get(i).createAt );
            total += mHistory.get(i).steps;
            CLog.d("#### 로컬 데이터 총합 => " + total );
        }

        return newHistory;
    }

    /**
     * Drops the last two characters, which are the hour, to get the day prefix; for example, a key
     * ending in "14" leaves just the date. Every row of that day is then deleted. A key shorter
     * than two characters makes substring throw.
     */
    public void deleteDay(String dvId){

        String StandardCreate = dvId.substring(0, dvId.length() - 2);
        CLog.d("#### 삭제할 날짜 => " + StandardCreate);

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME +  " WHERE " + COLUMN_CREATE_AT + " LIKE ?;",
                new Object[]{StandardCreate + "%"});
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Removing this table's sqlite_sequence entry resets AUTOINCREMENT, so the next inserted row
     * gets _id 1 again.
     */
    public void clear() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME + ";");
        db.execSQL("delete from sqlite_sequence where name='" + TABLE_NAME + "';");
        DatabaseManager.getInstance().closeDatabase();
    }
}
