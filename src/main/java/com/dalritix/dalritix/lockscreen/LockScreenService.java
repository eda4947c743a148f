/*
 * Runs as a sticky foreground service that counts the day's steps and opens the lock screen when
 * the display turns off. Steps come from one of two sources. The hardware step counter reports
 * cumulative counts, which are turned into increments against the static steps baseline.
 * Otherwise, a turning-point detector finds peaks in accelerometer readings. Each new total goes
 * to StepsDBHelper, to a reused home-screen broadcast and to the ongoing notification (id 2) built
 * by buildNotification. Totals are uploaded through RestClient once 1000 unsent steps pile up or
 * an hour has passed since the last accepted upload; uploadSteps also handles the day rollover.
 */
package com.dalritix.dalritix.lockscreen;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.LockScreenStatusWorkRequestUseCase;
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestUseCase;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.model.StepsDayInfo;
import com.dalritix.dalritix.receiver.TeamWalkGeofenceBroadcastReceiver;
import com.dalritix.dalritix.util.FeedbackDialog;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.LockServiceNotificationAlarm;
import com.dalritix.dalritix.util.NotificationHelper;
import com.dalritix.dalritix.util.PermissionUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper;
import com.dalritix.dalritix.util.db.StepsDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepository;
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository;
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.device.ComponentStatusChecker;
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper;
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationManager;
import com.dalritix.dalritix.view.splash.SplashActivity;
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivity;
import com.dalritix.dalritix.workmanager.AppStorageLogWorker;
import com.dalritix.dalritix.workmanager.NetworkTrafficLogWorker;
import com.dalritix.dalritix.workmanager.ScreenServiceWorker;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Implements SensorEventListener itself, so the service instance is the listener that is
 * registered with and unregistered from SensorManager.
 */
public class LockScreenService extends Service implements SensorEventListener {

	/**
	 * In step-counter mode this holds the last raw cumulative sensor value, and 0 means no
	 * baseline yet, so the next event only sets it. In accelerometer mode it holds the saved daily
	 * total. Being static, it outlives a service instance within the process, and uploadSteps sets
	 * it back to 0 on a day change.
	 */
	public static int steps = 0;
	/**
	 * Steps counted since the last upload whose response had no error. Reaching 1000 forces an
	 * upload, and a successful response resets it to 0.
	 */
	public static int stepDiff = 0;
	/**
	 * Wall-clock time of the last error-free upload response. Starting at 0 means the first
	 * positive increment in a process already counts as more than an hour late, so it is uploaded.
	 */
	public static long lastMillis = 0;
	/**
	 * Body height read from the default preferences on every buildNotification and passed to
	 * KotlinUtils.getMeter.
	 */
	private int height = 0;

	private SensorManager sensorManager;

	private SharedPreferences pref;

	/**
	 * Set once by checkHasStepSensor. It decides which sensor initStepSensor registers and which
	 * branch of onSensorChanged runs. When it is false, stepCounterSensor holds the accelerometer.
	 */
	private boolean hasStepSensor = false;
	private Sensor stepCounterSensor;

	/**
	 * State of the accelerometer turning-point detector. mLimit is the smallest swing, in scaled
	 * units, between opposite extremes that can count as a step. The six-slot arrays are only ever
	 * used at index 0.
	 */
	private float mLimit = 6;
	private float mLastValues[] = new float[3*2];
	private float mScale[] = new float[2];
	/**
	 * Centre offset added to each scaled axis; it is 240 after initStepSensor.
	 */
	private float mYOffset;

	/**
	 * Sign of the last change in the averaged value: +1 rising, -1 falling, 0 flat.
	 */
	private float mLastDirections[] = new float[3*2];
	/**
	 * mLastExtremes[0] holds the last local minimum of the averaged value and mLastExtremes[1] the
	 * last local maximum.
	 */
	private float mLastExtremes[][] = { new float[3*2], new float[3*2] };
	/**
	 * Swing measured at the previous turning point, used to reject a swing much smaller or much
	 * larger than it.
	 */
	private float mLastDiff[] = new float[3*2];
	/**
	 * Extreme type (0 or 1) that last passed the step checks, or -1 after a swing above mLimit
	 * failed them.
	 */
	private int mLastMatch = -1;
	/**
	 * Time of the last step counted from the accelerometer; candidates within 300 ms of it are
	 * ignored.
	 */
	private long lastSensorMillis = 0;

	/**
	 * Delay in milliseconds before opening the lock screen when LOCKSCREEN_LAZY_OPEN is set.
	 */
	private static final int LAZY_TIME = 800;
	private static final String INTENT_FILTER_PHONE_STATE = "android.intent.action.PHONE_STATE";
	/**
	 * 300 ms: how long the full-screen notification stays posted, and also the minimum gap between
	 * two accelerometer steps.
	 */
	private static final int BACKGROUND_LOCKSCREEN_START_NOTIFICATION_CANCLE_TIME = 300;

	/**
	 * Kept apart from id 2, which the foreground notification uses, so posting and cancelling this
	 * one leaves that notification in place.
	 */
	private static final int NOTIFICATION_ID_BACKGROUND_LOCKSCREEN_START = 5000;

	/**
	 * Receivers live in fields so initReceivers and onDestroy can unregister the instances that
	 * were actually registered.
	 */
	private BroadcastReceiver screenReceiver;
	private BroadcastReceiver phoneStateReceiver;
	// 이벤트 전달용
	private BroadcastReceiver localEventListenerReceiver;

	/**
	 * Built in initStepSensor and reused for every update. EXTRA_STEP_UPDATE is overwritten in
	 * place, so each broadcast sends whatever the last update put there. initStepSensor must run
	 * before startFg, which writes to it.
	 */
	private Intent sendToHomeScreenIntent;

	/**
	 * True from ringing or off-hook until idle, as set by PhoneStateReceiver; while it is true,
	 * LockScreenReceiver ignores screen events.
	 */
	private boolean mIsPhoneCalling = false;

	private ComponentCallbacks componentCallbackListener;

	/**
	 * Points at the app-wide DalriTixApp.StepsDBHelper and is refreshed at the start of every
	 * sensor event.
	 */
	private static StepsDBHelper mStepsDBHelper;

	private final UserRepository userRepository = UserRepositoryImpl.getInstance();

	private final FairyRepository fairyRepository = new FairyRepositoryImpl();

	private final AnalyticsRepository analyticsRepository = AnalyticsRepositoryImpl.getInstance();

	private final FirebaseStepCountEventHandler stepCountEventHandler =
			FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository);


	private final WearOsRepository wearOsRepository = new WearOsRepositoryImpl();

	private BroadcastReceiver teamWalkGeofenceReceiver;
	/**
	 * Created in setWearOsActions before the observer is attached, so coinUploadObserver never
	 * sees it as null.
	 */
	private StepCoinWorkRequestUseCase stepCoinWorkRequestUseCase;

	private LiveData<List<WorkInfo>> coinUploadLiveData;

	/**
	 * Order matters here. pref is read by nearly every later step, and SSP must be initialized
	 * before anything reads it. checkHasStepSensor must run before initStepSensor because it picks
	 * the sensor type. initReceivers precedes initTeamWalkGeofence so the geofence receiver exists
	 * when its register broadcast goes out.
	 */
	@Override
	public void onCreate() {
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		if (SSP.isInitialized() == false){
			SSP.init(this);
		}

		checkHasStepSensor();
		initReceivers();
		initStepSensor();
		addComponentCallBackListener();
		initTeamWalkGeofence();
		initNetworkTrafficLogWorker();
		initMindKeyNotificationAlarm();
		initAppStorageLogWorker();
		initFairySdk();
		setWearOsActions();
	}

	/**
	 * Started-only service; returning null refuses binding.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Called for each start request. The service is promoted to the foreground first. A failure
	 * there is logged to Crashlytics, together with whether an intent came along, and does not
	 * stop the rest of the method.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {
			startFg();
		} catch (Exception e) {
			try {
				FirebaseCrashlytics.getInstance().log("isIntent : " + (intent != null));
			} catch (Exception e3) {
				CLog.e(e3.getMessage(), e);
			}
			Utils.lockScreenServiceCrashLog(this, e);
		}

		// A null intent means the system restarted the sticky service, so the receivers are
		// registered again; initReceivers drops any earlier registrations first.
		if (intent == null) {
			initReceivers();
		} else {

			// Optional extra; when it is non-empty it is forwarded as a debug analytics event.
			String firebaseKey = intent.getStringExtra("FIREBASE_KEY");
			if (TextUtils.isEmpty(firebaseKey) == false) {
				FirebaseEventUtils.event("debug_event", firebaseKey);
			}

		}

		// START_STICKY asks the system to recreate the service after it is killed, which leads to
		// the null-intent branch above.
		return START_STICKY;
	}

	// 중복 등록 방지를 위해 기존 리시버를 먼저 해제한다.
	private void initReceivers() {
		// On the first call the fields are still null, and unregistering a receiver that was never
		// registered throws. Every such failure is swallowed so that the registration below still
		// runs.
		try {
			unregisterReceiver(screenReceiver);
		} catch (Exception ignored) {

		}
		try {
			unregisterReceiver(phoneStateReceiver);
		} catch (Exception ignored) {

		}
		try {
			unregisterReceiver(localEventListenerReceiver);
		} catch (Exception ignored) {

		}
		try {
			unregisterReceiver(teamWalkGeofenceReceiver);
		} catch (Exception ignored) {

		}

		// Screen on/off broadcasts are only delivered to receivers registered at runtime, which is
		// why the service keeps this receiver itself.
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new LockScreenReceiver();
		registerReceiver(screenReceiver, screenFilter);

		IntentFilter phoneStateFilter = new IntentFilter();
		phoneStateFilter.addAction(INTENT_FILTER_PHONE_STATE);
		phoneStateReceiver = new PhoneStateReceiver();
		registerReceiver(phoneStateReceiver, phoneStateFilter);

		IntentFilter eventListenerFilter = new IntentFilter();
		// 걸음 센서 재 초기화.
		eventListenerFilter.addAction("com.dalritix.dalritix.action.LOCKSCREEN_EVENT_SENSOR_RE_INIT");
		// BLE 등을 통하여 전달된 step 이벤트 적용
		eventListenerFilter.addAction("ACTION_BLE_PROCESSED_STEPS");
		// NetworkTraffic Worker 등록
		eventListenerFilter.addAction("com.dalritix.dalritix.ACTION_NETWORK_TRAFFIC_INIT_WORKER");
		eventListenerFilter.addAction("com.dalritix.dalritix.ACTION_APP_STORAGE_INIT_WORKER");
		eventListenerFilter.addAction("com.dalritix.dalritix.ACTION_LOCK_SCREEN_NOTIFICATION_DELETED");

		// Wear Os Event
		eventListenerFilter.addAction("RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR");

		// RECEIVER_NOT_EXPORTED limits these actions to broadcasts from within the app.
		ContextCompat.registerReceiver(this, localEventListenerReceiver = new LocalEventListenerReceiver(), eventListenerFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// Guarded separately, so a failure here is only logged and the other three receivers stay
		// registered.
		try {
			IntentFilter geofenceFilter = new IntentFilter();
			geofenceFilter.addAction("com.dalritix.dalritix.teamwalk.action.GEOFENCE_RECEIVED");
			geofenceFilter.addAction("com.dalritix.dalritix.teamwalk.action.GEOFENCE_RESISTER");
			geofenceFilter.addAction("com.dalritix.dalritix.teamwalk.action.GEOFENCE_UNRESISTER");
			teamWalkGeofenceReceiver = new TeamWalkGeofenceBroadcastReceiver();
			ContextCompat.registerReceiver(this, teamWalkGeofenceReceiver, geofenceFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		} catch (Exception e) {
			CLog.e(e.getMessage());
		}
	}

	/**
	 * Checks the platform feature flag, not the sensor list. When the step counter feature is
	 * missing, an accelerometer analytics event is also sent.
	 */
	private void checkHasStepSensor() {
		hasStepSensor = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
		if (hasStepSensor) {
			FirebaseEventUtils.event("dalritix_event", "dalritix_check_stepcounter_exist");
		} else {
			KotlinUtils.sendAccelerometerSensorEvent();
			FirebaseEventUtils.event("dalritix_event", "dalritix_check_stepcounter_nonexist");
		}
	}

	/**
	 * Registers the service at the fastest rate for whichever sensor hasStepSensor selects.
	 * Calling it again, as the sensor re-init broadcast does, also rebuilds sendToHomeScreenIntent
	 * without any step extra.
	 */
	private void initStepSensor() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		if(hasStepSensor) {
			stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
			sensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
		} else {
			stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);

			// Accelerometer scaling: with h = 480, mYOffset is 240 and mScale[1] is -240 /
			// MAGNETIC_FIELD_EARTH_MAX (60), which is -4. Each axis therefore becomes 240 - 4 *
			// reading.
			int h = 480;
			mYOffset = h * 0.5f;
			mScale[0] = - (h * 0.5f * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));
			mScale[1] = - (h * 0.5f * (1.0f / (SensorManager.MAGNETIC_FIELD_EARTH_MAX)));
		}

		// Restricted to this package, so only the app's own receivers get the step updates.
		sendToHomeScreenIntent = new Intent("ACTION_SERVICE_STEP_UPDATE");
		sendToHomeScreenIntent.setPackage(getPackageName());
	}

	private void initTeamWalkGeofence() {
		// Re-sends the register action when SSP says geofences were registered before. This way
		// the TeamWalkGeofenceBroadcastReceiver set up in initReceivers receives it again after
		// the service restarts.
		try {
			boolean isGeofenceRegister = SSP.getBoolean("TEAM_WALK_IS_GEOFENCE_REGISTER", false);
			if (isGeofenceRegister) {
				Intent intent = new Intent("com.dalritix.dalritix.teamwalk.action.GEOFENCE_RESISTER");
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
			}
		} catch (Exception e) {
			CLog.e(e.getMessage());
		}
	}

	// NetworkTraffic 사용 여부 및 간격 설정
	private void initNetworkTrafficLogWorker() {
		// Cancel-then-enqueue by tag leaves at most one periodic request of this kind. The
		// interval comes from SSP, defaulting to 60 minutes, and WorkManager raises any period
		// below its 15-minute minimum. The work waits for a connected network and a battery that
		// is not low. When the feature is disabled, any existing request is only cancelled.
		try  {

			boolean isEnabled = SSP.getBoolean("RC_NETWORK_USAGE_ENABLE", false);

			if (isEnabled) {

				long interval = SSP.getLong("RC_NETWORK_USAGE_INTERVAL_MIN", 60L);

				Constraints constraints = new Constraints.Builder()
						.setRequiredNetworkType(NetworkType.CONNECTED)
						.setRequiresBatteryNotLow(true)
						.build();

				PeriodicWorkRequest workRequest =
						new PeriodicWorkRequest.Builder(NetworkTrafficLogWorker.class, interval, TimeUnit.MINUTES)
								.addTag("TAG_NETWORK_TRAFFIC_LOG")
								.setConstraints(constraints)
								.build();

				WorkManager.getInstance(this).cancelAllWorkByTag("TAG_NETWORK_TRAFFIC_LOG");
				WorkManager.getInstance(this).enqueue(workRequest);
			} else {
				WorkManager.getInstance(this).cancelAllWorkByTag("TAG_NETWORK_TRAFFIC_LOG");
			}

		} catch (Exception e) {
			CLog.e(e.getMessage());
		}
	}

	private void initMindKeyNotificationAlarm() {
		try {
			// A saved alarm time counts only while it is still in the future. A past or zero time
			// is cleared to 0 so it is not tried again on the next start. For example, a time one
			// hour ahead is rearmed, while a time one minute ago is reset.
			long lastSavedAlarmTime = SSP.getLong("MIND_KEY_HEALING_NOTIFICATION_ALARM_TIME", 0L);
			if (lastSavedAlarmTime > 0 && (lastSavedAlarmTime > DateTime.now().getMillis())) {
				MindKeyHealingNotificationManager.setHealingNotificationAlarm(this, lastSavedAlarmTime);

			} else {
				// 알람 등록을 하지 않음.
				SSP.edit().putLong("MIND_KEY_HEALING_NOTIFICATION_ALARM_TIME", 0L).apply();
			}

		} catch (Exception e) {
			CLog.e(e.getMessage());
		}
	}

	private void initAppStorageLogWorker() {
		try  {

			boolean isEnabled = SSP.getBoolean("RC_APP_LOGGING_CACHE_ENABLE", false);
			// Either the cache flag or the data flag enables the job.
			isEnabled = isEnabled | SSP.getBoolean("RC_APP_LOGGING_DATA_ENABLE", false);

			if (isEnabled) {

				Constraints constraints = new Constraints.Builder()
						.setRequiredNetworkType(NetworkType.CONNECTED)
						.setRequiresBatteryNotLow(true)
						.build();

				// Runs every 30 days under the same network and battery constraints as the traffic
				// job; cancel-then-enqueue keeps a single request.
				PeriodicWorkRequest workRequest =
						new PeriodicWorkRequest.Builder(AppStorageLogWorker.class, 30L, TimeUnit.DAYS)
								.addTag("TAG_APP_STORAGE_LOG")
								.setConstraints(constraints)
								.build();

				WorkManager.getInstance(this).cancelAllWorkByTag("TAG_APP_STORAGE_LOG");
				WorkManager.getInstance(this).enqueue(workRequest);
			} else {
				WorkManager.getInstance(this).cancelAllWorkByTag("TAG_APP_STORAGE_LOG");
			}

		} catch (Exception e) {
			CLog.e(e.getMessage());
		}
	}

	private void initFairySdk() {
		// The SDK is initialized only if the repository reports its service as started. The inner
		// try logs an initialization failure with its stack trace, and the outer one covers the
		// repository call.
		try {
			boolean isFairyStarted = fairyRepository.isFairyServiceStarted();

			if (isFairyStarted) {
				try {
					FairySDKHelper.initialize(this);
				} catch (Exception e) {
					CLog.e(e.getMessage(), e);
				}
			}

		} catch (Exception e) {
			CLog.e(e.getMessage());
		}
	}

	/**
	 * Runs whenever the WorkInfo list for the coin-upload tag changes, including any state change
	 * of that work. It pushes the step array and coin count to the wearable only while one is
	 * connected.
	 */
	private final Observer<List<WorkInfo>> coinUploadObserver = worksList -> {
		if (wearOsRepository.getIsWearableConnect()) {
			stepCoinWorkRequestUseCase.sendStepArrayAndCoinCount(false, false);
		}
	};

	/**
	 * observeForever has no lifecycle owner, so the observer stays attached until onDestroy
	 * removes it.
	 */
	private void setWearOsActions() {
		stepCoinWorkRequestUseCase = new StepCoinWorkRequestUseCase(WorkManager.getInstance(getApplicationContext()));

		coinUploadLiveData = WorkManager.getInstance(this).getWorkInfosByTagLiveData("TAG_COIN_UPLOAD_SERVICE_WORKER");
		coinUploadLiveData.observeForever(coinUploadObserver);
	}

	/**
	 * Shared by onStartCommand and configuration changes. On Android 10 and later it requires
	 * ACTIVITY_RECOGNITION; without it, a push is sent and the service stops itself. Otherwise it
	 * shows the saved steps in notification id 2, the same id that updateNotification reuses,
	 * declares the health type from Android 14, and then sends the same count to the home screen.
	 */
	public void startFg() {

		boolean isNotRequiredPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
		boolean isGranted = PermissionUtils.isGranted(this, Manifest.permission.ACTIVITY_RECOGNITION);
		boolean isOK = isNotRequiredPermission || isGranted;
		if (isOK == false) {
			Utils.sendActivityRecogDeniedPush(this);
			stopSelf();
			return;
		}

		int step = this.pref.getInt("steps", 0);
		Notification noti = buildNotification(step);

		int serviceType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH : 0;

		ServiceCompat.startForeground(this, 2, noti, serviceType);

		// 화면 갱신 업데이트
		sendToHomeScreenIntent.putExtra("EXTRA_STEP_UPDATE", step);
		sendBroadcast(sendToHomeScreenIntent);
	}

	private void addComponentCallBackListener() {
		// Rebuilds the foreground notification on every configuration change, so a dark-mode
		// switch picks the matching layouts and ring image. Failures go to the crash log.
		componentCallbackListener = new ComponentCallbacks() {
			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				try {
					startFg();
				} catch (Exception e) {
					Utils.lockScreenServiceCrashLog(LockScreenService.this, e);
				}
			}

			@Override
			public void onLowMemory() {

			}
		};

		registerComponentCallbacks(componentCallbackListener);
	}

	private void removeComponentCallBackListener() {
		if (componentCallbackListener != null) {
			unregisterComponentCallbacks(componentCallbackListener);
		}
	}

	/**
	 * 포그라운드 서비스에 사용될 Notification
	 */
	private Notification buildNotification(int step) {
		// Tapping the notification body opens the splash screen in a fresh task; NEW_TASK together
		// with CLEAR_TASK clears any existing task first.
		Intent intent = new Intent(this, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// 노티가 삭제되면 다시 표시하기 위한 이벤트
		Intent deleteIntent = new Intent("com.dalritix.dalritix.ACTION_LOCK_SCREEN_NOTIFICATION_DELETED");
		deleteIntent.setPackage(getPackageName());
		// The delete action is handled by LocalEventListenerReceiver, which reposts the
		// notification with the SSP step count.
		PendingIntent pendingIntentDeleteIntent = PendingIntent.getBroadcast(this, 0, deleteIntent, KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));

		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));

		Notification.Builder builder = new Notification.Builder(this, "ch_default")
				.setOngoing(true)
				.setSmallIcon(R.drawable.ic_small)
				.setAutoCancel(false)
				.setWhen(System.currentTimeMillis() + 500)
				.setDeleteIntent(pendingIntentDeleteIntent)
				.setContentIntent(pi);

		// Distance, calories, minutes and goal percent all derive from step and height. meter also
		// picks the layouts: a meter of 0 shows the idle greeting instead of the stats.
		height = pref.getInt("HEIGHT", 0);

		int kcal = KotlinUtils.getKcal(step);
		int meter = KotlinUtils.getMeter(height, step);
		int min = KotlinUtils.getMin(meter);
		int percent = KotlinUtils.getPercent(step);

		String[] meterArray = KotlinUtils.getMeterTextWithUnitArray(meter);

		String meterText = meterArray[0];
		String meterUnit = meterArray[1];

		int content_id = getNotificationLayoutId(meter, isDarkUiMode(getResources().getConfiguration()));
		RemoteViews remoteViews = new RemoteViews(getPackageName(), content_id);

		int content_expanded_id = getNotificationExpandedLayoutId(meter, isDarkUiMode(getResources().getConfiguration()));
		RemoteViews remoteViews_expand = new RemoteViews(getPackageName(), content_expanded_id);

		// Login state is inferred from both USER_ID and NICKNAME being present in the default
		// preferences. Logged-in users get a button that opens FeedbackDialog; everyone else gets
		// a login button that opens the splash screen.
		String id = pref.getString("USER_ID", null);
		String nickname = pref.getString("NICKNAME", null);

		if (id != null && nickname != null) {
			remoteViews.setTextViewText(R.id.tvFeedback, "불편\n신고");
			remoteViews_expand.setTextViewText(R.id.tvFeedback, "불편\n신고");

			Intent feedbackIntent = new Intent(this, FeedbackDialog.class);
			feedbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity( this,
					0, feedbackIntent, KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_ONE_SHOT));

			remoteViews.setOnClickPendingIntent(R.id.tvFeedback, pendingIntent);
			remoteViews_expand.setOnClickPendingIntent(R.id.tvFeedback, pendingIntent);
		} else {
			remoteViews.setTextViewText(R.id.tvFeedback, "로그인");
			remoteViews_expand.setTextViewText(R.id.tvFeedback, "로그인");

			// RemoteViews padding is given in pixels, so the dp values are multiplied by density;
			// at density 3.0 this is 30 px horizontal and 12 px vertical.
			int horizontal = (int) (10f * getResources().getDisplayMetrics().density);
			int vertical = (int) (4f * getResources().getDisplayMetrics().density);
			remoteViews.setViewPadding(R.id.tvFeedback, horizontal, vertical, horizontal, vertical);
			remoteViews_expand.setViewPadding(R.id.tvFeedback, horizontal, vertical, horizontal, vertical);

			Intent feedbackIntent = new Intent(this, SplashActivity.class);
			// PendingIntents for the same component need different request codes to stay distinct.
			// The login button uses 1 because the content intent already uses SplashActivity with
			// 0. The feedback button can use 0 because it targets another component.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, feedbackIntent, KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_ONE_SHOT));
			remoteViews.setOnClickPendingIntent(R.id.tvFeedback, pendingIntent);
			remoteViews_expand.setOnClickPendingIntent(R.id.tvFeedback, pendingIntent);
		}

		if (meter > 0) {
			remoteViews.setTextViewText(R.id.tvSteps, Html.fromHtml(String.format("오늘 <b>%,d</b>걸음 걸었어요!", step), Html.FROM_HTML_MODE_LEGACY));
			remoteViews.setTextViewText(R.id.tvMeter, meterText);
			remoteViews.setTextViewText(R.id.tvMeterUnit, meterUnit);
			remoteViews.setTextViewText(R.id.tvPercent, percent + "%");
			remoteViews.setTextViewText(R.id.tvKcal, String.valueOf(kcal));
			remoteViews.setTextViewText(R.id.tvMin, String.valueOf(min));

			if (id != null && nickname != null) {
				// While walking, the expanded view shows the feedback label on one line instead of
				// two.
				remoteViews_expand.setTextViewText(R.id.tvFeedback, "불편 신고");
			}
			remoteViews_expand.setTextViewText(R.id.tvSteps, Html.fromHtml(String.format("오늘 <b>%,d</b>걸음 걸었어요!", step), Html.FROM_HTML_MODE_LEGACY));
			remoteViews_expand.setTextViewText(R.id.tvMeter, meterText);
			remoteViews_expand.setTextViewText(R.id.tvMeterUnit, meterUnit);
			remoteViews_expand.setTextViewText(R.id.tvPercent, percent + "%");
			remoteViews_expand.setTextViewText(R.id.tvKcal, String.valueOf(kcal));
			remoteViews_expand.setTextViewText(R.id.tvMin, String.valueOf(min));

			// 노티피케이션의 프로그레스바 원형이 무조건 10 단위로 표시 되게 하는 로직
			int imageResId = getNoticeDrawableResource(this, percent, isDarkUiMode(getResources().getConfiguration()));
			remoteViews.setImageViewResource(R.id.ivCircle, imageResId);
			remoteViews_expand.setImageViewResource(R.id.ivCircle, imageResId);
		} else {

			// Falls back to a default name when no nickname is saved.
			String txt = pref.getString("NICKNAME", "캐시워커");
			remoteViews.setTextViewText(R.id.tvSteps, "오늘도 같이 걸어볼까요?");
			remoteViews.setTextViewText(R.id.tvLets, txt);

			remoteViews_expand.setTextViewText(R.id.tvSteps, "오늘도 같이 걸어볼까요?");
			remoteViews_expand.setTextViewText(R.id.tvLets, txt);

			// Tighter padding for the greeting layout; at density 3.0 this is 18 px horizontal and
			// 15 px vertical.
			int horizontal = (int) (6f * getResources().getDisplayMetrics().density);
			int vertical = (int) (5f * getResources().getDisplayMetrics().density);
			remoteViews.setViewPadding(R.id.tvFeedback, horizontal, vertical, horizontal, vertical);
			remoteViews_expand.setViewPadding(R.id.tvFeedback, horizontal, vertical, horizontal, vertical);
		}

		// NOTE. Android 9 + darkMode 처리
		if (isDarkUiMode(getResources().getConfiguration()) &&
				Build.VERSION.SDK_INT == Build.VERSION_CODES.P ) {
			builder.setColor(Color.TRANSPARENT);
			builder.setColorized(true);
		}

		// Both views get the same data, so the collapsed and expanded states match;
		// DecoratedCustomViewStyle adds the system header around them.
		builder.setCustomContentView(remoteViews);
		builder.setCustomBigContentView(remoteViews_expand);
		builder.setStyle(new Notification.DecoratedCustomViewStyle());

		return builder.setContentIntent(pi).build();
	}

	/**
	 * Compares only the night bits of uiMode, so an undefined night mode counts as light.
	 */
	private boolean isDarkUiMode(Configuration config) {
		return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
				Configuration.UI_MODE_NIGHT_YES;
	}

	// 노티의 진행바 원형의 활동량에 따라 표시를 변경한다.
	private int getNoticeDrawableResource(Context context, int percent, boolean isDarkMode) {
		// Adding 5 before the integer division rounds to the nearest ten with halves going up: 44
		// gives 40, 45 gives 50 and 96 gives 100. Any percent of 100 or more, such as 137, is
		// clamped to notice_100. getIdentifier returns 0 when no drawable has the built name.
		int roundedNumber = (percent + 5) / 10 * 10;

		String resourceName = "notice_";

		if (percent >= 100) {
			resourceName += "100";
		} else {
			resourceName += roundedNumber;
		}

		// dark Mode에서는 dark 정보가 추가.
		if (isDarkMode) {
			resourceName += "_dark";
		}

		return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
	}

	private void updateNotification(int step) {
		// Reposts under id 2, replacing the foreground notification; failures are only printed.
		try {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(2, buildNotification(step));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Runs before the teardown, so the alarm is set even if an unregister call below throws.
		new LockServiceNotificationAlarm(this).start(0);

		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}
		if (phoneStateReceiver != null) {
			unregisterReceiver(phoneStateReceiver);
		}
		if (localEventListenerReceiver != null) {
			unregisterReceiver(localEventListenerReceiver);
		}
		if (teamWalkGeofenceReceiver != null) {
			unregisterReceiver(teamWalkGeofenceReceiver);
		}

		// Removes the listener from whichever sensor initStepSensor registered last.
		if (stepCounterSensor != null) {
			sensorManager.unregisterListener(this, stepCounterSensor);
		}

		removeComponentCallBackListener();

		if (coinUploadLiveData != null) {
			coinUploadLiveData.removeObserver(coinUploadObserver);
		}
	}

	/**
	 * Ringing or off-hook marks a call in progress and idle clears it; any other or missing state
	 * leaves the flag as it is.
	 */
	private class PhoneStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			if (actionIsPhoneState(intent.getAction()) == false) {
				return;
			}


			String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

			if (TextUtils.isEmpty(phoneState)) {
				return;
			}

			if(phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING) ||
					phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				mIsPhoneCalling = true;
			} else if(phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				mIsPhoneCalling = false;
			}
		}

		private boolean actionIsPhoneState(String action) {
			return TextUtils.isEmpty(action) == false && action.equals(INTENT_FILTER_PHONE_STATE);
		}
	}

	private class LockScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Every screen event is ignored while a call is in progress.
			if (mIsPhoneCalling) { return; }

			if (actionIsScreenOff(intent.getAction())) {

				// The charging-gated worker is queued on every screen off, even when the launch
				// below is skipped.
				startScreenServiceWorker();


				// SCREEN off 에 실행 된다.
				long nextDateTime = LockScreenService.this.pref.getLong("LOCKSCREEN_OFF_DATETIME", 0L);
				// LOCKSCREEN_OFF_DATETIME gates the launch. -1 disables it, 0 or a time already
				// passed allows it, and a future time suppresses it until then. For example, with
				// 10:00 stored, a screen off at 09:59 opens nothing, while one at 10:01 opens the
				// lock screen.
				if (nextDateTime == -1) { // 해당로직 안타도록...
					return;
				}
				if (nextDateTime == 0 || nextDateTime <= new DateTime().getMillis()) {
					// Wear OS is told about the lock screen before the activity is started.
					sendLockScreenStatusToWearOs();
					startLockScreenActivity();
				}

				return;
			}

			// A screen on only records diagnostics, including whether LockScreenActivity is
			// running; nothing is started.
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

				FirebaseEventUtils.event(
						"ad_debug_event",
						AdBundleExtensionKt.addDebugData(new Bundle(), "screen_on_service")
				);

				final String activityStatus = ComponentStatusChecker.INSTANCE.isRunActivity(
						context, LockScreenActivity.class).name();

				Bundle bundle = new Bundle();
				bundle.putString("type", "screenOnService");
				bundle.putString("activity_status", activityStatus);

				FirebaseEventUtils.event(
						"debug_event",
						FirebaseEventUtils.createParams("lock_report", bundle)
				);
			}
		}

		private boolean actionIsScreenOff(String action) {
			return TextUtils.isEmpty(action) == false && action.equals(Intent.ACTION_SCREEN_OFF);
		}

		private void sendLockScreenStatusToWearOs() {
			// Enqueues one-time work through the use case, using the WorkManager instance of the
			// application context.
			LockScreenStatusWorkRequestUseCase lockScreenStatusWorkRequestUseCase =
					new LockScreenStatusWorkRequestUseCase(WorkManager.getInstance(getApplicationContext()));
			lockScreenStatusWorkRequestUseCase.workOneTimeLockScreenStatus();
		}
	}

	private class LocalEventListenerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Dispatches the app-internal actions registered in initReceivers; unknown actions
			// fall through and are ignored.
			if (intent == null) { return; }

			String action = intent.getAction();

			if ("com.dalritix.dalritix.action.LOCKSCREEN_EVENT_SENSOR_RE_INIT".equals(action)) {
				// Re-registers the step sensor and rebuilds the home-screen intent.
				initStepSensor();
			} else if ("ACTION_BLE_PROCESSED_STEPS".equals(action)) {
				// The saved total is shown from SSP. In accelerometer mode it also replaces the
				// static count, which keeps its current value if the total is absent.
				if (hasStepSensor == false) {
					LockScreenService.steps = SSP.getInt("steps", LockScreenService.steps);
				}

				updateNotification(hasStepSensor ? SSP.getInt("steps", 0) : LockScreenService.steps);
			} else if ("com.dalritix.dalritix.ACTION_NETWORK_TRAFFIC_INIT_WORKER".equals(action)) {
				initNetworkTrafficLogWorker();
			} else if ("com.dalritix.dalritix.ACTION_APP_STORAGE_INIT_WORKER".equals(action)) {
				initAppStorageLogWorker();
			} else if ("com.dalritix.dalritix.ACTION_LOCK_SCREEN_NOTIFICATION_DELETED".equals(action)) {
				// Reposts the swiped-away ongoing notification using the SSP step count.
				updateNotification(SSP.getInt("steps", 0));
			} else if ("RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR".equals(action)) {
				// Shows the total sent by the watch, or 0 when the extra is missing.
				int totalStep = intent.getIntExtra("EXTRA_STEP_COUNT", 0);
				updateNotification(totalStep);
			}
		}
	}

	// 풀스크린 Intent Notification 으로 잠금화면을 실행한다.
	private void backgroundStartActivityFromNotificationFullIntent() {

		// 전체 화면 인 텐트 셋업
		Intent intent = new Intent(this, LockScreenActivity.class);
		// Posts a notification on the lockscreen channel whose full-screen intent opens
		// LockScreenActivity, while a tap opens the splash screen. It cancels the notification
		// after 300 ms on the main looper. The two PendingIntents share request code 0 but differ
		// in component, so they stay distinct.
		intent.putExtra(LockScreenActivity.EXTRA_LOCK_SCREEN_STARTED_TYPE, LockScreenActivity.LOCK_SCREEN_STARTED_SERVICE);

		Intent splashIntent = new Intent(this, SplashActivity.class);

		// 잠금 화면 'FullScreen Intent' 에 대한 보류 중인 인 텐트입니다.
		PendingIntent lockScreenPendingIntent =
				PendingIntent.getActivity(
						this,
						0,
						intent,
						KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_ONE_SHOT)
				);

		// 조치(탭)에 대한 '스플래시' 보관 인 텐트입니다.
		PendingIntent splashPendingIntent =
				PendingIntent.getActivity(
						this,
						0,
						splashIntent,
						KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_ONE_SHOT)
				);

		Notification.Builder builder =
				new Notification.Builder(this, "ch_lockscreen")
						.setSmallIcon(R.drawable.ic_noti)
						.setContentTitle(DalriTixApp.string(R.string.app_name))
						.setContentText(DalriTixApp.string(R.string.background_start_lockscreen_notification_content))
						.setVibrate(new long[]{0})
						.setPriority(Notification.PRIORITY_DEFAULT)
						.setContentIntent(splashPendingIntent)
						.setFullScreenIntent(lockScreenPendingIntent, true);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {

			final int notificationId = NOTIFICATION_ID_BACKGROUND_LOCKSCREEN_START;
			notificationManager.notify(notificationId, builder.build());

			// 300 ms 후 알림을 제거한다.
			new Handler(Looper.getMainLooper()).postDelayed(() -> notificationManager.cancel(notificationId), BACKGROUND_LOCKSCREEN_START_NOTIFICATION_CANCLE_TIME);
		}
	}

	@Override
	public synchronized void onSensorChanged(SensorEvent event) {

		// Synchronized, so the detector state and the static counters are updated by one event at
		// a time. value is the first reading cast to int, or -1 when the event carries no values.
		Sensor sensor = event.sensor;

		float[] values = event.values;
		int value = -1;

		if (values.length > 0) {
			value = (int) values[0];
		}

		int sensorType = sensor.getType();

		// Creates the app-wide database helper on demand, so events that arrive before the
		// application has set it can still be written.
		if (DalriTixApp.StepsDBHelper == null) {
			DalriTixApp.StepsDBHelper = new StepsDBHelper(this,null);
		}

		mStepsDBHelper = DalriTixApp.StepsDBHelper;

		// Housekeeping on every event: when the saved total is under 90 while 100 or more
		// harvested steps remain, the harvested counters are logged to HarvestedReportDBHelper and
		// zeroed. For example, saved 20 with 500 harvested resets both harvest keys, while saved
		// 120 leaves them alone. commit writes synchronously before counting continues.
		int saveStep = pref.getInt("steps", 0);

		// 걸음 수가 적은데 수확한 걸음이 남아 있는 경우 초기화.
		if(saveStep < 90) {
			int harvestedSteps = pref.getInt("LOCKSCREEN_HARVESTED_STEPS", 0);
			if (harvestedSteps >= 100) {

				HarvestedReportDBHelper harvestedReportDBHelper = new HarvestedReportDBHelper(this, null);
				harvestedReportDBHelper.insertStep(saveStep, harvestedSteps, -1, "LockScreenCenterFragment harvestedSteps reset!!!");

				CLog.d("#### harvestedSteps 초기화");
				FirebaseCrashlytics.getInstance().log("LockScreenCenterFragment harvestedSteps reset!!!");

				SharedPreferences.Editor prefEdit = pref.edit();
				prefEdit.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
				prefEdit.putInt("CURRENT_WATCH_HARVEST_STEPS", 0);
				prefEdit.commit();
			}
		}

		if (hasStepSensor) {
			if (sensorType == Sensor.TYPE_STEP_COUNTER) {
				// TYPE_STEP_COUNTER reports the total since the last reboot, so only the
				// difference from the previous reading is added. Example: baseline 5000, event
				// 5012 and saved 300 give diff 12 and a total of 312; with stepDiff at 990 the sum
				// is 1002, which uploads 312. When steps is 0, the first event only becomes the
				// baseline and adds nothing.
				int step = value;
				if(steps == 0) {
					steps = step;
				}
				saveStep = pref.getInt("steps", 0);
				int diff = step - steps;
				steps = step;
				
				saveStep += diff;
				// The second argument to updateLocalDbStep is 1 on this path and 2 on the
				// accelerometer path.
				if (diff >= 1) {
					mStepsDBHelper.updateLocalDbStep(diff, 1, saveStep, pref);
				}
				int sumDiff = stepDiff + diff;
				stepDiff = sumDiff;
				// Upload rule shared with the accelerometer path: 1000 unsent steps force an
				// upload. A smaller positive backlog is sent only if the last accepted upload is
				// more than 3,600,000 ms (an hour) old.
				if(sumDiff >= 1000) {
					uploadSteps(saveStep);
				} else if (sumDiff > 0) {
					if (System.currentTimeMillis() - lastMillis > 3600000){//60분 넘게 업데이트가 없었던 경우는 업데이트 할 수 있도록
						uploadSteps(saveStep);
					}
				}

				// 화면 갱신용
				sendToHomeScreenIntent.putExtra("EXTRA_STEP_UPDATE", saveStep);

				// The notification is reposted on every step-counter event, even when diff is 0.
				updateNotification(saveStep);
			}
		} else {
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				// Each axis is scaled to 240 - 4 * reading and the three are averaged. A phone at
				// rest with 9.81 on one axis gives (200.76 + 240 + 240) / 3 = 226.92. A swing
				// above mLimit (6) therefore needs the axis sum to move by more than 4.5 m/s².
				float vSum = 0;
				for (int i=0 ; i<3 ; i++) {
					final float v = mYOffset + event.values[i] * mScale[1];
					vSum += v;
				}
				int k = 0;
				float v = vSum / 3;

				// A turning point is a reversal in the sign of change, and the previous value is
				// then the extreme. Rising after falling makes it a minimum (type 0); falling
				// after rising makes it a maximum (type 1).
				float direction = (v > mLastValues[k] ? 1 : (v < mLastValues[k] ? -1 : 0));
				if (direction == - mLastDirections[k]) {
					// Direction changed
					int extType = (direction > 0 ? 0 : 1); // minumum or maximum?
					mLastExtremes[extType][k] = mLastValues[k];
					// diff is the swing between this extreme and the latest extreme of the other
					// type.
					float diff = Math.abs(mLastExtremes[extType][k] - mLastExtremes[1 - extType][k]);

					if (diff > mLimit) {

						// A swing counts only if it is more than two thirds of the previous swing
						// and the previous swing is more than a third of it. The last match must
						// also not be the opposite extreme type. Example: previous 9 and current
						// 12 pass both ratio checks (12 > 6 and 9 > 4).
						boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[k]*2/3);
						boolean isPreviousLargeEnough = mLastDiff[k] > (diff/3);
						boolean isNotContra = (mLastMatch != 1 - extType);

						if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
							long now = System.currentTimeMillis();
							// Candidates within 300 ms of the last counted step are dropped, but
							// mLastMatch below is still updated.
							if (now - lastSensorMillis > BACKGROUND_LOCKSCREEN_START_NOTIFICATION_CANCLE_TIME) {
								// Each step re-reads the saved total and adds one, so on this path
								// steps mirrors the saved total rather than a sensor baseline.
								saveStep = pref.getInt("steps", 0);
								saveStep++;
								steps = saveStep;
								mStepsDBHelper.updateLocalDbStep(1, 2, saveStep, pref);

								// 걸음데이타 전송
								int sumDiff = stepDiff + 1;
								stepDiff = sumDiff;
								if(sumDiff >= 1000) {
									uploadSteps(steps);
								} else if (sumDiff > 0) {
									if (System.currentTimeMillis() - lastMillis > 3600000){//60분 넘게 업데이트가 없었던 경우는 업데이트 할 수 있도록
										uploadSteps(steps);
									}
								}

								// 화면 갱신용
								sendToHomeScreenIntent.putExtra("EXTRA_STEP_UPDATE", steps);


								updateNotification(steps);
								lastSensorMillis = now;
							}
							mLastMatch = extType;
						} else {
							mLastMatch = -1;
						}
					}
					// The swing is remembered at every turning point, including those at or below
					// mLimit.
					mLastDiff[k] = diff;
				}
				mLastDirections[k] = direction;
				mLastValues[k] = v;
			}
		}

		try {
			// TEMP_STEP_COUNT copies steps, which is the raw sensor total in step-counter mode and
			// the saved total in accelerometer mode. The home-screen intent is broadcast after
			// every event, carrying the last value put into it, and the local push reads that same
			// value back.
			DalriTixApp.TEMP_STEP_COUNT = (long) steps; // static int steps 와 통일
			sendBroadcast(sendToHomeScreenIntent);
			sendLocalPushSteps(sendToHomeScreenIntent.getIntExtra("EXTRA_STEP_UPDATE", 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendLocalPushSteps(int step) {
		// Sends the daily goal push once per day. The threshold is 10000, or Utils.getStepForCoin
		// in debug URL mode, and the date of the last push is stored as yyyyMMdd.
		int forCoinStep = 10000;
		if (UrlUtils.isDebugUrlMode()) {
			forCoinStep = Utils.getStepForCoin();
		}
		if (step < forCoinStep) { return; }
		String today = new DateTime().toString("yyyyMMdd");
		String date = SSP.getString("LOCAL_PUSH_10000_PUSH", "")	;
		if (date.equals(today)) { return; }
		int hour = new DateTime().getHourOfDay();
		// Pushes only from 08:00 to 21:59. For example, 10,200 steps at 07:30 sends nothing, and
		// at 08:05 it sends and stores today. With event notifications off, it returns without
		// storing the date, so the check repeats later.
		if (8 <= hour && hour <= 21) {
			if (SSP.getBoolean("SETTINGS_EVENT_NOTIFICATION", true) == false) { return; }

			NotificationHelper notificationHelper = new NotificationHelper(this);
			notificationHelper.send("ch_marketing", 0,
					String.format(DalriTixApp.string(R.string.notification_10000_steps_title), SSP.getString("NICKNAME", "")),
					DalriTixApp.string(R.string.notification_10000_steps_message),
					new Intent(this, TimeStampActivity.class));

			SSP.edit().putString("LOCAL_PUSH_10000_PUSH", today).commit();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private void uploadStepsReal(int steps, boolean unlocked) {
		// Accepts 0 to 400,000 steps and needs a non-empty access token; otherwise nothing is sent
		// and stepDiff keeps growing, so a later event retries. The parameter shadows the static
		// steps field.
		if (steps < 0 || steps > 400000) { return; }

		String accessToken = userRepository.getAccessToken();
		if (accessToken.isEmpty()) { return; }

		ResponseHandler handler = new ResponseHandler() {

			@Override
			public void handleResponse(JSONObject jo) {
				// Only a non-null response without an error key clears the backlog and restarts
				// the one-hour timer.
				if (jo == null) { return; }
				if (jo.has("error")) {
					return;
				}

				LockScreenService.stepDiff = 0;
				lastMillis = System.currentTimeMillis();
			}
		};

		// The request goes onto the app's shared Volley queue; handler runs when the response
		// arrives.
		JsonObjectRequest postStepsRequest = RestClient.updateSteps(steps, unlocked, handler);

		DalriTixApp app = (DalriTixApp) getApplication();
		app.requestQueue().add(postStepsRequest);
	}

	private void uploadSteps(int step) {
		try {
			// Chooses between a normal upload and a day rollover, based on
			// KotlinUtils.getStepsDayInfo.
			StepsDayInfo stepsDayInfo = KotlinUtils.getStepsDayInfo();
			boolean isDayChanged = stepsDayInfo.isDayChanged();
			String nowDay = stepsDayInfo.getToDay();

			if (isDayChanged) {
				// On a new day the total is sent with unlocked set to true, the harvest state is
				// logged and KotlinUtils resets the day. The notification then shows 0, and steps
				// becomes 0 so the step-counter path takes its next reading as a fresh baseline.
				uploadStepsReal(step, true);


				HarvestedReportDBHelper harvestedReportDBHelper = new HarvestedReportDBHelper(this, null);
				harvestedReportDBHelper.insertStep(LockScreenService.steps, pref.getInt("LOCKSCREEN_HARVESTED_STEPS", -1), pref.getInt("CURRENT_WATCH_HARVEST_STEPS", -1), "#s-us");

				KotlinUtils.resetAfterDayChanged(nowDay);

				updateNotification(0);
				LockScreenService.steps = 0;
			} else {
				// Same day: the date is recorded and the total is sent with unlocked set to false.
				pref.edit().putString("LOCKSCREEN_UNLOCK_DATE", nowDay).apply();
				uploadStepsReal(step, false);
			}

			// Reports every upload attempt, flagged with whether the day changed.
			stepCountEventHandler.firebaseStepCountEventIfInRange(
					"LockScreenService", "onSensorChanged,uploadSteps", "PUT", step, isDayChanged, true);

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	private void startLockScreenActivity() {
		// Opens the lock screen immediately, or after LAZY_TIME (800 ms) when lazy open is set. It
		// reads the show setting from SSP and logs when it was off, then writes true to the
		// default preferences, not to SSP.
		boolean lazyOpen = pref.getBoolean("LOCKSCREEN_LAZY_OPEN", false);
		boolean showOnLockScreen = SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true);

		if(showOnLockScreen == false) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "etc");
			FirebaseEventUtils.event("dalritix_event",
					FirebaseEventUtils.createParams("dalritix_lockscreen_setting_on", bundle));
		}

		pref.edit().putBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true).apply();
		if (lazyOpen) {
			new Handler(Looper.getMainLooper()).postDelayed(
					this::startToLockScreenActivity, LAZY_TIME);
		} else {
			startToLockScreenActivity();
		}
	}

	private boolean isZFlip() {
		// Substring match, so suffixed variants of these four model codes also count.
		return Build.MODEL.contains("SM-F700") || Build.MODEL.contains("SM-F707") || Build.MODEL.contains("SM-F711") || Build.MODEL.contains("SM-F716");
	}

	private void startToLockScreenActivity() {
		// The activity is started only when overlay drawing is allowed; otherwise
		// Utils.sendOverlayPermissionDeniedPush runs. FLAG_ACTIVITY_NEW_TASK is required because
		// the start comes from a service, not an activity.
		if (Utils.canDrawOverlays(this)) {
			Intent intent = new Intent(this, LockScreenActivity.class);
			intent.putExtra(LockScreenActivity.EXTRA_LOCK_SCREEN_STARTED_TYPE, LockScreenActivity.LOCK_SCREEN_STARTED_SERVICE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			Utils.sendOverlayPermissionDeniedPush(this);
		}
	}

	private void startScreenServiceWorker() {

		// 충전 중일 때 실행되는 ScreenServiceWorker 등록
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {

			// Only on Android 9 and later. The one-time worker waits until the device is charging,
			// and cancelling the tag first means repeated screen-offs leave a single pending
			// request.
			Constraints constraints = new Constraints.Builder()
					.setRequiresCharging(true)
					.build();

			OneTimeWorkRequest startServiceRequest =
					new OneTimeWorkRequest.Builder(ScreenServiceWorker.class)
							.setConstraints(constraints)
							.addTag("SCREEN_SERVICE_WORKER_TAG_POWER_CONNECTED")
							.build();

			WorkManager.getInstance().cancelAllWorkByTag("SCREEN_SERVICE_WORKER_TAG_POWER_CONNECTED");
			WorkManager.getInstance().enqueue(startServiceRequest);
		}
	}

	private int getNotificationExpandedLayoutId(int meter, boolean isDarkUI) {
		// meter > 0 picks the walking layouts with stats, and 0 picks the greeting layouts; the
		// dark variants follow the night-mode flag.
		if (meter > 0) {
			return isDarkUI ? R.layout.content_notification_dark_expanded_walk : R.layout.content_notification_expanded_walk;
		} else {
			return isDarkUI ? R.layout.content_notification_dark_expanded : R.layout.content_notification_expanded;
		}
	}

	private int getNotificationLayoutId(int meter, boolean isDarkUI) {
		// Same rule as the expanded layout, for the collapsed view.
		if(meter > 0) {
			return isDarkUI ? R.layout.content_notification_dark_walk : R.layout.content_notification_walk;
		} else {
			return isDarkUI ? R.layout.content_notification_dark : R.layout.content_notification;
		}
	}
}
