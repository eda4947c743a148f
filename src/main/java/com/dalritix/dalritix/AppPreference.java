/*
 * Supplies the fixed String keys that the app's code passes to a local key-value store to save and
 * later read back settings, flags, timestamps, counters and cached payloads, so a writer and a
 * reader reach the same entry only when they pass equal strings. The class declares fields and
 * nothing else: no methods and no explicit constructor, and nothing here links one key to another,
 * so pairings such as a value and its saved time exist only in the names. A field name and the
 * string it holds often differ by a PREF_ or PREFERENCE_ prefix, a _NEW suffix or wholly different
 * words, so stored data must be traced by the string, not the field. Keys sit in loose blocks by
 * name prefix, and declaration order changes no value.
 */
package com.dalritix.dalritix;

/**
 * Holds only the string keys for the app's stored preference values. Each constant's string, not
 * its field name, identifies the entry. Changing a string means values already saved under the old
 * string can no longer be read through that constant. All strings in this class are distinct. Two
 * constants with the same string would read and overwrite one shared entry. Every field except
 * DALRITIX_TESTER is a compile-time constant, so Java copies its value into each class that uses
 * it. After changing a value, recompile every user of the constant or it keeps the old key.
 */
public class AppPreference
{
    /**
     * CREATED_DATETIME and USER_CREATED_KEY further down are two entries with unrelated strings. A
     * value written through one never shows up through the other, so check which constant the
     * existing readers use before writing a creation time.
     */
    public static final String CREATED_DATETIME                                               = "CREATED_DATETIME";
    public static final String CODE                                                           = "CODE";
    public static final String EMAIL                                                          = "EMAIL";
    public static final String NICKNAME                                                       = "NICKNAME";
    public static final String PROFILE_URL                                                    = "PROFILE_URL";
    public static final String BIRTHDAY                                                       = "BIRTHDAY";
    public static final String CITY                                                           = "CITY";
    public static final String GENDER                                                         = "GENDER";
    /**
     * TOKEN and TOKEN_ENCRYPT are independent entries. Nothing in this class derives one from the
     * other, so writing one leaves the other exactly as it was, and code that needs both to match
     * must write both.
     */
    public static final String TOKEN                                                          = "TOKEN";
    public static final String TOKEN_ENCRYPT                                                  = "TOKEN_ENCRYPT";
    public static final String POINT                                                          = "POINT";
    /**
     * The stored string is IS_LOGIN, without the SNS part of the field name. A dump of stored keys
     * therefore shows this entry as IS_LOGIN. Renaming the field alone changes nothing stored,
     * because only the string reaches the store.
     */
    public static final String IS_SNS_LOGIN                                                   = "IS_LOGIN";
    /**
     * The string matches the field name letter for letter, LOING included. A search over stored
     * keys using the field's own spelling finds this entry, and any other spelling names a
     * different one.
     */
    public static final String SNS_LOING_TYPE                                                 = "SNS_LOING_TYPE";
    /**
     * The string ends in _NEW and the field name does not. An entry saved under plain
     * IS_UPDATE_USER is a different key and is never read through this constant. FIRST_OPEN and
     * the two TROAS_ keys follow the same pattern.
     */
    public static final String IS_UPDATE_USER                                                 = "IS_UPDATE_USER_NEW";
    public static final String IS_PASS_AUTH                                                   = "IS_PASS_AUTH";
    public static final String USER_CREATED_KEY                                               = "USER_CREATED_KEY";       // 회원가입 일시
    public static final String PUSH_ID                                                        = "PUSH_ID";
    public static final String USER_PHONE                                                     = "USER_PHONE";
    public static final String USER_ID                                                        = "USER_ID";
    public static final String IS_LOG_WATCH_USER                                              = "IS_LOG_WATCH_USER";
    /**
     * From here on many strings carry a PREF_ prefix that the field name leaves out, so
     * VIDEO_AD_ORDER is stored as PREF_VIDEO_AD_ORDER. Keep the prefix when looking an entry up by
     * its string.
     */
    public static final String VIDEO_AD_ORDER                                                 = "PREF_VIDEO_AD_ORDER";    // 비디오 광고 순서
    public static final String ICON_CLICK_INFO                                                = "PREF_ICON_CLICK_INFO";   // 메뉴버튼 클릭 정보
    public static final String ICON_TOOLTIP_HASH                                              = "PREF_ICON_TOOLTIP_HASH"; // 메뉴버튼 툴팁 해쉬
    public static final String ICON_TOOLTIP_INDEX                                             = "PREF_ICON_TOOLTIP_INDEX";  // 메뉴버튼 툴팁 번호
    public static final String IS_COMPLETE_PROFILE                                            = "IS_COMPLETE_PROFILE";    // 회원부가정보가 빈값이 아닌지
    public static final String INDUCE_REVIEW_LEVEL                                            = "INDUCE_REVIEW_LEVEL";    // 구글리뷰 팝업 레벨
    public static final String INDUCE_REVIEW_DATE                                             = "INDUCE_REVIEW_DATE";     // 구글 리뷰 팝업 띄운 날짜
    /**
     * The string prefix here is the full word PREFERENCE_, not PREF_. REVIEW_CLICKED and
     * REVIEW_CANCEL_DATETIME on the next line are the only two keys in the class with this form,
     * so a scan of stored keys for PREF_ also matches them, because PREFERENCE_ does not begin
     * with PREF_ but a contains-check on PREF would.
     */
    public static final String REVIEW_CLICKED                                                 = "PREFERENCE_REVIEW_CLICKED";
    public static final String REVIEW_CANCEL_DATETIME                                         = "PREFERENCE_REVIEW_CANCEL_DATETIME";
    public static final String UPDATE_POPUP_CANCEL_DATE                                       = "UPDATE_POPUP_CANCEL_DATE";
    public static final String CLICKED_COIN_BOX                                               = "PREF_CLICKED_COIN_BOX";
    public static final String CLICKED_COIN_LAST_DATE                                         = "PREF_CLICKED_COIN_LAST_DATE";
    /**
     * The string has the same _NEW suffix pattern as IS_UPDATE_USER. FIRST_LAUNCH, declared later,
     * is a separate entry with its own string, so a first-run flag set through one constant is not
     * seen through the other.
     */
    public static final String FIRST_OPEN                                                     = "FIRST_OPEN_NEW";            // 처음 실행인지
    /**
     * The home and lock screen wearable connection flags have separate strings, so both can hold a
     * value at the same time. Nothing in this class makes them exclusive, and callers that treat
     * them as one-or-the-other must clear the other themselves.
     */
    public static final String IS_WEAR_CONNECTION_STARTED_FROM_HOME                           = "IS_WEAR_CONNECTION_STARTED_FROM_HOME";                     // 홈화면에서 워치 연결이 시작됐는지
    public static final String IS_WEAR_CONNECTION_STARTED_FROM_LOCKSCREEN                     = "IS_WEAR_CONNECTION_STARTED_FROM_LOCKSCREEN";               // 잠금화면에서 워치 연결이 시작됐는지
    public static final String MAIN_START_POSITION                                            = "MAIN_START_POSITION";
    public static final String MAIN_START_INPUT_BRIDGE                                        = "MAIN_START_INPUT_BRIDGE";
    public static final String LOCKSCREEN_UNLOCK_DATE                                         = "LOCKSCREEN_UNLOCK_DATE";
    /**
     * HEIGHT and WEIGHT are bare single-word strings. The unit and number type of what is stored
     * under them are set only by the code that writes them, and this class places no constraint on
     * either.
     */
    public static final String HEIGHT                                                         = "HEIGHT";
    public static final String WEIGHT                                                         = "WEIGHT";
    /**
     * The string gains the PREF_ prefix, so the entry appears as PREF_ADVANTAGE_MIDDLE_AD in
     * stored data. The game tab payload named in the trailing comment is stored as whatever value
     * the writer passes.
     */
    public static final String ADVANTAGE_MIDDLE_AD                                            = "PREF_ADVANTAGE_MIDDLE_AD"; // 게임탭 광고 String Data
    public static final String MINIMAL_LOCKSCREEN_USED                                        = "MINIMAL_LOCKSCREEN_USED"; // 언락스크린 사용 횟수
    /**
     * Each SETTINGS_ key in this block is its own entry, and none is derived from another. Code
     * that changes a group of them must write every key it means to change, and reading one tells
     * nothing about the others.
     */
    public static final String SETTINGS_CASH_REVIEW_NOTIFICATION                              = "SETTINGS_CASH_REVIEW_NOTIFICATION";
    public static final String SETTINGS_EVENT_NOTIFICATION                                    = "SETTINGS_EVENT_NOTIFICATION";
    public static final String SETTINGS_EVENT_NOTIFICATION_DATE                               = "SETTINGS_EVENT_NOTIFICATION_DATE";
    public static final String SETTINGS_LOCKSCREEN_NEWS                                       = "SETTINGS_LOCKSCREEN_NEWS";
    public static final String SETTINGS_LOCKSCREEN_WEATHER                                    = "SETTINGS_LOCKSCREEN_WEATHER";
    public static final String SETTINGS_COMMUNITY_NOTIFICATION                                = "SETTINGS_COMMUNITY_NOTIFICATION";
    public static final String SETTINGS_MIND_KEY_NOTIFICATION                                 = "SETTINGS_MIND_KEY_NOTIFICATION";
    public static final String SETTINGS_LOCKSCREEN_VIBRATION                                  = "SETTINGS_LOCKSCREEN_VIBRATION";
    public static final String SETTINGS_LOCKSCREEN_SOUND                                      = "SETTINGS_LOCKSCREEN_SOUND";
    public static final String SETTINGS_POINT_NOTIFICATION                                    = "SETTINGS_POINT_NOTIFICATION";
    public static final String SETTINGS_TEAM_WALK_NOTIFICATION                                = "SETTINGS_TEAM_WALK_NOTIFICATION";
    public static final String SETTINGS_RAFFLE_NOTIFICATION                                   = "SETTINGS_RAFFLE_NOTIFICATION";
    public static final String SETTINGS_QUIZ_NOTIFICATION                                     = "SETTINGS_QUIZ_NOTIFICATION";
    /**
     * The string says YEOGIYA where the field name says HOSPITAL_EVENT, so the stored key cannot
     * be found by searching for the field's words. HOSPITAL_EVENT_TOPIC_SUBSCRIBE in the team walk
     * block uses the same pairing of field words and string.
     */
    public static final String SETTINGS_HOSPITAL_EVENT_NOTIFICATION                           = "SETTINGS_YEOGIYA_NOTIFICATION";
    public static final String SETTINGS_FRIEND_NOTIFICATION                                   = "SETTINGS_FRIEND_NOTIFICATION";
    public static final String SETTINGS_FRIEND_CHEER_NOTIFICATION                             = "SETTINGS_FRIEND_CHEER_NOTIFICATION";
    public static final String SETTINGS_FAIRY_NOTIFICATION                                    = "SETTINGS_FAIRY_NOTIFICATION";
    /**
     * Unlike its neighbours in this SETTINGS_ block, the string starts with PREF_, so the entry is
     * stored as PREF_SETTINGS_USE_CAPTCHA. A scan for keys beginning with SETTINGS_ misses it.
     */
    public static final String SETTINGS_USE_CAPTCHA                                           = "PREF_SETTINGS_USE_CAPTCHA";
    public static final String SETTINGS_SHOW_ON_LOCKSCREEN                                    = "SETTINGS_SHOW_ON_LOCKSCREEN";


    /**
     * There is one TOS_AGREEMENT_ key per area named in the suffix, five in all. An agreement
     * saved for one area is not visible through any other of these keys, so each area's consent is
     * read and written on its own.
     */
    public static final String TOS_AGREEMENT_GAME                                             = "TOS_AGREEMENT_GAME";
    public static final String TOS_AGREEMENT_SHOPPING                                         = "TOS_AGREEMENT_SHOPPING";
    public static final String TOS_AGREEMENT_CASHWEAR                                         = "TOS_AGREEMENT_CASHWEAR";
    public static final String TOS_AGREEMENT_FAQ                                              = "TOS_AGREEMENT_FAQ";
    public static final String TOS_AGREEMENT_FRIEND                                           = "TOS_AGREEMENT_FRIEND";
    /**
     * Here the field's KEY_ prefix is kept inside the string, so the stored key is KEY_ADID. This
     * is the reverse of keys such as VIDEO_AD_ORDER, where the string gains a prefix the field
     * name lacks.
     */
    public static final String KEY_ADID                                                       = "KEY_ADID";
    public static final String SAVE_PHONE_NUMBER                                              = "SAVE_PHONE_NUMBER";
    public static final String FIRST_LAUNCH                                                   = "FIRST_LAUNCH";
    public static final String LAST_MESSAGE_RECEIVED_DATE                                     = "LAST_MESSAGE_RECEIVED_DATE";
    /**
     * REPORT_REASON_CACHE and REPORT_REASON_CACHING_DATE are separate entries. Writing the cached
     * value does not touch its date, so both must be written for the date to describe the cached
     * value.
     */
    public static final String REPORT_REASON_CACHE                                            = "REPORT_REASON_CACHE";
    public static final String REPORT_REASON_CACHING_DATE                                     = "REPORT_REASON_CACHING_DATE";
    /**
     * These three bottom ad keys and SQUARE_AD_POSITION below are all stored with the PREF_ prefix
     * in the string. For example BOTTOM_AD_ORDER is saved as PREF_BOTTOM_AD_ORDER.
     */
    public static final String BOTTOM_AD_ORDER                                                = "PREF_BOTTOM_AD_ORDER";
    public static final String BOTTOM_AD_IMPRESSION_MILLIS                                    = "PREF_BOTTOM_AD_IMPRESSION_MILLIS";
    public static final String BOTTOM_AD_INFO_REQUEST_TIME                                    = "PREF_BOTTOM_AD_INFO_REQUEST_TIME";
    public static final String SQUARE_AD_POSITION                                             = "PREF_SQUARE_AD_POSITION"; // 로컬 전면 광고 위치 값

    /**
     * The bottom ad timeout counters mix two string forms. Most start with PREF_BOTTOM_AD_, but
     * ADFIT_NATIVE, the MOMENTO_NATIVE variants after the plain MOMENTO_NATIVE one, and
     * MOMENTO_NOPMP start with BOTTOM_AD_ only. A scan of stored keys by either prefix alone
     * misses part of the set.
     */
    public static final String BOTTOM_AD_ADFIT_TIMEOUT_COUNT                                  = "PREF_BOTTOM_AD_ADFIT_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_ADFIT_NATIVE_TIMEOUT_COUNT                           = "BOTTOM_AD_ADFIT_NATIVE_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_ADPOPCORN_TIMEOUT_COUNT                              = "PREF_BOTTOM_AD_ADPOPCORN_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_APPLOVIN_TIMEOUT_COUNT                               = "PREF_BOTTOM_AD_APPLOVIN_TIMEOUT_COUNT";
    /**
     * This key sits among the timeout counters but has no TIMEOUT_COUNT suffix. Its string keeps
     * the PREF_ form, so it is stored as PREF_BOTTOM_AD_IS_DATA_CHANGE.
     */
    public static final String BOTTOM_AD_IS_DATA_CHANGE                                       = "PREF_BOTTOM_AD_IS_DATA_CHANGE";
    public static final String BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT                         = "PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT";
    /**
     * Each MOMENTO_NATIVE placement variant has its own counter key, five of them from here to
     * LOW. A timeout counted for one variant leaves the other variants' counts as they were.
     */
    public static final String BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT             = "BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_MOMENTO_NATIVE_BACKFILL_TIMEOUT_COUNT                = "BOTTOM_AD_MOMENTO_NATIVE_BACKFILL_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_MOMENTO_NATIVE_POPUP_TIMEOUT_COUNT                   = "BOTTOM_AD_MOMENTO_NATIVE_POPUP_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_MOMENTO_NATIVE_PA_TIMEOUT_COUNT                      = "BOTTOM_AD_MOMENTO_NATIVE_PA_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT                     = "BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_MOMENTO_TIMEOUT_COUNT                                = "PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_MOMENTO_META_TIMEOUT_COUNT                           = "PREF_BOTTOM_AD_MOMENTO_META_TIMEOUT_COUNT";
    /**
     * The NOPMP counter has no PREF_ prefix, while the plain MOMENTO and MOMENTO_META counters
     * just above it do. Match each counter by its exact string.
     */
    public static final String BOTTOM_AD_MOMENTO_NOPMP_TIMEOUT_COUNT                          = "BOTTOM_AD_MOMENTO_NOPMP_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_DEFAULT_TIMEOUT_COUNT                                = "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_ADPIE_TIMEOUT_COUNT                                  = "PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_ADPIE_NOPEN_TIMEOUT_COUNT                            = "PREF_BOTTOM_AD_ADPIE_NOPEN_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_CAULY_TIMEOUT_COUNT                                  = "PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_EXELBID_TIMEOUT_COUNT                                = "PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_COUPANG_TIMEOUT_COUNT                                = "PREF_BOTTOM_AD_COUPANG_TIMEOUT_COUNT";

    /**
     * From here down to BOTTOM_AD_ADMOB_NATIVE_V2_TIMEOUT_COUNT, each string equals its field
     * name, with no PREF_ prefix. The COUPANG_SDK counters are also separate from
     * BOTTOM_AD_COUPANG_TIMEOUT_COUNT above, whose string has the prefix.
     */
    public static final String BOTTOM_AD_COUPANG_SDK_POPUP_TIMEOUT_COUNT                      = "BOTTOM_AD_COUPANG_SDK_POPUP_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_COUPANG_SDK_LB_TIMEOUT_COUNT                         = "BOTTOM_AD_COUPANG_SDK_LB_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_ADMIXER_TIMEOUT_COUNT                                = "BOTTOM_AD_ADMIXER_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_BIZBOARD_TIMEOUT_COUNT                               = "BOTTOM_AD_BIZBOARD_TIMEOUT_COUNT";
    /**
     * APPLOVIN_MAX50 and APPLOVIN50 are distinct keys, and both differ from
     * BOTTOM_AD_APPLOVIN_TIMEOUT_COUNT above, whose string carries PREF_. The three never share a
     * count.
     */
    public static final String BOTTOM_AD_APPLOVIN_MAX50_TIMEOUT_COUNT                         = "BOTTOM_AD_APPLOVIN_MAX50_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_APPLOVIN50_TIMEOUT_COUNT                             = "BOTTOM_AD_APPLOVIN50_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_NIMBUS_TIMEOUT_COUNT                                 = "BOTTOM_AD_NIMBUS_TIMEOUT_COUNT";
    public static final String BOTTOM_AD_ADMOB_NATIVE_TIMEOUT_COUNT                           = "BOTTOM_AD_ADMOB_NATIVE_TIMEOUT_COUNT";
    /**
     * The _V2 key is a fresh entry. Counts kept under BOTTOM_AD_ADMOB_NATIVE_TIMEOUT_COUNT are not
     * carried over to it, and reading this key does not fall back to the one above.
     */
    public static final String BOTTOM_AD_ADMOB_NATIVE_V2_TIMEOUT_COUNT                        = "BOTTOM_AD_ADMOB_NATIVE_V2_TIMEOUT_COUNT";
    /**
     * REFRESH_COUNT and REFRESH_TIME go back to the PREF_ form in their strings. They are
     * independent entries, so any link between a count and the time it belongs to is kept only by
     * the callers.
     */
    public static final String BOTTOM_AD_REFRESH_COUNT                                        = "PREF_BOTTOM_AD_REFRESH_COUNT";
    public static final String BOTTOM_AD_REFRESH_TIME                                         = "PREF_BOTTOM_AD_REFRESH_TIME";
    public static final String MOMENTO_FAKE_SERVER                                            = "MOMENTO_FAKE_SERVER";

    public static final String BACK_FILL_AD_LAST_URL                                          = "BACK_FILL_AD_LAST_URL";
    /**
     * Every key from VIDEO_AD_TIMEOUT down to QUIZ_REQUEST_DATE carries PREF_ in its string while
     * the field name does not. MY_QUIZ_COUPON_BADGE right after them is stored as its bare field
     * name.
     */
    public static final String VIDEO_AD_TIMEOUT                                               = "PREF_VIDEO_AD_TIMEOUT";
    public static final String USER_ACTION_DATA                                               = "PREF_USER_ACTION_DATA";
    public static final String ROULETTE_CHANCE                                                = "PREF_ROULETTE_CHANCE";
    public static final String ROULETTE_AD_ORDER_TEST                                         = "PREF_ROULETTE_AD_ORDER_TEST";
    public static final String COIN_BOX_SCHEDULE_HASH                                         = "PREF_COIN_BOX_SCHEDULE_HASH";
    public static final String QUIZ_BOX_CLICKED_ID_LIST                                       = "PREF_QUIZ_BOX_CLICKED_ID_LIST";
    /**
     * The plain and _FORCE_ connect-minute keys are two entries. This class keeps no ordering or
     * bound between the two stored values.
     */
    public static final String QUIZ_DB_REQUIRE_CONNECT_MINUTE                                 = "PREF_QUIZ_DB_REQUIRE_CONNECT_MINUTE";
    public static final String QUIZ_DB_REQUIRE_CONNECT_FORCE_MINUTE                           = "PREF_QUIZ_DB_REQUIRE_CONNECT_FORCE_MINUTE";
    public static final String QUIZ_REQUEST_DATE                                              = "PREF_QUIZ_REQUEST_DATE";
    public static final String MY_QUIZ_COUPON_BADGE                                           = "MY_QUIZ_COUPON_BADGE";
    /**
     * The string is PREF_DALRITIX_AD_REQUEST_TIME. It is unrelated to BOTTOM_AD_INFO_REQUEST_TIME
     * and PREF_WALLPAPER_REQUEST_TIME, each of which is its own entry.
     */
    public static final String DALRITIX_AD_REQUEST_TIME                                       = "PREF_DALRITIX_AD_REQUEST_TIME";
    public static final String NOTICE_DIALOG_CLOSED_LIST                                      = "NOTICE_DIALOG_CLOSED_LIST";
    public static final String NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST                        = "NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST";
    /**
     * The string reads PREF_NOTICE_DIALOG_CLICK_LIST, not a form of NOT_EXPOSED_LIST, so a search
     * of stored data by the field name finds nothing. It is also distinct from the closed list and
     * the high-priority closed list above, so each of the three lists is kept and cleared on its
     * own.
     */
    public static final String NOTICE_DIALOG_NOT_EXPOSED_LIST                                 = "PREF_NOTICE_DIALOG_CLICK_LIST";
    /**
     * Both NOTICE_STORY_ keys are stored with the PREF_ prefix. The visibility flag and its date
     * are separate entries, and updating one leaves the other unchanged.
     */
    public static final String NOTICE_STORY_VISIBLE                                           = "PREF_NOTICE_STORY_VISIBLE";
    public static final String NOTICE_STORY_DATE                                              = "PREF_NOTICE_STORY_DATE";
    public static final String LOCKSCREEN_OFF_DATETIME                                        = "LOCKSCREEN_OFF_DATETIME";
    public static final String LOCKSCREEN_HARVESTED_STEPS                                     = "LOCKSCREEN_HARVESTED_STEPS";
    /**
     * The string repeats ENALBED exactly as the field name spells it. Any spelling change in the
     * literal points to a different, empty entry.
     */
    public static final String ACCELEROMETER_TRACKING_ENALBED                                 = "ACCELEROMETER_TRACKING_ENALBED";
    public static final String TIMESTAMP_STEPS_CACHE                                          = "TIMESTAMP_STEPS_CACHE";
    public static final String LOCKSCREEN_LAZY_OPEN                                           = "LOCKSCREEN_LAZY_OPEN"; // 처음에 켜지는지 안 켜지는지 확인

    /**
     * The FRIEND_SNS_ keys hold an ID and a token for KAKAO but only a token for FACEBOOK. No ID
     * key exists for the latter in this class.
     */
    public static final String FRIEND_SNS_KAKAO_ID                                            = "FRIEND_SNS_KAKAO_ID";
    public static final String FRIEND_SNS_KAKAO_TOKEN                                         = "FRIEND_SNS_KAKAO_TOKEN";
    public static final String FRIEND_SNS_FACEBOOK_TOKEN                                      = "FRIEND_SNS_FACEBOOK_TOKEN";

    /**
     * The string is the lowercase word steps. The only other lowercase key here is
     * is_location_permission. Java compares String keys case by case, so STEPS or Steps would be
     * separate entries. This key is also unrelated to PREVIOUS_STEP_COUNT,
     * LOCKSCREEN_HARVESTED_STEPS and CASHBAND_TOTAL_STEPS, each its own entry.
     */
    public static final String DALRITIX_STEPS                                                 = "steps";  //  유저 걸음수 저장 key

    /**
     * The string is CASHBAND_MAC without _ADDRESS, while CASHWATCH2_MAC_ADDRESS keeps _ADDRESS in
     * its string. The two devices' addresses are separate entries either way.
     */
    public static final String CASHBAND_MAC_ADDRESS                                           = "CASHBAND_MAC";   // 케시밴드 mac 주소
    public static final String CASHBAND_NAME                                                  = "CASHBAND_NAME";  // 케시밴드 이름
    public static final String CASHBAND_TOTAL_STEPS                                           = "CASHBAND_TOTAL_STEPS";   // 케시밴드에서 동기화된 총 걸음수
    /**
     * Each vibrate setting is split into a mode, a mode name and a count, for message, call and
     * movement: nine entries in all. Nothing ties a mode to its name, so code that changes a mode
     * must also write the matching _NAME entry if the two should agree.
     */
    public static final String CASHBAND_VIBRATE_MSG_MODE                                      = "CASHBAND_VIBRATE_MSG_MODE";  // 케시밴드 SMS 진동모드
    public static final String CASHBAND_VIBRATE_MSG_MODE_NAME                                 = "CASHBAND_VIBRATE_MSG_MODE_NAME";  // 케시밴드 SMS 진동모드 명
    public static final String CASHBAND_VIBRATE_MSG_MODE_COUNT                                = "CASHBAND_VIBRATE_MSG_MODE_COUNT";  // 케시밴드 SMS 진동 횟수
    public static final String CASHBAND_VIBRATE_CALL_MODE                                     = "CASHBAND_VIBRATE_CALL_MODE"; // 케시밴드 전화 진동모드
    public static final String CASHBAND_VIBRATE_CALL_MODE_NAME                                = "CASHBAND_VIBRATE_CALL_MODE_NAME"; // 케시밴드 전화 진동모드 명
    public static final String CASHBAND_VIBRATE_CALL_MODE_COUNT                               = "CASHBAND_VIBRATE_CALL_MODE_COUNT";  // 케시밴드 전화 진동 횟수
    public static final String CASHBAND_VIBRATE_MOVEMENT_MODE                                 = "CASHBAND_VIBRATE_MOVEMENT_MODE"; //케시밴드 이동 진동 모드
    public static final String CASHBAND_VIBRATE_MOVEMENT_MODE_NAME                            = "CASHBAND_VIBRATE_MOVEMENT_MODE_NAME"; //케시밴드 이동 진동 모드 명
    public static final String CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT                           = "CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT";  // 케시밴드 이동 진동 횟수
    /**
     * Start time, end time and day-of-week are three separate entries. This class sets no rule
     * that start comes before end, nor any format for the day-of-week value.
     */
    public static final String CASHBAND_MOVEMENT_START_TIME                                   = "CASHBAND_MOVEMENT_START_TIME";  // 이동진동모드 시작시간
    public static final String CASHBAND_MOVEMENT_END_TIME                                     = "CASHBAND_MOVEMENT_END_TIME";  // 이동진동모드 종료시간
    public static final String CASHBAND_MOVEMENT_DAY_OF_WEEK                                  = "CASHBAND_MOVEMENT_DAY_OF_WEEK"; // 이동진동모드 요일 설정
    public static final String CASHBAND_MOVEMENT_IS_ON                                        = "CASHBAND_MOVEMENT_IS_ON";  // 이동진동모드 준비상태일때
    public static final String CASHBAND_MOVEMENT_LUNCH                                        = "CASHBAND_MOVEMENT_LUNCH";  // 이동진동모드 백그라운드 서비스가 켜졌을때
    /**
     * The CASHBAND_SETTING_SELECT_ keys parallel the CASHWATCH2_SETTING_SELECT_ keys further down,
     * but only this set has an AUTO_HEART entry. Values saved for one device are not visible
     * through the other's keys.
     */
    public static final String CASHBAND_SETTING_SELECT_METER                                  = "CASHBAND_SETTING_SELECT_METER";   //케시밴드 설정 척도 설정값
    public static final String CASHBAND_SETTING_SELECT_DATE                                   = "CASHBAND_SETTING_SELECT_DATE";   //케시밴드 설정 날짜 설정값
    public static final String CASHBAND_SETTING_SELECT_TIME                                   = "CASHBAND_SETTING_SELECT_TIME";   //케시밴드 설정 시간 설정값
    public static final String CASHBAND_SETTING_SELECT_TEMP                                   = "CASHBAND_SETTING_SELECT_TEMP";   //케시밴드 설정 체온 설정값
    public static final String CASHBAND_SETTING_SELECT_AUTO_HEART                             = "CASHBAND_SETTING_SELECT_AUTO_HEART";   //케시밴드 설정 자동 심박 설정 설정
    public static final String CASHBAND_SETTING_SELECT_AUTO_SLEEP                             = "CASHBAND_SETTING_SELECT_AUTO_SLEEP";   //케시밴드 설정 수면 설정 설정
    /**
     * The permission request state, its error state and its retry limit time are three independent
     * entries. Clearing one does not reset the others.
     */
    public static final String CASHBAND_REQUIRE_PERMISSION                                    = "CASHBAND_REQUIRE_PERMISSION";  // 케시밴드 권한 요청 상태
    public static final String CASHBAND_USER_AUTH_ALREADY_AUTH_ERROR                          = "CASHBAND_USER_AUTH_ALREADY_AUTH_ERROR";  // 케시밴드 권한 요청 error 상태
    public static final String CASHBAND_USER_AUTH_LIMIT_TIME                                  = "CASHBAND_USER_AUTH_LIMIT_TIME"; // 케시밴드 권한 요청 재시도 제한 시간
    public static final String CASHBAND_FIRST_CONNECTION_OF_DAY                               = "CASHBAND_FIRST_CONNECTION_OF_DAY"; // 케시밴드 하루 첫연결
    public static final String CASHBAND_SETTING_SPORT_MODE_ITEM                               = "CASHBAND_SETTING_SPORT_MODE_ITEM"; // 케시밴드 스포츠모드 운동 설정
    public static final String CASHBAND_SMS_NOTIFYCATION                                      = "CASHBAND_SMS_NOTIFYCATION"; // 케시밴드 문자 알림 설정
    public static final String CASHBAND_MAIN_POPUP_LINK                                       = "CASHBAND_MAIN_POPUP_LINK"; // 케시밴드 팝업 링크

    /**
     * Only the CASHWATCH2 set has a firmware update date key. Its MAC address string keeps the
     * _ADDRESS ending that CASHBAND_MAC_ADDRESS drops.
     */
    public static final String CASHWATCH2_MAC_ADDRESS                                         = "CASHWATCH2_MAC_ADDRESS";
    public static final String CASHWATCH2_NAME                                                = "CASHWATCH2_NAME";
    public static final String CASHWATCH2_FIRMWARE_UPDATE_DATE                                = "CASHWATCH2_FIRMWARE_UPDATE_DATE";
    public static final String CASHWATCH2_SETTING_SELECT_METER                                = "CASHWATCH2_SETTING_SELECT_METER";
    public static final String CASHWATCH2_SETTING_SELECT_DATE                                 = "CASHWATCH2_SETTING_SELECT_DATE";
    public static final String CASHWATCH2_SETTING_SELECT_TIME                                 = "CASHWATCH2_SETTING_SELECT_TIME";
    public static final String CASHWATCH2_SETTING_SELECT_TEMP                                 = "CASHWATCH2_SETTING_SELECT_TEMP";
    public static final String CASHWATCH2_SETTING_SELECT_AUTO_SLEEP                           = "CASHWATCH2_SETTING_SELECT_AUTO_SLEEP";

    /**
     * Nothing in this class limits the stored number to the stages the trailing comment lists.
     * LOCKSCREEN_TUTORIAL_STAGE_FINISHED on the next line is a separate entry, so the stage number
     * and the finished flag can disagree unless callers write both.
     */
    public static final String LOCKSCREEN_TUTORIAL_STAGE                                      = "LOCKSCREEN_TUTORIAL_STAGE"; // 0: 하루에 처음    1: 배터리 최적화#1    2: URL 보내주기    3: 배터리 최적화#2    4: 배너 보여주기
    public static final String LOCKSCREEN_TUTORIAL_STAGE_FINISHED                             = "LOCKSCREEN_TUTORIAL_STAGE_FINISHED";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_HELLO_1                              = "LOCKSCREEN_TUTORIAL_STAGE_HELLO_1"; // Hello 랜드를 최초로 써주기 위한 Flag

    /**
     * DALRITIX_TOTAL_REWARD and DALRITIX_REWARD_CASH are separate entries with no link kept here.
     * Writing one does not update the other.
     */
    public static final String DALRITIX_TOTAL_REWARD                                          = "DALRITIX_TOTAL_REWARD";   //(point)캐시워크 reward 상태
    public static final String DALRITIX_REWARD_CASH                                           = "DALRITIX_REWARD_CASH";
    public static final String DALRITIX_SERVICE_TOTAL_COUNT                                   = "DALRITIX_SERVICE_TOTAL_COUNT";  // 걸음수 광고분기처리용
    /**
     * This is the only field without final. Each read from another class is a real field access at
     * run time rather than a copied literal, and the first such access triggers initialization of
     * AppPreference. It cannot serve as a switch case label, and an assignment to it changes the
     * key that every later read uses.
     */
    public static String DALRITIX_TESTER                                                      = "DALRITIX_TESTER";

    public static final String MOVI_LOCKSCREEN_POPUP_MOVE_URL                                 = "MOVI_LOCKSCREEN_POPUP_MOVE_URL";


    /**
     * Both ad filter keys carry PREF_ in their strings. The roulette and movi filters are separate
     * entries.
     */
    public static final String VIDEO_ROULETTE_AD_FILTER                                       = "PREF_VIDEO_ROULETTE_AD_FILTER";
    public static final String VIDEO_MOVI_AD_FILTER                                           = "PREF_VIDEO_MOVI_AD_FILTER";

    public static final String GO_TO_LOCKSCREEN_MSG                                           = "GO_TO_LOCKSCREEN_MSG";

    public static final String INVITE_AVAILABLE_DATE                                          = "INVITE_AVAILABLE_DATE";

    public static final String CASHTALK_LAST_RECEIVED_MESSAGE_DATE                            = "CASHTALK_LAST_RECEIVED_MESSAGE_DATE";
    /**
     * The serial-based and ANDROID_ID-based unique ID keys are separate entries. Either can be
     * present without the other, and reading one does not fall back to the other.
     */
    public static final String UNIQUE_ID_KEY_SERIAL                                           = "UNIQUE_ID_KEY_SERIAL";
    public static final String UNIQUE_ID_KEY_ANDROID_ID                                       = "UNIQUE_ID_KEY_ANDROID_ID";


    /**
     * There are six BRAZE_ keys, one per tab or action in the suffix. Each string equals its field
     * name, and each entry is written and read on its own.
     */
    public static final String BRAZE_MAIN_TAB_HOME                                            = "BRAZE_MAIN_TAB_HOME";
    public static final String BRAZE_MAIN_TAB_COUPON                                          = "BRAZE_MAIN_TAB_COUPON";
    public static final String BRAZE_MAIN_TAB_SHOPPING                                        = "BRAZE_MAIN_TAB_SHOPPING";
    public static final String BRAZE_MAIN_TAB_SETTING                                         = "BRAZE_MAIN_TAB_SETTING";
    public static final String BRAZE_COIN_CLICK                                               = "BRAZE_COIN_CLICK";
    public static final String BRAZE_ROULETTE                                                 = "BRAZE_ROULETTE";

    //백필광고편
    public static final String BROWSER_RANDING_ORDER                                          = "BROWSER_RANDING_ORDER";
    /**
     * The three BROWSER_ keys, starting with BROWSER_RANDING_ORDER just above, keep the field name
     * and string identical, RANDING included.
     */
    public static final String BROWSER_IGNORE_BASE_BROWSER                                    = "BROWSER_IGNORE_BASE_BROWSER";
    public static final String BROWSER_USE_WEBVIEW                                            = "BROWSER_USE_WEBVIEW";


    /**
     * The four WEAR_OS_ keys are stored under their own field names. The last harvest time and the
     * harvest-prevent sync time are distinct entries, so one can advance while the other stays
     * put.
     */
    public static final String WEAR_OS_IS_WEARABLE_CONNECT                                    = "WEAR_OS_IS_WEARABLE_CONNECT";    // 웨어러블 연결상태
    public static final String WEAR_OS_LAST_WEAR_HARVEST_TIME                                 = "WEAR_OS_LAST_WEAR_HARVEST_TIME"; // 이전 웨어와 수확시간
    public static final String WEAR_OS_LAST_HARVEST_PREVENT_TIME_SYNC_TIME                    = "WEAR_OS_LAST_HARVEST_PREVENT_TIME_SYNC_TIME"; // 이전 수확 방지 시간 동기화 시간
    public static final String WEAR_OS_CONNECTED_WEARABLE_NODE                                = "WEAR_OS_CONNECTED_WEARABLE_NODE"; // 웨어와 연결된 노드
    /**
     * PREVIOUS_STEP_COUNT and CURRENT_WATCH_HARVEST_STEPS are separate entries without the
     * WEAR_OS_ prefix, though they are declared in that block.
     */
    public static final String PREVIOUS_STEP_COUNT                                            = "PREVIOUS_STEP_COUNT";
    public static final String CURRENT_WATCH_HARVEST_STEPS                                    = "CURRENT_WATCH_HARVEST_STEPS";
    /**
     * The string is lowercase, and it is a different entry from LOCATION_PERMISSION_GRANTED_STATUS
     * declared later. A check through one of them does not see a value written through the other.
     */
    public static final String IS_LOCATION_PERMISSION                                         = "is_location_permission";


    /**
     * IS_NEED_SMS_AUTH and IS_SMS_AUTH differ only by NEED_, and they are two entries. Passing the
     * wrong one reads an unrelated flag without any error.
     */
    public static final String IS_NEED_SMS_AUTH                                               = "IS_NEED_SMS_AUTH";
    public static final String IS_SMS_AUTH                                                    = "IS_SMS_AUTH";
    public static final String CASH_INBODY_USER_AGE                                           = "CASH_INBODY_USER_AGE";
    public static final String SAVE_PLAYER_ID                                                 = "SAVE_PLAYER_ID";
    public static final String MOVI_GAME_URL                                                  = "MOVI_GAME_URL";
    public static final String MOVI_GAME_ID                                                   = "MOVI_GAME_ID";
    public static final String HEALTH_CARE_RECENT_KEYWORDS                                    = "HEALTH_CARE_RECENT_KEYWORDS";

    /**
     * The messenger keys are split between this block and MESSENGER_NOTIFICATION_COUNT,
     * MESSENGER_NEED_TO_REFRESH_UNREAD_COUNT and MESSENGER_LAST_UNREAD_COUNT_API_CALL, declared
     * after the running crew keys.
     */
    public static final String MESSENGER_SETTING_ALARM                                        = "MESSENGER_SETTING_ALARM";      // 메신저 알림 설정
    public static final String MESSENGER_CURRENT_TOPIC_ID                                     = "MESSENGER_CURRENT_TOPIC_ID";   // 현재 진입한 토픽 id
    public static final String MESSENGER_IS_FIRST_ENTER                                       = "MESSENGER_IS_FIRST_ENTER";       // 첫 진입인지
    public static final String MESSENGER_SETTING_AUTO_REFRESH                                 = "MESSENGER_SETTING_AUTO_REFRESH";
    public static final String MESSENGER_SETTING_SEARCH_MODE                                  = "MESSENGER_SETTING_SEARCH_MODE";

    /**
     * Both TROAS_ strings end in _NEW. The collected data and its expiry time are separate
     * entries.
     */
    public static final String TROAS_COIN_COLLECT_DATA                                        = "TROAS_COIN_COLLECT_DATA_NEW";
    public static final String TROAS_COIN_COLLECT_EXPIRED_DATETIME                            = "TROAS_COIN_COLLECT_EXPIRED_DATETIME_NEW";

    public static final String NETWORK_TRAFFIC_EXPIRED_CHECKED_DATE                           = "NETWORK_TRAFFIC_EXPIRED_CHECKED_DATE";

    public static final String CASHDEAL_COUPON_ACCESS_TIME                                    = "CASHDEAL_COUPON_ACCESS_TIME"; // 캐시딜 쿠폰함 접근 시간

    public static final String CASH_HOMT_FIRST_VISIT                                          = "CASH_HOMT_FIRST_VISIT"; // 홈트 최초 방문
    public static final String CASHDEAL_FREE_COUPON_END_DATE                                  = "CASHDEAL_FREE_COUPON_END_DATE"; // 캐시딜 무료 쿠폰 마지막 사용날
    public static final String CASHDEAL_FREE_COUPON_LABEL_END_DATE                            = "CASHDEAL_FREE_COUPON_LABEL_END_DATE"; // 캐시딜 무료 쿠폰 라벨 종료일

    public static final String CASH_REVIEW_COOKIE_RESET                                       = "CASH_REVIEW_COOKIE_RESET";
    public static final String TEAM_WALK_JOIN_ALL_TOPIC                                       = "TEAM_WALK_JOIN_ALL_TOPIC";
    /**
     * Team walk keeps membership and non-membership check dates apart: PUSH_TOPIC and
     * MEMBERSHIP_PUSH_TOPIC here, and MY_STAMP and MY_MEMBERSHIP_STAMP at the end of the block.
     * Updating one date never moves its counterpart.
     */
    public static final String TEAM_WALK_PUSH_TOPIC_CHECKED_DATE                              = "TEAM_WALK_PUSH_TOPIC_CHECKED_DATE";
    public static final String TEAM_WALK_MEMBERSHIP_PUSH_TOPIC_CHECKED_DATE                   = "TEAM_WALK_MEMBERSHIP_PUSH_TOPIC_CHECKED_DATE";
    public static final String TEAM_WALK_NEW_CHALLENGE_OPEN_TOPIC                             = "TEAM_WALK_NEW_CHALLENGE_OPEN_TOPIC";   // 팀워킹 새로운 챌린지 오픈 토픽
    public static final String TEAM_WALK_DALRITIX_CHANNEL_SUBSCRIBE                           = "TEAM_WALK_DALRITIX_CHANNEL_SUBSCRIBE";   // 팀워킹 채널 구독 (푸시 수신을 위해서)
    public static final String TEAM_WALK_IS_JOIN_ALL_SUBSCRIBE                                = "TEAM_WALK_IS_JOIN_ALL_SUBSCRIBE";    // 신규 유저 전체 참여 토픽 구독 여부
    public static final String TEAM_WALK_IS_NEW_CHALLENGE_OPEN_SUBSCRIBE                      = "TEAM_WALK_IS_NEW_CHALLENGE_OPEN_SUBSCRIBE";    // 신규 유저가 처음으로 새로운 챌린지 오픈 토픽 구독. 채널 이름 : 새로운 챌린지 오픈
    public static final String TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED                      = "TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED";    // 팀워킹에서 백그라운드 권한 거절했는지 체크
    public static final String TEAM_WALK_IS_LOCKSCREEN_BADGE                                  = "TEAM_WALK_IS_LOCKSCREEN_BADGE";    // 팀워킹 챌린지에서 뽑을 수 있는 뱃지가 있을 때(true) 없을때(false)
    public static final String TEAM_WALK_IS_LOCKSCREEN_BADGE_LAND_URL                         = "TEAM_WALK_IS_LOCKSCREEN_BADGE_LAND_URL";    // 팀워킹 챌린지에서 뽑을 수 있는 뱃지가 있을 때 랜드 주소
    public static final String TEAM_WALK_TIME_STAMP_LOCATION_UPDATE_DATE                      = "TEAM_WALK_TIME_STAMP_LOCATION_UPDATE_DATE";
    /**
     * The string starts with YEOGIYA_, not HOSPITAL_EVENT_, and it is distinct from the settings
     * key of the same pairing, so subscription state and the notification setting are stored
     * separately.
     */
    public static final String HOSPITAL_EVENT_TOPIC_SUBSCRIBE                                 = "YEOGIYA_HOSPITAL_TOPIC_SUBSCRIBE";
    /**
     * These three keys lack the TEAM_WALK_ prefix used by their neighbours. KEY_MY_TEAM_NAME and
     * KEY_MY_TEAM_ID keep KEY_ inside their strings.
     */
    public static final String TEAM_JOIN_CHECK                                                = "TEAM_JOIN_CHECK";
    public static final String KEY_MY_TEAM_NAME                                               = "KEY_MY_TEAM_NAME";
    public static final String KEY_MY_TEAM_ID                                                 = "KEY_MY_TEAM_ID";
    public static final String TEAM_WALK_IS_GEOFENCE_REGISTER                                 = "TEAM_WALK_IS_GEOFENCE_REGISTER";    // 팀워킹 지오펜스 등록됐는지
    public static final String TEAM_WALK_GEOFENCE_REGISTER_TIME                               = "TEAM_WALK_GEOFENCE_REGISTER_TIME";    // 팀워킹 지오펜스 등록일
    public static final String TEAM_WALK_OBTAINABLE_REWARD_CHECKED_TIME                               = "TEAM_WALK_OBTAINABLE_REWARD_CHECKED_TIME"; // 팀워킹 메인 받을 수 있는 스탬프 핫 딜 바
    public static final String TEAM_WALK_MY_STAMP_CHECKED_DATE                              = "TEAM_WALK_MY_STAMP_CHECKED_DATE";
    public static final String TEAM_WALK_MY_MEMBERSHIP_STAMP_CHECKED_DATE                   = "TEAM_WALK_MY_MEMBERSHIP_STAMP_CHECKED_DATE";


    public static final String KEYBOARD_HEIGHT                                                = "KEYBOARD_HEIGHT";

    public static final String RUNNING_CREW_FEED_BACK_FREQUENCY                               = "RUNNING_CREW_FEED_BACK_FREQUENCY";
    public static final String RUNNING_CREW_VOICE_TIME_SETTING                                = "RUNNING_CREW_VOICE_TIME_SETTING";
    public static final String RUNNING_CREW_VOICE_DISTANCE_SETTING                            = "RUNNING_CREW_VOICE_DISTANCE_SETTING";
    public static final String RUNNING_CREW_VOICE_PACE_SETTING                                = "RUNNING_CREW_VOICE_PACE_SETTING";
    public static final String RUNNING_CREW_VOICE_CHEER_SETTING                               = "RUNNING_CREW_VOICE_CHEER_SETTING";
    public static final String RUNNING_CREW_LOCATION_AGREEMENT                                = "RUNNING_CREW_LOCATION_AGREEMENT";
    public static final String RUNNING_CREW_IS_FIRST_OPEN                                     = "RUNNING_CREW_IS_FIRST_OPEN";
    public static final String RUNNING_CREW_MAIN_PAGE_POSITION                                = "RUNNING_CREW_MAIN_PAGE_POSITION";
    public static final String RUNNING_CREW_VOICE_GENDER_SETTING                              = "RUNNING_CREW_VOICE_GENDER_SETTING";
    public static final String RUNNING_CREW_IS_UPDATE_RESOURCE                                = "RUNNING_CREW_IS_UPDATE_RESOURCE";
    public static final String RUNNING_CREW_RESOURCE_CHECK_TIME                               = "RUNNING_CREW_RESOURCE_CHECK_TIME";
    public static final String RUNNING_CREW_FREE_RUNNING_DISTANCE_LIMIT                       = "RUNNING_CREW_FREE_RUNNING_DISTANCE_LIMIT";
    public static final String RUNNING_CREW_FREE_RUNNING_MINUTES_LIMIT                        = "RUNNING_CREW_FREE_RUNNING_MINUTES_LIMIT";
    public static final String RUNNING_CREW_DISTANCE_RUNNING_MINUTES_LIMIT                    = "RUNNING_CREW_DISTANCE_RUNNING_MINUTES_LIMIT";
    public static final String RUNNING_CREW_PLAN_TIME_MAX_LIMIT                               = "RUNNING_CREW_PLAN_TIME_MAX_LIMIT";
    /**
     * The MIN and MAX input limits for distance, and for time below, are independent entries. This
     * class does not keep MIN below MAX, so that relation holds only as far as the writers keep
     * it.
     */
    public static final String RUNNING_CREW_DISTANCE_INPUT_MIN_LIMIT                          = "RUNNING_CREW_DISTANCE_INPUT_MIN_LIMIT";
    public static final String RUNNING_CREW_DISTANCE_INPUT_MAX_LIMIT                          = "RUNNING_CREW_DISTANCE_INPUT_MAX_LIMIT";
    public static final String RUNNING_CREW_TIME_INPUT_MIN_LIMIT                              = "RUNNING_CREW_TIME_INPUT_MIN_LIMIT";
    public static final String RUNNING_CREW_TIME_INPUT_MAX_LIMIT                              = "RUNNING_CREW_TIME_INPUT_MAX_LIMIT";
    public static final String RUNNING_CREW_RENEWAL_DEFAULT_GOAL_LIST                         = "RUNNING_CREW_RENEWAL_DEFAULT_GOAL_LIST";
    /**
     * The goal list and its saved time are separate entries. Writing the list does not stamp the
     * time.
     */
    public static final String RUNNING_CREW_RENEWAL_DEFAULT_GOAL_LIST_SAVED_TIME_MILLIS       = "RUNNING_CREW_RENEWAL_DEFAULT_GOAL_LIST_SAVED_TIME_MILLIS";
    /**
     * The string drops RENEWAL_, so it is stored as
     * RUNNING_CREW_DEFAULT_RUNNING_LIMIT_SAVED_TIME_MILLIS, while the goal list saved-time key
     * just above keeps RENEWAL_ in its string.
     */
    public static final String RUNNING_CREW_RENEWAL_DEFAULT_RUNNING_LIMIT_SAVED_TIME_MILLIS   = "RUNNING_CREW_DEFAULT_RUNNING_LIMIT_SAVED_TIME_MILLIS";
    /**
     * Download UUID, download date and UUID date are three separate entries. Nothing here ties the
     * date keys to the UUID they describe.
     */
    public static final String RUNNING_CREW_VOICE_DOWNLOAD_UUID                               = "RUNNING_CREW_VOICE_DOWNLOAD_UUID";
    public static final String RUNNING_CREW_VOICE_DOWNLOAD_DATE                               = "RUNNING_CREW_VOICE_DOWNLOAD_DATE";
    public static final String RUNNING_CREW_VOICE_DOWNLOAD_UUID_DATE                          = "RUNNING_CREW_VOICE_DOWNLOAD_UUID_DATE";
    public static final String RUNNING_CREW_CURRENT_PLAN_MILLIS                               = "RUNNING_CREW_CURRENT_PLAN_MILLIS";
    public static final String RUNNING_CREW_CURRENT_MILLIS                                    = "RUNNING_CREW_CURRENT_MILLIS"; // 러닝 현재 시간
    public static final String RUNNING_CREW_COOLDOWN_ENABLED                                  = "RUNNING_CREW_COOLDOWN_ENABLED";
    public static final String RUNNING_CREW_STRETCH_ENABLED                                   = "RUNNING_CREW_STRETCH_ENABLED";
    public static final String RUNNING_CREW_TOTAL_VOICE_SETTING                               = "RUNNING_CREW_TOTAL_VOICE_SETTING";
    public static final String RUNNING_CREW_IS_TOOLTIP_OPEN_DATE                              = "RUNNING_CREW_IS_TOOLTIP_OPEN_DATE";
    /**
     * Latitude and longitude are two entries. A coordinate pair is whole only when both are
     * written.
     */
    public static final String RUNNING_CREW_FIRST_LATITUDE                                    = "RUNNING_CREW_FIRST_LATITUDE";
    public static final String RUNNING_CREW_FIRST_LONGITUDE                                   = "RUNNING_CREW_FIRST_LONGITUDE";
    /**
     * These two SETTINGS_ keys sit in the running crew block, apart from the SETTINGS_ group near
     * the top. Each is still its own entry.
     */
    public static final String SETTINGS_RUNNING_CREW_LEVEL_UP_NOTIFICATION                    = "SETTINGS_RUNNING_CREW_LEVEL_UP_NOTIFICATION";
    public static final String SETTINGS_RUNNING_CREW_GOAL_ACHIEVE_NOTIFICATION               = "SETTINGS_RUNNING_CREW_GOAL_ACHIEVE_NOTIFICATION";
    public static final String MESSENGER_NOTIFICATION_COUNT                                   = "MESSENGER_NOTIFICATION_COUNT"; // 푸시설정값 고려용 메신저 read + unread 카운트
    public static final String MESSENGER_NEED_TO_REFRESH_UNREAD_COUNT                         = "MESSENGER_NEED_TO_REFRESH_UNREAD_COUNT"; // 메신저 unread 카운트 새로받아야 하는 유무
    public static final String MESSENGER_LAST_UNREAD_COUNT_API_CALL                           = "MESSENGER_LAST_UNREAD_COUNT_API_CALL"; // nullable
    public static final String EVERY_MAIN_CHAT_COUNT                                          = "EVERY_MAIN_CHAT_COUNT"; // 이벤트메인 메신저 의 카운트 Int 값
    public static final String EVERY_MAIN_CURRENT_TOPIC_ID                                    = "EVERY_MAIN_CURRENT_TOPIC_ID";
    public static final String EVERY_MAIN_IS_FIRST                                            = "EVERY_MAIN_IS_FIRST";
    public static final String EVERY_MAIN_MEDIATION_AD_ORDER_LIST                             = "EVERY_MAIN_MEDIATION_AD_ORDER_LIST";


    public static final String UNPA_MEDIATION_AD_INFO_LIST                                    = "UNPA_MEDIATION_AD_INFO_LIST";

    /**
     * Each feature keeps its own first-open flag. DOMINO_IS_FIRST_OPEN,
     * FANMAUM_HOME_IS_FIRST_OPEN, TROST_HOME_IS_FIRST_OPEN, TOWN_WALK_HOME_IS_FIRST_OPEN,
     * RUNNING_CREW_IS_FIRST_OPEN and GENIET_FIRST_OPEN all change independently of FIRST_OPEN.
     */
    public static final String DOMINO_IS_FIRST_OPEN                                           = "DOMINO_IS_FIRST_OPEN";
    public static final String DOMINO_MAIN_BOTTOM_AD_INFO                                     = "DOMINO_MAIN_BOTTOM_AD_INFO"; // 도미노 메인 하단 광고
    public static final String DOMINO_STOCK_DETAIL_BOTTOM_AD_INFO                             = "DOMINO_STOCK_DETAIL_BOTTOM_AD_INFO"; // 도미노 종목 상세 하단 광고
    public static final String FANMAUM_HOME_IS_FIRST_OPEN                                     = "FANMAUM_HOME_IS_FIRST_OPEN";
    public static final String TROST_HOME_IS_FIRST_OPEN                                       = "TROST_HOME_IS_FIRST_OPEN";
    public static final String TOWN_WALK_HOME_IS_FIRST_OPEN                                   = "TOWN_WALK_HOME_IS_FIRST_OPEN";
    /**
     * Both location collection keys keep the trailing _KEY inside their strings. The last collect
     * time and the collection end date are separate entries.
     */
    public static final String LAST_LOCATION_COLLECT_TIME_KEY                                 = "LAST_LOCATION_COLLECT_TIME_KEY";
    public static final String LOCATION_COLLECTION_END_DATE_KEY                               = "LOCATION_COLLECTION_END_DATE_KEY";
    public static final String TOOLTIP_EDIT_SELECTED_ITEMS                                    = "TOOLTIP_EDIT_SELECTED_ITEMS";      // 하단 퀵메뉴 선택 메뉴(share-pref 로 메뉴 최소리스트 저장됨)
    public static final String TOOLTIP_EVENT_ICON_CONFIGURED_CHECKED_DATE                     = "TOOLTIP_EVENT_ICON_CONFIGURED_CHECKED_DATE";      // 하단 퀵메뉴 이벤트 아이콘 설정 확인 날짜
    public static final String TOOLTIP_IS_CUSTOMIZED                                          = "TOOLTIP_IS_CUSTOMIZED";                        //커스터마이징했는지
    public static final String TOOLTIP_IS_CUSTOM_CHANGED                                      = "TOOLTIP_IS_CUSTOM_CHANGED";                    //커스터마이징했는지(추가, 삭제, 순서변경)


    /**
     * The four GENIET_WEB_ entries are independent. Setting the token does not set the condition
     * flag, owner or external code.
     */
    public static final String GENIET_WEB_SNS_CONDITION                                       = "GENIET_WEB_SNS_CONDITION";                    // 웹 SNS 로그인 상태 플래그
    public static final String GENIET_WEB_TOKEN                                               = "GENIET_WEB_TOKEN";                    // SNS 로그인 성공 시 받아오는 토큰값
    public static final String GENIET_WEB_OWNER                                               = "GENIET_WEB_OWNER";                    // SNS 로그인 성공 시 웹으로 가게 만들기 위한 값
    public static final String GENIET_WEB_EXTERNAL_CODE                                               = "GENIET_WEB_EXTERNAL_CODE";                    // SNS 로그인 외부 코드
    public static final String GENIET_FIRST_OPEN                                              = "GENIET_FIRST_OPEN";
    public static final String GENIET_NICKNAME                                                = "GENIET_NICKNAME";
    public static final String GENIET_POPUP_AD_ORDER                                          = "GENIET_POPUP_AD_ORDER";
    /**
     * From here to GENIET_MENSTRUATION_SETTING_CYCLE_AVG the strings drop the GENIET_ prefix, so
     * they are stored as SETTING_MENSTRUATION, MENSTRUATION_CYCLE and so on. A search of stored
     * keys for GENIET_ misses these six entries.
     */
    public static final String GENIET_SETTING_MENSTRUATION                                    = "SETTING_MENSTRUATION";
    public static final String GENIET_MENSTRUATION_CYCLE                                      = "MENSTRUATION_CYCLE";
    public static final String GENIET_MENSTRUATION_PERIOD                                     = "MENSTRUATION_PERIOD";
    public static final String GENIET_MENSTRUATION_NEXT_START_AT                              = "MENSTRUATION_NEXT_START_AT";
    public static final String GENIET_MENSTRUATION_NEXT_END_AT                                = "MENSTRUATION_NEXT_END_AT";
    public static final String GENIET_MENSTRUATION_SETTING_CYCLE_AVG                          = "MENSTRUATION_SETTING_CYCLE_AVG";
    /**
     * GIFTBOX_ and LUCKYBOX_ full-screen ad keys are separate entries, so a record kept for one
     * box is not seen through the other.
     */
    public static final String GIFTBOX_FULLSCREEN_AD                                          = "GIFTBOX_FULLSCREEN_AD";                    //선물박스 광고 이력확인용
    public static final String LUCKYBOX_FULLSCREEN_AD                                         = "LUCKYBOX_FULLSCREEN_AD";                    //럭키박스 광고 이력확인용
    public static final String GROUP_BUYING_TAB_NEW_BADGE_CLICK_TIME                          = "GROUP_BUYING_TAB_NEW_BADGE_CLICK_TIME";  // 공구 메인 배너 클릭한 시간


    public static final String NEWS_BROWSER_TYPE                                             = "NEWS_BROWSER_TYPE";


    public static final String NEWS_ATTENDANCE_TODAY                                          = "NEWS_ATTENDANCE_TODAY";    // 메인 소셜-출석 자동 처리용
    public static final String NEWS_CHANGE_STATUS                                             = "NEWS_CHANGE_STATUS";    // 캐시뉴스 공구 탭 커머스 분기
    public static final String NEWS_SEARCH_SITE                                               = "NEWS_SEARCH_SITE";    // 캐시닷 시작홈 선택 했는지
    public static final String LINE_NEWS_SEND_LOG                                             = "LINE_NEWS_SEND_LOG";
    public static final String LINE_NEWS_SEND_LOG_REPEAT_TIME                                 = "LINE_NEWS_SEND_LOG_REPEAT_TIME";
    public static final String LINE_NEWS_SEND_DEBUG_MESSAGE                                   = "LINE_NEWS_SEND_DEBUG_MESSAGE";
    /**
     * The home and lock screen each have a position key and a _WITHOUT_SUPPLE position key, four
     * entries in all. None of them shares a value with another.
     */
    public static final String HOME_TOP_AD                                               = "HOME_TOP_AD";    // 홈 상단 광고
    public static final String HOME_SCROLL_BOTTOM_AD                                               = "HOME_SCROLL_BOTTOM_AD";    // 홈 스크롤 전환 하단 광고
    public static final String HOME_LINE_CONTENT_POSITION                                     = "HOME_LINE_CONTENT_POSITION";    // 일상 포지션
    public static final String HOME_LINE_CONTENT_POSITION_WITHOUT_SUPPLE                                     = "HOME_LINE_CONTENT_POSITION_WITHOUT_SUPPLE";    // 일상 포지션
    public static final String LOCKSCREEN_LINE_CONTENT_POSITION                                     = "LOCKSCREEN_LINE_CONTENT_POSITION";    // 일상 포지션
    public static final String LOCKSCREEN_LINE_CONTENT_POSITION_WITHOUT_SUPPLE                      = "LOCKSCREEN_LINE_CONTENT_POSITION_WITHOUT_SUPPLE";

    public static final String LOCKSCREEN_DRAWER_ADD_APP_LIST = "LOCKSCREEN_DRAWER_ADD_APP_LIST";
    public static final String LOCK_DRAWER_AD_ORDER = "LOCK_DRAWER_AD_ORDER";
    public static final String LOCKSCREEN_AD_HIDE = "LOCKSCREEN_AD_HIDE";
    public static final String LOCKSCREEN_BATTERY_POPUP_SHOW_TERM = "LOCKSCREEN_BATTERY_POPUP_SHOW_TERM";
    /**
     * The weather datetime and the weather JSON are separate entries. Replacing the JSON does not
     * update its datetime.
     */
    public static final String LOCKSCREEN_WEATHER_DATETIME = "LOCKSCREEN_WEATHER_DATETIME";
    public static final String LOCKSCREEN_WEATHER_JSON_TEMP = "LOCKSCREEN_WEATHER_JSON_TEMP";
    public static final String IS_LOCKSCREEN_SENSOR_EVENT_LOG = "IS_LOCKSCREEN_SENSOR_EVENT_LOG";
    public static final String LAST_DAILY_BATTERY_OPTIMIZATION_LOG_DATE = "LAST_DAILY_BATTERY_OPTIMIZATION_LOG_DATE";



    public static final String LOCKSCREEN_COACH_PROFILE_PATH                                = "LOCKSCREEN_COACH_PROFILE_PATH";    // 잠금화면 코치 프로필 경로
    public static final String LOCKSCREEN_REPORT_SCREEN_ON_LAST_UPDATE                              = "LOCKSCREEN_REPORT_SCREEN_ON_LAST_UPDATE"; // 최신화 되었는지 관리하기 위한 PREF
    public static final String LOCATION_PERMISSION_GRANTED_STATUS                             = "LOCATION_PERMISSION_GRANTED_STATUS";
    /**
     * The denied count and the total denied count are two entries. Resetting one leaves the other
     * as it was.
     */
    public static final String LOCATION_PERMISSION_DENIED_COUNT                               = "LOCATION_PERMISSION_DENIED_COUNT";

    public static final String LOCATION_PERMISSION_TOTAL_DENIED_COUNT                         = "LOCATION_PERMISSION_TOTAL_DENIED_COUNT";

    public static final String LOCATION_PERMISSION_GUIDE_SUPPRESS_UNTIL                       = "LOCATION_PERMISSION_GUIDE_SUPPRESS_UNTIL";
    public static final String TOWN_WALK_IS_GUIDE_TOOLTIP_VISIBLE                                  = "TOWN_WALK_IS_GUIDE_TOOLTIP_VISIBLE";   // 명예의 전당 가이드 툴팁 노출 여부
    public static final String LIVE_BROADCAST_INDUCE_WATCHING_HASH                                  = "LIVE_BROADCAST_INDUCE_WATCHING_HASH";   // [라이브방송공통] 유도 시청 튜토리얼 배너 서버 정보
    public static final String PREF_ATTENDANCE_BOX_ENABLED                                                    = "PREF_ATTENDANCE_BOX_ENABLED"; // 출석체크 박스 활성화 여부


    public static final String IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION                               = "IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION";
    public static final String IS_FIREBASE_ANALYTICS_DATA_RESET                               = "IS_FIREBASE_ANALYTICS_DATA_RESET";    // 1회

    public static final String HEALTH_CARE_POPUP_BOTTOM_AD                                    = "HEALTH_CARE_POPUP_BOTTOM_AD"; // MY 팝업 하단 광고
    public static final String HEALTH_CARE_TAB_BOTTOM_AD                                      = "HEALTH_CARE_TAB_BOTTOM_AD";   // MY 탭 하단 광고

    // Local Push
    public static final String LOCAL_PUSH_10000_PUSH                                           = "LOCAL_PUSH_10000_PUSH";                         // 어제 걸음 수 기반 푸시 최대 수행 일자

    /**
     * The string has the PREF_ prefix, so the entry is stored as
     * PREF_LOCKSCREEN_ROULETTE_INSTALLED_TIME.
     */
    public static final String LOCKSCREEN_ROULETTE_INSTALLED_TIME                                   = "PREF_LOCKSCREEN_ROULETTE_INSTALLED_TIME";                         // 잠금화면 룰렛 설치 시간
    /**
     * The floating clicked-ID list is distinct from LIVE_BROADCAST_BOX_CLICKED_ID_LIST declared
     * further down. IDs saved in one list are not found in the other.
     */
    public static final String LIVE_BROADCAST_FLOATING_CLICKED_ID_LIST                                       = "LIVE_BROADCAST_FLOATING_CLICKED_ID_LIST";                         // [라이브방송공통] 플로팅 창 클릭 ID 저장
    public static final String LIVE_BROADCAST_DB_REQUIRE_CONNECT_MINUTE                                 = "LIVE_BROADCAST_DB_REQUIRE_CONNECT_MINUTE"; // [라이브방송공통] 박스 제출 최소 간격 DB 저장
    public static final String LIVE_BROADCAST_REQUEST_DATE                                              = "LIVE_BROADCAST_REQUEST_DATE";        // [라이브방송공통] 마지막 제출 시간 DB 저장
    public static final String LIVE_BROADCAST_REDIRECT_CHECK_TIME                                           = "LIVE_BROADCAST_REDIRECT_CHECK_TIME";      // [라이브방송공통] 신규 플로팅 배너 인입 redirect url 을 1시간 단위로 체크해서 업데이트해준다.
    public static final String LIVE_BROADCAST_REWARD_CHECK_TIME                                           = "LIVE_BROADCAST_REWARD_CHECK_TIME";      // [라이브방송공통] 시청 리워드 박스 클릭 시 동작해야할 변경 될 url data 경우 1시간 주기로 체크해서 보여준다.

    public static final String LOCKSCREEN_BACKGROUND_PATH                                           = "LOCKSCREEN_BACKGROUND_PATH";      // 잠금화면 배경 이미지 경로
    /**
     * The string spells HOME_SCREEN with an underscore, while HOMESCREEN_TIME_STAMP_TOOL_TIP on
     * the next line keeps HOMESCREEN unbroken. Search stored keys by each exact spelling.
     */
    public static final String HOMESCREEN_BACKGROUND_PATH                                           = "HOME_SCREEN_BACKGROUND_PATH";      // 홈화면 배경 이미지 경로
    public static final String HOMESCREEN_TIME_STAMP_TOOL_TIP                                       = "HOMESCREEN_TIME_STAMP_TOOL_TIP";
    public static final String IS_LIVE_BROADCAST_VIEW_TIME_DB_DELETE                                 = "IS_LIVE_BROADCAST_VIEW_TIME_DB_DELETE";            // [라이브방송공통] 시청시간 저장 DB 시청 리워드 지급 시 마다 삭제 그리고 false (다음날 접속하면 true 로 바꿔서 또 삭제)
    public static final String IS_LIVE_BROADCAST_TOOLTIP_SHOW                                        = "IS_LIVE_BROADCAST_TOOLTIP_SHOW";         // [라이브방송공통] 하단 퀵메뉴 라이브방송 최초 인입 툴팁
    /**
     * The shuffle and repeat mode keys are separate entries, so each player mode is saved and
     * restored on its own.
     */
    public static final String MIND_KEY_PLAYER_SHUFFLE_MODE                                   = "MIND_KEY_PLAYER_SHUFFLE_MODE";
    public static final String MIND_KEY_PLAYER_REPEAT_MODE                                    = "MIND_KEY_PLAYER_REPEAT_MODE";

    public static final String MIND_KEY_IS_SET_STOP_PLAY_TIMER                                    = "MIND_KEY_IS_SET_STOP_PLAY_TIMER";
    public static final String MIND_KEY_STOP_PLAY_TIME_MILLIS                                 = "MIND_KEY_STOP_PLAY_TIME_MILLIS";
    public static final String MIND_KEY_IS_SUMMARY_PUSH_SETTING                               = "MIND_KEY_IS_SUMMARY_PUSH_SETTING";
    public static final String MIND_KEY_SUMMARY_PUSH_SETTING_TIME                             = "MIND_KEY_SUMMARY_PUSH_SETTING_TIME";
    public static final String MIND_KEY_IS_CHANNEL_PUSH_SETTING                               = "MIND_KEY_IS_CHANNEL_PUSH_SETTING";
    public static final String MIND_KEY_IS_COMMUNITY_PUSH_SETTING                             = "MIND_KEY_IS_COMMUNITY_PUSH_SETTING";
    public static final String MIND_KEY_IS_MY_ACTIVE_PUSH_SETTING                             = "MIND_KEY_IS_MY_ACTIVE_PUSH_SETTING";
    public static final String MIND_KEY_GET_NOTIFICATION_SETTING_DATE                         = "MIND_KEY_GET_NOTIFICATION_SETTING_DATE";
    /**
     * The parentheses around the literal still leave a constant expression. This field and the
     * other parenthesized ones below behave exactly like their unparenthesized neighbours.
     */
    public static final String PREF_WALLPAPER_REQUEST_TIME                                              = ("PREF_WALLPAPER_REQUEST_TIME");
    public static final String MIND_KEY_HEALING_NOTIFICATION_ALARM_TIME                                              = ("MIND_KEY_HEALING_NOTIFICATION_ALARM_TIME");
    public static final String MIND_KEY_DATE_OF_DELETE_PLAY_HISTORIES                                              = ("MIND_KEY_DATE_OF_DELETE_PLAY_HISTORIES");

    /**
     * IS_CASHWATCH_USE and IS_CASHWATCH_USER differ by one letter, in both field and string, and
     * are two entries. IS_CASHWATCH2_USE is a third.
     */
    public static final String IS_CASHWATCH_USE                                              = ("IS_CASHWATCH_USE");
    public static final String IS_CASHWATCH_USER                                             = ("IS_CASHWATCH_USER");
    public static final String IS_CASHWATCH2_USE                                              = ("IS_CASHWATCH2_USE");


    public static final String LIVE_BROADCAST_BOX_CLICKED_ID_LIST                                       = "LIVE_BROADCAST_BOX_CLICKED_ID_LIST";                         // [라이브방송] 방송 박스 클릭 ID 목록 저장

    public static final String PREF_ADVANTAGE_TOOLTIP_SHOWN                                              = ("PREF_ADVANTAGE_TOOLTIP_SHOWN");

    public static final String PREF_ADVANTAGE_BADGE_COUNT                                              = ("PREF_ADVANTAGE_BADGE_COUNT");

    public static final String SETTING_AUTH_BLOCK_PERIOD                                          = "SETTING_AUTH_BLOCK_PERIOD";

    /**
     * The serialized response and its call time are separate entries. Writing a new response does
     * not stamp the call time.
     */
    public static final String HONEY_TIP_API_SERIALIZED_RESPONSE                                          = "HONEY_TIP_API_SERIALIZED_RESPONSE";
    public static final String HONEY_TIP_API_CALL_MILLIS                                          = "HONEY_TIP_API_CALL_MILLIS";

    // 헬스케어
    public static final String HEALTH_CARE_CAMERA_PERMISSION_CHECK_HISTORY                                          = "HEALTH_CARE_CAMERA_PERMISSION_CHECK_HISTORY"; // 건강기록을 위한 카메라 권한 요청시 미리 설정한 값과 다르면 재확인 위해
    /**
     * The HEALTH_CARE_ keys, including the camera permission history key just above, are stored
     * under their own field names.
     */
    public static final String HEALTH_CARE_FIRST_RECORD_POPUP_OPEN                                          = "HEALTH_CARE_FIRST_RECORD_POPUP_OPEN"; // MY 최초 기록 가이드 팝업 여부

    /**
     * The string gains PREF_, so the tab setting is stored as PREF_VISIBLE_HOME_TAB.
     */
    public static final String VISIBLE_HOME_TAB                                          = "PREF_VISIBLE_HOME_TAB"; // 탭 설정
    /**
     * These coin box counters are separate from the BOTTOM_AD_ counters for sources with the same
     * name. For example, PREF_COIN_BOX_SSP_COUPANG_TIMEOUT_COUNT and
     * PREF_BOTTOM_AD_COUPANG_TIMEOUT_COUNT never share a count.
     */
    public static final String PREF_COIN_BOX_SSP_EXELBID_TIMEOUT_COUNT                                             = "PREF_COIN_BOX_SSP_EXELBID_TIMEOUT_COUNT";
    public static final String PREF_COIN_BOX_SSP_ADPIE_TIMEOUT_COUNT                                             = "PREF_COIN_BOX_SSP_ADPIE_TIMEOUT_COUNT";
    public static final String PREF_COIN_BOX_SSP_MOMENTO_TIMEOUT_COUNT                                             = "PREF_COIN_BOX_SSP_MOMENTO_TIMEOUT_COUNT";
    public static final String PREF_COIN_BOX_SSP_COUPANG_TIMEOUT_COUNT                                             = "PREF_COIN_BOX_SSP_COUPANG_TIMEOUT_COUNT";

    /**
     * From here to the end of the class, each field name already starts with PREF_, and its string
     * equals the field name exactly.
     */
    public static final String PREF_APPSFLYER_ONELINK_VALUE                                             = "PREF_APPSFLYER_ONELINK_VALUE"; // 앱플라이어 딥링크 연동 pref

    public static final String PREF_EXACT_ALARM_FIRST_REQUEST                                             = "PREF_EXACT_ALARM_FIRST_REQUEST"; // 정확한 알람 권한 최초 받기 눌렀을때
    public static final String PREF_POST_NOTIFICATION_FIRST_REQUEST                                       = "PREF_POST_NOTIFICATION_FIRST_REQUEST";
    public static final String PREF_GO_TO_XARVIS                                                          = "PREF_GO_TO_XARVIS";

    /**
     * The overlay request time is one entry. Clearing it makes any later check through this key
     * find no value.
     */
    public static final String PREF_LOCKSCREEN_OVERLAY_REQUEST_TIME                             = "PREF_LOCKSCREEN_OVERLAY_REQUEST_TIME"; // 오버레이권한 요청 ( 한번 이상 요청한 경우 에는 다시 요청하지 않기 위해서 )
    public static final String PREF_FAIRY_IS_FIRST_ACCESS                             = "PREF_FAIRY_IS_FIRST_ACCESS"; // 요정미션 최초 진입했는지 (보이스 다운로드하라고 화면 가림 방지 목적)
    public static final String PREF_FAIRY_SERVICE_IS_STARTED                             = "PREF_FAIRY_SERVICE_IS_STARTED"; // 요정서비스 시작 했는지
    public static final String PREF_SHOULD_CHECK_CASHTALK_TOOLTIP_API                             = "PREF_SHOULD_CHECK_CASHTALK_TOOLTIP_API"; // 홈 상단 캐시톡 영역 tooltip api call 할지 여부
    /**
     * The reset date for the hint value is its own entry. Nothing in this class ties it to any
     * quiz key above.
     */
    public static final String PREF_CPQ_QUIZ_HINT_WATCHED_RESET_DATE                             = "PREF_CPQ_QUIZ_HINT_WATCHED_RESET_DATE"; // CPQ hint api 파라미터 값 리셋할 date
}
