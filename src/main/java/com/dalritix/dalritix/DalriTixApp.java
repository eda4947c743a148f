/*
 * Starts the app process. onCreate loads shared static state from preferences. It sets up the
 * watch Bluetooth parts only when a watch address is known, then starts the ad, database,
 * crash-reporting, analytics, messaging and attribution SDKs, the notification channels and the
 * lifecycle callbacks in a fixed order. The instance is kept in a static field, so the static
 * helpers at the end can reach resources and system services without a caller context, as long as
 * onCreate has already run. The public static fields and LiveData act as process-wide state, and
 * initBleService and unRegisterBleService let the watch link be switched on or off after start-up.
 */
package com.dalritix.dalritix;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adsbynimbus.Nimbus;
import com.adsbynimbus.request.FANDemandProvider;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.configuration.BrazeConfig;
import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.dalritix.cashhomt.app.CashHomtAppContext;
import com.dalritix.dalritix.cashwear.cashwatch2.base.BleLifecycleHandler;
import com.dalritix.dalritix.cashwear.cashwatch2.base.receiver.BluetoothDataParseReceiver;
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.WatchActionUtils;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.DatabaseManager;
import com.dalritix.dalritix.util.db.StepsDBHelper;
import com.dalritix.dalritix.util.firebase.FirebaseConfigManager;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.edgetoedge.ActivitySystemBarsLifeCycleCallback;
import com.dalritix.dalritix.v2.view.healthCare.cashHomt.DefaultCashHomtAppDelegate;
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity;
import com.dalritix.mediation.ad.mediation.MediationSdk;
import com.dalritix.preference.LineNewsSSP;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.AndroidUtils;
import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.model.User;
import com.coupang.ads.CoupangAds;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.gomfactory.adpie.sdk.AdPieSDK;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kakao.sdk.common.KakaoSdk;
import com.nasmedia.admixer.common.AdMixer;
import com.naver.maps.map.NaverMapSdk;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

/**
 * The class extends MultiDexApplication, and attachBaseContext also installs MultiDex, so
 * secondary dex files are loaded before onCreate touches any SDK.
 */
public class DalriTixApp extends MultiDexApplication {
    /**
     * Assigned as the first step of onCreate. string, resources, packageName and appPackageInfo
     * dereference it directly, so they can be used only after that point.
     */
    private static DalriTixApp mApplicationContext = null;
    /**
     * Created on the first getDefaultTracker call and reused for the rest of the process.
     */
    private static Tracker mTracker;

    /**
     * Non-null only while the watch lifecycle callbacks are registered. initLifecycleHandler sets
     * it and unRegisterBleService clears it.
     */
    private BleLifecycleHandler bleLifecycleHandler;
    /**
     * Non-null only while the broadcast receiver is registered. The null check in
     * unRegisterBleService relies on this to avoid unregistering a receiver that was never
     * registered.
     */
    private BluetoothDataParseReceiver bluetoothDataParseReceiver;
    private ActivitySystemBarsLifeCycleCallback activitySystemBarsLifeCycleCallback;

    /**
     * Returns null when no watch address was stored at start, or after unRegisterBleService has
     * run.
     */
    public BleLifecycleHandler getBleLifecycleHandler() {
        return bleLifecycleHandler;
    }

    public static Long TEMP_STEP_COUNT = (long) 0;
    /**
     * These LiveData holders start with no value and are never set in this class, so observers
     * receive nothing until other code posts a value.
     */
    public static MutableLiveData<Integer> liveDataMessengerChatAlarm = new MutableLiveData<>();
    public static MutableLiveData<Integer> liveDataEveryMainChatCount = new MutableLiveData<>();
    public static MutableLiveData<Boolean> liveDataFriendCheerAlarm = new MutableLiveData<>();

    // The stored access token (SSP "TOKEN"), read at start and on login; null after logout.
    public static String token;
    public static User u;
    public static boolean shouldRefreshCash;
    // The phone and (from Android 10) activity recognition permissions that the start-up check asks for together.
    public static final String[] APP_START_PERMISSIONS = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
            ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACTIVITY_RECOGNITION}
            : new String[]{Manifest.permission.READ_PHONE_STATE};

    /**
     * The field has the same name as its type. initDataBases gives it its own helper instance,
     * separate from the one handed to DatabaseManager.
     */
    public static StepsDBHelper StepsDBHelper;
    public static String pendingText;
    public static int REQUEST_COUNT;
    public static String PLAYER_ID;
    public static String globalPoint;
    public static String FRIEND_PERMISSION = Manifest.permission.READ_CONTACTS;
    public static String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String COARSE_LOCATION_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static String CAMERA_PERMISSION = Manifest.permission.CAMERA;

    // 내폰의 번호를 올릴지?
    public static boolean UPLOAD_MY_PHONE_NUMBER;

    /**
     * Created in onCreate and returned by requestQueue(). It is null before onCreate runs.
     */
    private RequestQueue requestQueue;

    /**
     * Order matters in this method. The instance field and SSP are set before initAds and
     * setNotificationChannel call the static string helper, and before the AppsFlyer deep-link
     * callback writes through SSP.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before initAds and setNotificationChannel, because both call string(), which
        // reads this field.
        mApplicationContext = this;

        initPreferences();
        // Watch Bluetooth is set up only when a watch address is already stored. Otherwise any
        // registration still present is released.
        initBleService(CashWatch2BluetoothManager.isHaveAddress());
        initAds();
        initDataBases();
        initDebugUtils();
        initBrazeSDK();
        initAppsFlyer();

        // Without a global handler, RxJava 2 hands undeliverable errors to the thread's
        // uncaught-exception handler, which normally ends the process. Here they are only logged.
        setRxJavaErrorHandler();

        // Both build-variant flags are fixed to false on every start.
        AndroidUtils.setGoogleVersion(false);
        AndroidUtils.setQaFlavor(false);

        // A single Volley queue for the whole process. Callers reach it through requestQueue().
        requestQueue = Volley.newRequestQueue(this);
        KakaoSdk.init(this, getString(R.string.kakao_app_key));

        // Facebook SDK Initialize
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Facebook App Event Logger
        AppEventsLogger.activateApp(this);

        //채널 설정
        setNotificationChannel();

        globalPoint = "DalritixServiceUtils";

        //메신저 카운트 초기화
        MessengerFlutterActivity.initMessengerCount(true);

        // 네이버 지도 Client ID 설정
        NaverMapSdk.getInstance(this).setClient(new NaverMapSdk.NaverCloudPlatformClient(getString(R.string.naver_map_client_id)));

        //CashHomt 모듈 초기화
        initCashHomtModule();

        // 통합 광고 초기화
        new MediationSdk().initialize(this, getString(R.string.mediation_api_key));

        // Runs last, so the system-bar callback is registered after the Braze and watch lifecycle
        // callbacks.
        initEdgeToEdgeHandle();
    }

    /**
     * The callback object is created once, but it is registered on every call. onCreate calls this
     * once per process, so it is registered once; a second call would register the same callback
     * twice.
     */
    private void initEdgeToEdgeHandle() {
        if (activitySystemBarsLifeCycleCallback == null) {
            activitySystemBarsLifeCycleCallback = new ActivitySystemBarsLifeCycleCallback();
        }
        registerActivityLifecycleCallbacks(activitySystemBarsLifeCycleCallback);
    }

    private void initCashHomtModule() {
        // URL 모드 조회 (결과는 사용하지 않음)
        UrlUtils.getMode().ordinal();
        // Hands the module the application context and the default delegate object.
        CashHomtAppContext.INSTANCE.init(this, DefaultCashHomtAppDelegate.INSTANCE);
    }

    /**
     * The SDK is initialised with the key and configured. The deep-link subscription is registered
     * before start is called with the same key.
     */
    private void initAppsFlyer() {
        final String dKey = getString(R.string.appsflyer_dev_key);
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        appsFlyerLib.init(dKey, null, this);
        appsFlyerLib.setDebugLog(false); // 배포시 false

        // A minimum of zero between sessions lets every launch be counted as its own session.
        appsFlyerLib.setMinTimeBetweenSessions(0);
        appsFlyerLib.setAppInviteOneLink("ONELINK_ID"); //이 부분에 자신의 OneLink ID를 넣는다.
        appsFlyerLib.subscribeForDeepLink(this::saveDeepLinkValue);      /* 딥링크 세팅 */
        appsFlyerLib.start(this, dKey, null);
    }

    /**
     * Stores a deep link value only when both the deep link and its value are non-null, and it
     * overwrites any earlier value. For example, a result whose link carries value V stores V
     * under PREF_APPSFLYER_ONELINK_VALUE; a result with no link leaves the stored entry unchanged.
     */
    private void saveDeepLinkValue(@NonNull DeepLinkResult deepLinkResult) {
        final DeepLink dp = deepLinkResult.getDeepLink();

        if (dp != null) {
            String uriPath = dp.getDeepLinkValue();
            if (uriPath != null) {
                CLog.d("앱스플라이어", "save deepLinkValue : " + uriPath);
                SSP.edit().putString("PREF_APPSFLYER_ONELINK_VALUE", uriPath).apply();
            }
        }
    }

    /**
     * With true, the SDK type and the watch are initialised on every call. The receiver and
     * lifecycle handler are guarded by null checks, so repeated true calls register each of them
     * only once. With false, everything currently registered is released.
     */
    public void initBleService(boolean isHaveAddress) {
        if (isHaveAddress) {
            CashWatch2BluetoothManager.initSDKType();
            CashWatch2BluetoothManager.initWatch2();
            initBleReceiver();
            initLifecycleHandler();
        } else {
            unRegisterBleService();
        }
    }

    private void initBleReceiver() {
        if (bluetoothDataParseReceiver == null) {
            IntentFilter intentFilter = WatchActionUtils.getIntentFilter();
            bluetoothDataParseReceiver = new BluetoothDataParseReceiver();

            // Registered as not exported, so broadcasts from other apps are not delivered to it.
            // ContextCompat applies the flag on the Android versions that require one.
            ContextCompat.registerReceiver(this, bluetoothDataParseReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private void initLifecycleHandler() {
        if (bleLifecycleHandler == null) {
            bleLifecycleHandler = new BleLifecycleHandler();
            registerActivityLifecycleCallbacks(bleLifecycleHandler);
        }
    }

    /**
     * Each part is released only if its field is non-null, and the field is then cleared. A second
     * call, or a call made before anything was registered, only repeats releaseWatch2.
     */
    public void unRegisterBleService() {
        CashWatch2BluetoothManager.releaseWatch2();
        if (bluetoothDataParseReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the field is cleared immediately to keep it in step with the
            // registration.
            unregisterReceiver(bluetoothDataParseReceiver);
            bluetoothDataParseReceiver = null;
        }

        if (bleLifecycleHandler != null) {
            unregisterActivityLifecycleCallbacks(bleLifecycleHandler);
            bleLifecycleHandler = null;
        }
    }

    /**
     * Braze SDK 초기화
     */
    private void initBrazeSDK() {
        /**
         * 앱에 등록될 때 프래그먼트를 활성화하고 해당 활성화에 따라 세션 관리 및 메시징 작업 수행
         */
        registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener(false, false));
        // IMS 커스텀 조작을 위한 override 설정
        BrazeInAppMessageManager.getInstance().setCustomHtmlInAppMessageActionListener(new BrazeHtmlInAppMessageListener(this));
        // Braze SDK 설정
        BrazeConfig.Builder brazeBuilder = new BrazeConfig.Builder();

        // The custom endpoint and the automatic handling of push deep links are set on the builder
        // before configure is called. Settings added after configure would not be applied.
        brazeBuilder.setCustomEndpoint(getString(R.string.s_appboy_custom_endpoint));
        brazeBuilder.setHandlePushDeepLinksAutomatically(true);

        // Set small notification icon
        brazeBuilder.setSmallNotificationIcon(getString(R.string.app_small_notification_icon_file_name));

        // Debug builds use the debug API key and debug-level SDK logging. Release builds use the
        // release key and leave the log level unchanged.
        if (Utils.isDebug()) {
            brazeBuilder.setApiKey(getString(R.string.s_appboy_api_debug_key));
            BrazeLogger.setLogLevel(Log.DEBUG);
        } else {
            brazeBuilder.setApiKey(getString(R.string.s_appboy_api_key));
        }

        // Braze SDK 설정 등록
        Braze.configure(this, brazeBuilder.build());

        // 인 앱 메시지를 자동으로 표시하려면 Braze SDK 에서 이 명령을 호출합니다.
        // 이 명령어는 SDK 가 이벤트 버스에 자신을 등록하도록 지시합니다.
        BrazeInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(this);
    }

    /**
     * SSP를 초기화 합니다.
     */
    private void initPreferences() {
        // Both preference stores must be initialised here, before the reads below and before any
        // later step uses SSP.
        SSP.init(this);
        LineNewsSSP.init(this);

        // Defaults to false when the key has never been saved.
        UPLOAD_MY_PHONE_NUMBER = SSP.getBoolean("SAVE_PHONE_NUMBER", false);
        // Stays null when no token has been saved, for example before the first login.
        token = SSP.getString("TOKEN", null);
    }

    /**
     * 광고 SDK 초기화
     */
    private void initAds() {
        // 애드픽 광고 아이디 초기화 처리
        AdPieSDK.getInstance().initialize(this.getApplicationContext(), getString(R.string.s_ad_adpie_ad_id));
        // Applovin SDK 초기화
        final AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(getString(R.string.applovin_sdk_key), this)
                .setMediationProvider("max")
                .build();
        // applovin 디버깅 배너 off
        AppLovinSdk.getInstance(this).getSettings().setCreativeDebuggerEnabled(false);
        // Disables automatic retries for banner and native ads only. The value is the two format
        // labels joined by a comma.
        AppLovinSdk.getInstance(this).getSettings().setExtraParameter("disable_auto_retries", MaxAdFormat.BANNER.getLabel() + "," + MaxAdFormat.NATIVE.getLabel());
        // 전면광고 소리제거
        AppLovinSdk.getInstance(this).getSettings().setMuted(true);
        // 광고 setting 초기화 과정
        AppLovinSdk.getInstance(this).initialize(initConfig, config -> { });
        //쿠팡 어필리에이트 id
        CoupangAds.INSTANCE.init(this , string(R.string.coupang_affiliate_id), string(R.string.coupang_sub_id));

        // Nimbus 초기화
        Nimbus.initialize(this, getString(R.string.nimbus_publisher_key), getString(R.string.nimbus_api_key));
        // Registers the Meta demand source with Nimbus, using its own app id, after Nimbus itself
        // has been initialised.
        FANDemandProvider.initialize(this, getString(R.string.nimbus_meta_app_id));
        // AdMixer 초기화 (Unit ID 목록 등록)
        ArrayList<String> log_tags = new ArrayList<>();
        // The list holds three AdMixer unit ids in a fixed order: lock screen, lock-screen banner,
        // drawer. It is passed as a whole to initialize.
        log_tags.add(getString(R.string.admixer_lock_unit_id));
        log_tags.add(getString(R.string.admixer_lock_banner_unit_id));
        log_tags.add(getString(R.string.admixer_drawer_unit_id));
        AdMixer.getInstance().initialize(this, getString(R.string.admixer_media_key), log_tags);

        // Google AdMob 초기화
        new Thread(() -> {
            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(this, initializationStatus -> {
            });
        }).start();
    }

    /**
     * DB를 초기화합니다.
     */
    private void initDataBases() {
        // Two separate helper instances are created: one stored in the static field and one handed
        // to DatabaseManager.
        StepsDBHelper = new StepsDBHelper(this, null);
        DatabaseManager.initializeInstance(new StepsDBHelper(this, null));
    }

    private void initDebugUtils() {
        // The default Firebase app is initialised explicitly first, so the config manager,
        // Crashlytics and the event utilities below find it.
        FirebaseApp.initializeApp(this); // 파이어베이스 본 내용

        FirebaseConfigManager firebaseConfigManager = new FirebaseConfigManager(DalriTixApp.this);
        firebaseConfigManager.initPropertyMomentoVersion();

        // Crash collection is switched on at every start, whatever value was set before.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);    //버그 레포팅을 사용여부를 설정합니다.

        //이벤트 유틸 초기화
        FirebaseEventUtils.init(this);
    }

    /**
     * RxJava 에러처리 함수
     */
    private void setRxJavaErrorHandler() {
        // RxJava 에러 핸들링
        RxJavaPlugins.setErrorHandler(e -> {
            // Only the message is logged. The stack trace and the exception type are dropped.
            CLog.e(e.getMessage());
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are available to everything that
        // onCreate initialises.
        MultiDex.install(this);
    }

    public RequestQueue requestQueue() {
        return requestQueue;
    }

    public static DalriTixApp getGlobalApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Synchronized, so concurrent first calls cannot create two trackers. Later calls return the
     * cached one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.analytics_tracker);
        }
        return mTracker;
    }

    /**
     * All channels are created in one call on every start. For an id that already exists, Android
     * updates only the name and description, so importance, sound and vibration changes made by
     * the user are kept.
     */
    private void setNotificationChannel() {
        List<NotificationChannel> channelList = new ArrayList<>();

        channelList.add(createNotificationChannel("ch_default", string(R.string.notification_default_channel_category), string(R.string.notification_default_channel_description)));
        channelList.add(createNotificationChannel("ch_friend", string(R.string.notification_friend_channel_category), string(R.string.notification_friend_channel_description)));
        channelList.add(createNotificationChannel("ch_raffle", string(R.string.notification_raffle_channel_category), string(R.string.notification_raffle_channel_description)));
        channelList.add(createNotificationChannel("ch_point", string(R.string.notification_point_channel_category), string(R.string.notification_point_channel_description)));
        channelList.add(createNotificationChannel("ch_quiz", string(R.string.notification_quiz_channel_category), string(R.string.notification_quiz_channel_description)));
        channelList.add(createNotificationChannel("ch_lockscreen", string(R.string.notification_lock_screen_channel_category), string(R.string.notification_lock_screen_channel_description)));
        channelList.add(createNotificationChannel("ch_livebroadcast", string(R.string.notification_live_broadcast_channel_category), string(R.string.notification_live_broadcast_channel_description)));
        channelList.add(createNotificationChannel("ch_marketing", string(R.string.notification_marketing_channel_category), string(R.string.notification_marketing_channel_description)));
        channelList.add(createNotificationChannel("ch_cash_review", string(R.string.notification_cash_review_channel_category), string(R.string.notification_cash_review_channel_description)));
        channelList.add(createNotificationChannel("dfu", string(R.string.cashwatch2_firmware_dfu_channel_name), string(R.string.cashwatch2_firmware_dfu_channel_description)));

        // The cheer channel is built by hand. It has default importance and no badge, and it skips
        // the light, vibration, visibility and sound settings applied by
        // createNotificationChannel, so it keeps the platform defaults for those.
        final Integer MISSION_CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;
        final NotificationChannel missionChannel = new NotificationChannel("ch_cheer", string(R.string.notification_friend_cheer_channel_category), MISSION_CHANNEL_IMPORTANCE);
        missionChannel.setDescription(string(R.string.notification_friend_cheer_channel_description));
        missionChannel.setShowBadge(false);
        channelList.add(missionChannel);

        channelList.add(createNotificationChannel("ch_hospital_receipt", string(R.string.notification_hospital_receipt_channel_category), string(R.string.notification_hospital_receipt_channel_description)));
        channelList.add(createNotificationChannel("ch_yeogiya", string(R.string.home_menu_hospital_event_title), string(R.string.notification_hospital_event_channel_description)));

        channelList.add(createNotificationChannel("ch_team_walk", string(R.string.team_walk), string(R.string.notification_team_walk_channel_description)));
        channelList.add(createNotificationChannel("ch_running_crew", string(R.string.running_crew_title), string(R.string.running_crew_channel_description)));

        channelList.add(createNotificationChannel("ch_mind_key", string(R.string.mind_key), string(R.string.notification_mind_key_channel_description)));
        channelList.add(createNotificationChannel("ch_messenger", string(R.string.messenger_title), string(R.string.messenger_channel_description)));
        channelList.add(createNotificationChannel("ch_everymain", string(R.string.every_main_title), string(R.string.notification_every_main_channel_description)));
        channelList.add(createNotificationChannel("ch_my_coupon", string(R.string.notification_my_coupon_channel_category), string(R.string.notification_my_coupon_channel_description)));
        channelList.add(createNotificationChannel("ch_cashdeal", string(R.string.notification_cash_deal_channel_category), string(R.string.notification_cash_deal_channel_description)));

        channelList.add(createNotificationChannel("ch_fairy", string(R.string.notification_fairy_channel_category), string(R.string.notification_fairy_channel_description)));
        channelList.add(createNotificationChannel("ch_community", string(R.string.community_title), string(R.string.notification_community_channel_description)));

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannels(channelList);
        }

        // Removes a channel with id ch_movigame if one exists on the device. That id is not in the
        // list created above.
        if (notificationManager.getNotificationChannel("ch_movigame") != null) {
            notificationManager.deleteNotificationChannel("ch_movigame");
        }
    }

    /**
     * Every id except ch_default gets high importance. ch_default gets low importance and shows no
     * badge. For example, ch_friend becomes IMPORTANCE_HIGH with a badge, and ch_default becomes
     * IMPORTANCE_LOW without one. All channels share the description, a green light, no vibration,
     * private lock-screen visibility and the default notification sound.
     */
    private NotificationChannel createNotificationChannel(String id, String name, String description) {
        final Integer IMPORTANCE_CUSTOM;
        final NotificationChannel channel;
        if (!id.equals("ch_default")) {
            IMPORTANCE_CUSTOM = NotificationManager.IMPORTANCE_HIGH;
            channel = new NotificationChannel(id, name, IMPORTANCE_CUSTOM);
        } else {
            IMPORTANCE_CUSTOM = NotificationManager.IMPORTANCE_LOW;
            channel = new NotificationChannel(id, name, IMPORTANCE_CUSTOM);
            channel.setShowBadge(false);
        }
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.enableVibration(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
        return channel;
    }

    /**
     * These helpers resolve against the application context, so themed colours and drawables come
     * from the application theme and not from any activity's theme.
     */
    public static String string(int id) {
        return mApplicationContext.getString(id);
    }

    public static int color(int id) {
        return ContextCompat.getColor(mApplicationContext, id);
    }

    public static Drawable drawable(int id) {
        return ContextCompat.getDrawable(mApplicationContext, id);
    }

    public static Resources resources() {
        return mApplicationContext.getResources();
    }

    /**
     * This app's own package is always installed, so the checked NameNotFoundException is wrapped
     * in an unchecked IllegalStateException. Callers therefore do not have to handle it.
     */
    public static PackageInfo appPackageInfo() {
        try {
            return mApplicationContext.getPackageManager().getPackageInfo(mApplicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Airbridge (attribution) is not in this build: the event is only logged. */
    public static void airBridgeSendEvent(Object event) {
        CLog.d("airbridge event: " + event);
    }

    public static String packageName() {
        return mApplicationContext.getPackageName();
    }

    /**
     * Logs the event with an empty parameter bundle. Any exception is printed and swallowed, so
     * analytics failures do not reach the caller.
     */
    public static void firebase(String firebaseTag) {
        try {
            FirebaseAnalytics.getInstance(mApplicationContext).logEvent(firebaseTag, new Bundle());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends exactly one string parameter. For example, tag T with key k and value v logs T with a
     * bundle holding {k: v}.
     */
    public static void firebase(String firebaseTag, String key, String value) {
        try {
            Bundle params = new Bundle();
            params.putString(key, value);
            FirebaseAnalytics.getInstance(mApplicationContext).logEvent(firebaseTag, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void firebase(String firebaseTag, Bundle params) {
        try {
            FirebaseAnalytics.getInstance(mApplicationContext).logEvent(firebaseTag, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as firebase(tag, params), except that a failure is also recorded in Crashlytics as a
     * non-fatal exception.
     */
    public static void firebaseWithReport(String firebaseTag, Bundle params) {
        try {
            FirebaseAnalytics.getInstance(mApplicationContext).logEvent(firebaseTag, params);
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. No active
     * network, or any exception (such as a null ConnectivityManager), gives false. A network that
     * is still connecting counts as enabled, even though it may not carry data yet.
     */
    public static boolean isEnabledNetwork() {
        boolean isEnabled = true;
        try {
            ConnectivityManager conMan = (ConnectivityManager) mApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMan.getActiveNetworkInfo();

            // This branch overwrites the initial true on every path, so that starting value never
            // decides the result.
            if ((netInfo != null) && netInfo.isConnectedOrConnecting()) {
                isEnabled = true;
            } else {
                isEnabled = false;
            }
        } catch (Exception ex) {
            isEnabled = false;
        }
        return isEnabled;
    }
}
