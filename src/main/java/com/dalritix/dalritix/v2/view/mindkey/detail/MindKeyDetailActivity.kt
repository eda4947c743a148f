/*
 * Hosts a web page in a pull-to-refresh screen and sets up the window before the base activity is
 * created. The window is set up either as immersive fullscreen or with coloured system bars,
 * depending on an intent extra. The initialisation hooks read the URL and flags from the intent,
 * wire the web view's client callbacks and JavaScript bridge, and finally load the URL.
 * Pull-to-refresh and the client's reload callback both reload the web view's current URL rather
 * than the one passed in.
 */
package com.dalritix.dalritix.v2.view.mindkey.detail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityMindKeyDetailBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.component.refresh.SwipeRefresh
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyBridge
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebViewActivity
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebViewClient
import com.dalritix.core.ui.edgetoedge.applySystemBarsCompat

class MindKeyDetailActivity : MindKeyWebViewActivity<ActivityMindKeyDetailBinding>(), SwipeRefresh {

    /**
     * Taken from the intent and handed to setHistoryBackEnabled; the page can change it later
     * through the bridge.
     */
    private var isHistoryBack = false
    /**
     * When true, initWebView calls initTrostCookie before the first load.
     */
    private var isFromOpenWeb = false

    companion object {
        const val EXTRA_IS_HISTORY_BACK = "EXTRA_IS_HISTORY_BACK"
        const val EXTRA_IS_FROM_OPEN_WEB = "EXTRA_IS_FROM_OPEN_WEB"
        const val EXTRA_IS_FULLSCREEN_MODE = "EXTRA_IS_FULLSCREEN_MODE" // 전체화면 모드 여부 (true: 전체화면, false: 기본)
    }

    override val layoutId: Int = R.layout.activity_mind_key_detail

    override fun setWebView(): CommonWebView = binding.wvMindKeyDetail

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(
            this,
            BaseWebChromeClient.FileChooserMimeType.IMAGE,
            true
        )
    }

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.srlMindKeyDetail

    /**
     * Window flags and system bar handling are set before super.onCreate, so they are in place
     * before the base class's own creation work runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 전체화면 모드 적용 여부 확인
        if (shouldEnableFullScreen()) {
            setupFullscreenMode()
        } else {
            // Non-fullscreen path: the system bars stay visible with white and light grey colours,
            // and the callback sets up the status and navigation bar layouts.
            applySystemBarsCompat(
                findViewById<View>(android.R.id.content),
                true,
                true,
                R.color.c_ffffff,
                R.color.c_f5f5f5,
            ) {
                initStatusBarLayout()
                initNavigationBarLayout()
            }
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * 전체화면 모드 적용 여부 확인
     */
    private fun shouldEnableFullScreen(): Boolean {
        // Defaults to false when the extra is absent, so the default is the non-fullscreen path.
        return intent.getBooleanExtra(EXTRA_IS_FULLSCREEN_MODE, false)
    }

    override fun initView() {
        intent?.let { intent ->
            initData(intent)
        }

        // Refreshing reloads whatever page is showing now, so navigation within the web view is
        // kept.
        binding.srlMindKeyDetail.setOnRefreshListener { openUrlWithMethod(this@MindKeyDetailActivity.webView.url) }

        setSwipeRefreshBackgroundColor(R.color.white)
        setSwipeRefreshProgressColor(R.color.c_151515)
    }

    /**
     * 전체화면 모드 설정 - EdgeToEdge와 SystemBars 처리
     */
    private fun setupFullscreenMode() {
        // 시스템 바 영역까지 레이아웃 확장
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)

        // 1. 레이아웃 제한 해제 플래그 설정
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // 2. API 버전별 시스템 UI 처리
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) 이상 - WindowInsetsController 사용
            androidx.core.view.WindowCompat.getInsetsController(window, window.decorView).apply {
                // Hidden bars come back briefly on a swipe and then hide again.
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            }
        } else {
            // Android 10 (API 29) 이하 - SystemUiVisibility 사용
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
        }

        // 3. 노치 처리 - 간단하게
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets content extend into the notch area on the short screen edges.
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    private fun initData(intent: Intent) {
        // Read with a literal key that is not among the companion constants.
        url = intent.getStringExtra("EXTRA_URL")
        isHistoryBack = intent.getBooleanExtra(EXTRA_IS_HISTORY_BACK, false)
        isFromOpenWeb = intent.getBooleanExtra(EXTRA_IS_FROM_OPEN_WEB, false)

        // A null or empty URL closes the screen, and the history-back setting is then never
        // applied.
        if (url.isNullOrEmpty()) {
            finish()
        } else {
            setHistoryBackEnabled(isHistoryBack)
        }
    }

    override fun initWebView() {
        val self = this
        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(true)
        webView.settings.displayZoomControls = false

        // Each constructor argument is a callback into this activity. The page-finished lambda
        // stores the flag first, then shows or hides the refresh spinner based on the stored
        // value.
        webView.webViewClient = MindKeyWebViewClient(
            ::isClearHistory,
            ::clearWebViewHistory,
            { pageFinished -> pageFinished.apply { self.setPageFinished(pageFinished) }
                .also { self.handleWebPageState(self.isPageFinished(), ::showSwipeRefreshing, ::hideSwipeRefreshing) } },
            ::startWebActivity,
            { content, playType, source, isVideoRecording, point, autoPlay, autoFull ->
                startAudioPlayer(content, playType, source, isVideoRecording, point, autoPlay, autoFull)
            },
            ::openAudioPlayer,
            ::startHealingNotify,
            ::startNotificationSetting,
            ::startTimeStamp,
            reloadCommunity = ::reloadCommunity,
            closeCommunity = ::closeCommunity,
            reloadWebView = ::reloadWebView
        )
        webView.webChromeClient = webChromeClient
        // The bridge is registered under this name, so page scripts reach these callbacks through
        // that global object.
        webView.addJavascriptInterface(
            MindKeyBridge(
                { backPressEnable -> self.setBackPressedEnable(backPressEnable) },
                ::showMiniPlayer,
                ::updateMiniPlayerState,
                ::startWordShare,
                ::onShowToast,
                ::addCommentCount,
                ::setHistoryBackEnabled
            ),
            "__DALRITIX_APP__"
        )
        // The page itself decides whether pull-to-refresh is currently allowed.
        webView.setSwipeRefreshing { activateSwipeRefreshing ->
            self.setEnableSwipeRefreshing(activateSwipeRefreshing)
        }

        if (isFromOpenWeb) {
            initTrostCookie()
        }

        // Runs last, after the client, bridge and cookie are in place, so the first page load sees
        // all of them.
        handleUrlToPost(url)
    }

    /**
     * Called from the web view client; it resets the cookie before posting to the current URL.
     */
    internal fun reloadWebView() {
        initTrostCookie()
        postUrl(webView.url)
    }
}
