/*
 * State flows one way: onCreate reads the extras and builds the views, onResume and onPause start
 * and stop a one-second tick on the main looper, and each tick bumps both counters and redraws
 * through showProgress. showProgress reads progress, tooltip and broadcast, so onCreate sets all
 * three before its first call. When the broadcast extra is missing, onCreate finishes early and
 * leaves them unset, which is why onResume checks broadcast first. A result is set either by
 * close, reached from the close button or back, or by the SSL handler, and each one then finishes.
 */
package kr.evtano.xarvis.v2

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import kr.evtano.xarvis.BroadcastInfo
import kr.evtano.xarvis.IntentUtils
import kr.evtano.xarvis.R
import kr.evtano.xarvis.StatusBarStyler
import kr.evtano.xarvis.UiElement
import kr.evtano.xarvis.WatchedBroadcastInfo
import kr.evtano.xarvis.WindowInsetsUtils
import kr.evtano.xarvis.v2.webview.CommonWebView

/**
 * The offerwall's live broadcast screen (started by XarvisFragment with EXTRA_BROADCAST,
 * EXTRA_UI_ELEMENT and EXTRA_PLATFORM): it plays the broadcast page, counts the seconds watched
 * from the broadcast's watchSecond while the screen is in front, shows them against
 * minWatchedTimeForReward, and keeps the page from leaving the broadcast URL for its first
 * redirectBlockTime seconds. Closing answers RESULT_OK with the seconds watched ("result_key");
 * an SSL error answers RESULT_CANCELED with "ssl_error_key".
 */
class XarvisLiveBroadcastActivity : AppCompatActivity() {

    private lateinit var broadcast: BroadcastInfo
    private lateinit var progress: ProgressBar
    private lateinit var tooltip: View
    /**
     * watchedSeconds resumes from the broadcast's watchSecond, while openedSeconds starts at 0 for
     * this screen; with watchSecond 30, ten resumed seconds give 40 and 10.
     */
    private var watchedSeconds = 0
    private var openedSeconds = 0
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            watchedSeconds++
            openedSeconds++
            showProgress()
            // The tick posts itself again, so the single post in onResume keeps it going until
            // onPause removes it; each delay counts from the previous run, so main-thread stalls
            // are not made up.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = IntentUtils.getSerializableExtra(intent, "EXTRA_BROADCAST", BroadcastInfo::class.java) as? BroadcastInfo
        if (info == null) {
            finish()
            return
        }
        broadcast = info
        watchedSeconds = info.watchSecond
        setContentView(R.layout.activity_xarvis_live_broadcast)

        val uiElement = IntentUtils.getSerializableExtra(intent, "EXTRA_UI_ELEMENT", UiElement::class.java) as? UiElement
        val header = findViewById<View>(R.id.clHeader)
        val title = findViewById<TextView>(R.id.tvTitle)
        uiElement?.navigationBarConfig?.let { config ->
            title.text = config.titleText
            title.setTextColor(parseColor(config.titleTextColor, Color.BLACK))
            header.setBackgroundColor(parseColor(config.backgroundColor, Color.WHITE))
            findViewById<ImageView>(R.id.ivClose).imageTintList =
                ColorStateList.valueOf(parseColor(config.closeButtonStrokeColor, Color.BLACK))
        }
        progress = findViewById(R.id.cvProgress)
        // A minimum of 0 would give the bar a max of 0; the floor keeps the max at 1.
        progress.max = info.minWatchedTimeForReward.coerceAtLeast(1)
        uiElement?.progressBarConfig?.let { config ->
            progress.progressTintList = ColorStateList.valueOf(parseColor(config.foregroundColor, Color.BLACK))
            progress.progressBackgroundTintList = ColorStateList.valueOf(parseColor(config.backgroundColor, Color.GRAY))
            progress.setBackgroundColor(parseColor(config.iconBackgroundColor, Color.TRANSPARENT))
        }
        tooltip = findViewById(R.id.groupTooltip)
        showProgress()

        StatusBarStyler.applyStatusBarStyle(this, window, R.color.xarvis_black)
        // Reads back the header color set above so the inset area matches it; a header background
        // that isn't a ColorDrawable gives white.
        val barColor = (header.background as? android.graphics.drawable.ColorDrawable)?.color ?: Color.WHITE
        WindowInsetsUtils.setupInsetsListener(findViewById(R.id.container), window, barColor, Color.BLACK)

        findViewById<View>(R.id.ivClose).setOnClickListener { close() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = close()
        })

        val webView = findViewById<CommonWebView>(R.id.wvMain)
        webView.webViewClient = object : WebViewClient() {
            // Returning true cancels the navigation. With redirectBlockTime 5, a different URL at
            // openedSeconds 3 is blocked, and from openedSeconds 5 it loads; the broadcast URL
            // itself always loads.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                openedSeconds < broadcast.redirectBlockTime && request.url.toString() != broadcast.url

            override fun onReceivedSslError(view: WebView?, sslHandler: SslErrorHandler?, error: SslError?) {
                // Cancels the load and leaves without calling close, so no watched seconds come
                // back in this case.
                sslHandler?.cancel()
                setResult(RESULT_CANCELED, Intent().putExtra("ssl_error_key", true))
                finish()
            }
        }
        webView.loadUrl(info.url)
    }

    override fun onResume() {
        super.onResume()
        if (::broadcast.isInitialized) handler.postDelayed(tick, 1000)
    }

    override fun onPause() {
        handler.removeCallbacks(tick)
        super.onPause()
    }

    private fun showProgress() {
        // Clamped to the max: with max 60 and 75 seconds watched, the bar shows 60.
        progress.progress = watchedSeconds.coerceAtMost(progress.max)
        // The tooltip tells the user to keep watching until the reward's time is reached.
        tooltip.visibility = if (watchedSeconds < broadcast.minWatchedTimeForReward) View.VISIBLE else View.GONE
    }

    private fun close() {
        setResult(RESULT_OK, Intent().putExtra("result_key", WatchedBroadcastInfo(broadcast.broadcastId, watchedSeconds)))
        finish()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it can't read, and the
     * caller's default is used then.
     */
    private fun parseColor(color: String, fallback: Int): Int =
        try { Color.parseColor(color) } catch (e: IllegalArgumentException) { fallback }
}
