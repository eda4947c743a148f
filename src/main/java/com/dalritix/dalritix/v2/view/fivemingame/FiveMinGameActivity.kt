/*
 * Hosts a web game in a WebView and connects the page's callbacks to native ads, a game terms
 * dialog and the roulette screen. initView reads the intent extras and the stored terms flag,
 * loads a game URL built from stored user and device values, then shows the terms dialog or opens
 * roulette. The WebView clients reach the activity only through lambdas. Scripts sent before the
 * page finishes are held until then, and a pending game URL is auto-played once the page has
 * loaded and the terms are agreed. The shared state is isPageFinished, deferredJavaScript,
 * gameDetailUrl and isTOSAgreementGame.
 */
package com.dalritix.dalritix.v2.view.fivemingame

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.telephony.PhoneNumberUtils
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.LayoutRes
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.XActivityFiveMinGameBinding
import com.dalritix.dalritix.dialog.tos.TOSDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.FullScreenAdManager
import com.dalritix.dalritix.util.mediationad.FullScreenAdMobAdManager
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.PageViewActivityEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLoggerImpl
import com.dalritix.dalritix.view.roulette.RouletteActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import java.net.URL
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FiveMinGameActivity :
    BindActivity<XActivityFiveMinGameBinding>(),
    StatusBarLayout,
    HandleEdgeToEdgeWithColor {
    @LayoutRes
    override val layoutId: Int = R.layout.x_activity_five_min_game
    override val applyLegacySystemBarStyle: (() -> Unit) = { initStatusBarLayout() }
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    private val pageViewEventLogger by lazy { PageViewActivityEventLogger(this, ::sendPageViewEvent) }
    private var gameDetailJob: Job? = null
    /**
     * Holds only the latest script sent before the page finished, so a second early call
     * overwrites the first. An empty string means nothing is pending, and the web client reads and
     * clears it through lambdas.
     */
    private var deferredJavaScript: String = ""
    private var gameDetailUrl: String = ""
    /**
     * Runs on the main dispatcher and is not tied to the lifecycle, so onDestroy cancels only
     * gameDetailJob.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main)
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> CLog.e(throwable.message) }
    /**
     * Read lazily from the intent. finish uses it to decide whether to set RESULT_OK.
     */
    private val isOpenDrawer: Boolean by lazy { intent.getBooleanExtra("EXTRA_IS_OPENED_DRAWER", false) }
    private var tosDialog: TOSDialog? = null
    private var isTOSAgreementGame: Boolean = false
    private var openRoulettePage: Boolean = false

    private var isPageFinished = false

    /**
     * initIntentData must run before showGameTermsDialogIfNeeded, because the dialog logic reads
     * isTOSAgreementGame and openRoulettePage, which are set there.
     */
    override fun initView() {
        pageViewEventLogger.attach()
        initIntentData()
        initWebView()
        showGameTermsDialogIfNeeded()
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    /**
     * Roulette takes precedence over auto-play in both branches. The click listener sets only the
     * in-memory agreement flag.
     */
    private fun showGameTermsDialogIfNeeded() {
        if (!isTOSAgreementGame) {
            tosDialog =
                TOSDialog(
                    this,
                    TOSDialog.TOSType.GAME
                ).apply {
                    setOnClickListener {
                        isTOSAgreementGame = true
                        when {
                            openRoulettePage -> {
                                moveRouletteActivity()
                                openRoulettePage = false
                            }

                            // If the page finished loading before agreement, onGameLoadCompleted
                            // saw the flag as false and skipped auto-play, so the pending URL is
                            // started here instead.
                            isAutoPlayGame(gameDetailUrl) -> {
                                startGameDetail()
                            }

                            else -> {
                                // 아무것도 안함
                            }
                        }
                    }
                }
            tosDialog?.show()
        } else {
            // Already agreed, so auto-play is left to the onGameLoadCompleted callback from the
            // web client.
            when {
                openRoulettePage -> {
                    moveRouletteActivity()
                    openRoulettePage = false
                }

                else -> {
                    // 아무것도 안함
                }
            }
        }
    }

    private fun initIntentData() {
        // A missing extra becomes an empty string, which makes isAutoPlayGame false and disables
        // auto-play.
        gameDetailUrl = intent.getStringExtra(EXTRA_GAME_DETAIL_URL) ?: ""
        isTOSAgreementGame = SSP.getBoolean("TOS_AGREEMENT_GAME", false)
        openRoulettePage = intent.getBooleanExtra(EXTRA_OPEN_ROULETTE_PAGE, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        with(binding.wvGame.settings) {
            setSupportMultipleWindows(true)
            javaScriptEnabled = true
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
            // Disables the cache, so each load goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        if (UrlUtils.isDebugUrlMode()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        with(binding.wvGame) {
            webChromeClient =
                FiveMinWebChromeClient(
                    invokeJavaScript = ::invokeJavaScript
                )

            // setPageFinished flips the flag that gates invokeJavaScript. The deferred getter and
            // clearer let the client replay a script held before the page finished.
            webViewClient =
                FiveMinWebViewClient(
                    setPageFinished = { isPageFinished = it },
                    getDeferredJavaScript = { deferredJavaScript },
                    clearDeferredJavaScript = { deferredJavaScript = "" },
                    hideProgress = { binding.pbFiveMinGame.gone() },
                    onGameLoadCompleted = ::onGameLoadCompleted,
                    onGameDeferredJavaScript = ::onGameDeferredJavaScript,
                    loadAd = { loadAd() },
                    showAd = ::showAd,
                    loadInterstitialAdMobAd = ::loadInterstitialAdMobAd,
                    loadRewardedAdMobAd = ::loadRewardedAdMobAd
                )

            loadUrl(buildGameUrl())
        }
    }

    private fun buildGameUrl(): String {
        // Query parameters are appended in this order onto the base game URL. Empty stored values
        // are still sent as empty parameters.
        val builder: Uri.Builder = Uri.parse(UrlUtils.GAME_URL).buildUpon()

        builder.apply {
            appendQueryParameter("dalritix_user_id", SSP.getString("MOVI_GAME_ID", ""))
            appendQueryParameter("app", KotlinUtils.getVersionName())
            val phone = Utils.getPhoneNumber(this@FiveMinGameActivity)
            val phoneNumber = if (phone != null) phone.number else ""
            val countryCode = if (phone != null) phone.countryCode else ""
            // Without a phone, countryCode is omitted, and both empty strings are still passed to
            // formatNumberToE164 for the country parameter.
            if (phone != null) {
                appendQueryParameter("countryCode", countryCode)
            }
            appendQueryParameter("country", PhoneNumberUtils.formatNumberToE164(phoneNumber, countryCode))

            var birthdayNumber: String = SSP.getString("BIRTHDAY", "")
            // Keeps at most the first 8 characters, for example a 10-character value becomes its
            // first 8. Shorter values are sent unchanged.
            if (birthdayNumber.length > 8) {
                birthdayNumber = birthdayNumber.substring(0, 8)
            }
            appendQueryParameter("birth", birthdayNumber)
            appendQueryParameter("gender", SSP.getString("GENDER", ""))
            appendQueryParameter("adid", SSP.getString("KEY_ADID", ""))

            appendQueryParameter("model", Build.MODEL)
            appendQueryParameter("maker", Build.BRAND)
            appendQueryParameter("os", Build.VERSION.RELEASE)
            // The current millisecond time makes each built URL distinct.
            appendQueryParameter("time", (System.currentTimeMillis()).toString())
        }
        // The built URL keeps its per-parameter encoding and is parsed with java.net.URL, which
        // throws MalformedURLException if the text is not a valid URL.
        return URL(builder.build().toString()).toString()
    }

    internal fun loadAd() {
        // Skips loading an ad while the activity is finishing.
        if (isFinishing) return
        FullScreenAdManager.initAd(this, FullScreenAdManager.AdType.AD_TYPE_DEFAULT)
    }

    fun showAd(adType: FullScreenAdManager.AdType) {
        FullScreenAdManager.showAd(adType)
    }

    /**
     * Once the page has finished, post queues loadUrl on the WebView's message queue. Before that,
     * the script is only stored, replacing any earlier one.
     */
    fun invokeJavaScript(js: String) {
        if (isPageFinished) {
            binding.wvGame.post {
                binding.wvGame.loadUrl(js)
            }
        } else {
            deferredJavaScript = js
        }
    }

    /**
     * Called by the web client when the game page has loaded. It auto-plays only if a detail URL
     * is pending and the terms are agreed.
     */
    internal fun onGameLoadCompleted() {
        if (isAutoPlayGame(gameDetailUrl)) {
            startGameDetail()
        }
    }

    /**
     * The script arrives from the web client and runs only if it is non-empty and the terms are
     * agreed.
     */
    internal fun onGameDeferredJavaScript(javaScript: String) {
        if (isAutoPlayGame(javaScript)) {
            startGameDetail(javaScript)
        }
    }

    /**
     * For example, gameDetailUrl "" gives false whatever the flag is, and a non-empty URL with the
     * flag true gives true.
     */
    private fun isAutoPlayGame(loadData: String) = loadData.isNotEmpty() && isTOSAgreementGame

    private fun startGameDetail() {
        // Cancels any earlier run, so only one delayed launch is pending at a time.
        stopGameDetailJob()

        gameDetailJob =
            serviceScope.launch(exceptionHandler) {
                // Waits 500 ms before calling into the page.
                delay(500)
                // Escape the URL so it stays a single JavaScript string literal
                val escapedUrl = gameDetailUrl.replace("\\", "\\\\").replace("\"", "\\\"")
                invokeJavaScript("javascript:window.__DALRITIX_APP__.nativeGameRun(\"$escapedUrl\");")
                // Cleared after running, so later load-completed callbacks do not replay the same
                // game.
                gameDetailUrl = ""
            }
    }

    /**
     * Runs a given script after the same 500 ms delay. It also clears gameDetailUrl.
     */
    private fun startGameDetail(javaScript: String) {
        stopGameDetailJob()

        gameDetailJob =
            serviceScope.launch(exceptionHandler) {
                delay(500)
                invokeJavaScript(javaScript)
                gameDetailUrl = ""
            }
    }

    private fun moveRouletteActivity() {
        startActivity(Intent(this@FiveMinGameActivity, RouletteActivity::class.java))
    }

    private fun stopGameDetailJob() {
        gameDetailJob?.cancel()
    }

    internal fun sendPageViewEvent() {
        FirebaseEventUtils.event(
            "dalritix_event",
            "dalritix_game_page_view"
        )
    }

    override fun finish() {
        // Sets RESULT_OK only when launched with the drawer extra. Otherwise the result is left as
        // it was.
        if (isOpenDrawer) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    override fun onDestroy() {
        pageViewEventLogger.detach()
        tosDialog?.dismiss()
        // Cancels the delayed job so it cannot call into the WebView after destruction.
        stopGameDetailJob()
        super.onDestroy()
    }

    internal fun loadInterstitialAdMobAd() {
        // The event logger is set before each load so the ad's events carry these tags. The
        // rewarded loader below does the same with the rewarded type.
        FullScreenAdMobAdManager.setFirebaseAdEventLogger(
            VideoAdEventLoggerImpl(
                "DALRITIX",
                "GAMEN",
                "FULLSCREEN"
            )
        )
        FullScreenAdMobAdManager.loadAd(FullScreenAdMobAdManager.AdType.AD_TYPE_GAMEN_ADMOB_INTERSTITIAL)
    }

    internal fun loadRewardedAdMobAd() {
        FullScreenAdMobAdManager.setFirebaseAdEventLogger(
            VideoAdEventLoggerImpl(
                "DALRITIX",
                "GAMEN",
                "FULLSCREEN"
            )
        )
        FullScreenAdMobAdManager.loadAd(FullScreenAdMobAdManager.AdType.AD_TYPE_GAMEN_ADMOB_REWARDED)
    }

    /**
     * Intent extra keys read by initIntentData.
     */
    companion object {
        const val EXTRA_GAME_DETAIL_URL = "EXTRA_GAME_DETAIL_URL"
        const val EXTRA_OPEN_ROULETTE_PAGE = "EXTRA_OPEN_ROULETTE_PAGE"
    }
}
