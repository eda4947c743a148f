/*
 * Gathers app-wide fixed values in one place: remote-config key names, broadcast and intent action
 * strings, notification channel ids, messaging topic names and templates, date and file-name
 * patterns, numeric type codes, and base URLs. Nearly every member is a static final primitive or
 * String, so Java treats it as a compile-time constant, and classes that use it need rebuilding
 * after a value changes. A few fields are plain mutable statics shared across the whole process:
 * the image and timeline base URLs, the lockscreen ad counters, the store URL and the shop FAQ
 * URL. Two of the base URLs read the dalritix.server system property once, when the class
 * initializes. The single method builds a fresh topic list on each call from the topic constants
 * declared here.
 */
package com.dalritix.dalritix;

import java.util.ArrayList;

/**
 * Every member is static and used through the class name. No constructor is declared, so Java
 * supplies a public default one, and an instance would carry no state of its own.
 */
public class AppConstants {
    public static final String TEST = "DalritixServiceUtils";
    /**
     * No unit is attached here. Whether 30 counts seconds, minutes or something else is decided by
     * the code that reads it.
     */
    public static final int DEFAULT_AUTH_BLOCK_PERIOD = 30;
    // 웹 >  네이티브 브릿지
    public static final String DALRITIX_WEB_VIEW_BRIDGE_NAME = "__DALRITIX_APP__";
    // 웹 >  네이티브 브릿지 언팩
    public static final String UNPA_WEB_VIEW_BRIDGE_NAME = "__UNPA_APP__";


    /**
     * Four distinct codes run from 250 to 253, one per relationship state. A switch over them
     * needs each value to stay unique, so an added state needs a number outside this run.
     */
    public static final int FRIEND_STATUS_MY_REQUEST = 250;
    public static final int FRIEND_STATUS_MY_FRIEND = 251;
    public static final int FRIEND_STATUS_RECEIVE_REQUEST = 252;
    public static final int FRIEND_STATUS_NONE = 253;



    /**
     * Uses an int flag rather than a boolean. 0 is Java's default for an int field, so a field
     * that was never assigned reads as STATE_NOTIFICATION_NOT_SET_UP.
     */
    public static final int STATE_NOTIFICATION_NOT_SET_UP = 0;
    public static final int STATE_NOTIFICATION_SET_UP = 1;


    public static final String CWAPP_SCHEME = "cwapp://";
    public static final String INNER_SCHEME = "inner://"; //인앱 링크

    /**
     * Deep-link type names are lowercase, and String.equals is case-sensitive, so "Name" would not
     * match DEEP_LINK_TYPE_NAME unless the caller lowercases first.
     */
    public static final String DEEP_LINK_TYPE_NAME = "name";
    public static final String DEEP_LINK_TYPE_SEPARATED = "separated";
    public static final String DEEP_LINK_TYPE_ADDRESS = "address";
    public static final String DEEP_LINK_TYPE_SEND_MAIL = "sendmail";

    // 영수증 리뷰
    public static final String DEEP_LINK_TYPE_HOSPITAL_RECEIPT = "receipt";
    /**
     * Sits next to the receipt type under the same heading. Both are lowercase words compared by
     * exact text.
     */
    public static final String DEEP_LINK_TYPE_HOSPITAL_RESERVE = "reserve";

    /**
     * Short uppercase codes compared by exact text. MESSENGER_TYPE_NONE is an explicit value,
     * separate from a null or missing type.
     */
    public static final String MESSENGER_TYPE_Y = "Y";
    public static final String MESSENGER_TYPE_NONE = "NONE";
    public static final String MESSENGER_TYPE_MB = "MB";
    public static final String MESSENGER_TYPE_MR = "MR";
    public static final String MESSENGER_TYPE_B = "B";
    public static final String MESSENGER_TYPE_C = "C";
    public static final String MESSENGER_TYPE_FR = "FR";
    public static final String MESSENGER_TYPE_FB = "FB";

    // Firebase 다이나믹 링크 액션
    public static final String ACTION_VIEW_DYNAMIC_LINK = "com.google.firebase.dynamiclinks.VIEW_DYNAMIC_LINK";

    /**
     * Holds a bare address with no "mailto:" prefix, so building a mail URI from it means adding
     * that scheme.
     */
    public static final String DALRITIX_CS_MAIL = "support@stepapp.example";

    /**
     * Lowercase literal. Any comparison against a platform name has to match this exact case.
     */
    public static final String DEVICE_TYPE = "android";

    /**
     * Key text equals the field name, which keeps a stored key easy to find from its constant.
     */
    public static final String MESSENGER_IS_OFFICIAL_SYNC = "MESSENGER_IS_OFFICIAL_SYNC";

    /**
     * Two watch type codes that differ only in the final digit. Compare them by equals rather than
     * by prefix, since "CW" alone matches both.
     */
    public static final String BLE_TYPE_WATCH = "CW1";
    public static final String BLE_TYPE_WATCH2 = "CW2";

    /**
     * Key text equals the field name.
     */
    public static final String GA_SCREEN_SPLASH = "GA_SCREEN_SPLASH";

    /**
     * The desktop and mobile hosts differ, so a check for a YouTube link has to test both
     * YOUTUBE_URL and YOUTUBE_MOBILE_URL. YOUTUBE_APP_PACKAGE is a platform package name that can
     * target that app directly.
     */
    public static final String YOUTUBE_URL = "https://www.youtube.com";
    public static final String YOUTUBE_MOBILE_URL = "https://m.youtube.com";
    public static final String YOUTUBE_APP_PACKAGE = "com.google.android.youtube";
    /**
     * Ends at "url=", so the document address is appended directly. An address containing its own
     * "?" or "&" must be URL-encoded first, or its query parts become parameters of the viewer
     * URL.
     */
    public static final String GOOGLE_DRIVE_URL = "https://drive.google.com/viewerng/viewer?embedded=true&url=";



    /* 검색서비스 관련 REMOTE CONFIG DATA KEY*/
    public static final String SEARCH_SITE_NAVER_KEY = "naver";
    /**
     * Search-site keys are mostly lowercase, but SEARCH_SITE_YOUTUBE_KEY is mixed case. Lookups
     * are case-sensitive, so each key must be used exactly as written.
     */
    public static final String SEARCH_SITE_GOOGLE_KEY = "google";
    public static final String SEARCH_SITE_YOUTUBE_KEY = "YouTube";
    public static final String SEARCH_SITE_COUPANG_KEY = "coupang";

    /**
     * In this block the key text equals the field name. Later blocks switch to an "RC_" prefix, so
     * the field name does not always reveal the remote key.
     */
    public static final String REMOTE_USE_MEDIATION_MODULE = "REMOTE_USE_MEDIATION_MODULE";
    /**
     * The MILLIS suffix marks the expected value as milliseconds. A reader converting to seconds
     * divides by 1000, e.g. 5000 becomes 5.
     */
    public static final String REMOTE_REQUEST_AD_BLOCK_MILLIS = "REMOTE_REQUEST_AD_BLOCK_MILLIS";
    public static final String REMOTE_HOME_INVITE_FRIENDS_BANNER = "REMOTE_HOME_INVITE_FRIENDS_BANNER";
    public static final String REMOTE_RELEASE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL = "REMOTE_RELEASE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL";
    public static final String REMOTE_TEST_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL = "REMOTE_TEST_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL";
    public static final String REMOTE_RELEASE_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL = "REMOTE_RELEASE_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL";
    public static final String REMOTE_TEST_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL = "REMOTE_TEST_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL";
    public static final String REMOTE_SETTING_INVITE_FRIENDS_BUTTON_ENABLE = "REMOTE_SETTING_INVITE_FRIENDS_BUTTON_ENABLE";
    public static final String REMOTE_APP_REVIEW_ENABLE = "REMOTE_APP_REVIEW_ENABLE";
    /**
     * Two timeout keys for different video features are kept separate, so each can be tuned on its
     * own.
     */
    public static final String REMOTE_EVERY_MAIN_PROOFSHOT_VIDEO_TIMEOUT = "REMOTE_EVERY_MAIN_PROOFSHOT_VIDEO_TIMEOUT";
    public static final String REMOTE_DRAWER_TOP_AD_REQUEST_OFFSET = "REMOTE_DRAWER_TOP_AD_REQUEST_OFFSET";
    public static final String REMOTE_CASHTALK_LUCKYBOX_VIDEO_TIMEOUT = "REMOTE_CASHTALK_LUCKYBOX_VIDEO_TIMEOUT";
    /**
     * The field name says REMOTE_ but the key text begins with "RC_". Server-side config has to
     * use the string value, not the field name.
     */
    public static final String REMOTE_EMULATOR_CHECK = "RC_EMULATOR_CHECK";
    public static final String REMOTE_MOMENTO_USE_DESTROY = "REMOTE_MOMENTO_USE_DESTROY";
    public static final String REMOTE_MOMENTO_USE_GLIDE = "REMOTE_MOMENTO_USE_GLIDE";
    public static final String REMOTE_ADVANTAGE_BLOCK_ENABLE = "REMOTE_ADVANTAGE_BLOCK_ENABLE";
    public static final String REMOTE_WEAR_PREVENT_HARVEST_OTHER_DEVICE_TIME = "REMOTE_WEAR_PREVENT_HARVEST_OTHER_DEVICE_TIME";
    public static final String REMOTE_DEFAULT_BROWSER_LANDING = "REMOTE_DEFAULT_BROWSER_LANDING";
    public static final String REMOTE_CHECK_SECURE_FOLDER = "REMOTE_CHECK_SECURE_FOLDER";

    /**
     * Also measured in milliseconds, going by the suffix.
     */
    public static final String REMOTE_IMPRESSION_STALENESS_MILLIS = "REMOTE_IMPRESSION_STALENESS_MILLIS";

    /* 매일메인 화면 */
    public static final String REMOTE_EVERY_MAIN_VIEW = "REMOTE_EVERY_MAIN_VIEW";

    /* 오퍼월 */
    public static final String REMOTE_XARVIS_OFFERWALL = "REMOTE_XARVIS_OFFERWALL";
    /**
     * One remote toggle per offerwall provider, each with key text equal to its field name.
     */
    public static final String REMOTE_TAPJOY_OFFERWALL = "REMOTE_TAPJOY_OFFERWALL";

    /* ssp admixer 광고 */
    public static final String REMOTE_ADMIXER_REMOVE_CHILD  = "REMOTE_ADMIXER_REMOVE_CHILD";
    public static final String REMOTE_ADMIXER_BANNER_REMOVE_CHILD  = "REMOTE_ADMIXER_BANNER_REMOVE_CHILD";

    /* ssp nimbus 광고 */
    public static final String REMOTE_NIMBUS_SUCCESS_ON_LOADED  = "REMOTE_NIMBUS_SUCCESS_ON_LOADED";
    /**
     * One bid-floor key per placement, so lockscreen and news banners can be given different
     * floors.
     */
    public static final String REMOTE_NIMBUS_BIDFLOOR_LOCKSCREEN = "REMOTE_NIMBUS_BIDFLOOR_LOCKSCREEN";
    /**
     * The key text equals the field name.
     */
    public static final String REMOTE_NIMBUS_BIDFLOOR_NEWS_BANNER = "REMOTE_NIMBUS_BIDFLOOR_NEWS_BANNER";

    /* 병원 이벤트 알림 문구 */
    public static final String REMOTE_NOTIFICATION_HOSPITAL_EVENT_MESSAGE = "RC_NOTIFICATION_YEOGIYA_MESSAGE";
    /**
     * Here the key text uses a different word from the field name. Remote config must be set under
     * the string value as written.
     */
    public static final String REMOTE_NOTIFICATION_HOSPITAL_EVENT_TITLE = "RC_NOTIFICATION_YEOGIYA_TITLE";

    /* 드로어 배너 표시 시간 */
    public static final String REMOTE_DRAWER_BANNER_TIME = "RC_DRAWER_BANNER_TIME";

    /* 룰렛 페이지 뷰 조건값 */
    public static final String REMOTE_ROULETTE_FRAGMENT_ON = "RC_ROULETTE_FRAGMENT_ON";
    /**
     * Two separate switches: RC_ROULETTE_FRAGMENT_ON and RC_ROULETTE_ON are distinct keys, and
     * RC_ROULETTE_AD_COUNT carries a count, not a flag.
     */
    public static final String REMOTE_ROULETTE_ON = "RC_ROULETTE_ON";
    /**
     * The key text adds an "RC_" prefix to the field's tail.
     */
    public static final String REMOTE_ROULETTE_AD_COUNT = "RC_ROULETTE_AD_COUNT";

    /* 잠금화면 드로어 CPQ 노출 조건값 */
    public static final String REMOTE_LOCKSCREEN_DRAWER_CPQ_VISIBLE = "RC_LOCKSCREEN_DRAWER_CPQ_VISIBLE";

    /* 네트워크 사용량 측정 관련 필드 */
    public static final String REMOTE_NETWORK_USAGE_ENABLE = "RC_NETWORK_USAGE_ENABLE";
    /**
     * The units are in the names: minutes for the interval and megabytes for the threshold.
     * Callers convert before comparing with byte counters, e.g. 10 MB is 10 * 1024 * 1024 bytes.
     */
    public static final String REMOTE_NETWORK_USAGE_INTERVAL_MIN = "RC_NETWORK_USAGE_INTERVAL_MIN";
    /**
     * Paired with the interval key above. The threshold is read as megabytes.
     */
    public static final String REMOTE_NETWORK_USAGE_THRESHOLD_MB = "RC_NETWORK_USAGE_THRESHOLD_MB";

    /* 앱 로깅 */
    public static final String REMOTE_APP_LOGGING_DATA_ENABLE = "RC_APP_LOGGING_DATA_ENABLE";
    /**
     * Separate from the data-logging switch, so caching can be turned off while logging stays on,
     * or the reverse.
     */
    public static final String REMOTE_APP_LOGGING_CACHE_ENABLE = "RC_APP_LOGGING_CACHE_ENABLE";

    /** 잠금화면 버즈빌 리스트 갯수 */
    public static final String REMOTE_LOCKSCREEN_BUZZVIL_LIST_COUNT = "RC_LOCKSCREEN_BUZZVIL_LIST_COUNT";

    /** 인앱 하단 광고 순서 */
    public static final String REMOTE_INAPP_BOTTOM_AD_ORDER = "RC_INAPP_BOTTOM_AD_ORDER";

    /** 메인 광고 */
    public static final String REMOTE_MAIN_BOTTOM_ADFIT_TYPE = "RC_MAIN_BOTTOM_ADFIT_TYPE";
    /**
     * Key text follows the "RC_" pattern rather than matching the field name.
     */
    public static final String REMOTE_MAIN_END_FULL_AD = "RC_MAIN_END_FULL_AD";

    /**
     * These three keys share the "RC_" prefix and are otherwise unrelated.
     */
    public static final String REMOTE_REVIEW_SWITCH = "RC_REVIEW_SWITCH";
    /**
     * Only the key name lives here. The splash resource itself comes from remote config.
     */
    public static final String REMOTE_SPLASH_IMAGE_RESOURCE = "RC_SPLASH_IMAGE_RESOURCE";
    /**
     * Key for a refresh time. The unit is left to the reader of the value.
     */
    public static final String REMOTE_WEATHER_REFRESH_TIME = "RC_WEATHER_REFRESH_TIME";


    /** Firebase Cloud Messaging 토픽 키 */
    public static final String TOPIC_KEY_CASH_REVIEW_EXP = "exp_group_subscriber";
    /**
     * Each test topic is the production name with a "test_" prefix.
     * TOPIC_CASH_REVIEW_EXP_IS_SUBSCRIBE is an int marker, compared against 1.
     */
    public static final String TOPIC_KEY_CASH_REVIEW_EXP_TEST = "test_exp_group_subscriber";
    /**
     * Int marker for the subscribed state. Only the value 1 is defined here.
     */
    public static final int TOPIC_CASH_REVIEW_EXP_IS_SUBSCRIBE = 1;

    /* 캐시리뷰 실험 그룹 토픽 */
    public static final String TOPIC_KEY_RENEWAL_CASH_REVIEW_EXP = "cashreview_exp_group";
    /**
     * Follows the same "test_" prefix rule as the topics above.
     */
    public static final String TOPIC_KEY_RENEWAL_CASH_REVIEW_EXP_TEST = "test_cashreview_exp_group";


    /** 드로어 출석 뷰 Remote Config */
    public static final String REMOTE_DRAWER_ATTENDANCE_VIEW = "RC_DRAWER_ATTENDANCE_VIEW";

    /** 병원 이벤트 푸시 수신용 토픽 */
    public static final String TOPIC_KEY_HOSPITAL_EVENT = "dalritix_yeogiya";
    /**
     * The test topic appends "_test" instead of prefixing "test_", unlike the cash review topics.
     */
    public static final String TOPIC_KEY_HOSPITAL_EVENT_TEST = "dalritix_yeogiya_test";

    /** 팀워크 토픽 (포맷 인자로 채워서 사용) */
    public static final String TOPIC_KEY_TEAM_WALK_CHALLENGE = "teamwalk_challenge_join_aos_%s_%s";
    /**
     * Team walk topics are String.format templates, not finished names. Most take two %s, e.g.
     * String.format(TOPIC_KEY_TEAM_WALK_CHANNEL, "a", "b") gives
     * "teamwalk_channel_subscribe_aos_a_b". Passing fewer arguments throws
     * MissingFormatArgumentException, and extra ones are ignored.
     */
    public static final String TOPIC_KEY_TEAM_WALK_CHALLENGE_TEST = "teamwalk_test_challenge_join_aos_%s_%s";
    public static final String TOPIC_KEY_TEAM_WALK_CHALLENGE_REMIND = "teamwalk_payback_challenge_remind_aos_%s_%s";
    public static final String TOPIC_KEY_TEAM_WALK_CHALLENGE_REMIND_TEST = "teamwalk_test_payback_challenge_remind_aos_%s_%s";
    public static final String TOPIC_KEY_TEAM_WALK_CHANNEL = "teamwalk_channel_subscribe_aos_%s_%s";
    public static final String TOPIC_KEY_TEAM_WALK_CHANNEL_TEST = "teamwalk_test_channel_subscribe_aos_%s_%s";
    /**
     * This template takes one %s only, e.g. String.format(TOPIC_KEY_TEAM_WALK_JOIN_ALL, "7") gives
     * "teamwalk_join_all_aos_7".
     */
    public static final String TOPIC_KEY_TEAM_WALK_JOIN_ALL = "teamwalk_join_all_aos_%s";
    public static final String TOPIC_KEY_TEAM_WALK_JOIN_ALL_TEST = "teamwalk_test_join_all_aos_%s";
    public static final String TOPIC_KEY_TEAM_WALK_MEMBERSHIP = "teamwalk_membership_subscribe_aos_%s_%s";
    public static final String TOPIC_KEY_TEAM_WALK_MEMBERSHIP_TEST = "teamwalk_test_membership_subscribe_aos_%s_%s";
    public static final String TOPIC_KEY_TEAM_WALK_MEMBERSHIP_CHALLENGE = "teamwalk_membership_challenge_join_aos_%s_%s";
    public static final String TOPIC_KEY_TEAM_WALK_MEMBERSHIP_CHALLENGE_TEST = "teamwalk_test_membership_challenge_join_aos_%s_%s";
    /**
     * Takes one %s, like the join-all template.
     */
    public static final String TOPIC_KEY_TEAM_WALK_NEW_CHALLENGE_OPEN = "teamwalk_challenge_open_aos_%s";
    public static final String TOPIC_KEY_TEAM_WALK_NEW_CHALLENGE_OPEN_TEST = "teamwalk_test_challenge_open_aos_%s";

    /*********** iNBODY 연동 **********/
    public static final int INBODY_TYPE_WEIGHT = 0;      // 체중
    /**
     * Type codes run from 0 to 9 without gaps, so they can index a ten-slot array. A new type at
     * 10 falls outside any array sized for these.
     */
    public static final int INBODY_TYPE_BMI = 1;       // 비만도
    public static final int INBODY_TYPE_BODY_FAT = 2;   // 체지방량
    public static final int INBODY_TYPE_BMR = 3;       // 기초대사량
    public static final int INBODY_TYPE_MUSCLE = 4;     // 근육량
    public static final int INBODY_TYPE_BODY_WATER = 5;        // 체 수분량
    public static final int INBODY_TYPE_VISCERAL_FAT = 6;       // 내장지방
    public static final int INBODY_TYPE_SKELETON = 7;           // 골격근
    public static final int INBODY_TYPE_PROTEIN = 8;            // 단백질
    public static final int INBODY_TYPE_BODY_AGE = 9;           // 신체나이
    /********************************************/


    /* live broadcast 관련 상수 */
    public static final String LIVE_BROADCAST_TYPE_VALLERIO = "vallerio";
    /**
     * Lowercase type names compared by exact text, paired with the vallerio type on the line
     * above.
     */
    public static final String LIVE_BROADCAST_TYPE_WEBVIEW = "webview";

    // AWS cloudfront
    // -Ddalritix.server serves the uploaded profile photos and timeline images from the local stand-in (stubs/).
    public static String AWS_S3_SECURITY_USER_BUCKET = System.getProperty("dalritix.server") != null
            ? System.getProperty("dalritix.server") + "/" : "https://images.stepapp.example/";
    /**
     * Not final and not tied to the dalritix.server property, so it keeps this literal even when
     * the property is set.
     */
    public static String AWS_S3_SECURITY_USER_BUCKET_OLD = "https://legacy-images.stepapp.example/";
    public static String AWS_CLOUD_FRONT_TIMELINE_URL = System.getProperty("dalritix.server") != null
            ? System.getProperty("dalritix.server") + "/" : "https://timeline-cdn.stepapp.example/";
    /**
     * Its default matches AWS_S3_SECURITY_USER_BUCKET's, but the property does not override it, so
     * the two differ whenever dalritix.server is set.
     */
    public static String AWS_CLOUD_FRONT_IMG_URL = "https://images.stepapp.example/";

    /**
     * In SimpleDateFormat patterns, yyyy is the calendar year and MM the month. YYYY would give
     * the week year and mm the minutes.
     */
    public static final String FORMAT_BY_DATE = "yyyy-MM-dd";
    /**
     * Same fields as FORMAT_BY_DATE with dots as separators, e.g. 2020.01.05 instead of
     * 2020-01-05.
     */
    public static final String FORMAT_BY_DATE_DOT = "yyyy.MM.dd";

    /**
     * 'T' and 'Z' are quoted literals, so Z is printed as text and not as a zone. A formatter
     * using this pattern must be set to UTC itself, or local time gets labelled Z.
     */
    public static final String FORMAT_SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Takes one %s, e.g. String.format(FORMAT_IMAGE_CACHE_FILE, "42") gives "temp_42_.jpg".
     */
    public static final String FORMAT_IMAGE_CACHE_FILE = "temp_%s_.jpg";

    // 고딕스 칩셋
    public static final int GOODIX_FOTATYPE = 6;
    /**
     * Plain numbers with no unit given. The step-detection code that reads them defines what 300
     * and 6 measure.
     */
    public static final int PREFERENCE_ACCELEROMETER_STEP_DELAY = 300;
    public static final int PREFERENCE_ACCELEROMETER_THRESHOLD = 6;

    /**
     * An upper bound on item count. Five items fit, and a sixth is past the limit.
     */
    public static final int TOOLTIP_MAX_ITEM_SIZE = 5;

    /** 라이브 방송 시청시 broadcast receiver */
    public static final String ACTION_LIVE_BROADCAST_VIEWER_STATUS = "com.dalritix.dalritix.live.broadcast.action.LIVE_BROADCAST_STATUS";
    /**
     * An Intent action matches a receiver only on exact string equality. The sender and the
     * IntentFilter should both use these constants so the text cannot drift apart.
     */
    public static final String ACTION_LIVE_BROADCAST_FINISHED = "com.dalritix.dalritix.live.broadcast.action.LIVE_BROADCAST_FINISHED";
    public static final String ACTION_DATE_CHANGED = "com.dalritix.dalritix.ACTION_DATE_CHANGED";
    /**
     * Unlike the package-qualified actions above, these are bare names. They still match only by
     * exact text.
     */
    public static final String ACTION_LIVE_BROADCAST_MENU_SHOW = "ACTION_LIVE_BROADCAST_MENU_SHOW";
    public static final String ACTION_LIVE_BROADCAST_FLOATING_VIEW_SHOW = "ACTION_LIVE_BROADCAST_FLOATING_VIEW_SHOW";
    public static final String ACTION_LIVE_BROADCAST_LOCAL_NOTIFICATION = "ACTION_LIVE_BROADCAST_LOCAL_NOTIFICATION";
    public static final String ACTION_LIVE_BROADCAST_UPDATE_NOTIFICATION = "ACTION_LIVE_BROADCAST_UPDATE_NOTIFICATION";

    /**
     * Bare action name. EXTRA_STEP_UPDATE further down is a separate extra key, not an action.
     */
    public static final String ACTION_SERVICE_STEP_UPDATE = "ACTION_SERVICE_STEP_UPDATE";
    public static final String ACTION_CPQ_MENU_SHOW = "ACTION_CPQ_MENU_SHOW";

    /**
     * Bare action name, matched by exact text.
     */
    public static final String ACTION_HOME_WALLPAPER_CHANGE = "ACTION_HOME_WALLPAPER_CHANGE";

    /** 팀워크 broadcast receiver */
    public static final String ACTION_TEAM_WALK_GEOFENCE_RESISTER = "com.dalritix.dalritix.teamwalk.action.GEOFENCE_RESISTER";
    public static final String ACTION_TEAM_WALK_GEOFENCE_UNRESISTER = "com.dalritix.dalritix.teamwalk.action.GEOFENCE_UNRESISTER";
    /**
     * The value text follows the field name's spelling, so senders and filters match as long as
     * both use the constant.
     */
    public static final String ACTION_TEAM_WALK_GEOFENCE_RECEIVED = "com.dalritix.dalritix.teamwalk.action.GEOFENCE_RECEIVED";
    public static final String ACTION_TEAM_WALK_GEOFENCE_UPDATE_VIEW = "com.dalritix.dalritix.teamwalk.action.GEOFENCE_UPDATE_VIEW";
    public static final String ACTION_TEAM_WALK_IMAGE_UPLOAD_RESULT = "com.dalritix.dalritix.teamwalk.action.TIME_STAMP_IMAGE_UPLOAD_RESULT";

    /**
     * Package-qualified action, matched by exact text.
     */
    public static final String ACTION_LOCK_SCREEN_NOTIFICATION_DELETED = "com.dalritix.dalritix.ACTION_LOCK_SCREEN_NOTIFICATION_DELETED";



    /**
     * The two sync actions share the same package prefix and differ only in the tail.
     */
    public static final String ACTION_SYNC_WISE_LIKE_STATE = "com.dalritix.dalritix.ACTION_SYNC_WISE_LIKE_STATE";
    public static final String ACTION_SYNC_WORD_SHARE_STATE = "com.dalritix.dalritix.ACTION_SYNC_WORD_SHARE_STATE";

    /**
     * Both channel-push actions carry the package prefix.
     */
    public static final String ACTION_SET_CHANNEL_PUSH = "com.dalritix.dalritix.ACTION_SET_CHANNEL_PUSH";
    public static final String ACTION_SET_SUBSCRIBED_CHANNEL_NOTIFICATION_SINGLE = "com.dalritix.dalritix.ACTION_SET_SUBSCRIBED_CHANNEL_NOTIFICATION_SINGLE";



    /** receiver action */

    // 워치 BLE 액션
    public static final String ACTION_BLE_CAMERA = "ACTION_BLE_CAMERA";
    /**
     * Watch BLE actions are bare names whose text equals the field name.
     */
    public static final String ACTION_BLE_BATTERY = "ACTION_BLE_BATTERY";
    public static final String ACTION_BLE_PROCESSED_STEPS = "ACTION_BLE_PROCESSED_STEPS";
    public static final String ACTION_BLE_FINISH_HEART_SLEEP = "ACTION_BLE_FINISH_HEART_SLEEP";

    // 코인박스 SSP 기본 타임아웃 횟수
    public static final long COIN_BOX_SSP_DEFAULT_TIMEOUT_COUNT = 1000;

    // 걸음 수 업로드 최대치
    public static final int UPLOAD_MAX_STEP = 400000;
    /**
     * With UPLOAD_MAX_STEP they span 0 to 400000. Whether the ends are inclusive is up to the
     * comparing code.
     */
    public static final int UPLOAD_MIN_STEP = 0;


    /**
     * Extra key, as opposed to an action. It equals its field name.
     */
    public static final String EXTRA_STEP_UPDATE = "EXTRA_STEP_UPDATE";


    /** Firebase 토픽 키 목록 */
    public static ArrayList<String> getFirebaseTopicSubscribeKeyList() {
        // A new list is built on each call, so a caller may add or remove entries without
        // affecting any other caller.
        ArrayList<String> firebaseTopicList = new ArrayList<>();

        // Adds six fixed names in this order, each production topic followed by its test twin. The
        // team walk templates are left out, since they need format arguments first.
        firebaseTopicList.add(TOPIC_KEY_HOSPITAL_EVENT);
        firebaseTopicList.add(TOPIC_KEY_HOSPITAL_EVENT_TEST);
        firebaseTopicList.add(TOPIC_KEY_CASH_REVIEW_EXP);
        firebaseTopicList.add(TOPIC_KEY_CASH_REVIEW_EXP_TEST);
        firebaseTopicList.add(TOPIC_KEY_RENEWAL_CASH_REVIEW_EXP);
        firebaseTopicList.add(TOPIC_KEY_RENEWAL_CASH_REVIEW_EXP_TEST);

        // The returned list is never empty and holds exactly six entries.
        return firebaseTopicList;
    }

    /**
     * Its package prefix differs from the app's other actions. A receiver must use this full text.
     */
    public static final String ACTION_PHONE_STATUE_OUT =  "com.kunekt.healthy.ACTION_PHONE_STATUE_OUT";


    /**
     * Codes start at 1. An unassigned int field holds 0, which matches neither type.
     */
    public static final int TYPE_LIVE_BROADCAST_VIDEO = 1;
    public static final int TYPE_LIVE_BROADCAST_IMAGE = 2;

    /**
     * Bare action names for watch connection state and download progress.
     */
    public static final String ACTION_WATCH_CONNECT_STATE = "ACTION_WATCH_CONNECT_STATE";

    /**
     * Its text equals the field name.
     */
    public static final String ACTION_WATCH2_DOWNLOAD_PROGRESS = "ACTION_WATCH2_DOWNLOAD_PROGRESS";


    // 알림 id 고정값
    public static final int NOTIFICATION_ID_DEFALUT = 0;

    /**
     * Lowercase event-type code compared by exact text.
     */
    public static final String LOTTO_SHINHAN_EVENT_TYPE = "shinhan";

    /** 보안 폴더 사용 에러 코드 */
    public static final int ERROR_CODE_USE_SECURE_FOLDER = 3000;


    /** 메인 탭 위치 */
    public static final int MAIN_POSITION_ADVANTAGE = 2;
    /**
     * Tab positions are declared out of order: 0, 2, 3, 4 and 5. No constant here takes position
     * 1.
     */
    public static final int MAIN_POSITION_HOME = 0;
    public static final int MAIN_POSITION_SETTING = 4;
    public static final int MAIN_POSITION_SHOP = 3;
    public static final int MAIN_POSITION_COUPON = 5;

    /**
     * 설정 다이얼로그 타입: 신장, 체중
     */
    public static final int DIALOG_TYPE_SETTING_HEIGHT = 0;
    /**
     * Paired with DIALOG_TYPE_SETTING_HEIGHT at 0. Only these two values are defined.
     */
    public static final int DIALOG_TYPE_SETTING_WEIGHT = 1;

    /**
     * The same number, 30, as DEFAULT_AUTH_BLOCK_PERIOD, but the two are unrelated constants.
     */
    public static final int DEFAULT_HEALTH_CARE_PAGE_SIZE = 30;

    /** 잠금화면 리포트 */
    public static final String LOCKSCREEN_REPORT_TAG = "lock_report";

    /**
     * Lower camel-case event names sent under LOCKSCREEN_REPORT_TAG. Matching is by exact text.
     */
    public static final String LOCKSCREEN_REPORT_FIRST_LOOK = "firstLook";
    public static final String LOCKSCREEN_REPORT_ON_CREATE = "onCreate";
    public static final String LOCKSCREEN_REPORT_SCREEN_INTERACTIVE = "screenInteractive";
    public static final String LOCKSCREEN_REPORT_SCREEN_ON = "screenOn";
    public static final String LOCKSCREEN_REPORT_SCREEN_ON_SERVICE = "screenOnService";
    public static final String LOCKSCREEN_REPORT_REQUEST_AD = "requestAd";
    public static final String LOCKSCREEN_REPORT_STOCK = "stock";
    public static final String LOCKSCREEN_REPORT_NEWS = "news";
    public static final String LOCKSCREEN_REPORT_DEBUG = "debug";
    public static final String LOCKSCREEN_REPORT_LOAD_AD = "loadAd";
    /**
     * Kept separate from requestAd, so repeated requests can be counted apart from first ones.
     */
    public static final String LOCKSCREEN_REPORT_REQUEST_AD_DUPLICATED = "requestAdDuplicated";

    /** 잠금화면 광고 설치 상태 */
    public static int LOCKSCREEN_AD_INSTALLED_COUNT;
    /**
     * Mutable and shared across the process along with the count above. Both start at 0, and
     * nothing here saves them, so they reset when the process restarts.
     */
    public static long LOCKSCREEN_AD_INSTALLED_MILLIS;

    /** 뉴스 출석 */
    public static final int NEWS_ATTENDANCE_COUNT_INIT = 0;
    /**
     * The counts step from 0 to 3, and NEWS_ATTENDANCE_MAX_COUNT equals the third step.
     * NEWS_ATTENDANCE_STEP_MAX is a separate 10000 limit.
     */
    public static final int NEWS_ATTENDANCE_COUNT_FIRST = 1;
    public static final int NEWS_ATTENDANCE_COUNT_SECOND = 2;
    public static final int NEWS_ATTENDANCE_COUNT_THIRD = 3;
    public static final int NEWS_ATTENDANCE_MAX_COUNT = 3;
    public static final int NEWS_ATTENDANCE_STEP_MAX = 10000;

    /** 기본 보상 캐시 */
    public static final int DALRITIX_DEFAULT_REWARD_CASH = 1000;

    /** 권한 거부 알림 id */
    public static final int NOTIFICATION_ID_OVERLAY_DENIED = 1000001;
    /**
     * On Android, posting a notification with an id already shown replaces the old one. These two
     * ids differ from each other and from NOTIFICATION_ID_DEFALUT 0, so each denial notice stands
     * apart.
     */
    public static final int NOTIFICATION_ID_ACTIVITY_RECOG_DENIED = 1000000;

    /**
     * Bare action names, one per permission prompt shown. Each text equals its field name.
     */
    public static final String ACTION_EXACT_ALARM_PERMISSION_BOTTOM_SHEET_SHOWN = "ACTION_EXACT_ALARM_PERMISSION_BOTTOM_SHEET_SHOWN";
    public static final String ACTION_OVERLAY_PERMISSION_BOTTOM_SHEET_SHOWN = "ACTION_OVERLAY_PERMISSION_BOTTOM_SHEET_SHOWN";
    public static final String ACTION_ACTIVITY_RECOGNITION_PERMISSION_DIALOG_SHOWN = "ACTION_ACTIVITY_RECOGNITION_PERMISSION_DIALOG_SHOWN";
    public static final String ACTION_POST_NOTIFICATION_PERMISSION_DIALOG_SHOWN = "ACTION_POST_NOTIFICATION_PERMISSION_DIALOG_SHOWN";
    public static final String ACTION_READ_PHONE_PERMISSION_DIALOG_SHOWN = "ACTION_READ_PHONE_PERMISSION_DIALOG_SHOWN";
    public static final String ACTION_POST_NOTIFICATION_BOTTOM_SHEET_SHOWN = "ACTION_POST_NOTIFICATION_BOTTOM_SHEET_SHOWN";
    public static final String ACTION_READ_PHONE_PERMISSION_BOTTOM_SHEET_SHOWN = "ACTION_READ_PHONE_PERMISSION_BOTTOM_SHEET_SHOWN";
    public static final String ACTION_ACTIVITY_RECOGNITION_REASON_BOTTOM_SHEET_SHOWN = "ACTION_ACTIVITY_RECOGNITION_REASON_BOTTOM_SHEET_SHOWN";
    public static final String ACTION_TOWN_WALK_LOCATION_REASON_BOTTOM_SHEET_SHOWN = "ACTION_TOWN_WALK_LOCATION_REASON_BOTTOM_SHEET_SHOWN";
    /**
     * The settings-click action has no "_SHOWN" suffix, unlike the prompt actions above.
     */
    public static final String ACTION_PERMISSION_DENIED_SETTING_CLICK = "ACTION_PERMISSION_DENIED_SETTING_CLICK";
    public static final String ACTION_RECOMMEND_POINT_REFRESH = "ACTION_RECOMMEND_POINT_REFRESH";


    /** notification channel */
    public static final String NOTIFICATION_DEFAULT_CHANNEL = "ch_default";
    /**
     * Android keeps a channel's user settings under its id. Changing one of these ids creates a
     * new channel, and the old one stays until deleted.
     */
    public static final String NOTIFICATION_LOCKSCREEN_CHANNEL = "ch_lockscreen";
    public static final String NOTIFICATION_LIVE_BROADCAST_CHANNEL = "ch_livebroadcast";
    public static final String NOTIFICATION_MESSENGER_CHANNEL = "ch_messenger";
    public static final String NOTIFICATION_FRIEND_CHANNEL = "ch_friend";
    public static final String NOTIFICATION_FRIEND_CHEER_CHANNEL = "ch_cheer";
    public static final String NOTIFICATION_FAIRY_CHANNEL = "ch_fairy";
    public static final String NOTIFICATION_EVENT_CHANNEL = "ch_marketing";
    public static final String NOTIFICATION_POINT_CHANNEL = "ch_point";
    public static final String NOTIFICATION_CASHDEAL_CHANNEL = "ch_cashdeal";
    public static final String NOTIFICATION_MIND_KEY_CHANNEL = "ch_mind_key";
    public static final String NOTIFICATION_HOSPITAL_EVENT_CHANNEL = "ch_yeogiya";
    public static final String NOTIFICATION_TEAM_WALK_CHANNEL = "ch_team_walk";
    public static final String NOTIFICATION_HOSPITAL_RECEIPT_CHANNEL = "ch_hospital_receipt";
    public static final String NOTIFICATION_RUNNING_CREW_CHANNEL = "ch_running_crew";
    public static final String NOTIFICATION_COMMUNITY_CHANNEL = "ch_community";
    public static final String NOTIFICATION_MY_COUPON_CHANNEL = "ch_my_coupon";
    public static final String NOTIFICATION_RAFFLE_CHANNEL = "ch_raffle";
    public static final String NOTIFICATION_EVERY_MAIN_CHANNEL = "ch_everymain";
    public static final String NOTIFICATION_CASH_REVIEW_CHANNEL = "ch_cash_review";
    public static final String NOTIFICATION_MOVI_CHANNEL = "ch_movigame";
    public static final String NOTIFICATION_QUIZ_CHANNEL = "ch_quiz";
    /**
     * Its text does not follow the "ch_" pattern used above.
     */
    public static final String NOTIFICATION_CASHWATCH2_UPDATE_CHANNEL = "dfu";


    /**
     * 캐시딜 장바구니 배지 업데이트
     */
    public static final String ACTION_CASH_DEAL_CART_BADGE_UPDATE = "com.dalritix.dalritix.ACTION_CASH_DEAL_CART_BADGE_UPDATE";


    /**
     * 초대 경로
     */
    public static final String INVITE_ROOT_HONEY_TIP = "invite_root_honey_tip";
    /**
     * Invite-origin markers, lowercase, compared by exact text.
     */
    public static final String INVITE_ROOT_FRIEND = "invite_root_friend";

    /**
     * Uppercase category codes. Comparison is case-sensitive.
     */
    public static final String QUIZ_CATEGORY_COMMON = "COMMON";
    public static final String QUIZ_CATEGORY_LIGHT = "LIGHT";

    /**
     * Audio player actions share one package-qualified prefix and differ only in the final
     * segment.
     */
    public static final String ACTION_MOVE_AUDIO_PLAYER_METADATA = "com.dalritix.dalritix.player.audio.action.MOVE_AUDIO_PLAYER_METADATA";
    public static final String ACTION_REMOVE_AUDIO_PLAYER_METADATA = "com.dalritix.dalritix.player.audio.action.REMOVE_AUDIO_PLAYER_METADATA";
    public static final String ACTION_REQUEST_AUDIO_PLAYER_METADATA_LIST = "com.dalritix.dalritix.player.audio.action.REQUEST_AUDIO_PLAYER_METADATA_LIST";
    public static final String ACTION_SET_AUDIO_MINI_PLAYER_CANCELED = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_MINI_PLAYER_CANCELED";

    /**
     * Timer actions use the same prefix as the metadata actions above.
     */
    public static final String ACTION_SET_AUDIO_PLAYER_TIMER_CHANGED = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_CHANGED";
    public static final String ACTION_SET_AUDIO_PLAYER_TIMER_STOP_PLAYING = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_STOP_PLAYING";
    public static final String ACTION_SET_AUDIO_PLAYER_TIMER_RINGS = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_RINGS";
    public static final String ACTION_SET_AUDIO_PLAYER_SAVE_PLAY_TIME = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SAVE_PLAY_TIME";
    public static final String ACTION_SET_AUDIO_PLAYER_LOAD_TOTAL_PLAY_TIME = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LOAD_TOTAL_PLAY_TIME";

    /**
     * Like, comment-count and subscription actions also share that prefix.
     */
    public static final String ACTION_SET_AUDIO_PLAYER_LIKE = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LIKE";
    public static final String ACTION_SET_AUDIO_PLAYER_COMMENT_COUNT = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_COMMENT_COUNT";
    public static final String ACTION_SET_AUDIO_PLAYER_SUBSCRIBED_CHANNEL = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SUBSCRIBED_CHANNEL";
    public static final String ACTION_MIND_KEY_SEND_ON_HEALING_NOTIFICATION = "com.dalritix.dalritix.player.audio.action.MIND_KEY_SEND_ON_HEALING_NOTIFICATION";


    /**
     * Lockscreen actions use the ".action." prefix form, while the last three use bare names.
     */
    public static final String ACTION_LOCKSCREEN_COINBOX_SHOW = "com.dalritix.dalritix.action.LOCKSCREEN_COINBOX_SHOW";
    public static final String ACTION_LOCKSCREEN_COINBOX_HIDE = "com.dalritix.dalritix.action.LOCKSCREEN_COINBOX_HIDE";
    public static final String ACTION_LOCKSCREEN_WALLPAPER_CHANGE = "com.dalritix.dalritix.action.LOCKSCREEN_WALLPAPER_CHANGE";
    public static final String ACTION_LOCKSCREEN_WEATHER_CLEAR = "com.dalritix.dalritix.action.LOCKSCREEN_WEATHER_CLEAR";
    public static final String ACTION_LOCKSCREEN_WEATHER_SNOW = "com.dalritix.dalritix.action.LOCKSCREEN_WEATHER_SNOW";
    public static final String ACTION_LOCKSCREEN_WEATHER_RAIN = "com.dalritix.dalritix.action.LOCKSCREEN_WEATHER_RAIN";
    public static final String ACTION_LOCKSCREEN_TUTORIAL_FINISH_COINBOX = "com.dalritix.dalritix.action.LOCKSCREEN_TUTORIAL_FINISH_COINBOX";
    public static final String ACTION_LOCKSCREEN_EVENT_SENSOR_RE_INIT = "com.dalritix.dalritix.action.LOCKSCREEN_EVENT_SENSOR_RE_INIT";
    public static final String ACTION_LOCKSCREEN_SHARE_URL = "com.dalritix.dalritix.action.LOCKSCREEN_SHARE_URL";
    /**
     * Bare names matched by exact text.
     */
    public static final String ACTION_LOCKSCREEN_AD_SQUARE_LOADED = "ACTION_LOCKSCREEN_AD_SQUARE_LOADED";
    public static final String ACTION_LOCKSCREEN_AD_SQUARE_CLOSE = "ACTION_LOCKSCREEN_AD_SQUARE_CLOSE";
    /**
     * The value text differs from the field name. Anything matching the raw string must use the
     * value as written.
     */
    public static final String ACTION_LOCK_DRAWER_MEDIATION_AD_DESTROY = "ACTION_LOCK_DRAWER_MEDIACTION_AD_DESTROY";

    /**
     * WorkManager 액션
     */
    public static final String ACTION_NETWORK_TRAFFIC_INIT_WORKER = "com.dalritix.dalritix.ACTION_NETWORK_TRAFFIC_INIT_WORKER";

    /**
     * Worker actions keep the plain package prefix.
     */
    public static final String ACTION_APP_STORAGE_INIT_WORKER = "com.dalritix.dalritix.ACTION_APP_STORAGE_INIT_WORKER";

    /**
     * Firmware actions and extra keys share one prefix. The EXTRA_ names are intent extra keys,
     * not actions.
     */
    public static final String CASHBAND_FW_CONNECT = "com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_CONNECT";
    public static final String CASHBAND_FW_DISCONNECT = "com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_DISCONNECT";
    public static final String CASHBAND_FW_EXTRA_DEVICE = "com.dalritix.dalritix.cashwear.cashband.EXTRA_DEVICE";
    public static final String CASHBAND_FW_EXTRA_DEVICE_NAME = "com.dalritix.dalritix.cashwear.cashband.EXTRA_DEVICE_NAME";
    public static final String CASHBAND_FW_EXTRA_DEVICE_ADDRESS = "com.dalritix.dalritix.cashwear.cashband.EXTRA_DEVICE_ADDRESS";
    public static final String CASHBAND_FW_PROGRESS = "com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_PROGRESS";
    public static final String CASHBAND_FW_MEM_DEV_VALUE = "com.dalritix.dalritix.cashwear.cashband.MEM_DEV_VALUE";
    public static final String CASHBAND_FW_BROADCAST_ERROR = "com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_BROADCAST_ERROR";
    public static final String CASHBAND_FW_UPGRADE_COMPLETE = "com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_UPGRADE_COMPLETE";
    public static final String CASHBAND_FW_EXTRA_FILE_PATH = "com.dalritix.dalritix.cashwear.cashband.EXTRA_FILE_PATH";
    public static final String CASHBAND_FW_STEP = "com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_STEP";
    public static final String CASHBAND_FW_STEP_NOT_SET = "com.dalritix.dalritix.cashwear.cashband.STEP_NOT_SET";
    /**
     * The value text follows the field name's spelling.
     */
    public static final String CASHBAND_FW_OTHER_CONNET_STATUS = "com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_OTHER_CONNET_STATUS";

    /**
     * Also not final, so these two URLs can be replaced while the app runs, unlike DALRITIX_SCHEME
     * below.
     */
    public  static String DALRITIX_STORE_URL = "https://play.google.com/store/apps/details?id=com.dalritix.dalritix";
    /**
     * Final, unlike DALRITIX_STORE_URL above, so it is fixed when the app is built.
     */
    public static final String DALRITIX_FAQ_URL = "https://sites.google.com/stepapp.example/faq";
    /**
     * Has no trailing slash. The derived URLs below add a path beginning with "/", giving e.g.
     * FRIEND_HOME_URL = HOME_BASIC_URL + "/friend/home".
     */
    public static final String HOME_BASIC_URL = "https://home.alpha-web.example";
    /**
     * Changing HOME_BASIC_URL changes both friend URLs, since each joins it with a constant path.
     */
    public static final String FRIEND_HOME_URL = HOME_BASIC_URL + "/friend/home";
    public static final String FRIEND_MANAGEMENT_URL = HOME_BASIC_URL + "/friend/management";
    public static final String GAME_URL = "https://game.app.example";
    /**
     * Equals AWS_CLOUD_FRONT_TIMELINE_URL's default but ignores the dalritix.server property, so
     * the two differ whenever it is set.
     */
    public static final String TIMELINE_DOWNLOAD_URL = "https://timeline-cdn.stepapp.example/";
    /**
     * Not final, so code can reassign it at run time, like DALRITIX_STORE_URL.
     */
    public  static String DALRITIX_SHOP_FAQ_URL = "https://docs.google.com/document/d/e/FAQ_DOCUMENT_ID/pub";
    /**
     * Includes "://", so a path can be appended directly after it.
     */
    public static final String DALRITIX_SCHEME = "dalritix://";

}
