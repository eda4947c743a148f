package com.dalritix.util.common

// Constant URL, scheme and host strings for the app's servers, web pages and deep links.
object UrlUtils {

    /**
     * Public const vals are compile-time constants and are inlined into callers. Code compiled
     * against an old value keeps that value until it is rebuilt.
     */
    const val HONEY_TIP_API_BASE_URL_RELEASE = "https://home.stepapp-me.example/api/honeytip/aos/"
    const val HONEY_TIP_API_BASE_URL_TEST = "https://test-home.stepapp-me.example/api/honeytip/aos/"

    /**
     * These game URLs end without "/", while the API base URLs such as HONEY_TIP_API_BASE_URL_*
     * and AD_CENTER_URL_* end with one. Paths appended to each must supply or omit the slash to
     * match, or the result gets "//" or a glued segment.
     */
    private const val GAME_URL_RELEASE = "https://game.stepapp-io.example"
    private const val GAME_URL_TEST = "https://test-game.stepapp-io.example"
    private const val GAME_URL_QA = "https://qa-game.stepapp-io.example"

    const val HONEY_TIP_URL_RELEASE = "https://home.stepapp-me.example/honeytip"
    const val HONEY_TIP_URL_TEST = "https://test-home.stepapp-me.example/honeytip"
    const val HONEY_TIP_URL_QA = "https://qa-home.stepapp-me.example/honeytip"
    /**
     * A custom "inner" scheme, not an http(s) address. It can only be used as an identifier and
     * cannot be fetched over the network.
     */
    private const val HONEY_TIP_SCHEME = "inner://honeytip"

    private const val AD_CENTER_URL_RELEASE = "https://adcenter-api.stepapp-co.example/v1/"
    private const val AD_CENTER_URL_TEST = "https://adcenter-api-test.stepapp-co.example/v1/"

    private const val IMAGE_S3_BUCKET_URL_RELEASE = "https://images.stepapp-io.example/0_admin/"
    private const val IMAGE_S3_BUCKET_URL_TEST = "https://s3-ap-northeast-1.amazonaws.com/stepapp-images/0_admin/"

    private const val EVERY_MAIN_MEDIATION_URL_RELEASE = "https://ad-mediation.adhub.example/"
    private const val EVERY_MAIN_MEDIATION_URL_TEST = "https://test-ad-mediation.adhub.example/"

    private const val CASHDOC_SERVER_RELEASE_URL = "https://api.clinicapp-io.example/v1/"
    private const val CASHDOC_SERVER_TEST_URL = "https://api-test.clinicapp-io.example/v1/"
    private const val CASHDOC_SERVER_QA_URL = "https://api-qa.clinicapp-io.example/v1/"

    private const val CASHDOC_MEDICAL_URL_RELEASE = "https://home.clinicapp-me.example/stepapp/medical"
    private const val CASHDOC_MEDICAL_URL_TEST = "https://test-home.clinicapp-me.example/stepapp/medical"
    private const val CASHDOC_MEDICAL_URL_QA = "https://qa-home.clinicapp-me.example/stepapp/medical"

    private const val CASHDOC_HOSPITAL_EVENT_URL_RELEASE = "https://hospitalevent.clinicapp-me.example/"
    private const val CASHDOC_HOSPITAL_EVENT_URL_TEST = "https://develop.hospitalevent.clinicapp-me.example/"
    private const val CASHDOC_HOSPITAL_EVENT_URL_QA = "https://release.hospitalevent.clinicapp-me.example/"

    private const val CASHDOC_HEALTH_URL_RELEASE = "https://home.clinicapp-me.example/stepapp/health"
    private const val CASHDOC_HEALTH_URL_TEST = "https://test-home.clinicapp-me.example/stepapp/health"
    private const val CASHDOC_HEALTH_URL_QA = "https://qa-home.clinicapp-me.example/stepapp/health"

    private const val CASHDOC_HOW_TO_LOTTO_URL_RELEASE = "https://home.clinicapp-me.example/lotto/guide"
    private const val CASHDOC_HOW_TO_LOTTO_URL_TEST = "https://test-home.clinicapp-me.example/lotto/guide"
    private const val CASHDOC_HOW_TO_LOTTO_URL_QA = "https://qa-home.clinicapp-me.example/lotto/guide"

    /**
     * One %s slot for the path segment after "hospital/". Formatting with no argument throws, and
     * extra arguments are ignored.
     */
    private const val CASH_DOC_HOSPITAL_DETAIL_URL_RELEASE = "https://home.clinicapp-me.example/medical/hospital/%s"
    private const val CASH_DOC_HOSPITAL_DETAIL_URL_TEST = "https://test-home.clinicapp-me.example/medical/hospital/%s"

    private const val CASH_DOC_INTEGRATED_SEARCH_URL_RELEASE = "https://home.clinicapp-me.example/stepapp/search"
    private const val CASH_DOC_INTEGRATED_SEARCH_URL_TEST = "https://test-home.clinicapp-me.example/stepapp/search"

    private const val CASHDOC_HOSPITAL_ENTER_INFO_URL_RELEASE = "https://hospital.clinicapp-me.example/join"
    private const val CASHDOC_HOSPITAL_ENTER_INFO_URL_TEST = "https://develop.hospital.clinicapp-me.example/join"

    private const val FIREBASE_DEEP_LINKS_TEAM_WALK_RELEASE = "teamstep-web.stepapp-io.example"
    private const val FIREBASE_DEEP_LINKS_TEAM_WALK_TEST = "teamstep-web-test.stepapp-io.example"
    private const val FIREBASE_DEEP_LINKS_TEAM_WALK_QA = "teamstep-web-qa.stepapp-io.example"
    private const val FIREBASE_DEEP_LINKS_CASHDOC_RELEASE = "home.clinicapp-me.example"
    private const val FIREBASE_DEEP_LINKS_CASHDOC_TEST = "test-home.clinicapp-me.example"
    private const val FIREBASE_DEEP_LINKS_CASHDOC_QA = "qa-home.clinicapp-me.example"
    private const val FIREBASE_DEEP_LINKS_CASH_DEAL_RELEASE = "shop.stepapp-com.example"
    private const val FIREBASE_DEEP_LINKS_CASH_DEAL_TEST = "shop-test.stepapp-com.example"
    private const val FIREBASE_DEEP_LINKS_HONEY_TIP_RELEASE = "home.stepapp-me.example"
    private const val FIREBASE_DEEP_LINKS_HONEY_TIP_TEST = "test-home.stepapp-me.example"
    private const val FIREBASE_DEEP_LINKS_MIND_KEY_WEB_RELEASE = "mindkey-home.stepapp-io.example"
    private const val FIREBASE_DEEP_LINKS_MIND_KEY_WEB_TEST = "mindkey-home-test.stepapp-io.example"
    private const val FIREBASE_DEEP_LINKS_MIND_KEY_WEB_QA = "mindkey-home-qa.stepapp-io.example"
    private const val FIREBASE_DEEP_LINKS_HOSPITAL_EVENT_RELEASE = "user.clinicevent.example"
    private const val FIREBASE_DEEP_LINKS_HOSPITAL_EVENT_TEST = "dev-user.clinicevent.example"
    private const val FIREBASE_DEEP_LINKS_HOSPITAL_EVENT_QA = "qa-user.clinicevent.example"
    private const val FIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT_RELEASE = "hospitalevent.clinicapp-me.example"
    private const val FIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT_TEST = "develop.hospitalevent.clinicapp-me.example"
    private const val FIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT_QA = "release.hospitalevent.clinicapp-me.example"

    private const val MAIN_SHOP_URL_RELEASE = "https://home.stepapp-me.example/mobile-coupon"

    /**
     * These hold the same strings as some FIREBASE_DEEP_LINKS_* hosts but are separate constants.
     * Editing one set leaves the other unchanged.
     */
    private const val APPSFLYER_ONELINK_HONEY_TIP_RELEASE = "home.stepapp-me.example"
    private const val APPSFLYER_ONELINK_HONEY_TIP_TEST = "test-home.stepapp-me.example"
    private const val APPSFLYER_ONELINK_TEAM_WALK_RELEASE = "teamstep-web.stepapp-io.example"
    private const val APPSFLYER_ONELINK_TEAM_WALK_TEST = "teamstep-web-test.stepapp-io.example"
    private const val APPSFLYER_ONELINK_TEAM_WALK_QA = "teamstep-web-qa.stepapp-io.example"
    const val GAMEN_URL_RELEASE = "https://app.gameportal.example/"
    const val GAMEN_URL_TEST = "https://devapp.gameportal.example/"

    private const val GENIET_URL_RELEASE = "https://api.dietapp-io.example/"
    private const val GENIET_URL_TEST = "https://test.dietapp-io.example/"
    private const val GENIET_URL_QA = "https://api-qa.dietapp-io.example/"
    private const val GENIET_COMMUNITY_URL_RELEASE = "https://dietapp-kr.example/"
    private const val GENIET_COMMUNITY_URL_TEST = "https://community-test.dietapp-kr.example/"
    private const val GENIET_COMMUNITY_URL_QA = "https://community-qa.dietapp-io.example/"
    private const val GENIET_WEBVIEW_URL_RELEASE = "https://home.dietapp-io.example/"
    private const val GENIET_WEBVIEW_URL_TEST = "https://home-test.dietapp-io.example/"
    private const val GENIET_WEBVIEW_URL_QA = "https://home-qa.dietapp-io.example/"
    /**
     * A full release image URL with no test counterpart. It points at the same path prefix as
     * IMAGE_S3_BUCKET_URL_RELEASE whatever the environment.
     */
    private const val DEFAULT_HONEY_TIP_SHARE_KAKAO_IMG_URL = "https://images.stepapp-io.example/0_admin/honeytip/banner/img_tip_banner_1.png"
    private const val FANMAUM_DOMAIN_RELEASE = "https://idolapp.example"
    private const val FANMAUM_DOMAIN_TEST = "https://idolapp-dev.example"
    private const val FANMAUM_COMMUNITY_URL_RELEASE = "https://community.idolapp.example"
    private const val FANMAUM_COMMUNITY_URL_TEST = "https://community.idolapp-dev.example"
    private const val COMMUNITY_WEBVIEW_URL_RELEASE = "https://stepapp.forum.example"
    private const val COMMUNITY_WEBVIEW_URL_TEST = "https://stepapp.forum-test.example"
    private const val COMMUNITY_MONEPLE_TOKEN_SERVER_URL_RELEASE = "https://community-api.stepapp-io.example/token"
    private const val COMMUNITY_MONEPLE_TOKEN_SERVER_URL_TEST = "https://test-community-api.stepapp-io.example/token"
    private const val COMMUNITY_URL_RELEASE = "https://stepapp.api-cached.community-hub.example/"
    private const val COMMUNITY_URL_TEST = "https://stepapp.api-cached.community-hub-test.example/"
    private const val DOMINO_MONEPLE_URL_RELEASE = "https://stockapp.forum.example/"
    private const val DOMINO_MONEPLE_URL_TEST = "https://stockapp.forum-test.example/"
    /**
     * This token URL ends in "/", but the other token URLs (COMMUNITY_MONEPLE_TOKEN_SERVER_URL_*,
     * GWAMINBOSS_MONEPLE_TOKEN_URL_*) do not. The same suffix cannot be appended to all of them
     * unchanged.
     */
    private const val DOMINO_MONEPLE_TOKEN_SERVER_URL_RELEASE = "https://stock-community-api.stepapp-io.example/token/"
    private const val DOMINO_MONEPLE_TOKEN_SERVER_URL_TEST = "https://test-stock-community-api.stepapp-io.example/token/"
    private const val DOMINO_BASE_URL_RELEASE = "https://home.stockapp.example/"
    private const val DOMINO_BASE_URL_TEST = "https://test-home.stockapp.example/"
    const val FAIRY_CASHBACK_FAQ_URL = "https://sites.google.com/stepapp-io.example/fairy"
    /**
     * The path segment is already percent-encoded. Passing it through another encoder would
     * double-encode the "%" signs and change the path.
     */
    const val FAIRY_CASHBACK_CASH_INQUIRY_URL = "https://sites.google.com/stepapp-io.example/fairy/%EC%A0%81%EB%A6%BD-%EB%AC%B8%EC%9D%98?authuser=0"
    const val FAIRY_GOOGLE_FORM_URL = "https://docs.google.com/forms/d/e/1FAIpQLScICc84CJO5HzKuyo8dVYj6FnLbtyd-GB1BwnM3OZoTexStCA/viewform?usp=sf_link"

    /**
     * Four positional %s slots, filled in this order: project_id, user_id, app_version,
     * sdk_version. A format call must pass exactly four arguments in that order, or values land in
     * the wrong query parameter.
     */
    const val FAIRY_CS_URL = "https://cs.moment.telnonix.ai/?organization_id=YOUR_ORGANIZATION_ID&project_id=%s&user_id=%s&service_name=stepapp&app_version=%s&sdk_version=%s"
    private const val FAIRY_SCHEME = "inner://fairy"

    private const val CASH_DEAL_BASE_URL_RELEASE = "https://shop.stepapp-com.example"
    private const val CASH_DEAL_BASE_URL_TEST = "https://shop-test.stepapp-com.example"
    private const val CASH_DEAL_BASE_URL_QA = "https://shop-qa.stepapp-com.example"
    const val CASHDOC_NICE_PAYMENT_URL = "https://web.nicepay.co.kr/v3/v3Payment.jsp"
    private const val CASH_DEAL_SCHEME = "inner://cashdeal"
    private const val CASH_DEAL_DETAIL_SCHEME = "inner://cashdeal_detail"
    private const val CASH_DEAL_STATIC_PAGE_HOST_RELEASE = "event-shop.stepapp-com.example"
    private const val CASH_DEAL_STATIC_PAGE_HOST_TEST = "test-event-shop.stepapp-com.example"

    /**
     * The 400x400 and 800x400 variants differ only in the file name. Both are fixed release image
     * URLs.
     */
    const val DEFAULT_QUIZ_SHARE_IMG_400x400_URL = "https://images.stepapp-io.example/0_admin/viral/img_krStepapp_400_400.png"
    const val DEFAULT_QUIZ_SHARE_IMG_800x400_URL = "https://images.stepapp-io.example/0_admin/viral/img_krStepapp_800_400.png"

    const val IMAGE_VIRAL_SHARE_06 = "https://images.stepapp-io.example/0_admin/viral/img_share06.png"
    const val IMAGE_VIRAL_SHARE_07 = "https://images.stepapp-io.example/0_admin/viral/img_share07.png"

    private const val CASHDOC_COMMUNITY_URL_RELEASE = "https://clinicapp.forum.example/"
    private const val CASHDOC_COMMUNITY_URL_TEST = "https://clinicapp.forum-test.example/"

    private const val GWAMINBOSS_MONEPLE_TOKEN_URL_RELEASE = "https://api.merchantapp.example/token"
    private const val GWAMINBOSS_MONEPLE_TOKEN_URL_TEST = "https://test-api.merchantapp.example/token"
    private const val GWAMINBOSS_COMMUNITY_RELEASE = "https://merchantapp.forum.example"
    private const val GWAMINBOSS_COMMUNITY_TEST = "https://merchantapp.forum-test.example"
    const val GWAMIN_BOSS_WEBVIEW_URL = "https://www.merchantapp.example/"

    /**
     * A custom "cwapp" scheme carrying the target in the "applink" query parameter, rather than in
     * a host or path.
     */
    const val FIVE_MIN_GAME_SCHEME = "cwapp://?applink=fivemin-game"
    private const val HEALTH_CARE_COMMUNITY_URL_RELEASE = "https://dietapp.forum.example/best"
    private const val HEALTH_CARE_COMMUNITY_URL_TEST = "https://dietapp.forum-test.example/best"

    private const val CASH_REVIEW_WEB_URL_RELEASE = "https://new.critiqueapp.example"
    private const val CASH_REVIEW_WEB_URL_TEST = "https://new-test.critiqueapp.example"
    private const val CASH_REVIEW_WEB_URL_QA = "https://qa.critiqueapp.example"
    private const val CASH_REVIEW_SERVER_URL_RELEASE = "https://new-api.critiqueapp.example"
    private const val CASH_REVIEW_SERVER_URL_TEST = "https://new-test-api.critiqueapp.example"

    private const val CASHTALK_BASE_URL_RELEASE = "https://api.chatapp.example/"
    private const val CASHTALK_BASE_URL_TEST = "https://test-api.chatapp.example/"
    private const val CASHTALK_BASE_URL_QA = "https://qa-api.chatapp.example/"

    const val FIREBASE_DEEP_LINK_CASH_TALK = "chat.stepapp-io.example"
    const val FIREBASE_DEEP_LINKS_HOME = "stepapp-me.example"
    const val FIREBASE_DEEP_LINKS_COMMON = "stepapp-com.example"
    const val FIREBASE_DEEP_LINKS_LIVE_BROADCAST = "live-broadcast.stepapp-io.example"
    const val FIREBASE_DEEP_LINKS_MIND_KEY_NATIVE = "mindkey.stepapp-io.example"


    const val DALRITIX_FAQ_URL = "https://sites.google.com/stepapp-io.example/faq"
    private const val AD_MANAGER_URL_RELEASE = "https://ad-manager-api-cached.stepapp-io.example"
    private const val AD_MANAGER_URL_TEST = "https://test-ad-manager-api.stepapp-io.example"
    const val ADVERTISEMENT_FAQ_URL = "https://support.stepapp-io.example/workflows/715179"
    const val CASH_REVIEW_FAQ_ADVERTISEMENT_URL = "https://docs.google.com/forms/d/1MRwInfp2dmLMksW2-ipknf77VPM5fuc-39S-q_KlVkE/viewform?edit_requested=true"
    // appsflyer
    const val APPSFLYER_ONELINK_COUPON_FACEBOOK = "https://stepappkr.onelink.example/YuDz/facebook"
    const val APPSFLYER_ONELINK_COUPON_KAKAO = "https://stepappkr.onelink.example/YuDz/couponkakao"
    const val APPSFLYER_ONELINK_COUPON_BAND = "https://stepappkr.onelink.example/YuDz/band"
    const val APPSFLYER_ONELINK_COUPON_ETC = "https://stepappkr.onelink.example/YuDz/etc"
    const val APPSFLYER_ONELINK_FRIEND_FACEBOOK = "https://stepappkr.onelink.example/YuDz/friendfb"
    const val APPSFLYER_ONELINK_FRIEND_KAKAO = "https://stepappkr.onelink.example/YuDz/friendkakao"
    const val APPSFLYER_ONELINK_FRIEND_BAND = "https://stepappkr.onelink.example/YuDz/friendband"
    const val APPSFLYER_ONELINK_FRIEND_ETC = "https://stepappkr.onelink.example/YuDz/friendetc"
    const val APPSFLYER_ONELINK_DEFAULT = "https://stepappkr.onelink.example/YuDz/default"
    const val APPSFLYER_ONELINK_HONEY_TIP = "https://stepappkr.onelink.example/YuDz/honeytipshare"
    const val APPSFLYER_ONELINK_LIVE_BROADCAST = "https://stepappkr.onelink.example/YuDz/broadcast"
    /**
     * These three OneLink values are plain keywords, not URLs or hosts, unlike the full OneLink
     * URLs above.
     */
    const val APPSFLYER_ONELINK_CASH_TALK = "cashtalk"
    const val APPSFLYER_ONELINK_MONEY_QUIZ = "moneyquiz"
    const val APPSFLYER_ONELINK_EVERY_MAIN = "everymain"
    const val GENIET_ONELINK_DOMAIN = "https://dietapp.onelink.example"
    const val GOOGLE_MAPS_API_URL = "https://maps.googleapis.com/"
    const val LOCATION_PERMISSION_DESCRIPTION_URL = "https://static.stepapp-com.example/privacy/location.html"
    /**
     * The two forms differ only in scheme. An exact string comparison against a loaded URL has to
     * check both.
     */
    const val ISP_APP_DOWNLOAD_URL = "https://mobile.vpay.co.kr/jsp/MISP/andown.jsp"
    const val ISP_APP_DOWNLOAD_URL_HTTP = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"
    const val CASHWATCH2_FIRMWARE_DOWNLOAD_GUIDE_URL = "https://stepapp-com.example/firmware/index.html?device=aos"
    /**
     * Prefix only, with no trailing slash. Any path or query appended to it needs its own leading
     * "/" or "?".
     */
    const val FIREBASE_DYNAMIC_LINKS_PREFIX = "https://stepapp.pagelink.example"
    private const val AROUND_WALK_MY_PAGE_URL_RELEASE = "https://home.stepapp-me.example/step/my-page"
    private const val AROUND_WALK_MY_PAGE_URL_TEST = "https://test-home.stepapp-me.example/step/my-page"
    /**
     * Built by concatenation: this prefix, then the external code, then GENIET_WEB_DOWNLOAD_DATA.
     * The prefix ends in "externalCode=" and the data starts with "&", so the code must go between
     * them and must not contain a raw "&" or "=". Otherwise it splits into extra parameters.
     */
    private const val GENIET_WEB_DOWNLOAD_URL =
        "https://dietapp.pagelink.example/?link=https://dietapp-io.example/merge_from_stepapp?externalCode="
    /**
     * Starts with "&" so it can be appended right after the external code. Prepending it, or
     * adding a separator, would break the query string.
     */
    private const val GENIET_WEB_DOWNLOAD_DATA = "&apn=YOUR_ANDROID_PACKAGE&amv=55&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID&imv=1.4.5&efr=1"
}
