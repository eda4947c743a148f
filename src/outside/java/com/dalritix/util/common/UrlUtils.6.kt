/*
 * Chooses base addresses for the app's back-end APIs and web pages from the build flavor and a
 * stored QA setting. When AndroidUtils.isIsQaFlavor() is false, every mode-based lookup yields the
 * release address. On the QA flavor, the string stored under QA_API_MODE in SSP selects RELEASE,
 * QA or, for anything else, TEST hosts. getServerUrl maps each ApiVersion to a base address and
 * reads the setting on every call. The companion's init block fixes a set of public URL fields
 * once, some through getServerUrl and the rest from BuildConfig.DEBUG and FLAVOR alone.
 */
package com.dalritix.util.common

import com.dalritix.preference.SSP

class UrlUtils {

    /**
     * Server environments a QA build can target; the constant names are also the exact strings
     * compared against the value stored under QA_API_MODE.
     */
    enum class ApiMode {
        RELEASE,
        QA,
        TEST;

        companion object {
            /**
             * Matches the case-sensitive constant name exactly; any other input, including the
             * empty string or lowercase "qa", falls back to TEST instead of throwing as valueOf
             * would.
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


    companion object {
        /**
         * Re-read from SSP on every access, so a change to QA_API_MODE takes effect on the next
         * read; a missing key defaults to TEST.
         */
        private val apiMode: ApiMode
            get() = ApiMode.fromStr(SSP.getString("QA_API_MODE", ApiMode.TEST.name))

        /**
         * Non-QA flavors always count as release; on the QA flavor only an exact stored "RELEASE"
         * does, so an unset key gives false here.
         */
        @JvmStatic
        val isReleaseUrlMode: Boolean
            get() = if (!AndroidUtils.isIsQaFlavor()) true else SSP.getString("QA_API_MODE", "") == "RELEASE"

        /**
         * True only on the QA flavor when the stored mode is unset or exactly "TEST"; a stored
         * "QA" makes both this and isReleaseUrlMode false.
         */
        @JvmStatic
        val isDebugUrlMode: Boolean
            get() = if (!AndroidUtils.isIsQaFlavor()) false else with(SSP.getString("QA_API_MODE", "")) {
                this.isEmpty() || this == "TEST"
            }

        /**
         * Collapses flavor and stored setting into one ApiMode: any non-QA flavor yields RELEASE
         * whatever is stored, while on the QA flavor the value comes from apiMode, e.g. stored
         * "QA" gives QA and an unset key gives TEST.
         */
        val mode: ApiMode
            get() = when {
                !AndroidUtils.isIsQaFlavor() || apiMode == ApiMode.RELEASE -> {
                    ApiMode.RELEASE
                }
                apiMode == ApiMode.RELEASE -> ApiMode.RELEASE
                apiMode == ApiMode.QA      -> ApiMode.QA
                else                       -> ApiMode.TEST
            }

        // 서버주소 가져오기
        @JvmStatic
        private fun getServerUrl(version: ApiVersion): String {
            // Non-QA flavors return straight from this release table. The when is an expression
            // with no else, so every ApiVersion constant needs an entry here and in the test table
            // at the end. The %s in the hospital-detail entry is a format placeholder that callers
            // fill in.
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

            // The empty string, not TEST, is the default here, so an unset key skips the loop and
            // lands on the test table below.
            val qaApiMode = SSP.getString("QA_API_MODE", "")
            if (qaApiMode.isNotEmpty()) {
                // forEach is inline, so each return inside the lambda leaves getServerUrl itself
                // with the chosen address, not just the current iteration. TEST matches a constant
                // but has no table of its own, and an unmatched string ends the loop without
                // returning, so both reach the default test table.
                ApiMode.values().forEach { mode ->
                    if (mode.name == qaApiMode) {
                        when (mode) {
                            // Mirrors the table used for non-QA flavors, so a QA build set to
                            // RELEASE talks to the same hosts as a release build.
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

                            // Only V1, V2, V3, MIND_KEY and TEAM_WALK point at QA-specific hosts
                            // here; every other entry repeats the release address, so a QA build
                            // set to QA reaches release servers for those versions.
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
                // Reached on the QA flavor when QA_API_MODE is unset, TEST or any unrecognized
                // string; e.g. a stored "staging" with version V2 returns the V2 entry of this
                // table.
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
         * Declared without initializers and assigned once in the init block at the end of the
         * companion; their values are fixed when the companion first initializes and do not follow
         * later changes to QA_API_MODE.
         */
        val FANMAUM_MYPAGE_URL: String
        val FANMAUM_LOING_URL: String
        val FANMAUM_SEARCH_URL: String
        val SUPPLE_HOME_URL: String
        val SUPPLE_COMMUNITY_URL: String
        val GWAMINBOSS_COMMUNITY_URL: String
        val DOMINO_BASE_WEBVIEW_URL: String
        val DOMINO_MONEPLE_WEBVIEW_URL: String
        val DOMINO_MONEPLE_TOKEN_SERVER_URL: String
        val INSPECT_AUTH_URL : String

        /**
         * Same selection as getServerUrl, but for a single web home host: the release host on
         * non-QA flavors or with stored RELEASE, the QA host with stored QA, and the test host for
         * an unset, TEST or unrecognized value. The returned host has no trailing slash.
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

        /**
         * Appends pageUrl unchanged, so it should start with "/"; e.g. stored QA and "/event" give
         * the QA home host followed by /event. The mode is re-read on each call.
         */
        fun getWebHomeUrl(pageUrl: String): String = getWebHomeUrl() + pageUrl

        /**
         * Picks a group-web host by the same three-way rule as getWebHomeUrl: the release, -qa or
         * -test variant.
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
         * Same three-way rule again; here the QA host sits on a different domain from the release
         * and test hosts, so switching modes changes more than a prefix.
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

        /**
         * Compile-time constants are inlined at each use, so they are available even while the
         * companion is still initializing.
         */
        private const val FANMAUM_API_KEY_1 = "API_KEY_1_PLACEHOLDER"
        private const val FANMAUM_API_KEY_2 = "API_KEY_2_PLACEHOLDER"
        /**
         * Both paths begin with "/" because every FANMAUM base returned by getServerUrl lacks a
         * trailing slash, giving exactly one slash at the join.
         */
        private const val FANMAUM_MYPAGE_API = "/api/v2/partner/mypage.json"
        private const val FANMAUM_LOGIN_API = "/api/v2/partner/login.json"

        /**
         * Debug builds rebuild the address on every call from the current mode, adding a query of
         * apikey1 and apikey2 from the constants above and part_value from
         * CwGlobalValue.getUserKey(); e.g. for user key 42 the query ends in &part_value=42. Other
         * builds return FANMAUM_MYPAGE_URL, which has no query string and was fixed at
         * initialization.
         */
        @JvmStatic
        fun getFanmaumMyPageUrl(): String? {
            return if(BuildConfig.DEBUG) {
                UrlUtils.getServerUrl(ApiVersion.FANMAUM) + FANMAUM_MYPAGE_API + "?"+
                        "apikey1="+ UrlUtils.FANMAUM_API_KEY_1 + "&"+
                        "apikey2="+ UrlUtils.FANMAUM_API_KEY_2 + "&"+
                        "part_value="+CwGlobalValue.getUserKey()

            }
            else FANMAUM_MYPAGE_URL
        }

        /**
         * Debug builds append the login path to a freshly resolved FANMAUM base. Other builds
         * return the field set in init, the same concatenation evaluated once.
         */
        @JvmStatic
        fun getFanmaumLoginUrl(): String? {
            return if(BuildConfig.DEBUG) {
                UrlUtils.getServerUrl(ApiVersion.FANMAUM) + FANMAUM_LOGIN_API
            }
            else FANMAUM_LOING_URL
        }

        /**
         * Same split as the login getter, with /search/ appended to the FANMAUM base.
         */
        @JvmStatic
        fun getFanmaumSearchUrl(): String? {
            return if(BuildConfig.DEBUG) {
                UrlUtils.getServerUrl(ApiVersion.FANMAUM) + "/search/"
            }
            else FANMAUM_SEARCH_URL
        }

        /**
         * Fixed test and release pairs; the init block picks one of each pair by BuildConfig
         * alone, so QA_API_MODE has no effect on the resulting fields.
         */
        val SUPPLE_HOME_URL_TEST = "https://test-care.alpha.example/about"
        val SUPPLE_HOME_URL_RELEASE = "https://care.alpha.example/about"

        val SUPPLE_COMMUNITY_URL_TEST = "https://test-care.alpha.example/community"
        val SUPPLE_COMMUNITY_URL_RELEASE = "https://care.alpha.example/community"

        val GWAMINBOSS_COMMUNITY_URL_TEST = "https://test-board.alpha.example/post.gb"
        val GWAMINBOSS_COMMUNITY_URL_RELEASE= "https://board.alpha.example/post.gb"

        /**
         * These base webview addresses end in "#/", so anything a caller appends lands inside the
         * URL fragment.
         */
        val DOMINO_BASE_WEBVIEW_URL_TEST = "https://test-open-api-v2-bridge.alpha.example/#/"
        val DOMINO_MONEPLE_WEBVIEW_URL_TEST = "https://test-stock-community-web.alpha.example/community/"
        val DOMINO_MONEPLE_TOKEN_SERVER_URL_TEST = "https://test-stock-community-api.alpha.example/token"

        val DOMINO_BASE_WEBVIEW_URL_RELEASE = "https://open-api-v2-bridge.alpha.example/#/"
        val DOMINO_MONEPLE_WEBVIEW_URL_RELEASE = "https://stock-community-web.alpha.example/community/"
        val DOMINO_MONEPLE_TOKEN_SERVER_URL_RELEASE = "https://stock-community-api.alpha.example/token"

        val INSPECT_AUTH_URL_TEST = "https://test-inspect.alpha.example/KcbAuthentication.html"
        val INSPECT_AUTH_URL_RELEASE = "https://inspect.alpha.example/KcbAuthentication.html"

        /**
         * Joins three parts with dots: the value Sha256Builder.getReqValue returns for rqTime,
         * rqTime itself in decimal, and BuildConfig.APPLICATION_ID; for rqTime 12345 the middle
         * part is "12345".
         */
        @JvmStatic
        fun getVerification(rqTime: Long): String =
                "${Sha256Builder.getReqValue(rqTime)}.$rqTime.${BuildConfig.APPLICATION_ID}"

        /**
         * Runs once, on first use of the companion, after the property initializers above it, so
         * the TEST and RELEASE values it reads are already set. The three FANMAUM fields go
         * through getServerUrl and capture the flavor and QA_API_MODE at that moment; the rest
         * depend only on BuildConfig.DEBUG and FLAVOR.
         */
        init {
            FANMAUM_MYPAGE_URL = getServerUrl(ApiVersion.FANMAUM) + FANMAUM_MYPAGE_API
            FANMAUM_LOING_URL = getServerUrl(ApiVersion.FANMAUM) + FANMAUM_LOGIN_API
            FANMAUM_SEARCH_URL = getServerUrl(ApiVersion.FANMAUM) + "/search/"
            // Debug builds always get the test address; a non-debug build gets it only when FLAVOR
            // is exactly "qa", and any other flavor gets release. The same rule repeats for each
            // field below.
            SUPPLE_HOME_URL = if(BuildConfig.DEBUG) SUPPLE_HOME_URL_TEST else {
                when (BuildConfig.FLAVOR) {
                    "qa" -> SUPPLE_HOME_URL_TEST
                    else -> SUPPLE_HOME_URL_RELEASE
                }
            }
            SUPPLE_COMMUNITY_URL = if(BuildConfig.DEBUG) SUPPLE_COMMUNITY_URL_TEST else {
                when (BuildConfig.FLAVOR) {
                    "qa" -> SUPPLE_COMMUNITY_URL_TEST
                    else -> SUPPLE_COMMUNITY_URL_RELEASE
                }
            }
            GWAMINBOSS_COMMUNITY_URL = if(BuildConfig.DEBUG) GWAMINBOSS_COMMUNITY_URL_TEST else {
                when (BuildConfig.FLAVOR) {
                    "qa" -> GWAMINBOSS_COMMUNITY_URL_TEST
                    else -> GWAMINBOSS_COMMUNITY_URL_RELEASE
                }
            }
            DOMINO_BASE_WEBVIEW_URL = if(BuildConfig.DEBUG) DOMINO_BASE_WEBVIEW_URL_TEST else {
                when (BuildConfig.FLAVOR) {
                    "qa" -> DOMINO_BASE_WEBVIEW_URL_TEST
                    else -> DOMINO_BASE_WEBVIEW_URL_RELEASE
                }
            }
            DOMINO_MONEPLE_WEBVIEW_URL = if(BuildConfig.DEBUG) DOMINO_MONEPLE_WEBVIEW_URL_TEST else {
                when (BuildConfig.FLAVOR) {
                    "qa" -> DOMINO_MONEPLE_WEBVIEW_URL_TEST
                    else -> DOMINO_MONEPLE_WEBVIEW_URL_RELEASE
                }
            }
            // Chosen by the same DEBUG-then-FLAVOR rule; unlike
            // getServerUrl(ApiVersion.DOMINO_MONEPLE_TOKEN), this value has no trailing slash.
            DOMINO_MONEPLE_TOKEN_SERVER_URL =
                if(BuildConfig.DEBUG) DOMINO_MONEPLE_TOKEN_SERVER_URL_TEST else {
                    when (BuildConfig.FLAVOR) {
                        "qa" -> DOMINO_MONEPLE_TOKEN_SERVER_URL_TEST
                        else -> DOMINO_MONEPLE_TOKEN_SERVER_URL_RELEASE
                    }
                }
            // Last field assigned; once init finishes, every field declared without an initializer
            // above holds its value.
            INSPECT_AUTH_URL =
                if(BuildConfig.DEBUG) INSPECT_AUTH_URL_TEST else {
                    when (BuildConfig.FLAVOR) {
                        "qa" -> INSPECT_AUTH_URL_TEST
                        else -> INSPECT_AUTH_URL_RELEASE
                    }
                }
        }
    }
}
