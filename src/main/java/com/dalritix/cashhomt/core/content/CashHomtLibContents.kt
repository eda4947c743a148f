/*
 * Resolves the base addresses the app talks to: the API server, the web pages and the community
 * board, each choosing between a test and a live host. The API and web addresses are getters that
 * read ServerModeConfig on every access. The community addresses are fixed once, when the object
 * first initializes. Page URLs such as home, exercise and statistics are built by appending paths
 * and query strings to the web base.
 */
package com.dalritix.cashhomt.core.content

import android.net.Uri
import com.dalritix.cashhomt.core.common.ServerModeConfig

object CashHomtLibContents {
    const val OS = "android"

    private var CASH_HOMT_API_TARGET_URL = "https://api.fitapp.example/"
    private var CASH_HOMT_API_TARGET_TEST_URL = "https://test-api.fitapp.example/"
    private var CASH_HOMT_WEB_TARGET_URL = "https://fitapp.example"
    private var CASH_HOMT_WEB_TARGET_TEST_URL = "https://test.fitapp.example"

    const val APPSFLYER_ONELINK_CASH_HOMT = "https://links.fitapp.example/onelink"

    private const val MOENPLE_BASE_URL = "https://community.example"
    private const val MOENPLE_BASE_TEST_URL = "https://test.community.example"

    // Community URL
    val communityBaseUrl get() = "${COMMUNITY_URL}/"
    /**
     * The test host is chosen for either test or QA mode, and the choice is made only once, at
     * object initialization.
     */
    private val COMMUNITY_URL = if (ServerModeConfig.isTestServer || ServerModeConfig.isQAServer) MOENPLE_BASE_TEST_URL else MOENPLE_BASE_URL
    /**
     * Must stay declared after COMMUNITY_URL, because object properties initialize top to bottom
     * and an earlier read would see null.
     */
    private val COMMUNITY_WRITE_URL = "${COMMUNITY_URL}/write"

    // ApiURL
    /** CashHomt API 서버 URL; -Ddalritix.server=http://127.0.0.1:PORT points it at the local backend stand-in. */
    val cashHomtApiUrl: String get() = System.getProperty("dalritix.server")?.let { "$it/" }
        ?: if (ServerModeConfig.isTestServer) CASH_HOMT_API_TARGET_TEST_URL else CASH_HOMT_API_TARGET_URL

    /** CashHomt 서비스 코드 */
    const val CASH_HOMT_SERVICE_CODE = "dalritix"

    // CashHomtWebURL
    /** CashHomt Web URL */
    val cashHomtWebUrl: String get() = if (ServerModeConfig.isTestServer) CASH_HOMT_WEB_TARGET_TEST_URL else CASH_HOMT_WEB_TARGET_URL

    /** 홈 Home Tap 이동 */
    val cashHomeWebHomeUrl: String get() = "${cashHomtWebUrl}/homt?tab=home"

    /** 홈 Exercise Tap 이동 */
    val cashHomeWebExerciseUrl: String get() = "${cashHomtWebUrl}/homt?tab=exercise"

    /**
     * 캐시홈트 커뮤니티 글쓰기 URL
     * ex) {COMMUNITY_URL}/write?board_id=undefined&content=ex&isFromHome=true
     */
    fun getCashHomtWebCommunityWrite(content: String? = null, isHome: Boolean = true): String =
        Uri.parse(COMMUNITY_WRITE_URL).buildUpon()
            .appendQueryParameter("board_id", "undefined")
            .appendQueryParameter("content", content.orEmpty())
            .appendQueryParameter("isFromHome", isHome.toString())
            .build()
            .toString()

    /**
     * 내 운동 기록 통계 URL
     */
    val cashHomtWebStatistics: String get() = "${cashHomtWebUrl}/homt/statistics"
}
