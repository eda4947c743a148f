/*
 * Links app screens to a BLE wrist band. Most public methods build a command byte array with the
 * WristBandDevice singleton and queue it through requestBandTask, while a few call device write
 * methods directly. The band's replies come back later through the overridden getData callback,
 * which switches on the reply type. It converts each result to an app model through its JSON with
 * Gson and calls the listener saved by the matching request, so each request must run before its
 * reply arrives. Battery, user, daily and heart replies all go into one shared BandInfo, and user
 * settings are read from the default SharedPreferences and SSP.
 */
package com.dalritix.dalritix.cashwear.cashband.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.dalritix.dalritix.model.BandAlarm;
import com.dalritix.dalritix.model.BandHeart;
import com.dalritix.dalritix.model.BandInfo;
import com.dalritix.dalritix.model.BandSleep;
import com.dalritix.dalritix.model.VibrateMode;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.network.ResponseParser;
import com.dalritix.dalritix.util.network.model.Weather;
import com.dalritix.preference.SSP;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.Alerm;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.DeviceSetting;
import com.melsavia.android_melsavia_ble.model.FMdeviceInfo;
import com.melsavia.android_melsavia_ble.model.KeyModel;
import com.melsavia.android_melsavia_ble.model.Power;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.ScheduleResult;
import com.melsavia.android_melsavia_ble.model.SedentaryInfo;
import com.melsavia.android_melsavia_ble.model.SportType;
import com.melsavia.android_melsavia_ble.model.TB_v3_heartRate_data_hours;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class CashBandManager extends BluetoothDataParseBiz {
    private final String TAG = getClass().getSimpleName();

    /* 스포츠 모드 */
    public static final int SPORT_MODE_BADMINTON        = 0x80;
    public static final int SPORT_MODE_BASKETBALL       = 0x81;
    public static final int SPORT_MODE_FOOTBALL         = 0x82;
    public static final int SPORT_MODE_SWIMMING         = 0x83;
    public static final int SPORT_MODE_VOLLEYBALL       = 0x84;
    public static final int SPORT_MODE_TABLETENNIS      = 0x85;
    public static final int SPORT_MODE_BOWLING          = 0x86;
    public static final int SPORT_MODE_TENNIS           = 0x87;
    public static final int SPORT_MODE_BIKE             = 0x88;
    public static final int SPORT_MODE_SKI              = 0x89;
    public static final int SPORT_MODE_SKATE            = 0x8a;
    public static final int SPORT_MODE_ROCKCLIMBING     = 0x8b;
    public static final int SPORT_MODE_FITNESS          = 0x8c;
    public static final int SPORT_MODE_AEROBICS         = 0x8f;
    public static final int SPORT_MODE_DANCE            = 0x8d;
    public static final int SPORT_MODE_PLANK            = 0x8e;

    /**
     * These two codes sit outside the 0x80 block above; setSportMode sends each caller value
     * through byteValue, so 0x80 and above become negative Java bytes with the same bit pattern.
     */
    public static final int SPORT_MODE_ROPESKIPPING     = 0x04;
    public static final int SPORT_MODE_CLIMBING         = 0x05;

    /* 알람 */
    public static final int BAND_ALARM_MON = 0xc0;
    public static final int BAND_ALARM_TOU = 0xa0;
    public static final int BAND_ALARM_WED = 0x90;
    public static final int BAND_ALARM_THU = 0x88;
    public static final int BAND_ALARM_FRI = 0x84;
    public static final int BAND_ALARM_SAR = 0x82;
    public static final int BAND_ALARM_SUN = 0x81;
    /**
     * Each day value above is 0x80 plus one bit, from 0x40 for Monday down to 0x01 for Sunday, so
     * OR-ing days keeps the top bit, e.g. Monday | Friday = 0xc4; 0xff sets every bit.
     */
    public static final int BAND_ALARM_ALL = 0xff;

    /* 데이터 */
    public static final int BAND_BATTERY_DATA   = 0x01;
    /**
     * These values, like BAND_BATTERY_DATA above, are reply types matched in getData; 0x17 is read
     * there as a SedentaryInfo and only logged.
     */
    public static final int BAND_PEDOMETER_DATA = 0x17;
    public static final int BAND_USER_INFO      = 0x21;
    public static final int BAND_DAILY_DATA     = 0x29;

    /* 데이터 파싱 default key 값 */
    public static final int CMD_DEVICE_MESSAGE = 0x00;

    /**
     * Also reply types for getData; the trailing comments give the decimal value.
     */
    public static final int CMD_ARLAM_INFO = 0x15;//21
    public static final int CMD_QUIET_MODE_INFO = 0x06;//6

    public static final int CMD_SEGMENT_DATA = 0x28;
    public static final int CMD_SETTING_HEARTRATE_PARAMS = 0x50;
    public static final int CMD_HEARTRATE_DATA = 0x51;
    public static final int CMD_HEARTRATE_DATA_HOUR = 0x53;

    public static final int CMD_MANUAL_MODE_CONTROL = 0x40;

    public static final int CMD_DEVICE_SETTINGS = 0x19;
    public static final int CMD_DEVICE_SURPORT = 0x1a;
    public static final int CMD_SCHEDULE = 0x1d;
    public static final int CMD_SCHEDULE_INFO = 0x1e;


    private WristBandDevice mDevice;
    private Context mContext;
    /**
     * One instance is shared by the battery, user info, daily and heart replies, and those
     * listeners all receive this same object.
     */
    private BandInfo mBandInfo;
    private BandDBHelper mBandDBHelper;
    // 알람 관련
    private ArrayList<BandAlarm> mAlarmList;
    // 요청 리스너
    private OnRefreshFinishListener mBatteryListener;
    /**
     * Each request method keeps only the latest caller's listener, so a second request before the
     * first reply replaces it; getData calls the firmware, battery, user, daily and sleep
     * listeners without a null check, so their request must run first.
     */
    private OnRefreshFinishListener mDailyDataListener;
    private OnRefreshFinishListener mHeartRateListener;
    private OnRefreshFinishListener mUserInfoListener;
    private OnRefreshFinishListener mOnFirmwareListener;
    private OnAlarmSingleFinishListener mOnAlarmSingleFinishListener;
    private OnAlarmListFinishListener mOnAlarmListFinishListener;
    private OnRefreshFinishListener mOnSleepDataListener;
    private OnCameraCaptureListener mOnCameraCaptureListener;
    private OnDeviceConnectListener mOnDeviceConnectListener;

    //사용자 Task 완료 리스너
    private OnFinishListener mOnScheduleWriteFinishListener;
    private OnFinishListener mOnScheduleClearFinishListener;

    /**
     * get3BVersion sets this to true and the first sleep segment in getData clears it; the 5
     * second timer reports null only if it is still true.
     */
    private boolean mIsSleepDataEmpty = true;
    /**
     * Set by clearAllSchedule so that only the next CMD_SCHEDULE reply fires the clear listener,
     * after which it is reset.
     */
    private boolean mIsScheduleClear = false;

    /**
     * Counts CMD_SCHEDULE replies toward mWriteScheduleGoalCount; setWriteScheduleFinishListener
     * does not reset it, so a leftover count carries into the next batch.
     */
    private int mWriteScheduleCount = 0;
    /**
     * -1 means no write listener: the count starts at 0 and only rises, so it never matches. With
     * goal 3 the first three replies raise the count to 1, 2 and 3; the fourth finds 3 == 3,
     * fires, resets to 0 and increments to 1.
     */
    private int mWriteScheduleGoalCount = -1;
    /**
     * The 5 second repeat in setWristBandCamera reads this when it fires, so setting it false ends
     * the repeats.
     */
    private boolean mCameraOn = false;

    /**
     * Fired by keyModeParser when the band reports key code 1.
     */
    public interface OnCameraCaptureListener {
        void onCapture();
    }

    /**
     * The firmware reply passes a new BandInfo, the battery, user, daily and heart replies pass
     * the shared mBandInfo, and every sleep-path call passes null.
     */
    public interface OnRefreshFinishListener {
        void onSuccess(BandInfo bandInfo);
    }

    public interface OnAlarmSingleFinishListener {
        void onResult(BandAlarm alarm);
    }

    /**
     * Receives the alarms gathered by getAlarm once the reply for alarm id 5 arrives.
     */
    public interface OnAlarmListFinishListener {
        void onResult(ArrayList<BandAlarm> alarmList);
    }

    /**
     * Signals that scheduled writes reached their goal count or that a clear was acknowledged.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Fired from discoveredServices whatever status value the discovery reports.
     */
    public interface OnDeviceConnectListener {
        void onConnect();
    }

    /**
     * Registers this instance as the callback handler of the shared WristBandDevice, which is how
     * parsed replies reach getData.
     */
    public CashBandManager(Context context) {
        super(context);
        mContext = context;
        mBandInfo = new BandInfo();
        mBandDBHelper = new BandDBHelper(context, null, BandDBHelper.DB_VERSION);

        mDevice = WristBandDevice.getInstance(context);
        mDevice.setCallbackHandler(this);
    }

    /**
     * The command is sent later by the background manager, so results arrive through getData
     * rather than as a return value; methods that call mDevice write methods directly do not go
     * through this queue.
     */
    private void requestBandTask(byte[] bytes) {
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(mContext, bytes);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    /**
     * The reply comes back as BAND_BATTERY_DATA and is merged into mBandInfo before the listener
     * runs.
     */
    public void getBattery(OnRefreshFinishListener listener) {
        mBatteryListener = listener;
        requestBandTask(mDevice.getPower());
    }

    /**
     * The reply comes back as BAND_USER_INFO and is merged into mBandInfo.
     */
    public void getUserInfo(OnRefreshFinishListener listener) {
        mUserInfoListener = listener;
        requestBandTask(mDevice.readPersonalInformation());
    }

    /**
     * The reply comes back as BAND_DAILY_DATA; readyForFirmware and prepareFirmware send the same
     * call with 0.
     */
    public void getDailyData(OnRefreshFinishListener listener) {
        mDailyDataListener = listener;
        requestBandTask(mDevice.setWristBand_3BVersion_DialydataCurr(1));
    }

    /**
     * The reply comes back as CMD_HEARTRATE_DATA_HOUR, where it is also written to the database.
     */
    public void getHeartData(OnRefreshFinishListener listener) {
        mHeartRateListener = listener;
        requestBandTask(mDevice.syncHeartRateHoursData(1));
    }

    /**
     * The reply comes back as CMD_DEVICE_MESSAGE, and the listener gets a new BandInfo, not
     * mBandInfo.
     */
    public void getFmVersion(OnRefreshFinishListener listener) {
        mOnFirmwareListener = listener;
        requestBandTask(mDevice.getFmVersionInfo());
    }

    /**
     * Queues the same four 0-argument commands as prepareFirmware, but without clearing the queue,
     * checking the connection, stopping a scan or unbinding.
     */
    public void readyForFirmware() {
        requestBandTask(mDevice.setWristBand_3BVersion_Dialydata(0, true, 0));
        requestBandTask(mDevice.setWristBand_3BVersion_DialydataCurr(0));
        requestBandTask(mDevice.syncHeartRateHoursData(0));
        requestBandTask(mDevice.syncHeartRateData(0));
    }

    /**
     * A sleep sync can send several segments or none, so completion is signalled by getData on
     * today's record with sleepType 2, or by a 5 second main-thread timer when no segment came. If
     * segments arrive but none matches, neither path calls the listener, which always receives
     * null.
     */
    public void get3BVersion(OnRefreshFinishListener listener) {
        mIsSleepDataEmpty = true;
        mOnSleepDataListener = listener;
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both the flag and the listener are read when the timer fires, so a second call
                // within 5 seconds resets the flag and the newer listener gets the timeout.
                if(mIsSleepDataEmpty) {
                    mOnSleepDataListener.onSuccess(null);
                }
            }
        }, 5000);

        requestBandTask(mDevice.setWristBand_3BVersion_Dialydata(1, true, 1));
    }

    /**
     * Sends the same command as getHeartData but keeps the previous listener; getData still saves
     * the reply and null-checks the listener.
     */
    public void updateHeartData() {
        requestBandTask(mDevice.syncHeartRateHoursData(1));
    }

    public void getBandTimeSync() {
        requestBandTask(mDevice.writeWristBandDateNew());
    }

    public void setUserInfo(int height, int weight, boolean gender, int age, int goal) {
        requestBandTask(mDevice.writeWristBandUserNew(height, weight, gender, age, goal));
    }

    public void setBandDisplayInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final boolean SELECT_TIME = sharedPreferences.getBoolean("CASHBAND_SETTING_SELECT_TIME", true);
        final boolean SELECT_DATE = sharedPreferences.getBoolean("CASHBAND_SETTING_SELECT_DATE", true);
        final boolean SELECT_METER = sharedPreferences.getBoolean("CASHBAND_SETTING_SELECT_METER", true);
        final boolean SELECT_AUTO_SLEEP = sharedPreferences.getBoolean("CASHBAND_SETTING_SELECT_AUTO_SLEEP", true);

        // Slot 1 is always on, slots 2 and 8 hold the negation of the meter and date settings, and
        // 3 and 4 hold time and auto-sleep directly. With every preference at its default true the
        // array is {1:true, 2:false, 3:true, 4:true, 8:false}.
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        sparseBooleanArray.put(1, true);
        sparseBooleanArray.put(2, !SELECT_METER);
        sparseBooleanArray.put(3, SELECT_TIME);
        sparseBooleanArray.put(4, SELECT_AUTO_SLEEP);
        sparseBooleanArray.put(8, !SELECT_DATE);

        requestBandTask(mDevice.setWristBandGestureAndLight(sparseBooleanArray, 8, 23, 1));
    }

    public void setWeather() {
        displayWeather();
    }

    /**
     * Reads the weather JSON cached in SSP; any exception, such as from a missing or malformed
     * cache, is caught and printed, and nothing is sent.
     */
    private void displayWeather() {
        try {
            String content = SSP.getString("LOCKSCREEN_WEATHER_JSON_TEMP", null);
            JSONObject resultJsonObject = new JSONObject(content);

            Weather weather = ResponseParser.parseWeather(resultJsonObject);
            final boolean SELECT_TEMP = SSP.getBoolean("CASHBAND_SETTING_SELECT_TEMP", true);

            // When the temperature setting is false, Celsius becomes Fahrenheit: 20 becomes 20 *
            // 1.8 + 32 = 68, and the int cast below drops any fraction.
            if(!SELECT_TEMP) {
                weather.tempNow *= 1.8;
                weather.tempNow += 32;
            }

            // Written directly on the device rather than queued through requestBandTask.
            mDevice.writeWeather(
                    0,
                    (int) weather.tempNow,
                    Utils.skyCodeToBandWeatherCode(weather.skyCode),
                    0
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Previews one vibration mode in the message slot (type 2) with a count of 1 and shows its
     * name as text on the band. It then queues the saved message mode and count again so the
     * stored setting is back in place after the preview.
     */
    public void checkVibrate(VibrateMode vibrateMode) {
        ArrayList<Map<String, Integer>> data = new ArrayList<>();
        Map<String, Integer> map = new HashMap<>();

        map.put("index", vibrateMode.modeIndex);
        map.put("number", 1);
        map.put("type", 2);

        data.add(map);

        requestBandTask(mDevice.setPhoneStatue(0x03, 0, 0, data));

        WristBandDevice wristBandDevice = WristBandDevice.getInstance(mContext);
        wristBandDevice.writeWristBandFontLibrary(
                mContext,
                2,
                vibrateMode.modeName + " 진동 모드");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        int callMode = sharedPreferences.getInt("CASHBAND_VIBRATE_MSG_MODE", 1);
        int modeCount = sharedPreferences.getInt("CASHBAND_VIBRATE_MSG_MODE_COUNT", 1);

        data = new ArrayList<>();
        map = new HashMap<>();
        map.put("index", callMode);
        map.put("number", modeCount);
        map.put("type", 2);
        data.add(map);

        requestBandTask(mDevice.setPhoneStatue(0x03, 0, 0, data));
    }

    /**
     * Sends all three vibration slots at once, type 1 for calls, 2 for messages and 3 for
     * movement; each mode and count defaults to 1 when unset.
     */
    public void setVibrate() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        int callMode = sharedPreferences.getInt("CASHBAND_VIBRATE_CALL_MODE", 1);
        int callModeCount = sharedPreferences.getInt("CASHBAND_VIBRATE_CALL_MODE_COUNT", 1);
        int msgMode = sharedPreferences.getInt("CASHBAND_VIBRATE_MSG_MODE", 1);
        int msgModeCount = sharedPreferences.getInt("CASHBAND_VIBRATE_MSG_MODE_COUNT", 1);
        int movementMode = sharedPreferences.getInt("CASHBAND_VIBRATE_MOVEMENT_MODE", 1);
        int movementModeCount = sharedPreferences.getInt("CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT", 1);

        ArrayList<Map<String, Integer>> data = new ArrayList<>();
        Map<String, Integer> callVibration = new HashMap<>();
        callVibration.put("index", callMode);
        callVibration.put("number", callModeCount);
        callVibration.put("type", 1);
        data.add(callVibration);

        Map<String, Integer> messageVibration = new HashMap<>();
        messageVibration.put("index", msgMode);
        messageVibration.put("number", msgModeCount);
        messageVibration.put("type", 2);
        data.add(messageVibration);

        Map<String, Integer> movementVibration = new HashMap<>();
        movementVibration.put("index", movementMode);
        movementVibration.put("number", movementModeCount);
        movementVibration.put("type", 3);
        data.add(movementVibration);

        requestBandTask(mDevice.setPhoneStatue(0x03, 0, 0, data));
    }

    public void setSportMode(ArrayList<Integer> list) {
        ArrayList<Byte> backList = new ArrayList<>();

        // The first byte is (8 - DAY_OF_WEEK) % 7: Sunday gives 0, Monday 6, and Wednesday (4)
        // gives 4.
        Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SUNDAY) {
            backList.add(0, (byte) 0);
        } else if (week == Calendar.MONDAY) {
            backList.add(0, (byte) 6);
        } else if (week == Calendar.TUESDAY) {
            backList.add(0, (byte) 5);
        } else if (week == Calendar.WEDNESDAY) {
            backList.add(0, (byte) 4);
        } else if (week == Calendar.THURSDAY) {
            backList.add(0, (byte) 3);
        } else if (week == Calendar.FRIDAY) {
            backList.add(0, (byte) 2);
        } else if (week == Calendar.SATURDAY) {
            backList.add(0, (byte) 1);
        }

        // Each entry adds three bytes: a step target of 1000 times its position, low byte first,
        // then the mode. Position 2 gives 2000 = 0x07d0, so 0xd0, 0x07, mode. Only the low 16 bits
        // are kept, so position 66 (66000 = 0x101d0) gives 0xd0, 0x01.
        for (int i = 0; i < list.size(); i++) {
            int targetSteps = 1000 * i;
            backList.add((byte) (targetSteps & 0xff));
            targetSteps = targetSteps >>> 8;
            backList.add((byte) (targetSteps));
            backList.add(list.get(i).byteValue());
        }

        requestBandTask(mDevice.setSportGole(backList));
    }

    public void getDeviceStateDate() {
        requestBandTask(mDevice.getDeviceStateDate());
    }

    /**
     * Writes two reminder slots directly on the device. When on, it uses the stored days (default
     * 255, every bit), the stored start and end, and a fixed interval of 60 and amount of 50; when
     * off, every value is 0.
     */
    public void setPedometer() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        boolean hasLunch = sharedPreferences.getBoolean("CASHBAND_MOVEMENT_LUNCH", false);

        int dayOfWeek;
        int startTime;
        int endTime;
        int interval;
        int amount;


        boolean isOn = sharedPreferences.getBoolean("CASHBAND_MOVEMENT_IS_ON", true);
        if (isOn) {
            dayOfWeek = sharedPreferences.getInt("CASHBAND_MOVEMENT_DAY_OF_WEEK", 255);
            startTime = sharedPreferences.getInt("CASHBAND_MOVEMENT_START_TIME", 0);
            endTime = sharedPreferences.getInt("CASHBAND_MOVEMENT_END_TIME", 0);
            interval = 60;
            amount = 50;
        } else {
            dayOfWeek = 0;
            startTime = 0;
            endTime = 0;
            interval = 0;
            amount = 0;
        }

        // With lunch enabled the range is split at 0x0c and 0x0e (12 and 14, in the same units as
        // the stored times), slot 0 covering start to 12 and slot 1 covering 14 to end. Without
        // lunch, slot 1 is zeroed.
        if (hasLunch) {
            //보통때랑 점심시간 분위하여 2개로 작성, 0, 1로 순서대로
            mDevice.writeDataToPedomater(0x00, (byte) dayOfWeek, (byte) startTime, 0x0c, interval, amount);
            mDevice.writeDataToPedomater(0x01, (byte) dayOfWeek, 0x0e, (byte) endTime, interval, amount);
        } else {
            mDevice.writeDataToPedomater(0x00, (byte) dayOfWeek, (byte) startTime, (byte) endTime, interval, amount);
            mDevice.writeDataToPedomater(0x01, (byte) 0, 0, 0, 0, 0);
        }
    }

    public void readSedentaryReminder() {
        mDevice.readSedentaryReminder();
    }

    /**
     * While on, each call schedules another call 5 seconds later, so the selfie command is re-sent
     * until mCameraOn is false. A call with false sends the off command, and the pending timer
     * then sends off once more and stops. Calling with true twice starts two chains.
     */
    public void setWristBandCamera(boolean isCameraOn) {
        mCameraOn = isCameraOn;
        requestBandTask(mDevice.setWristBandSelfie(mCameraOn));

        if(mCameraOn) {
            Handler handler = new Handler(Looper. getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setWristBandCamera(mCameraOn);
                }
            }, 5000);
        }
    }

    public void writeAlarm(int id, int state, int hour, int minute) {
        mDevice.writeAlarm(id, state, hour, minute, "\u3000 알람");
    }

    /**
     * Resets the list and queues reads for ids 0 to 5; getData appends replies in arrival order
     * and fires the listener on id 5. If that reply never comes, the listener is never called.
     */
    public void getAlarm(OnAlarmListFinishListener listener) {
        mAlarmList = new ArrayList<>();
        mOnAlarmListFinishListener = listener;
        for (int i = 0; i < 6; i++) {
            requestBandTask(mDevice.readWristBandClock(i));
        }
    }

    public void closeAlarm(int id) {
        mDevice.closeAlarm(id);
    }

    /**
     * Joda months run 1 to 12, and the band's CMD_SCHEDULE replies count toward the goal set by
     * setWriteScheduleFinishListener.
     */
    public void writeSchedule(DateTime dateTime, String title) {
        mDevice.writeSchedule(
                dateTime.getYear(),
                dateTime.getMonthOfYear(),
                dateTime.getDayOfMonth(),
                dateTime.getHourOfDay(),
                dateTime.getMinuteOfHour(),
                title);
    }

    /**
     * Passing -1 disables firing but leaves any earlier listener stored, and the reply count is
     * not reset here.
     */
    public void setWriteScheduleFinishListener(OnFinishListener listener, int goalCount) {
        mWriteScheduleGoalCount = goalCount;
        if(goalCount != -1) {
            mOnScheduleWriteFinishListener = listener;
        }
    }

    public void deleteSchedule(DateTime dateTime) {
        mDevice.closeSchedule(
                dateTime.getYear(),
                dateTime.getMonthOfYear(),
                dateTime.getDayOfMonth(),
                dateTime.getHourOfDay(),
                dateTime.getMinuteOfHour());
    }

    /**
     * The next CMD_SCHEDULE reply fires this listener, and the same reply is also counted by the
     * write-goal logic.
     */
    public void clearAllSchedule(OnFinishListener finishListener) {
        mOnScheduleClearFinishListener = finishListener;
        mIsScheduleClear = true;
        mDevice.clearAllSchedule();
    }


    public void readSchedule() {
        mDevice.readScheduleInfo();
    }

    /**
     * The queue is cleared first so these five commands run next and none of the earlier ones;
     * nothing is queued when not connected, and the last command unbinds the band.
     */
    public void prepareFirmware() {
        if (mDevice.isScanning()) {
            mDevice.stopLeScan();
        }

        if (mDevice.isConnected()) {
            NewAgreementBackgroundThreadManager.getInstance().clearQueue();

            byte[] buff1 = mDevice.setWristBand_3BVersion_Dialydata(0, true, 0);
            byte[] buff2 = mDevice.setWristBand_3BVersion_DialydataCurr(0);
            // 실시간심박수
            byte[] buff3 = mDevice.syncHeartRateData(0);
            // 심박수
            byte[] buff4 = mDevice.syncHeartRateHoursData(0);
            // 본딩해제
            byte[] buff9 = mDevice.unbindWristband();

            requestBandTask(buff1);
            requestBandTask(buff2);
            requestBandTask(buff3);
            requestBandTask(buff4);
            requestBandTask(buff9);

        }
    }

    /*
     * Override Method
     */

    @Override
    public void getData(int type, Result result) {
        super.getData(type, result);
        Gson gson = new Gson();

        if (mBandInfo == null) {
            mBandInfo = new BandInfo();
        }

        switch (type) {
            case CMD_DEVICE_MESSAGE: //펌웨어 버전 정보를 요청했을 경우
                FMdeviceInfo fMdeviceInfo = (FMdeviceInfo) result;
                // The firmware reply becomes a fresh BandInfo and is not merged into mBandInfo.
                BandInfo bandInfo = gson.fromJson(fMdeviceInfo.toJson(), BandInfo.class);
                mOnFirmwareListener.onSuccess(bandInfo);
                break;
            case BAND_BATTERY_DATA: //배터리 정보를 요청했을 경우
                Power power = (Power) result;
                // The result goes through its JSON into a temporary BandInfo, which setBattery
                // applies to the shared instance.
                mBandInfo.setBattery(gson.fromJson(power.toJson(), BandInfo.class));
                mBatteryListener.onSuccess(mBandInfo);
                break;

            case BAND_USER_INFO: //밴드에 저장된 유저 데이터
                UserInfo userInfo = (UserInfo) result;
                mBandInfo.setUserInfo(gson.fromJson(userInfo.toJson(), BandInfo.class));
                mUserInfoListener.onSuccess(mBandInfo);
                break;

            case BAND_DAILY_DATA: //일별 데이터
                CurrData_0x29 currData29 = (CurrData_0x29) result;
                mBandInfo.setDailyData(gson.fromJson(currData29.toJson(), BandInfo.class));
                mDailyDataListener.onSuccess(mBandInfo);
                break;

            case CMD_HEARTRATE_DATA_HOUR: //심박수 시간 데이터
                TB_v3_heartRate_data_hours v3HeartrateDataHours = (TB_v3_heartRate_data_hours) result;
                mBandInfo.heartData = gson.fromJson(v3HeartrateDataHours.toJson(), BandHeart.class);
                Log.d(TAG, "heartData call success");
                // The hour data is stored as ", "-separated text, e.g. "72, 80", as the database's
                // parser reads it, or "null" when the array is null.
                String heartRateString = Arrays.toString(mBandInfo.heartData.hourData).replace("[", "").replace("]", "");
                mBandDBHelper.syncHeartData(heartRateString);
                // Unlike the other data replies this listener is null-checked, since
                // updateHeartData sends the request without setting one.
                if (mHeartRateListener != null) {
                    mHeartRateListener.onSuccess(mBandInfo);
                }
                break;

            case CMD_DEVICE_SETTINGS:
                DeviceSetting deviceSetting = (DeviceSetting) result;
                Log.d(TAG, "deviceSetting toJson: " + deviceSetting.toJson());
                break;

            case CMD_DEVICE_SURPORT: //장치가 지원하는 기능
                SportType sportType = (SportType) result;
                Log.d(TAG, "sportType toJson: " + sportType.toJson());
                break;

            case CMD_ARLAM_INFO: //핸드폰 알람
                BandAlarm resultAlarm = gson.fromJson(((Alerm) result).toJson(), BandAlarm.class);
                Log.d(TAG, "Alarm.toJson()" + result.toJson());
                if (mAlarmList != null) {
                    mAlarmList.add(resultAlarm);
                }
                // Id 5 is the last of the six ids getAlarm requests, so its reply ends the
                // collection.
                if(resultAlarm.id == 0x05) {
                    if(mOnAlarmListFinishListener != null) {
                        Log.d(TAG, "mOnAlarm ListFinishListener onResult");
                        mOnAlarmListFinishListener.onResult(mAlarmList);
                    }
                }
                break;

            case CMD_SEGMENT_DATA: //구간 데이터
                // Only sleep results are handled; any other segment result falls through to break.
                if(result instanceof TB_v3_sleep_data) { //수면 데이터
                    mIsSleepDataEmpty = false;
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                    final boolean SELECT_AUTO_SLEEP = preferences.getBoolean("CASHBAND_SETTING_SELECT_AUTO_SLEEP", true);

                    // With auto sleep off the listener gets null at once and nothing is stored;
                    // the flag is already false, so the timer stays silent.
                    if(!SELECT_AUTO_SLEEP) {
                        mOnSleepDataListener.onSuccess(null);
                        return;
                    }

                    BandSleep bandSleep = gson.fromJson(result.toJson(), BandSleep.class);
                    Log.d(TAG, "v3SleepData.toJson()" + result.toJson());
                    mBandDBHelper.sleepInsert(bandSleep);

                    Calendar cal = Calendar.getInstance();
                    // Only the day of month is compared, so the finishing record must carry
                    // today's day number and sleepType 2.
                    if ((cal.get(Calendar.DAY_OF_MONTH) == bandSleep.day)
                            && bandSleep.sleepType == 2) {
                        Log.d(TAG, "sleep finish!");
                        mOnSleepDataListener.onSuccess(null);
                    }
                }
                break;
            case CMD_MANUAL_MODE_CONTROL: //매뉴얼 모드 제어 (키 이벤트)
                KeyModel keyModel = (KeyModel) result;
                Log.d(TAG, "keymode toJson: " + keyModel.toJson());
                keyModeParser(keyModel.toJson());
                break;

            case CMD_SCHEDULE: {
                ScheduleResult schedule = (ScheduleResult)result;
                Log.d(TAG, "schedule.toJson()" + schedule.toJson());
                // Fires the clear listener once, then resets the flag so later replies skip this
                // branch.
                if(mIsScheduleClear) {
                    mIsScheduleClear = false;
                    mOnScheduleClearFinishListener.onFinish();
                }
                // A goal of 0 fires the listener on every reply and leaves the count unchanged.
                if(mWriteScheduleGoalCount == 0) {
                    if(mOnScheduleWriteFinishListener != null) {
                        mOnScheduleWriteFinishListener.onFinish();
                    }
                } else {
                    Log.d(TAG, "goal count : " + mWriteScheduleGoalCount + " / schedule.count : " + mWriteScheduleCount);
                    if(mWriteScheduleCount == mWriteScheduleGoalCount) {
                        if(mOnScheduleWriteFinishListener != null) {
                            mOnScheduleWriteFinishListener.onFinish();
                            mWriteScheduleCount = 0;
                        }
                    }
                    mWriteScheduleCount++;
                }
                break;
            }

            case CMD_SCHEDULE_INFO: {
                ScheduleResult scheduleInfo = (ScheduleResult)result;
                Log.d(TAG, "scheduleInfo.toJson()" + scheduleInfo.toJson());
                break;
            }


            case BAND_PEDOMETER_DATA: //밴드의 앉아서 쉬는 시간 설정
                SedentaryInfo sedentaryInfo = (SedentaryInfo) result;
                Log.d(TAG, "sedentaryInfo : " + sedentaryInfo.toJson());
                break;

        }
    }

    /**
     * A missing keyCode defaults to 0 and does nothing. Code 1 fires the capture listener, 2
     * forces the ringer to normal and plays the notification sound, and 9 ends the current call.
     */
    private void keyModeParser(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int keyCode = jsonObject.optInt("keyCode", 0);

            switch (keyCode) {
                case 1:
                    if (mOnCameraCaptureListener != null) {
                        mOnCameraCaptureListener.onCapture();
                    }
                    break;

                case 2:
                    AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, 100,
                            AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_ALLOW_RINGER_MODES);
                    Uri notification = RingtoneManager.getActualDefaultRingtoneUri(FacebookSdk.getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(FacebookSdk.getApplicationContext(), notification);

                    // SystemClock.sleep blocks the calling thread, so the three plays hold it for
                    // about 6 seconds.
                    for (int i = 0; i < 3; i++) {
                        r.play();
                        SystemClock.sleep(2000);
                    }
                    break;

                case 9:
                    TelephonyProvider telephonyUtility = new TelephonyProvider(mContext);
                    telephonyUtility.endCall();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectStatue(boolean isEnabled) {
        super.connectStatue(isEnabled);
        Log.d(TAG, "connectStatue: " + isEnabled);

    }

    @Override
    public void onCharacteristicWriteData() {
        super.onCharacteristicWriteData();
        Log.d(TAG, "onCharacteristicWriteData: ");
    }

    /**
     * Fires the connect listener whatever the status value, so a failed discovery also reports
     * onConnect.
     */
    @Override
    public void discoveredServices(int status) {
        super.discoveredServices(status);
        Log.d(TAG, "discoveredServices: " + status);
        if(mOnDeviceConnectListener != null) {
            mOnDeviceConnectListener.onConnect();
        }
    }

    public void setOnCameraCaptureListener(OnCameraCaptureListener listener) {
        mOnCameraCaptureListener = listener;
    }

    /**
     * Stores the listener that discoveredServices calls; only the latest one is kept.
     */
    public void setOnConnectFinishListener(OnDeviceConnectListener listener) {
        Log.d(TAG, "setOnConnectFinishListener: ");
        mOnDeviceConnectListener = listener;
    }
}
