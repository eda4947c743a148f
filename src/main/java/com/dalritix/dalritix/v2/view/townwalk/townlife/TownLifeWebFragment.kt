/*
 * Hosts the town life web page in a WebView inside a swipe-to-refresh layout, and loads it only
 * the first time the fragment becomes the visible menu fragment. Before that first load it sets an
 * access token cookie and a JSON device-info cookie for the page URL, waits until every cookie
 * callback has fired, and then calls postUrl. The WebView client's load-result callback drives the
 * refresh indicator and hides a full-screen loading animation. That hide is delayed by one second
 * and kept in a cancellable job. A JavaScript bridge lets the page open a location search screen,
 * whose OK result can trigger a refresh, or an ad screen.
 */
package com.dalritix.dalritix.v2.view.townwalk.townlife

import android.app.Activity
import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentTownLifeWebBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.component.refresh.SwipeRefresh
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.townwalk.common.webview.CookieData
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkWebViewClient
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkWebViewFragment
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridgeImpl
import com.dalritix.dalritix.v2.view.townwalk.main.actions.AppBarTitle
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class TownLifeWebFragment : TownWalkWebViewFragment<FragmentTownLifeWebBinding>(), AppBarTitle, SwipeRefresh {

    companion object {
        fun newInstance() = TownLifeWebFragment()
        /**
         * Boolean extra read from the location search result; an intent without this extra counts
         * as true.
         */
        const val ACTIVITY_RESULT_TOWN_LIFE_REFRESH_KEY = "ACTIVITY_RESULT_TOWN_LIFE_REFRESH_KEY"
    }

    override val layoutId = R.layout.fragment_town_life_web
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.srlTownLife

    /**
     * Set in onAttach from the app bar title string resource.
     */
    override var latestAppBarTitle: String? = null

    /**
     * Catches and logs exceptions from the loading-view coroutines instead of letting them
     * propagate.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CLog.e(throwable.message)
    }

    private var hideFullLoadingViewJob: Job? = null
    /**
     * Set once the show coroutine runs and cleared once the delayed hide finishes; a hide is only
     * scheduled while this is true.
     */
    private var isShowFullLoadingView: Boolean = false

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    private val townLifeLocationSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleRefreshResult(it)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        latestAppBarTitle = context.getString(R.string.town_life_app_bar_title)
    }

    override fun initView() {
        initSwipeRefreshLayout()
    }

    private fun initSwipeRefreshLayout() {
        binding.srlTownLife.setOnRefreshListener {
            // A pull-to-refresh reloads whatever URL the WebView currently shows.
            postUrl(webView.url)
        }

        setSwipeRefreshBackgroundColor(R.color.c_ffffff)
        setSwipeRefreshProgressColor(R.color.c_000000)
    }

    override fun initWebView() {
        // A failed load leaves the refresh indicator showing and a successful one hides it; either
        // way the full loading view is hidden.
        webView.webViewClient = TownWalkWebViewClient { isSuccess ->
            if (isSuccess.not()) {
                showSwipeRefreshing()
            } else {
                hideSwipeRefreshing()
            }
            setFullLoadingView(isVisible = false)
        }
        webView.webChromeClient = webChromeClient
        // Page scripts reach townWalkBridge under this global name, so it must match the name the
        // page uses.
        webView.addJavascriptInterface(townWalkBridge, "__DALRITIX_APP__")
        // The WebView's flag is passed through to enable or disable the pull gesture.
        webView.setSwipeRefreshing { isRefreshing ->
            setEnableSwipeRefreshing(isRefreshing)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // A null URL means nothing has been loaded yet, so only the first time the fragment
        // becomes visible starts a load; later visibility changes do not reload.
        if (menuVisible && binding.webView.url == null) {
            postUrlWithCookie()
        }
    }

    private fun postUrlWithCookie() {
        lifecycleScope.launch {
            // 쿠키 세팅 결과는 확인하지 않는다.
            setCookie(listOf(accessTokenCookie(), communityWebViewCookie()))
            // Runs only after setCookie resumes, so the first request already carries both
            // cookies.
            postUrl(UrlUtils.TOWN_LIFE_URL)
        }
    }

    private suspend fun setCookie(cookieDatas: List<CookieData>): Unit =
        suspendCancellableCoroutine { continuation ->
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            // Counts completed callbacks and resumes once the count reaches the list size; with
            // the two cookies passed here, the second callback flushes and resumes.
            var count = 0
            for (cookieData in cookieDatas) {
                val cookieValue = "${cookieData.key}=${cookieData.value}"
                cookieManager.setCookie(UrlUtils.TOWN_LIFE_URL, cookieValue) {
                    count++
                    if (count == cookieDatas.size) {
                        cookieManager.flush()
                        continuation.resume(Unit, onCancellation = { CLog.d("동네생활 쿠키세팅 cancel") })
                    }
                }
            }
        }

    private fun communityWebViewCookie(): CookieData {
        // Any exception while building the fields falls back to a cookie whose value is "{}".
        return runCatching {
            val obLevelConfig = hashMapOf(
                "maker" to Build.MANUFACTURER,
                "appVersion" to KotlinUtils.getVersionName(),
                "deviceOs" to "android",
                "model" to Build.MODEL,
                "referralCode" to SSP.getString("CODE", ""),
                "osVersion" to Build.VERSION.RELEASE,
                "time" to System.currentTimeMillis().toString(),
            )
            val jsonString = Gson().toJson(obLevelConfig)
            CookieData("nudge_community_webview", jsonString)
        }.getOrElse {
            CookieData("nudge_community_webview", "{}")
        }
    }

    private fun accessTokenCookie(): CookieData {
        val accessToken = UserRepositoryImpl.getInstance().accessToken
        return CookieData("accessToken", accessToken)
    }

    private fun handleRefreshResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        // A missing result intent means no refresh, while an intent without the extra means
        // refresh.
        val shouldRefresh =
            result.data?.getBooleanExtra(ACTIVITY_RESULT_TOWN_LIFE_REFRESH_KEY, true) ?: false
        if (shouldRefresh) {
            refresh()
        }
    }

    override fun onDestroyView() {
        // Clears any pending delayed hide along with its reference when the view goes away.
        cancelHideFullLoadingViewJob()
        super.onDestroyView()
    }

    fun setFullLoadingView(isVisible: Boolean) {
        // Calls made before the binding exists are ignored.
        if (bindingInitialized.not()) {
            return
        }

        if (isVisible) {
            showFullLoadingView()
        } else {
            hideFullLoadingView()
        }
    }

    private fun showFullLoadingView() {
        // Cancels a pending hide so a hide scheduled earlier cannot remove the animation that is
        // about to be shown.
        cancelHideFullLoadingViewJob()
        viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            binding.lavProgressIcon.run {
                visible()
                if (!isAnimating) {
                    playAnimation()
                }
                isShowFullLoadingView = true
            }
        }
    }

    private fun hideFullLoadingView() {
        if (isShowFullLoadingView) {
            hideFullLoadingViewJob?.cancel()
            hideFullLoadingViewJob = viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
                // Keeps the animation up for at least one more second; calling show within that
                // second cancels this job.
                delay(1000)
                binding.lavProgressIcon.run {
                    if (isAnimating) {
                        pauseAnimation()
                    }
                    gone()
                }
                isShowFullLoadingView = false
            }
        }
    }

    private fun cancelHideFullLoadingViewJob() {
        hideFullLoadingViewJob?.cancel()
        hideFullLoadingViewJob = null
    }

    /**
     * Returns true only when targetUrl equals the WebView's current URL; null or any other URL
     * gives false.
     */
    fun isBackToHomeUrl(targetUrl: String?): Boolean {
        return when (targetUrl) {
            null -> false // 전달된 URL 이 없다면 특별한 처리 하지 않음
            webView.url -> true // 현재 URL 과 전달된 URL 이 같다면 true
            else -> false //전달된 URL 과 현재 URL 이 같지 않다면 특별한 처리 하지 않음
        }
    }

    /**
     * Page calls to open location search go through townLifeLocationSearchLauncher, so their
     * result comes back to handleRefreshResult.
     */
    private val townWalkBridge = TownWalkBridgeImpl(
        startTownLifeLocationSearchActivity = {
            invokeWithActivity {
                startTownLifeLocationSearchActivity(
                    context = it,
                    locationSearchLauncher = townLifeLocationSearchLauncher,
                )
            }
        },
        startPowerLinkAdActivity = { url ->
            invokeWithContext { context ->
                startPowerLinkAdActivity(context, url)
            }
        }
    )
}
