/*
 * Resolves, for each backend service, which environment's address the app talks to. Every selector
 * follows the same path: if AndroidUtils.isIsQaFlavor is false it returns the production value
 * outright. Otherwise it reads the string stored under QA_API_MODE through SSP.getString, with an
 * empty default, and maps "RELEASE", "QA" or anything else to the matching constant. The mode is
 * read again on every call and nothing is cached, so a change to the stored value takes effect at
 * the next lookup. Some services have no QA entry and send QA mode either to test or to
 * production, so each selector's mapping has to be read on its own.
 */
package com.dalritix.util.common

import com.dalritix.preference.SSP
import com.dalritix.util.network.model.SettingBucket

// The enum of API modes and the companion helpers that pick the server base URL
// for each service, depending on whether the build is the QA flavor and which
// mode is stored.
class UrlUtils {

    /**
     * The three environments. Selectors compare their name strings against the stored mode, so
     * renaming a constant changes which stored values match.
     */
    enum class ApiMode {
        RELEASE, QA, TEST;

        companion object {
            /**
             * Matching is exact and case-sensitive. "RELEASE" and "QA" map to their constants,
             * while any other input, such as "", "qa" or "PROD", falls back to TEST instead of
             * failing.
             */
            fun fromStr(mode: String): ApiMode {
                return when (mode) {
                    "RELEASE" -> RELEASE
                    "QA" -> QA
                    else -> TEST
                }
            }
        }
    }

    companion object {
        /**
         * The messenger and chat bases end in a slash. The game, counsel and forum bases below do
         * not, which matters when paths are joined to them.
         */
        private const val MESSENGER_TEST = "https://messenger-api-test.app.example/"
        private const val MESSENGER_QA = "https://messenger-api-qa.app.example/"
        private const val MESSENGER_PROD = "https://messenger-api.app.example/"
        private const val CASH_TALK_TEST = "https://test-api.chat.example/"
        private const val CASH_TALK_QA = "https://qa-api.chat.example/"
        private const val CASH_TALK_PROD = "https://api.chat.example/"
        private const val GAME_TEST = "https://test-game.app.example"
        private const val GAME_QA = "https://qa-game.app.example"
        private const val GAME_PROD = "https://game.app.example"
        /**
         * TROST_QA holds the same string as TROST_PROD, so QA mode and release mode reach one host
         * for this service. MINDKEY_COMMUNITY_QA and MINDKEY_COMMUNITY_PROD likewise share a
         * value.
         */
        private const val TROST_TEST = "https://dev.counsel.example"
        private const val TROST_PROD = "https://counsel.example"
        private const val TROST_QA = "https://counsel.example"
        private const val MINDKEY_COMMUNITY_TEST = "https://counsel.forum-dev.example"
        private const val MINDKEY_COMMUNITY_QA = "https://counsel.forum.example"
        private const val MINDKEY_COMMUNITY_PROD = "https://counsel.forum.example"
        /**
         * These three are public, so they can be referenced without going through the mode
         * selection in cashReviewWebUrl. The review server URLs below have no QA value at all.
         */
        const val CASH_REVIEW_WEB_URL_TEST = "https://new-test.reviews.example"
        const val CASH_REVIEW_WEB_URL_PROD = "https://new.reviews.example"
        const val CASH_REVIEW_WEB_URL_QA = "https://qa.reviews.example"
        private const val CASH_REVIEW_SERVER_URL_TEST = "https://new-test-api.reviews.example"
        private const val CASH_REVIEW_SERVER_URL_PROD = "https://new-api.reviews.example"
        /**
         * The token endpoints carry a path, unlike the other bases, and
         * getMindKeyCommunityTokenRequestUrl chooses among them.
         */
        private const val MINDKEY_COMMUNITY_TEST_URL = "https://test-community-api.wellness.example/token"
        private const val MINDKEY_COMMUNITY_QA_URL = "https://qa-community-api.wellness.example/token"
        private const val MINDKEY_COMMUNITY_PROD_URL = "https://community-api.wellness.example/token"
        /**
         * Link domains are bare host names, with no scheme and no slash, unlike the API bases
         * above.
         */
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
        /**
         * Cashdeal and honeytip have only a test host and a production host, so their selectors
         * send QA mode to the test host.
         */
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
        /**
         * Both image base URLs interpolate this folder through const string templates at compile
         * time, so changing it moves both.
         */
        const val S3_BUCKET_IMG_PROD_FOLDER = "0_admin"
        const val S3_BUCKET_IMG_BASE_URL_PROD = "https://images.app.example/$S3_BUCKET_IMG_PROD_FOLDER/"
        const val AWS_IMAGE_PROD = "https://s3-ap-northeast-1.amazonaws.com/sample-images/$S3_BUCKET_IMG_PROD_FOLDER/"
        /**
         * The ad center and sticker API bases include a version segment and have no QA value, so
         * their selectors send QA mode to production.
         */
        private const val ADCENTER_API_TEST_URL = "https://adcenter-api-test.ads.example/v1/"
        private const val ADCENTER_API_PROD_URL = "https://adcenter-api.ads.example/v1/"
        private const val MOJITOK_API_TEST_URL = "https://api-beta.stickers.example/1.0/"
        private const val MOJITOK_API_PROD_URL = "https://api.stickers.example/1.0/"
        private const val MOJITOK_ANALYTICS_API_TEST_URL = "https://api-a-beta.stickers.example/1.0/"
        private const val MOJITOK_ANALYTICS_API_PROD_URL = "https://api-a.stickers.example/1.0/"

        /**
         * Compares the mode against literal strings instead of ApiMode names. The outcome is the
         * same only while the enum constants keep their current names. Example: a QA build with
         * mode "QA" yields MINDKEY_COMMUNITY_QA, which equals the production host.
         */
        @JvmStatic
        private fun getMindKeyCommunityUrl(): String {
            return if (AndroidUtils.isIsQaFlavor) {
                // The !! turns a null from SSP.getString into a NullPointerException. An empty
                // result is handled by the branch below instead.
                val mode = SSP.getString("QA_API_MODE", "")!!
                if (mode.isNotEmpty()) {
                    when (mode) {
                        "RELEASE" -> MINDKEY_COMMUNITY_PROD
                        "QA" -> MINDKEY_COMMUNITY_QA
                        else -> MINDKEY_COMMUNITY_TEST
                    }
                } else {
                    // An empty mode means none was stored, and QA builds then default to the test
                    // value. The same rule holds in every selector that checks isNotEmpty.
                    MINDKEY_COMMUNITY_TEST
                }
            } else {
                MINDKEY_COMMUNITY_PROD
            }
        }

        /**
         * The same flavor-then-mode selection, written as a when with no subject. Mode "TEST", or
         * any unknown value, gets TROST_TEST.
         */
        private fun getTrostUrl(): String {
            return if (AndroidUtils.isIsQaFlavor) {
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
         * Resolves the stored mode to an ApiMode by exact name, so an unknown string yields null.
         * The when maps null to the test token URL, just as it maps TEST, and it must list null to
         * be exhaustive over the nullable type.
         */
        @JvmStatic
        private fun getMindKeyCommunityTokenRequestUrl(): String {
            return if (AndroidUtils.isIsQaFlavor) {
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
         * As a getter, every read repeats the mode lookup. "RELEASE" gives MESSENGER_PROD and "QA"
         * gives MESSENGER_QA, while "TEST" or "release" gives MESSENGER_TEST.
         */
        @JvmStatic
        private val messengerUrl: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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
         * Applies the same three-way mapping as messengerUrl to the chat bases.
         */
        @JvmStatic
        private val cashTalkUrl: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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
         * Returns a base with no trailing slash. A QA build with an empty mode gets GAME_TEST.
         */
        @JvmStatic
        private fun getGameUrl(): String {
            return if (AndroidUtils.isIsQaFlavor) {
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
         * Returns a link host name rather than a full URL, and each of the three modes has its own
         * host.
         */
        @JvmStatic
        private val firebaseLinksCashdoc: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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
         * Three-way host selection for the hospital event links, with production for builds that
         * are not QA builds.
         */
        @JvmStatic
        private val firebaseLinksHospitalEvent: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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

        /**
         * Same mapping over the newer hospital event hosts. The QA mode here reaches a host
         * distinct from both test and production.
         */
        @JvmStatic
        private val firebaseLinksNewHospitalEvent: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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
         * The ONE_LINKS team walk constants hold the same hosts as these, so this getter and
         * oneLinksTeamWalk return equal strings for every mode.
         */
        @JvmStatic
        private val firebaseLinksTeamWalk: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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

        /**
         * Same selection over the ONE_LINKS constants.
         */
        @JvmStatic
        private val oneLinksTeamWalk: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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
         * Release mode and builds that are not QA builds both get the unsuffixed host
         * FIREBASE_LINKS_MINDKEY_WEB.
         */
        @JvmStatic
        private val firebaseLinksMindKeyWeb: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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
         * QA mode maps explicitly to the test host, so only "RELEASE", or a build that is not a QA
         * build, reaches the production shop host.
         */
        @JvmStatic
        private val firebaseLinksCashDeal: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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
         * With no QA host, "QA", "", and unknown modes all resolve to
         * FIREBASE_LINKS_TEST_HONEYTIP.
         */
        @JvmStatic
        private val firebaseLinksHoneyTip: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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
         * Returns the same host as firebaseLinksHoneyTip for every mode, drawn from the same
         * constants.
         */
        private fun getOneLinksHoneyTip(): String {
            return if (AndroidUtils.isIsQaFlavor) {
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
         * Skips the isNotEmpty check. An empty stored mode matches neither name and falls to the
         * test URL, which is the result the explicit empty branch gives elsewhere. Both QA and
         * release reach production.
         */
        @JvmStatic
        private val adCenterUrl: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
                    when (SSP.getString("QA_API_MODE", "")!!) {
                        ApiMode.RELEASE.name, ApiMode.QA.name -> ADCENTER_API_PROD_URL
                        else -> ADCENTER_API_TEST_URL
                    }
                } else {
                    ADCENTER_API_PROD_URL
                }
            }

        /**
         * Chooses between two image hosts that share the folder segment. QA builds in RELEASE or
         * QA mode, and every build that is not a QA build, get S3_BUCKET_IMG_BASE_URL_PROD. Any
         * other mode, including an empty one, gets AWS_IMAGE_PROD.
         */
        @JvmStatic
        private val imageS3BucketUrl: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
                    when (SSP.getString("QA_API_MODE", "")!!) {
                        ApiMode.RELEASE.name, ApiMode.QA.name -> S3_BUCKET_IMG_BASE_URL_PROD
                        else -> AWS_IMAGE_PROD
                    }
                } else {
                    S3_BUCKET_IMG_BASE_URL_PROD
                }
            }

        /**
         * As with the ad center, only a QA build whose mode is neither RELEASE nor QA reaches the
         * beta sticker API.
         */
        @JvmStatic
        private val mogitokUrl: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
                    when (SSP.getString("QA_API_MODE", "")!!) {
                        ApiMode.RELEASE.name, ApiMode.QA.name -> MOJITOK_API_PROD_URL
                        else -> MOJITOK_API_TEST_URL
                    }
                } else {
                    MOJITOK_API_PROD_URL
                }
            }

        /**
         * Mirrors mogitokUrl for the analytics host, so for any build and mode both point at the
         * same tier.
         */
        @JvmStatic
        private val mogitokAnalyticsUrl: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
                    when (SSP.getString("QA_API_MODE", "")!!) {
                        ApiMode.RELEASE.name, ApiMode.QA.name -> MOJITOK_ANALYTICS_API_PROD_URL
                        else -> MOJITOK_ANALYTICS_API_TEST_URL
                    }
                } else {
                    MOJITOK_ANALYTICS_API_PROD_URL
                }
            }

        // Picks the entry of the list whose env matches the current API mode.
        fun getHospitalEventUrl(list: ArrayList<SettingBucket.Yeogiya>): SettingBucket.Yeogiya? {
            // Holds one slot per known env. Entries with any other env value, or with different
            // capitalisation such as "Production", are skipped.
            var production: SettingBucket.Yeogiya? = null
            var test: SettingBucket.Yeogiya? = null
            var qa:SettingBucket.Yeogiya? = null
            // A later entry with the same env overwrites an earlier one, so the last duplicate
            // wins. Example: envs [production A, test B, production C] leave production = C.
            list.forEach {
                when (it.env) {
                    "test"  -> test = it
                    "production"  -> production = it
                    "qa"  -> qa = it
                }
            }
            // The result is null when the list is empty or lacks the env the mode selects.
            // Example: a list with only a "qa" entry returns null in a build that is not a QA
            // build.
            return if(AndroidUtils.isIsQaFlavor){
                val mode = SSP.getString("QA_API_MODE","")!!
                // An empty mode in a QA build selects the test entry, which may itself be null.
                if(mode.isNotEmpty()){
                    when (mode) {
                        ApiMode.RELEASE.name -> production
                        ApiMode.QA.name -> qa
                        else -> test
                    }
                }else{
                    test
                }
            }else{
                production
            }
        }

        /**
         * Uses the same three-way selection as messengerUrl. Unlike the server URL below, QA mode
         * here gets its own QA web host.
         */
        @JvmStatic
        private val cashReviewWebUrl: String
            get() {
                return if (AndroidUtils.isIsQaFlavor) {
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
                // No empty-mode branch is needed here, because "" matches nothing and falls to the
                // test server.
                return if (AndroidUtils.isIsQaFlavor) {
                    when (SSP.getString("QA_API_MODE", "")!!) {
                        ApiMode.RELEASE.name -> CASH_REVIEW_SERVER_URL_PROD
                        else -> CASH_REVIEW_SERVER_URL_TEST
                    }
                } else {
                    CASH_REVIEW_SERVER_URL_PROD
                }
            }
    }
}
