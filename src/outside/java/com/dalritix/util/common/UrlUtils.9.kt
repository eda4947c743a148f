package com.dalritix.util.common

import android.net.Uri
import com.dalritix.preference.SSP

class UrlUtils {

    companion object {

        @JvmStatic
        fun isCashdealScheme(url: String) =
            "inner://cashdeal" == url || "inner://cashdeal_detail" == url

        /**
         * Only the exact string matches; any suffix, query or change of case returns false.
         */
        @JvmStatic
        fun isHoneyTipScheme(url: String) =
            "inner://honeytip" == url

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
        fun buildUri(
            baseUrl: String,
            paths: List<String>?,
            queryParams: Map<String, String>?
        ): Uri {
            // The builder keeps the path and query that baseUrl already has and appends to them
            // rather than replacing them.
            val builder = Uri
                .parse(baseUrl)
                .buildUpon()

            if (paths != null) {
                paths.forEach { builder.appendPath(it) }
            }

            if (queryParams != null) {
                // Parameters are added in the map's iteration order, with key and value encoded. A
                // null map leaves the query of baseUrl unchanged.
                queryParams.forEach { builder.appendQueryParameter(it.key, it.value) }
            }

            return builder.build()
        }

        fun isCommunityUri(url: String): Boolean {
            val uri = Uri.parse(url)
            return uri.scheme + "://" + uri.host == MIND_KEY_COMMUNITY_BASE_URL
        }

        // QA 빌드에서는 저장된 API 모드가 RELEASE 또는 QA일 때만 운영 URL을 사용한다.
        private val townWalkMainUrl: String
            get() = if (AndroidUtils.isIsQaFlavor()) {
                // Read on each access, so the URL follows the latest stored mode.
                val savedMode = SSP.getString("QA_API_MODE", "")!!
                var selectedMode: UrlUtils.ApiMode? = null
                // An empty value skips the scan and leaves selectedMode null, which later selects
                // the test address.
                if (savedMode.isNotEmpty()) {
                    ApiMode.values()
                        .forEach { mode ->
                            if (mode.name == savedMode) {
                                // Only a stored value equal to an ApiMode name reaches here.
                                // Stored RELEASE or QA becomes RELEASE and stored TEST becomes QA.
                                // Lowercase release or any unknown text never matches, so
                                // selectedMode stays null.
                                selectedMode = if (savedMode == "RELEASE" || savedMode == "QA") {
                                    ApiMode.RELEASE
                                } else {
                                    ApiMode.QA
                                }
                                // return@forEach ends only the current lambda call, and the loop
                                // still visits the remaining entries. Names are unique, so no
                                // later entry matches again.
                                return@forEach
                            }
                        }
                }
                // Only RELEASE picks the production host; QA and null both fall through to the
                // test host.
                if (selectedMode == ApiMode.RELEASE) {
                    "https://home.walk.example/weather"
                } else "https://test-home.walk.example/weather"
            } else {
                "https://home.walk.example/weather"
            }

        /**
         * Uses the same mode selection as townWalkMainUrl and differs only in the path
         * /walk/search/location on the production or test host.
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
         * Uses the same selection as the properties above and ends in /walk/record on either host.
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
         * Returns a String.format-style pattern whose %d takes a number; for example, 3 gives
         * 0_admin/background/test/3.jpg. It runs the same QA_API_MODE selection as the URL
         * properties.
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
         * Public, unlike the other properties that use this selection. Both values are bare
         * origins with no trailing slash.
         */
        val fanmaumDomain: String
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
         * Uses the same selection as fanmaumDomain and returns the community origin, with no
         * trailing slash.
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
         * Both addresses end with a slash, so a relative path can be appended directly without a
         * leading slash.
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

        /**
         * Uses the same selection and trailing-slash form as suppleHomeUrl, on the community
         * hosts.
         */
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
         * Iterates ApiMode.entries instead of values(). Both list RELEASE, QA and TEST in
         * declaration order, so the selection behaves the same.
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
         * Uses the same selection as communityWebViewUrl and returns an origin with no trailing
         * slash.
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
         * Both addresses already include the /best path, so callers receive a page URL rather than
         * an origin.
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
         * Uses the same selection, and both addresses end with a slash.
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
         * Decided by mode instead of by the flavor and QA_API_MODE check. RELEASE gives the
         * production origin and any other value gives the test origin.
         */
        val healthCareUrl: String
            get() = when (mode) {
                ApiMode.RELEASE -> "https://home.walk.example"
                else -> "https://test-home.walk.example"
            }

        /**
         * Uses the same selection as dominoWebViewUrl on the community hosts, and both values end
         * with a slash.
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
         * The code is inserted unchanged after externalCode=. For code AB12, the string contains
         * externalCode=AB12&apn=com.example.contents, and the rest of the string is fixed.
         */
        fun getGenietDownloadLinkWithCode(code: String): String {
            return "https://dietapp.page.link/?link=https://dietapp.example/merge_from_walkapp?externalCode=$code&apn=com.example.contents&amv=55&ibi=com.example.dietapp&isi=APP_STORE_ID&imv=1.4.5&efr=1"
        }
    }

    /**
     * The QA_API_MODE selection above never assigns TEST to selectedMode; it maps a stored TEST to
     * QA.
     */
    enum class ApiMode {
        RELEASE, QA, TEST;

        companion object {
            /**
             * Matching is exact and case-sensitive. qa, an empty string or any unknown text all
             * map to TEST, so every input returns a mode and the call never throws.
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

    /**
     * value holds the lowercase name of each store; for example, GOOGLE.value is google and
     * ONESTORE.value is onestore.
     */
    enum class StoreMode(val value: String) {
        GOOGLE("google"),
        ONESTORE("onestore")
    }
}
