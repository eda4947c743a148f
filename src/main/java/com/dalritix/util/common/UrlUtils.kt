/*
 * Resolves the server, web page, image bucket and deep-link addresses the app uses, choosing
 * production, QA or test variants. When AndroidUtils.isIsQaFlavor() is false, the getters return
 * their production value. In a QA build, the string stored in SSP under "QA_API_MODE" picks the
 * variant, and an empty or unrecognized value usually lands on the non-production one.
 * getServerUrl maps each ApiVersion to a base URL, while a family of private getters repeats the
 * same stored-mode lookup for single services. The public vals near the end capture those results
 * once, when the object is first initialized, so a mode change made later in the same process does
 * not reach them; getter-backed and lazy members are the exceptions. When the JVM property
 * dalritix.server is set, standInUrl, getServerUrl and a few direct checks send selected bases to
 * that server instead.
 */
package com.dalritix.util.common

import android.net.Uri
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.SettingBucket
import java.util.regex.Pattern

// Constant URL, scheme and host strings for the app's servers, web pages and deep links.
object UrlUtils {

    const val HONEY_TIP_API_BASE_URL_RELEASE = "https://home.stepapp-me.example/api/honeytip/aos/"
    const val HONEY_TIP_API_BASE_URL_TEST = "https://test-home.stepapp-me.example/api/honeytip/aos/"

    private const val GAME_URL_RELEASE = "https://game.stepapp-io.example"
    private const val GAME_URL_TEST = "https://test-game.stepapp-io.example"
    private const val GAME_URL_QA = "https://qa-game.stepapp-io.example"

    const val HONEY_TIP_URL_RELEASE = "https://home.stepapp-me.example/honeytip"
    const val HONEY_TIP_URL_TEST = "https://test-home.stepapp-me.example/honeytip"
    const val HONEY_TIP_URL_QA = "https://qa-home.stepapp-me.example/honeytip"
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
     * The %s slot is filled with String.format and becomes the final path segment after
     * /medical/hospital/. The CASH_DOC_HOSPITAL_DETAIL entries in getServerUrl carry the same
     * single slot.
     */
    private const val CASH_DOC_HOSPITAL_DETAIL_URL_RELEASE = "https://home.clinicapp-me.example/medical/hospital/%s"
    private const val CASH_DOC_HOSPITAL_DETAIL_URL_TEST = "https://test-home.clinicapp-me.example/medical/hospital/%s"

    private const val CASH_DOC_INTEGRATED_SEARCH_URL_RELEASE = "https://home.clinicapp-me.example/stepapp/search"
    private const val CASH_DOC_INTEGRATED_SEARCH_URL_TEST = "https://test-home.clinicapp-me.example/stepapp/search"

    private const val CASHDOC_HOSPITAL_ENTER_INFO_URL_RELEASE = "https://hospital.clinicapp-me.example/join"
    private const val CASHDOC_HOSPITAL_ENTER_INFO_URL_TEST = "https://develop.hospital.clinicapp-me.example/join"

    /**
     * The deep-link values from here through the hospital-event entries are bare host names with
     * no scheme and no trailing slash. They can only be compared with a parsed host such as
     * Uri.getHost(), not with a full URL string.
     */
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
    private const val DOMINO_MONEPLE_TOKEN_SERVER_URL_RELEASE = "https://stock-community-api.stepapp-io.example/token/"
    private const val DOMINO_MONEPLE_TOKEN_SERVER_URL_TEST = "https://test-stock-community-api.stepapp-io.example/token/"
    private const val DOMINO_BASE_URL_RELEASE = "https://home.stockapp.example/"
    private const val DOMINO_BASE_URL_TEST = "https://test-home.stockapp.example/"
    const val FAIRY_CASHBACK_FAQ_URL = "https://sites.google.com/stepapp-io.example/fairy"
    const val FAIRY_CASHBACK_CASH_INQUIRY_URL = "https://sites.google.com/stepapp-io.example/fairy/%EC%A0%81%EB%A6%BD-%EB%AC%B8%EC%9D%98?authuser=0"
    const val FAIRY_GOOGLE_FORM_URL = "https://docs.google.com/forms/d/e/1FAIpQLScICc84CJO5HzKuyo8dVYj6FnLbtyd-GB1BwnM3OZoTexStCA/viewform?usp=sf_link"

    /**
     * This format string has four %s slots, filled in this order: project_id, user_id, app_version
     * and sdk_version. Passing fewer than four arguments to String.format throws
     * MissingFormatArgumentException. organization_id is fixed in the text and takes no argument.
     */
    const val FAIRY_CS_URL = "https://cs.moment.telnonix.ai/?organization_id=YOUR_ORGANIZATION_ID&project_id=%s&user_id=%s&service_name=stepapp&app_version=%s&sdk_version=%s"
    private const val FAIRY_SCHEME = "inner://fairy"

    private const val CASH_DEAL_BASE_URL_RELEASE = "https://shop.stepapp-com.example"
    private const val CASH_DEAL_BASE_URL_TEST = "https://shop-test.stepapp-com.example"
    private const val CASH_DEAL_BASE_URL_QA = "https://shop-qa.stepapp-com.example"
    const val CASHDOC_NICE_PAYMENT_URL = "https://web.nicepay.co.kr/v3/v3Payment.jsp"
    /**
     * isCashdealScheme compares against this literal and the detail literal below by exact
     * equality, so adding any query string or trailing slash makes the match fail.
     */
    private const val CASH_DEAL_SCHEME = "inner://cashdeal"
    private const val CASH_DEAL_DETAIL_SCHEME = "inner://cashdeal_detail"
    /**
     * This is a host only, with no scheme. The mode-dependent host that is actually exposed is
     * CASH_DEAL_STATIC_PAGE_HOST, which comes from cashDealStaticPageHost.
     */
    private const val CASH_DEAL_STATIC_PAGE_HOST_RELEASE = "event-shop.stepapp-com.example"
    private const val CASH_DEAL_STATIC_PAGE_HOST_TEST = "test-event-shop.stepapp-com.example"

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

    /**
     * These public deep-link values are also bare hosts with no scheme, so they are compared with
     * a parsed host. They are the same in every build and every mode, unlike the
     * FIREBASE_DEEP_LINKS_* vals resolved further down.
     */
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
     * Unlike the full onelink URLs above, these three are bare names with no scheme and no host.
     */
    const val APPSFLYER_ONELINK_CASH_TALK = "cashtalk"
    const val APPSFLYER_ONELINK_MONEY_QUIZ = "moneyquiz"
    const val APPSFLYER_ONELINK_EVERY_MAIN = "everymain"
    const val GENIET_ONELINK_DOMAIN = "https://dietapp.onelink.example"
    const val GOOGLE_MAPS_API_URL = "https://maps.googleapis.com/"
    const val LOCATION_PERMISSION_DESCRIPTION_URL = "https://static.stepapp-com.example/privacy/location.html"
    const val ISP_APP_DOWNLOAD_URL = "https://mobile.vpay.co.kr/jsp/MISP/andown.jsp"
    const val ISP_APP_DOWNLOAD_URL_HTTP = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"
    const val CASHWATCH2_FIRMWARE_DOWNLOAD_GUIDE_URL = "https://stepapp-com.example/firmware/index.html?device=aos"
    /**
     * There is no trailing slash, so a path appended to this prefix must begin with "/".
     */
    const val FIREBASE_DYNAMIC_LINKS_PREFIX = "https://stepapp.pagelink.example"
    private const val AROUND_WALK_MY_PAGE_URL_RELEASE = "https://home.stepapp-me.example/step/my-page"
    private const val AROUND_WALK_MY_PAGE_URL_TEST = "https://test-home.stepapp-me.example/step/my-page"
    /**
     * The value ends in "externalCode=", so whatever is appended here becomes that parameter's
     * value. GENIET_WEB_DOWNLOAD_DATA starts with "&" and can follow it directly.
     */
    private const val GENIET_WEB_DOWNLOAD_URL =
        "https://dietapp.pagelink.example/?link=https://dietapp-io.example/merge_from_stepapp?externalCode="
    private const val GENIET_WEB_DOWNLOAD_DATA = "&apn=YOUR_ANDROID_PACKAGE&amv=55&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID&imv=1.4.5&efr=1"

    // from UrlUtils.6.kt
    enum class ApiMode {
        /**
         * The enum names double as the strings stored under QA_API_MODE. Every lookup below
         * compares mode.name with the stored text, so renaming a constant changes which stored
         * values are recognized.
         */
        RELEASE,
        QA,
        TEST;

        companion object {
            /**
             * This is a case-sensitive, exact match on the enum names. Anything else, including
             * "", "release" or an unknown word, becomes TEST. Example: fromStr("QA") gives QA,
             * while fromStr("qa") gives TEST.
             */
            fun fromStr(mode: String): ApiMode {
                return when {
                    mode == RELEASE.name -> {
                        RELEASE
                    }
                    mode == QA.name -> {
                        QA
                    }
                    else -> {
                        TEST
                    }
                }
            }
        }
    }
    /**
     * Re-reads the preference on every access and defaults to TEST when nothing is stored. It
     * ignores the build flavor; getMode adds the flavor check on top.
     */
    private val apiMode: ApiMode
        get() = ApiMode.fromStr(SSP.getString("QA_API_MODE", ApiMode.TEST.name))
    /**
     * When isIsQaFlavor() is false, this returns true without touching preferences. In a QA build,
     * only the exact stored string "RELEASE" yields true, so an empty value, "QA" or "TEST" gives
     * false.
     */
    @JvmStatic
    fun isReleaseUrlMode(): Boolean =
        if (!AndroidUtils.isIsQaFlavor()) true else SSP.getString("QA_API_MODE", "") == "RELEASE"
    /**
     * This is not the negation of isReleaseUrlMode. In a QA build, an empty value or "TEST" gives
     * true, while "QA", "RELEASE" or any other stored string gives false. So with "QA" stored,
     * both checks return false.
     */
    @JvmStatic
    fun isDebugUrlMode(): Boolean =
        if (!AndroidUtils.isIsQaFlavor()) false else with(SSP.getString("QA_API_MODE", "")) {
            this.isEmpty() || this == "TEST"
        }
    /**
     * Combines the flavor and the stored mode. Outside the QA flavor the result is RELEASE
     * whatever the preference holds. Inside it, the stored value goes through fromStr, so "QA"
     * gives QA and an empty or unknown value gives TEST.
     */
    @JvmStatic
    fun getMode(): ApiMode =
        when {
            !AndroidUtils.isIsQaFlavor() || apiMode == ApiMode.RELEASE -> {
                ApiMode.RELEASE
            }
            apiMode == ApiMode.RELEASE -> ApiMode.RELEASE
            apiMode == ApiMode.QA      -> ApiMode.QA
            else                       -> ApiMode.TEST
        }
    /** [url], or "<dalritix.server>/<base>/" when -Ddalritix.server points the app at the local stand-in server (stubs/). */
    @JvmStatic fun standInUrl(base: String, url: String): String = System.getProperty("dalritix.server")?.let { "$it/$base/" } ?: url

    // 서버주소 가져오기
    @JvmStatic
    private fun getServerUrl(version: ApiVersion): String {
        // -Ddalritix.server=http://127.0.0.1:PORT points every API version at the local stand-in
        // server (stubs/), under /<version>/.
        System.getProperty("dalritix.server")?.let { return "$it/${version.name.lowercase()}/" }
        if (!AndroidUtils.isIsQaFlavor()) return when(version) {
            ApiVersion.V1 -> { "https://api.alpha.example/v1/" }
            ApiVersion.V2 -> { "https://api.alpha.example/v2/" }
            ApiVersion.V3 -> { "https://api.alpha.example/v3/" }
            ApiVersion.MIND_KEY -> { "https://counsel-api.alpha.example/" }
            ApiVersion.TEAM_WALK -> { "https://api.bravo.example/v2/" }
            ApiVersion.EVERY_MAIN -> { "https://challenge-api.alpha.example/v1/" }
            ApiVersion.TOWN_LIFE -> { "https://local-community.alpha.example" }
            ApiVersion.TOWN_WALK_GUIDE -> "https://home.alpha-web.example/walk/guide"
            ApiVersion.AROUND_WALK_MY_PAGE -> "https://home.alpha-web.example/walk/my-page"
            ApiVersion.UNPA -> "https://charlie.example/"
            ApiVersion.UNPA_MEDIATION -> "https://api-v2.charlie.example/"
            ApiVersion.EVERY_MAIN_MEDIATION -> "https://ad-mediation.delta.example/"
            ApiVersion.CACHED -> "https://cached-api.alpha.example/"
            ApiVersion.CACHED_V2 -> "https://cached-api.alpha.example/v2/"
            ApiVersion.CACHED_V3 -> "https://cached-api.alpha.example/v3/"
            ApiVersion.MAIN_SHOP -> "https://home.alpha-web.example/mobile-coupon"
            ApiVersion.CASH_DOC_INTEGRATED_SEARCH -> "https://home.echo.example/partner/search"
            ApiVersion.CASH_DOC_HOSPITAL_DETAIL -> "https://home.echo.example/medical/hospital/%s"
            ApiVersion.FANMAUM -> "https://api.foxtrot.example"
            ApiVersion.COMMUNITY -> "https://app.api-cached.golf.example/"
            ApiVersion.COMMUNITY_MONEPLE_TOKEN_SERVER -> "https://community-api.alpha.example/token"
            ApiVersion.GWAMINBOSS_MONEPLE_TOKEN -> "https://api.hotel.example/token"
            ApiVersion.DOMINO_MONEPLE_TOKEN -> "https://stock-community-api.alpha.example/token/"
            ApiVersion.AD_MANAGER -> { "https://ad-manager-api-cached.alpha.example" }
        }

        // In a QA build the stored string is matched against the enum names. An empty string skips
        // the loop entirely and drops to the test table at the end.
        val qaApiMode = SSP.getString("QA_API_MODE", "")
        if (qaApiMode.isNotEmpty()) {
            // forEach is inline, so each return inside it leaves getServerUrl itself, not just the
            // lambda. When the stored value is "TEST" or matches no name, the loop finishes
            // without returning and control reaches the default table.
            ApiMode.values().forEach { mode ->
                if (mode.name == qaApiMode) {
                    when (mode) {
                        // RELEASE mode inside a QA build returns the same addresses as the non-QA
                        // table above. The two tables are separate literals, so an address change
                        // has to be made in both.
                        ApiMode.RELEASE -> {
                            when(version) {
                                ApiVersion.V1 -> { return "https://api.alpha.example/v1/" }
                                ApiVersion.V2 -> { return "https://api.alpha.example/v2/" }
                                ApiVersion.V3 -> { return "https://api.alpha.example/v3/" }
                                ApiVersion.MIND_KEY -> { return "https://counsel-api.alpha.example/" }
                                ApiVersion.TEAM_WALK -> { return "https://api.bravo.example/v2/" }
                                ApiVersion.EVERY_MAIN -> { return "https://challenge-api.alpha.example/v1/" }
                                ApiVersion.TOWN_LIFE -> { return "https://local-community.alpha.example" }
                                ApiVersion.TOWN_WALK_GUIDE -> return "https://home.alpha-web.example/walk/guide"
                                ApiVersion.AROUND_WALK_MY_PAGE -> return "https://home.alpha-web.example/walk/my-page"
                                ApiVersion.UNPA -> return "https://charlie.example/"
                                ApiVersion.UNPA_MEDIATION -> return "https://api-v2.charlie.example/"
                                ApiVersion.EVERY_MAIN_MEDIATION -> return "https://ad-mediation.delta.example/"
                                ApiVersion.CACHED -> return "https://cached-api.alpha.example/"
                                ApiVersion.CACHED_V2 -> return "https://cached-api.alpha.example/v2/"
                                ApiVersion.CACHED_V3 -> return "https://cached-api.alpha.example/v3/"
                                ApiVersion.MAIN_SHOP -> return "https://home.alpha-web.example/mobile-coupon"
                                ApiVersion.CASH_DOC_INTEGRATED_SEARCH -> return "https://home.echo.example/partner/search"
                                ApiVersion.CASH_DOC_HOSPITAL_DETAIL -> return "https://home.echo.example/medical/hospital/%s"
                                ApiVersion.FANMAUM -> return "https://api.foxtrot.example"
                                ApiVersion.COMMUNITY -> return "https://app.api-cached.golf.example/"
                                ApiVersion.COMMUNITY_MONEPLE_TOKEN_SERVER -> return "https://community-api.alpha.example/token"
                                ApiVersion.GWAMINBOSS_MONEPLE_TOKEN -> return "https://api.hotel.example/token"
                                ApiVersion.DOMINO_MONEPLE_TOKEN -> return "https://stock-community-api.alpha.example/token/"
                                ApiVersion.AD_MANAGER -> return "https://ad-manager-api-cached.alpha.example"
                            }
                        }

                        ApiMode.QA -> {
                            when(version) {
                                ApiVersion.V1 -> { return "https://qa-api.alpha.example/v1/" }
                                ApiVersion.V2 -> { return "https://qa-api.alpha.example/v2/" }
                                ApiVersion.V3 -> { return "https://qa-api.alpha.example/v3/" }
                                ApiVersion.MIND_KEY -> { return "https://counsel-api-qa.alpha.example/" }
                                ApiVersion.TEAM_WALK -> { return "https://qa-api.bravo.example/v2/" }
                                ApiVersion.EVERY_MAIN -> { return "https://challenge-api.alpha.example/v1/" }
                                ApiVersion.TOWN_LIFE -> { return "https://local-community.alpha.example" }
                                ApiVersion.TOWN_WALK_GUIDE -> return "https://home.alpha-web.example/walk/guide"
                                ApiVersion.AROUND_WALK_MY_PAGE -> return "https://home.alpha-web.example/walk/my-page"
                                ApiVersion.UNPA -> return "https://charlie.example/"
                                ApiVersion.UNPA_MEDIATION -> return "https://api-v2.charlie.example/"
                                ApiVersion.EVERY_MAIN_MEDIATION -> return "https://ad-mediation.delta.example/"
                                ApiVersion.CACHED -> return "https://cached-api.alpha.example/"
                                ApiVersion.CACHED_V2 -> return "https://cached-api.alpha.example/v2/"
                                ApiVersion.CACHED_V3 -> return "https://cached-api.alpha.example/v3/"
                                ApiVersion.MAIN_SHOP -> return "https://home.alpha-web.example/mobile-coupon"
                                ApiVersion.CASH_DOC_INTEGRATED_SEARCH -> return "https://home.echo.example/partner/search"
                                ApiVersion.CASH_DOC_HOSPITAL_DETAIL -> return "https://home.echo.example/medical/hospital/%s"
                                ApiVersion.FANMAUM -> return "https://api.foxtrot.example"
                                ApiVersion.COMMUNITY -> return "https://app.api-cached.golf.example/"
                                ApiVersion.COMMUNITY_MONEPLE_TOKEN_SERVER -> return "https://community-api.alpha.example/token"
                                ApiVersion.GWAMINBOSS_MONEPLE_TOKEN -> return "https://api.hotel.example/token"
                                ApiVersion.DOMINO_MONEPLE_TOKEN -> return "https://stock-community-api.alpha.example/token/"
                                ApiVersion.AD_MANAGER -> { return "https://ad-manager-api-cached.alpha.example" }
                            }
                        }

                       else -> {
                            //do nothing
                        }
                    }
                }
            }
        }

        // default
        return when(version) {
            ApiVersion.V1 -> { "https://test-api.alpha.example/v1/" }
            ApiVersion.V2 -> { "https://test-api.alpha.example/v2/" }
            ApiVersion.V3 -> { "https://test-api.alpha.example/v3/" }
            ApiVersion.MIND_KEY -> { "https://counsel-api-test.alpha.example/" }
            ApiVersion.TEAM_WALK -> { "https://test-api.bravo.example/v2/" }
            ApiVersion.EVERY_MAIN -> { "https://test-challenge-api.alpha.example/v1/" }
            ApiVersion.TOWN_LIFE -> { "https://local-community-test.alpha.example" }
            ApiVersion.TOWN_WALK_GUIDE -> "https://test-home.alpha-web.example/walk/guide"
            ApiVersion.AROUND_WALK_MY_PAGE -> "https://test-home.alpha-web.example/walk/my-page"
            ApiVersion.UNPA -> "https://dev.charlie.example/"
            ApiVersion.UNPA_MEDIATION -> "https://api-v2-test.charlie.example/"
            ApiVersion.EVERY_MAIN_MEDIATION -> "https://test-ad-mediation.delta.example/"
            ApiVersion.CACHED -> "https://test-cached-api.alpha.example/"
            ApiVersion.CACHED_V2 -> "https://test-cached-api.alpha.example/v2/"
            ApiVersion.CACHED_V3 -> "https://test-cached-api.alpha.example/v3/"
            ApiVersion.MAIN_SHOP -> "https://test-home.alpha-web.example/mobile-coupon"
            ApiVersion.CASH_DOC_INTEGRATED_SEARCH -> "https://test-home.echo.example/partner/search"
            ApiVersion.CASH_DOC_HOSPITAL_DETAIL -> "https://test-home.echo.example/medical/hospital/%s"
            ApiVersion.FANMAUM -> "https://back.foxtrot-dev.example"
            ApiVersion.COMMUNITY -> "https://app.api-cached.golf-test.example/"
            ApiVersion.COMMUNITY_MONEPLE_TOKEN_SERVER -> "https://test-community-api.alpha.example/token"
            ApiVersion.GWAMINBOSS_MONEPLE_TOKEN -> "https://test-api.hotel.example/token"
            ApiVersion.DOMINO_MONEPLE_TOKEN -> "https://test-stock-community-api.alpha.example/token/"
            ApiVersion.AD_MANAGER -> { "https://test-ad-manager-api.alpha.example" }
        }

    }
    /**
     * Applies the same selection as getServerUrl to the web home host. A non-QA build or stored
     * "RELEASE" gives production, "QA" gives qa-home, and anything else gives test-home. The
     * result has no trailing slash, which getWebHomeUrl(pageUrl) relies on.
     */
    @JvmStatic
    private fun getWebHomeUrl(): String {
        if (!AndroidUtils.isIsQaFlavor()) return "https://home.alpha-web.example"

        val qaApiMode = SSP.getString("QA_API_MODE", "")
        if (qaApiMode.isNotEmpty()) {
            ApiMode.values().forEach { mode ->
                if (mode.name == qaApiMode) {
                    when (mode) {
                        ApiMode.RELEASE -> return "https://home.alpha-web.example"
                        ApiMode.QA -> return "https://qa-home.alpha-web.example"
                        else -> {
                            //do nothing
                        }
                    }
                }
            }
        }

        // default
        return "https://test-home.alpha-web.example"
    }
    @JvmStatic fun getWebHomeUrl(pageUrl: String): String = getWebHomeUrl() + pageUrl
    /**
     * Chooses the team walk web host with the same three-way rule. TEAM_WALK_BASE_URL captures it
     * once, and all the team walk page URLs are built on that captured value.
     */
    @JvmStatic
    private fun getTeamWalkUrl(): String {
        if (!AndroidUtils.isIsQaFlavor()) return "https://group-web.alpha.example"

        val qaApiMode = SSP.getString("QA_API_MODE", "")
        if (qaApiMode.isNotEmpty()) {
            ApiMode.values().forEach { mode ->
                if (mode.name == qaApiMode) {
                    when (mode) {
                        ApiMode.RELEASE -> { return "https://group-web.alpha.example" }
                        ApiMode.QA -> { return "https://group-web-qa.alpha.example"
                        }
                        else -> {
                            //do nothing
                        }
                    }
                }
            }
        }

        // default
        return "https://group-web-test.alpha.example"
    }
    /**
     * The three variants do not share one domain. Production and test are under india.example,
     * while stored "QA" switches to a host under alpha.example.
     */
    @JvmStatic
    private fun getMindKeyApiUrl(): String {
        if (!AndroidUtils.isIsQaFlavor()) return "https://home.india.example"

        val qaApiMode = SSP.getString("QA_API_MODE", "")
        if (qaApiMode.isNotEmpty()) {
            ApiMode.values().forEach { mode ->
                if (mode.name == qaApiMode) {
                    when (mode) {
                        ApiMode.RELEASE -> { return "https://home.india.example"}
                        ApiMode.QA -> { return "https://counsel-home-qa.alpha.example" }
                        else -> {
                            //do nothing
                        }
                    }
                }
            }
        }

        // default
        return "https://home-test.india.example"
    }
    private const val FANMAUM_API_KEY_1 = "API_KEY_1_PLACEHOLDER"
    private const val FANMAUM_API_KEY_2 = "API_KEY_2_PLACEHOLDER"

    // from UrlUtils.7.kt
    private const val MESSENGER_TEST = "https://messenger-api-test.app.example/"
    private const val MESSENGER_QA = "https://messenger-api-qa.app.example/"
    private const val MESSENGER_PROD = "https://messenger-api.app.example/"
    private const val CASH_TALK_TEST = "https://test-api.chat.example/"
    private const val CASH_TALK_QA = "https://qa-api.chat.example/"
    private const val CASH_TALK_PROD = "https://api.chat.example/"
    private const val GAME_TEST = "https://test-game.app.example"
    private const val GAME_QA = "https://qa-game.app.example"
    private const val GAME_PROD = "https://game.app.example"
    private const val TROST_TEST = "https://dev.counsel.example"
    private const val TROST_PROD = "https://counsel.example"
    private const val TROST_QA = "https://counsel.example"
    private const val MINDKEY_COMMUNITY_TEST = "https://counsel.forum-dev.example"
    private const val MINDKEY_COMMUNITY_QA = "https://counsel.forum.example"
    private const val MINDKEY_COMMUNITY_PROD = "https://counsel.forum.example"
    const val CASH_REVIEW_WEB_URL_PROD = "https://new.reviews.example"
    private const val CASH_REVIEW_SERVER_URL_PROD = "https://new-api.reviews.example"
    private const val MINDKEY_COMMUNITY_TEST_URL = "https://test-community-api.wellness.example/token"
    private const val MINDKEY_COMMUNITY_QA_URL = "https://qa-community-api.wellness.example/token"
    private const val MINDKEY_COMMUNITY_PROD_URL = "https://community-api.wellness.example/token"
    private const val FIREBASE_LINKS_TEST_CASHDOC = "test-home.health.example"
    private const val FIREBASE_LINKS_QA_CASHDOC = "qa-home.health.example"
    private const val FIREBASE_LINKS_PROD_CASHDOC = "home.health.example"
    private const val FIREBASE_LINKS_TEST_HOSPITAL_EVENT = "dev-user.clinic.example"
    private const val FIREBASE_LINKS_QA_HOSPITAL_EVENT = "qa-user.clinic.example"
    private const val FIREBASE_LINKS_PROD_HOSPITAL_EVENT = "user.clinic.example"
    private const val FIREBASE_LINKS_TEST_NEW_HOSPITAL_EVENT = "develop.hospitalevent.health.example"
    private const val FIREBASE_LINKS_QA_NEW_HOSPITAL_EVENT = "release.hospitalevent.health.example"
    private const val FIREBASE_LINKS_PROD_NEW_HOSPITAL_EVENT = "hospitalevent.health.example"
    private const val FIREBASE_LINKS_TEST_TEAM_WALK = "team-web-test.app.example"
    private const val FIREBASE_LINKS_QA_TEAM_WALK = "team-web-qa.app.example"
    private const val FIREBASE_LINKS_PROD_TEAM_WALK = "team-web.app.example"
    private const val FIREBASE_LINKS_TEST_CASHDEAL = "shop-test.store.example"
    private const val FIREBASE_LINKS_PROD_CASHDEAL = "shop.store.example"
    private const val FIREBASE_LINKS_HONEYTIP = "home.tips.example"
    private const val FIREBASE_LINKS_TEST_HONEYTIP = "test-home.tips.example"
    private const val FIREBASE_LINKS_MINDKEY_WEB_TEST = "wellness-home-test.app.example"
    private const val FIREBASE_LINKS_MINDKEY_WEB_QA = "wellness-home-qa.app.example"
    private const val FIREBASE_LINKS_MINDKEY_WEB = "wellness-home.app.example"
    private const val ONE_LINKS_TEST_TEAM_WALK = "team-web-test.app.example"
    private const val ONE_LINKS_QA_TEAM_WALK = "team-web-qa.app.example"
    private const val ONE_LINKS_PROD_TEAM_WALK = "team-web.app.example"
    const val S3_BUCKET_IMG_PROD_FOLDER = "0_admin"
    const val S3_BUCKET_IMG_BASE_URL_PROD = "https://images.app.example/$S3_BUCKET_IMG_PROD_FOLDER/"
    const val AWS_IMAGE_PROD = "https://s3-ap-northeast-1.amazonaws.com/sample-images/$S3_BUCKET_IMG_PROD_FOLDER/"
    private const val ADCENTER_API_TEST_URL = "https://adcenter-api-test.ads.example/v1/"
    private const val ADCENTER_API_PROD_URL = "https://adcenter-api.ads.example/v1/"
    private const val MOJITOK_API_TEST_URL = "https://api-beta.stickers.example/1.0/"
    private const val MOJITOK_API_PROD_URL = "https://api.stickers.example/1.0/"
    private const val MOJITOK_ANALYTICS_API_TEST_URL = "https://api-a-beta.stickers.example/1.0/"
    private const val MOJITOK_ANALYTICS_API_PROD_URL = "https://api-a.stickers.example/1.0/"
    /**
     * Compares the raw stored string with literal mode names instead of going through the enum,
     * but gives the same mapping: "RELEASE" to MINDKEY_COMMUNITY_PROD, "QA" to
     * MINDKEY_COMMUNITY_QA, anything else or empty to the dev forum. The !! throws
     * NullPointerException if the preference read yields null. The result has no trailing slash,
     * which isCommunityUri depends on.
     */
    @JvmStatic
    private fun getMindKeyCommunityUrl(): String {
        return if (AndroidUtils.isIsQaFlavor()) {
            val mode = SSP.getString("QA_API_MODE", "")!!
            if (mode.isNotEmpty()) {
                when (mode) {
                    "RELEASE" -> MINDKEY_COMMUNITY_PROD
                    "QA" -> MINDKEY_COMMUNITY_QA
                    else -> MINDKEY_COMMUNITY_TEST
                }
            } else {
                MINDKEY_COMMUNITY_TEST
            }
        } else {
            MINDKEY_COMMUNITY_PROD
        }
    }
    /**
     * Applies the same three-way selection over the TROST_* constants. TROST_BASE_URL keeps the
     * result, and the find-hospital, find-medicine and contact URLs append paths that each start
     * with "/".
     */
    private fun getTrostUrl(): String {
        return if (AndroidUtils.isIsQaFlavor()) {
            val mode = SSP.getString("QA_API_MODE", "")!!
            if (mode.isNotEmpty()) {
                when {
                    mode == UrlUtils.ApiMode.RELEASE.name -> TROST_PROD
                    mode == UrlUtils.ApiMode.QA.name -> TROST_QA
                    else -> TROST_TEST
                }
            } else {
                TROST_TEST
            }
        } else {
            TROST_PROD
        }
    }
    /**
     * Uses find to turn the stored string into an ApiMode. An unrecognized value therefore yields
     * null, and the explicit null branch maps it to the test token URL, just like TEST and an
     * empty value. With dalritix.server set, COMMUNITY_TOKEN_REQUEST_URL never calls this
     * function.
     */
    @JvmStatic
    private fun getMindKeyCommunityTokenRequestUrl(): String {
        return if (AndroidUtils.isIsQaFlavor()) {
            val mode = SSP.getString("QA_API_MODE", "")!!
            if (mode.isNotEmpty()) {
                val apiMode = ApiMode.values().find { it.name == mode }
                when (apiMode) {
                    ApiMode.RELEASE -> MINDKEY_COMMUNITY_PROD_URL
                    ApiMode.QA -> MINDKEY_COMMUNITY_QA_URL
                    ApiMode.TEST -> MINDKEY_COMMUNITY_TEST_URL
                    null -> MINDKEY_COMMUNITY_TEST_URL
                }
            } else {
                MINDKEY_COMMUNITY_TEST_URL
            }
        } else {
            MINDKEY_COMMUNITY_PROD_URL
        }
    }
    /**
     * Messenger API base. MESSENGER_BASE_URL passes the result through standInUrl, so with
     * dalritix.server set the value becomes "<server>/messenger/"; this getter still runs first
     * because its result is the argument.
     */
    @JvmStatic
    private val messengerUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> MESSENGER_QA
                        ApiMode.RELEASE.name -> MESSENGER_PROD
                        else -> MESSENGER_TEST
                    }
                } else {
                    MESSENGER_TEST
                }
            } else {
                MESSENGER_PROD
            }
        }
    /**
     * Selected exactly like messengerUrl. CASHTALK_BASE_URL wraps it in standInUrl with the base
     * "cashtalk", so the property turns it into "<server>/cashtalk/".
     */
    @JvmStatic
    private val cashTalkUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> CASH_TALK_QA
                        ApiMode.RELEASE.name -> CASH_TALK_PROD
                        else -> CASH_TALK_TEST
                    }
                } else {
                    CASH_TALK_TEST
                }
            } else {
                CASH_TALK_PROD
            }
        }
    /**
     * Game host without a trailing slash, chosen by the same three-way rule. It is stored only
     * once, in GAME_URL.
     */
    @JvmStatic
    private fun getGameUrl(): String {
        return if (AndroidUtils.isIsQaFlavor()) {
            val mode = SSP.getString("QA_API_MODE", "")!!
            if (mode.isNotEmpty()) {
                when (mode) {
                    ApiMode.QA.name -> GAME_QA
                    ApiMode.RELEASE.name -> GAME_PROD
                    else -> GAME_TEST
                }
            } else {
                GAME_TEST
            }
        } else {
            GAME_PROD
        }
    }
    /**
     * The deep-link host getters from here down return bare host names with no scheme. Most follow
     * the same rule: "QA" to the QA host, "RELEASE" to production, any other or empty value to
     * test, and production when isIsQaFlavor() is false.
     */
    @JvmStatic
    private val firebaseLinksCashdoc: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> FIREBASE_LINKS_QA_CASHDOC
                        ApiMode.RELEASE.name -> FIREBASE_LINKS_PROD_CASHDOC
                        else -> FIREBASE_LINKS_TEST_CASHDOC
                    }
                } else {
                    FIREBASE_LINKS_TEST_CASHDOC
                }
            } else {
                FIREBASE_LINKS_PROD_CASHDOC
            }
        }
    /**
     * Follows the same rule for the older hospital-event host. The next getter covers the
     * hospitalevent host.
     */
    @JvmStatic
    private val firebaseLinksHospitalEvent: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> FIREBASE_LINKS_QA_HOSPITAL_EVENT
                        ApiMode.RELEASE.name -> FIREBASE_LINKS_PROD_HOSPITAL_EVENT
                        else -> FIREBASE_LINKS_TEST_HOSPITAL_EVENT
                    }
                } else {
                    FIREBASE_LINKS_TEST_HOSPITAL_EVENT
                }
            } else {
                FIREBASE_LINKS_PROD_HOSPITAL_EVENT
            }
        }
    @JvmStatic
    private val firebaseLinksNewHospitalEvent: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> FIREBASE_LINKS_QA_NEW_HOSPITAL_EVENT
                        ApiMode.RELEASE.name -> FIREBASE_LINKS_PROD_NEW_HOSPITAL_EVENT
                        else -> FIREBASE_LINKS_TEST_NEW_HOSPITAL_EVENT
                    }
                } else {
                    FIREBASE_LINKS_TEST_NEW_HOSPITAL_EVENT
                }
            } else {
                FIREBASE_LINKS_PROD_NEW_HOSPITAL_EVENT
            }
        }
    /**
     * Returns the same three strings as oneLinksTeamWalk below, because the
     * FIREBASE_LINKS_*_TEAM_WALK and ONE_LINKS_*_TEAM_WALK constants hold identical values.
     */
    @JvmStatic
    private val firebaseLinksTeamWalk: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> FIREBASE_LINKS_QA_TEAM_WALK
                        ApiMode.RELEASE.name -> FIREBASE_LINKS_PROD_TEAM_WALK
                        else -> FIREBASE_LINKS_TEST_TEAM_WALK
                    }
                } else {
                    FIREBASE_LINKS_TEST_TEAM_WALK
                }
            } else {
                FIREBASE_LINKS_PROD_TEAM_WALK
            }
        }
    @JvmStatic
    private val oneLinksTeamWalk: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> ONE_LINKS_QA_TEAM_WALK
                        ApiMode.RELEASE.name -> ONE_LINKS_PROD_TEAM_WALK
                        else -> ONE_LINKS_TEST_TEAM_WALK
                    }
                } else {
                    ONE_LINKS_TEST_TEAM_WALK
                }
            } else {
                ONE_LINKS_PROD_TEAM_WALK
            }
        }
    /**
     * The release host constant here has no _PROD suffix, but it is what both "RELEASE" and non-QA
     * builds return.
     */
    @JvmStatic
    private val firebaseLinksMindKeyWeb: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> FIREBASE_LINKS_MINDKEY_WEB_QA
                        ApiMode.RELEASE.name -> FIREBASE_LINKS_MINDKEY_WEB
                        else -> FIREBASE_LINKS_MINDKEY_WEB_TEST
                    }
                } else {
                    FIREBASE_LINKS_MINDKEY_WEB_TEST
                }
            } else {
                FIREBASE_LINKS_MINDKEY_WEB
            }
        }
    /**
     * Only two hosts exist here. Stored "QA" maps to the test shop host, just as "TEST" and an
     * empty value do. Only "RELEASE", or a build where isIsQaFlavor() is false, reaches the
     * production shop host.
     */
    @JvmStatic
    private val firebaseLinksCashDeal: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> FIREBASE_LINKS_TEST_CASHDEAL
                        ApiMode.RELEASE.name -> FIREBASE_LINKS_PROD_CASHDEAL
                        else -> FIREBASE_LINKS_TEST_CASHDEAL
                    }
                } else {
                    FIREBASE_LINKS_TEST_CASHDEAL
                }
            } else {
                FIREBASE_LINKS_PROD_CASHDEAL
            }
        }
    /**
     * Uses the same two-host rule as firebaseLinksCashDeal: "QA" shares the test host and only
     * "RELEASE" gets FIREBASE_LINKS_HONEYTIP.
     */
    @JvmStatic
    private val firebaseLinksHoneyTip: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> FIREBASE_LINKS_TEST_HONEYTIP
                        ApiMode.RELEASE.name -> FIREBASE_LINKS_HONEYTIP
                        else -> FIREBASE_LINKS_TEST_HONEYTIP
                    }
                } else {
                    FIREBASE_LINKS_TEST_HONEYTIP
                }
            } else {
                FIREBASE_LINKS_HONEYTIP
            }
        }
    /**
     * Reads the same two constants under the same conditions as firebaseLinksHoneyTip, so both
     * return identical hosts for every stored value. APPSFLYER_ONELINK_HONEY_TIP_HOST keeps the
     * result.
     */
    private fun getOneLinksHoneyTip(): String {
        return if (AndroidUtils.isIsQaFlavor()) {
            val mode = SSP.getString("QA_API_MODE", "")!!
            if (mode.isNotEmpty()) {
                when {
                    mode == UrlUtils.ApiMode.QA.name -> FIREBASE_LINKS_TEST_HONEYTIP
                    mode == UrlUtils.ApiMode.RELEASE.name -> FIREBASE_LINKS_HONEYTIP
                    else -> FIREBASE_LINKS_TEST_HONEYTIP
                }
            } else {
                FIREBASE_LINKS_TEST_HONEYTIP
            }
        } else {
            FIREBASE_LINKS_HONEYTIP
        }
    }
    /**
     * The recognized non-test modes, "RELEASE" and "QA", both use the production ad center.
     * "TEST", an empty value or an unknown string use the test ad center. AD_CENTER_BASE_URL
     * bypasses this getter entirely when dalritix.server is set.
     */
    @JvmStatic
    private val adCenterUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                when (SSP.getString("QA_API_MODE", "")!!) {
                    ApiMode.RELEASE.name, ApiMode.QA.name -> ADCENTER_API_PROD_URL
                    else -> ADCENTER_API_TEST_URL
                }
            } else {
                ADCENTER_API_PROD_URL
            }
        }
    /**
     * "RELEASE" and "QA" give the images.app.example bucket, and every other value gives the
     * amazonaws.com path. Both are built from S3_BUCKET_IMG_PROD_FOLDER and end in "/0_admin/", so
     * a relative image path can be appended directly.
     */
    @JvmStatic
    private val imageS3BucketUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                when (SSP.getString("QA_API_MODE", "")!!) {
                    ApiMode.RELEASE.name, ApiMode.QA.name -> S3_BUCKET_IMG_BASE_URL_PROD
                    else -> AWS_IMAGE_PROD
                }
            } else {
                S3_BUCKET_IMG_BASE_URL_PROD
            }
        }
    /**
     * Uses the same two-way rule as adCenterUrl. Both variants end in "/1.0/", so relative paths
     * attach after the version segment.
     */
    @JvmStatic
    private val mogitokUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                when (SSP.getString("QA_API_MODE", "")!!) {
                    ApiMode.RELEASE.name, ApiMode.QA.name -> MOJITOK_API_PROD_URL
                    else -> MOJITOK_API_TEST_URL
                }
            } else {
                MOJITOK_API_PROD_URL
            }
        }
    /**
     * Uses the two-way rule of mogitokUrl for the analytics base. MOGITOK_ANALYTICS_URL wraps it
     * in standInUrl under "mogitok_analytics".
     */
    @JvmStatic
    private val mogitokAnalyticsUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                when (SSP.getString("QA_API_MODE", "")!!) {
                    ApiMode.RELEASE.name, ApiMode.QA.name -> MOJITOK_ANALYTICS_API_PROD_URL
                    else -> MOJITOK_ANALYTICS_API_TEST_URL
                }
            } else {
                MOJITOK_ANALYTICS_API_PROD_URL
            }
        }
    /**
     * Applies the three-way rule, and the result has no trailing slash. CASH_REVIEW_HOME_URL and
     * CASH_REVIEW_CAMPAIGN_DETAIL_URL add "/home" and "/campaign/detail/" to the copy captured at
     * initialization.
     */
    @JvmStatic
    private val cashReviewWebUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        ApiMode.QA.name -> CASH_REVIEW_WEB_URL_QA
                        ApiMode.RELEASE.name -> CASH_REVIEW_WEB_URL_PROD
                        else -> CASH_REVIEW_WEB_URL_TEST
                    }
                } else {
                    CASH_REVIEW_WEB_URL_TEST
                }
            } else {
                CASH_REVIEW_WEB_URL_PROD
            }
        }
    // Only the release mode uses the production server; QA uses the test one.
    @JvmStatic
    private val cashReviewServerUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                when (SSP.getString("QA_API_MODE", "")!!) {
                    ApiMode.RELEASE.name -> CASH_REVIEW_SERVER_URL_PROD
                    else -> CASH_REVIEW_SERVER_URL_TEST
                }
            } else {
                CASH_REVIEW_SERVER_URL_PROD
            }
        }

    // from UrlUtils.8.kt
    /**
     * Cash Deal 서비스 BaseUrl
     */
    @JvmStatic
    private val cashDealUrl: String
        get() {
            // Checks that the stored string names an ApiMode before comparing it with literals. A
            // stored "TEST" passes the check but matches neither literal, so it falls out of the
            // loop to the test shop host. An empty or unknown value ends up there too.
            if (!AndroidUtils.isIsQaFlavor()) {
                return "https://shop.rewardapp.example"
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return "https://shop.rewardapp.example"
                        } else if (modeStr == "QA") {
                            return "https://shop-qa.rewardapp.example"
                        }
                    }
                }
            }
            return "https://shop-test.rewardapp.example"
        }
    /**
     * Cash Deal 서비스 Static page Host
     */
    @JvmStatic
    private val cashDealStaticPageHost: String
        get() {
            // Returns a bare host with no scheme. "RELEASE" and "QA" both return the same
            // event-shop host, so only "TEST", an empty value or an unknown value reach the test
            // host.
            if (!AndroidUtils.isIsQaFlavor()) {
                return "event-shop.rewardapp.example"
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return "event-shop.rewardapp.example"
                        } else if (modeStr == "QA") {
                            return "event-shop.rewardapp.example"
                        }
                    }
                }
            }
            return "test-event-shop.rewardapp.example"
        }
    /**
     * quiz 쿠폰 baseUrl
     */
    @JvmStatic
    private val quizCouponUrl: String
        get() {
            // Iterates by index instead of by element but applies the same rule as cashDealUrl.
            // MY_QUIZ_COUPON_URL appends "/coupon" to the captured result.
            if (!AndroidUtils.isIsQaFlavor()) {
                return "https://coupon-web.rewardapp-api.example"
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (k in apiModes.indices) {
                    if (apiModes[k].name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return "https://coupon-web.rewardapp-api.example"
                        } else if (modeStr == "QA") {
                            return "https://coupon-web-qa.rewardapp-api.example"
                        }
                    }
                }
            }
            return "https://coupon-web-test.rewardapp-api.example"
        }
    /**
     * 본인인증 init URL
     */
    @JvmStatic
    private val passAuthUrl: String
        get() {
            if (!AndroidUtils.isIsQaFlavor()) {
                return "https://api.rewardapp-api.example/v3/auth/okcert/init"
            }
            val DEFAULT_PASSAUTH_URL_TEST = "https://test-api.rewardapp-api.example/v3/auth/okcert/init"
            val DEFAULT_PASSAUTH_URL_QA = "https://qa-api.rewardapp-api.example/v3/auth/okcert/init"
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return "https://api.rewardapp-api.example/v3/auth/okcert/init"
                        } else if (modeStr == "QA") {
                            return DEFAULT_PASSAUTH_URL_QA
                        }
                    }
                }
            }
            return DEFAULT_PASSAUTH_URL_TEST
        }
    /**
     * 병원 가입 페이지 URL
     */
    private val cashdocHospitalEnterInfo: String
        get() {
            // Two-way rule. Stored "QA" or "RELEASE" gives the production join page. "TEST"
            // returns the develop host from inside the loop. An empty or unknown value reaches the
            // final test return, which gives the same develop host.
            val DEFAULT_ENTER_REGIST_URL_TEST = "https://develop.hospital.medapp.example/join"
            val DEFAULT_ENTER_REGIST_URL_RELEASE = "https://hospital.medapp.example/join"
            val RELEASE_ORIGIN = DEFAULT_ENTER_REGIST_URL_RELEASE
            val TEST_URL = DEFAULT_ENTER_REGIST_URL_TEST
            if (!AndroidUtils.isIsQaFlavor()) {
                return RELEASE_ORIGIN
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.entries
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        return if (modeStr == "QA" || modeStr == "RELEASE") {
                            RELEASE_ORIGIN
                        } else {
                            TEST_URL
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * 커뮤니티
     */
    private val cashdocCommunityUrl: String
        get() {
            // Uses the same two-way rule as cashdocHospitalEnterInfo. Both values end in "/", so
            // relative paths append without a separator.
            val COMMUNITY_URL_ORIGIN = "https://medapp.forum.example/"
            val COMMUNITY_URL_TEST = "https://medapp.forum-test.example/"
            val RELEASE_ORIGIN = COMMUNITY_URL_ORIGIN
            val TEST_URL = COMMUNITY_URL_TEST
            if (!AndroidUtils.isIsQaFlavor()) {
                return RELEASE_ORIGIN
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        return if (modeStr == "QA" || modeStr == "RELEASE") {
                            RELEASE_ORIGIN
                        } else {
                            TEST_URL
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * 병원 이벤트
     */
    private val cashdocHospitalEventUrl: String
        get() {
            val HOSPITAL_REVIEW_URL_ORIGIN = "https://hospitalevent.medapp.example/"
            val HOSPITAL_REVIEW_URL_TEST = "https://develop.hospitalevent.medapp.example/"
            val HOSPITAL_REVIEW_URL_RELEASE = "https://release.hospitalevent.medapp.example/"
            val ORIGIN = HOSPITAL_REVIEW_URL_ORIGIN
            val RELEASE = HOSPITAL_REVIEW_URL_RELEASE
            val TEST_URL = HOSPITAL_REVIEW_URL_TEST
            if (!AndroidUtils.isIsQaFlavor()) {
                return ORIGIN
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        return if (modeStr == "RELEASE") {
                            ORIGIN
                        } else if (modeStr == "QA") {
                            RELEASE
                        } else {
                            TEST_URL
                        }
                    }
                }
            }
            return TEST_URL
        }
    private val cashdocMedicalUrl: String
        get() {
            // The local RELEASE here is the qa-home address and is returned for stored "QA";
            // stored "RELEASE" returns ORIGIN. "TEST" is not answered inside the loop but falls
            // through to TEST_URL, which gives the same result as returning it there.
            val HOTTRACK_MEDICAL_ORIGIN = "https://home.medapp.example/rewardapp/medical"
            val HOTTRACK_MEDICAL_TEST = "https://test-home.medapp.example/rewardapp/medical"
            val HOTTRACK_MEDICAL_RELEASE = "https://qa-home.medapp.example/rewardapp/medical"

            val ORIGIN = HOTTRACK_MEDICAL_ORIGIN
            val RELEASE = HOTTRACK_MEDICAL_RELEASE
            val TEST_URL = HOTTRACK_MEDICAL_TEST

            if (!AndroidUtils.isIsQaFlavor()) {
                return ORIGIN
            }

            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return ORIGIN
                        } else if (modeStr == "QA") {
                            return RELEASE
                        }
                    }
                }
            }
            return TEST_URL
        }
    private val cashdocHealthUrl: String
        get() {
            val HOTTRACK_HEALTH_ORIGIN = "https://home.medapp.example/rewardapp/health"
            val HOTTRACK_HEALTH_TEST = "https://test-home.medapp.example/rewardapp/health"
            val HOTTRACK_HEALTH_RELEASE = "https://qa-home.medapp.example/rewardapp/health"

            val ORIGIN = HOTTRACK_HEALTH_ORIGIN
            val RELEASE = HOTTRACK_HEALTH_RELEASE
            val TEST_URL = HOTTRACK_HEALTH_TEST

            if (!AndroidUtils.isIsQaFlavor()) {
                return ORIGIN
            }

            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return ORIGIN
                        } else if (modeStr == "QA") {
                            return RELEASE
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * API 관련 BASE URL
     * 0. 실서버
     * 1. 개발서버
     * 2. 테스트서버
     */
    /**
     * API Base Url
     */
    private val cashdocBaseUrl: String
        get() {
            // API base for the cashdoc server. Stored "QA" gets the api-qa host through the local
            // named RELEASE. CASHDOC_SERVER_BASE_URL wraps this in standInUrl, so dalritix.server
            // replaces it with "<server>/cashdoc/".
            val DEFAULT_BASE_CASHDOC_URL_ORIGIN = "https://api.medapp-api.example/v1/"
            val DEFAULT_BASE_CASHDOC_URL_TEST = "https://api-test.medapp-api.example/v1/"
            val DEFAULT_BASE_CASHDOC_URL_RELEASE = "https://api-qa.medapp-api.example/v1/"

            val ORIGIN = DEFAULT_BASE_CASHDOC_URL_ORIGIN
            val RELEASE = DEFAULT_BASE_CASHDOC_URL_RELEASE
            val TEST_URL = DEFAULT_BASE_CASHDOC_URL_TEST

            if (!AndroidUtils.isIsQaFlavor()) {
                return ORIGIN
            }

            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return ORIGIN
                        } else if (modeStr == "QA") {
                            return RELEASE
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * API 관련 BASE URL
     * 0. 실서버
     * 1. 개발서버
     * 2. 테스트서버
     */
    /**
     * API Base Url
     */
    private val genietUrl: String
        get() {
            // Uses the three-way pattern of cashdocBaseUrl. "QA" selects api-qa through the local
            // RELEASE. GENIET_URL wraps the result in standInUrl under "geniet".
            val DEFAULT_BASE_GENIET_URL_ORIGIN = "https://api.dietapp.example/"
            val DEFAULT_BASE_GENIET_URL_TEST = "https://test.dietapp.example/"
            val DEFAULT_BASE_GENIET_URL_RELEASE = "https://api-qa.dietapp.example/"

            val ORIGIN = DEFAULT_BASE_GENIET_URL_ORIGIN
            val RELEASE = DEFAULT_BASE_GENIET_URL_RELEASE
            val TEST_URL = DEFAULT_BASE_GENIET_URL_TEST

            if (!AndroidUtils.isIsQaFlavor()) {
                return ORIGIN
            }

            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return ORIGIN
                        } else if (modeStr == "QA") {
                            return RELEASE
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * Base WebUrl
     * 0. 실서버
     * 1. 개발서버
     * 2. 테스트서버
     */
    /**
     * BaseWeb Url
     */
    private val genietWebViewUrl: String
        get() {
            // Web home for the same service, three-way like genietUrl. GENIET_WEBVIEW_URL has no
            // standInUrl wrapper, so dalritix.server leaves this value unchanged.
            val DEFAULT_BASE_GENIET_URL_ORIGIN = "https://home.dietapp.example/"
            val DEFAULT_BASE_GENIET_URL_TEST = "https://home-test.dietapp.example/"
            val DEFAULT_BASE_GENIET_URL_RELEASE = "https://home-qa.dietapp.example/"

            val ORIGIN = DEFAULT_BASE_GENIET_URL_ORIGIN
            val RELEASE = DEFAULT_BASE_GENIET_URL_RELEASE
            val TEST_URL = DEFAULT_BASE_GENIET_URL_TEST

            if (!AndroidUtils.isIsQaFlavor()) {
                return ORIGIN
            }

            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return ORIGIN
                        } else if (modeStr == "QA") {
                            return RELEASE
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * 커뮤니티
     */
    private val genietCommunityUrl: String
        get() {
            val COMMUNITY_URL_ORIGIN = "https://dietapp-web.example/"
            val COMMUNITY_URL_TEST = "https://community-test.dietapp-web.example/"
            val COMMUNITY_URL_QA = "https://community-qa.dietapp.example/"

            val RELEASE_ORIGIN = COMMUNITY_URL_ORIGIN
            val RELEASE_QA = COMMUNITY_URL_QA
            val TEST_URL = COMMUNITY_URL_TEST
            if (!AndroidUtils.isIsQaFlavor()) {
                return RELEASE_ORIGIN
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        return if (modeStr == "RELEASE") {
                            RELEASE_ORIGIN
                        } else if (modeStr == "QA") {
                            RELEASE_QA
                        } else {
                            TEST_URL
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * 게임 홈 URL
     */
    private val moviGameUrl: String
        get() {
            // Two-way rule: "RELEASE" and "QA" share the live home page, while "TEST", an empty
            // value or an unknown value use the dev page.
            val HOME_URL_ORIGIN = "https://live.minigames.example/svc/home.do"
            val HOME_URL_TEST = "https://dev.minigames.example/svc/home.do"

            val RELEASE_ORIGIN = HOME_URL_ORIGIN
            val TEST_URL = HOME_URL_TEST
            if (!AndroidUtils.isIsQaFlavor()) {
                return RELEASE_ORIGIN
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        return if (modeStr == "RELEASE" || modeStr == "QA") {
                            RELEASE_ORIGIN
                        } else {
                            TEST_URL
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * 게임 포털 홈 URL
     */
    private val gameNUrl: String
        get() {
            // Uses the same two-way rule as moviGameUrl. Both values end in "/".
            val HOME_URL_ORIGIN = "https://www.gameportal.example/"
            val HOME_URL_TEST = "https://dev.gameportal.example/"

            val RELEASE_ORIGIN = HOME_URL_ORIGIN
            val TEST_URL = HOME_URL_TEST

            if (!AndroidUtils.isIsQaFlavor()) {
                return RELEASE_ORIGIN
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        return if (modeStr == "RELEASE" || modeStr == "QA") {
                            RELEASE_ORIGIN
                        } else {
                            TEST_URL
                        }
                    }
                }
            }
            return TEST_URL
        }

    /**
     * 허니팁 관련 URL
     * 0. 실서버
     * 1. 개발서버
     * 2. 테스트서버
     */
    /**
     * Honey Tip 홈 URL
     */
    private val honeyTipUrl: String
        get() {
            // Three-way rule, with the QA address held in RELEASE_QA. None of the values ends in
            // "/".
            val DEFAULT_HONEY_TIP_ADAPTER_RELEASE = "https://home.rewardapp-web.example/honeytip"
            val DEFAULT_HONEY_TIP_ADAPTER_QA = "https://qa-home.rewardapp-web.example/honeytip"
            val DEFAULT_HONEY_TIP_ADAPTER_TEST = "https://test-home.rewardapp-web.example/honeytip"

            val RELEASE_ORIGIN = DEFAULT_HONEY_TIP_ADAPTER_RELEASE
            val RELEASE_QA = DEFAULT_HONEY_TIP_ADAPTER_QA
            val TEST_URL = DEFAULT_HONEY_TIP_ADAPTER_TEST

            if (!AndroidUtils.isIsQaFlavor()) {
                return RELEASE_ORIGIN
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return RELEASE_ORIGIN
                        } else if (modeStr == "QA") {
                            return RELEASE_QA
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * HoneyTip 카카오톡 공유할때 이미지
     */
    private val honeyTipShareKakaoImgUrl: String
        get() {
            // Both preference keys are read on every access, before the build flavor or the mode
            // is checked. Each key falls back to the same default image address when nothing is
            // stored under it.
            val DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_RELEASE = SSP.getString("REMOTE_RELEASE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL", "https://images.rewardapp-api.example/0_admin/honeytip/banner/img_tip_banner_1.png");
            val DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_ORIGIN = SSP.getString("REMOTE_TEST_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL", "https://images.rewardapp-api.example/0_admin/honeytip/banner/img_tip_banner_1.png");
            // QA mode shares the release key's value. Only "TEST", empty or unknown modes return
            // the REMOTE_TEST key's value, which is held in the local TEST_URL.
            val DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_QA = DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_RELEASE

            val RELEASE = DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_RELEASE
            val QA = DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_QA
            val TEST_URL = DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_ORIGIN

            if (!AndroidUtils.isIsQaFlavor()) {
                return RELEASE
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val profileModes = ApiMode.values()
                for (profileMode in profileModes) {
                    if (profileMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return RELEASE
                        } else if (modeStr == "QA") {
                            return QA
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * Picks the preference key through getMode(). RELEASE, which includes every build where
     * isIsQaFlavor() is false, reads the REMOTE_RELEASE invite key. QA or TEST read the
     * REMOTE_TEST key. defaultUrl is returned when the chosen key is unset. === on enum constants
     * compares identity, which for enums gives the same answer as ==.
     */
    private fun getFriendInviteShareKakaoImgUrl(defaultUrl: String): String {
        return SSP.getString(if (getMode() === ApiMode.RELEASE) "REMOTE_RELEASE_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL" else "REMOTE_TEST_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL", defaultUrl)
    }
    /**
     * 주식 이벤트 URL
     * 0. 실서버
     * 1. qa서버
     * 2. test서버
     */
    /**
     * 주식 이벤트URL
     */
    private val shinhanStockEventUrl: String
        get() {
            // Three-way rule. RELEASE_QA holds the qa-home address returned for stored "QA", and
            // "TEST" falls through to TEST_URL.
            val DEFAULT_SHINHAN_STOCK_EVENT_ORIGIN = "https://home.rewardapp-web.example/stock"
            val DEFAULT_SHINHAN_STOCK_EVENT_TEST = "https://test-home.rewardapp-web.example/stock"
            val DEFAULT_SHINHAN_STOCK_EVENT_RELEASE = "https://qa-home.rewardapp-web.example/stock"

            val RELEASE_ORIGIN = DEFAULT_SHINHAN_STOCK_EVENT_ORIGIN
            val RELEASE_QA = DEFAULT_SHINHAN_STOCK_EVENT_RELEASE
            val TEST_URL = DEFAULT_SHINHAN_STOCK_EVENT_TEST

            if (!AndroidUtils.isIsQaFlavor()) {
                return RELEASE_ORIGIN
            }
            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return RELEASE_ORIGIN
                        } else if (modeStr == "QA") {
                            return RELEASE_QA
                        }
                    }
                }
            }
            return TEST_URL
        }
    /**
     * 포인트 상세 적립 내역 URL
     * 0. 실서버
     * 1. qa서버
     * 2. test서버
     */
    /**
     * 포인트 상세 적립 내역
     */
    private val pointHistoryDetailUrl: String
        get() {
            val POINT_HISTORY_DETAIL_URL_RELEASE = "https://home.rewardapp-web.example/setting/pointlog/detail"
            val POINT_HISTORY_DETAIL_URL_QA = "https://qa-home.rewardapp-web.example/setting/pointlog/detail"
            val POINT_HISTORY_DETAIL_URL_TEST = "https://test-home.rewardapp-web.example/setting/pointlog/detail"

            val RELEASE = POINT_HISTORY_DETAIL_URL_RELEASE
            val QA = POINT_HISTORY_DETAIL_URL_QA
            val TEST_URL = POINT_HISTORY_DETAIL_URL_TEST

            if (!AndroidUtils.isIsQaFlavor()) {
                return RELEASE
            }

            val modeStr = SSP.getString("QA_API_MODE", "")
            if (!modeStr.isEmpty()) {
                val apiModes = ApiMode.values()
                for (apiMode in apiModes) {
                    if (apiMode.name == modeStr) {
                        if (modeStr == "RELEASE") {
                            return RELEASE
                        } else if (modeStr == "QA") {
                            return QA
                        }
                    }
                }
            }
            return TEST_URL
        }

    // from UrlUtils.2.kt
    @JvmStatic val SERVER_BASE_URL = getServerUrl(ApiVersion.V1)
    /**
     * These vals are computed once, when UrlUtils is first initialized. SSP must therefore be
     * readable by then, and a QA_API_MODE change made later in the same process does not reach
     * them. The getters they call re-read the preference each time they run.
     */
    @JvmStatic val SERVER_BASE_URL_V2 = getServerUrl(ApiVersion.V2)
    @JvmStatic val SERVER_BASE_URL_V3 = getServerUrl(ApiVersion.V3)
    @JvmStatic val SERVER_BASE_URL_MIND_KEY = getServerUrl(ApiVersion.MIND_KEY)
    @JvmStatic val SERVER_BASE_URL_CACHED = getServerUrl(ApiVersion.CACHED)
    @JvmStatic val SERVER_BASE_URL_CACHED_V2 = getServerUrl(ApiVersion.CACHED_V2)
    @JvmStatic val SERVER_BASE_URL_CACHED_V3 = getServerUrl(ApiVersion.CACHED_V3)
    @JvmStatic val SERVER_BASE_URL_TEAM_WALK = getServerUrl(ApiVersion.TEAM_WALK)
    @JvmStatic val SERVER_BASE_URL_EVERY_MAIN = getServerUrl(ApiVersion.EVERY_MAIN)
    @JvmStatic val SERVER_BASE_URL_FANMAUM = getServerUrl(ApiVersion.FANMAUM)
    @JvmStatic val COMMUNITY_URL = getServerUrl(ApiVersion.COMMUNITY)
    @JvmStatic val COMMUNITY_MONEPLE_TOKEN_SERVER_URL = getServerUrl(ApiVersion.COMMUNITY_MONEPLE_TOKEN_SERVER)
    @JvmStatic val GWAMINBOSS_MONEPLE_TOKEN_BASE_URL = getServerUrl(ApiVersion.GWAMINBOSS_MONEPLE_TOKEN)
    /**
     * communityWebViewUrl is a getter with no backing field, so reading it here, above its
     * declaration, still runs its code and yields a value.
     */
    @JvmStatic val COMMUNITY_WEBVIEW_URL = communityWebViewUrl
    /**
     * Must stay above POINT_HISTORY. Object properties are initialized in declaration order, so a
     * use placed before this line would see it still unassigned.
     */
    private val HOME_BASIC_URL = getWebHomeUrl()
    @JvmStatic val POINT_HISTORY = "$HOME_BASIC_URL/setting/cashlog"
    @JvmStatic val TEAM_WALK_BASE_URL = getTeamWalkUrl()
    /**
     * Depends on TEAM_WALK_BASE_URL being assigned just above, and every team walk URL below is
     * built from this value.
     */
    @JvmStatic val TEAM_WALK_URL = TEAM_WALK_BASE_URL + "/teamwalk"
    @JvmStatic val TEAM_WALK_CHALLENGE_URL: String = "$TEAM_WALK_URL/channel/%s/challenge/%s"
    @JvmStatic val TEAM_WALK_CHALLENGE_REWARD_URL: String = "$TEAM_WALK_URL/channel/%s/challenge/%s?page=reward"
    @JvmStatic val TEAM_WALK_MEMBERSHIP_URL = "$TEAM_WALK_URL?tab=membership"
    /**
     * Adds "?type=membership" where TEAM_WALK_CHALLENGE_REWARD_URL adds "?page=reward". Both keep
     * the same two slots in the same order.
     */
    @JvmStatic val TEAM_WALK_MEMBERSHIP_CHALLENGE_REWARD_URL: String = TEAM_WALK_URL + "/channel/%s/challenge/%s?type=membership"
    @JvmStatic val TEAM_WALK_MEMBERSHIP_SHOP_URL = "$TEAM_WALK_URL/membership/shop"
    @JvmStatic val TEAM_WALK_CHANNEL_URL: String = "$TEAM_WALK_URL/channel/%s"
    /**
     * With dalritix.server set, standInUrl substitutes "<server>/messenger/" for the messengerUrl
     * result.
     */
    @JvmStatic val MESSENGER_BASE_URL = standInUrl("messenger", messengerUrl)
    @JvmStatic val CASHTALK_BASE_URL = standInUrl("cashtalk", cashTalkUrl)
    @JvmStatic val EVERY_MAIN_MEDIATION_URL = getServerUrl(ApiVersion.EVERY_MAIN_MEDIATION)
    private val MIND_KEY_BASE_URL = getMindKeyApiUrl()
    @JvmStatic val MIND_KEY_URL = "$MIND_KEY_BASE_URL/mindkey"
    @JvmStatic val MIND_KEY_HOME = MIND_KEY_URL
    /**
     * The tab variants already add a query string to MIND_KEY_HOME, so any further parameter must
     * be joined with "&", not "?".
     */
    @JvmStatic val MIND_KEY_SOUND = "$MIND_KEY_HOME?tab=sound"
    @JvmStatic val MIND_KEY_MY = "$MIND_KEY_HOME?tab=my"
    @JvmStatic val MIND_KEY_MY_PAGE = "$MIND_KEY_HOME?tab=mypage"
    // 재생목록 담기 URL
    @JvmStatic val MIND_KEY_ADD_MY_LIST = "$MIND_KEY_HOME/storage/playlist/sound/%s"
    /**
     * One %s slot for a path segment. The add-to-list, comment and album URLs around it use the
     * same single-slot form.
     */
    @JvmStatic val MIND_KEY_CHANNEL: String = "$MIND_KEY_HOME/channel/%s"
    @JvmStatic val MIND_KEY_REPORT = "$MIND_KEY_HOME/report"
    // 게시물 댓글
    @JvmStatic val MIND_KEY_COMMENT = "$MIND_KEY_HOME/comment/sound/%s"
    // 마음원 보관함
    @JvmStatic val MIND_KEY_ALBUM = "$MIND_KEY_HOME/storage/album/%s"
    @JvmStatic val MIND_KEY_COMMUNITY_BASE_URL = getMindKeyCommunityUrl()
    //<-------- 커뮤니티 끝------------>
    // -Ddalritix.server points the community token server at the local stand-in (stubs/), under /mind_key_community/.
    @JvmStatic val COMMUNITY_TOKEN_REQUEST_URL = System.getProperty("dalritix.server")?.let { "$it/mind_key_community/token" } ?: getMindKeyCommunityTokenRequestUrl()
    //<-------- 커뮤니티 토큰 요청 끝 ------------>
    @JvmStatic val TROST_BASE_URL = getTrostUrl()
    @JvmStatic val TROST_FIND_HOSPITAL_URL = "$TROST_BASE_URL/service/offline/mobile/"
    @JvmStatic val TROST_FIND_MEDICINE_URL = "$TROST_BASE_URL/service/medicine"
    @JvmStatic val TROST_SUPPORT_CONTACT_URL = "$TROST_BASE_URL/mobile/support/contact"
    @JvmStatic val GAME_URL = getGameUrl()
    // firebase link
    @JvmStatic val FIREBASE_DEEP_LINKS_CASHDOC = firebaseLinksCashdoc
    @JvmStatic val FIREBASE_DEEP_LINKS_HOSPITAL_EVENT = firebaseLinksHospitalEvent
    @JvmStatic val FIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT = firebaseLinksNewHospitalEvent
    @JvmStatic val FIREBASE_DEEP_LINKS_TEAM_WALK = firebaseLinksTeamWalk
    /**
     * Holds the same host as FIREBASE_DEEP_LINKS_TEAM_WALK for every mode, because both getters
     * read identical constants.
     */
    @JvmStatic val APPSFLYER_ONELINK_TEAM_WALK = oneLinksTeamWalk
    @JvmStatic val FIREBASE_DEEP_LINKS_MIND_KEY_WEB = firebaseLinksMindKeyWeb
    @JvmStatic val FIREBASE_DEEP_LINKS_CASH_DEAL = firebaseLinksCashDeal
    @JvmStatic val FIREBASE_DEEP_LINK_HONEY_TIP = firebaseLinksHoneyTip
    /**
     * Same host as FIREBASE_DEEP_LINK_HONEY_TIP, since getOneLinksHoneyTip and
     * firebaseLinksHoneyTip share their constants and rule.
     */
    @JvmStatic val APPSFLYER_ONELINK_HONEY_TIP_HOST = getOneLinksHoneyTip()
    // -Ddalritix.server points the ad center (banners, ad orders) at the local stand-in (stubs/).
    @JvmStatic val AD_CENTER_BASE_URL = System.getProperty("dalritix.server")?.let { "$it/v1/" } ?: adCenterUrl
    const val POINT_HISTORY_DETAIL_URL_RELEASE = "https://home.apphome.example/setting/cashlog/detail"
    const val POINT_HISTORY_DETAIL_URL_TEST = "https://test-home.apphome.example/setting/cashlog/detail"
    const val POINT_HISTORY_DETAIL_URL_QA = "https://qa-home.apphome.example/setting/cashlog/detail"

    // from UrlUtils.9.kt
    @JvmStatic
    fun isCashdealScheme(url: String) =
        "inner://cashdeal" == url || "inner://cashdeal_detail" == url
    @JvmStatic
    fun isFairyScheme(url: String) =
        url.startsWith("inner://fairy")
    @JvmStatic
    fun isUnpaUrl(url: String?): Boolean =
        url?.let {
            val host = Uri.parse(url).host
            Uri.parse(UNPA_URL).host == host
        } ?: false
    /**
     * @param paths
     * 이 값에는 / 가 포함되지 않아야 한다.
     *
     * @param queryParams
     * 이 값에는 ? or & 은 포함되지 않아야 한다.
     */
    @JvmStatic fun buildUri(
        baseUrl: String,
        paths: List<String>?,
        queryParams: Map<String, String>?
    ): Uri {
        val builder = Uri
            .parse(baseUrl)
            .buildUpon()

        if (paths != null) {
            paths.forEach { builder.appendPath(it) }
        }

        if (queryParams != null) {
            queryParams.forEach { builder.appendQueryParameter(it.key, it.value) }
        }

        return builder.build()
    }
    @JvmStatic fun isCommunityUri(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme + "://" + uri.host == MIND_KEY_COMMUNITY_BASE_URL
    }
    // QA 빌드에서는 저장된 API 모드가 RELEASE 또는 QA일 때만 운영 URL을 사용한다.
    private val townWalkMainUrl: String
        get() = if (AndroidUtils.isIsQaFlavor()) {
            // The loop only recognizes enum names. "RELEASE" or "QA" set selectedMode to RELEASE,
            // "TEST" sets it to QA, and an empty or unknown value leaves it null. Only RELEASE
            // selects the production weather page, so TEST and null both lead to the test page.
            val savedMode = SSP.getString("QA_API_MODE", "")!!
            var selectedMode: UrlUtils.ApiMode? = null
            if (savedMode.isNotEmpty()) {
                ApiMode.values()
                    .forEach { mode ->
                        if (mode.name == savedMode) {
                            selectedMode = if (savedMode == "RELEASE" || savedMode == "QA") {
                                ApiMode.RELEASE
                            } else {
                                ApiMode.QA
                            }
                            // return@forEach ends only the current lambda call, not the whole
                            // loop. No later name can equal the same stored string, though, so
                            // selectedMode is not overwritten.
                            return@forEach
                        }
                    }
            }
            if (selectedMode == ApiMode.RELEASE) {
                "https://home.walk.example/weather"
            } else "https://test-home.walk.example/weather"
        } else {
            "https://home.walk.example/weather"
        }
    /**
     * Uses the same split as townWalkMainUrl: "RELEASE" or "QA" give the production location
     * search page, and anything else gives the test page.
     */
    private val townLifeLocationSearchUrl: String
        get() =
            if (AndroidUtils.isIsQaFlavor()) {
                val savedMode = SSP.getString("QA_API_MODE", "")!!
                var selectedMode: UrlUtils.ApiMode? = null
                if (savedMode.isNotEmpty()) {
                    ApiMode.values()
                        .forEach { mode ->
                            if (mode.name == savedMode) {
                                selectedMode =
                                    if (savedMode == "RELEASE" || savedMode == "QA") {
                                        ApiMode.RELEASE
                                    } else {
                                        ApiMode.QA
                                    }
                                return@forEach
                            }
                        }
                }
                if (selectedMode == ApiMode.RELEASE) {
                    "https://home.walk.example/walk/search/location"
                } else "https://test-home.walk.example/walk/search/location"
            } else {
                "https://home.walk.example/walk/search/location"
            }
    /**
     * Uses the same split as townWalkMainUrl, for the walk record page.
     */
    private val townWalkTrailRecordUrl: String
        get() = if (AndroidUtils.isIsQaFlavor()) {
            val savedMode = SSP.getString("QA_API_MODE", "")!!
            var selectedMode: UrlUtils.ApiMode? = null
            if (savedMode.isNotEmpty()) {
                ApiMode.values()
                    .forEach { mode ->
                        if (mode.name == savedMode) {
                            selectedMode = if (savedMode == "RELEASE" || savedMode == "QA") {
                                ApiMode.RELEASE
                            } else {
                                ApiMode.QA
                            }
                            return@forEach
                        }
                    }
            }
            if (selectedMode == ApiMode.RELEASE) {
                "https://home.walk.example/walk/record"
            } else "https://test-home.walk.example/walk/record"
        } else {
            "https://home.walk.example/walk/record"
        }
    /**
     * Returns a relative path with one %d slot. Example: formatting it with 3 gives
     * 0_admin/background/test/3.jpg.
     */
    @JvmStatic
    private fun getWallpaperImagePath(): String {
        return if (AndroidUtils.isIsQaFlavor()) {
            val savedMode = SSP.getString("QA_API_MODE", "")!!
            var selectedMode: UrlUtils.ApiMode? = null
            if (savedMode.isNotEmpty()) {
                ApiMode.values()
                    .forEach { mode ->
                        if (mode.name == savedMode) {
                            selectedMode = if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                            return@forEach
                        }
                    }
            }
            if (selectedMode == ApiMode.RELEASE) {
                "0_admin/background/test/%d.jpg"
            } else "0_admin/background/test/%d.jpg"
        } else {
            "0_admin/background/test/%d.jpg"
        }
    }
    /**
     * This is a public getter, so each read re-runs the lookup. The private FANMAUM_DOMAIN further
     * down keeps the value from object initialization, and the vote, my-page and login URLs are
     * built from that captured copy.
     */
    @JvmStatic val fanmaumDomain: String
        get() = if (AndroidUtils.isIsQaFlavor()) {
            val savedMode = SSP.getString("QA_API_MODE", "")!!
            var selectedMode: UrlUtils.ApiMode? = null
            if (savedMode.isNotEmpty()) {
                ApiMode.values()
                    .forEach { mode ->
                        if (mode.name == savedMode) {
                            selectedMode = if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                            return@forEach
                        }
                    }
            }
            if (selectedMode == ApiMode.RELEASE) {
                "https://fanapp.example"
            } else "https://fanapp-dev.example"
        } else {
            "https://fanapp.example"
        }
    /**
     * Applies the same RELEASE-or-QA versus other split as fanmaumDomain, for the community host,
     * which has no trailing slash.
     */
    private val fanmaumCommunityUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val savedMode = SSP.getString("QA_API_MODE", "")!!
                var selectedMode: UrlUtils.ApiMode? = null
                if (savedMode.isNotEmpty()) {
                    ApiMode.values()
                        .forEach { mode ->
                            if (mode.name == savedMode) {
                                selectedMode =
                                    if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                                return@forEach
                            }
                        }
                }
                if (selectedMode == ApiMode.RELEASE) {
                    "https://community.fanapp.example"
                } else "https://community.fanapp-dev.example"
            } else {
                "https://community.fanapp.example"
            }
        }
    /**
     * Applies the same split as fanmaumDomain. Both values end in "/", so paths can be appended
     * without a separator.
     */
    private val suppleHomeUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val savedMode = SSP.getString("QA_API_MODE", "")!!
                var selectedMode: UrlUtils.ApiMode? = null
                if (savedMode.isNotEmpty()) {
                    ApiMode.values()
                        .forEach { mode ->
                            if (mode.name == savedMode) {
                                selectedMode =
                                    if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                                return@forEach
                            }
                        }
                }
                if (selectedMode == ApiMode.RELEASE) {
                    "https://vitaminshop.example/"
                } else "https://rest.vitaminshop.example/"
            } else {
                "https://vitaminshop.example/"
            }
        }
    private val suppleCommunityUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val savedMode = SSP.getString("QA_API_MODE", "")!!
                var selectedMode: UrlUtils.ApiMode? = null
                if (savedMode.isNotEmpty()) {
                    ApiMode.values()
                        .forEach { mode ->
                            if (mode.name == savedMode) {
                                selectedMode =
                                    if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                                return@forEach
                            }
                        }
                }
                if (selectedMode == ApiMode.RELEASE) {
                    "https://vitamin.community.example/"
                } else "https://vitamin.community-dev.example/"
            } else {
                "https://vitamin.community.example/"
            }
        }
    /**
     * COMMUNITY_WEBVIEW_URL reads this getter at object initialization, near the top of the public
     * vals. Neither value ends in "/".
     */
    private val communityWebViewUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val savedMode = SSP.getString("QA_API_MODE", "")!!
                var selectedMode: ApiMode? = null
                if (savedMode.isNotEmpty()) {
                    ApiMode.entries
                        .forEach { mode ->
                            if (mode.name == savedMode) {
                                selectedMode =
                                    if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                                return@forEach
                            }
                        }
                }
                if (selectedMode == ApiMode.RELEASE) {
                    "https://walk.community.example"
                } else "https://walk.community-dev.example"
            } else {
                "https://walk.community.example"
            }
        }
    /**
     * Applies the same split as communityWebViewUrl and is read once into
     * GWAMINBOSS_COMMUNITY_URL.
     */
    private val gwaminbossCommunityUrl: String
        get() {
            return if (AndroidUtils.isIsQaFlavor()) {
                val savedMode = SSP.getString("QA_API_MODE", "")!!
                var selectedMode: ApiMode? = null
                if (savedMode.isNotEmpty()) {
                    ApiMode.entries
                        .forEach { mode ->
                            if (mode.name == savedMode) {
                                selectedMode =
                                    if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                                return@forEach
                            }
                        }
                }
                if (selectedMode == ApiMode.RELEASE) {
                    "https://shopowner.community.example"
                } else "https://shopowner.community-dev.example"
            } else {
                "https://shopowner.community.example"
            }
        }
    /**
     * Applies the same split as the other community getters. Both values already include the /best
     * path.
     */
    private val healthCareCommunityUrl: String
        get() = if (AndroidUtils.isIsQaFlavor()) {
            val savedMode = SSP.getString("QA_API_MODE", "")!!
            var selectedMode: UrlUtils.ApiMode? = null
            if (savedMode.isNotEmpty()) {
                ApiMode.values()
                    .forEach { mode ->
                        if (mode.name == savedMode) {
                            selectedMode = if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                            return@forEach
                        }
                    }
            }
            if (selectedMode == ApiMode.RELEASE) {
                "https://diet.community.example/best"
            } else "https://diet.community-dev.example/best"
        } else {
            "https://diet.community.example/best"
        }
    /**
     * Applies the same split as communityWebViewUrl. Both values end in "/", and the result is
     * captured into DOMINO_BASE_WEBVIEW_URL.
     */
    private val dominoWebViewUrl: String
        get() = if (AndroidUtils.isIsQaFlavor()) {
            val savedMode = SSP.getString("QA_API_MODE", "")!!
            var selectedMode: UrlUtils.ApiMode? = null
            if (savedMode.isNotEmpty()) {
                ApiMode.entries
                    .forEach { mode ->
                        if (mode.name == savedMode) {
                            selectedMode = if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                            return@forEach
                        }
                    }
            }
            if (selectedMode == ApiMode.RELEASE) {
                "https://home.chain.example/"
            } else "https://test-home.chain.example/"
        } else {
            "https://home.chain.example/"
        }
    /**
     * Uses getMode() instead of the stored-string loop. A QA build with "QA" stored therefore gets
     * the test host here, while the loop-based getters above treat "QA" as release. Only RELEASE,
     * which includes every build where isIsQaFlavor() is false, gives the production host.
     */
    @JvmStatic val healthCareUrl: String
        get() = when (getMode()) {
            ApiMode.RELEASE -> "https://home.walk.example"
            else -> "https://test-home.walk.example"
        }
    /**
     * Applies the same split as dominoWebViewUrl, for the DOMINO_MONEPLE_WEBVIEW_URL host.
     */
    private val dominoMonepleWebViewUrl: String
        get() = if (AndroidUtils.isIsQaFlavor()) {
            val savedMode = SSP.getString("QA_API_MODE", "")!!
            var selectedMode: ApiMode? = null
            if (savedMode.isNotEmpty()) {
                ApiMode.entries
                    .forEach { mode ->
                        if (mode.name == savedMode) {
                            selectedMode =
                                if (savedMode == "RELEASE" || savedMode == "QA") ApiMode.RELEASE else ApiMode.QA
                            return@forEach
                        }
                    }
            }
            if (selectedMode == ApiMode.RELEASE) {
                "https://chain.community.example/"
            } else "https://chain.community-dev.example/"
        } else {
            "https://chain.community.example/"
        }
    /**
     * code is placed as-is into the externalCode value inside the nested link parameter. Nothing
     * encodes it, so it should contain only characters that need no URL encoding. Example: "AB12"
     * yields ...merge_from_walkapp?externalCode=AB12&apn=....
     */
    @JvmStatic fun getGenietDownloadLinkWithCode(code: String): String {
        return "https://dietapp.page.link/?link=https://dietapp.example/merge_from_walkapp?externalCode=$code&apn=com.example.contents&amv=55&ibi=com.example.dietapp&isi=APP_STORE_ID&imv=1.4.5&efr=1"
    }
    /**
     * value is the lowercase form of each store name; for example, ONESTORE.value is "onestore".
     */
    enum class StoreMode(val value: String) {
        GOOGLE("google"),
        ONESTORE("onestore")
    }

    // from UrlUtils.3.kt
    //기본 스태틱 URL
    @JvmStatic val IMAGE_S3_BUCKET_URL = standInUrl("images/$S3_BUCKET_IMG_PROD_FOLDER", imageS3BucketUrl)
    // The drawer's news files: the stand-in's settings base answers them bare.
    @JvmStatic val DRAWER_NEWS_BUCKET_URL = standInUrl("settings", "https://images.stepapp.example/0_admin/")
    /**
     * Computed once; with the %d slot still in place, callers format it per image.
     */
    @JvmStatic val WALLPAPER_IMAGE_PATH = getWallpaperImagePath()
    /**
     * standInUrl redirects this to "<server>/mogitok/" and the analytics base below to
     * "<server>/mogitok_analytics/" when dalritix.server is set.
     */
    @JvmStatic val MOGITOK_URL = standInUrl("mogitok", mogitokUrl)
    @JvmStatic val MOGITOK_ANALYTICS_URL = standInUrl("mogitok_analytics", mogitokAnalyticsUrl)
    /**
     * With dalritix.server set this becomes "<server>/cashdoc/". Otherwise cashdocBaseUrl's
     * three-way choice applies.
     */
    @JvmStatic val CASHDOC_SERVER_BASE_URL = standInUrl("cashdoc", cashdocBaseUrl)
    //캐시 리뷰 URL 모음
    private val CASH_REVIEW_WEB_URL = cashReviewWebUrl
    @JvmStatic val CASH_REVIEW_HOME_URL = "$CASH_REVIEW_WEB_URL/home"
    @JvmStatic val CASH_REVIEW_CAMPAIGN_DETAIL_URL = "$CASH_REVIEW_WEB_URL/campaign/detail/"
    //GENIET URL 모음
    @JvmStatic val GENIET_URL = standInUrl("geniet", genietUrl)
    /**
     * Unlike GENIET_URL just above, these two are not wrapped in standInUrl and ignore
     * dalritix.server.
     */
    @JvmStatic val GENIET_WEBVIEW_URL = genietWebViewUrl
    @JvmStatic val GENIET_COMMUNITY_URL = genietCommunityUrl
    //서버 URL 모음
    @JvmStatic val CASH_REVIEW_SERVER_URL = standInUrl("cash_review", cashReviewServerUrl)
    //헬스케어 URL 모음
    @JvmStatic val HEALTH_CARE_WEBVIEW_URL = healthCareUrl
    @JvmStatic val HEALTH_CARE_HOME_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare"
    @JvmStatic val HEALTH_CARE_RECORD_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare/record"
    @JvmStatic val HEALTH_CARE_ANALYSIS_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare/analysis"
    @JvmStatic val HEALTH_CARE_CASHHOMT_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare/cashhomt"
    @JvmStatic val HEALTH_CARE_TOTAL_RECORD_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare/record/total/%s?date=%s"
    @JvmStatic val HEALTH_CARE_COMMUNITY_URL = healthCareCommunityUrl
    /**
     * An app-internal marker string, not a web address; it is the same in every build.
     */
    const val HEALTH_CARE_SCHEME = "inner://health_care"
    //딥 링크 URL 모음
    const val GENIET_MARKET_URL = "market://details?id=com.stepapp.contents"
    //캐시딜 URL 모음
    @JvmStatic val CASH_DEAL_BASE_URL = cashDealUrl
    @JvmStatic val CASH_DEAL_HOME_URL = "$CASH_DEAL_BASE_URL/shop"
    @JvmStatic val CASH_DEAL_PRODUCT_URL = "$CASH_DEAL_BASE_URL/shop/product"
    @JvmStatic val CASH_DEAL_PRODUCT_RANKING_URL = "$CASH_DEAL_BASE_URL/ranking"
    @JvmStatic val CASH_DEAL_ORDER_COMPLETE_URL = "$CASH_DEAL_BASE_URL/order/complete"
    @JvmStatic val CASH_DEAL_CART_URL = "$CASH_DEAL_BASE_URL/cart"
    @JvmStatic val CASH_DEAL_SEARCH_URL = "$CASH_DEAL_BASE_URL/search"
    @JvmStatic val CASH_DEAL_SHORTPING_URL = "$CASH_DEAL_BASE_URL/shorts"
    /**
     * A host with no scheme, captured once; it suits comparison with Uri.getHost() rather than
     * building requests.
     */
    @JvmStatic val CASH_DEAL_STATIC_PAGE_HOST = cashDealStaticPageHost
    //퀴즈 쿠폰 URL 모음
    private val QUIZ_COUPON_BASE_URL = quizCouponUrl
    @JvmStatic val MY_QUIZ_COUPON_URL = "$QUIZ_COUPON_BASE_URL/coupon"
    //패스 인증 URL 모음
    private val PASS_AUTH_BASE_URL = passAuthUrl
    /**
     * One %s slot for the isGuardianAuth value, appended after "?" because passAuthUrl carries no
     * query string.
     */
    @JvmStatic val PASS_AUTH_URL = "${PASS_AUTH_BASE_URL}?isGuardianAuth=%s"
    //설정 S3 버킷 URL
    // -Ddalritix.server points the settings files at the local stand-in server (stubs/), under /settings/.
    @JvmStatic val IMAGE_S3_SETTING_BUCKET_URL = System.getProperty("dalritix.server")?.let { "$it/settings/" }
        ?: "https://settings.stepapp.example/dalritix/android/"
    //팬플러스 관련 URL
    // -Ddalritix.server points the fan vote server at the local stand-in (stubs/), under /fanplus/.
    @JvmStatic val FANPLUS_BASE_URL = System.getProperty("dalritix.server")?.let { "$it/fanplus/" }
        ?: "https://vstore.appphotocard.com/api/v1/"
    //버전 체크 URL
    @JvmStatic val VERSION_BASE_URL = standInUrl("version_bucket", "https://s3.ap-northeast-1.amazonaws.com/")
    //펌웨어 S3 URL
    @JvmField val WATCH_FIRMWARE_S3_URL = standInUrl("firmware", "https://watch.stepapp.example/")
    /**
     * Captured once from the cashdoc getters. Note that stored "QA" selects the
     * release.hospitalevent host for the event page and qa-home hosts for health and medical.
     */
    @JvmStatic val CASHDOC_HOSPITAL_EVENT_URL = cashdocHospitalEventUrl
    @JvmStatic val CASHDOC_HEALTH_URL = cashdocHealthUrl
    @JvmStatic val CASHDOC_MEDICAL_URL = cashdocMedicalUrl
    @JvmStatic val CASHDOC_COMMUNITY_URL = cashdocCommunityUrl
    /**
     * Resolved through getServerUrl. With dalritix.server set, this takes the path segment
     * "cash_doc_integrated_search" rather than a standInUrl base.
     */
    @JvmStatic val CASH_DOC_INTEGRATED_SEARCH_URL = getServerUrl(ApiVersion.CASH_DOC_INTEGRATED_SEARCH)
    @JvmStatic val CASH_DOC_HOSPITAL_DETAIL_URL = getServerUrl(ApiVersion.CASH_DOC_HOSPITAL_DETAIL)
    @JvmStatic val CASHDOC_HOSPITAL_ENTER_INFO_URL = cashdocHospitalEnterInfo
    //Invite friend URL
    @JvmStatic val MESSENGER_INVITE_FRIEND_URL: String by lazy { getWebHomeUrl("/messenger/invite") }
    /**
     * by lazy defers getWebHomeUrl until the first read and then caches the result. The mode in
     * effect at that first read decides the host, which can differ from the one HOME_BASIC_URL
     * captured at initialization.
     */
    @JvmStatic val MESSENGER_FRIEND_REFERER_CODE_URL: String by lazy { getWebHomeUrl("/friend/invite/code") }
    private const val DEFAULT_INVITE_FRIEND_KAKA_IMAGE_URL = "https://static.stepapp.example/invite_default.png"
    /**
     * Read once at initialization through getMode(), so later changes to the invite thumbnail
     * preference are not seen. HONEY_TIP_SHARE_KAKAO_IMG_URL, by contrast, is a getter and
     * re-reads on each access.
     */
    @JvmStatic val INVITE_FRIEND_KAKAO_IMAGE_URL = getFriendInviteShareKakaoImgUrl(DEFAULT_INVITE_FRIEND_KAKA_IMAGE_URL)
    //제휴사
    //무비게임
    @JvmStatic val MOVIGAME_URL = moviGameUrl
    //겐엔
    @JvmStatic val GAMEN_URL = gameNUrl
    //꿀팁
    @JvmStatic val HONEY_TIP_URL = honeyTipUrl
    //신한 주식
    @JvmStatic val SHINHAN_STOCK_EVENT_URL = shinhanStockEventUrl
    //포인트 내역 상세 URL
    @JvmStatic val POINT_HISTORY_DETAIL_URL = pointHistoryDetailUrl
    //동네산책 URL
    @JvmStatic val TOWN_WALK_MAIN_URL = townWalkMainUrl
    /**
     * The TOWN_LIFE entries in getServerUrl carry no trailing slash, so a path appended here must
     * begin with "/".
     */
    @JvmStatic val TOWN_LIFE_URL = getServerUrl(ApiVersion.TOWN_LIFE)
    @JvmStatic val TOWN_LIFE_LOCATION_SEARCH_URL = townLifeLocationSearchUrl
    @JvmStatic val TOWN_WALK_TRAIL_RECORD_URL = townWalkTrailRecordUrl
    @JvmStatic val TOWN_WALK_GUIDE_URL = getServerUrl(ApiVersion.TOWN_WALK_GUIDE)
    @JvmStatic val AROUND_WALK_MY_PAGE_URL = getServerUrl(ApiVersion.AROUND_WALK_MY_PAGE)
    //UNPA URL
    @JvmStatic val UNPA_URL = getServerUrl(ApiVersion.UNPA)
    @JvmStatic val UNPA_REVIEW_URL = "${UNPA_URL}reviews"
    @JvmStatic val UNPA_MEDIATION_URL = getServerUrl(ApiVersion.UNPA_MEDIATION)
    //AD_MANAGER_URL
    @JvmStatic val AD_MANAGER_URL = getServerUrl(ApiVersion.AD_MANAGER)
    //메인 상점 URL
    @JvmStatic val MAIN_SHOP_URL = getServerUrl(ApiVersion.MAIN_SHOP)
    //팬마음 URL
    private val FANMAUM_DOMAIN = fanmaumDomain
    /**
     * Captured once from the fanmaumCommunityUrl getter, using the same split as fanmaumDomain.
     */
    @JvmStatic val FANMAUM_COMMUNITY_URL = fanmaumCommunityUrl
    @JvmStatic val FANMAUM_VOTE_URL = "${FANMAUM_DOMAIN}/app-votes"
    @JvmStatic val FANMAUM_MYPAGE_URL = "${FANMAUM_DOMAIN}/my"
    @JvmStatic val FANMAUM_LOING_URL = "${FANMAUM_DOMAIN}/api/auth/stepapp"
    //영양제 URL
    @JvmStatic val SUPPLE_HOME_URL = suppleHomeUrl
    @JvmStatic val SUPPLE_COMMUNITY_URL = suppleCommunityUrl
    //관민보스 URL
    @JvmStatic val GWAMINBOSS_COMMUNITY_URL = gwaminbossCommunityUrl
    //도미노
    @JvmStatic val DOMINO_BASE_WEBVIEW_URL = dominoWebViewUrl
    /**
     * The web view host comes from a stored-mode getter, while the token server below goes through
     * getServerUrl and so follows dalritix.server.
     */
    @JvmStatic val DOMINO_MONEPLE_WEBVIEW_URL = dominoMonepleWebViewUrl
    @JvmStatic val DOMINO_MONEPLE_TOKEN_SERVER_URL = getServerUrl(ApiVersion.DOMINO_MONEPLE_TOKEN)
    //네이티브 검수 인증 URL
    @JvmStatic val INSPECT_AUTH_URL = standInUrl("inspect_auth", "https://native-inspect-auth.stepapp.example")
    // from UrlUtils.5.kt: the diet community's best list and write page
    @JvmStatic val communityBestUrl: String get() = "${GENIET_COMMUNITY_URL}best"
    @JvmStatic val communityWriteUrl: String get() = "${GENIET_COMMUNITY_URL}write?boardSlug=community"
    /**
     * Passes alpha, beta and live variants plus a production default to BuildCWUtils.buildInfo,
     * and BuildCWUtils decides which one is returned, not QA_API_MODE. id is interpolated without
     * encoding.
     */
    @JvmStatic
    fun getCommunityBestDetailUrl(id: String): String {
        return BuildCWUtils.buildInfo {
            alpha { "https://test-community.stepapp.example/m/best/$id" }
            beta { "https://test-community.stepapp.example/m/best/$id" }
            live { "https://community.stepapp.example/m/best/$id" }
        }.default {
            "https://community.stepapp.example/m/best/$id"
        }
    }

    // from UrlUtils.5.kt
    // 꿀팁 모음 공유하기 썸네일
    @JvmStatic val HONEY_TIP_SHARE_KAKAO_IMG_URL: String get() = honeyTipShareKakaoImgUrl
    // 캐시상점 - 쿠폰 검색 페이지
    @JvmStatic val SHOP_MOBILE_COUPON_SEARCH_URL: String get() = "${MAIN_SHOP_URL}/search"

    // from UrlUtils.4.kt
    enum class ApiVersion {
        /**
         * getServerUrl lowercases these names for the dalritix.server path; for example,
         * EVERY_MAIN_MEDIATION becomes /every_main_mediation/. Renaming an entry changes that
         * path, and each new entry needs a branch in every table of getServerUrl.
         */
        V1, V2, V3, MIND_KEY, TEAM_WALK, EVERY_MAIN, TOWN_LIFE, TOWN_WALK_GUIDE, AROUND_WALK_MY_PAGE, UNPA, UNPA_MEDIATION, CACHED, CACHED_V2, CACHED_V3, EVERY_MAIN_MEDIATION, MAIN_SHOP, CASH_DOC_INTEGRATED_SEARCH, CASH_DOC_HOSPITAL_DETAIL, FANMAUM, COMMUNITY, COMMUNITY_MONEPLE_TOKEN_SERVER, GWAMINBOSS_MONEPLE_TOKEN, DOMINO_MONEPLE_TOKEN, AD_MANAGER
    }
}
