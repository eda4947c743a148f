/*
 * Drives the middle page of the lock screen: it shows today's step count, distance and calories,
 * the weather and fine-dust icons, and a treasure box that turns walked steps into coins. Step
 * totals arrive from the step sensor callback, from shared preferences and from broadcasts. A coin
 * box tap sends a point request, and its result updates the harvested-step counters, the badge,
 * the local box schedule and any paired watch. On screen-off the server's quiz and live broadcast
 * schedules are fetched into Room tables, and on screen-on one eligible quiz or broadcast box is
 * picked at random to take the coin box's place. The fields steps, harvestedSteps and the static
 * MAX_HARVEST_STEPS are shared by all of these paths, and most of them reread preferences before
 * deciding whether the coin box shows.
 */
package com.dalritix.dalritix.lockscreen;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.cashband.CashBandMainActivity;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil;
import com.dalritix.dalritix.cashwear.cashwatch2.CashWatch2MainActivity;
import com.dalritix.dalritix.cashwear.cashwatch2.protobuf.CashWatch2DataSync;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.dalritix.cashwear.wearos.common.datasender.CheckSyncAndDataSender;
import com.dalritix.dalritix.cashwear.wearos.common.datasender.DataSenderBufferIdentifier;
import com.dalritix.dalritix.cashwear.wearos.common.datasender.GeneralCheckSyncAndDataSender;
import com.dalritix.dalritix.cashwear.wearos.common.harvestBlockManager.AppHarvestBlockTimeProvider;
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.PhoneHarvestingEventWorkRequestUseCase;
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestUseCase;
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.WearLogoutWorkRequestUseCase;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizSchedule;
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizScheduleDAO;
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizScheduleDataBase;
import com.dalritix.dalritix.data.room.coinbox.schedule.BoxData;
import com.dalritix.dalritix.data.room.coinbox.schedule.BoxSchedule;
import com.dalritix.dalritix.data.room.coinbox.schedule.BoxScheduleDataBase;
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase;
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastScheduleEntity;
import com.dalritix.dalritix.dialog.coinbox.CoinBoxDialog;
import com.dalritix.dalritix.dialog.coinbox.CoinBoxEventListener;
import com.dalritix.dalritix.dialog.coinbox.adNormal.CoinBoxAdDialog;
import com.dalritix.dalritix.dialog.coinbox.ssp.CoinBoxSspDialog;
import com.dalritix.dalritix.dialog.coinbox.subAd.CoinBoxSubAdDialog;
import com.dalritix.dalritix.extensions.ViewExtensionKt;
import com.dalritix.dalritix.model.StepsDayInfo;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.BrowserSettingManager;
import com.dalritix.dalritix.util.DeveloperUtilKt;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.LiveBroadcastClickLogManager;
import com.dalritix.dalritix.util.LocationCollector;
import com.dalritix.dalritix.util.QuizBoxClickLogManager;
import com.dalritix.dalritix.util.UniqueIdManager;
import com.dalritix.dalritix.util.UpdatePoint;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.WeatherManager;
import com.dalritix.dalritix.util.db.ContactsDBHelper;
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper;
import com.dalritix.dalritix.util.db.StepsDBHelper;
import com.dalritix.dalritix.util.firebase.FirebaseConfigManager;
import com.dalritix.dalritix.util.model.StepsTableModel;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl;
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository;
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils;
import com.dalritix.dalritix.view.chart.ChartActivity;
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.dalritix.view.splash.SplashActivity;
import com.dalritix.dalritix.workmanager.LastCoinBoxNotificationWorker;
import com.dalritix.preference.LineNewsSSP;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.AndroidUtils;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.cpq.CpqQuizRepo;
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo;
import com.dalritix.util.network.data.source.point.PointRepo;
import com.dalritix.util.network.model.CpqQuizBox;
import com.dalritix.util.network.model.LiveBroadcastBox;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.weather.Weather;
import com.dalritix.util.network.model.weather.WeatherExtensions;
import com.dalritix.wear_core.common.NonDuplicateToast;
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * Acts as its own step-sensor listener, weather callback, click handler and coin box dialog
 * listener. Sensor events, weather results, taps on the views set up in initView and dialog events
 * therefore all arrive at methods of this class instead of at separate listener objects.
 */
public class LockScreenCenterFragment extends LockScreenFragment implements LockScreenFragment.OnStepSensorListener, WeatherManager.OnCompleteListener, View.OnClickListener, CoinBoxEventListener {
    /**
     * Minutes that must pass after a quiz or live broadcast schedule request before
     * checkQuizBoxTime or checkLiveBroadcastBoxTime asks the server again.
     */
    private static final int REQUEST_BOX_SCHEDULE_TERM = 30;
    /**
     * Minutes between reads of the local quiz and broadcast tables when the screen turns on;
     * checkQuizDBConnectMinute uses it both for the regular read time and for the forced read at
     * the start of each hour.
     */
    private static final int BOX_DB_CONNECT_MINUTE = 10;
    /**
     * Status value that marks a live broadcast as finished, checked against both the jam episode
     * status and the state field; such entries are left out of the local table and their alarms
     * are cancelled.
     */
    private static final int LIVE_BROADCAST_STATUS_FINISH = 3;
    private final UserRepository userRepository;
    private final AnalyticsRepository analyticsRepository;
    private final WearOsRepository wearOsRepository;
    private final FirebaseStepCountEventHandler stepCountEventHandler;
    /**
     * Wear OS sender bound to the lock screen buffer. It is registered against the view lifecycle
     * in registerWearOsSender, and its connect-status LiveData both drives the watch icon and
     * gates sendStepCoinDataToWear.
     */
    private final CheckSyncAndDataSender checkSyncAndDataSender;
    /**
     * Quiet period after the last coin box open before the runnable in coinBoxOpenTrackEvent runs;
     * each open inside it restarts the wait.
     */
    private static final int COIN_BOX_CLICK_DEBOUNCE_MILLIS = 1500;
    private final int QUIZ_BOX_LOCK = 1;

    private SharedPreferences pref;

    private ConstraintLayout cl_weather_parent;
    private ConnectivityManager cm;
    private TextView tv_coin_badge_count, tv_lockscreen_weather_temp, tv_lockscreen_weather_dust, tv_cash_layout, title, kcalView, meterView, value, tv_test_text;
    private ImageView iv_lockscreen_weather_icon, iv_cashwatch_icon, iv_wear_os_icon, iv_lockscreen_weather_dust_icon, coinbox, coin, iv_quizbox,iv_livebroadcast_box;
    private ProgressBar pb_loading_coinbox;
    private CircleProgressView circle;
    /**
     * Box schedules indexed by the click number they apply to, with null in slots that have no
     * schedule. It is rebuilt on background threads and read on the main thread, so it is volatile
     * and only ever replaced as a whole.
     */
    private volatile ArrayList<BoxSchedule> mScheduleList;
    private AudioManager audioManager;
    private Vibrator vibrator;

    private Handler mCoinAnimationHandler;
    private Runnable mCoinAnimationRunnable;
    private Animation mCashGoUpAnimation;
    /**
     * True while an ad dialog has reported its coin box as visible through onCoinBoxVisible;
     * putPoint's success skips the bounce animation in that case, and the dialog's dismiss
     * listener clears it.
     */
    public boolean mIsCoinBoxOpened = false;
    private Dialog mBatteryDialog = null;

    /**
     * Today's coin box open count plus one, used as the index into mScheduleList in
     * showScheduledPopup.
     */
    private int mClickedCoinBoxCount = 0;

    /**
     * Step bookkeeping: steps is today's total, harvestedSteps the steps already turned into
     * coins, mWatchHarvestedSteps the harvested total mirrored only while it lies above 10000 and
     * up to 20000, and coinBoxCash the number of opens counted inside the current debounce window.
     */
    private int coinBadgeCount = 0, steps = 0, harvestedSteps = 0, mWatchHarvestedSteps = 0, coinBoxCash = 0;
    /**
     * Whether the once-a-day coin box open event has already been sent; loaded from preferences in
     * getSSPData and reset to false when onResume sees a new day.
     */
    private boolean isTodayBrazeCoinEventCall = false;

    private LocationCollector locationCollector;
    private HarvestedReportDBHelper mReportDBHelper;
    private StepsDBHelper mStepsDBHelper;
    /**
     * handlerCoinbox delays hiding the coin box by one second in showCoinBox;
     * handlerCoinBoxGetCash runs the debounced open event in coinBoxOpenTrackEvent. Both are
     * created lazily on the main looper.
     */
    private Handler handlerCoinbox, handlerCoinBoxGetCash;
    private Runnable runnableCoinbox, runnableCoinBoxGetCash;
    private BoxScheduleDataBase mBoxScheduleDataBase;
    /**
     * Quiz currently shown in the quiz box, or null when none was picked. It is set on worker
     * threads by requestFirstBox and requestSecondBox and read by the click handler on the main
     * thread.
     */
    private QuizSchedule mNowQuiz;
    private QuizScheduleDataBase mQuizScheduleDataBase;
    private LiveBroadcastDataBase livebroadcastDataBase;
    /**
     * Live broadcast currently shown in the broadcast box, or null. Only requestFirstBox picks
     * one, and the click handler clears it after deleting its row.
     */
    private LiveBroadcastScheduleEntity nowLiveBroadcast;
    private BroadcastReceiver mLockScreenBroadcastReceiver;

    /**
     * Toast that is not shown again while the same one is on screen; used when an ongoing watch
     * harvest blocks the coin box tap.
     */
    private NonDuplicateToast wearHarvestToast;
    private CoinBoxAdDialog mCoinBoxDialog;
    private CoinBoxSspDialog coinBoxSspDialog;
    private CoinBoxSubAdDialog coinBoxSubAdDialog;

    /**
     * Cap on harvestable steps per day. It is static and rewritten by setCashWatchIcon, to 20000
     * for users with CashBand auth and 10000 otherwise, so every instance sees the last value set.
     */
    public static int MAX_HARVEST_STEPS = 10000;
    /**
     * Lock screen vibration setting, read once in onCreate; playVibrator returns early while it is
     * false.
     */
    public static boolean bVibration = false;

    public static LockScreenCenterFragment newInstance() {
        return new LockScreenCenterFragment();
    }

    /**
     * Repositories and helpers are fetched or built here, before onCreate, so the final fields are
     * ready for every lifecycle callback; the data sender is tied to the lock screen buffer
     * identifier.
     */
    public LockScreenCenterFragment() {
        this.userRepository = UserRepositoryImpl.getInstance();
        this.analyticsRepository = AnalyticsRepositoryImpl.getInstance();
        this.wearOsRepository = new WearOsRepositoryImpl();
        this.stepCountEventHandler = FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository);
        this.checkSyncAndDataSender = new GeneralCheckSyncAndDataSender(DataSenderBufferIdentifier.LOCK_SCREEN);
    }

    /**
     * Opens the databases and system services before any view exists, since onCreateView and the
     * click paths use them. The vibration setting and the daily event flag are read here, so
     * changes made later take effect only when the fragment is created again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBases();
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        bVibration = SSP.getBoolean("SETTINGS_LOCKSCREEN_VIBRATION", true);
        getSSPData();
    }
	
	/**
	 * Binds the views, starts the step sensor and registers this fragment as its listener, then
	 * registers the broadcast receiver, which onDestroy removes. The coin box background is set to
	 * the coinbox drawable because later code casts that background to AnimationDrawable to start
	 * its frames.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lockscreen_center, container, false);
        initView(view);
        initStepSensor();
        setOnStepSensorListener(this);
        registerBroadcastReceiver();
        initCoinGoUpAnimation();
        coinbox.setBackgroundResource(R.drawable.coinbox);
        initWearHarvestToast();

        return view;
    }

    /**
     * Looks up every widget this fragment uses and routes their clicks to onClick. The Wear OS
     * icon goes through a safe click listener with a 2000 ms window so rapid taps do not send
     * several sync requests; the other views get plain listeners.
     */
    private void initView(View view) {
        iv_lockscreen_weather_icon = view.findViewById(R.id.iv_lockscreen_weather_icon);
        tv_lockscreen_weather_temp = view.findViewById(R.id.tv_lockscreen_weather_temp);
        tv_lockscreen_weather_dust = view.findViewById(R.id.tv_lockscreen_weather_dust);
        iv_lockscreen_weather_dust_icon = view.findViewById(R.id.iv_lockscreen_weather_dust_icon);
        value = view.findViewById(R.id.value);
        title = view.findViewById(R.id.title);
        kcalView = view.findViewById(R.id.kcal);
        meterView = view.findViewById(R.id.meter);
        circle = view.findViewById(R.id.circle);
        cl_weather_parent = view.findViewById(R.id.cl_weather_parent);
        coin = view.findViewById(R.id.coin);
        tv_cash_layout = view.findViewById(R.id.cash);
        tv_test_text = view.findViewById(R.id.tv_test_text);
        tv_coin_badge_count = view.findViewById(R.id.tv_coin_badge_count);
        coinbox = view.findViewById(R.id.coinbox);
        iv_quizbox = view.findViewById(R.id.iv_quizbox);
		iv_livebroadcast_box = view.findViewById(R.id.iv_livebroadcast_box);
		iv_cashwatch_icon = view.findViewById(R.id.iv_cashwatch_icon);
        iv_wear_os_icon = view.findViewById(R.id.iv_wear_os_icon);
        pb_loading_coinbox = view.findViewById(R.id.pb_loading_coinbox);

        iv_quizbox.setOnClickListener(this);
		iv_livebroadcast_box.setOnClickListener(this);
        title.setOnClickListener(this);
        value.setOnClickListener(this);
        cl_weather_parent.setOnClickListener(this);
        iv_cashwatch_icon.setOnClickListener(this);
        ViewExtensionKt.setOnSafeClickListener(iv_wear_os_icon, 2000L, this);
        coinbox.setOnClickListener(this);
    }

    /**
     * Dispatches taps by view id. The activity is fetched once up front and may be null once the
     * fragment is detached; the weather branch checks it before use.
     */
    @Override
    public void onClick(View v) {
        LockScreenActivity lockScreenActivity = (LockScreenActivity) getActivity();

        switch (v.getId()) {
            case R.id.cl_weather_parent:
                if (lockScreenActivity != null) {
                    lockScreenActivity.onClickDateOrWeather();
                }
                break;

            // Coin box tap. A watch harvest in progress blocks the phone harvest:
            // HarvestBlockManager judges from the last wear harvest time, and while blocked only
            // the de-duplicated toast appears and nothing is sent.
            case R.id.coinbox:
                HarvestBlockManager harvestBlockManager = new HarvestBlockManager(new AppHarvestBlockTimeProvider());
                String oldWatchHarvestTimeMillis = wearOsRepository.getLastWearHarvestedTime();
                if (harvestBlockManager.isHarvestAvailable(oldWatchHarvestTimeMillis)) {
                    FirebaseEventUtils.event("dalritix_event", "dalritix_lockscreen_coinbox_click");
                    // Taps are switched off here and switched back on by later steps such as
                    // checkNetwork's offline branch, showCoinBox(true) or onPause, so a quick
                    // second tap cannot start a second open on its own.
                    coinbox.setClickable(false);
                    startCoinBoxClickAnim();
                    playCoinSound();
                    playVibrator();
                    // checkNetwork only warns and re-enables the box when offline; it does not
                    // stop the schedule lookup or the point request below.
                    checkNetwork();

                    // The schedule list is loaded on a worker thread only when it is empty, and
                    // showScheduledPopup runs right after on the main thread, reading whatever
                    // list is already published at that moment.
                    makeCoinBoxSchedule();
                    showScheduledPopup();                    

                    // Removes the 200 ms bounce runnable that startCoinBoxClickAnim just posted,
                    // so the box stays on the half-open image rather than returning to the
                    // animated drawable at once.
                    if (mCoinAnimationHandler != null) {
                        mCoinAnimationHandler.removeCallbacks(mCoinAnimationRunnable);
                    }
                    
                    // Sends the open to the server, then queues the two-day reminder worker,
                    // replacing any earlier one.
                    putPoint();
                    startScreenServiceWorker();
                } else {
                    wearHarvestToast.show(lockScreenActivity, getString(R.string.wear_os_is_wear_harvesting_error_message));
                }
                break;

            // Opens the watch screen that matches the stored usage flags, checking the
            // second-generation watch first; with neither flag set nothing opens.
            case R.id.iv_cashwatch_icon:
                if (SSP.getBoolean("IS_CASHWATCH2_USE", false)) {
                    startActivity(new Intent(getActivity(), CashWatch2MainActivity.class));
                } else if ((SSP.getBoolean("IS_CASHWATCH_USE", false) && SSP.getBoolean("IS_CASHWATCH2_USE", false))) {
                    startActivity(new Intent(getActivity(), CashWatch2MainActivity.class));
                } else if ((SSP.getBoolean("IS_CASHWATCH_USE", false))) {
                    startActivity(new Intent(getActivity(), CashBandMainActivity.class));
                }
                break;
            // Live broadcast box tap. Logged-out users get a toast and the tap ends there; a null
            // broadcast means no box was picked, and the tap is ignored.
            case R.id.iv_livebroadcast_box:
				try {
					if (isLogout()) {
						Toast.makeText(DalriTixApp.getGlobalApplicationContext(), "로그인 후 이용가능한 서비스입니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					if(nowLiveBroadcast==null) return;
					FirebaseEventUtils.event("dalritix_event", "dalritix_lockscreen_broadcastbox_click");
					hideLiveBroadcastBox();
					Intent intent = new Intent(getActivity(), CpqAndCashDealActivity.class);
					intent.putExtra("EXTRA_OPEN_QUIZ_TAB",true);
					 //싱글탑 사용 위해 설정
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // CLEAR_TOP together with SINGLE_TOP brings an existing CpqAndCashDealActivity
                    // to the front with the new intent instead of stacking another one, and the
                    // extra asks it to open on its quiz tab.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
					// Records the broadcast id so requestLiveBroadcastBoxSchedule leaves it out of
					// later downloads; once the log holds more than 60 ids its oldest entry is
					// removed.
					LiveBroadcastClickLogManager clickLogManager = new LiveBroadcastClickLogManager(0);
					clickLogManager.addClickItem(Long.parseLong(nowLiveBroadcast.getId()));
					if (clickLogManager.getClickItemCount() > 60) {
						clickLogManager.removeFirstItem();
					}

					// The Room delete runs off the main thread. The field is cleared only after
					// the row is gone, and a failure is reported to Crashlytics without touching
					// the UI.
					new Thread(() -> {
						try {
							if ((nowLiveBroadcast != null) && (nowLiveBroadcast.getId() != null)) {
								livebroadcastDataBase.liveBroadcastScheduleDAO().deleteFromId(nowLiveBroadcast.getId());
								nowLiveBroadcast = null;
							}
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					}).start();
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				break;	
            // Quiz box tap, guarded like the broadcast box: logged-out users get a toast, and a
            // null quiz means there is nothing to open.
            case R.id.iv_quizbox:
                try {
                    if (isLogout()) {
                        Toast.makeText(DalriTixApp.getGlobalApplicationContext(), "로그인 후 이용가능한 서비스입니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mNowQuiz == null) return;
                    // 퀴즈 커스텀 퀴즈 클릭 로깅
                    if (mNowQuiz.getType().equals("CUSTOM")) {
                        // For custom quizzes the start hour in Seoul time, formatted as two digits
                        // such as 09, is sent as the event's type parameter; other quizzes send a
                        // plain default event.
                        Bundle eventParam = new Bundle();
                        String hour = new DateTime(mNowQuiz.getStartDate()).withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Seoul"))).toString("HH");
                        eventParam.putString("type", hour);
                        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_quiz_customquizbox_click", eventParam));
                    } else {
                        FirebaseEventUtils.event("dalritix_event", "dalritix_quiz_defaultquizbox_click");
                    }

                    hideQuizBox();
                    // Opens the quiz screen with the quiz's target id and category; the quiz's own
                    // id goes to the click log below instead.
                    Intent intent = new Intent(getActivity(), CpqAndCashDealActivity.class);
                    intent.putExtra("EXTRA_QUIZ_ID", mNowQuiz.getTargetId());
                    intent.putExtra("EXTRA_QUIZ_CATEGORY", mNowQuiz.getCategory());
                    startActivity(intent);

                    // Same trimming rule as the broadcast log: the tapped id is added, and once
                    // more than 60 ids are stored the oldest is removed. requestQuizBoxSchedule
                    // reads this log to leave tapped quizzes out of the next download.
                    QuizBoxClickLogManager clickLogManager = new QuizBoxClickLogManager();
                    clickLogManager.addClickItem(mNowQuiz.getId());
                    if (clickLogManager.getClickItemCount() > 60) {
                        clickLogManager.removeFirstItem();
                    }

                    // Deletes the tapped quiz's row on a worker thread. mNowQuiz is read inside
                    // the thread, so it must still refer to the tapped quiz when the thread runs.
                    new Thread(() -> {
                        try {
                            mQuizScheduleDataBase.DAO().deleteFromId(mNowQuiz.getId());
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }).start();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            // Stores that the wear connection was started from the lock screen before asking the
            // sender to push the step array, so the flag is already set when the send begins.
            case R.id.iv_wear_os_icon:
                FirebaseEventUtils.event("dalritix_event", "dalritix_lockscreen_watch_click");
                SSP.edit().putBoolean("IS_WEAR_CONNECTION_STARTED_FROM_LOCKSCREEN", true).apply();

                checkSyncAndDataSender.sendStepArrayToWearOsWithToast();
                break;
            // Both the step label and the step value open the chart screen.
            case R.id.title:
            case R.id.value:
                FirebaseEventUtils.event("dalritix_event", "dalritix_lockscreen_stat_click");
                startActivity(new Intent(getActivity(), ChartActivity.class));
                break;
        }
    }

    /**
     * Switches the box to the half-open image, posts startCoinBounceAnim 200 ms later on the main
     * looper and plays the coin fly-up animation, during which the coin view is visible. It also
     * rebuilds mCashGoUpAnimation, which putPoint's success callback starts on the cash label.
     */
    private void startCoinBoxClickAnim() {
        coinbox.setBackgroundResource(R.drawable.ic_treasure_half);
        mCoinAnimationHandler = new Handler(Looper.getMainLooper());

        if (mCoinAnimationHandler != null) {
            mCoinAnimationHandler.removeCallbacks(mCoinAnimationRunnable);
        }

        mCoinAnimationRunnable = new Runnable() {
            public void run() {
                // The posted runnable may fire after the fragment is detached; the activity check
                // skips the animation in that case.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            startCoinBounceAnim();
                        }
                    });
                }
            }
        };

        mCoinAnimationHandler.postDelayed(mCoinAnimationRunnable, 200);
        final Animation coinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.coin_fly_up);

        coinAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                coin.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
                coin.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

        mCashGoUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cash_up);
        mCashGoUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                tv_cash_layout.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
                tv_cash_layout.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        coin.startAnimation(coinAnimation);
    }

    /**
     * Re-enables taps and restarts the box's frame animation. The background is first reset to the
     * coinbox drawable, since the tap replaced it with the half-open image, and only then cast and
     * started.
     */
    private void startCoinBounceAnim() {
        coinbox.setClickable(true);
        coinbox.setBackgroundResource(R.drawable.coinbox);
        ((AnimationDrawable) coinbox.getBackground()).start();
    }

    // 동전 사운드
    private void playCoinSound() {
        // 사운드 설정 확인
        if (!SSP.getBoolean("SETTINGS_LOCKSCREEN_SOUND", true)) return;
        // 무음 모드 확인
        int ringerMode = audioManager.getRingerMode();
        // Silent and vibrate ringer modes both suppress the sound, and so does a ring volume of
        // zero just below, so the coin sound plays only when the ringer would be audible.
        if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) return;
        try {
            // 벨소리 볼륨이 0 보다 크면 소리가 켜진 상태
            if (!(audioManager.getStreamVolume(AudioManager.STREAM_RING) > 0)) return;

            // The gain applied to the player depends on the media stream volume: below 7 it is
            // 1.0, and from 7 upward it ends up as 0.5.
            final int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float volume;

            // 볼륨 조절
            if (streamVolume >= 10) {
                volume = 0.1f;
            } else {
                volume = 1.0f;
            }

            if (streamVolume >= 7) {
                volume = 0.5f;
            }

            // The asset descriptor is closed right after setDataSource; MediaPlayer lets the
            // caller close it once that call returns.
            final AssetManager assetManager = getContext().getAssets();
            AssetFileDescriptor file = assetManager.openFd("coin1.mp3");
            MediaPlayer mp = new MediaPlayer();

            mp.setVolume(volume, volume);
            mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            mp.prepare();
            mp.start();
           
            // Two clips play back to back: when the first finishes it is released and a second
            // player for coin2.mp3 starts with the same gain rule, releasing itself on completion.
            // Errors in either stage are only printed, so a missing asset means no sound rather
            // than a crash.
            mp.setOnCompletionListener(made -> {
                made.release();
                float nextVolume;

                if (streamVolume >= 10) {
                    nextVolume = 0.1f;
                } else {
                    nextVolume = 1.0f;
                }

                if (streamVolume >= 7) {
                    nextVolume = 0.5f;
                }

                try {
                    AssetFileDescriptor nextFile = assetManager.openFd("coin2.mp3");
                    MediaPlayer nextMp = new MediaPlayer();
                    nextMp.setVolume(nextVolume, nextVolume);
                    nextMp.setDataSource(nextFile.getFileDescriptor(), nextFile.getStartOffset(), nextFile.getLength());
                    nextFile.close();
                    nextMp.prepare();
                    nextMp.start();

                    nextMp.setOnCompletionListener(mediaPlayer -> mediaPlayer.release());
                    nextMp.setLooping(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            mp.setLooping(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A 20 ms one-shot vibration at default amplitude, skipped when the setting is off or no
     * vibrator service was obtained.
     */
    private void playVibrator() {
        // vibrator 설정 확인
        if (!bVibration) {
            return;
        }

        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * Work that needs getViewLifecycleOwner runs here: the wear sender, its status observer and
     * the location collector are all tied to the view's lifecycle and stop with it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        registerWearOsSender();
        observeWearOsData();
        initLocationCollector();
    }

    /**
     * Only QA builds show the banner. Its text names the API mode stored in preferences, and any
     * mode other than RELEASE or QA, including an empty value, shows the DEBUG text.
     */
    private void initView() {
        if (AndroidUtils.isIsQaFlavor()) {
            String qaApiMode = SSP.getString("QA_API_MODE", "");

            if (qaApiMode.equals(UrlUtils.ApiMode.RELEASE.name())) {
                tv_test_text.setText("RELEASE RELEASE RELEASE RELEASE RELEASE RELEASE RELEASE RELEASE RELEASE RELEASE RELEASE");
            } else if (qaApiMode.equals(UrlUtils.ApiMode.QA.name())) {
                tv_test_text.setText("QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA QA");
            } else {
                tv_test_text.setText("DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG DEBUG");
            }

            tv_test_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a context there is nothing to register; the sender follows the view lifecycle passed
     * to it.
     */
    private void registerWearOsSender() {
        if (getContext() == null) return;

        checkSyncAndDataSender.registerSender(getViewLifecycleOwner().getLifecycle(), this.getContext());
    }

    /**
     * The watch icon is visible only while the integrated connect status LiveData holds true; the
     * observer stops with the view.
     */
    private void observeWearOsData() {
        checkSyncAndDataSender.getIntegratedConnectStatusLiveData().observe(getViewLifecycleOwner(), integratedConnectStatus -> iv_wear_os_icon.setVisibility(integratedConnectStatus ? View.VISIBLE : View.GONE));
    }

    /**
     * The collector is registered on the view lifecycle and later fed addresses from weather
     * results in collectLocation; it stays null when no context is available, which
     * collectLocation checks.
     */
    private void initLocationCollector() {
        if (getContext() == null) {
            return;
        }

        this.locationCollector = LocationCollector.of(getContext(), "lockscreen");
        this.locationCollector.register(getViewLifecycleOwner().getLifecycle());
    }

    public int getStep() {
        return steps;
    }

    /**
     * Maps app and screen broadcasts onto UI updates. Screen-off triggers the throttled server
     * schedule checks, screen-on picks the box to show and may show the battery dialog, and the
     * coin box and step actions reread counters from preferences. The receiver is registered with
     * RECEIVER_NOT_EXPORTED.
     */
    private void registerBroadcastReceiver() {
        mLockScreenBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals("com.dalritix.dalritix.action.LOCKSCREEN_COINBOX_SHOW")) {
                    showCoinBox(true);
                } else if (action.equals("com.dalritix.dalritix.action.LOCKSCREEN_COINBOX_HIDE")) {
                    showCoinBox(false);
                } else if (action.equals("com.dalritix.dalritix.action.LOCKSCREEN_TUTORIAL_FINISH_COINBOX")) {
                    checkCoinBox();
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    // 화면이 꺼지면 퀴즈 및 라이브 방송 스케줄 요청 시간 확인
                    checkQuizBoxTime();
                    checkLiveBroadcastBoxTime();
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    // 화면 켜지면 현재 상자에 나와야하는 타입 셋팅
                    checkQuizDBConnectMinute();
                    checkBatteryView();
                } else if (action.equals("ACTION_LOCKSCREEN_AD_SQUARE_LOADED")) {
                    if (pb_loading_coinbox != null) {
                        pb_loading_coinbox.setVisibility(View.GONE);
                    }
                } else if (action.equals("ACTION_WATCH_CONNECT_STATE")) {
                    setCashWatchIcon();
                } else if (action.equals("UPDATE_LOCKSCREEN_COIN_BOX_COUNT")) {
                    updateCoinBox();
                } else if (action.equals("RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR")) {
                    updateStepCountUi();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("com.dalritix.dalritix.action.LOCKSCREEN_TUTORIAL_FINISH_COINBOX");
        filter.addAction("com.dalritix.dalritix.action.LOCKSCREEN_COINBOX_SHOW");
        filter.addAction("com.dalritix.dalritix.action.LOCKSCREEN_COINBOX_HIDE");
        filter.addAction("ACTION_LOCKSCREEN_AD_SQUARE_CLOSE");
        filter.addAction("ACTION_LOCKSCREEN_AD_SQUARE_LOADED");
        filter.addAction("ACTION_WATCH_CONNECT_STATE");
        filter.addAction("ACTION_BLE_PROCESSED_STEPS");
        filter.addAction("UPDATE_LOCKSCREEN_COIN_BOX_COUNT");
        filter.addAction("RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR");

        Context context = getContext();
        if (context != null) {
            ContextCompat.registerReceiver(context, mLockScreenBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Rereads the three counters from preferences and shows the box only while the daily cap is
     * not reached and more whole coins were earned than harvested. With 100 steps per coin, steps
     * 350 and harvested 200 compare 3 against 2, so the box shows; harvested 300 compares 3
     * against 3 and hides it.
     */
    private void updateCoinBox() {
        steps = pref.getInt("steps", 0);
        harvestedSteps = pref.getInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        mWatchHarvestedSteps = pref.getInt("CURRENT_WATCH_HARVEST_STEPS", 0);
        
        if ((harvestedSteps < MAX_HARVEST_STEPS) && (harvestedSteps / Utils.getStepForCoin() < steps / Utils.getStepForCoin())) {
            showCoinBox(true);
        } else {
            showCoinBox(false);
        }
    }

    /**
     * Same box decision as updateCoinBox, followed by a refresh of the step text, the progress
     * ring on a fixed 10000 scale, and the distance and calorie labels; it runs when the wear side
     * has delivered new step and coin data.
     */
    private void updateStepCountUi() {
        steps = pref.getInt("steps", 0);
        harvestedSteps = pref.getInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        mWatchHarvestedSteps = pref.getInt("CURRENT_WATCH_HARVEST_STEPS", 0);
        
        if ((harvestedSteps < MAX_HARVEST_STEPS) && (harvestedSteps / Utils.getStepForCoin() < steps / Utils.getStepForCoin())) {
            showCoinBox(true);
        } else {
            showCoinBox(false);
        }
        stepValueSteps();
        circle.setMaxValue(10000);
        circle.setValueAnimated(steps);
        showCal();
    }

    private void procSyncWatch2Steps(int steps, int kcal, int meter) {
        this.steps = steps;

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Runnable myRunnable = () -> {
            circle.setValueAnimated(steps);
            stepValueSteps(); // step value
            checkCoinBox();
            showCal();
            //// update circle ui
            circle.invalidate();
            kcalView.invalidate();
            meterView.invalidate();
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Opens the step, report and schedule stores. The report helper's clearData runs on every
     * fragment creation, before any insertStep call in this class records a new snapshot.
     */
    private void initDataBases() {
        // One StepsDBHelper is shared through DalriTixApp and created on first use.
        if (DalriTixApp.StepsDBHelper == null) {
            DalriTixApp.StepsDBHelper = new StepsDBHelper(getContext(), null);
        }
        mStepsDBHelper = DalriTixApp.StepsDBHelper;

        mReportDBHelper = new HarvestedReportDBHelper(getContext(), null);
        mReportDBHelper.clearData();

        // The three Room databases are singletons obtained once here; the box and quiz ones are
        // given the activity, which is attached by the time onCreate runs.
        mBoxScheduleDataBase = BoxScheduleDataBase.getInstance(getActivity());
        mQuizScheduleDataBase = QuizScheduleDataBase.getInstance(getActivity());
        livebroadcastDataBase = LiveBroadcastDataBase.getInstance();
        
    }

    private void getSSPData() {
        isTodayBrazeCoinEventCall = SSP.getBoolean("BRAZE_COIN_CLICK", false);
    }

    /**
     * Prepares the rising cash label animation, visible while it runs and gone once it ends;
     * startCoinBoxClickAnim rebuilds the same animation on each tap.
     */
    private void initCoinGoUpAnimation() {
        mCashGoUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cash_up);
        mCashGoUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                tv_cash_layout.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
                tv_cash_layout.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The toast is added as an observer of the view's lifecycle rather than the fragment's, so it
     * follows the view's creation and destruction.
     */
    private void initWearHarvestToast() {
        // 같은 토스트가 중복 노출되지 않도록 함
        wearHarvestToast = new NonDuplicateToast();
        getViewLifecycleOwner().getLifecycle().addObserver(wearHarvestToast);
    }

    /**
     * Nothing is read when a list is already loaded; putPoint's success rebuilds the list itself
     * after writing a new schedule.
     */
    private void makeCoinBoxSchedule() {
        if (ObjectUtils.isEmpty(mScheduleList)) {
            new Thread(new Runnable() {
                public void run() {
                    setScheduleList();
                }
            }).start();
        }
    }

    /**
     * Turns the stored rows into a list indexed by click number. The size comes from the last
     * row's click, then each row is placed at its own click: rows with clicks 1 and 3, the last
     * being 3, give [null, row1, null, row3]. An exception, such as get(-1) on an empty table, is
     * caught and whatever was filled is published.
     */
    private void setScheduleList() {
        ArrayList<BoxSchedule> scheduleList = new ArrayList<>();
        try {
            List<BoxSchedule> list = mBoxScheduleDataBase.DAO().getBoxSchedules();
            BoxSchedule data = list.get(list.size() - 1);

            for (int i = 0; i <= data.getClick(); i++) {
                scheduleList.add(i, null);
            }

            for (BoxSchedule dataN : list) {
                int click = dataN.getClick();
                scheduleList.set(click, dataN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned in one step, so readers on the main thread see either the old list or the
        // finished new one, never one being filled.
        mScheduleList = scheduleList;
    }

    /**
     * Returns today's coin box open count, resetting it at the first call on a new local day. Days
     * are compared as yyyyMMdd strings; a missing stored date is set to today, so the stored count
     * is returned as is.
     */
    private int getClickCoinBoxCount() {
        String clickedCoinBoxLastDate = SSP.getString("PREF_CLICKED_COIN_LAST_DATE", null);
        if (clickedCoinBoxLastDate == null) {
            clickedCoinBoxLastDate = new DateTime().toString("yyyyMMdd");
            SSP.edit().put("PREF_CLICKED_COIN_LAST_DATE", new DateTime().toString("yyyyMMdd")).apply();
        }

        if (!clickedCoinBoxLastDate.equals(new DateTime().toString("yyyyMMdd"))) {
            SSP.edit().put("PREF_CLICKED_COIN_BOX", 0).put("PREF_CLICKED_COIN_LAST_DATE", new DateTime().toString("yyyyMMdd")).apply();
            return 0;
        } else {
            return SSP.getInt("PREF_CLICKED_COIN_BOX", 0);
        }
    }

    /**
     * Picks the schedule for this open. The index is today's open count plus one, so the third
     * open of the day, with count 2 before it, reads slot 3. It returns without a popup when the
     * activity is gone, the list is empty, the index is past its end, the slot is null or the type
     * is missing.
     */
    private void showScheduledPopup() {
        if (getActivity() == null) {
            return;
        }

        mClickedCoinBoxCount = getClickCoinBoxCount();
        mClickedCoinBoxCount += 1;

        ArrayList<BoxSchedule> scheduleList = mScheduleList;
        if ((scheduleList == null) || (scheduleList.size() <= 0)) {
            return;
        }

        if (mClickedCoinBoxCount >= scheduleList.size()) {
            return;
        }

        BoxSchedule schedule = scheduleList.get(mClickedCoinBoxCount);
        if (schedule != null) {
            String type = schedule.getType();
            if (type == null) {
                return;
            }

            // The schedule's data column holds JSON text, decoded here into BoxData to get the
            // target ids.
            Gson gson = new Gson();
            BoxData data = gson.fromJson(schedule.getData(), BoxData.class);
            
            switch (type) {
                // All ad-type schedules share one path: an SSP list opens the ad dialog with those
                // networks queued in the given order; without one, the first target id opens the
                // sub-ad dialog, and no dialog appears when there are no target ids. Any other
                // type shows nothing.
                case "COUPANG_SDK_SQUARE":
                case "AD":
                case "ADPIE":
                case "MOMENTO":
                case "EXELBID":
                    String[] sspList = schedule.getSspList();

                    if (sspList != null) {
                        showCoinBoxAdDialog(new LinkedList<>(Arrays.asList(sspList)), data.getTargetIds());
                    } else {
                        String[] targetIds = data.getTargetIds();

                        if ((targetIds != null) && (targetIds.length > 0)) {
                            showCoinBoxSubAdDialog(targetIds[0]);
                        }
                    }
                    
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Reports one coin box open to the server. The wear side is told first that the phone is
     * harvesting; the request then carries the access token, the schedule hash last returned by
     * the server, or "0" before any, and the device offset in minutes, such as 540 for UTC+9
     * (32400000 ms / 1000 / 60).
     */
    private void putPoint() {
        sendPhoneHarvestingEventToWear();

        Map<String, String>  uniqueIdMap = new UniqueIdManager().getUniqueIds();
        String watchName = uniqueIdMap.get("UniqueIdManager_KEY_2");
        String phone = uniqueIdMap.get("UniqueIdManager_KEY_3");
        String accessToken = userRepository.getAccessToken();

        Map<String, Object> pointParam = new HashMap<>();

        pointParam.put("access_token", accessToken);
        pointParam.put("point", 0);
        pointParam.put("treasureBoxSchedule", SSP.getString("PREF_COIN_BOX_SCHEDULE_HASH", "0"));
        pointParam.put("timezone", TimeZone.getDefault().getOffset(new Date().getTime()) / 1000 / 60);

        // The source type is WATCH for the first watch and WATCH2 for the second, each only with
        // CashBand auth enabled, and STEP otherwise; the first watch wins when both flags are set.
        if (CashBandAuthUtil.getInstance().isEnable() && SSP.getBoolean("IS_CASHWATCH_USE", false)) {
            pointParam.put("type", "WATCH");
        } else if (CashBandAuthUtil.getInstance().isEnable() && SSP.getBoolean("IS_CASHWATCH2_USE", false)) {
            pointParam.put("type", "WATCH2");
        } else {
            pointParam.put("type", "STEP");
        }

        // The serial and phone ids are added only when UniqueIdManager returned non-empty values.
        if (!ObjectUtils.isEmpty(watchName)) {
            pointParam.put("sn", watchName);
        }

        if (!ObjectUtils.isEmpty(phone)) {
            pointParam.put("phone", phone);
        }

        // On success the server's ad timeouts are saved, the debounced open event is scheduled,
        // the user's point total is stored and the earned amount rises on the cash label.
        PointRepo.getInstance().putPoint(pointParam, new CallbackListener<Point.Result>() {
            public void onSuccess(Point.Result data) {
                saveSspTimeout(data.getSspTimeout());
                coinBoxOpenTrackEvent();

                UserStorage.updatePoint(data.getUserPoint());

                tv_cash_layout.startAnimation(mCashGoUpAnimation);
                tv_cash_layout.setText(String.format(DalriTixApp.string(R.string.s_coin_box_plus_msg), data.getPoint()));

                // The new hash is stored only when present, so the next request sends back the
                // last one the server gave.
                if (!ObjectUtils.isEmpty(data.getTreasureBoxHash())) {
                    SSP.edit().put("PREF_COIN_BOX_SCHEDULE_HASH", data.getTreasureBoxHash()).apply();
                }

                // A schedule in the response replaces the local table: rows are cleared and
                // reinserted on a worker thread, then setScheduleList rebuilds the click-indexed
                // list from them. A null or empty schedule leaves the table as it was.
                if (data.getTreasureBoxSchedule() != null) {
                    ArrayList<Point.TreasureBoxSchedule> resultBoxList = data.getTreasureBoxSchedule();

                    if ((resultBoxList != null) && (resultBoxList.size() > 0)) {
                        final List<BoxSchedule> boxSchedules = new ArrayList<>();

                        for (Point.TreasureBoxSchedule schedule : resultBoxList) {
                            BoxSchedule newSchedule = new BoxSchedule();
                            newSchedule.setClick(schedule.getClick());
                            newSchedule.setType(schedule.getType());
                            newSchedule.setSspList(schedule.getSspList());

                            if (schedule.getData() != null) {
                                newSchedule.setData(schedule.getData().toString());
                            }
                            
                            boxSchedules.add(newSchedule);
                        }

                        new Thread(new Runnable() {
                            public void run() {
                                mBoxScheduleDataBase.DAO().clear();

                                for (BoxSchedule boxScheduleData : boxSchedules) {
                                    mBoxScheduleDataBase.DAO().insert(boxScheduleData);
                                }

                                setScheduleList();
                            }
                        }).start();
                    }
                }

                if (!mIsCoinBoxOpened) {
                    startCoinBoxBounceAnimation(coinbox);
                }

                // The badge count is computed before harvestedSteps is advanced below, so it still
                // includes the box just opened; the decrement in the visible branch removes that
                // one.
                coinBadgeCount = 0;
                if ((steps / Utils.getStepForCoin() > 0) && (steps >= Utils.getStepForCoin())) {
                    if (steps <= MAX_HARVEST_STEPS) {
                        // Coins still to open are earned coins minus harvested coins, with earned
                        // steps capped at MAX_HARVEST_STEPS. At 100 steps per coin with a 10000
                        // cap, steps 12500 and harvested 9000 give 100 - 90 = 10. The outer check
                        // keeps the count at 0 until steps reach one coin's worth.
                        coinBadgeCount = (steps / Utils.getStepForCoin()) - (harvestedSteps / Utils.getStepForCoin());
                    } else {
                        coinBadgeCount = (MAX_HARVEST_STEPS / Utils.getStepForCoin()) - (harvestedSteps / Utils.getStepForCoin());
                    }
                }

                // With coins left and the box visible, the badge shows the count minus the one
                // just opened, capped at 200 for CashBand-auth users and 100 otherwise: 151 left
                // under the 100 cap becomes 150 and shows 100. With none left, the box and badge
                // are hidden at once.
                if (coinBadgeCount > 0) {
                    if (coinbox.getVisibility() == View.VISIBLE) {
                        tv_coin_badge_count.setVisibility(View.VISIBLE);
                        coinBadgeCount-=1;
                        if (coinBadgeCount <= (CashBandAuthUtil.getInstance().isEnable() ? 200 : 100)) {
                            tv_coin_badge_count.setText("" + coinBadgeCount);
                        } else {
                            tv_coin_badge_count.setText("" + (CashBandAuthUtil.getInstance().isEnable() ? 200 : 100));
                        }
                    } else {
                        tv_coin_badge_count.setVisibility(View.GONE);
                    }
                } else {
                    coinbox.setVisibility(View.GONE);
                    tv_coin_badge_count.setVisibility(View.GONE);
                }

                // One coin's worth of steps is added to the harvested total. Only a total above
                // 10000 and up to 20000 is mirrored into the watch field, such as 10100; a total
                // of 9000 sets the watch field to 0.
                harvestedSteps += Utils.getStepForCoin();
                if ((10000 < harvestedSteps) && (harvestedSteps <= 20000)) {
                    mWatchHarvestedSteps = harvestedSteps;
                } else {
                    mWatchHarvestedSteps = 0;
                }

                CLog.d("#### harvestedSteps => " + harvestedSteps);
                CLog.d("#### CURRENT_WATCH_HARVEST_STEPS => " + mWatchHarvestedSteps);

                // The server's open count replaces the local one, so getClickCoinBoxCount and the
                // next schedule index follow the server's count.
                SSP.edit().put("PREF_CLICKED_COIN_BOX", data.getCoinboxCnt())
                        .put("LOCKSCREEN_HARVESTED_STEPS", harvestedSteps)
                        .put("CURRENT_WATCH_HARVEST_STEPS", mWatchHarvestedSteps)
                        .apply();

                mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#4");

                // Once every earned coin is harvested, the pending bounce is cancelled and the box
                // hidden: with 100 steps per coin, steps 530 and harvested 500 compare 5 against
                // 5.
                if (harvestedSteps / Utils.getStepForCoin() >= steps / Utils.getStepForCoin()) {
                    if (mCoinAnimationHandler != null) {
                        mCoinAnimationHandler.removeCallbacks(mCoinAnimationRunnable);
                    }

                    showCoinBox(false);
                }

                // The multi-day collection event and the wear step and coin update both run after
                // each successful open.
                setTROASFirebaseEvent();
                sendStepCoinDataToWear();
            }

            // On failure the box is hidden and the wear side still gets the current step and coin
            // data; the harvested counters are left unchanged.
            public void onFailed() {
                super.onFailed();
                showCoinBox(false);
                sendStepCoinDataToWear();
            }

            // Server errors first hide the box. A dialog is built, but only the client update, ban
            // and token cases show it; the limit case shows a toast, and any other error type just
            // hides the box and syncs the wear side.
            public void onError(com.dalritix.util.network.model.Error error) {
                if (getActivity() == null) {
                    return;
                }
                showCoinBox(false);
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                switch (error.getType()) {
                    // The daily limit was reached on the server: the harvested total is set to the
                    // cap, so the count checks elsewhere stop offering the box. A watch total
                    // above 10000 and up to 20000 raises both counters to 20000 with the 20000
                    // message; otherwise the 10000 message appears. Snapshots before and after go
                    // to the report table.
                    case "LimitPointError":
                        showCoinBox(false);
                        harvestedSteps = MAX_HARVEST_STEPS;

                        mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#2");

                        if ((mWatchHarvestedSteps > 10000) && (mWatchHarvestedSteps <= 20000)) {
                            harvestedSteps = 20000;
                            mWatchHarvestedSteps = 20000;
                            Toast.makeText(getContext(), getString(R.string.cash_20000), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.cash_10000), Toast.LENGTH_SHORT).show();
                        }

                        mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#3");

                        SSP.edit().put("LOCKSCREEN_HARVESTED_STEPS", harvestedSteps)
                                .put("CURRENT_WATCH_HARVEST_STEPS", mWatchHarvestedSteps)
                                .apply();
                        tv_coin_badge_count.setVisibility(View.GONE);
                        coinBadgeCount = 0;
                        break;
                    // An outdated client is offered the store page, opened as a new task.
                    case "UpdateClientError":
                        alert.setMessage(getString(R.string.update_cash_old_client));
                        alert.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                        alert.setPositiveButton(getString(R.string.update_btn), (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Utils.getStoreUrl());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        });
                        alert.show();
                        break;
                    // Blocked IPs and banned users get the same dialog, whose positive button
                    // opens a support email.
                    case "BlockedIPError":
                    case "BannedUserError":
                        alert.setMessage(getString(R.string.error_black_list));
                        alert.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                        alert.setPositiveButton(getString(R.string.cs_btn), (dialog, which) -> {
                            dialog.dismiss();
                            Utils.sendCsEmail(getActivity(), false);
                        });
                        alert.show();
                        break;
                    // An invalid token leaves only a positive button, and pressing it logs the
                    // user out.
                    case "InvalidAccessTokenError":
                        alert.setMessage(getString(R.string.error_exp_token));
                        alert.setPositiveButton(getString(R.string.cs_btn), (dialog, which) -> {
                            dialog.dismiss();
                            dalriTixLogout();
                        });
                        alert.show();
                        break;
                }

                sendStepCoinDataToWear();
            }
        });
    }

    /**
     * Queues a WorkManager request carrying the step array and coin count, but only while the
     * integrated wear connection status is true; without a context nothing is queued.
     */
    private void sendStepCoinDataToWear() {
        if (getContext() == null) {
            return;
        }

        boolean isWearConnected = checkSyncAndDataSender.getIntegratedConnectStatusLiveData().getValue();
        if (!isWearConnected) {
            return;
        }

        new StepCoinWorkRequestUseCase(WorkManager.getInstance(getContext())).sendStepArrayAndCoinCount(false,false);
    }

    /**
     * Queues a one-time request telling the wear side the phone is harvesting; putPoint calls it
     * before building its network request.
     */
    private void sendPhoneHarvestingEventToWear() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new PhoneHarvestingEventWorkRequestUseCase(WorkManager.getInstance(context.getApplicationContext())).workOneTimePhoneHarvestingEvent();
    }

    /**
     * Counts distinct days with a coin box open inside a window ending at the stored expiry time,
     * and sends the cumulative event once. Tracking runs only when FIRST_OPEN_NEW is true and an
     * expiry is stored; -1 means none or already reported. Any exception is logged and recorded
     * without affecting the open.
     */
    private void setTROASFirebaseEvent() {
        try {
            boolean isFirstOpen = SSP.getBoolean("FIRST_OPEN_NEW", false);
            long expiredDateTimestamp = SSP.getLong("TROAS_COIN_COLLECT_EXPIRED_DATETIME_NEW", -1);

            if (!isFirstOpen || (expiredDateTimestamp <= -1)) {
                return;
            }

            String data = SSP.getString("TROAS_COIN_COLLECT_DATA_NEW", "");

            LocalDate localDate = LocalDate.now();
            long localDateTimestamp = localDate.toDate().getTime();

            // After expiry, a stored list of fewer than 7 days reports its day count, and the
            // expiry is cleared either way so the event is not sent again.
            if (localDateTimestamp > expiredDateTimestamp) { // 만료됨
                if (!TextUtils.isEmpty(data)) {
                    String[] array = data.split(",");
                    if (array.length < 7) {
                        Bundle value = new Bundle();
                        value.putInt("day", array.length);
                        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_coinbox_cumulative", value));
                    }
                }

                SSP.edit().putLong("TROAS_COIN_COLLECT_EXPIRED_DATETIME_NEW", -1).apply();

            } else { // 만료되지 않음
                // Before expiry, today's date is appended once per day. A list holding three dates
                // with a trailing comma splits into 3 items, so today is day 4; if today is
                // already listed the count stays 0. Reaching 7 days, or opening on the expiry date
                // itself, sends the event with that count and clears the expiry.
                int dayCount = 0;
                String date = localDate.toString();

                if (!TextUtils.isEmpty(data)) {
                    if (!data.contains(date)) {
                        String[] array = data.split(",");
                        dayCount = array.length + 1;
                        SSP.edit().putString("TROAS_COIN_COLLECT_DATA_NEW", data + date + ",").apply();
                    }

                } else {
                    dayCount = 1;
                    SSP.edit().putString("TROAS_COIN_COLLECT_DATA_NEW", date + ",").apply();
                }

                DateTime expireDateTime = new DateTime(expiredDateTimestamp);
                if (dayCount == 7 || localDate.equals(expireDateTime.toLocalDate())) {
                    Bundle value = new Bundle();
                    value.putInt("day", dayCount);
                    FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_coinbox_cumulative", value));
                    SSP.edit().putLong("TROAS_COIN_COLLECT_EXPIRED_DATETIME_NEW", -1).apply();
                }
            }

        } catch (Exception e) {
            CLog.e(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Stores per-network ad timeouts for the coin box dialogs. Each starts at 1000 and is replaced
     * only by a positive server value, so 0 or a missing object keeps 1000; both branches write
     * the same four keys.
     */
    private void saveSspTimeout(Point.SspTimeout sspTimeout) {
        long sspTimeoutAdpie = 1000;
        long sspTimeoutMomento = 1000;
        long sspTimeoutExelbid = 1000;
        long sspTimeoutCoupang = 1000;

        SSP.Editor editor = SSP.edit();
        if (sspTimeout != null) {
            sspTimeoutAdpie = sspTimeout.getAdpie() > 0 ? sspTimeout.getAdpie() : sspTimeoutAdpie;
            sspTimeoutMomento = sspTimeout.getMomento() > 0 ? sspTimeout.getMomento() : sspTimeoutMomento;
            sspTimeoutExelbid = sspTimeout.getExelbid() > 0 ? sspTimeout.getExelbid() : sspTimeoutExelbid;
            sspTimeoutCoupang = sspTimeout.getCoupang() > 0 ? sspTimeout.getCoupang() : sspTimeoutCoupang;

            editor.putLong("PREF_COIN_BOX_SSP_ADPIE_TIMEOUT_COUNT", sspTimeoutAdpie)
                  .putLong("PREF_COIN_BOX_SSP_EXELBID_TIMEOUT_COUNT", sspTimeoutExelbid)
                  .putLong("PREF_COIN_BOX_SSP_COUPANG_TIMEOUT_COUNT", sspTimeoutCoupang)
                  .putLong("PREF_COIN_BOX_SSP_MOMENTO_TIMEOUT_COUNT", sspTimeoutMomento);
        } else {
            editor.putLong("PREF_COIN_BOX_SSP_ADPIE_TIMEOUT_COUNT", sspTimeoutAdpie)
                  .putLong("PREF_COIN_BOX_SSP_EXELBID_TIMEOUT_COUNT", sspTimeoutExelbid)
                  .putLong("PREF_COIN_BOX_SSP_COUPANG_TIMEOUT_COUNT", sspTimeoutCoupang)
                  .putLong("PREF_COIN_BOX_SSP_MOMENTO_TIMEOUT_COUNT", sspTimeoutMomento);
        }
        editor.apply();
    }

    /**
     * Cancelling by tag before enqueueing keeps a single pending reminder, so each open moves the
     * LastCoinBoxNotificationWorker run to two days after the latest open.
     */
    private void startScreenServiceWorker() {
        final OneTimeWorkRequest notificationWorkRequest = new OneTimeWorkRequest.Builder(LastCoinBoxNotificationWorker.class).setInitialDelay(2, TimeUnit.DAYS).addTag("SCREEN_SERVICE_WORKER_TAG_COIN_BOX").build();
        WorkManager.getInstance().cancelAllWorkByTag("SCREEN_SERVICE_WORKER_TAG_COIN_BOX");
        WorkManager.getInstance().enqueue(notificationWorkRequest);
    }

    /**
     * A user counts as logged out when either the user id or the nickname is missing from
     * settings.
     */
    private boolean isLogout() {
        return SSP.getString("USER_ID", null) == null || SSP.getString("NICKNAME", null) == null;
    }

    /**
     * A connected or connecting active network returns quietly, and so does any exception while
     * querying it. Otherwise the offline toast appears and taps are re-enabled so the user can
     * retry.
     */
    private void checkNetwork() {
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnectedOrConnecting()) {
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }

        Toast.makeText(getContext(), getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        coinbox.setClickable(true);
    }

    /**
     * Shows the box when coins are owed but, unlike updateCoinBox, does not hide it otherwise.
     */
    private void checkCoinBox() {
        if ((harvestedSteps < MAX_HARVEST_STEPS) && (harvestedSteps / Utils.getStepForCoin() < steps / Utils.getStepForCoin())) {
            showCoinBox(true);
        }
    }

    /**
     * Shows or hides the coin box on the main thread. It returns at once while a quiz or broadcast
     * box is visible, since they share the spot, so callers that want the coin box back must hide
     * those boxes first.
     */
    private void showCoinBox(final boolean show) {
        if (getActivity() == null) {
            return;
        }

        if ((iv_quizbox.getVisibility() == View.VISIBLE) || (iv_livebroadcast_box.getVisibility() == View.VISIBLE)) {
            return;
        }

        CLog.d("#### showCoinBox 1 = > "+show);
        try {
            // The badge count is recomputed from the fields on each call; with fewer steps than
            // one coin's worth it stays 0.
            coinBadgeCount = 0;
            if ((steps / Utils.getStepForCoin() > 0) && (steps >= Utils.getStepForCoin())) {
                if (steps <= MAX_HARVEST_STEPS) {
                    coinBadgeCount = (steps / Utils.getStepForCoin()) - (harvestedSteps / Utils.getStepForCoin());
                } else {
                    coinBadgeCount = (MAX_HARVEST_STEPS / Utils.getStepForCoin()) - (harvestedSteps / Utils.getStepForCoin());
                }
            }

            try {
                getActivity().runOnUiThread(() -> {
                    if (show) {
                        if (coinBadgeCount > 0) {
                            tv_coin_badge_count.setVisibility(View.VISIBLE);
                            if (coinBadgeCount <= (CashBandAuthUtil.getInstance().isEnable() ? 200 : 100)) {
                                tv_coin_badge_count.setText("" + coinBadgeCount);
                            } else {
                                tv_coin_badge_count.setText("" + (CashBandAuthUtil.getInstance().isEnable() ? 200 : 100));
                            }
                        } else {
                            tv_coin_badge_count.setVisibility(View.GONE);
                        }

                        // A hidden box is shown only for a logged-in user and starts bouncing; an
                        // already visible box just restarts its frame animation.
                        coinbox.setClickable(true);
                        if (coinbox.getVisibility() != View.VISIBLE) {
                            if (pref.getString("USER_ID", null) != null) {
                                coinbox.setClickable(true);
                                coinbox.setVisibility(View.VISIBLE);
                                startCoinBoxBounceAnimation(coinbox);
                            }
                        } else {
                            ((AnimationDrawable) coinbox.getBackground()).start();
                        }
                    } else {
                        // Hiding is delayed: the closed image appears at once and the box is
                        // removed one second later. A pending hide is cancelled first, so repeated
                        // calls end in one hide a second after the last call. The runnable also
                        // restores the animated drawable and taps for the next show.
                        tv_coin_badge_count.setVisibility(View.GONE);
                        coinbox.setClickable(false);
                        coinbox.setBackgroundResource(R.drawable.ic_treasure_0);

                        if ((handlerCoinbox != null) && (runnableCoinbox != null)) {
                            handlerCoinbox.removeCallbacks(runnableCoinbox);
                        } else {
                            handlerCoinbox = new Handler(Looper.getMainLooper());
                        }

                        runnableCoinbox = () -> {
                            coinbox.setClickable(true);
                            coinbox.setBackgroundResource(R.drawable.coinbox);
                            coinbox.setVisibility(View.GONE);
                        };
                        handlerCoinbox.postDelayed(runnableCoinbox, 1000);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both weight and height. Calories are steps / 30 and distance uses a stride of height
     * minus 100 cm: height 170 and 5000 steps give 166 kcal and 70 * 5000 / 100 = 3500 m, shown as
     * 3.5 km. A height of 100 or less gives 0 m and leaves the calorie text unchanged.
     */
    private void showCal() {
        if (getActivity() == null) {
            return;
        }

        int weight = pref.getInt("WEIGHT", 0);
        int height = pref.getInt("HEIGHT", 0);

        if (weight != 0 && height != 0) {
            String calCode = DalriTixApp.string(R.string.kcal);
            int kcal = steps / 30; 
            int meter = (height - 100) * steps / 100; 

            if (meter > 0) {
                kcalView.setText(kcal + " " + calCode);
                if (meter < 1000) {
                    meterView.setText(meter + " m");
                } else {
                    meterView.setText(String.format("%.1f", ((double) meter / 1000)) + " km");
                }
            } else {
                meterView.setText("0 m");
            }
        }
    }

    /**
     * Sends a step total for the given day through Volley; values outside 0 to 400000 are dropped.
     * On a response the service's step difference is reset and its last time set to now. The
     * analytics handler is called right after queueing, whatever the response.
     */
    private void uploadSteps(int currentSteps, Date date) {
        if ((currentSteps < 0) || (currentSteps > 400000)) {
            return;
        }

        JsonObjectRequest jsonRequest = RestClient.updateSteps(currentSteps, true, date, new ResponseHandler() {
            public void handleResponse(JSONObject response) {
                LockScreenService.stepDiff = 0;
                LockScreenService.lastMillis = System.currentTimeMillis();
            }
        });

        ((DalriTixApp) getActivity().getApplication()).requestQueue().add(jsonRequest);
        stepCountEventHandler.firebaseStepCountEventIfInRange("LockScreenCenterFragment", "onResume,uploadSteps", "PUT", currentSteps, true, true);
    }

    /**
     * Refreshes everything from preferences each time the page returns. On a new day, remote
     * config and browser settings are refreshed, the previous total is uploaded against the stored
     * unlock date, and the counters and box are reset; a missing unlock date on the same day
     * resets them too. Logged-in users then upload yesterday's rows, and weather is requested
     * last.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCashWatchIcon();
        steps = pref.getInt("steps", 0);
        harvestedSteps = pref.getInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        mWatchHarvestedSteps = pref.getInt("CURRENT_WATCH_HARVEST_STEPS", 0);
        
        if ((harvestedSteps < MAX_HARVEST_STEPS) && (harvestedSteps / Utils.getStepForCoin() < steps / Utils.getStepForCoin())) {
            showCoinBox(true);
        } else {
            showCoinBox(false);
        }

        stepValueSteps();
        circle.setMaxValue(10000);
        circle.setValueAnimated(steps);
        showCal();

        try {
            // Day checker
            StepsDayInfo todayInfo = KotlinUtils.getStepsDayInfo();
            boolean dayChanged = todayInfo.isDayChanged();
            String today = todayInfo.getToDay();
            String unlockDate = todayInfo.getUnlockDate();
            
            if (dayChanged) {
                // Config 최신 갱신 동작 -> 날짜가 변경되었을때만!
                new FirebaseConfigManager(getContext()).initDefaultConfigs();
                // Browser Setting 최신 갱신 동작
                BrowserSettingManager.INSTANCE.requestBrowserSetting();

                if (unlockDate != null && !unlockDate.isEmpty()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                    // The unlock date, stored as yyyyMMdd, is parsed so uploadSteps sends the
                    // total with that date rather than today's.
                    Date unLockCheckDate = dateFormat.parse(unlockDate);
                    uploadSteps(steps, unLockCheckDate);
                }
                
                // 필드 리셋
                KotlinUtils.resetAfterDayChanged(today);
                
                // The in-memory counters follow the stored reset so later callbacks do not use the
                // previous day's totals, and a zero snapshot is written to the report table.
                isTodayBrazeCoinEventCall = false;
                coinBadgeCount = 0;
                steps = 0;
                harvestedSteps = 0;
                mWatchHarvestedSteps = 0;
                mReportDBHelper.insertStep(0, 0, 0, "#7");
                tv_coin_badge_count.setVisibility(View.GONE);
                showCoinBox(false);
                if (getActivity() != null) {
                    Utils.startLockScreenService(getActivity());
                    // The battery optimization state is sent as one of two debug events each time
                    // a day change is handled.
                    boolean isIgnoring = KotlinUtils.isIgnoringBatteryOptimizations(getActivity());
                    if (isIgnoring) {
                        FirebaseEventUtils.event("debug_event", "aa_battery_optimize_off");
                    } else {
                        FirebaseEventUtils.event("debug_event", "aa_battery_optimize_on");
                    }
                }
                CLog.d("onResume::날짜 변경 후 걸음 수 최초 업로드");
            } else {
                // 날짜는 그대로이지만 unlockDate가 없는 경우
                if (unlockDate == null) {
                    // 필드 리셋
                    KotlinUtils.resetAfterDayChanged(today);
                    
                    isTodayBrazeCoinEventCall = false;
                    coinBadgeCount = 0;
                    steps = 0;
                    harvestedSteps = 0;
                    mWatchHarvestedSteps = 0;
                    mReportDBHelper.insertStep(0, 0, 0, "#8");
                    tv_coin_badge_count.setVisibility(View.GONE);
                    showCoinBox(false);
                    Utils.startLockScreenService(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logged-out users get the box and badge hidden and no upload of the previous day.
        if (pref.getString("USER_ID", null) != null) {
            dayStepUploadCheck();
        } else {
            tv_coin_badge_count.setVisibility(View.GONE);
            showCoinBox(false);
        }

        requestWeather();

        // 배터리 최적화 상태 로그
        if (getActivity() != null) {
            KotlinUtils.logDailyBatteryOptimizationStatus(getActivity());
        }

    }

    /**
     * Sets the watch icon and the daily cap. Non-watch users get no icon and keep the cap set
     * before. With CashBand auth the cap becomes 20000 and a watch harvest above 10000 and up to
     * 20000 replaces the phone's harvested total, which is saved back; without auth the cap is
     * 10000 and the icon is hidden.
     */
    private void setCashWatchIcon() {
        boolean isWatchUser = SSP.getBoolean("IS_CASHWATCH_USE", false);
        boolean isWatch2User = SSP.getBoolean("IS_CASHWATCH2_USE", false);
        
        if (!Utils.isCashWatchUser()) {
            iv_cashwatch_icon.setVisibility(View.GONE);
            return;
        }

        if (isWatchUser) {
            iv_cashwatch_icon.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_cashwatch));
        }
        
        // The second watch's icon is set after the first, so it wins when both flags are on.
        if (isWatch2User) {
            iv_cashwatch_icon.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_cashwatch_2));
        }

        // 워치 수확 걸음수 가져오기
        mWatchHarvestedSteps = SSP.getInt("CURRENT_WATCH_HARVEST_STEPS", 0);

        // 워치 인증인 경우 Max 걸음수 조절
        if (CashBandAuthUtil.getInstance().isEnable()) {
            MAX_HARVEST_STEPS = 20000;
            iv_cashwatch_icon.setVisibility(View.VISIBLE);

            if ((mWatchHarvestedSteps > 10000) && (mWatchHarvestedSteps <= 20000)) {
                harvestedSteps = mWatchHarvestedSteps;

                SSP.edit().put("LOCKSCREEN_HARVESTED_STEPS", harvestedSteps)
                        .put("CURRENT_WATCH_HARVEST_STEPS", mWatchHarvestedSteps)
                        .apply();

                mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#5");
            }
        } else {
            MAX_HARVEST_STEPS = 10000;
            iv_cashwatch_icon.setVisibility(View.GONE);
        }

        // The auth limit time is only logged here; nothing else reads it in this method.
        long authLimitTimestamp = pref.getLong("CASHBAND_USER_AUTH_LIMIT_TIME", 0);
        DateTime authLimitTime = new DateTime().withMillis(authLimitTimestamp);
        CLog.d("CashWatch Auth Limit Time - " + authLimitTime.toString("yyyy-MM-dd HH:mm:ss"));

        CLog.d("#### onResume() - harvestedSteps => " + harvestedSteps);
        CLog.d("#### onResume() - CURRENT_WATCH_HARVEST_STEPS => " + mWatchHarvestedSteps);
    }

    /**
     * Uploads the stored rows for the previous day, taking the day from the first row. Only a
     * response whose result is true deletes that day locally, so a day whose sync failed is sent
     * again on a later resume. The rows' steps are summed for the analytics event.
     */
    private void dayStepUploadCheck() {
        try {
            ArrayList<StepsTableModel> list = new ArrayList<>();
            list = mStepsDBHelper.getYesterdaySteps();
            if (list.size() != 0) {
                final String day = list.get(0).createAt;
                CLog.d("#### 일일 걸음수 동기화 요청(잠금화면)");

                JsonObjectRequest request = RestClient.syncDayStep(list, new ResponseHandler() {
                    public void handleResponse(JSONObject response) {
                        try {
                            if (!response.isNull("result") && response.getBoolean("result")) {
                                mStepsDBHelper.deleteDay(day);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);

                int currentSyncSteps = 0;
                for (int i = 0; i < list.size(); i++) {
                    currentSyncSteps += list.get(i).steps;
                }

                boolean dayChanged = KotlinUtils.getStepsDayInfo().isDayChanged();
                stepCountEventHandler.firebaseStepCountEvent("LockScreenCenterFragment", "dayStepUploadCheck", "POST", currentSyncSteps, dayChanged, false);
            } else {
                CLog.d("#### 동기화할 전일 걸음 수 없음");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The digit count comes from log10: 9999 gives 4 and 99999 gives 5 and are shown, while 100000
     * gives 6 and is only logged. Zero gives negative infinity, which the int cast turns into
     * Integer.MIN_VALUE, so 0 passes the check and is shown. Negative totals are logged and leave
     * the text unchanged.
     */
    private void stepValueSteps() {
        if (steps >= 0) {
            int stepsValueCnt = (int) (Math.log10(steps) + 1);
    
            if (stepsValueCnt < 6) {
                value.setText(String.valueOf(steps));
            } else {
                FirebaseCrashlytics.getInstance().log("stepValueSteps DEBUG_001 " + steps);
            }
        } else {
            FirebaseCrashlytics.getInstance().log("stepValueSteps DEBUG_002 => " + steps);
        }
    }

    /**
     * Removes the receiver registered in onCreateView and dismisses all three coin box dialogs,
     * allowing state loss since the fragment's state may already be saved.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLockScreenReceiver();
        dismissCoinBoxDialog();
    }

    /**
     * Unregistering a receiver that is not registered throws; that exception is caught and
     * printed.
     */
    private void unregisterLockScreenReceiver() {
        try {
            Context context = getContext();
            if (context == null) {
                return;
            }

            if (mLockScreenBroadcastReceiver != null) {
                context.unregisterReceiver(mLockScreenBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only the ad dialog, then re-enables taps and restarts the bounce so the box is ready
     * when the page returns.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mCoinBoxDialog != null) {
            mCoinBoxDialog.dismiss();
        }
        
        coinbox.setClickable(true);
        startCoinBoxBounceAnimation(coinbox);
    }

    /**
     * Clears the default preferences and the contact and step tables, keeping three values read
     * before the clear and written back: the drawer app list and two analytics flags. Step
     * counters are zeroed and the unlock date set to today. The splash screen then starts in a new
     * task, and the wear side is asked to log out.
     */
    private void dalriTixLogout() {
        String drawerAddAppList = SSP.getString("LOCKSCREEN_DRAWER_ADD_APP_LIST", "");
        boolean isFirebaseResetDone = SSP.getBoolean("IS_FIREBASE_ANALYTICS_DATA_RESET", false);
        boolean isNewUserIntegrationDone = SSP.getBoolean("IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION", false);
        
        DalriTixApp.u = null;
        // The clear is applied and a new editor then commits; both update the same in-memory
        // preferences in order, so the values committed below land after the clear.
        pref.edit().clear().apply();
        ContactsDBHelper mBoxDbHelper = new ContactsDBHelper(getActivity(), null);

        if (DalriTixApp.StepsDBHelper == null) {
            DalriTixApp.StepsDBHelper = new StepsDBHelper(getActivity(), null);
        }

        StepsDBHelper mMyStepsDBHelper = DalriTixApp.StepsDBHelper;
        mBoxDbHelper.clear();
        mMyStepsDBHelper.clear();

        String today = new DateTime().toString("yyyyMMdd");
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        editor.putInt("CURRENT_WATCH_HARVEST_STEPS", 0);
        editor.putInt("steps", 0);
        editor.putString("LOCKSCREEN_UNLOCK_DATE", today);
        editor.putInt("CASHBAND_TOTAL_STEPS", 0);
        editor.putString("LOCKSCREEN_DRAWER_ADD_APP_LIST", drawerAddAppList);
        editor.putString("TIMESTAMP_STEPS_CACHE", "");
        editor.putBoolean("IS_FIREBASE_ANALYTICS_DATA_RESET", isFirebaseResetDone);
        editor.putBoolean("IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION", isNewUserIntegrationDone);
        editor.commit();

        mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#out");

        Utils.startLockScreenService(getActivity());
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        showCoinBox(false);
        requestWearLogout();
		LineNewsSSP.edit().clear();
    }

    private void requestWearLogout() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new WearLogoutWorkRequestUseCase(WorkManager.getInstance(context.getApplicationContext())).workOneTimeWearLogoutEvent();
    }

    /**
     * Updates the lock screen weather views and the second watch, and hands the address to the
     * location collector only for weather fetched for the lock screen.
     */
    @Override
    public void onWeatherCompleted(Weather.Result data, UpdatePoint updatePoint) {
        if (data != null) {
            setWeatherView(data);
            setWeatherWatch2(data);
            boolean needToCollectLocation = updatePoint == UpdatePoint.LOCK_SCREEN;
            if (needToCollectLocation) {
                collectLocation(data);
            }
        }
    }

    private void collectLocation(Weather.Result weatherResult) {
        if (locationCollector == null) {
            return;
        }

        locationCollector.collectLocation(WeatherExtensions.getFullAddress(weatherResult));
    }

    /**
     * Requests weather only with the location permissions granted, device location on and a
     * network available; the result arrives through onWeatherCompleted.
     */
    public void requestWeather() {
        if (isEnableWeather()) {
            if (DalriTixApp.isEnabledNetwork()) {
                WeatherManager.getInstance().invoke(this, false, UpdatePoint.LOCK_SCREEN);
            }
        }
    }

    /**
     * Fetches the quiz schedule at most once per REQUEST_BOX_SCHEDULE_TERM minutes. The next
     * allowed time is saved before the request, so a failed request still waits the full term.
     */
    private void checkQuizBoxTime() {
        // 퀴즈
        long nextRequestTime = SSP.getLong("PREF_QUIZ_REQUEST_DATE", 0L);

        if (new DateTime(nextRequestTime).isBefore(new DateTime())) {
            SSP.edit().putLong("PREF_QUIZ_REQUEST_DATE", new DateTime().plusMinutes(REQUEST_BOX_SCHEDULE_TERM).getMillis()).apply();
            requestQuizBoxSchedule();
        }
	}
	
	/**
	 * Same 30-minute throttle for live broadcasts, kept under its own key so the two schedules are
	 * timed separately.
	 */
	private void checkLiveBroadcastBoxTime() {
		//라이브 방송
		long nextRequestTime = SSP.getLong("LIVE_BROADCAST_REQUEST_DATE", 0);
        if (new DateTime(nextRequestTime).isBeforeNow()) {
            SSP.edit().putLong("LIVE_BROADCAST_REQUEST_DATE", new DateTime().plusMinutes(REQUEST_BOX_SCHEDULE_TERM).getMillis()).apply();
            requestLiveBroadcastBoxSchedule();
        }
    }

    /**
     * Replaces the local quiz table with the server list on a worker thread. Locked and already
     * tapped quizzes are left out, missing categories become COMMON, and a quiz with a tps rate
     * gets a random value from 0 to 99 fixed at download for getQuizBoxList. Resetting the DB
     * connect time to 0 makes the next screen-on reread the table.
     */
    private void requestQuizBoxSchedule() {
        CpqQuizRepo.getInstance().getQuizBox(new CallbackListener<ArrayList<CpqQuizBox.Result>>() {
            public void onSuccess(ArrayList<CpqQuizBox.Result> resultArrayList) {
                new Thread(() -> {
                    mQuizScheduleDataBase.DAO().clear();

                    final List<QuizSchedule> quizSchedules = new ArrayList<>();
                    final String clickItemList = new QuizBoxClickLogManager().getClickItems();

                    for (CpqQuizBox.Result data : resultArrayList) {
                        if (data.getLock()) {
                            continue;
                        }

                        // The click log is stored as text; splitting on brackets, commas and
                        // quotes yields the bare ids, and the list match is exact, so id 12 does
                        // not match 112.
                        if (Arrays.asList(clickItemList.split("[\\[\\],\"]+")).contains(String.valueOf(data.getId()))) {
                            continue;
                        }

                        QuizSchedule quizSchedule = new QuizSchedule();
                        quizSchedule.setId(data.getId());
                        quizSchedule.setTargetId(data.getTargetId());
                        quizSchedule.setImageUrl(data.getImageUrl());
                        quizSchedule.setType(data.getType());
                        quizSchedule.setStartDate(new DateTime(data.getStartDate()).getMillis());
                        quizSchedule.setEndDate(new DateTime(data.getEndDate()).getMillis());

                        String category = data.getCategory();
                        if (category == null || category.isEmpty()) {
                            quizSchedule.setCategory("COMMON");
                        } else {
                            quizSchedule.setCategory(category);
                        }

                        int tpsRate = data.getTpsRate();

                        if (tpsRate > 0) {
                            quizSchedule.setTpsRate(tpsRate);
                            quizSchedule.setTpsEndDate(new DateTime(data.getTpsEndDate()).getMillis());
                            int randomValue = new Random().nextInt(100);
                            quizSchedule.setTpsRandomValue(randomValue);
                        }

                        quizSchedules.add(quizSchedule);
                    }

                    mQuizScheduleDataBase.DAO().insert(quizSchedules);
                    SSP.edit().putLong("PREF_QUIZ_DB_REQUIRE_CONNECT_MINUTE", 0L).apply();
                }).start();
            }
        });
    }
	//라이브 방송
	private void requestLiveBroadcastBoxSchedule() {
        // Same replace-on-download flow for live broadcasts, which also saves the reward viewing
        // time and the redirect time from the settings block when it is present.
        LiveBroadcastRepo.getInstance().getLiveBroadcastBox(new CallbackListener<LiveBroadcastBox>() {
            public void onSuccess(LiveBroadcastBox resultArrayList) {
                new Thread(() -> {
                    livebroadcastDataBase.liveBroadcastScheduleDAO().clear();
					
					final String clickItemList = new LiveBroadcastClickLogManager(0).getClickItems();
					final List<LiveBroadcastScheduleEntity> liveBroadcasts = new ArrayList<>();

		            if (resultArrayList.getSettings() != null) {
			            SSP.edit().put("LIVE_BROADCAST_REWARD_CHECK_TIME", resultArrayList.getSettings().getViewTimeAbsolute()).apply();
						SSP.edit().put("LIVE_BROADCAST_REDIRECT_CHECK_TIME", resultArrayList.getSettings().getRedirectTime()).apply();
		            }

                    for (LiveBroadcastBox.Result data : resultArrayList.getResult()) {
                        if (clickItemList.contains(String.valueOf(data.getId()))) {
                            continue;
                        }

	                    // Finished entries are dropped and their alarms cancelled. Vallerio entries
	                    // are keyed by the jam episode id; others use the numeric episode id as
	                    // text.
	                    if ((data.getJamEpisodeStatus() == LIVE_BROADCAST_STATUS_FINISH) || (data.getState() == LIVE_BROADCAST_STATUS_FINISH)) {
		                    if (getContext() != null) {
			                    if (TextUtils.equals(data.getBroadcastType(), "vallerio")) {
									KotlinUtils.cancelLiveBroadcastAlarm(getContext(), data.getId(), data.getJamEpisodeId());
								} else {
									KotlinUtils.cancelLiveBroadcastAlarm(getContext(), data.getId(), String.valueOf(data.getEpisodeId()));
								}
		                    }
							continue;
	                    }

						LiveBroadcastScheduleEntity broadcast = new LiveBroadcastScheduleEntity();
	                    broadcast.setId(data.getId());
	                    broadcast.setTitle(data.getTitle());
	                    broadcast.setImageUrl(data.getImageUrl());
	                    broadcast.setType(data.getType());
	                    broadcast.setStartDate(new DateTime(data.getStartDate()).getMillis());
	                    broadcast.setEndDate(new DateTime(data.getEndDate()).getMillis());
	                    broadcast.setJamEpisodeId(data.getJamEpisodeId());
						broadcast.setJamEpisodeStatus(data.getJamEpisodeStatus());
						broadcast.setBroadcastType(data.getBroadcastType());
						broadcast.setUrl(data.getUrl());

	                    int tpsRate = data.getTpsRate();
	
	                    // Same tps rule as for quizzes: the random value is fixed now and compared
	                    // with the rate when boxes are picked.
	                    if (tpsRate > 0) {
	                        broadcast.setTpsRate(tpsRate);
	                        broadcast.setTpsEndDate(new DateTime(data.getTpsEndDate()).getMillis());
	                        int randomValue = new Random().nextInt(100);
	                        broadcast.setTpsRandomValue(randomValue);
	                    }

		                liveBroadcasts.add(broadcast);
                    }
                    livebroadcastDataBase.liveBroadcastScheduleDAO().insert(liveBroadcasts);
                    SSP.edit().putLong("LIVE_BROADCAST_DB_REQUIRE_CONNECT_MINUTE", 0L).apply();
                }).start();
            }
        });
    }

    /**
     * First tier of box selection, run on a worker thread: light quizzes and live broadcasts valid
     * now are pooled, one is picked at random, and it is shown on the main thread. With nothing
     * picked, requestSecondBox runs on a new thread. Both fields are cleared first so an earlier
     * pick does not carry over.
     */
    private void requestFirstBox() {
        try {
            mNowQuiz = null;
	        nowLiveBroadcast = null;
	        long nowDate = new DateTime().getMillis();
	        List<QuizSchedule> nowQuizDatas = getQuizBoxList("LIGHT", nowDate);
	        List<LiveBroadcastScheduleEntity> nowLivedatas = getLiveBroadcastBoxList(nowDate);
	        
	        // Quizzes and broadcasts share one pool with one chance per item, so 3 quizzes and 1
	        // broadcast give the broadcast 1 chance in 4.
	        List<Object> boxCandidates = Stream.<Object>concat(nowQuizDatas.stream(), nowLivedatas.stream()).collect(Collectors.toList());
	        int listSize = boxCandidates.size();
	        
			if (listSize > 0) {
		        int randomIndex = new Random().nextInt(listSize);
				Object nowData = boxCandidates.get(randomIndex);
				
	            if (nowData instanceof QuizSchedule) {
		            mNowQuiz = (QuizSchedule) nowData;
	            } else if (nowData instanceof LiveBroadcastScheduleEntity) {
		            nowLiveBroadcast = (LiveBroadcastScheduleEntity) nowData;
	            }
            }
	        
			if (getActivity() != null) {
				getActivity().runOnUiThread(() -> {
					if ((mNowQuiz != null) && (nowLiveBroadcast == null)) {
						setQuizBoxVisibility(mNowQuiz);
						CLog.i("1순위 : 퀴즈 라이트형 상자 노출");
					} else if ((nowLiveBroadcast != null) && (mNowQuiz == null)) {
						showLiveBroadcastBox(nowLiveBroadcast);
						CLog.i("1순위 : 라방 상자 노출");
					} else new Thread(this::requestSecondBox).start();
				});
			}
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
		}
    }

    /**
     * Second tier: a random common quiz valid now. With none, both special boxes are hidden before
     * showCoinBox, so its visibility guard lets the coin box decision through.
     */
    private void requestSecondBox() {
        try {
            mNowQuiz = null;
            nowLiveBroadcast = null;
            long nowDate = new DateTime().getMillis();
            List<QuizSchedule> nowQuizDatas = getQuizBoxList("COMMON", nowDate);

            int listSize = nowQuizDatas.size();
            if (listSize > 0) {
                int randomIndex = new Random().nextInt(listSize);
                mNowQuiz = nowQuizDatas.get(randomIndex);
            }

            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (mNowQuiz != null) {
                        setQuizBoxVisibility(mNowQuiz);
                        CLog.i("2순위 : 퀴즈 일반형 상자 노출");
                    } else {
                        hideQuizBox();
                        hideLiveBroadcastBox();
                        boolean showCoinBox = (harvestedSteps < MAX_HARVEST_STEPS) && (harvestedSteps / Utils.getStepForCoin() < steps / Utils.getStepForCoin());
                        showCoinBox(showCoinBox);
                    }
                });
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reads quizzes of the category valid at nowDate and applies the tps filter: while the tps end
     * date is ahead, a quiz is kept only when its stored random value is below the rate. Rate 30
     * keeps values 0 to 29, about 30 devices in 100; after the end date every device keeps it. A
     * DB error yields an empty list.
     */
    private List<QuizSchedule> getQuizBoxList(String categoryType, long nowDate) {
        final List<QuizSchedule> nowQuizDatas = new ArrayList<>();

        try {
            final List<QuizSchedule> quizSchedules = mQuizScheduleDataBase.DAO().getNowQuizDatas(categoryType, nowDate);
            for (QuizSchedule quizSchedule : quizSchedules) {
                int tpsRate = quizSchedule.getTpsRate();

                if (tpsRate > 0) { // tps check
                    if (quizSchedule.getTpsEndDate() > nowDate && quizSchedule.getTpsRandomValue() >= tpsRate) {
                        continue;
                    }
                }
                nowQuizDatas.add(quizSchedule);
            }    

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return nowQuizDatas;
    }

	/**
	 * Same tps filter for live broadcasts valid at nowDate; a DB error yields an empty list.
	 */
	private List<LiveBroadcastScheduleEntity> getLiveBroadcastBoxList(long nowDate) {
        final List<LiveBroadcastScheduleEntity> returnDatas = new ArrayList<>();

        try {
            final List<LiveBroadcastScheduleEntity> liveBrodcatsList = livebroadcastDataBase.liveBroadcastScheduleDAO().getLiveBroadcastList(nowDate);
	        for (LiveBroadcastScheduleEntity data : liveBrodcatsList) {
                int tpsRate = data.getTpsRate();

                if (tpsRate > 0) { // tps check
                    if (data.getTpsEndDate() > nowDate && data.getTpsRandomValue() >= tpsRate) {
                        continue;
                    }
                }
                returnDatas.add(data);
            }    

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return returnDatas;
    }

    /**
     * An image URL is resized and loaded with memory and disk caching off; the box becomes visible
     * only once the image is ready, and a failed load clears the view and hides the box. Without a
     * URL the built-in quiz image is shown at once.
     */
    private void setQuizBoxVisibility(QuizSchedule mNowQuiz) {
        if (mNowQuiz != null) {

            try {
                String url = mNowQuiz.getImageUrl();

                if (url != null && !url.isEmpty()) {
                    if (getActivity() != null) {
                        GlideImageUrlUtils.getResizedGlideUrl(iv_quizbox, url, (resizedUrl) -> {
                            Glide.with(getActivity())
                                    .load(resizedUrl)
                                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            try {
                                                if (getActivity() != null) {
                                                    iv_quizbox.post(() -> Glide.with(getActivity()).clear(iv_quizbox));
                                                }
                                            } catch (Exception ex) {
                                                CLog.e(ex.getMessage());
                                            }
                                            hideQuizBox();
                                            return false;
                                        }
                
                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            showQuizBox();
                                            return false;
                                        }
                                    }).into(iv_quizbox);
                            return null;
                        });
                    }
                } else {
                    iv_quizbox.setImageResource(R.drawable.img_quiz_box);
                    showQuizBox();
                }

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }

    @Deprecated
    private void requestQuizBox() {
        mNowQuiz = null;
        QuizScheduleDAO quizDAO = mQuizScheduleDataBase.DAO();
        long nowDate = new DateTime().getMillis();
        List<QuizSchedule> nowQuizDatas = quizDAO.getNowQuizDatas(nowDate);
        
        List<QuizSchedule> filteredList = new ArrayList<>();
        for (QuizSchedule quizSchedule : nowQuizDatas) {
            int tpsRate = quizSchedule.getTpsRate();

            if (tpsRate > 0) { // tps check
                if (quizSchedule.getTpsEndDate() > nowDate && quizSchedule.getTpsRandomValue() >= tpsRate) {
                    continue;
                }
            }
            filteredList.add(quizSchedule);
        }

        int listSize = filteredList.size();

        if (listSize > 0) {
            int randomIndex = new Random().nextInt(listSize);
            mNowQuiz = filteredList.get(randomIndex);
        }

        if (mNowQuiz == null) {
	        requestLiveBroadcastBox();
		    return;
		}

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (mNowQuiz != null) {
                    String url = mNowQuiz.getImageUrl();

                    if (url != null && !url.isEmpty()) {
                        if (getActivity() != null) {
                            Glide.with(getActivity())
                                    .load(url)
                                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            try {
                                                if (getActivity() != null) {
                                                    iv_quizbox.post(() -> Glide.with(getActivity()).clear(iv_quizbox));
                                                }
                                            } catch (Exception ex) {
                                                CLog.e(ex.getMessage());
                                            }
                                            hideQuizBox();
                                            return false;
                                        }
                
                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            showQuizBox();
                                            return false;
                                        }
                                    }).into(iv_quizbox);
                        }
                    } else {
                        iv_quizbox.setImageResource(R.drawable.img_quiz_box);
                        showQuizBox();
                    }
                }
            });
        }
    }

    @Deprecated
	private void requestLiveBroadcastBox() {
        nowLiveBroadcast = null;
        long nowDate = new DateTime().getMillis();
        List<LiveBroadcastScheduleEntity> nowLiveDatas = livebroadcastDataBase.liveBroadcastScheduleDAO().getLiveBroadcastList(nowDate);
        
        List<LiveBroadcastScheduleEntity> filteredList = new ArrayList<>();
        for (LiveBroadcastScheduleEntity broadCast : nowLiveDatas) {
            int tpsRate = broadCast.getTpsRate();

            if (tpsRate > 0) { // tps check
                if (broadCast.getTpsEndDate() > nowDate && broadCast.getTpsRandomValue() >= tpsRate) {
                    continue;
                }
            }
            filteredList.add(broadCast);
        }

        int listSize = filteredList.size();

        if (listSize > 0) {
            int randomIndex = new Random().nextInt(listSize);
            nowLiveBroadcast = filteredList.get(randomIndex);
        }

        if (nowLiveBroadcast == null) {
			if (getActivity() != null) {
	            getActivity().runOnUiThread(() -> {
		            hideQuizBox();
					hideLiveBroadcastBox();
		            boolean showCoinBox = (harvestedSteps < MAX_HARVEST_STEPS) && (harvestedSteps / Utils.getStepForCoin() < steps / Utils.getStepForCoin());
			        showCoinBox(showCoinBox);
				});
			}
            return;
        }

        if ((nowLiveBroadcast != null) && (getActivity() != null)) {
            getActivity().runOnUiThread(() -> {
				showLiveBroadcastBox(nowLiveBroadcast);
            });
        }
    }

    /**
     * Taking the shared spot means hiding the coin box, its badge and the broadcast box before the
     * quiz box appears with its bounce animation.
     */
    private void showQuizBox() {
        coinbox.setVisibility(View.GONE);
        tv_coin_badge_count.setVisibility(View.GONE);
		hideLiveBroadcastBox();
        iv_quizbox.setVisibility(View.VISIBLE);
        iv_quizbox.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.quiz_box_bounce));
    }

    private void hideQuizBox() {
        iv_quizbox.setAnimation(null);
        iv_quizbox.setVisibility(View.GONE);
    }
	
	/**
	 * Webview broadcasts load their own resized image, and other types use the built-in box image.
	 * The box is made visible right after, without waiting for the image load, unlike the quiz
	 * box.
	 */
	private void showLiveBroadcastBox(LiveBroadcastScheduleEntity nowLiveBroadcast) {
		hideQuizBox();
		coinbox.setVisibility(View.GONE);
		tv_coin_badge_count.setVisibility(View.GONE);
		if(nowLiveBroadcast!=null&&"webview".equals(nowLiveBroadcast.getBroadcastType())){
			if (getActivity() != null) {
                GlideImageUrlUtils.getResizedGlideUrl(iv_livebroadcast_box, nowLiveBroadcast.getImageUrl(), (resizedUrl) -> {
				    Glide.with(getActivity()).load(resizedUrl).into(iv_livebroadcast_box);
                return null;
                });
			}
		}else{
		iv_livebroadcast_box.setImageResource(R.drawable.img_liv_ecashbox_200_200);
		}
		if (getActivity() != null) {

			iv_livebroadcast_box.setVisibility(View.VISIBLE);
			iv_livebroadcast_box.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.quiz_box_bounce));
		}
	}

    /**
     * The animation is cleared before hiding so the bounce does not keep running on a view that is
     * gone.
     */
    private void hideLiveBroadcastBox() {
        iv_livebroadcast_box.setAnimation(null);
        iv_livebroadcast_box.setVisibility(View.GONE);
    }
    // 퀴즈 DB 연결 체크 (조회하고자 하는 시간을 넘어가는 경우) -> 최소한 10분에 1번씩 연결
    private void checkQuizDBConnectMinute() {
        DateTime nowDate = new DateTime();
        int currentMinute = nowDate.getMinuteOfHour();
        long dbRequireConnectMinuteTimestamp = SSP.getLong("PREF_QUIZ_DB_REQUIRE_CONNECT_MINUTE", 0L);
        long forceConnectMinuteTimestamp = SSP.getLong("PREF_QUIZ_DB_REQUIRE_CONNECT_FORCE_MINUTE", 0L);
        
        // In the first ten minutes of each hour, once the force time has passed, the regular wait
        // is skipped by zeroing its timestamp and the force time moves ten minutes ahead. A read
        // then happens whenever the regular time, set ten minutes ahead after each read and zeroed
        // by a new download, has passed.
        if ((new DateTime(forceConnectMinuteTimestamp).isBeforeNow()) && ((currentMinute >= 0) && (currentMinute < 10))) {
            dbRequireConnectMinuteTimestamp = 0L;
            SSP.edit().putLong("PREF_QUIZ_DB_REQUIRE_CONNECT_FORCE_MINUTE", new DateTime().plusMinutes(BOX_DB_CONNECT_MINUTE).getMillis()).apply();
        }
        
        if (new DateTime(dbRequireConnectMinuteTimestamp).isBeforeNow()) {
            SSP.edit().putLong("PREF_QUIZ_DB_REQUIRE_CONNECT_MINUTE", new DateTime().plusMinutes(BOX_DB_CONNECT_MINUTE).getMillis()).apply();
            new Thread(this::requestFirstBox).start();
        }
    }

    private boolean isEnableWeather() {
        return Utils.checkPermissions(getActivity(), Arrays.asList(DalriTixApp.LOCATION_PERMISSION, DalriTixApp.COARSE_LOCATION_PERMISSION)) && isEnabledDeviceLocation();
    }

    /**
     * True when either GPS or network location is enabled; any exception, including a missing
     * activity, gives false.
     */
    private boolean isEnabledDeviceLocation() {
        boolean isOn = false;

        try {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSLocationOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkLocationOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGPSLocationOn || isNetworkLocationOn) {
                isOn = true;
            }

        } catch (Exception e) {
        }
        return isOn;
    }

    /**
     * Temperature and dust are handled separately, so a missing part hides only its own views.
     * When both fail all four views become INVISIBLE, keeping their layout space.
     */
    private void setWeatherView(Object object) {
        if (object == null) {
            return;
        }

        Weather.Result data = (Weather.Result) object;
        boolean isTempSuccess = true;
        boolean isDustSuccess = true;

        try {
            double tempNow = data.getTemperature().getTempNow();
            tv_lockscreen_weather_temp.setText(tempNow + "\u2103");
            int weatherRes = Utils.getLockScreenWeatherSkyIcon(data.getSky().getCode());
            iv_lockscreen_weather_icon.setImageResource(weatherRes);
            tv_lockscreen_weather_temp.setVisibility(View.VISIBLE);
            iv_lockscreen_weather_icon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            tv_lockscreen_weather_temp.setVisibility(View.GONE);
            iv_lockscreen_weather_icon.setVisibility(View.GONE);
            isTempSuccess = false;
        }

        try {
            tv_lockscreen_weather_dust.setVisibility(View.VISIBLE);
            iv_lockscreen_weather_dust_icon.setVisibility(View.VISIBLE);
            // Ultrafine dust of 26 or more is doubled and compared with fine dust, and the larger
            // value picks the icon: ultrafine 30 and fine 45 give 60, the third level. Below 26,
            // fine dust alone is used.
            int uFineDust = data.getDust().getUltrafineDust().getValue();
            int fineDust = data.getDust().getFineDust().getValue();
            int dustResult = fineDust;
            if (uFineDust >= 26) {
                dustResult = uFineDust * 2;

                if (dustResult < fineDust) {
                    dustResult = fineDust;
                }
            }
            setDustIcon(dustResult);
        } catch (Exception e) {
            setDustIcon(-1);
            isDustSuccess = false;
        }

        if (!isTempSuccess && !isDustSuccess) { // 2개의 형식이 모두 에러 일때
            tv_lockscreen_weather_temp.setVisibility(View.INVISIBLE);
            iv_lockscreen_weather_icon.setVisibility(View.INVISIBLE);
            tv_lockscreen_weather_dust.setVisibility(View.INVISIBLE);
            iv_lockscreen_weather_dust_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Weather is sent to the second watch only while its Bluetooth link is up.
     */
    private void setWeatherWatch2(Weather.Result weatherResult) {
        if (weatherResult == null) return;

        if (CashWatch2BluetoothManager.isConnected()) {
            CashWatch2DataSync.INSTANCE.syncWeather(weatherResult);
        }
    }     

    /**
     * Four levels: 0-30, 31-50, 51-100 and 101 upward; negative values, including the -1 used for
     * a failed read, get the fifth image.
     */
    private void setDustIcon(int dust) {
        if (dust >= 0 && dust <= 30) {
            iv_lockscreen_weather_dust_icon.setImageResource(R.drawable.img_dust_1);
        } else if (31 <= dust && dust <= 50) {
            iv_lockscreen_weather_dust_icon.setImageResource(R.drawable.img_dust_2);
        } else if (51 <= dust && dust <= 100) {
            iv_lockscreen_weather_dust_icon.setImageResource(R.drawable.img_dust_3);
        } else if (101 <= dust) {
            iv_lockscreen_weather_dust_icon.setImageResource(R.drawable.img_dust_4);
        } else {
            iv_lockscreen_weather_dust_icon.setImageResource(R.drawable.img_dust_5);
        }
    }

    /**
     * Prompts about battery optimization on screen-on while the app is not exempt. Confirming
     * postpones the next prompt by one day and opens the exemption request, and a dialog that is
     * still showing is not stacked with a new one.
     */
    private void checkBatteryView() {
        if (getActivity() == null) {
            return;
        }

        long lockScreenBatteryPopShowTerm = SSP.getLong("LOCKSCREEN_BATTERY_POPUP_SHOW_TERM", 0L);
        if ((lockScreenBatteryPopShowTerm != 0L) && (new DateTime(lockScreenBatteryPopShowTerm).isAfterNow())) {
            return;
        }

        boolean isBatteryOptDisable = KotlinUtils.isIgnoringBatteryOptimizations(getActivity());

        if (!isBatteryOptDisable) {
            // dialog showing
            if ((mBatteryDialog == null) || (!mBatteryDialog.isShowing())) {
                mBatteryDialog = KotlinUtils.showAlertImageOneButtonDialog(
                        getActivity(),
                        R.drawable.img_batterypopup,
                        R.string.lockscreen_battery_popup_title,
                        R.string.lockscreen_battery_popup_description,
                        R.string.confirm,
                        -1,
                        true,
                        (dialog, which) -> {
                            long nextDateTime = DateTime.now().plusDays(1).getMillis();
                            SSP.edit().putLong("LOCKSCREEN_BATTERY_POPUP_SHOW_TERM", nextDateTime).apply();
                            KotlinUtils.showIgnoringBatteryOptimizations(getActivity());
                        }
                );
            }
        }
    }

    /**
     * Debounces opens: each call cancels the pending runnable and posts it again 1500 ms later, so
     * rapid opens produce one run. The runnable is created on the first call; it sends the open
     * event once per day, tracked by isTodayBrazeCoinEventCall and its stored copy, and resets the
     * open counter.
     */
    private void coinBoxOpenTrackEvent() {
        coinBoxCash++;
        if (runnableCoinBoxGetCash != null) {
            handlerCoinBoxGetCash.removeCallbacks(runnableCoinBoxGetCash);
        } else {
            handlerCoinBoxGetCash = new Handler(Looper.getMainLooper());
            runnableCoinBoxGetCash = () -> {
                if (!isTodayBrazeCoinEventCall) {
                    BrazeEventUtil.trackEvent("earning cash - open box");
                    isTodayBrazeCoinEventCall = true;
                    SSP.edit().put("BRAZE_COIN_CLICK", true).apply();
                }
                coinBoxCash = 0;
            };
        }

        if (handlerCoinBoxGetCash != null) {
            handlerCoinBoxGetCash.postDelayed(runnableCoinBoxGetCash, COIN_BOX_CLICK_DEBOUNCE_MILLIS);
        }
    }

    /**
     * Adds the sensor's step delta to today's total and refreshes the text, ring and distance,
     * then shows the box once a new whole coin is owed; this path does not hide it. The total is
     * also copied to a shared app field.
     */
    @Override
    public void onSensorChanged(int count) {
        if (getActivity() == null) {
            return;
        }

        steps += count;
        stepValueSteps();
        circle.setValue(steps);
        showCal();

        if (steps / Utils.getStepForCoin() > 0) {
            if ((harvestedSteps < MAX_HARVEST_STEPS) && (harvestedSteps / Utils.getStepForCoin() < steps / Utils.getStepForCoin())) {
                showCoinBox(true);
            }
        }

        try {
            DalriTixApp.TEMP_STEP_COUNT = (long) steps;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // A step event arriving while the fragment is not resumed is logged once with the
        // lifecycle state; the flag is then stored as false, so later events are not logged.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            boolean isLockScreenSensorEventLogging = SSP.getBoolean("IS_LOCKSCREEN_SENSOR_EVENT_LOG", true);
            if (isLockScreenSensorEventLogging) {
                Bundle bundle = new Bundle();
                bundle.putString("lifecycleState", getLifecycle().getCurrentState().toString());
                FirebaseEventUtils.event("debug_event", FirebaseEventUtils.createParams("lockscreen_sensor_changed", bundle));
    
                SSP.edit().put("IS_LOCKSCREEN_SENSOR_EVENT_LOG", false).apply();
            }
        }
    }

    /**
     * Builds the ad dialog with the queued networks and target ids, bound to the view lifecycle
     * and with this fragment as listener; the box stays untappable until the dialog closes.
     */
    @Override
    public void showCoinBoxAdDialog(Queue<String> sspList, String[] targetId) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        mCoinBoxDialog = new CoinBoxAdDialog(activity, sspList, targetId);
        mCoinBoxDialog.setLifecycleOwner(getViewLifecycleOwner());
        mCoinBoxDialog.setCoinBoxEventListener(this);
        mCoinBoxDialog.showAdPopup();

        setCoinBoxClickStatus(mCoinBoxDialog);
    }

    /**
     * Testers with inspection rights may replace the network order with their own list; an empty
     * override keeps the order that was passed in.
     */
    @Override
    public void showCoinBoxSspDialog(Queue<String> sspList, String coinBoxId) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (DeveloperUtilKt.isTesterInspectAuth()) {
            ArrayList<String> order = DeveloperUtilKt.getSquareBannerAdOrder();
            if (!order.isEmpty()) {
                sspList = new LinkedList<>(order);
            }
        }

        coinBoxSspDialog = new CoinBoxSspDialog(activity, sspList, coinBoxId);
        coinBoxSspDialog.setLifecycleOwner(getViewLifecycleOwner());
        coinBoxSspDialog.setCoinBoxEventListener(this);
        coinBoxSspDialog.show();

        setCoinBoxClickStatus(coinBoxSspDialog);
    }

    /**
     * Same setup as the other two dialogs, but the sub-ad dialog is started with load instead of a
     * show call.
     */
    @Override
    public void showCoinBoxSubAdDialog(String coinBoxId) {
        if (getActivity() == null) {
            return;
        }

        coinBoxSubAdDialog = new CoinBoxSubAdDialog(getActivity(), coinBoxId);
        coinBoxSubAdDialog.setLifecycleOwner(getViewLifecycleOwner());
        coinBoxSubAdDialog.setCoinBoxEventListener(this);
        coinBoxSubAdDialog.load();

        setCoinBoxClickStatus(coinBoxSubAdDialog);
    }

    /**
     * Taps stay off while a dialog is open. The dismiss listener is where mIsCoinBoxOpened returns
     * to false after onCoinBoxVisible set it, and the bounce restarts there.
     */
    private void setCoinBoxClickStatus(CoinBoxDialog coinBoxDialog) {
        coinbox.setClickable(false);

        coinBoxDialog.setOnDismissListener(dialogInterface -> {
            mIsCoinBoxOpened = false;
            startCoinBoxBounceAnimation(coinbox);
        });
    }

    /**
     * Dismisses whichever dialogs exist, allowing state loss, since onDestroy calls it after the
     * state may be saved.
     */
    @Override
    public void dismissCoinBoxDialog() {
        if (mCoinBoxDialog != null) {
            mCoinBoxDialog.dismissAllowingStateLoss();
        }

        if (coinBoxSspDialog != null) {
            coinBoxSspDialog.dismissAllowingStateLoss();
        }

        if (coinBoxSubAdDialog != null) {
            coinBoxSubAdDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * Called by a dialog once its box is on screen: the lock screen box switches to the closed
     * image, and the flag keeps putPoint's success from starting the bounce.
     */
    @Override
    public void onCoinBoxVisible() {
        coinbox.setBackgroundResource(R.drawable.ic_treasure_0);
        mIsCoinBoxOpened = true;
    }
}
