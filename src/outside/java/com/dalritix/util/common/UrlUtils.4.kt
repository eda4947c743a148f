/*
 * Builds the app's server, web and deep-link URLs from BuildConfig values, picking debug or
 * release endpoints. Plain vals in the companion are computed once, in declaration order, when it
 * is first initialized, so a derived URL must be declared below the value it extends. Properties
 * with custom getters are recomputed on every read. @JvmStatic getters expose the constants to
 * Java callers. ApiMode turns the build's API mode string into a mode, and ApiVersion picks which
 * endpoint getServerUrl returns.
 */
package com.dalritix.util.common

import java.util.regex.Pattern

class UrlUtils {

    companion object {

        /**
         * Each base URL below is fixed once at companion initialization by passing the matching
         * ApiVersion to getServerUrl.
         */
        @JvmStatic
        val SERVER_BASE_URL: String = getServerUrl(ApiVersion.V1)

        @JvmStatic
        val SERVER_BASE_URL_V2: String = getServerUrl(ApiVersion.V2)

        @JvmStatic
        val SERVER_BASE_URL_V3: String = getServerUrl(ApiVersion.V3)

        @JvmStatic
        val SERVER_BASE_URL_MIND_KEY: String = getServerUrl(ApiVersion.MIND_KEY)

        @JvmStatic
        val SERVER_BASE_URL_CACHED: String = getServerUrl(ApiVersion.CACHED)

        @JvmStatic
        val SERVER_BASE_URL_CACHED_V2: String = getServerUrl(ApiVersion.CACHED_V2)

        @JvmStatic
        val SERVER_BASE_URL_CACHED_V3: String = getServerUrl(ApiVersion.CACHED_V3)

        @JvmStatic
        val SERVER_BASE_URL_TEAM_WALK: String = getServerUrl(ApiVersion.TEAM_WALK)

        @JvmStatic
        val SERVER_BASE_URL_EVERY_MAIN: String = getServerUrl(ApiVersion.EVERY_MAIN)

        @JvmStatic
        val SERVER_BASE_URL_FANMAUM: String = getServerUrl(ApiVersion.FANMAUM)

        val COMMUNITY_URL: String = getServerUrl(ApiVersion.COMMUNITY)

        val COMMUNITY_MONEPLE_TOKEN_SERVER_URL: String = getServerUrl(ApiVersion.COMMUNITY_MONEPLE_TOKEN_SERVER)

        val GWAMINBOSS_MONEPLE_TOKEN_BASE_URL: String = getServerUrl(ApiVersion.GWAMINBOSS_MONEPLE_TOKEN)

        val COMMUNITY_WEBVIEW_URL: String = getCommunityWebViewUrl()

        /**
         * Game base URL plus "/home". POINT_HISTORY is built from this value, so it must stay
         * declared above it.
         */
        @JvmStatic
        val HOME_BASIC_URL: String = getWebHomeUrl()

        // 포인트 적립 히스토리
        @JvmStatic
        val POINT_HISTORY: String = HOME_BASIC_URL + "/setting/cashlog"

        @JvmStatic
        val TEAM_WALK_BASE_URL: String = getTeamWalkUrl()

        @JvmStatic
        val TEAM_WALK_URL: String = TEAM_WALK_BASE_URL + "/teamwalk"

        /**
         * Format template with two %s slots, channel then challenge. For example,
         * String.format(TEAM_WALK_CHALLENGE_URL, "7", "3") gives TEAM_WALK_BASE_URL +
         * "/teamwalk/channel/7/challenge/3".
         */
        @JvmStatic
        val TEAM_WALK_CHALLENGE_URL: String = TEAM_WALK_URL + "/channel/%s/challenge/%s"

        /**
         * Same two slots, but it already carries a query (page=reward). Callers adding parameters
         * must append with "&", not "?".
         */
        @JvmStatic
        val TEAM_WALK_CHALLENGE_REWARD_URL: String = TEAM_WALK_URL + "/channel/%s/challenge/%s?page=reward"

        /**
         * Has no placeholders. It only adds the tab=membership query to the team walk page.
         */
        @JvmStatic
        val TEAM_WALK_MEMBERSHIP_URL: String = TEAM_WALK_URL + "?tab=membership"

        @JvmStatic
        val TEAM_WALK_MEMBERSHIP_CHALLENGE_REWARD_URL: String = TEAM_WALK_URL + "/channel/%s/challenge/%s?type=membership"

        @JvmStatic
        val TEAM_WALK_MEMBERSHIP_SHOP_URL: String = TEAM_WALK_URL + "/membership/shop"

        /**
         * Template with a single %s slot for the channel.
         */
        val TEAM_WALK_CHANNEL_URL: String = TEAM_WALK_URL + "/channel/%s"

        @JvmStatic
        val MESSENGER_BASE_URL: String = getMessengerUrl()

        val CASHTALK_BASE_URL: String = getCashTalkUrl()

        val EVERY_MAIN_MEDIATION_URL: String = getServerUrl(ApiVersion.EVERY_MAIN_MEDIATION)

        @JvmStatic
        val MIND_KEY_BASE_URL: String = getMindKeyApiUrl()

        /**
         * Chosen once from BuildConfig.DEBUG at initialization. The getter-backed properties
         * further down re-check the flag on every access instead.
         */
        @JvmStatic
        val MIND_KEY_URL: String = if (BuildConfig.DEBUG) {
            MIND_KEY_URL_DEV
        } else {
            MIND_KEY_URL_RELEASE
        }

        /**
         * Alias of MIND_KEY_URL, so it always holds the same string.
         */
        val MIND_KEY_HOME: String = MIND_KEY_URL

        /**
         * These upper-case getters return constants declared elsewhere in the package, exposed
         * here as static methods for Java callers.
         */
        @JvmStatic
        fun getMY_QUIZ_COUPON_URL() = MY_QUIZ_COUPON_URL

        @JvmStatic
        fun getQUIZ_COUPON_BASE_URL() = QUIZ_COUPON_BASE_URL

        @JvmStatic
        fun getINSPECT_AUTH_URL() = INSPECT_AUTH_URL

        @JvmStatic
        fun getIMAGE_S3_BUCKET_URL() = IMAGE_S3_BUCKET_URL

        @JvmStatic
        fun getIMAGE_S3_SETTING_BUCKET_URL() = IMAGE_S3_SETTING_BUCKET_URL

        @JvmStatic
        fun getGENIET_MARKET_URL() = GENIET_MARKET_URL

        @JvmStatic
        fun getGENIET_COMMUNITY_URL() = GENIET_COMMUNITY_URL

        @JvmStatic
        fun getGENIET_URL() = GENIET_URL

        @JvmStatic
        fun getSUPPLE_COMMUNITY_URL() = SUPPLE_COMMUNITY_URL

        @JvmStatic
        fun getSUPPLE_HOME_URL() = SUPPLE_HOME_URL

        @JvmStatic
        fun getGENIET_WEBVIEW_URL() = GENIET_WEBVIEW_URL

        /**
         * Evaluated once, when HOME_BASIC_URL is initialized, so GameUtils must be usable at that
         * point.
         */
        @JvmStatic
        private fun getWebHomeUrl() = GameUtils.getGAME_BASE_URL() + "/home"

        @JvmStatic
        private fun getPassAuthUrl(): String {
            return BuildConfig.PASS_BASE_URL_BASE
        }

        /**
         * HONEYTIP_BASE_URL is nullable. The !! throws NullPointerException when it is null
         * instead of returning null.
         */
        @JvmStatic
        fun getHONEY_TIP_API_BASE_URL(): String {
            return HONEYTIP_BASE_URL!!
        }

        @JvmStatic
        fun getPASS_AUTH_BASE_URL(): String {
            return getPassAuthUrl()
        }

        @JvmStatic
        fun getPASS_AUTH_URL(): String {
            // PASS base URL with the auth path from BuildConfig appended directly, with no
            // separator added.
            return getPassAuthUrl() + BuildConfig.PASS_AUTH_PATH
        }

        @JvmStatic
        fun getVERSION_BASE_URL(): String {
            return VERSION_BASE_URL
        }

        @JvmStatic
        fun getUNPA_MEDIATION_URL() = UNPA_MEDIATION_URL

        /**
         * A null url gives false through the elvis operator. Otherwise this is a plain prefix
         * test, so UNPA_MEDIATION_URL + "/x" returns true.
         */
        @JvmStatic
        fun isUnpaUrl(url: String?): Boolean {
            return url?.startsWith(UNPA_MEDIATION_URL)?:false
        }

        @JvmStatic
        fun getPOINT_HISTORY_DETAIL_URL() = POINT_HISTORY

        @JvmStatic
        fun getMIND_KEY_COMMUNITY_BASE_URL() = MIND_KEY_COMMUNITY_BASE_URL

        /**
         * URL mode follows only BuildConfig.DEBUG, not ApiMode. A release build whose API_MODE is
         * QA still counts as release URL mode.
         */
        @JvmStatic
        fun isDebugUrlMode() = BuildConfig.DEBUG

        @JvmStatic
        fun isReleaseUrlMode() = !isDebugUrlMode()

        /**
         * Matches the whole string: "tip" and "tip1" through "tip9" pass, while "tip0", "tip10"
         * and "Tip" fail. The two checks below follow the same rule.
         */
        @JvmStatic
        fun isHoneyTipScheme(url: String): Boolean {
            return Pattern.compile("^tip[1-9]?$").matcher(url).matches()
        }

        @JvmStatic
        fun isFairyScheme(url: String): Boolean {
            return Pattern.compile("^fairy[1-9]?$").matcher(url).matches()
        }

        @JvmStatic
        fun isCashdealScheme(url: String): Boolean {
            return Pattern.compile("^honeycp[1-9]?$").matcher(url).matches()
        }

        /**
         * Recomputed on each read. Debug joins the integrated-search base with the bank path;
         * release returns CASH_DOC_BANK unchanged.
         */
        val CASH_DEAL_BANK: String
            get() = if (BuildConfig.DEBUG)
                CASH_DOC_INTEGRATED_SEARCH + BuildConfig.CASH_DEAL_BANK else CASH_DOC_BANK

        val QUIZ_TIME_COUPON: String
            get() = GameUtils.getGAME_BASE_URL() + BuildConfig.QUIZ_COUPON_URL

        /**
         * Debug uses the BuildConfig value as it is, while release prefixes it with the game base
         * URL.
         */
        val QUIZ_TIME_QUIZ_URL1: String
            get() = if (BuildConfig.DEBUG)
                BuildConfig.QUIZ_TIME_QUIZ_URL1 else GameUtils.getGAME_BASE_URL() + BuildConfig.QUIZ_TIME_QUIZ_URL1

        val GWAMINBOSS_MONEPLE_COMMUNITY_URL: String
            get() = BuildConfig.GWAMINBOSS_MONEPLE_COMMUNITY_URL

        val QUIZ_TIME_RECOMMEND_URL1: String
            get() = BuildConfig.QUIZ_TIME_RECOMMEND_URL1

        val QUIZ_TIME_URL: String
            get() = BuildConfig.QUIZ_TIME_URL

        val QUIZ_TIME_URL2: String
            get() = BuildConfig.QUIZ_TIME_URL2

        /**
         * Market URL with the category id appended straight after it.
         */
        val GWAL_MARKET_CATEGORYID: String
            get() = BuildConfig.GWAL_MARKET_URL + BuildConfig.CASH_GWAL_MARKET_CATEGORYID

        val GWALCHALLENGE_URL: String
            get() = BuildConfig.GWAL_CHALLENGE_URL

        val WEBTOON_URL: String
            get() = BuildConfig.WEBTOON_URL

        @JvmStatic
        val WALLPAPER_IMAGE_URL: String
            get() = BuildConfig.WALLPAPER_IMAGE_URL

        @JvmStatic
        val WALLPAPER_IMAGE_PATH: String
            get() = BuildConfig.WALLPAPER_IMAGE_PATH

        @JvmStatic
        val MOGITOK_ANALYTICS_URL: String
            get() = if (BuildConfig.DEBUG)
                MOGITOK_ANALYTICS_URL_DEV else MOGITOK_ANALYTICS_URL_PRODUCTION

        @JvmStatic
        val MOGITOK_URL: String
            get() = if (BuildConfig.DEBUG)
                MOGITOK_URL_DEV else MOGITOK_URL_PRODUCTION

        /**
         * Only ApiMode.RELEASE gets the release messenger link. QA and TEST both fall to the debug
         * link.
         */
        @JvmStatic
        private fun getMessengerUrl() = when(mode) {
            ApiMode.RELEASE -> oneLinksMessenger
            else -> oneLinksMessengerDebug
        }

        @JvmStatic
        private fun getOneLinksTeamWalk() = BuildConfig.TEAM_WALK
        private val oneLinksMessengerDebug: String
            get() = BuildConfig.ONE_LINK_MESSENGER_DEBUG
        private val oneLinksMessenger: String
            get() = BuildConfig.ONE_LINK_MESSENGER

        /**
         * Parsed again from BuildConfig.API_MODE on every read rather than cached.
         */
        @JvmStatic
        val mode: ApiMode
            get() = ApiMode.fromStr(BuildConfig.API_MODE)

        /**
         * Like MIND_KEY_URL, this is picked once at initialization from BuildConfig.DEBUG.
         */
        val MIND_KEY_SOUND: String = if (BuildConfig.DEBUG) {
            MIND_KEY_SOUND_DEV
        } else {
            MIND_KEY_SOUND_RELEASE
        }

        val MIND_KEY_MY: String = if (BuildConfig.DEBUG) MIND_KEY_MY_URL_DEV else MIND_KEY_MY_URL_RELEASE

        val TIP_NOTIFICATION_POINTS: String
            get() = if (BuildConfig.DEBUG)
                TIP_NOTIFICATION_POINTS_URL_DEV else TIP_NOTIFICATION_POINTS_URL_RELEASE

        val INCESSANT_DATA: String
            get() = if (BuildConfig.DEBUG)
                INCESSANT_DATA_URL_DEV else INCESSANT_DATA_URL_RELEASE

        /**
         * Team walk one-link base with "/invite" appended, rebuilt on every access.
         */
        val inviteByCode: String
            get() = getOneLinksTeamWalk() + "/invite"
    }

    enum class ApiMode {
        RELEASE, QA, TEST;

        companion object {
            /**
             * Compares exactly and case-sensitively. "release", "qa" or any unknown value falls
             * back to TEST.
             */
            fun fromStr(mode: String): ApiMode {
                return if (mode == "RELEASE") {
                    RELEASE
                } else if (mode == "QA") {
                    QA
                } else {
                    TEST
                }
            }
        }
    }

    /**
     * Each value names one endpoint that getServerUrl resolves. Several base URLs above are fixed
     * from these values at companion initialization.
     */
    enum class ApiVersion {
        V1, V2, V3, MIND_KEY, TEAM_WALK, EVERY_MAIN, TOWN_LIFE, TOWN_WALK_GUIDE, AROUND_WALK_MY_PAGE, UNPA, UNPA_MEDIATION, CACHED, CACHED_V2, CACHED_V3, EVERY_MAIN_MEDIATION, MAIN_SHOP, CASH_DOC_INTEGRATED_SEARCH, CASH_DOC_HOSPITAL_DETAIL, FANMAUM, COMMUNITY, COMMUNITY_MONEPLE_TOKEN_SERVER, GWAMINBOSS_MONEPLE_TOKEN, DOMINO_MONEPLE_TOKEN, AD_MANAGER
    }
}
