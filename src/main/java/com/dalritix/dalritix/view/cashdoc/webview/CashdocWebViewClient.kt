/*
 * Routes each URL a Cashdoc web page tries to open and decides whether the app acts on it itself.
 * handleUrl tries a fixed series of checks, mostly substring matches, and the first one that
 * matches wins, so earlier checks shadow later ones. Most branches start CashdocDetailWebActivity
 * with the URL taken from an openweb query parameter and a title, while tab switches go out
 * through moveTabCallback as a tab index, an optional URL and a flag. Hospital event links can
 * instead subscribe to or unsubscribe from a Firebase topic and record that choice in the SSP
 * preferences. Anything that matches no check opens in the detail activity.
 */
package com.dalritix.dalritix.view.cashdoc.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.ad.PowerLinkWebActivity
import com.dalritix.dalritix.view.cashdoc.hospitalEvent.HospitalEventFragment
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.firebase.messaging.FirebaseMessaging

/**
 * context may be null; branches that need it then skip their action but still report the URL as
 * handled. moveTabCallback receives a tab index from 0 to 3, or -1 when the name is not known,
 * plus an optional URL and a flag that the callers below set to true, false or null.
 */
open class CashdocWebViewClient(
    private val context: Context?,
    private var moveTabCallback: ((tabId: Int, url: String?, doNotRefresh: Boolean?) -> Unit)? = null
) : BaseWebViewClient() {
    companion object {
        /**
         * Values accepted by the movetab and applink query parameters; getCashdocTabIndexByName
         * maps them to tab indexes 0 through 3.
         */
        private const val MOVE_TAB_HOME_PARAM_VALUE = "home"
        private const val MOVE_TAB_HOSPITAL_EVENT_PARAM_VALUE = "hospitalevent"
        private const val MOVE_TAB_HOSPITAL_PHARMACY_PARAM_VALUE = "hospitalpharmacy"
        private const val MOVE_TAB_COMMUNITY_PARAM_VALUE = "community"
        /**
         * Index passed on to the callback when a tab name is not recognized.
         */
        private const val UNDEFINED_TAB_ID = -1
    }

    private val topicParam = "newHospitalSubscription"

    /**
     * Returns true after acting on the URL, and false in the few cases where a needed parameter is
     * missing or an intent cannot be parsed or started. Order matters: any URL containing
     * "openbrowser" stops at the first branch, so no later branch ever sees one.
     */
    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("cashdoc -> $url")
        /**
         * openbrowser 파라미터의 링크를 외부 브라우저로 띄우기
         */
        if (url.contains("openbrowser")) {
            if (context != null) {
                val redirectUrl = if (url.startsWith("cwapp://?openbrowser=")) {
                    url.replace("cwapp://?openbrowser=", "")
                } else {
                    // With no openbrowser value, false is returned and nothing is started.
                    Uri.parse(url).getQueryParameter("openbrowser") ?: return false
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
                context.startActivity(intent)
            }
            // Reached even when context is null, so the URL still counts as handled.
            return true
        }

        // Matches "cashlotto" anywhere in the URL, so a URL that also contains "medical" or
        // "openweb" is handled here. The extra URL is null when openweb is absent.
        if (url.contains("cashlotto")) { // 캐시로또 탭 클라이언트 링크
            context?.apply {
                Intent(this, CashdocDetailWebActivity::class.java).run {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE",
                        getString(R.string.cashclinic_cashlotto_title)
                    )
                    startActivity(this)
                }
            }
            return true
        }

        // Unlike the cashlotto branch, this one hides the title bar instead of passing a title.
        if (url.contains("medical")) { // 병원진료 탭 클라이언트 링크
            context?.apply {
                Intent(this, CashdocDetailWebActivity::class.java).run {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE_IS_GONE",
                        true
                    )
                    startActivity(this)
                }
            }
            return true
        }

        if (url.contains("medichistory")) { // 통합의료기록 탭 클라이언트 링크
            context?.apply {
                Intent(this, CashdocDetailWebActivity::class.java).run {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE",
                        getString(R.string.cashclinic_medichistory_title)
                    )
                    startActivity(this)
                }
            }
            return true
        }

        if (url.contains("checkup")) { // 건강검진 탭 클라이언트 링크
            context?.apply {
                Intent(this, CashdocDetailWebActivity::class.java).run {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE",
                        getString(R.string.cashclinic_checkup_title)
                    )
                    startActivity(this)
                }
            }
            return true
        }

        // Like the medical branch, this one hides the title bar rather than setting a title.
        if (url.contains("insurance")) { // 보험청구백과 탭 클라이언트 링크
            context?.apply {
                Intent(this, CashdocDetailWebActivity::class.java).run {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE_IS_GONE",
                        true
                    )
                    startActivity(this)
                }
            }
            return true
        }

        if (url.contains("naver.me")) { // 명예의 전당 탭 naver.me 클라이언트 링크
            context?.apply {
                Intent(this, CashdocDetailWebActivity::class.java).run {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE",
                        getString(R.string.cashclinic_honor_hall_of_fame_title)
                    )
                    startActivity(this)
                }
            }
            return true
        }

        // "postView.naver" does not contain "post.naver", so this branch and the next match
        // different URLs.
        if (url.contains("postView.naver")) { // 승리 인터뷰 탭 postView.naver 클라이언트 링크
            context?.apply {
                Intent(this, CashdocDetailWebActivity::class.java).run {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE",
                        getString(R.string.cashclinic_victory_interview_title)
                    )
                    startActivity(this)
                }
            }
            return true
        }

        if (url.contains("post.naver")) { // 명예의 전당 탭 post.naver 클라이언트 링크
            context?.apply {
                Intent(this, CashdocDetailWebActivity::class.java).run {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE",
                        getString(R.string.cashclinic_honor_hall_of_fame_title)
                    )
                    startActivity(this)
                }
            }
            return true
        }

        // Generic form for the pages above. Both the title and the hiddenbar flag come from the
        // URL. Only the exact value "true" hides the bar, so "hiddenbar=TRUE" or a missing
        // parameter leaves it shown.
        if (url.contains("openweb")) {
            context?.apply {
                Intent(this, CashdocDetailWebActivity::class.java).run {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE",
                        Uri.parse(url).getQueryParameter("title")
                    )
                    /**
                     * Web app bar 노출 여부를 "hiddenbar=true", "hiddenbar=false"로 내려줌
                     */
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE_IS_GONE",
                        Uri.parse(url).getQueryParameter("hiddenbar") == "true"
                    )
                    startActivity(this)
                }
            }
            return true
        }

        // Same handling as the first openbrowser branch, except that a missing openbrowser value
        // is passed on to Uri.parse.
        if (url.contains("openbrowser")) {
            if (url.startsWith("cwapp://?openbrowser=")) {
                context?.let {
                    it.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                url.replace(
                                    "cwapp://?openbrowser=",
                                    ""
                                )
                            )
                        )
                    )
                }
            } else {
                val redirectUrl = Uri.parse(url).getQueryParameter("openbrowser")
                context?.let {
                    it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)))
                }
            }
            return true
        }

        if (url.startsWith("hospitalevent://")) {
            val uri = Uri.parse(url)
            // Only the presence of the parameter is checked here; its value decides between
            // subscribing and unsubscribing below.
            if (uri.queryParameterNames.contains(topicParam)) {
                // Debug URL mode uses a separate topic, so test builds do not receive production
                // pushes.
                val topicName = if (UrlUtils.isDebugUrlMode()) {
                    "dalritix_yeogiya_test"
                } else {
                    "dalritix_yeogiya"
                }
                // Only "on" subscribes. Any other value, including an empty one, unsubscribes.
                if (uri.getQueryParameter(topicParam) == "on") { // 토픽 구독
                    FirebaseMessaging.getInstance().subscribeToTopic(topicName)
                    // The stored state is kept in step with the subscription call so other screens
                    // can read the current setting.
                    SSP.edit()
                        .putString(
                            "YEOGIYA_HOSPITAL_TOPIC_SUBSCRIBE",
                            HospitalEventFragment.TopicState.ON.state
                        )
                        .apply()
                } else { // 토픽 구독 해제
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName)
                    SSP.edit()
                        .putString(
                            "YEOGIYA_HOSPITAL_TOPIC_SUBSCRIBE",
                            HospitalEventFragment.TopicState.OFF.state
                        )
                        .apply()
                }
            } else {
                val hospitalEventUrl = url.replace("hospitalevent://", "")
                moveTabCallback?.invoke(
                    1,
                    hospitalEventUrl,
                    true
                )
            }
            return true
        }

        if (url.startsWith("community://")) {
            // Tab 3 receives the URL with the scheme removed, and the third argument is null.
            val communityUrl = url.replace("community://", "")
            moveTabCallback?.invoke(
                3,
                communityUrl,
                null
            )
            return true
        }

        if (url.contains("applink")) {
            // A URL that contains "applink" but does not use the app scheme is still reported as
            // handled, with nothing done.
            if (url.startsWith("cwapp://")) {
                val uri = Uri.parse(url)
                val movetabParam = uri.getQueryParameter("applink")
                // applink 는 병원이벤트, 커뮤니티 탭만 지원
                val tabIndex = when (movetabParam) {
                    MOVE_TAB_HOSPITAL_EVENT_PARAM_VALUE -> 1
                    MOVE_TAB_COMMUNITY_PARAM_VALUE -> 3
                    else -> UNDEFINED_TAB_ID
                }
                val linkUrl = uri.getQueryParameter("url")
                moveTabCallback?.invoke(
                    tabIndex,
                    linkUrl,
                    if (linkUrl == null) null else false
                )
            }
            return true
        }

        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        if (url.startsWith("tel:")) { // 전화걸기 스키마
            context?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            return true
        }

        if (url.startsWith("intent:")) { // 인텐트 스키마
            val context = context ?: return true
            return try {
                // Parses the intent: URI form. Adding BROWSABLE and clearing the component and
                // selector make the intent resolve by action, data and categories rather than to
                // an explicit class.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                val packageName = intent.`package`
                // The launch intent is used only to test whether the named package is installed.
                val intentTarget =
                    if (packageName != null) context.packageManager?.getLaunchIntentForPackage(
                        packageName
                    ) else null
                if (packageName == null) {
                    context.startActivity(intent)
                } else if (intentTarget == null) {
                    // The named package is not installed, so its store details page opens instead.
                    val goToMarketPlay = Intent(Intent.ACTION_VIEW)
                    goToMarketPlay.data = Uri.parse("market://details?id=$packageName")
                    context.startActivity(goToMarketPlay)
                } else {
                    context.startActivity(intent)
                }
                true
            } catch (e: Exception) {
                // A parse failure or a start failure returns false, leaving the URL unhandled
                // here.
                false
            }
        }

        // Same parse and restrictions as the intent: branch, but the intent is started directly
        // with no installed-package check.
        if (url.startsWith("nidlogin://")) { // 네이버 로그인
            val context = context ?: return true
            return try {
                val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                false
            }
        }

        if (url.startsWith("market://")) { // 스토아 Link
            try {
                context?.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME))
            } catch (e: Exception) {
                CLog.d("cashdoc -> $e")
            }
            return true
        }

        if (url.startsWith("inner://")) { // 앱 내부 전용 Scheme
            if (context != null) {
                // LinkUtil decides which screen this URL opens.
                LinkUtil(context).startActivityForUrl(url)
            }
            return true
        }

        if (url.startsWith("cwapp://")) {
            val uri = Uri.parse(url)
            val params = uri.queryParameterNames
            if (params.contains("movetab")) {
                context?.let {
                    val movetabParam = uri.getQueryParameter("movetab") ?: return false
                    val tabIndex = getCashdocTabIndexByName(movetabParam)
                    moveTabCallback?.invoke(tabIndex, null, false)
                }
                return true
            }
            if (params.contains("powerlinkClickUrl")) {
                // Uses the WebView's own context here rather than the constructor's context, so
                // this works even when the client was built without one.
                val context = view.context
                val powerLinkUrl = uri.getQueryParameter("powerlinkClickUrl")
                if (context != null) {
                    startPowerLinkAdActivity(context, powerLinkUrl)
                }
                return true
            }
            // App scheme URLs with neither parameter fall through to the base class handling.
            return super.handleUrl(view, url)
        }

        // Fallback for every other URL. Without an openweb value, the URL itself loads in the
        // detail activity under the hospital event title. With one, the openweb target loads and
        // its title defaults to an empty string.
        context?.apply {
            Intent(this, CashdocDetailWebActivity::class.java).run {
                val openWebUrl = Uri.parse(url).getQueryParameter("openweb")
                if (openWebUrl.isNullOrEmpty()) {
                    putExtra("EXTRA_HEALTH_POINT_URL", url)
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE",
                        getString(R.string.home_menu_hospital_event_title)
                    )
                } else {
                    putExtra(
                        "EXTRA_HEALTH_POINT_URL",
                        Uri.parse(url).getQueryParameter("openweb")
                    )
                    putExtra(
                        "EXTRA_HEALTH_POINT_TITLE",
                        Uri.parse(url).getQueryParameter("title") ?: ""
                    )
                }
                startActivity(this)
            }
        }
        return true
    }

    /**
     * Maps "home", "hospitalevent", "hospitalpharmacy" and "community" to 0, 1, 2 and 3. Null or
     * any other name gives -1.
     */
    private fun getCashdocTabIndexByName(tabName: String?): Int {
        return when (tabName) {
            MOVE_TAB_HOME_PARAM_VALUE ->
                0

            MOVE_TAB_HOSPITAL_EVENT_PARAM_VALUE ->
                1

            MOVE_TAB_HOSPITAL_PHARMACY_PARAM_VALUE ->
                2

            MOVE_TAB_COMMUNITY_PARAM_VALUE ->
                3

            else -> UNDEFINED_TAB_ID
        }
    }

    private fun startPowerLinkAdActivity(context: Context?, url: String?) {
        // Does nothing when there is no click URL or no context.
        if (url.isNullOrEmpty() || context == null) return
        Intent(context, PowerLinkWebActivity::class.java).run {
            putExtra("EXTRA_URL", url)
            context.startActivity(this)
        }
    }
}
