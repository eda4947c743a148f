/*
 * Drives the wristband home screen: it requests Bluetooth permission, connects to the band through
 * BluetoothConnectionManager, and fills the connection, step, sleep and heart-rate cards from the
 * band and the local band database. A successful connection stores the returned CashBandManager,
 * and every later refresh, battery read and settings push here goes through it, so those paths run
 * only after it is set. The same success path does several more things: it seeds default pedometer
 * and vibration preferences, uploads past days of heart and sleep rows through the app's request
 * queue, and refreshes the band authorization time. The header switches between disconnected,
 * connecting and connected looks. Card taps open detail screens only for users
 * Utils.isCashWatchUser accepts.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAlarmUtil;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.cashwear.cashband.util.PackageInfoManager;
import com.dalritix.dalritix.cashwear.cashband.util.SleepDataManager;
import com.dalritix.dalritix.model.BandHeart;
import com.dalritix.dalritix.model.BandInfo;
import com.dalritix.dalritix.model.BandSleep;
import com.dalritix.dalritix.model.BandSleepGraph;
import com.dalritix.dalritix.util.DialogUtils;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.PermissionAdapter;
import com.dalritix.dalritix.util.PermissionUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.db.StepsDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.view.banner.BannerFragment;
import com.dalritix.dalritix.view.chart.ChartActivity;
import com.dalritix.preference.SSP;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * 캐시워치 메인페이지 Activity
 */
public class CashBandMainActivity extends ImageMenuAppBarActivity implements View.OnClickListener {

    /**
     * Set only in the connection success callback and never cleared here. refreshBandData,
     * setBandInfo, setStepData and the mode initializers all dereference it, so they must run only
     * after a successful connect. Its null check in connectBluetooth and onClickAppBarMenuBtn
     * decides between a new connection and a plain refresh.
     */
    private CashBandManager mCashBandManager;

    /*
    View : rl_band
     */
    // 미연결 버튼
    private View fl_connect_btn;
    // 배터리 정보
    private LinearLayout ll_band_battery;
    // 로딩 아이콘
    private ProgressBar pb_band_loading, progress_step, progress_sleep, progress_heart;
    // 기기 아이콘, 배터리 아이콘, 연결 상태 화살표
    private ImageView iv_band_icon, iv_band_battery, iv_connect_arrow;
    // 캐시워치 연결 상태, 연결 시간, 배터리(%)
    private TextView tv_band_status, tv_band_connect_time, tv_band_battery;

    /*
    View : rl_walk
     */
    // 오늘 걸음(걸음수)
    private TextView tv_walk_step;
    // 오늘 걸음(서브텍스트)
    private TextView tv_walk_step_sub;

    /*
    View : rl_sleep
     */
    // 지난밤 수면(서브텍스트)
    private TextView tv_sleep_marks_sub;

    /*
    View : rl_heartrate
     */
    // 심박수(BPM)
    private TextView tv_heartrate_bpm;

    // 블루투스 켜기 요청 코드
    public static final int REQUEST_ENABLE_BT = 100;

    /**
     * Local band database created in setUtils. It holds the step, sleep and heart rows that the
     * cards read, and the upload methods send those rows and then mark them as sent.
     */
    private BandDBHelper mBandDBHelper;

    /**
     * Default shared preferences, also created in setUtils, so onResume and the click handlers
     * depend on onCreate having run first.
     */
    private SharedPreferences mPref;

    /**
     * Set when the user declines the system Bluetooth enable request and never reset, so onResume
     * stops starting connections for the rest of this activity's life. onActivityResult and the
     * connected-icon click still call connectBluetooth directly.
     */
    private boolean mIsBluetoothConnectReject = false;
    /**
     * Set by a tap on the connected band icon so the next refreshBandData shows an update toast.
     * refreshBandData clears it after showing the toast.
     */
    private boolean mIsRefresh = false;
    /**
     * Raised at the start of every refresh and consumed by setBandInfo, which rewrites the
     * connection time to the current HH:mm only while it is set and then clears it.
     */
    private boolean mIsNewDataRefresh = false;

    /**
     * Added to the banner container in initBanner and removed again in onDestroy.
     */
    private BannerFragment bannerFragment;
    private final String bannerType = "cashwatch";

    /**
     * Order matters here. setUtils creates the preferences and band database that later steps
     * read, and initView must bind the views before setViewDisconnected touches them. The
     * permission request starts here, but the actual connection waits for onResume or a tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_main);

        setAppBarTitle(R.string.home_menu_watch_title);
        setAppBarMenuImage(R.drawable.btn_camera);

        FirebaseEventUtils.event("dalritix_event", "dalritix_cashwatch_general_enter");

        setUtils();
        setBandNoti();

        initView();
        initPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reconnects or refreshes each time the screen returns, but only when three conditions
        // hold: Bluetooth permissions are granted, the user has not declined enabling Bluetooth,
        // and CASHBAND_REQUIRE_PERMISSION is stored as false. Because that flag defaults to true,
        // a device that never stored it does not connect here.
        if (PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) {
            final boolean permissionDialog = mPref.getBoolean("CASHBAND_REQUIRE_PERMISSION", true);

            if (!mIsBluetoothConnectReject && permissionDialog == false) {
                connectBluetooth();
            }
        }
    }

    /**
     * Binds every card and status view and makes this activity their click listener. It then puts
     * the header into the disconnected look, so nothing appears connected before a connection
     * actually finishes.
     */
    private void initView() {
        findViewById(R.id.rl_band).setOnClickListener(this);
        findViewById(R.id.rl_notify).setOnClickListener(this);
        findViewById(R.id.rl_walk).setOnClickListener(this);
        findViewById(R.id.rl_sleep).setOnClickListener(this);
        findViewById(R.id.rl_heartrate).setOnClickListener(this);
        findViewById(R.id.rl_guide).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);

        pb_band_loading = findViewById(R.id.pb_band_loading);
        progress_step = findViewById(R.id.progress_step);
        progress_sleep = findViewById(R.id.progress_sleep);
        progress_heart = findViewById(R.id.progress_heart);

        fl_connect_btn = findViewById(R.id.fl_connect_btn);
        fl_connect_btn.setOnClickListener(this);

        ll_band_battery = findViewById(R.id.ll_band_battery);

        iv_band_icon = findViewById(R.id.iv_band_icon);

        iv_band_battery = findViewById(R.id.iv_band_battery);
        iv_connect_arrow = findViewById(R.id.iv_connect_arrow);

        tv_band_status = findViewById(R.id.tv_band_status);
        tv_band_connect_time = findViewById(R.id.tv_band_connect_time);
        tv_band_battery = findViewById(R.id.tv_band_battery);

        tv_walk_step = findViewById(R.id.tv_walk_step);
        tv_walk_step_sub = findViewById(R.id.tv_walk_step_sub);

        tv_sleep_marks_sub = findViewById(R.id.tv_sleep_marks_sub);

        tv_heartrate_bpm = findViewById(R.id.tv_heartrate_bpm);

        setViewDisconnected();

        initBanner();
    }

    private void initPermission() {
        // Starts the shared Bluetooth permission flow with an empty callback, so granting
        // permission does not itself trigger a connection.
        PermissionAdapter adapter = new PermissionAdapter(this);
        adapter.checkBluetoothPermission(() -> {});
    }

    /**
     * 블루투스 연결
     */
    private void connectBluetooth() {
        // Returns without touching any view when permissions are missing, so the header keeps
        // whatever state it already had.
        if (!PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) return;

        // Shows spinners in every card before either branch, so both a first connect and a refresh
        // start from the loading look.
        setViewConnecting();

        // 최초 실행 (초기 연결)
        if (!WristBandDevice.getInstance(this).isConnected() || mCashBandManager == null) {
            // New connection path. On success the callback stores the manager and runs the first
            // refresh, the settings pushes and the uploads. On failure it resets the header to
            // disconnected and reports the error code.
            BluetoothConnectionManager connection = new BluetoothConnectionManager(this);
            connection.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
                @Override
                public void onSuccess(CashBandManager cashBandManager) {

                    // Records band use in SSP preferences before any band call, so these flags are
                    // written even if a later step in this callback throws.
                    SSP.edit()
                            .put("IS_LOG_WATCH_USER", true)
                            .put("IS_CASHWATCH2_USE", false)
                            .put("IS_CASHWATCH_USE", true)
                            .apply();

                    // Must be assigned before refreshBandData and the mode initializers, which all
                    // call through mCashBandManager.
                    mCashBandManager = cashBandManager;

                    mIsNewDataRefresh = true;

                    refreshBandData();

                    initPedometerMode();
                    initVibrateMode();
                    mCashBandManager.setBandDisplayInfo();

                    // Uploads run after the first refresh requests have been issued, and both of
                    // them skip today's date.
                    saveHeartDataInServer();
                    saveSleepDataInServer();

                    // Runs last, so the local user flag and the auth time are updated only after a
                    // successful connection.
                    saveBandAuthInServer();
                }

                @Override
                public void onFailed(int err) {
                    setViewDisconnected();

                    // Each known code gets its own handling. -1000 opens the system request to
                    // turn Bluetooth on, while -1001 and -1002 show their own messages. Any other
                    // code falls back to the insecure-connection message.
                    switch (err) {
                        case -1002:
                            Toast.makeText(CashBandMainActivity.this, getResources().getString(R.string.cashband_error_require_connection), Toast.LENGTH_SHORT).show();
                            break;

                        case -1000:
                            requestBluetoothEnable();
                            break;

                        case -1001:
                            Toast.makeText(CashBandMainActivity.this, getResources().getString(R.string.cashband_error_pairing_device_failed), Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            Toast.makeText(CashBandMainActivity.this, getResources().getString(R.string.cashband_error_device_connect_insecurity), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        }
        // 새로고침 (갱신)
        else {
            // Already connected with a manager, so the connection step is skipped and data is
            // simply reread from the band.
            refreshBandData();
        }
    }

    /**
     * 캐시밴드 데이터 새로고침
     */
    private void refreshBandData() {

        // Set on every refresh, so setBandInfo below always rewrites the connection time.
        mIsNewDataRefresh = true;

        // Switches the header to the connected look by hiding the spinner and the connect button
        // and showing the arrow.
        pb_band_loading.setVisibility(View.INVISIBLE);
        fl_connect_btn.setVisibility(View.GONE);
        iv_connect_arrow.setVisibility(View.VISIBLE);

        // Time sync and weather are sent to the band without waiting for any result.
        mCashBandManager.getBandTimeSync();
        mCashBandManager.setWeather();

        // 심박수
        mCashBandManager.getHeartData(new CashBandManager.OnRefreshFinishListener() {
            @Override
            public void onSuccess(BandInfo result) {
                // The callback only signals completion; setHeartData reads today's heart rows from
                // the local database instead of using the returned BandInfo.
                setHeartData();
            }
        });

        // 수면
        BandSleepGraph sleepGraph = setSleepData();
        // A null graph means no usable sleep rows are stored for today. In that case the band is
        // queried through get3BVersion and the database is read again in its callback, and if the
        // graph is still null the card shows a dash. A non-null graph is shown at once without
        // contacting the band, with sleepTimeAll minutes formatted by Utils.minuteToTimeString.
        if (sleepGraph == null) {
            mCashBandManager.get3BVersion(new CashBandManager.OnRefreshFinishListener() {
                @Override
                public void onSuccess(BandInfo result) {
                    BandSleepGraph sleepGraph = setSleepData();

                    tv_sleep_marks_sub.setVisibility(View.VISIBLE);

                    if (sleepGraph == null) {
                        tv_sleep_marks_sub.setText("-");
                    } else {
                        tv_sleep_marks_sub.setText(String.format(getResources().getString(R.string.cashband_menu_text_marks_sub), Utils.minuteToTimeString(sleepGraph.sleepTimeAll, 0)));
                    }

                    progress_sleep.setVisibility(View.GONE);
                }
            });
        } else {
            tv_sleep_marks_sub.setVisibility(View.VISIBLE);
            tv_sleep_marks_sub.setText(String.format(getResources().getString(R.string.cashband_menu_text_marks_sub), Utils.minuteToTimeString(sleepGraph.sleepTimeAll, 0)));
            progress_sleep.setVisibility(View.GONE);
        }

        // Battery and steps are requested after heart and sleep. Each card hides its own spinner
        // when its callback arrives, so the cards can fill in any order.
        setBandInfo();
        setStepData();
        // Only refreshes started from the band icon show the update toast.
        if (mIsRefresh) {
            Toast.makeText(this, DalriTixApp.string(R.string.message_update_str), Toast.LENGTH_SHORT).show();

            mIsRefresh = false;
        }
    }

    /**
     * Writes the connected header in this order: the device name followed by the connect text, the
     * clickable icon that starts a manual refresh, and the connection time. The battery level is
     * filled in last, once the band answers.
     */
    private void setBandInfo() {

        String btrand = WristBandDevice.getInstance(this).getLeDevice().getName();
        String btrand_str = btrand + " " + getString(R.string.cashband_menu_title_band_connect);
        SpannableStringBuilder sb = new SpannableStringBuilder(btrand_str);
        // Colors the final three characters, counted from the end so the device name's length does
        // not matter. For example, a 20-character string is colored from index 17 to 20.
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.connect_blue)), btrand_str.length() - 3, btrand_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_band_status.setText("");
        tv_band_status.append(sb);

        ll_band_battery.setVisibility(View.INVISIBLE);
        iv_band_icon.setVisibility(View.VISIBLE);
        iv_band_icon.setImageResource(R.drawable.ic_connect);
        // The icon is clickable only while connected; setViewDisconnected and setViewConnecting
        // both remove this listener.
        iv_band_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.INSTANCE.isGrantedOver12(CashBandMainActivity.this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) {
                    mIsRefresh = true;
                    connectBluetooth();
                }
            }
        });
        tv_band_connect_time.setVisibility(View.VISIBLE);

        if (mIsNewDataRefresh) {
            tv_band_connect_time.setText(String.format(getResources().getString(R.string.cashband_menu_title_band_connect_time), new DateTime().toString("HH:mm")));
            mIsNewDataRefresh = false;
        }

        mCashBandManager.getBattery(new CashBandManager.OnRefreshFinishListener() {
            @Override
            public void onSuccess(BandInfo result) {
                // result.battery arrives as text and is parsed as a whole number. Values 0 to 32
                // show the empty image, 33 to 65 the half image, and 66 and above the full one, so
                // a level of 50 shows half. This callback is the only place that makes the battery
                // row visible again.
                int batteryLevel = Integer.parseInt(result.battery);

                ll_band_battery.setVisibility(View.VISIBLE);
                if (batteryLevel < 33) {
                    iv_band_battery.setImageResource(R.drawable.img_battery_empty);
                } else if (batteryLevel < 66) {
                    iv_band_battery.setImageResource(R.drawable.img_battery_half);
                } else {
                    iv_band_battery.setImageResource(R.drawable.img_battery_full);
                }

                tv_band_battery.setText(batteryLevel + "%");
            }
        });
    }

    /**
     * Stores the band's daily step count in the band database, then syncs the app's own step
     * database with it. After a successful sync the card shows the band's steps, distance and
     * calories and logs an analytics event. If the sync fails, it falls back to the step count
     * saved in preferences.
     */
    private void setStepData() {
        mCashBandManager.getDailyData(new CashBandManager.OnRefreshFinishListener() {
            @Override
            public void onSuccess(BandInfo result) {

                progress_step.setVisibility(View.GONE);

                // 벤드 DB에 저장
                mBandDBHelper.insertStep(result.steps, new DateTime());

                tv_walk_step.setVisibility(View.VISIBLE);
                tv_walk_step_sub.setVisibility(View.VISIBLE);

                // The app-wide step database helper is created here if it does not exist yet,
                // because the sync call below needs it.
                if (DalriTixApp.StepsDBHelper == null) {
                    DalriTixApp.StepsDBHelper = new StepsDBHelper(CashBandMainActivity.this, null);
                }

                // 기존 DB와 밴드 DB 동기화
                if (Utils.syncLocalDbToBandDb(CashBandMainActivity.this, DalriTixApp.StepsDBHelper, mBandDBHelper)) {

                    tv_walk_step.setText(String.format(getResources().getString(R.string.cashband_menu_text_step), result.steps));
                    tv_walk_step_sub.setText(String.format(getResources().getString(R.string.cashband_menu_text_step_sub), Utils.meterToKilometer(result.distances), result.calories));
                    FirebaseStepCountEventHandlerImpl.getInstance().firebaseStepCountEventWithWatch(CashBandMainActivity.class.getSimpleName(), "setStepData", result.steps);

                } else {
                    // ---------------- 디비동기화 백업 --------------- //

                    int steps = mPref.getInt("steps", 0);
                    // The fallback uses the preference step count, which is 0 when none is stored.
                    setDalriTixStep(steps);

                }
            }
        });
    }

    /**
     * Estimates walking figures from the user's height. Stride in centimeters is height minus 100,
     * distance in meters is stride times steps divided by 100, and activity time is steps divided
     * by 30. With the default height of 170 and 5000 steps, stride is 70, distance is 3500 m shown
     * as 3.50 km, and activity time is 166. Zero or negative steps leave the text at 0 m with time
     * 0.
     */
    private void setDalriTixStep(int todaysteps) {

        String distances = "0";
        String unit = "m";
        int activityTime = 0;
        if (todaysteps > 0) {
            try {
                int userHeightValue = mPref.getInt("HEIGHT", 170);
                int strideLengthValue = 100;
                int strideLength = userHeightValue - strideLengthValue;
                activityTime = todaysteps / 30;
                int todayDistanceValue = strideLength * todaysteps / 100;
                // Distances below 1000 m are shown in whole meters; from 1000 m on they are shown
                // in kilometers with two decimals.
                if (todayDistanceValue < 1000) {
                    unit = "m";
                    distances = String.valueOf(todayDistanceValue);
                } else {
                    unit = "km";
                    distances = String.format("%.2f", (todayDistanceValue / 1000.0));
                }
            } catch (Exception e) {
                // On any exception the 0 m text remains, although activityTime may already hold
                // its computed value.
                e.printStackTrace();
            }
        }

        tv_walk_step.setText(String.format(getResources().getString(R.string.cashband_menu_text_step), todaysteps));
        tv_walk_step_sub.setText(String.format(getResources().getString(R.string.cashband_menu_text_step_sub), distances + " " + unit, activityTime));
    }

    /**
     * Only reads data and changes no view. It loads the sleep rows stored under today's yyyy-MM-dd
     * date and returns SleepDataManager's graph, which callers treat as absent when null.
     */
    private BandSleepGraph setSleepData() {
        ArrayList<BandSleep> sleeps = mBandDBHelper.selectSleepFromDate(new DateTime().toString("yyyy-MM-dd"));

        SleepDataManager manager = new SleepDataManager(sleeps);
        BandSleepGraph sleepGraph = manager.getGraphData();

        return sleepGraph;
    }

    /**
     * Averages today's hourly averages while skipping zero entries, using integer division. Rows
     * of 70, 0 and 80 give 150 over 2 readings, shown as 75. When every row is zero or there are
     * no rows, the card shows a dash, and the total check keeps the division from running with a
     * count of zero.
     */
    private void setHeartData() {
        progress_heart.setVisibility(View.GONE);
        ArrayList<BandHeart> now = mBandDBHelper.selectHeartTodayResult();
        int heartTotal = 0, heartCount = 0;
        for (BandHeart h : now) {
            if (h.avg != 0) {
                heartTotal += h.avg;
                heartCount++;
            }
        }
        if (heartTotal != 0) {
            tv_heartrate_bpm.setVisibility(View.VISIBLE);
            tv_heartrate_bpm.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), heartTotal / heartCount));
        } else {
            tv_heartrate_bpm.setVisibility(View.VISIBLE);
            tv_heartrate_bpm.setText("-");
        }
    }

    /**
     * Routes each card tap. The band card and the connect button go through permission and
     * location checks. Every other card opens its detail screen only for users
     * Utils.isCashWatchUser accepts, and otherwise shows the link dialog.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            // 캐시밴드 연결, 기기 설정
            case R.id.rl_band:
            case R.id.fl_connect_btn:
                // The connect path needs both Bluetooth permissions and the GPS provider turned
                // on. With GPS off, it shows a dialog leading to the system location settings
                // instead.
                if (PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean isEnabledGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (isEnabledGPS) {
                        // Defaults to true when never stored, so a first tap opens the permission
                        // screen tagged with the BLE_BAND type rather than the device search.
                        final boolean permissionDialog = mPref.getBoolean("CASHBAND_REQUIRE_PERMISSION", true);

                        // 블루투스 권한 허용창을 보여주는 경우 (표시하지 않고 블루투스 검색을 원할 시 false, 권한 요청 허용창 보여주는 경우 true)
                        if (permissionDialog == true) {
                            intent = new Intent(this, PermissionCheckActivity.class);
                            intent.putExtra("EXTRA_BLE_TYPE", "BLE_BAND");
                        } else {
                            intent = new Intent(this, BandSearchActivity.class);
                        }
                        startActivity(intent);

                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                    } else {
                        showLocationTurnOnOffSetting();
                    }
                } else {
                    // Without permissions, a dialog explains why they are needed. Its callback
                    // reruns the permission request only when isOkBtn is false, and it dismisses
                    // the dialog in both cases.
                    DialogUtils.showAllowLossDialog(
                            getSupportFragmentManager(),
                            getString(R.string.wear_bluetooth_dialog_title),
                            getString(R.string.wear_bluetooth_dialog_desc),
                            getString(R.string.cancel),
                            getString(R.string.main_setting),
                            (result, isOkBtn) -> {
                                if (isOkBtn == false) {
                                    new PermissionAdapter(this).checkBluetoothPermission(() -> {});
                                }
                                result.dismiss();
                            },
                            "wearPermissionDialog"
                    );
                }
                break;

            // 사용법 안내
            case R.id.rl_guide:
                intent = new Intent(this, BandHowToUseActivity.class);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;

            // 걸음
            case R.id.rl_walk:
                if (Utils.isCashWatchUser()) {
                    intent = new Intent(this, ChartActivity.class);
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                } else {
                    notConnectedUser();
                }
                break;

            // 수면
            case R.id.rl_sleep:
                if (Utils.isCashWatchUser()) {
                    intent = new Intent(this, BandSleepActivity.class);
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                } else {
                    notConnectedUser();
                }
                break;

            // 심박수
            case R.id.rl_heartrate:
                if (Utils.isCashWatchUser()) {
                    intent = new Intent(this, BandHeartRateActivity.class);
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                } else {
                    notConnectedUser();
                }
                break;

            // 알림
            case R.id.rl_notify:
                if (Utils.isCashWatchUser()) {
                    intent = new Intent(this, BandNotiMainAppActivity.class);
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                } else {
                    notConnectedUser();
                }
                break;

            // 설정
            case R.id.rl_setting:
                if (Utils.isCashWatchUser()) {
                    intent = new Intent(this, BandSettingActivity.class);
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                } else {
                    notConnectedUser();
                }
                break;
        }
    }

    /**
     * 블루투스 장치 켜기
     */
    private void requestBluetoothEnable() {
        // Hides the spinner before handing off to the system dialog. The user's answer arrives in
        // onActivityResult under REQUEST_ENABLE_BT.
        pb_band_loading.setVisibility(View.INVISIBLE);
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Treats the stored trio of day value 0b11111111, start 0 and end 0 as never configured. In
     * that case it writes a starting setup: movement off, lunch flag off, hours 8 to 23 on the
     * same day value. It then pushes that setup to the band. Any other stored combination is left
     * alone and nothing is sent.
     */
    private void initPedometerMode() {
        SharedPreferences.Editor editor = mPref.edit();
        int dayOfWeek = mPref.getInt("CASHBAND_MOVEMENT_DAY_OF_WEEK", 0b11111111);
        int startTime = mPref.getInt("CASHBAND_MOVEMENT_START_TIME", 0);
        int endTime = mPref.getInt("CASHBAND_MOVEMENT_END_TIME", 0);

        // 이전에 저장된 시간이 없을 경우 (초기값으로 설정)
        if (dayOfWeek == 0b11111111 && startTime == 0 && endTime == 0) {

            editor.putBoolean("CASHBAND_MOVEMENT_IS_ON", false);
            editor.putBoolean("CASHBAND_MOVEMENT_LUNCH", false);
            editor.putInt("CASHBAND_MOVEMENT_START_TIME", 8);
            editor.putInt("CASHBAND_MOVEMENT_END_TIME", 23);
            editor.putInt("CASHBAND_MOVEMENT_DAY_OF_WEEK", 0b11111111);
            // commit writes synchronously, so the values are stored before setPedometer is called.
            editor.commit();

            mCashBandManager.setPedometer();
        }
    }

    /**
     * Fills each unset vibration setting with a default, where -1 or an empty name counts as
     * unset. The defaults are call mode 5, Lighthouse, 3 times; movement mode 0, Wave, once; and
     * message mode 2, Staccato, once. The band is updated through setVibrate only when at least
     * one default was written, so a fully configured user sends nothing.
     */
    private void initVibrateMode() {
        SharedPreferences.Editor editor = mPref.edit();
        int callMode = mPref.getInt("CASHBAND_VIBRATE_CALL_MODE", -1);
        int movementMode = mPref.getInt("CASHBAND_VIBRATE_MOVEMENT_MODE", -1);
        int msgMode = mPref.getInt("CASHBAND_VIBRATE_MSG_MODE", -1);

        boolean isModeSet = false;

        if (callMode == -1) {
            editor.putInt("CASHBAND_VIBRATE_CALL_MODE", 5);
            isModeSet = true;
        }
        if (movementMode == -1) {
            editor.putInt("CASHBAND_VIBRATE_MOVEMENT_MODE", 0);
            isModeSet = true;
        }
        if (msgMode == -1) {
            editor.putInt("CASHBAND_VIBRATE_MSG_MODE", 2);
            isModeSet = true;
        }

        // 바이브레이션 모드 이름
        String callModeStr = mPref.getString("CASHBAND_VIBRATE_CALL_MODE_NAME", null);
        String moveModeStr = mPref.getString("CASHBAND_VIBRATE_MOVEMENT_MODE_NAME", null);
        String msgModeStr = mPref.getString("CASHBAND_VIBRATE_MSG_MODE_NAME", null);

        if (TextUtils.isEmpty(callModeStr)) {
            editor.putString("CASHBAND_VIBRATE_CALL_MODE_NAME", "Lighthouse");
            isModeSet = true;
        }
        if (TextUtils.isEmpty(moveModeStr)) {
            editor.putString("CASHBAND_VIBRATE_MOVEMENT_MODE_NAME", "Wave");
            isModeSet = true;
        }
        if (TextUtils.isEmpty(msgModeStr)) {
            editor.putString("CASHBAND_VIBRATE_MSG_MODE_NAME", "Staccato");
            isModeSet = true;
        }

        // 바이브레이션 횟수
        int callModeCount = mPref.getInt("CASHBAND_VIBRATE_CALL_MODE_COUNT", -1);
        int moveModeCount = mPref.getInt("CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT", -1);
        int msgModeCount = mPref.getInt("CASHBAND_VIBRATE_MSG_MODE_COUNT", -1);
        if (callModeCount == -1) {
            editor.putInt("CASHBAND_VIBRATE_CALL_MODE_COUNT", 3);
            isModeSet = true;
        }
        if (moveModeCount == -1) {
            editor.putInt("CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT", 1);
            isModeSet = true;
        }
        if (msgModeCount == -1) {
            editor.putInt("CASHBAND_VIBRATE_MSG_MODE_COUNT", 1);
            isModeSet = true;
        }
        // Commits even when nothing was put, in which case no stored value changes.
        editor.commit();

        if (isModeSet) {
            mCashBandManager.setVibrate();
        }
    }

    /**
     * 심박수 서버에 저장
     */
    private void saveHeartDataInServer() {
        // Uploads each past date found among heart rows with status 0. For each date it reads all
        // of that day's rows, builds a 24-slot hourly array plus average, minimum and maximum, and
        // marks the date as sent when the server reports true. Today's date is skipped.
        ArrayList<BandHeart> data = mBandDBHelper.selectHeartDataStatus(0);
        // Duplicate rows are dropped only as far as BandHeart's equals and hashCode treat them as
        // equal, and passing through the set also loses the query order.
        Set<BandHeart> setData = new HashSet<>(data);
        List<BandHeart> listData = new ArrayList<>(setData);

        for (BandHeart h : listData) {
            // 저장하려는 시점이 오늘자이면
            if (h.date.equals(new DateTime().toString("yyyy-MM-dd"))) {
                continue;
            }

            ArrayList<BandHeart> onedayData = mBandDBHelper.selectHeartFromDate(h.date);

            int heartRate[] = new int[24];
            int averageHeart = 0;
            int minimumHeart = 1000;
            int maximumHeart = 0;
            int heartTotal = 0;
            int heartCount = 0;

            // Each row's hourly average goes into the slot given by its hour field, including
            // values of 0 and 255, but only other values count toward the statistics. For readings
            // of 60, 0 and 80, the total is 140 over 2 readings, giving average 70, maximum 80 and
            // minimum 60.
            for (int i = 0; i < onedayData.size(); i++) {
                int nowHeart = onedayData.get(i).avg;
                heartRate[Integer.parseInt(onedayData.get(i).hour)] = nowHeart;
                if (nowHeart != 0 && nowHeart != 255) {
                    heartTotal += nowHeart;
                    heartCount++;

                    maximumHeart = nowHeart > maximumHeart ? nowHeart : maximumHeart;
                    minimumHeart = nowHeart < minimumHeart ? nowHeart : minimumHeart;
                }
            }
            // The check on heartTotal keeps the division from running when no reading was counted.
            averageHeart = heartTotal != 0 ? heartTotal / heartCount : 0;

            // Joins all 24 slots with commas and trims the trailing one, so hours without a row
            // are sent as 0.
            String heartRateArrayStr = "";
            for (int j = 0; j < 24; j++) {
                heartRateArrayStr += String.valueOf(heartRate[j]);
                heartRateArrayStr += ",";
            }
            heartRateArrayStr = heartRateArrayStr.substring(0, heartRateArrayStr.length() - 1);

            // The request carries the date from the day's first row and the CW1 code. Its response
            // callback runs later, after this loop has already moved on to other dates.
            JsonObjectRequest request = RestClient.setCashBandHeartData(onedayData.get(0).date, maximumHeart, minimumHeart, averageHeart, heartRateArrayStr, "CW1", new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject jo) {
                    if (jo != null) {
                        String result = jo.optString("result", null);
                        if (!TextUtils.isEmpty(result)) {
                            if (result.equals("true")) {
                                // Only a non-empty result equal to true marks the date as sent.
                                // Any other result, or a null response, leaves the date unmarked.
                                mBandDBHelper.updateHeartIsSend(onedayData.get(0).date);
                            }
                        }
                    }
                }
            });

            DalriTixApp app = (DalriTixApp) getApplicationContext();
            app.requestQueue().add(request);
        }
    }

    /**
     * 수면 서버에 저장
     */
    private void saveSleepDataInServer() {
        // Follows the same flow for sleep. Dates come from rows with status 0 and today is
        // skipped. Each date's rows are turned into a graph by SleepDataManager, and dates that
        // produce no graph are not sent.
        ArrayList<BandSleep> data = mBandDBHelper.selectSleepDataStatus(0);
        Set<BandSleep> setData = new HashSet<>(data);
        List<BandSleep> listData = new ArrayList<>(setData);

        for (BandSleep bs : listData) {
            // 저장하려는 시점이 오늘자이면
            if (bs.saveTime.equals(new DateTime().toString("yyyy-MM-dd"))) {
                continue;
            }

            ArrayList<BandSleep> onedayData = mBandDBHelper.selectSleepFromDate(bs.saveTime);

            SleepDataManager sleepManager = new SleepDataManager(onedayData);
            BandSleepGraph data2Server = sleepManager.getGraphData();
            if (data2Server == null) {
                continue;
            }

            JsonObjectRequest request = RestClient.setCashBandSleepData(data2Server, onedayData.get(0).saveTime, "CW1", new ResponseHandler() {

                @Override
                public void handleResponse(JSONObject jo) {
                    if (jo != null) {
                        String result = jo.optString("result", null);
                        if (!TextUtils.isEmpty(result)) {
                            if (result.equals("true")) {
                                // Marks the date as sent only when the server result is true.
                                mBandDBHelper.updateSleepIsSend(onedayData.get(0).saveTime);
                            }
                        }
                    }
                }
            });

            DalriTixApp app = (DalriTixApp) getApplicationContext();
            app.requestQueue().add(request);
        }
    }

    /**
     * 블루투스 요청 후 결과 처리
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A granted enable request connects right away if permissions are still held. Any other
        // result sets the decline flag that stops onResume from connecting again.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    if (PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) {
                        connectBluetooth();
                    }
                } else {
                    mIsBluetoothConnectReject = true;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 블루투스 인식 OFF 상태 화면 변화 1
     */
    private void setViewDisconnected() {
        // Resets the header to the disconnected look and hides all three card spinners. Numbers
        // already shown in the cards are left as they are.
        fl_connect_btn.setVisibility(View.VISIBLE);
        iv_connect_arrow.setVisibility(View.GONE);
        ll_band_battery.setVisibility(View.INVISIBLE);
        iv_band_icon.setVisibility(View.VISIBLE);
        iv_band_icon.setOnClickListener(null);
        iv_band_icon.setImageResource(R.drawable.ic_disconnect);
        pb_band_loading.setVisibility(View.INVISIBLE);
        tv_band_connect_time.setVisibility(View.GONE);
        progress_step.setVisibility(View.GONE);
        progress_sleep.setVisibility(View.GONE);
        progress_heart.setVisibility(View.GONE);
        tv_band_status.setText(getString(R.string.cashband_menu_title_band_name));
    }

    private void initBanner() {
        bannerFragment = BannerFragment.getInstance(BannerFragment.Position.CASHWATCH, DalriTixApp.string(R.string.home_menu_watch_title));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_banner, bannerFragment);
        // commitAllowingStateLoss lets the add go through even after the activity state was saved,
        // at the cost that the transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 블루투스 인식 ON 상태 화면 변화 2
     */
    private void setViewConnecting() {
        // Loading look used at the start of every connect or refresh. The card values become
        // invisible and spinners show until each data callback hides its own spinner.
        ll_band_battery.setVisibility(View.INVISIBLE);
        iv_band_icon.setVisibility(View.INVISIBLE);
        iv_band_icon.setOnClickListener(null);
        pb_band_loading.setVisibility(View.VISIBLE);
        tv_band_connect_time.setVisibility(View.GONE);
        tv_walk_step.setVisibility(View.INVISIBLE);
        tv_walk_step_sub.setVisibility(View.INVISIBLE);
        tv_sleep_marks_sub.setVisibility(View.INVISIBLE);
        tv_heartrate_bpm.setVisibility(View.INVISIBLE);
        progress_step.setVisibility(View.VISIBLE);
        progress_sleep.setVisibility(View.VISIBLE);
        progress_heart.setVisibility(View.VISIBLE);
        tv_band_status.setText(getString(R.string.cashband_menu_title_band_loading));
    }

    private void saveBandAuthInServer() {
        // Sets IS_CASHWATCH_USER only when Utils.isCashWatchUser is not already true. The auth
        // time for CW1 is refreshed whether or not the flag changed.
        if (!Utils.isCashWatchUser()) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean("IS_CASHWATCH_USER", true);
            editor.apply();
        }

        CashBandAuthUtil.getInstance().refreshAuthTime(this, "CW1");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the battery row while paused; it returns only when a later getBattery callback
        // makes it visible again.
        if (ll_band_battery != null) {
            ll_band_battery.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        // Removes the banner fragment before super.onDestroy runs the activity's own teardown.
        if (bannerFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(bannerFragment);
            transaction.commitAllowingStateLoss();
        }

        super.onDestroy();
    }

    private void setUtils() {
        // Starts the band alarm helper and creates the band database and preference handles. It
        // must run before any method that reads mBandDBHelper or mPref.
        CashBandAlarmUtil cashBandAlarm = new CashBandAlarmUtil(this);
        cashBandAlarm.start();

        mBandDBHelper = new BandDBHelper(this, null, BandDBHelper.DB_VERSION);
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
    }

    private void setBandNoti() {
        PackageInfoManager packageInfoManager = new PackageInfoManager(this);
        // Seeds the notification app list with defaults only when its database is empty, so
        // existing choices are kept.
        if (packageInfoManager.isAppDBEmpty()) {
            packageInfoManager.setDefaultApps();
        }
    }


    private void intentBrowser(String url) {
        OutLink.INSTANCE.start(this, url);
    }


    private void notConnectedUser() {
        // Shown to users not yet counted as band users. Its confirm button opens, through OutLink,
        // the link stored under CASHBAND_MAIN_POPUP_LINK, or the built-in default when none is
        // stored.
        final String popupUrl = mPref.getString("CASHBAND_MAIN_POPUP_LINK", "https://shop.example/products/1");

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.band_require_connect_title)
                .setMessage(R.string.band_require_connect_des)
                .setPositiveButton(R.string.band_require_connect_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        intentBrowser(popupUrl);
                    }
                })
                .show();
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // The app bar image button opens the band camera screen only for band users with a live
        // connection and a manager. Band users without a connection get the connection-required
        // toast, and everyone else gets the link dialog.
        if (Utils.isCashWatchUser()) {
            // 기기와 연결되어 있는 경우
            if (WristBandDevice.getInstance(this).isConnected() && mCashBandManager != null) {
                Intent intent = new Intent(this, BandCameraActivity.class);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
            } else {
                Toast.makeText(this, getResources().getString(R.string.cashband_error_require_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            notConnectedUser();
        }
    }

    private void showLocationTurnOnOffSetting() {
        // Reuses the location dialog text defined for the cashwatch2 screens, substituting the
        // device name inside it before showing the dialog that opens the system location settings.
        String cashwatch = DalriTixApp.string(R.string.cashwatch2_turn_on_location_setting_dialog_content);
        String description = cashwatch.replace("캐시워치2", "캐시워치");

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.cashwatch2_turn_on_location_setting_dialog_title).setMessage(description)
                .setPositiveButton(R.string.cashwatch2_turn_on_location_setting_dialog_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }).show();
    }
}
