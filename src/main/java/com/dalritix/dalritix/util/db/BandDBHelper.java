/*
 * Stores band data and settings in one local SQLite database with six tables: hourly heart-rate
 * rows, sleep segments, per-app notification switches, hourly step counts, alarms and schedule
 * memos. Each section pairs sync, insert or update methods, which decide whether to add or
 * overwrite a row, with select methods that read cursor columns by position into model objects.
 * Because of that, column order in the CREATE statements must match those indexes. Heart and sleep
 * rows carry an is_sent flag that is set per date and then lets sent rows be deleted. Step
 * counting also keeps state in default SharedPreferences, so it depends on the Context given to
 * the constructor.
 */
package com.dalritix.dalritix.util.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.dalritix.dalritix.model.BandAlarm;
import com.dalritix.dalritix.model.BandHeart;
import com.dalritix.dalritix.model.BandHeartDistinctHourConverter;
import com.dalritix.dalritix.model.BandSchedule;
import com.dalritix.dalritix.model.BandSleep;
import com.dalritix.dalritix.model.InstallAppInfo;
import com.dalritix.dalritix.util.model.StepsTableModel;
import com.dalritix.dalritix.v2.util.CLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class BandDBHelper extends SQLiteOpenHelper {
    private final String TAG = this.getClass().getSimpleName();

    //DB 정보
    public static int DB_VERSION = 2;
    private static String DB_NAME = "dalritix_band.db";
    private static String TABLE_NAME_HEARTS = "hearts";
    private static String TABLE_NAME_SLEEPS = "sleeps";
    private static String TABLE_NAME_NOTI_APP = "apps";
    /**
     * Every step query goes through this exact string, so changing the value would point them at a
     * table that existing databases never created.
     */
    private static String TABLE_NAME_STEPS = "stpes";
    private static String TABLE_NAME_ALARM = "alarms";
    private static String TABLE_NAME_SCHEDULE = "schedules";

    //Heart Table 칼럼명
    private static String COLUMN_HEART_DATA = "heart";
    private static String COLUMN_HEART_MAX = "max";
    private static String COLUMN_HEART_MIN = "min";
    private static String COLUMN_HEART_AVG = "avg";

    //Sleep Table 칼럼명
    private static String COLUMN_INDEX = "sleep_index";
    private static String COLUMN_SLEEP_TYPE = "sleep_type";
    private static String COLUMN_START_TIME = "start_time";
    private static String COLUMN_END_TIME = "end_time";

    //App Table 칼럼명
    private static String COLUMN_APP_NAME  = "app_name";
    private static String COLUMN_APP_PACKAGE = "app_package";
    private static String COLUMN_APP_IS_ENABLED = "app_is_enabled";

    //Step Table 칼럼명
    private static String COLUMN_STEPS = "steps_count";

    //Alarm Table 칼럼명
    private static String COLUMN_ALARM_INDEX = "alarm_index";
    private static String COLUMN_ALARM_SWITCH = "alarm_switch";
    private static String COLUMN_ALARM_DAY = "alarm_day";
    private static String COLUMN_ALARM_HOUR = "alarm_hour";
    private static String COLUMN_ALARM_MINUTE = "alarm_minute";

    //Schedule Table 칼럼명
    private static String COLUMN_SCHEDULE_TIME = "schedule_time";
    private static String COLUMN_SCHEDULE_MEMO = "schedule_memo";

    //Heart & Sleep Table 공통 칼럼명
    private static String COLUMN_DATA_IS_SEND = "is_sent";
    private static String COLUMN_SAVE_DATE = "save_date";
    /**
     * In heart rows this is the two-digit hour text written by insertHeartData, e.g. "09", which
     * syncHeartData parses back with Integer.parseInt to 9.
     */
    private static String COLUMN_SAVE_HOUR = "save_hour";

    //공통 칼럼명
    private static String COLUMN_UPDATE_AT = "update_at";
    /**
     * update_at and create_at hold different things per table. Hearts store date-times, apps store
     * yyyy-MM-dd dates, and alarms store epoch milliseconds in an INTEGER update_at. In steps,
     * create_at is the hour key YYYYMMddHH that every step lookup matches on.
     */
    private static String COLUMN_CREATE_AT = "create_at";

    /**
     * Used only to reach the default SharedPreferences in insertStep.
     */
    private Context mContext;

    //데이터 전송값 : 전송필요 전송완료 구별
    public static final int IS_NOT_SEND = 0;
    /**
     * Values of is_sent. Rows are inserted with IS_NOT_SEND (0) and switched to IS_SEND (1) per
     * date; either value can be passed to selectHeartDataStatus or selectSleepDataStatus.
     */
    public static final int IS_SEND = 1;

    /**
     * The file name is fixed, so every instance opens the same database. The version argument, not
     * DB_VERSION, is what SQLiteOpenHelper compares to choose between onCreate and onUpgrade.
     */
    public BandDBHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, version);
        this.mContext = context;
    }

    /**
     * Runs for a new database file and builds all six tables. The select methods read by position,
     * so the order here is the index order used everywhere, e.g. in hearts position 4 is max and 6
     * is avg.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String createHeart = "CREATE TABLE " + TABLE_NAME_HEARTS
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_HEART_DATA + " TEXT, "
                + COLUMN_SAVE_DATE + " TEXT, "
                + COLUMN_SAVE_HOUR + " TEXT, "
                + COLUMN_HEART_MAX + " INTEGER, "
                + COLUMN_HEART_MIN + " INTEGER, "
                + COLUMN_HEART_AVG + " INTEGER, "
                + COLUMN_DATA_IS_SEND + " INTEGER, "
                + COLUMN_UPDATE_AT + " TEXT, "
                + COLUMN_CREATE_AT + " TEXT);";
        
        // start_time and end_time receive the values rounded in sleepInsert; save_date is the date
        // a segment is filed under, and create_at is the day it was inserted.
        String createSleep = "CREATE TABLE " + TABLE_NAME_SLEEPS
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_INDEX + " INTEGER, "
                + COLUMN_SLEEP_TYPE + " INTEGER, "
                + COLUMN_START_TIME + " INTEGER, "
                + COLUMN_END_TIME + " INTEGER, "
                + COLUMN_DATA_IS_SEND + " INTEGER, "
                + COLUMN_SAVE_DATE + " TEXT, "
                + COLUMN_CREATE_AT + " TEXT);";

        // app_package is the key updateAppInfo and selectAppInfoFromPackage match on;
        // app_is_enabled holds InstallAppInfo.isEnabled as an integer.
        String createApp = "CREATE TABLE " + TABLE_NAME_NOTI_APP
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_APP_NAME + " TEXT, "
                + COLUMN_APP_PACKAGE + " TEXT, "
                + COLUMN_APP_IS_ENABLED  + " INTEGER, "
                + COLUMN_UPDATE_AT + " TEXT, "
                + COLUMN_CREATE_AT + " TEXT);";

        // The last three tables use IF NOT EXISTS, so these statements succeed even if the tables
        // already exist; the first three would throw in that case.
        String createStep = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_STEPS
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_STEPS + " INTEGER, "
                + COLUMN_UPDATE_AT + " TEXT, "
                + COLUMN_CREATE_AT + " TEXT);";

        // update_at is INTEGER here because the alarm methods store DateTime.getMillis values,
        // which selectAlarm reads back with getLong.
        String createAlarm = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_ALARM
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ALARM_INDEX + " INTEGER, "
                + COLUMN_ALARM_SWITCH + " INTEGER, "
                + COLUMN_ALARM_DAY + " INTEGER, "
                + COLUMN_ALARM_HOUR + " INTEGER, "
                + COLUMN_ALARM_MINUTE + " INTEGER, "
                + COLUMN_UPDATE_AT + " INTEGER);";

        String createSchedule = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SCHEDULE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SCHEDULE_TIME + " TEXT, "
                + COLUMN_SCHEDULE_MEMO + " TEXT);";

        db.execSQL(createHeart);
        db.execSQL(createSleep);
        db.execSQL(createApp);
        db.execSQL(createStep);
        db.execSQL(createAlarm);
        db.execSQL(createSchedule);
    }

    /**
     * Acts only when the requested version is 2, adding the alarm and schedule tables with IF NOT
     * EXISTS so an existing table is left as it is. Heart, sleep, app and step tables are not
     * touched. These definitions must stay identical to those in onCreate so that upgraded and new
     * databases share column positions.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion == 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_ALARM
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_ALARM_INDEX + " INTEGER, "
                    + COLUMN_ALARM_SWITCH + " INTEGER, "
                    + COLUMN_ALARM_DAY + " INTEGER, "
                    + COLUMN_ALARM_HOUR + " INTEGER, "
                    + COLUMN_ALARM_MINUTE + " INTEGER, "
                    + COLUMN_UPDATE_AT + " INTEGER);");

            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SCHEDULE
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_SCHEDULE_TIME + " TEXT, "
                    + COLUMN_SCHEDULE_MEMO + " TEXT);");
        }
    }


    /*******************************
     ****   BAND 심박수 관련 DB
     *******************************/
    //DB에 데이터가 없다면 insert 하고 데이터가 있다면 시간을 비교해서 insert or update 한다.
    public void syncHeartData(String heartRates){
        // selectHeartRecent returns a new BandHeart even for an empty table, so bandHeart is null
        // here only if the query threw; that exception is swallowed and a new row is inserted.
        BandHeart bandHeart = null;
        try {
            bandHeart = selectHeartRecent();
        }catch (Exception e){
        }
        if (bandHeart == null) {
            insertHeartData(heartRates);
        } else {
            // -1 lies outside HOUR_OF_DAY's range of 0 to 23, so a latest row with an empty hour
            // never matches the current hour and leads to an insert.
            int latestHour = -1;
            if (!TextUtils.isEmpty(bandHeart.hour)) {
                latestHour = Integer.parseInt(bandHeart.hour);
            }
            int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // The date and hour of the latest row are compared. A reading in the same hour of the
            // same day replaces that row's data instead of adding a row.
            if (latestHour == nowHour && new DateTime().toString("yyyy-MM-dd").equals(bandHeart.date)) {
                // Example: the latest row has today's date and hour "14", and it is now 14:40, so
                // nowHour is 14 and that row's readings, max, min and avg are replaced. At 15:05 a
                // new row would be inserted instead.
                updateHeartData(bandHeart._id, heartRates);
            } else {
                insertHeartData(heartRates);
            }
        }
    }

    /**
     * Inserts only when no row exists for that exact date and hour, and never updates, so repeated
     * calls for one hour keep the first readings. The lookup compares strings, so "9" and "09"
     * count as different hours. A failing lookup is treated as no row and leads to an insert.
     */
    public void syncHeartData(String heartRates, String date, String hour){
        BandHeart bandHeart = null;
        try {
            bandHeart = selectHeartRecent(date,hour);
        }catch (Exception e){
        }
        if (bandHeart == null) {
            insertHeartData(heartRates, date, hour);
        }
    }

    /**
     * Splits heartRates on ", ", aggregates the integers and stores the original string with max,
     * min and integer avg, stamped with the current date and two-digit hour. Readings of 255 or 0
     * are left out of sum, count and max, while min skips only 0. Example "72, 0, 80, 255": sum
     * 152, count 2, avg 76, max 80, min 72.
     */
    private void insertHeartData(String heartRates){
        try {
            String[] heartArray = heartRates.split(", ");
            int max = 0;
            // min starts at 1000 so the first nonzero reading below that replaces it.
            int min = 1000;
            int sum = 0;
            int count = 0;
            int avg = 0;
            for (String rate : heartArray) {
                // A piece that is not a plain integer, such as an empty string or one with spaces,
                // is skipped without touching the totals.
                try {
                    int heart = Integer.parseInt(rate);
                    if (heart == 255 || heart == 0) {

                    } else {
                        sum += heart;
                        count++;
                        if (heart > max) max = heart;
                    }
                    // 255 still reaches this check, so it can become min even though it was not
                    // counted, e.g. "300, 255" stores max 300 and min 255. Input with only 255s is
                    // then reset to 0 by the sum check below.
                    if (heart != 0 && heart < min) min = heart;
                } catch (Exception e) {
                }
            }
            // When nothing was counted, sum stays 0; this branch avoids dividing by a count of 0
            // and stores 0 for max, min and avg.
            if (sum != 0) {
                avg = sum / count;
            }else{
                min = 0;
                max = 0;
            }
            DateTime dateTime = new DateTime();
            SQLiteDatabase db = this.getWritableDatabase();
            // Values follow the table's column order: null lets AUTOINCREMENT assign _id, then the
            // readings (bound as a parameter), save_date, save_hour, max, min, avg, is_sent 0,
            // update_at and create_at.
            String query = "INSERT INTO " + TABLE_NAME_HEARTS + " VALUES(null, "
                    + "?, "
                    + "'" + dateTime.toString("yyyy-MM-dd") + "', "
                    + "'" + dateTime.toString("HH") + "', "
                    + max + ", "
                    + min + ", "
                    + avg + ", "
                    + "0" + ", "
                    + "'" + dateTime.toString("yyyy-MM-dd HH:mm:ss") + "', "
                    + "'" + dateTime.toString("yyyy-MM-dd HH:mm:ss") + "');";
            db.execSQL(query, new Object[]{heartRates});
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB insert exception");
            e.printStackTrace();
        }
    }

    /**
     * Same aggregation as the one-argument insert. Here save_date and save_hour come from the
     * caller and are bound as parameters, while update_at and create_at still record the current
     * time.
     */
    private void insertHeartData(String heartRates, String date, String hour){
        try {
            String[] heartArray = heartRates.split(", ");
            int max = 0;
            int min = 1000;
            int sum = 0;
            int count = 0;
            int avg = 0;
            for (String rate : heartArray) {
                try {
                    int heart = Integer.parseInt(rate);
                    if (heart == 255 || heart == 0) {

                    } else {
                        sum += heart;
                        count++;
                        if (heart > max) max = heart;
                    }
                    if (heart != 0 && heart < min) min = heart;
                } catch (Exception e) {
                }
            }
            if (sum != 0) {
                avg = sum / count;
            }else{
                min = 0;
                max = 0;
            }
            DateTime dateTime = new DateTime();
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "INSERT INTO " + TABLE_NAME_HEARTS + " VALUES(null, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + max + ", "
                    + min + ", "
                    + avg + ", "
                    + "0" + ", "
                    + "'" + dateTime.toString("yyyy-MM-dd HH:mm:ss") + "', "
                    + "'" + dateTime.toString("yyyy-MM-dd HH:mm:ss") + "');";
            db.execSQL(query, new Object[]{heartRates, date, hour});
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB insert exception");
            e.printStackTrace();
        }
    }


    // DB에 한시간의 심박수가 이미 있을때 Update
    private void updateHeartData(int id, String heartRates) {
        // Recomputes max, min and avg from the full new reading string using the same rules as
        // insertHeartData and overwrites the row with this id. save_date, save_hour, is_sent and
        // create_at are kept, so a row already marked sent stays marked after new readings arrive.
        try {
            String[] heartArray = heartRates.split(", ");
            int max = 0;
            int min = 1000;
            int sum = 0;
            int count = 0;
            int avg = 0;

            for (String rate : heartArray) {
                try {
                    int heart = Integer.parseInt(rate);
                    if (heart == 255 || heart == 0) {

                    } else {
                        sum += heart;
                        count++;
                        if (heart > max) max = heart;
                    }
                    if (heart != 0 && heart < min) min = heart;
                } catch (Exception e) {
                }
            }
            if (sum != 0) {
                avg = sum / count;
            }else{
                max = 0;
                min = 0;
            }
            DateTime dateTime = new DateTime();
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "UPDATE " + TABLE_NAME_HEARTS + " SET "
                    + COLUMN_HEART_DATA + "=?, "
                    + COLUMN_HEART_MAX + "=" + max + ", "
                    + COLUMN_HEART_MIN + "=" + min + ", "
                    + COLUMN_HEART_AVG + "=" + avg  + ", "
                    + COLUMN_UPDATE_AT + "=" + "'" + dateTime.toString("yyyy-MM-dd HH:mm:ss") + "'"
                    + " WHERE _id ='" + id + "';";
            db.execSQL(query, new Object[]{heartRates});
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB update exception");
            e.printStackTrace();
        }
    }

    //해당 날짜 데이터의 전송여부를 변경해 준다.
    public void updateHeartIsSend(String date){
        // Flags every heart row of that save_date, whatever its hour, with is_sent 1; the date
        // must be in the stored yyyy-MM-dd form to match.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "UPDATE " + TABLE_NAME_HEARTS + " SET "
                    + COLUMN_DATA_IS_SEND + "=1"
                    + " WHERE " + COLUMN_SAVE_DATE + " =?;";
            db.execSQL(query, new Object[]{date});
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB update exception");
            e.printStackTrace();
        }
    }

    /**
     * Returns the rows whose is_sent equals status; an empty list means none. The quoted value is
     * converted by the column's INTEGER affinity, so '0' matches rows stored as 0. Positions 0 to
     * 6 map to _id, readings, date, hour, max, min and avg; is_sent and the timestamps are not
     * read.
     */
    public ArrayList<BandHeart> selectHeartDataStatus(int status){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_HEARTS + " WHERE " + COLUMN_DATA_IS_SEND + " ='" + status + "';";
        Cursor cursor = db.rawQuery( query, null );
        ArrayList<BandHeart> heartList = new ArrayList<>();

        while(cursor.moveToNext()){
            BandHeart bandHeart = new BandHeart();
            bandHeart._id = cursor.getInt(0);
            bandHeart.hourDataString = cursor.getString(1);
            bandHeart.date = cursor.getString(2);
            bandHeart.hour = cursor.getString(3);
            bandHeart.max = cursor.getInt(4);
            bandHeart.min = cursor.getInt(5);
            bandHeart.avg = cursor.getInt(6);

            heartList.add(bandHeart);
        }
        cursor.close();
        return heartList;
    }

    /**
     * Reads every row of one save_date, then returns what BandHeartDistinctHourConverter.getResult
     * produces from them rather than the raw rows.
     */
    public ArrayList<BandHeart> selectHeartFromDate(String analyticDate){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_HEARTS + " WHERE " + COLUMN_SAVE_DATE + " =?;";
        Cursor cursor = db.rawQuery( query, new String[]{analyticDate} );
        ArrayList<BandHeart> heartList = new ArrayList<>();

        while(cursor.moveToNext()){
            BandHeart bandHeart = new BandHeart();
            bandHeart._id = cursor.getInt(0);
            bandHeart.hourDataString = cursor.getString(1);
            bandHeart.date = cursor.getString(2);
            bandHeart.hour = cursor.getString(3);
            bandHeart.max = cursor.getInt(4);
            bandHeart.min = cursor.getInt(5);
            bandHeart.avg = cursor.getInt(6);

            heartList.add(bandHeart);
        }
        cursor.close();

        BandHeartDistinctHourConverter heartDistinctHourConverter = new BandHeartDistinctHourConverter();
        return heartDistinctHourConverter.getResult(heartList);
    }

    //데이터 모두 가져오기
    public ArrayList<BandHeart> selectHeartAll(){
        // Returns every heart row regardless of date or send state, without passing them through
        // the converter.
        SQLiteDatabase db  = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_HEARTS;
        Cursor cursor = db.rawQuery( query, null );
        ArrayList<BandHeart> heartList = new ArrayList<>();

        while(cursor.moveToNext()){
            BandHeart bandHeart = new BandHeart();
            bandHeart._id = cursor.getInt(0);
            bandHeart.hourDataString = cursor.getString(1);
            bandHeart.date = cursor.getString(2);
            bandHeart.hour = cursor.getString(3);
            bandHeart.max = cursor.getInt(4);
            bandHeart.min = cursor.getInt(5);
            bandHeart.avg = cursor.getInt(6);

            heartList.add(bandHeart);
        }
        cursor.close();

        return heartList;
    }

    //전송 완료된 데이터만 삭제
    public void deleteHeartIsSend(){
        // Removes only rows flagged by updateHeartIsSend, so readings not yet marked survive.
        // Unlike heartDBClear it keeps the AUTOINCREMENT counter, so new ids keep rising.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_NAME_HEARTS + " WHERE " + COLUMN_DATA_IS_SEND + " ='1';";
        db.execSQL(query);
        db.close();
    }

    /**
     * Deleting the table's sqlite_sequence entry after the rows makes the next inserted _id start
     * again at 1; without it AUTOINCREMENT would continue from the old maximum.
     */
    public void heartDBClear(){
        String DELETE_ALL_QUERY = "DELETE FROM " + TABLE_NAME_HEARTS + ";";
        //auto increment 어트리뷰트 값을 초기화 한다.
        String RESET_AUTOINCREMENT = "delete from sqlite_sequence where name='" + TABLE_NAME_HEARTS + "';";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DELETE_ALL_QUERY);
        db.execSQL(RESET_AUTOINCREMENT);
        db.close();
    }

    /**
     * Returns the row with the highest _id, which under AUTOINCREMENT is the most recently
     * inserted one. With an empty table the loop never runs and an unfilled BandHeart is returned
     * instead of null.
     */
    public BandHeart selectHeartRecent(){
        BandHeart bandHeart = new BandHeart();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_HEARTS + " ORDER BY _id DESC limit 1";
        Cursor cursor = db.rawQuery( query, null );

        while(cursor.moveToNext()){
            bandHeart._id = cursor.getInt(0);
            bandHeart.hourDataString = cursor.getString(1);
            bandHeart.date = cursor.getString(2);
            bandHeart.hour = cursor.getString(3);
            bandHeart.max = cursor.getInt(4);
            bandHeart.min = cursor.getInt(5);
            bandHeart.avg = cursor.getInt(6);
        }
        cursor.close();
        return bandHeart;
    }

    /**
     * Exact lookup by save_date and save_hour. Returns null when no row matches and the first
     * returned row when several do; syncHeartData uses the null to decide on an insert.
     */
    public BandHeart selectHeartRecent(String date, String hour){
        BandHeart bandHeart = new BandHeart();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_HEARTS + " WHERE " + COLUMN_SAVE_DATE + " = ? AND " + COLUMN_SAVE_HOUR + " = ?";
        Cursor cursor = db.rawQuery( query, new String[]{date, hour} );
        if (cursor.moveToFirst()){
            bandHeart._id = cursor.getInt(0);
            bandHeart.hourDataString = cursor.getString(1);
            bandHeart.date = cursor.getString(2);
            bandHeart.hour = cursor.getString(3);
            bandHeart.max = cursor.getInt(4);
            bandHeart.min = cursor.getInt(5);
            bandHeart.avg = cursor.getInt(6);
        }else {
            bandHeart = null;
        }
        cursor.close();
        return bandHeart;
    }

    //시간별 심박수 획득
    public ArrayList<BandHeart> selectHeartTodayResult(){
        // Same as selectHeartFromDate for the current device date in yyyy-MM-dd, taken from Joda's
        // default time zone.
        SQLiteDatabase db = this.getReadableDatabase();
        DateTime dateTime = new DateTime();
        String query = "SELECT * FROM " + TABLE_NAME_HEARTS + " where " + COLUMN_SAVE_DATE + " = '" + dateTime.toString("yyyy-MM-dd") + "'";
        Cursor cursor = db.rawQuery( query, null );
        ArrayList<BandHeart> newList = new ArrayList<>();

        while(cursor.moveToNext()){
            BandHeart bandHeart = new BandHeart();
            bandHeart._id = cursor.getInt(0);
            bandHeart.hourDataString = cursor.getString(1);
            bandHeart.date = cursor.getString(2);
            bandHeart.hour = cursor.getString(3);
            bandHeart.max = cursor.getInt(4);
            bandHeart.min = cursor.getInt(5);
            bandHeart.avg = cursor.getInt(6);

            newList.add(bandHeart);
        }
        cursor.close();
        BandHeartDistinctHourConverter heartDistinctHourConverter = new BandHeartDistinctHourConverter();
        return heartDistinctHourConverter.getResult(newList);
    }

    /**
     * The subquery picks the latest save_date that has a row with avg above 0; yyyy-MM-dd strings
     * sort by date. The outer query then averages avg over all rows of that date, zeros included,
     * using integer division. Example: avgs 70, 0 and 80 give 150 / 3 = 50.
     */
    public int selectRecentHeartAvg(){
        SQLiteDatabase db  = this.getReadableDatabase();
        String query = "SELECT sum(avg) / count(*) FROM " + TABLE_NAME_HEARTS + " WHERE " + COLUMN_SAVE_DATE + " = ( SELECT save_date FROM hearts WHERE avg > 0 ORDER BY save_date DESC LIMIT 1 )";
        Cursor cursor = db.rawQuery( query, null );
        try {
            // An aggregate without GROUP BY yields one row, so the else branch is a fallback; the
            // finally block closes the cursor on both returns.
            if(cursor.moveToFirst()) {
                return cursor.getInt(0);
            }else{
                return 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int selectTodayHeartAvg(){
        SQLiteDatabase db  = this.getReadableDatabase();
        // This is the same averaging as selectRecentHeartAvg, restricted to rows whose save_date
        // equals SQLite's local date, DATE('now', 'localtime').
        String query = "SELECT sum(avg) / count(*) FROM " + TABLE_NAME_HEARTS + " WHERE " + COLUMN_SAVE_DATE + " = DATE('now', 'localtime')";
        Cursor cursor = db.rawQuery( query, null );
        try {
            if(cursor.moveToFirst()) {
                return cursor.getInt(0);
            }else{
                return 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }



    /******************************
     ****   수면 관련 DB
     ******************************/
    public void sleepInsert(BandSleep bandSleep){
        // Stores one sleep segment with is_sent 0. save_date is the band's year, month and day,
        // moved one day forward when the rounded start time is 1080 or more; create_at records the
        // insert date. Invalid date fields make Joda throw, and the catch logs it with nothing
        // inserted.
        try {
            int index = bandSleep.index;
            int sleepType = bandSleep.sleepType;
            // Rounds to the nearest multiple of 10, with halves going up: 1234 gives 123.4, rounds
            // to 123 and becomes 1230, while 1235 becomes 1240.
            int startTime = (int) Math.round((double) bandSleep.startTime / 10.0) * 10;
            int endTime = (int) Math.round((double) bandSleep.endTime / 10.0) * 10;
            DateTime dateTime = new DateTime();
            // Starts from the current date-time and replaces only the year, month and day, so the
            // time of day drops out once it is formatted as yyyy-MM-dd.
            DateTime analyticDate = new DateTime().withYear(bandSleep.year).withMonthOfYear(bandSleep.month).withDayOfMonth(bandSleep.day);
            if (startTime >= 1080) analyticDate = analyticDate.plusDays(1);
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "INSERT INTO " + TABLE_NAME_SLEEPS + " VALUES(null, "
                    + index + ", "
                    + sleepType + ", "
                    + startTime + ", "
                    + endTime + ", "
                    + "0" + ", "
                    + "'" + analyticDate.toString("yyyy-MM-dd") + "', "
                    + "'" + dateTime.toString("yyyy-MM-dd") + "');";
            db.execSQL(query);
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB insert exception");
            e.printStackTrace();
        }
    }

    /**
     * Returns the sleep rows whose is_sent equals status. Integer columns are read as strings and
     * parsed. saveTime receives save_date (position 6), the date chosen in sleepInsert, not
     * create_at.
     */
    public ArrayList<BandSleep> selectSleepDataStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_SLEEPS + " WHERE " + COLUMN_DATA_IS_SEND + " ='" + status + "';";
        Cursor cursor = db.rawQuery( query, null );
        ArrayList<BandSleep> sleepList = new ArrayList<>();

        while(cursor.moveToNext()){
            BandSleep bandSleep = new BandSleep();
            bandSleep.index = Integer.parseInt(cursor.getString(1));
            bandSleep.sleepType = Integer.parseInt(cursor.getString(2));
            bandSleep.startTime = Integer.parseInt(cursor.getString(3));
            bandSleep.endTime = Integer.parseInt(cursor.getString(4));
            bandSleep.saveTime = cursor.getString(6);

            sleepList.add(bandSleep);
        }
        cursor.close();

        return sleepList;
    }

    /**
     * Same mapping for rows whose save_date equals analyticDate, so a segment appears under the
     * date sleepInsert computed, which can be the day after the band's reported day.
     */
    public ArrayList<BandSleep> selectSleepFromDate(String analyticDate){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_SLEEPS + " WHERE " + COLUMN_SAVE_DATE + " =?;";
        Cursor cursor = db.rawQuery( query, new String[]{analyticDate} );
        ArrayList<BandSleep> sleepList = new ArrayList<>();

        while(cursor.moveToNext()){
            BandSleep bandSleep = new BandSleep();
            bandSleep.index = Integer.parseInt(cursor.getString(1));
            bandSleep.sleepType = Integer.parseInt(cursor.getString(2));
            bandSleep.startTime = Integer.parseInt(cursor.getString(3));
            bandSleep.endTime = Integer.parseInt(cursor.getString(4));
            bandSleep.saveTime = cursor.getString(6);

            sleepList.add(bandSleep);
        }
        cursor.close();

        return sleepList;
    }

    //전체 데이터 삭제
    public void sleepClear(){
        String DELETE_ALL_QUERY = "DELETE FROM " + TABLE_NAME_SLEEPS + ";";
        //auto increment 어트리뷰트 값을 초기화 한다.
        String RESET_AUTOINCREMENT = "delete from sqlite_sequence where name='" + TABLE_NAME_SLEEPS + "';";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DELETE_ALL_QUERY);
        db.execSQL(RESET_AUTOINCREMENT);
        db.close();
    }

    /**
     * Deletes only sleep rows flagged by updateSleepIsSend; unsent rows and the id counter are
     * kept.
     */
    public void deleteSleepIsSend() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_NAME_SLEEPS + " WHERE " + COLUMN_DATA_IS_SEND + " ='1';";
        db.execSQL(query);
        db.close();
    }

    /**
     * Flags all sleep rows whose save_date equals date, meaning the filing date from sleepInsert,
     * not the day they were inserted.
     */
    public void updateSleepIsSend(String date){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "UPDATE " + TABLE_NAME_SLEEPS + " SET "
                    + COLUMN_DATA_IS_SEND + "=1"
                    + " WHERE " + COLUMN_SAVE_DATE + " =?;";
            db.execSQL(query, new Object[]{date});
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB update exception");
            e.printStackTrace();
        }
    }

    /******************************************
     ****** Notification 관리 App Table ..!!!!
     ******************************************/
    public void insertAppInfo(InstallAppInfo installAppInfo){
        // Name and package are bound as parameters and isEnabled is concatenated as a number.
        // Nothing checks for an existing package, so inserting one twice leaves two rows;
        // updateAppInfo then changes both, and selectAppInfoFromPackage returns the last one read.
        try {
            DateTime dateTime = new DateTime();
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "INSERT INTO " + TABLE_NAME_NOTI_APP + " VALUES(null, "
                    + "?, "
                    + "?, "
                    + installAppInfo.isEnabled + ", "
                    + "'" + dateTime.toString("yyyy-MM-dd") + "', "
                    + "'" + dateTime.toString("yyyy-MM-dd") + "');";
            db.execSQL(query, new Object[]{installAppInfo.name, installAppInfo.appPackage});
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB insert exception");
            e.printStackTrace();
        }
    }

    /**
     * Sets the enabled flag and today's update_at on every row with that package. A package
     * without a row stays absent, since nothing is inserted here.
     */
    public void updateAppInfo(InstallAppInfo installAppInfo) {
        try {
            DateTime dateTime = new DateTime();
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "UPDATE " + TABLE_NAME_NOTI_APP
                    + " SET " + COLUMN_APP_IS_ENABLED + "=" + installAppInfo.isEnabled + ", "
                    + COLUMN_UPDATE_AT + "='" + dateTime.toString("yyyy-MM-dd") + "'"
                    + " where " + COLUMN_APP_PACKAGE + " = ?";
            db.execSQL(query, new Object[]{installAppInfo.appPackage});
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB update exception");
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no row matches; with duplicate rows the loop keeps the last one read.
     * String.valueOf turns a null pkgName into the text "null", which is then looked up as a
     * package.
     */
    public InstallAppInfo selectAppInfoFromPackage(String pkgName) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_NOTI_APP + " where " + COLUMN_APP_PACKAGE + " = ?";
        Cursor cursor = db.rawQuery( query, new String[]{String.valueOf(pkgName)} );
        InstallAppInfo installAppInfo = null;

        while(cursor.moveToNext()){
            installAppInfo = new InstallAppInfo();
            installAppInfo.name = cursor.getString(1);
            installAppInfo.appPackage = cursor.getString(2);
            installAppInfo.isEnabled = cursor.getInt(3);
        }
        cursor.close();
        return installAppInfo;
    }

    /**
     * Names are not unique, so all matching rows are returned; an empty list means no match.
     */
    public ArrayList<InstallAppInfo> selectAppInfoFromName(String appName) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<InstallAppInfo> list = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_NAME_NOTI_APP + " where " + COLUMN_APP_NAME + " = ?";
        Cursor cursor = db.rawQuery( query, new String[]{String.valueOf(appName)} );
        while(cursor.moveToNext()){
            InstallAppInfo installAppInfo = new InstallAppInfo();
            installAppInfo.name = cursor.getString(1);
            installAppInfo.appPackage = cursor.getString(2);
            installAppInfo.isEnabled = cursor.getInt(3);

            list.add(installAppInfo);
        }
        cursor.close();
        return list;
    }

    public void appInfoClear(){
        String DELETE_ALL_QUERY = "DELETE FROM " + TABLE_NAME_NOTI_APP + ";";
        //auto increment 어트리뷰트 값을 초기화 한다.
        String RESET_AUTOINCREMENT = "delete from sqlite_sequence where name='" + TABLE_NAME_NOTI_APP + "';";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DELETE_ALL_QUERY);
        db.execSQL(RESET_AUTOINCREMENT);
        db.close();
    }

    /**
     * Returns every app row with name, package and enabled flag; _id and the timestamps are not
     * mapped.
     */
    public ArrayList<InstallAppInfo> selectAllAppInfo(){
        ArrayList<InstallAppInfo> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_NOTI_APP;
        Cursor cursor = db.rawQuery( query, null );

        while(cursor.moveToNext()){
            InstallAppInfo installAppInfo = new InstallAppInfo();
            installAppInfo.name = cursor.getString(1);
            installAppInfo.appPackage = cursor.getString(2);
            installAppInfo.isEnabled = cursor.getInt(3);

            list.add(installAppInfo);
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the sleeps table, not the apps table. It returns rows whose save_date is the current
     * device date, mapped as in selectSleepFromDate but without saveTime.
     */
    public List<BandSleep> getAppInfoResult() {
        List<BandSleep> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        DateTime dateTime = new DateTime();
        String query = "SELECT * FROM " + TABLE_NAME_SLEEPS + " where " + COLUMN_SAVE_DATE + " = '" + dateTime.toString("yyyy-MM-dd") + "'";
        Cursor cursor = db.rawQuery( query, null );

        while(cursor.moveToNext()){
            BandSleep bandSleep = new BandSleep();
            bandSleep.index = Integer.parseInt(cursor.getString(1));
            bandSleep.sleepType = Integer.parseInt(cursor.getString(2));
            bandSleep.startTime = Integer.parseInt(cursor.getString(3));
            bandSleep.endTime = Integer.parseInt(cursor.getString(4));

            list.add(bandSleep);
        }
        cursor.close();
        return list;
    }


    /******************************************
     ****** Step Table ..!!!!
     ******************************************/
    public void insertStep(int nowStep, DateTime dateTime) {
        // nowStep is treated as the day's running total. The first call of a day only records the
        // date in preferences and writes no step row. Later calls that day store each hour's
        // share, computed as nowStep minus the steps already filed for earlier hours, and then
        // save nowStep as the total-steps preference.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        String firstConnectionOfDay = prefs.getString("CASHBAND_FIRST_CONNECTION_OF_DAY", null);
        // today comes from the clock, while the table work below uses the dateTime argument; the
        // day check and the rows written therefore match only when the caller passes the current
        // date.
        String today = new DateTime().toString("yyyyMMdd");

        //저장된 첫 연동 날짜가 오늘이면 steps 테이블에 시간별 걸음 수를 insert 또는 update 하고, 아니면 오늘 날짜를 저장한다.
        if (!TextUtils.isEmpty(firstConnectionOfDay)) {
            //firstConnectionOfDay와 today 비교하여 이전 연동된 날짜와 다른경우 초기화한다.
            if (!today.contains(firstConnectionOfDay)) {
                // The stored day is always written in yyyyMMdd form, so contains holds only for an
                // equal value. A different day is replaced here and nothing is written to the
                // table on this call.
                editor.putString("CASHBAND_FIRST_CONNECTION_OF_DAY", today);
                editor.apply();
            } else {
                ArrayList<StepsTableModel> hourList = selectDayStepsData(dateTime);

                SQLiteDatabase db = this.getWritableDatabase();
                // No row yet for this day, so the whole running total goes into one row keyed by
                // dateTime's hour.
                if (hourList == null || hourList.size() == 0) {
                    String query = "INSERT INTO " + TABLE_NAME_STEPS + " VALUES(null, "
                            + nowStep + ", "
                            + "'" + dateTime.toString("YYYY-MM-dd HH:mm:ss") + "', "
                            + "'" + dateTime.toString("YYYYMMddHH") + "');";
                    db.execSQL(query);
                } else {
                    // The last row in the result is taken as the current hour's row; comparing its
                    // create_at key with dateTime's hour decides between starting a new hour and
                    // updating that row.
                    StepsTableModel lastModel = hourList.get(hourList.size() - 1);
                    if (!lastModel.createAt.equals(dateTime.toString("YYYYMMddHH"))) {
                        //새 시간 기록 : 오늘 누적 걸음 수를 뺀 값을 insert
                        int earlierSteps = 0;
                        // Example: rows for 09 with 300 and 10 with 200 exist, and nowStep is 750
                        // at 11 o'clock. earlierSteps becomes 500, so the new 11 row stores 250.
                        for (int i = 0; i < hourList.size(); i++) {
                            StepsTableModel data = hourList.get(i);
                            earlierSteps += data.steps;
                        }
                        String query = "INSERT INTO " + TABLE_NAME_STEPS + " VALUES(null, "
                                + (nowStep - earlierSteps) + ", "
                                + "'" + dateTime.toString("YYYY-MM-dd HH:mm:ss") + "', "
                                + "'" + dateTime.toString("YYYYMMddHH") + "');";
                        db.execSQL(query);
                    } else {
                        //마지막 시간 기록 update
                        if (hourList.size() <= 1) {
                            // Only one row exists today, so it holds the whole running total and
                            // is overwritten with nowStep.
                            String query = "UPDATE " + TABLE_NAME_STEPS + " SET "
                                    + COLUMN_STEPS + "=" + nowStep + ","
                                    + COLUMN_UPDATE_AT + "='" + dateTime.toString("YYYY-MM-dd HH:mm:ss") + "'"
                                    + " WHERE _id=" + lastModel._id + ";";
                            db.execSQL(query);
                        } else {
                            // Sum every row except the current one. Example: rows 09 with 300 and
                            // 10 with 200, with nowStep 600 still in hour 10: earlierSteps is 300,
                            // and the 10 row becomes 300.
                            int earlierSteps = 0;
                            for (int i = 0; i < (hourList.size() - 1); i++) {
                                StepsTableModel model = hourList.get(i);
                                earlierSteps += model.steps;
                            }
                            String query = "UPDATE " + TABLE_NAME_STEPS + " SET "
                                    + COLUMN_STEPS + "=" + (nowStep - earlierSteps) + ","
                                    + COLUMN_UPDATE_AT + "='" + dateTime.toString("YYYY-MM-dd HH:mm:ss") + "'"
                                    + " WHERE _id=" + lastModel._id + ";";
                            db.execSQL(query);
                        }
                    }
                }
                db.close();
                // The running total is saved only on this branch, after a table write; calls that
                // just record a new day leave it unchanged.
                editor.putInt("CASHBAND_TOTAL_STEPS", nowStep);
                editor.apply();

            }
        } else {
            //오늘 첫 연동 확인하고 값 넣어주기
            editor.putString("CASHBAND_FIRST_CONNECTION_OF_DAY", today);
            editor.apply();
        }
    }

    /**
     * Logs every step row's id, steps, update_at and create_at at debug level; it returns nothing
     * and changes no data.
     */
    public void selectAllStep() {
        SQLiteDatabase db  = this.getWritableDatabase();
        try {
            String selectAllStepQuery = "SELECT * FROM " + TABLE_NAME_STEPS;
            Cursor cursor = db.rawQuery(selectAllStepQuery, null);
            while(cursor.moveToNext()){
                int _id = cursor.getInt(0);
                int steps = cursor.getInt(1);
                String updateAt = cursor.getString(2);
                String createAt = cursor.getString(3);
                Log.d(TAG, "selectAllStep(_id)     :  " + _id);
                Log.d(TAG, "selectAllStep(steps)   :  " + steps);
                Log.d(TAG, "selectAllStep(updateAt):  " + updateAt);
                Log.d(TAG, "selectAllStep(createAt):  " + createAt);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * LIKE with the YYYYMMdd prefix matches every hour key of that day, from the prefix plus "00"
     * to plus "23". A failure is logged and returns the rows read so far, possibly none, which
     * insertStep treats as a day without rows.
     */
    private ArrayList<StepsTableModel> selectDayStepsData(DateTime dateTime) {
        SQLiteDatabase db  = this.getWritableDatabase();
        ArrayList<StepsTableModel> list = new ArrayList<>();
        try {
            String selectAllStepQuery = "SELECT * FROM " + TABLE_NAME_STEPS + " WHERE " + COLUMN_CREATE_AT + " LIKE " +
                    "'" + dateTime.toString("YYYYMMdd") + "%'";
            Cursor cursor = db.rawQuery( selectAllStepQuery, null );
            while(cursor.moveToNext()) {
                StepsTableModel model = new StepsTableModel();
                model._id = cursor.getInt(0);
                model.steps = cursor.getInt(1);
                model.updateAt = cursor.getString(2);
                model.createAt = cursor.getString(3);
                list.add(model);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return list;
    }

    /**
     * Exact match on one hour key. The key is written unquoted; SQLite applies the column's TEXT
     * affinity to it before comparing, so it matches keys stored as text.
     */
    public ArrayList<StepsTableModel> selectHourStepsData(DateTime dateTime) {
        SQLiteDatabase db  = this.getWritableDatabase();
        ArrayList<StepsTableModel> list = new ArrayList<>();
        try {
            String selectAllStepQuery = "SELECT * FROM " + TABLE_NAME_STEPS + " WHERE " + COLUMN_CREATE_AT + " = " + dateTime.toString("YYYYMMddHH");
            Cursor cursor = db.rawQuery( selectAllStepQuery, null );
            while(cursor.moveToNext()) {
                StepsTableModel model = new StepsTableModel();
                model._id = cursor.getInt(0);
                model.steps = cursor.getInt(1);
                model.updateAt = cursor.getString(2);
                model.createAt = cursor.getString(3);
                list.add(model);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return list;
    }

    //어제 시간별 걸음 수 (24시간)
    public ArrayList<StepsTableModel> getYesterdaySteps() {
        // Returns 24 slots for the previous day, hours 00 to 23. Each slot holds the steps of the
        // row with the same create_at key, or 0, and has _id 0. When that day has no rows at all,
        // the list is empty rather than 24 zeros.
        DateTime dateTime = new DateTime();
        ArrayList<StepsTableModel> list = new ArrayList<>();

        SQLiteDatabase db  = this.getReadableDatabase();
        String selectAllStepQuery = "SELECT * FROM " + TABLE_NAME_STEPS + " WHERE " + COLUMN_CREATE_AT + " LIKE " +
                "'" + dateTime.minusDays(1).toString("YYYYMMdd") + "%'";
        Cursor cursor = db.rawQuery( selectAllStepQuery, null );
        while(cursor.moveToNext()) {
            StepsTableModel model = new StepsTableModel();
            model._id = cursor.getInt(0);
            model.steps = cursor.getInt(1);
            model.updateAt = cursor.getString(2);
            model.createAt = cursor.getString(3);
            list.add(model);
        }
        cursor.close();
        db.close();

        ArrayList<StepsTableModel> resultList = new ArrayList<>();
        if (list.size() != 0) {
            for (int i=0; i<24; i++){
                StepsTableModel model = new StepsTableModel();
                model.steps = 0;
                model._id = 0;
                // Example: hour 7 yields the day's YYYYMMdd followed by "07", the same key form
                // insertStep writes. updateAt is the same moment for every slot.
                model.createAt = dateTime.minusDays(1).toString("YYYYMMdd") + String.format("%02d", i);
                model.updateAt = dateTime.minusDays(1).toString("YYYY-MM-dd HH:mm:ss");
                resultList.add(model);
            }
            // With duplicate keys the later matching row overwrites the slot, since the inner loop
            // keeps assigning.
            for (int i = 0; i < resultList.size(); i++) {
                for (int j=0; j<list.size(); j++){
                    if (resultList.get(i).createAt.equals(list.get(j).createAt)) {
                        resultList.get(i).steps = list.get(j).steps;
                    }
                }
            }
        }
        return resultList;
    }

    //오늘 시간별 걸음 수 (24시간)
    public ArrayList<StepsTableModel> getTodaySteps() {
        // Same 24-slot layout as getYesterdaySteps for the current day, so hours not yet reached
        // stay 0.
        DateTime dateTime = new DateTime();
        ArrayList<StepsTableModel> list = new ArrayList<>();

        SQLiteDatabase db  = this.getReadableDatabase();
        String selectAllStepQuery = "SELECT * FROM " + TABLE_NAME_STEPS + " WHERE " + COLUMN_CREATE_AT + " LIKE " +
                "'" + dateTime.toString("YYYYMMdd") + "%'";
        Cursor cursor = db.rawQuery( selectAllStepQuery, null );
        while(cursor.moveToNext()) {
            StepsTableModel model = new StepsTableModel();
            model._id = cursor.getInt(0);
            model.steps = cursor.getInt(1);
            model.updateAt = cursor.getString(2);
            model.createAt = cursor.getString(3);
            list.add(model);
        }
        cursor.close();
        db.close();

        ArrayList<StepsTableModel> resultList = new ArrayList<>();
        if (list.size() != 0) {
            for (int i=0; i<24; i++){
                StepsTableModel model = new StepsTableModel();
                model.steps = 0;
                model._id = 0;
                model.createAt = dateTime.toString("YYYYMMdd") + String.format("%02d", i);
                model.updateAt = dateTime.toString("YYYY-MM-dd HH:mm:ss");
                resultList.add(model);
            }
            for (int i = 0; i < resultList.size(); i++) {
                for (int j=0; j<list.size(); j++){
                    if (resultList.get(i).createAt.equals(list.get(j).createAt)) {
                        resultList.get(i).steps = list.get(j).steps;
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Clears the hourly rows and id counter but not the preferences insertStep keeps, so the
     * stored first-connection day and total steps remain.
     */
    public void clearStep() {
        String DELETE_ALL_QUERY = "DELETE FROM " + TABLE_NAME_STEPS + ";";
        //auto increment 어트리뷰트 값을 초기화 한다.
        String RESET_AUTOINCREMENT = "delete from sqlite_sequence where name='" + TABLE_NAME_STEPS + "';";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DELETE_ALL_QUERY);
        db.execSQL(RESET_AUTOINCREMENT);
        db.close();
    }

    /******************************************
     ****** Alarm Table ..!!!!
     ******************************************/
    public void syncAlarm(int index, int day, int hour, int minute, boolean isSync){
        // A zero sum of day, hour and minute, e.g. 0, 0, 0, deletes the alarm at that index
        // instead of storing it.
        if (day + hour + minute == 0){
            deleteAlarm(index);
            return;
        }

        //없음 -> 있음
        if (selectAlarm(index) == null){
            // Upsert keyed by alarm_index: an unknown index is inserted with a fresh timestamp,
            // and an existing one is updated, with isSync deciding whether update_at changes.
            insertAlarm(index, day, hour, minute);
        }
        //있음 -> 변경
        else{
            updateAlarm(index, day, hour, minute, isSync);
        }
    }

    /**
     * Values follow column order: null for _id, then index, alarm_switch 0, day, hour, minute and
     * update_at as the current epoch milliseconds. Nothing here stops a second row with the same
     * index; syncAlarm checks first.
     */
    private void insertAlarm(int index, int day, int hour, int minute){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "INSERT INTO " + TABLE_NAME_ALARM + " VALUES("
                    + "null, "
                    + index + ", "
                    + 0 + ", "
                    + day + ", "
                    + hour + ", "
                    + minute + ", "
                    + new DateTime().getMillis() + ")";
            db.execSQL(query);
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB insert exception");
            e.printStackTrace();
        }
    }

    /**
     * Changes day, hour and minute on every row with that index, and alarm_switch is not touched.
     * With isSync true, update_at keeps its previous value; otherwise it becomes the current epoch
     * milliseconds.
     */
    private void updateAlarm(int index, int day, int hour, int minute, boolean isSync) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            if (isSync) {
                String query = "UPDATE " + TABLE_NAME_ALARM + " SET "
                        + COLUMN_ALARM_DAY + "=" + day + ","
                        + COLUMN_ALARM_HOUR + "=" + hour + ","
                        + COLUMN_ALARM_MINUTE + "=" + minute
                        + " WHERE " + COLUMN_ALARM_INDEX + "=" + index + ";";
                db.execSQL(query);
            }else{
                String query = "UPDATE " + TABLE_NAME_ALARM + " SET "
                        + COLUMN_ALARM_DAY + "=" + day + ","
                        + COLUMN_ALARM_HOUR + "=" + hour + ","
                        + COLUMN_ALARM_MINUTE + "=" + minute + ","
                        + COLUMN_UPDATE_AT + "=" + new DateTime().getMillis()
                        + " WHERE " + COLUMN_ALARM_INDEX + "=" + index + ";";
                db.execSQL(query);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * BandAlarm.id receives alarm_index (position 1), not the row _id, and alarm_switch (position
     * 2) is not read. On a failure the alarms read so far are returned.
     */
    public ArrayList<BandAlarm> selectAllAlarm(){
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<BandAlarm> alarms = new ArrayList<>();
        try {
            String query = "SELECT * FROM " + TABLE_NAME_ALARM;
            Cursor cursor = db.rawQuery(query, null);
            while(cursor.moveToNext()){
                BandAlarm alarm = new BandAlarm();
                alarm.id = cursor.getInt(1);
                alarm.day = cursor.getInt(3);
                alarm.hour = cursor.getInt(4);
                alarm.minute = cursor.getInt(5);
                alarm.updateAt = cursor.getLong(6);
                alarms.add(alarm);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return alarms;
    }

    /**
     * Returns null when no row has that index or the query fails; with several rows the last one
     * read wins. syncAlarm relies on the null to choose an insert.
     */
    public BandAlarm selectAlarm(int index) {
        BandAlarm alarm = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT * FROM " + TABLE_NAME_ALARM + " WHERE " + COLUMN_ALARM_INDEX + "=" + index + ";";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                alarm = new BandAlarm();
                alarm.id = cursor.getInt(1);
                alarm.day = cursor.getInt(3);
                alarm.hour = cursor.getInt(4);
                alarm.minute = cursor.getInt(5);
                alarm.updateAt = cursor.getLong(6);
            }
            cursor.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return  alarm;
    }

    /**
     * The quoted index is compared through the INTEGER column's affinity, so '3' matches a stored
     * 3; an unknown index deletes nothing.
     */
    public void deleteAlarm(int index){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "DELETE FROM " + TABLE_NAME_ALARM + " WHERE " + COLUMN_ALARM_INDEX + " ='" + index + "';";
            db.execSQL(query);
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts all alarm rows and returns true while there are 0 to 6, false from 7 on. A failed
     * count leaves count at 0 and so returns true.
     */
    public boolean isWriteEnableAlarm(){
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        try {
            String query = "SELECT * FROM " + TABLE_NAME_ALARM;
            Cursor cursor = db.rawQuery(query, null);
            count = cursor.getCount();
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        CLog.d("isWriteEnableAlarm Count : " + count);
        return count <= 6;
    }

    /******************************************
     ****** Schedule Table ..!!!!
     ******************************************/
    public ArrayList<BandSchedule> futureSchedule() {
        // The current time uses the same YYYYMMddHHmm key as stored schedules, so comparing the
        // numbers orders them by time. Only strictly later schedules qualify, so one set for the
        // current minute is excluded.
        long nowTime = Long.parseLong(new DateTime().toString("YYYYMMddHHmm"));
        ArrayList<BandSchedule> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT * FROM " + TABLE_NAME_SCHEDULE;
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()){
                // A stored time that is not a number throws here; the catch ends the scan and the
                // schedules collected so far are returned.
                long scheduleTime = Long.parseLong(cursor.getString(1));
                if (scheduleTime > nowTime) {
                    BandSchedule schedule = new BandSchedule();
                    schedule.date = cursor.getString(1);
                    schedule.memo = cursor.getString(2);
                    list.add(schedule);
                }
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Upsert keyed by minute: an existing schedule at the same minute gets its memo replaced,
     * otherwise a row is added. Seconds are not part of the key, so two calls within one minute
     * share a row.
     */
    public void syncSchedule(DateTime date, String memo){
        if (selectSchedule(date) == null){
            insertSchedule(date, memo);
        }else{
            updateSchedule(date, memo);
        }
    }

    /**
     * The key is compared unquoted and turned into text by the column's TEXT affinity. Returns
     * null when nothing matches; getDate is called on the result, but its return value is not
     * used.
     */
    public BandSchedule selectSchedule(DateTime date) {
        BandSchedule schedule = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT * FROM " + TABLE_NAME_SCHEDULE + " WHERE " + COLUMN_SCHEDULE_TIME + " = " + date.toString("YYYYMMddHHmm") + ";";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                schedule = new BandSchedule();
                schedule.date = cursor.getString(1);
                schedule.memo = cursor.getString(2);
                schedule.getDate();
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return  schedule;
    }

    /**
     * LIKE with the YYYYMMdd day prefix returns every schedule of that day, whatever its hour and
     * minute.
     */
    public ArrayList<BandSchedule> selectDateSchedule(DateTime date) {
        ArrayList<BandSchedule> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT * FROM " + TABLE_NAME_SCHEDULE + " WHERE " + COLUMN_SCHEDULE_TIME + " LIKE '" + date.toString("YYYYMMdd") + "%'";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                BandSchedule schedule = new BandSchedule();
                schedule.date = cursor.getString(1);
                schedule.memo = cursor.getString(2);
                list.add(schedule);
                schedule.getDate();
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return  list;
    }

    /**
     * Logs the time and memo of every schedule at debug level and returns nothing.
     */
    public void selectAllSchedule() {
        SQLiteDatabase db  = this.getWritableDatabase();
        try {
            String selectAllStepQuery = "SELECT * FROM " + TABLE_NAME_SCHEDULE;
            Cursor cursor = db.rawQuery(selectAllStepQuery, null);
            while(cursor.moveToNext()){
                Log.d(TAG, "selectAllStep(COLUMN_SCHEDULE_TIME) :  " + cursor.getString(1));
                Log.d(TAG, "selectAllStep(COLUMN_SCHEDULE_MEMO) :  " + cursor.getString(2));
                Log.d(TAG, "-------------------------------------");
            }
            Log.d(TAG, "selectAllSchedule: end");
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * sqlEscapeString wraps memo in single quotes and doubles any quote inside it, so a memo such
     * as it's is stored intact. The time key goes in as an unquoted number and is stored as text
     * through the column's TEXT affinity.
     */
    private void insertSchedule(DateTime date, String memo) {
        String memoText = DatabaseUtils.sqlEscapeString(memo);

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "INSERT INTO " + TABLE_NAME_SCHEDULE + " VALUES("
                    + "null, "
                    + date.toString("YYYYMMddHHmm") + ", "
                    + memoText + ")";

            db.execSQL(query);
            db.close();
        }catch (Exception e){
            Log.d(TAG,"DB insert exception");
            e.printStackTrace();
        }
    }

    /**
     * Replaces the memo of every schedule at that exact minute key. The time itself is not changed
     * here, so moving a schedule takes a delete followed by a new sync.
     */
    private void updateSchedule(DateTime date, String memo) {
        String memoText = DatabaseUtils.sqlEscapeString(memo);

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = "UPDATE " + TABLE_NAME_SCHEDULE + " SET "
                    + COLUMN_SCHEDULE_MEMO + " = " + memoText
                    + " WHERE " + COLUMN_SCHEDULE_TIME + "=" + date.toString("YYYYMMddHHmm") + ";";
            db.execSQL(query);
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Removes all schedules at the given minute key after logging it; a key with no rows deletes
     * nothing.
     */
    public void deleteSchedule(DateTime date){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Log.d(TAG, "deleteSchedule: " + date.toString("YYYYMMddHHmm"));
            String query = "DELETE FROM " + TABLE_NAME_SCHEDULE + " WHERE " + COLUMN_SCHEDULE_TIME + "=" + date.toString("YYYYMMddHHmm") + ";";
            db.execSQL(query);
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
