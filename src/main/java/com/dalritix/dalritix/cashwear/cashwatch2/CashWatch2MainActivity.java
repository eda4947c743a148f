/*
 * Drives the smartwatch home screen, covering connection state, battery, steps, heart rate and
 * sleep, and the entry points to the watch's sub-screens. onCreate opens the database and
 * preferences, binds the views and starts in the disconnected look, registers
 * cashWatch2DataReceiver and starts the BLE service. onResume then either asks for Bluetooth to be
 * turned on or runs connectBluetooth, which checks the service and connects. Once connected,
 * refreshWatchData starts a sync, and the receiver fills in the tiles as broadcasts arrive. After
 * the heart/sleep broadcast it uploads each past day's unsent heart and sleep rows from
 * BandDBHelper to the server and marks them sent when the server answers "true".
 */
package com.dalritix.dalritix.cashwear.cashwatch2;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.BandHeartRateActivity;
import com.dalritix.dalritix.cashwear.cashband.BandHowToUseActivity;
import com.dalritix.dalritix.cashwear.cashband.BandNotiMainAppActivity;
import com.dalritix.dalritix.cashwear.cashband.BandSleepActivity;
import com.dalritix.dalritix.cashwear.cashband.PermissionCheckActivity;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAlarmUtil;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil;
import com.dalritix.dalritix.cashwear.cashband.util.PackageInfoManager;
import com.dalritix.dalritix.cashwear.cashband.util.SleepDataManager;
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.BluetoothUtil;
import com.dalritix.dalritix.cashwear.cashwatch2.data.WatchSteps;
import com.dalritix.dalritix.cashwear.cashwatch2.protobuf.CashWatch2DataSync;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.dalritix.model.BandHeart;
import com.dalritix.dalritix.model.BandSleep;
import com.dalritix.dalritix.model.BandSleepGraph;
import com.dalritix.dalritix.util.DialogUtils;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.LocationUtils;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.PermissionAdapter;
import com.dalritix.dalritix.util.PermissionUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.view.banner.BannerFragment;
import com.dalritix.dalritix.view.chart.ChartActivity;
import com.dalritix.preference.SSP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class CashWatch2MainActivity extends ImageMenuAppBarActivity implements View.OnClickListener {

	/**
	 * Request code passed to BluetoothUtil.requestBluetoothEnable; onActivityResult matches it to
	 * learn whether the user refused.
	 */
	public static final int REQUEST_ENABLE_BT = 100;
	/**
	 * Intent extra key that carries the payload of each broadcast: an int battery level for
	 * ACTION_BLE_BATTERY, and a WatchSteps parcelable for ACTION_BLE_PROCESSED_STEPS.
	 */
	public static final String EXTRA_WATCH_DATA = "EXTRA_WATCH_DATA";
	/**
	 * Passed unchanged to CashWatch2BluetoothManager.serviceStateCheck each time connectBluetooth
	 * finds a saved address.
	 */
	private int SERVICE_CHECK_TRY_COUNT = 5;

	/**
	 * Set only by onActivityResult when the enable request comes back without RESULT_OK, and never
	 * cleared in this class. From then on, onResume stops re-prompting for this activity instance
	 * and goes straight to connectBluetooth.
	 */
	private boolean isBluetoothConnectReject = false;

	private BannerFragment bannerFragment;

	private SharedPreferences pref;

	private BandDBHelper bandDBHelper;

	private ProgressBar pb_band_loading;
	private ProgressBar progress_step;
	private ProgressBar progress_sleep;
	private ProgressBar progress_heart;

	private View fl_connect_btn;
	private ImageView iv_band_battery, iv_band_icon, iv_connect_arrow;
	private TextView tv_band_status, tv_band_connect_time, tv_band_battery;
	private TextView tv_walk_step, tv_walk_step_sub, tv_sleep_marks_sub, tv_heartrate_bpm;

	private LinearLayout ll_band_battery;
	/**
	 * Set when the connected watch icon is tapped. The heart/sleep broadcast handler shows the
	 * "updated" toast once and clears the flag, so ordinary syncs stay silent.
	 */
	private boolean isRefresh = false;

	/**
	 * Set true just before refreshWatchData so setBandInfo writes the connection time once and
	 * then clears it. Later calls to setBandInfo keep the earlier time.
	 */
	private boolean isNewDataRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		lockFlag = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashband_main);
		setAppBarTitle(R.string.home_menu_watch2_title);
		setAppBarMenuImage(R.drawable.btn_camera);
		// setUtils must run before anything that can reach pref or bandDBHelper, which includes
		// the receiver registered in initWatch2.
		setUtils();
		setWatchNoti();
		// initView has to come before initWatch2 because a broadcast handler touches the views it
		// binds.
		initView();
		initWatch2();
		initPermission();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing is attempted without the Bluetooth runtime permissions. If Bluetooth is off and
		// the user has not yet refused, the system enable prompt is shown. Otherwise, even when
		// Bluetooth is still off after a refusal, connectBluetooth runs and shows the result.
		if (PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) {
			if (!CashWatch2BluetoothManager.isEnabledBluetooth(this) && !isBluetoothConnectReject) {
				requestBluetoothEnable();
			} else {
				connectBluetooth();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the failure is caught and logged rather than breaking onDestroy.
		try {
			unregisterReceiver(cashWatch2DataReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void setUtils() {
		// The helper is kept for the whole activity, and every heart and sleep query and sent-flag
		// update goes through it.
		bandDBHelper = new BandDBHelper(this, null, BandDBHelper.DB_VERSION);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
	}

	private void setWatchNoti() {
		final PackageInfoManager packageInfoManager = new PackageInfoManager(this);
		// Seeds the notification app list with defaults only when its table is empty, so a user's
		// existing choices are never overwritten.
		if (packageInfoManager.isAppDBEmpty())
			packageInfoManager.setDefaultApps();
	}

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

		// The screen starts in the disconnected look until a connection attempt changes it.
		setViewDisconnected();
		initBanner();
	}

	private void initWatch2() {
		CashWatch2BluetoothManager.initSDKType(4);
		final IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_BLE_BATTERY");
		filter.addAction("ACTION_BLE_PROCESSED_STEPS");
		filter.addAction("ACTION_BLE_FINISH_HEART_SLEEP");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The three actions
		// here are the only ones onReceive handles.
		ContextCompat.registerReceiver(this, cashWatch2DataReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		// Started here and started again in connectBluetooth before each service-state check.
		DalriTixApp.getGlobalApplicationContext().initBleService(true);

		//알람 시작
		CashBandAlarmUtil cashBandAlarmUtil = new CashBandAlarmUtil(this);
		cashBandAlarmUtil.start();
	}

	private void initPermission() {
		// The callback is empty, so this call only asks for the permissions; connecting is left to
		// onResume and the click handlers.
		new PermissionAdapter(this)
				.checkBluetoothPermission(() -> {
				});
	}

	private void connectBluetooth() {
		// The loading look is shown first, so each branch below has to end in either the connected
		// or the disconnected look.
		setViewConnecting();
		if (!isPermissionGranted()) {
			// If any of the five permissions in isPermissionGranted is missing, no connection is
			// tried. Accepting the dialog opens the permission screen, and closing it resets the
			// view to disconnected.
			KotlinUtils.showAlertTwoButtonDialog(this, (positive, which) -> {
				if (positive) {
					movePermissionActivity();
				} else {
					setViewDisconnected();
				}
			}, getString(R.string.guide), getString(R.string.cashwatch2_permission_dialog_content), R.string.close, R.string.accept, 1);
		} else if (CashWatch2BluetoothManager.isHaveAddress()) {
			DalriTixApp.getGlobalApplicationContext().initBleService(true);
			CashWatch2BluetoothManager.serviceStateCheck(SERVICE_CHECK_TRY_COUNT, new CashWatch2BluetoothManager.ServiceStateCheckListener() {
				@Override
				public void onServiceState(boolean serviceState) {
					// When the service is up and the watch is already connected, the connect step
					// is skipped and the success path runs directly. When the service is up but
					// not connected, connectDevice is called. When the service is down, the state
					// is logged and the view reset.
					if (serviceState) {
						if (CashWatch2BluetoothManager.isConnected()) {
							// Flags this user as a second-model watch user and clears the
							// first-model flag, so only one watch type is marked in use at a time.
							SSP.edit().put("IS_LOG_WATCH_USER", true).put("IS_CASHWATCH2_USE", true).put("IS_CASHWATCH_USE", false).apply();
							isNewDataRefresh = true;
							refreshWatchData();
							saveBandAuthInServer();
							CashWatch2BluetoothManager.changeLockScreenWatchIcon(CashWatch2MainActivity.this);
						} else {
							connectDevice();
						}
					} else {
						CLog.e("service state: " + serviceState);
						setViewDisconnected();
					}
				}
			});
		} else {
			setViewDisconnected();
		}
	}

	private void connectDevice() {
		// The connect call is posted to the main looper with a 1000 ms delay, and both listener
		// callbacks touch views.
		new Handler(Looper.getMainLooper()).postDelayed(() -> CashWatch2BluetoothManager.connect(new CashWatch2BluetoothManager.ConnectListener() {
			@Override
			public void onFail(int resultCode) {
				setViewDisconnected();
				// Every failure first resets the view. Code -1000 leads to the Bluetooth enable
				// prompt, -1001 and -1002 each show their own toast, and any other code shows a
				// generic toast. The watch-use flags are cleared afterwards.
				switch (resultCode) {
					case -1000:
						requestBluetoothEnable();
						break;
					case -1001:
						Toast.makeText(CashWatch2MainActivity.this, getResources().getString(R.string.cashband_error_pairing_device_failed), Toast.LENGTH_SHORT).show();
						break;
					case -1002:
						Toast.makeText(CashWatch2MainActivity.this, getResources().getString(R.string.cashband_error_require_connection), Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(CashWatch2MainActivity.this, getResources().getString(R.string.cashband_error_device_connect_insecurity), Toast.LENGTH_SHORT).show();
						break;
				}
				SSP.edit().put("IS_CASHWATCH2_USE", false).put("IS_CASHWATCH_USE", false).apply();
			}

			@Override
			public void onSuccess() {
				// Same steps as the already-connected branch in connectBluetooth, plus pairDevice
				// with the saved MAC address. An empty string is passed if no address is stored.
				SSP.edit().put("IS_LOG_WATCH_USER", true).put("IS_CASHWATCH2_USE", true).put("IS_CASHWATCH_USE", false).apply();
				isNewDataRefresh = true;
				refreshWatchData();
				saveBandAuthInServer();
				CashWatch2BluetoothManager.pairDevice(SSP.getString("CASHWATCH2_MAC_ADDRESS", ""));
				CashWatch2BluetoothManager.changeLockScreenWatchIcon(CashWatch2MainActivity.this);
			}
		}), 1000);
	}

	private void refreshWatchData() {
		// Sync state is cleared before syncData starts. The tiles are filled later by
		// cashWatch2DataReceiver as its broadcasts arrive.
		CashWatch2BluetoothManager.syncDataClear();
		pb_band_loading.setVisibility(View.INVISIBLE);
		fl_connect_btn.setVisibility(View.GONE);
		iv_connect_arrow.setVisibility(View.VISIBLE);
		CashWatch2DataSync.syncData();
		setBandInfo();
	}

	private void setBandInfo() {
		// The status line is the watch name, a space and the "connected" text. The span colours
		// its last three characters, so that word's resource text decides what gets highlighted.
		String connect = CashWatch2BluetoothManager.INSTANCE.getWristBand().getName() + " " + getString(R.string.cashband_menu_title_band_connect);
		SpannableStringBuilder sp = new SpannableStringBuilder(connect);
		sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.connect_blue)), connect.length() - 3, connect.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_band_status.setText("");
		tv_band_status.append(sp);
		ll_band_battery.setVisibility(View.INVISIBLE);
		iv_band_icon.setVisibility(View.VISIBLE);
		iv_band_icon.setImageResource(R.drawable.ic_connect);
		// The watch icon is clickable only in the connected look, where a tap forces a resync. The
		// disconnected and connecting looks remove this listener again.
		iv_band_icon.setOnClickListener(this);
		tv_band_connect_time.setVisibility(View.VISIBLE);
		if (isNewDataRefresh) {
			// Only runs when isNewDataRefresh is set. The connection time is stamped as HH:mm of
			// the current moment, and the battery broadcast stamps it again later.
			tv_band_connect_time.setText(String.format(getResources().getString(R.string.cashband_menu_title_band_connect_time), new DateTime().toString("HH:mm")));
			isNewDataRefresh = false;
		}
	}

	/**
	 * Estimates distance and walking minutes from a step count and the stored height, which
	 * defaults to 170. It is used only when the stored "steps" value is at least the watch's own
	 * count.
	 */
	private void setDalriTixStep(int step) {
		String walkDistance = "0";
		String walkDistanceUnit = "m";
		int walkAvailTime = 0;
		// For zero or negative steps the text shows "0 m" and 0 minutes.
		if (step > 0) {
			try {
				int height = pref.getInt("HEIGHT", 170);

				// 걸음 시간 계산 (1분에 30 걸음)
				walkAvailTime = step / 30;
				// 걸음 거리 계산
				int distance = (height - 100) * step / 100;
				if (distance < 1000) {
					walkDistance = String.valueOf(distance);
				} else {
					// At 1000 and above, the integer metre value is divided by 1000 and printed
					// with two decimals.
					walkDistance = String.format("%.2f", (double) distance / 1000);
					walkDistanceUnit = "km";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		tv_walk_step.setText(String.format(getResources().getString(R.string.cashband_menu_text_step), step));
		tv_walk_step_sub.setText(String.format(getResources().getString(R.string.cashband_menu_text_step_sub), walkDistance + " " + walkDistanceUnit, walkAvailTime));
	}

	private BandSleepGraph setSleepData() {
		// Loads today's sleep rows, keyed by the local yyyy-MM-dd date, and reduces them to a
		// graph. The caller treats a null result as "no sleep data".
		ArrayList<BandSleep> bandSleepList = bandDBHelper.selectSleepFromDate(new DateTime().toString("yyyy-MM-dd"));
		SleepDataManager sleepDataManager = new SleepDataManager(bandSleepList);
		return sleepDataManager.getGraphData();
	}

	private void setHeartData() {
		progress_heart.setVisibility(View.GONE);
		int hr = 0;
		int days = 0;
		ArrayList<BandHeart> list = bandDBHelper.selectHeartTodayResult();
		// Averages today's nonzero hourly averages. For example, rows with 70, 0 and 80 give 150 /
		// 2 = 75 bpm.
		for (BandHeart data : list) {
			if (data.avg != 0) {
				hr += data.avg;
				days++;
			}
		}
		// hr can only be nonzero after at least one row was counted, so days is positive whenever
		// the division runs. With no usable rows, "-" is shown instead.
		if (hr != 0) {
			tv_heartrate_bpm.setVisibility(View.VISIBLE);
			tv_heartrate_bpm.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), hr / days));
		} else {
			tv_heartrate_bpm.setVisibility(View.VISIBLE);
			tv_heartrate_bpm.setText("-");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_band:
			// The band row and the connect button share one handler. With Bluetooth permissions,
			// deviceConnect checks GPS first. Without them, a dialog appears, and the permission
			// request is re-run only when the callback's positive flag is false.
			case R.id.fl_connect_btn:
				if (PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) {
					deviceConnect();
				} else {
					DialogUtils.showAllowLossDialog(getSupportFragmentManager(),
							getString(R.string.wear_bluetooth_dialog_title),
							getString(R.string.wear_bluetooth_dialog_desc),
							getString(R.string.cancel),
							getString(R.string.main_setting),
							(dialog, positive) -> {
								if (!positive) {
									new PermissionAdapter(this)
											.checkBluetoothPermission(() -> {
											});
								}
								dialog.dismiss();
							}, "wearPermissionDialog");
				}
				break;
			case R.id.iv_band_icon:
				if (PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) {
					// Marks this sync as user-requested so that the heart/sleep broadcast shows a
					// confirmation toast.
					isRefresh = true;
					connectBluetooth();
				} else {
					DialogUtils.showAllowLossDialog(getSupportFragmentManager(),
							getString(R.string.wear_bluetooth_dialog_title),
							getString(R.string.wear_bluetooth_dialog_desc),
							getString(R.string.cancel),
							getString(R.string.main_setting),
							(dialog, positive) -> {
								if (!positive) {
									new PermissionAdapter(this)
											.checkBluetoothPermission(() -> {
											});
								}
								dialog.dismiss();
							}, "wearPermissionDialog");
				}
				break;
			case R.id.rl_notify:
				// Each feature screen needs a saved watch address. Without one, notConnectedUser
				// offers the shop link or the connect flow.
				if (BluetoothUtil.isHaveAddress()) {
					final Intent intent = new Intent(this, BandNotiMainAppActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
				} else {
					notConnectedUser();
				}
				break;
			case R.id.rl_walk:
				if (BluetoothUtil.isHaveAddress()) {
					final Intent intent = new Intent(this, ChartActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
				} else {
					notConnectedUser();
				}
				break;
			case R.id.rl_sleep:
				if (BluetoothUtil.isHaveAddress()) {
					final Intent intent = new Intent(this, BandSleepActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
				} else {
					notConnectedUser();
				}
				break;
			case R.id.rl_heartrate:
				if (BluetoothUtil.isHaveAddress()) {
					final Intent intent = new Intent(this, BandHeartRateActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
				} else {
					notConnectedUser();
				}
				break;
			case R.id.rl_guide:
				// The guide opens without any connection check and is told which device type to
				// describe.
				final Intent intent = new Intent(this, BandHowToUseActivity.class);
				intent.putExtra("EXTRA_BLE_TYPE", "BLE_WATCH2");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
				break;
			case R.id.rl_setting:
				// Settings needs both the Bluetooth permissions and a saved address. Each missing
				// condition has its own fallback, like the branches above.
				if (PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) {
					if (BluetoothUtil.isHaveAddress()) {
						final Intent settingIntent = new Intent(this, CashWatch2SettingActivity.class);
						startActivity(settingIntent);
						overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
					} else {
						notConnectedUser();
					}
				} else {
					DialogUtils.showAllowLossDialog(getSupportFragmentManager(),
							getString(R.string.wear_bluetooth_dialog_title),
							getString(R.string.wear_bluetooth_dialog_desc),
							getString(R.string.cancel),
							getString(R.string.main_setting),
							(dialog, positive) -> {
								if (!positive) {
									new PermissionAdapter(this)
											.checkBluetoothPermission(() -> {
											});
								}
								dialog.dismiss();
							}, "wearPermissionDialog");
				}
				break;
		}
	}

	private void deviceConnect() {
		// A disabled location service sends the user to location settings. Otherwise the flow goes
		// on to search, pairing or the permission screen.
		if (!LocationUtils.isGPSEnabled(this)) {
			showLocationTurnOnOffSetting();
		} else {
			moveSearchOrPermissionActivity();
		}
	}

	private void requestBluetoothEnable() {
		// Hides the loading spinner so the view does not keep showing progress while the system
		// dialog is open.
		pb_band_loading.setVisibility(View.INVISIBLE);
		BluetoothUtil.requestBluetoothEnable(this, REQUEST_ENABLE_BT);
	}

	/**
	 * Writes first-run movement defaults: off, no lunch break, hours 8 to 23, day value 255. This
	 * happens only when all three stored values still equal their read defaults (255, 0, 0), so
	 * user-chosen values are kept.
	 */
	private void initPedometerMode() {
		final SharedPreferences.Editor edit = pref.edit();
		final int dow = pref.getInt("CASHBAND_MOVEMENT_DAY_OF_WEEK", 255);
		final int startTime = pref.getInt("CASHBAND_MOVEMENT_START_TIME", 0);
		final int endTime = pref.getInt("CASHBAND_MOVEMENT_END_TIME", 0);
		if (dow == 255 && startTime == 0 && endTime == 0) {
			edit.putBoolean("CASHBAND_MOVEMENT_IS_ON", false);
			edit.putBoolean("CASHBAND_MOVEMENT_LUNCH", false);
			edit.putInt("CASHBAND_MOVEMENT_START_TIME", 8);
			edit.putInt("CASHBAND_MOVEMENT_END_TIME", 23);
			edit.putInt("CASHBAND_MOVEMENT_DAY_OF_WEEK", 255);
			edit.apply();
		}
	}

	/**
	 * Each vibration setting (mode, pattern name, repeat count) is seeded only when it is missing,
	 * shown by -1 or an empty name. All writes go out in a single apply.
	 */
	private void initVibrateMode() {
		final SharedPreferences.Editor edit = pref.edit();
		final int call = pref.getInt("CASHBAND_VIBRATE_CALL_MODE", -1);
		final int movement = pref.getInt("CASHBAND_VIBRATE_MOVEMENT_MODE", -1);
		final int msg = pref.getInt("CASHBAND_VIBRATE_MSG_MODE", -1);
		if (call == -1)
			edit.putInt("CASHBAND_VIBRATE_CALL_MODE", 5);
		if (movement == -1)
			edit.putInt("CASHBAND_VIBRATE_MOVEMENT_MODE", 0);
		if (msg == -1)
			edit.putInt("CASHBAND_VIBRATE_MSG_MODE", 2);

		final String call_name = pref.getString("CASHBAND_VIBRATE_CALL_MODE_NAME", null);
		final String movement_name = pref.getString("CASHBAND_VIBRATE_MOVEMENT_MODE_NAME", null);
		final String msg_name = pref.getString("CASHBAND_VIBRATE_MSG_MODE_NAME", null);
		if (TextUtils.isEmpty(call_name))
			edit.putString("CASHBAND_VIBRATE_CALL_MODE_NAME", "Lighthouse");
		if (TextUtils.isEmpty(movement_name))
			edit.putString("CASHBAND_VIBRATE_MOVEMENT_MODE_NAME", "Wave");
		if (TextUtils.isEmpty(msg_name))
			edit.putString("CASHBAND_VIBRATE_MSG_MODE_NAME", "Staccato");

		final int call_count = pref.getInt("CASHBAND_VIBRATE_CALL_MODE_COUNT", -1);
		final int movement_count = pref.getInt("CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT", -1);
		final int msg_count = pref.getInt("CASHBAND_VIBRATE_MSG_MODE_COUNT", -1);
		if (call_count == -1)
			edit.putInt("CASHBAND_VIBRATE_CALL_MODE_COUNT", 3);
		if (movement_count == -1)
			edit.putInt("CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT", 1);
		if (msg_count == -1)
			edit.putInt("CASHBAND_VIBRATE_MSG_MODE_COUNT", 1);

		edit.apply();
	}

	private void saveHeartDataInServer() {
		// Rows with status 0 are the unsent ones. The loop goes through them via a HashSet and,
		// for each row's date other than today, reloads and uploads that whole day.
		final ArrayList<BandHeart> bandHeartList = bandDBHelper.selectHeartDataStatus(0);
		final Set<BandHeart> hs = new HashSet<BandHeart>(bandHeartList);
		for (final BandHeart row : hs) {
			// Today is skipped because its hours are still filling in. It is compared against the
			// local yyyy-MM-dd date.
			if (row.date.equals(new DateTime().toString("yyyy-MM-dd"))) { // 오늘 데이터야
				continue;
			} else {
				final ArrayList<BandHeart> oneDayBandHeartList = bandDBHelper.selectHeartFromDate(row.date);
				int totalAvg = 0;
				int minAvg = 1000;
				int maxAvg = 0;
				int notZeroCount = 0;
				final int[] avgHourly = new int[24];
				for (int i = 0; i < oneDayBandHeartList.size(); i++) {
					// Each row's hour has to parse as an integer from 0 to 23, because it indexes
					// avgHourly directly. Hours with no row stay 0 in the sent series.
					int hourInt = Integer.parseInt(oneDayBandHeartList.get(i).hour);
					int avgPerHour = oneDayBandHeartList.get(i).avg;
					avgHourly[hourInt] = avgPerHour;
					// Readings of 0 or 255 still go into the hourly series but are left out of the
					// count, total, max and min.
					if (avgPerHour == 0 || avgPerHour == 255) {
						continue;
					}
					notZeroCount++;
					totalAvg += avgPerHour;

					if (avgPerHour > maxAvg) {
						maxAvg = avgPerHour;
					}

					if (avgPerHour < minAvg) {
						minAvg = avgPerHour;
					}

				}

				//24시간 평균값
				int avg = 0;
				if (totalAvg != 0) {
					avg = totalAvg / notZeroCount;
				}
				String commaAvgHour = "";

				// Builds 24 comma-joined values and then drops the trailing comma. Hours 1 = 72
				// and 2 = 80 with the rest empty give "0,72,80,0,…,0".
				for (int j = 0; j < 24; j++) {
					commaAvgHour += String.valueOf(avgHourly[j]);
					commaAvgHour += ",";
				}
				commaAvgHour = commaAvgHour.substring(0, commaAvgHour.length() - 1);


				// 데이터 있으면 저장
				if (oneDayBandHeartList.size() > 0) {
					// The day's date is taken from its first row. Only a "true" result string
					// marks that date as sent. A null response or any other result leaves it
					// unsent, so the next finished sync tries again.
					JsonObjectRequest dailySync = RestClient.setCashBandHeartData(oneDayBandHeartList.get(0).date, maxAvg, minAvg, avg, commaAvgHour, "CW2", new ResponseHandler() {
						@Override
						public void handleResponse(JSONObject response) {
							if (response != null) {
								String result = response.optString("result", null);
								if (!TextUtils.isEmpty(result)) {
									if (result.equals("true")) {
										bandDBHelper.updateHeartIsSend(oneDayBandHeartList.get(0).date);
									}
								}
							}
						}
					});
					((DalriTixApp) getApplicationContext()).requestQueue().add(dailySync);
				}
			}
		}
	}

	private void saveSleepDataInServer() {
		// Works like the heart upload. Each unsent past date is reloaded in full and reduced by
		// SleepDataManager, and a null graph means nothing is sent for that date.
		final ArrayList<BandSleep> bandSleepList = bandDBHelper.selectSleepDataStatus(0);
		final Set<BandSleep> hs = new HashSet<BandSleep>(bandSleepList);
		for (final BandSleep row : hs) {
			if (row.saveTime.equals(new DateTime().toString("yyyy-MM-dd"))) { // 오늘 데이터야
				continue;
			} else {
				final ArrayList<BandSleep> list = bandDBHelper.selectSleepFromDate(row.saveTime);
				SleepDataManager sleepDataManager = new SleepDataManager(list);
				BandSleepGraph bandSleepGraph = sleepDataManager.getGraphData();
				if (bandSleepGraph != null) {
					// 데이터 있으면 저장
					JsonObjectRequest dailySync = RestClient.setCashBandSleepData(bandSleepGraph, list.get(0).saveTime, "CW2", new ResponseHandler() {
						@Override
						public void handleResponse(JSONObject response) {
							if (response != null) {
								String result = response.optString("result", null);
								if (!TextUtils.isEmpty(result)) {
									if (result.equals("true")) {
										bandDBHelper.updateSleepIsSend(list.get(0).saveTime);
									}
								}
							}
						}
					});
					((DalriTixApp) getApplicationContext()).requestQueue().add(dailySync);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK for the enable request, cancellation included, counts as
		// a refusal.
		if (requestCode == REQUEST_ENABLE_BT && resultCode != RESULT_OK) {
			isBluetoothConnectReject = true;
		}
	}

	// 시계 데이터 수신 리시버
	private final BroadcastReceiver cashWatch2DataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() != null) {
				switch (intent.getAction()) {
					case "ACTION_BLE_BATTERY":
						// The level defaults to 0 when the extra is missing. Below 33 the empty
						// icon is shown, 33 to 65 the half icon, and 66 or more the full one; for
						// example, 50 shows the half icon.
						int battery = intent.getIntExtra(EXTRA_WATCH_DATA, 0);
						ll_band_battery.setVisibility(View.VISIBLE);
						if (battery < 33) {
							iv_band_battery.setImageResource(R.drawable.img_battery_empty);
						} else if (battery < 66) {
							iv_band_battery.setImageResource(R.drawable.img_battery_half);
						} else {
							iv_band_battery.setImageResource(R.drawable.img_battery_full);
						}
						tv_band_battery.setText(battery + "%");
						// Every battery report also updates the connection time to the current
						// HH:mm.
						tv_band_connect_time.setVisibility(View.VISIBLE);
						tv_band_connect_time.setText(String.format(getResources().getString(R.string.cashband_menu_title_band_connect_time), new DateTime().toString("HH:mm")));
						break;
					case "ACTION_BLE_PROCESSED_STEPS":
						// The step tile compares the watch's count with the int stored under
						// "steps" in the default preferences.
						WatchSteps stepData = intent.getParcelableExtra(EXTRA_WATCH_DATA);
						int steps = stepData.getSteps();
						int randomSteps = pref.getInt("steps", 0);

						progress_step.setVisibility(View.GONE);
						tv_walk_step.setVisibility(View.VISIBLE);
						tv_walk_step_sub.setVisibility(View.VISIBLE);

						// Shows whichever count is larger. The watch count brings its own distance
						// and kcal. Otherwise the stored "steps" value is shown with the
						// height-based estimate from setDalriTixStep.
						if (randomSteps < stepData.getSteps()) {
							tv_walk_step.setText(String.format(getResources().getString(R.string.cashband_menu_text_step), steps));
							tv_walk_step_sub.setText(String.format(getResources().getString(R.string.cashband_menu_text_step_sub), Utils.meterToKilometer(stepData.getDistance()), KotlinUtils.getKcal(steps)));
						} else {
							setDalriTixStep(randomSteps);
						}
						break;
					case "ACTION_BLE_FINISH_HEART_SLEEP":
						// Marks the end of a sync. Sync state is cleared, the heart and sleep
						// tiles are filled from the database, and then unsent past days are
						// uploaded.
						CashWatch2BluetoothManager.syncDataClear();
						// 심박 데이터 가져오기
						setHeartData();

						// 수면 데이터 가져오기
						BandSleepGraph bandSleepGraph = setSleepData();
						tv_sleep_marks_sub.setVisibility(View.VISIBLE);
						if (bandSleepGraph == null) {
							tv_sleep_marks_sub.setText("-");
						} else {
							// The total sleep minutes of the graph are formatted as a time string
							// for the sleep tile.
							tv_sleep_marks_sub.setText(String.format(getResources().getString(R.string.cashband_menu_text_marks_sub), Utils.minuteToTimeString(bandSleepGraph.sleepTimeAll, 0)));
						}
						progress_sleep.setVisibility(View.GONE);

						// 서버에 데이터 전송
						saveHeartDataInServer();
						saveSleepDataInServer();

						if (isRefresh) {
							Toast.makeText(CashWatch2MainActivity.this, DalriTixApp.string(R.string.message_update_str), Toast.LENGTH_SHORT).show();
							isRefresh = false;
						}

						break;
				}
			}
		}
	};


	/**
	 * Resets to the not-connected look. The connect button is shown, every tile text is emptied
	 * and hidden, all spinners are hidden, and the icon's resync listener is removed.
	 */
	private void setViewDisconnected() {
		fl_connect_btn.setVisibility(View.VISIBLE);
		iv_connect_arrow.setVisibility(View.GONE);
		ll_band_battery.setVisibility(View.INVISIBLE);
		iv_band_icon.setVisibility(View.VISIBLE);
		iv_band_icon.setOnClickListener(null);
		iv_band_icon.setImageResource(R.drawable.ic_disconnect);
		pb_band_loading.setVisibility(View.INVISIBLE);
		tv_band_connect_time.setVisibility(View.GONE);
		tv_walk_step.setVisibility(View.INVISIBLE);
		tv_walk_step_sub.setVisibility(View.INVISIBLE);
		tv_sleep_marks_sub.setVisibility(View.INVISIBLE);
		tv_heartrate_bpm.setVisibility(View.INVISIBLE);
		tv_walk_step.setText("");
		tv_walk_step_sub.setText("");
		tv_sleep_marks_sub.setText("");
		tv_heartrate_bpm.setText("");
		progress_step.setVisibility(View.GONE);
		progress_sleep.setVisibility(View.GONE);
		progress_heart.setVisibility(View.GONE);

		tv_band_status.setText(getString(R.string.cashwatch2_menu_title_watch2_name));
	}

	private void initBanner() {
		bannerFragment = BannerFragment.getInstance(BannerFragment.Position.CASHWATCH2, DalriTixApp.string(R.string.home_menu_watch2_title));
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_banner, bannerFragment);
		// commitAllowingStateLoss does not throw if the activity's state has already been saved.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Loading look used while connectBluetooth runs. The tile spinners stay up until the
	 * broadcasts or setViewDisconnected hide them.
	 */
	private void setViewConnecting() {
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

		tv_band_status.setText(getString(R.string.cashwatch2_menu_title_watch2_loading));
	}

	private void saveBandAuthInServer() {
		// Sets the IS_CASHWATCH_USER preference only when Utils.isCashWatchUser reports false. The
		// auth time refresh tagged "CW2" runs on every successful connection.
		if (!Utils.isCashWatchUser()) {

			final SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("IS_CASHWATCH_USER", true);
			editor.apply();
		}

		CashBandAuthUtil.getInstance().refreshAuthTime(CashWatch2MainActivity.this, "CW2");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (ll_band_battery != null) {
			// The battery row is hidden while paused, and the next battery broadcast shows it
			// again.
			ll_band_battery.setVisibility(View.GONE);
		}
	}

	private void intentBrowser(String url) {
		OutLink.INSTANCE.start(this, url);
	}

	private void notConnectedUser() {
		// The shop link comes from preferences, with a built-in fallback when none is stored.
		final String popupUrl = pref.getString("CASHBAND_MAIN_POPUP_LINK", "https://shop.example/products/watch");
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.band_require_connect_title);
		builder.setMessage(R.string.band_require_connect_des);
		// Users who are not yet watch users get only a button that opens the shop link. Watch
		// users get a cancel button and a connect button that starts deviceConnect.
		if (!Utils.isCashWatchUser()) {
			builder.setPositiveButton(R.string.band_require_connect_confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					intentBrowser(popupUrl);
				}
			});
		} else {
			builder.setNegativeButton("\ucde8\uc18c", null);
			builder.setPositiveButton("\uc5f0\uacb0\ud558\uae30", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					deviceConnect();
				}
			});
		}
		builder.show();
	}

	@Override
	public void onClickAppBarBackBtn() {
		onBackPressed();
	}

	@Override
	public void onClickAppBarMenuBtn() {
		// The camera screen opens only with a saved address and a live connection, and anything
		// else falls back to notConnectedUser.
		if (BluetoothUtil.isHaveAddress() && CashWatch2BluetoothManager.isConnected()) {
			final Intent intent = new Intent(this, CashWatch2CameraActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
		} else {
			notConnectedUser();
		}

	}

	/**
	 * @return 권한이 모두 허용 되었는지
	 */
	private boolean isPermissionGranted() {
		// All five permissions must be granted. The check fails if any single one is missing.
		return ActivityCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	private void movePermissionActivity() {
		Intent intent = new Intent();
		intent.setClass(this, PermissionCheckActivity.class);
		intent.putExtra("EXTRA_BLE_TYPE", "BLE_WATCH2");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
	}

	private void moveSearchOrPermissionActivity() {
		Intent intent = new Intent();
		if (isPermissionGranted()) {
			// If an already bonded watch is found and no address is stored yet, its name and MAC
			// are saved and connectBluetooth is called, which now finds an address. Otherwise the
			// search screen opens.
			BluetoothDevice device = CashWatch2BluetoothManager.findBondedWatch2Device(this);
			if (device != null && !CashWatch2BluetoothManager.isHaveAddress()) {
				SSP.edit().put("CASHWATCH2_NAME", device.getName()).apply();
				SSP.edit().put("CASHWATCH2_MAC_ADDRESS", device.getAddress()).apply();
				connectBluetooth();
			} else {
				intent.setClass(this, CashWatch2SearchActivity.class);
				startActivity(intent);
			}
		} else {
			intent.setClass(this, PermissionCheckActivity.class);
			intent.putExtra("EXTRA_BLE_TYPE", "BLE_WATCH2");
			startActivity(intent);
		}
		// Runs on every branch, including the direct-connect one where no new activity was
		// started.
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
	}

	private void showLocationTurnOnOffSetting() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.cashwatch2_turn_on_location_setting_dialog_title);
		builder.setMessage(R.string.cashwatch2_turn_on_location_setting_dialog_content);
		builder.setPositiveButton(R.string.cashwatch2_turn_on_location_setting_dialog_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Opens the system location settings. The dialog has no negative button, so
				// closing it leaves location off and nothing further happens.
				startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		builder.show();
	}
}
