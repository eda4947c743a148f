/*
 * Shows a live broadcast page in a WebView while a circular count control measures watch time,
 * reporting elapsed seconds to the presenter on pause, on back press and on each newly finished
 * page. Web navigation passes through CustomWebViewClient: "intent:" links start other activities,
 * a few shopping links get special handling, and other http links are allowed only during the
 * initial redirect chain. That chain counts as settled once no new page finishes for
 * redirectionCheckTime ms; after that, most http navigation opens outside the app through OutLink.
 * Leaving through the exit dialog or a page-closed popup returns RESULT_OK with the watched
 * seconds. Popup windows get extra WebViews that are destroyed with the activity.
 */
package com.dalritix.dalritix.view.livebroadcast.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebView.WebViewTransport
import android.webkit.WebViewClient

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.LayoutCommonToolbarWebBinding
import com.dalritix.dalritix.dialog.CommonAlertDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.brilalio.view.CircleCountControl

import java.net.URISyntaxException

import org.joda.time.DateTime
import org.joda.time.Interval

class LiveBroadcastWebActivity : BaseViewBindingActivity<LayoutCommonToolbarWebBinding>(), LiveBroadcastWebContract.View,
    CircleCountControl.CountListener, HandleEdgeToEdgeWithColor {

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_RETURN_WATCH_TIME = "EXTRA_RETURN_WATCH_TIME"
        const val EXTRA_BROADCAST_ID = "EXTRA_BROADCAST_ID"
        const val EXTRA_REMAINING_CASH = "EXTRA_REMAINING_CASH"
        const val EXTRA_BROADCAST_DATE = "EXTRA_BROADCAST_DATE"
        const val H_MALL_LIVE_HTTP_URL = "http://www.hmall.com/"
        const val H_MALL_LIVE_HTTPS_URL = "https://www.hmall.com/"
        const val H_MALL_LIVE_ORDER_LOGIN_PATH = "loginForm"
        const val NAVER_LOGIN_URL = "https://nid.naver.com/nidlogin.login"
        const val NAVIEN_LOGIN_URL = "https://member.navienhouse.com/member/login"
        const val GS_SHOP_LIVE_BASE_URL = "https://m.gsshop.com/shop/section/mobilelive/webplayer"
        const val GS_SHOP_LIVE_DYNAMIC_LONG_URL = "https://gsshop.airbridge.io/home"
        const val GS_SHOP_LIVE_FINISH_BASE_URL = "https://m.gsshop.com/section/mobilelive"
    }

    /**
     * Zero means no http navigation has been seen yet during initial loading; otherwise it holds
     * the epoch millis of the last navigation accepted as part of the redirect chain.
     */
    private var firstUrlLoadingTime: Long = 0

    private var redirectionRunnable: Runnable? = null
    private val redirectionHandler = Handler(Looper.getMainLooper())

    /**
     * Milliseconds; keeps 1000 until initData, which runs after the first loadUrl call in
     * initExtra, replaces it.
     */
    private var redirectionCheckTime = 1000

    /**
     * Set only by finishWebBroadcast so that onPause does not save watch time again after the
     * result has been set.
     */
    private var isFinish = false

    /**
     * True while the exit dialog is open; onBackPressed has already saved and paused, so onResume
     * and onPause skip their timer work.
     */
    private var isShowExitPopup = false

    /**
     * Flipped by the runnable in checkRedirectionLastUrl; until then handleScheme treats http
     * navigation as part of the initial redirect chain.
     */
    private var isUrlLoadInit = false

    private val popupWebViews = mutableListOf<WebView>()

    override fun setBinding(layoutInflater: LayoutInflater): LayoutCommonToolbarWebBinding {
        return LayoutCommonToolbarWebBinding.inflate(layoutInflater)
    }

    private val presenter: LiveBroadcastWebContract.Presenter by lazy { LiveBroadcastWebPresenter(this) }

    override val applyLegacySystemBarStyle: () -> Unit = { setWhiteStatusBar() }
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarBackgroundColor(R.color.c_ffffff)
        setAppBarTitle(DalriTixApp.string(R.string.live_broadcast))
        setAppBarTitleColor(R.color.c_383838)
        setBackButtonImage(R.drawable.ic_cd_back_black)

        // initWebView must run before initExtra so the clients and settings are in place before
        // the first URL loads.
        initWebView()
        initExtra()
        initData()
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // The start time is reset on resume only after the first page has settled, and not while
        // the exit dialog is open.
        if (isUrlLoadInit && !isShowExitPopup) {
            binding.cvProgress.initStartTime()
        }
        // gsShop 라이브 url 재로딩
        val currentUrl = binding.wbCommon.url
        // A GS shop webplayer page is loaded again when the activity returns to the foreground.
        if (currentUrl != null && isUrlLoadInit && currentUrl.startsWith(GS_SHOP_LIVE_BASE_URL)) {
            webViewUrlLoad(currentUrl)
        }
        binding.wbCommon.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (!isFinish && !isShowExitPopup) {
            saveLiveBroadcastViewTime()
        }
        binding.wbCommon.onPause()
    }

    private fun saveLiveBroadcastViewTime() {
        val progressTimeToSeconds = getElapsedTimeToSeconds()
        presenter.saveLiveBroadcastViewTime(progressTimeToSeconds)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.wbCommon.destroy()
        popupWebViews.forEach { it.destroy() }
        popupWebViews.clear()
    }

    /**
     * The control reports milliseconds; positive values are floored to seconds (2500 → 2), while
     * zero or negative values pass through unchanged (-1 → -1).
     */
    private fun getElapsedTimeToSeconds(): Long {
        return binding.cvProgress.getElapsedTime().let {
            if (it > 0) {
                it / 1000
            } else {
                it
            }
        }
    }

    /**
     * Saves and pauses first, so the timer does not run while the user chooses in the dialog.
     */
    override fun onBackPressed() {
        saveLiveBroadcastViewTime()
        binding.cvProgress.pause()

        isShowExitPopup = true

        KotlinUtils
            .showAlertTwoButtonDialog(
                context = this,
                listener = object : CommonAlertDialog.OnCommonAlertDialogListener {
                    override fun onButtonClick(isRight: Boolean, tag: Int) {
                        // The right button is exit: the result is set before finish so the caller
                        // receives the watched seconds.
                        if (isRight) {
                            finishWebBroadcast()
                            finish()
                        } else {
                            // On cancel, the start time is reset before restarting so the time
                            // spent in the dialog is not counted.
                            binding.cvProgress.initStartTime()
                            binding.cvProgress.start()
                        }
                        isShowExitPopup = false
                    }
                }, content = getString(R.string.live_broadcast_web_exit_dialog_title),
                subContent = getString(R.string.live_broadcast_web_exit_dialog_content),
                leftButton = R.string.cancel,
                rightButton = R.string.common_exit,
                type = -1
            )
    }

    private fun initWebView() {
        binding.wbCommon.apply {
            webViewClient = CustomWebViewClient()
            webChromeClient = CustomWebViewChromeClient()

            settings.apply {
                // WebSettings has no clearHistory, so inside this apply the call resolves to the
                // WebView itself.
                clearHistory()
                mediaPlaybackRequiresUserGesture = false
                allowContentAccess = true
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                defaultTextEncodingName = "UTF-8"
                textZoom = 100
                // Together with javaScriptCanOpenWindowsAutomatically, this makes window.open
                // requests reach CustomWebViewChromeClient.onCreateWindow.
                setSupportMultipleWindows(true)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                useWideViewPort = true
                loadWithOverviewMode = true
            }
        }

        // Passes this activity, which implements CircleCountControl.CountListener (onFinish and
        // onTick).
        binding.cvProgress.init(this)
    }

    private fun initExtra() {
        // Missing extras become an empty string or 0 rather than null.
        presenter.url = intent.getStringExtra(EXTRA_URL) ?: ""
        presenter.broadcastId = intent.getStringExtra(EXTRA_BROADCAST_ID) ?: ""
        presenter.broadcastDate = intent.getStringExtra(EXTRA_BROADCAST_DATE) ?: ""
        presenter.remainingCash = intent.getLongExtra(EXTRA_REMAINING_CASH, 0)
        webViewUrlLoad(presenter.url)
    }

    private fun initData() {
        // The stored value is in seconds with a default of 1; for example 3 gives
        // redirectionCheckTime = 3000 ms.
        val redirectionTime = SSP.getInt("LIVE_BROADCAST_REDIRECT_CHECK_TIME", 1)
        redirectionCheckTime = redirectionTime * 1000
    }

    private fun webViewUrlLoad(url: String) {
        binding.wbCommon.loadUrl(url)
    }

    private fun finishWebBroadcast() {
        val progressTimeToSeconds = getElapsedTimeToSeconds()
        val intent = Intent()
        intent.putExtra(EXTRA_RETURN_WATCH_TIME, progressTimeToSeconds)
        setResult(Activity.RESULT_OK, intent)
        isFinish = true
    }

    override fun initViewTimeSaveTimeMillis() {
        // Presenter callbacks may arrive after the activity is gone; the timer update is posted to
        // the view's queue.
        if (isDestroyed) return
        binding.cvProgress.post {
            binding.cvProgress.initStartTime()
        }
    }

    override fun startTimer(rewardTime: Long, watchedTime: Long) {
        if (isDestroyed) return
        binding.cvProgress.post {
            binding.cvProgress.visible()
            binding.cvProgress.initStartTime()
            binding.cvProgress.start(rewardTime, watchedTime)
        }
    }

    override fun showTimerTooltip(tooltipMsg: String, duration: Long) {
        if (isDestroyed) return
        binding.tvTimerTooltip.post { binding.tvTimerTooltip.text = tooltipMsg }
        binding.gpTimerTooltip.visible()
        // The tooltip group hides itself after duration milliseconds.
        binding.gpTimerTooltip.postDelayed({
            binding.gpTimerTooltip.gone()
        }, duration)
    }

    override fun onFinish(time: Long) {
        // The count control can finish before the binding exists, so the view is touched only once
        // binding is initialized.
        if (bindingInitialized) {
            binding.cvProgress.gone()
        }
    }

    override fun onTick(nowTime: Int) {}

    // 페이지 로딩이 redirectionCheckTime 동안 이어지지 않으면 최초 url 로딩 완료로 처리
    private fun checkRedirectionLastUrl() {
        // The first call creates the runnable and later calls cancel the pending post, so every
        // call restarts the countdown. With a 1000 ms check and pages finishing at 0, 400 and 900
        // ms, isUrlLoadInit becomes true at 1900 ms.
        redirectionRunnable?.let {
            redirectionHandler.removeCallbacks(it)
        } ?: Runnable {
            isUrlLoadInit = true
        }.also {
            redirectionRunnable = it
        }
        redirectionHandler.postDelayed(redirectionRunnable!!, redirectionCheckTime.toLong())
    }

    inner class CustomWebViewClient : WebViewClient() {

        /**
         * Holds the last URL passed to onPageFinished, so repeated finishes of the same URL do not
         * restart the redirect check or ask the presenter again.
         */
        private var lastFinishedUrl = ""

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            // A null request lets the WebView load normally; an empty URL or a null view cancels
            // the navigation.
            val url = request?.url?.toString() ?: return false

            if (url.isEmpty() || view == null) return true

            return handleScheme(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            if (lastFinishedUrl != url) {
                lastFinishedUrl = url
                checkRedirectionLastUrl()
                val progressTimeToSeconds = getElapsedTimeToSeconds()
                presenter.loadSavedLiveViewTime(progressTimeToSeconds)
            }
        }

        /**
         * Returns true when the WebView must not load the URL itself and false when it may.
         */
        private fun handleScheme(view: WebView, url: String) = when {
            url.startsWith("intent:") -> {
                try {
                    // Adding the BROWSABLE category and clearing the component and selector leave
                    // only browsable activities able to receive the parsed intent.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    DalriTixApp.string(R.string.application_require_install).toToast(this@LiveBroadcastWebActivity)
                    CLog.e(e.message, e)
                } catch (e: URISyntaxException) {
                    CLog.e(e.message, e)
                }
                true
            }

            url.startsWith("http") -> {
                when {
                    // An HMALL order login page opens the original broadcast URL outside the app
                    // instead of loading the login page.
                    URLUtil.isValidUrl(url)
                            && (url.startsWith(H_MALL_LIVE_HTTP_URL) || url.startsWith(H_MALL_LIVE_HTTPS_URL))
                            && url.contains(H_MALL_LIVE_ORDER_LOGIN_PATH) -> {
                        // HMALL 라이브 주문 로그인 체크
                        OutLink.start(this@LiveBroadcastWebActivity, presenter.url)
                        true
                    }

                    // The query string itself must be a valid URL, and it is loaded in this
                    // WebView instead of the long link.
                    URLUtil.isValidUrl(url) && url.startsWith(GS_SHOP_LIVE_DYNAMIC_LONG_URL)
                            && Uri.parse(url).query.let { it != null && URLUtil.isValidUrl(it) } -> {
                        // GS_SHOP 긴 링크는 query 에 담긴 url 로딩
                        webViewUrlLoad(Uri.parse(url).query!!)
                        true
                    }

                    // After the initial chain has settled, only the move from the GS shop
                    // webplayer to its finish page stays in the WebView; any other http link goes
                    // outside.
                    isUrlLoadInit -> {
                        if (view.url?.startsWith(GS_SHOP_LIVE_BASE_URL) == true && url.startsWith(GS_SHOP_LIVE_FINISH_BASE_URL)) {
                            false
                        } else {
                            launchExternalBrowserWithCheckedUrl(url, view)
                            true
                        }
                    }

                    // The first http navigation starts the redirect window and is allowed.
                    firstUrlLoadingTime == 0L -> {
                        firstUrlLoadingTime = DateTime.now().millis
                        false
                    }

                    // Each navigation within redirectionCheckTime of the previous one is treated
                    // as a redirect and moves the window forward. With 1000 ms, navigations at 0,
                    // 300 and 700 ms load, but one at 2000 ms is 1300 ms past 700 and goes
                    // outside.
                    Interval(DateTime(firstUrlLoadingTime), DateTime.now()).toDurationMillis() < redirectionCheckTime -> {
                        firstUrlLoadingTime = DateTime.now().millis
                        false
                    }

                    else -> {
                        launchExternalBrowserWithCheckedUrl(url, view)
                        true
                    }
                }
            }

            else -> {
                true
            }
        }

        /**
         * Each case maps a Naver or Navien login URL to the WebView's current URL; when the result
         * equals the current URL, that page is opened outside instead of the login page. Otherwise
         * the URL itself is opened.
         */
        private fun launchExternalBrowserWithCheckedUrl(url: String, webView: WebView) {
            val redirectCases = listOf(::getReplacedNaverLoginUrl, ::getReplacedNavienLoginUrl)

            for (case in redirectCases) {
                val checkedUrl = case(url, webView) ?: url

                if (checkedUrl == webView.url) {
                    OutLink.start(this@LiveBroadcastWebActivity, checkedUrl)
                    return
                }
            }

            OutLink.start(this@LiveBroadcastWebActivity, url)
        }

        private fun getReplacedNaverLoginUrl(url: String, webView: WebView): String? {
            return if (url.startsWith(NAVER_LOGIN_URL)) {
                // 네이버 로그인 url 이면 현재 웹뷰 url 반환
                webView.url
            } else {
                url
            }
        }

        private fun getReplacedNavienLoginUrl(url: String, webView: WebView): String? {
            return if (url.startsWith(NAVIEN_LOGIN_URL)) {
                // 나비엔 로그인 url 이면 현재 웹뷰 url 반환
                webView.url
            } else {
                url
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // SSL error handling is delegated to KotlinUtils.showReceivedSslError.
            KotlinUtils.showReceivedSslError(view, handler, error)
        }
    }

    inner class CustomWebViewChromeClient : WebChromeClient() {

        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            // The popup WebView is not added to the layout here and gets only the web client, with
            // default settings; it is kept so onDestroy can destroy it.
            val newWebView = WebView(this@LiveBroadcastWebActivity)
            popupWebViews.add(newWebView)

            newWebView.webViewClient = CustomWebViewClient()

            val transport = resultMsg?.obj as WebViewTransport
            // Handing the new WebView back through the transport and sending the message is what
            // delivers it to the page that asked for the window.
            transport.webView = newWebView
            resultMsg.sendToTarget()

            return true
        }

        override fun onCloseWindow(window: WebView?) {
            // A page closing its window ends the broadcast just like confirming the exit dialog,
            // returning the watched seconds.
            super.onCloseWindow(window)
            finishWebBroadcast()
            finish()
        }
    }
}
