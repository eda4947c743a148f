/*
 * Shows a fanmaum vote detail web page under a white app bar, loading the URL from the intent and
 * taking the bar title from the intent's title extra. The page calls back through a JavaScript
 * bridge: vote clicks go to the view model, whose vote detail events are observed and passed to
 * the vote dialog handler, which can call back into the view model to buy tickets. Tab navigation
 * requested by the web view client closes this screen and returns to the main fanmaum activity.
 * Back presses go to the chrome client first, then web history, then finish the screen.
 */
package com.dalritix.dalritix.v2.view.fanmaum.detail

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityFanmaumDetailBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumTab
import com.dalritix.dalritix.v2.view.fanmaum.common.util.VoteDialogEventHandler
import com.dalritix.dalritix.v2.view.fanmaum.detail.webview.FanmaumVoteDetailBridge
import com.dalritix.dalritix.v2.view.fanmaum.main.FanmaumMainActivity
import com.dalritix.dalritix.v2.view.fanmaum.main.webview.FanmaumWebChromeClient
import com.dalritix.dalritix.v2.view.fanmaum.main.webview.FanmaumWebViewClient
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class FanmaumDetailActivity :
    BindWebActivity<ActivityFanmaumDetailBinding>(),
    AppBarLayout,
    StatusBarLayout,
    HandleEdgeToEdgeWithColor {
    override val layoutId: Int = R.layout.activity_fanmaum_detail

    /**
     * Lazy, so the handler is built on first use, after the activity has a context.
     */
    private val voteDialogEventHandler by lazy {
        VoteDialogEventHandler(
            context = this@FanmaumDetailActivity,
            onBuyTicket = viewModel::buyTicket,
        )
    }
    private val viewModel: FanmaumDetailViewModel by viewModels()

    companion object {
        const val EXTRA_FANMAUM_DETAIL_URL: String = "EXTRA_FANMAUM_DETAIL_URL"
        const val EXTRA_FANMAUM_DETAIL_TITLE: String = "EXTRA_FANMAUM_DETAIL_TITLE"
    }

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override fun setWebView(): CommonWebView = binding.wbFanmaumVoteDetail

    override fun setWebChromeClient(): FanmaumWebChromeClient = FanmaumWebChromeClient(this)

    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    /**
     * Legacy system bar styling reuses initStatusBarLayout, which paints the status bar white.
     */
    override val applyLegacySystemBarStyle: () -> Unit =
        ::initStatusBarLayout

    override fun initWebView() {
        webView.apply {
            webViewClient = FanmaumWebViewClient(
                progressBar = binding.progressBar,
                moveTabAndLoad = ::moveTabAndLoad,
            )
            webChromeClient = this@FanmaumDetailActivity.webChromeClient

            // Page scripts reach the bridge by the name "Android"; bridge callbacks run on a
            // WebView background thread, not the UI thread.
            addJavascriptInterface(
                FanmaumVoteDetailBridge(
                    onDalritixVoteClick = viewModel::showTicketList,
                    onBackClickAction = ::onBackClickAction,
                ),
                "Android",
            )
        }

        // The URL is loaded only after the client, chrome client and bridge are attached, so the
        // first page already has them.
        loadUrl(intent.getStringExtra(EXTRA_FANMAUM_DETAIL_URL))
    }

    override fun initView() {
        initAppBarLayout()
        initObserve()
        initBackPress()
    }

    private fun initObserve() {
        viewModel.also {
            // Observed with the activity as lifecycle owner, so events are delivered only while
            // the screen is started.
            it.voteDetailEvent.observe(
                this@FanmaumDetailActivity,
                EventObserver(voteDialogEventHandler::handleViewEvent),
            )
        }
    }

    override fun initAppBarLayout() {
        setAppBarHeight(40)
        setAppBarBackgroundColor(R.color.white)
        setAppBarTitleTextColor(R.color.c_111111)
        // The back icon calls onBackPressed, which goes through the dispatcher and so reaches the
        // callback registered in initBackPress.
        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_back_black,
                onClick = ::onBackPressed,
            ),
        )
        // A missing title falls back to the default fanmaum title with its icon; any present
        // title, even an empty one, is shown without the icon.
        val title = intent.getStringExtra(EXTRA_FANMAUM_DETAIL_TITLE)
        if (title != null) {
            setAppBarTitleText(title)
        } else {
            setAppBarTitleText(R.string.fanmaum_title)
            setAppBarTitleIcon(R.drawable.ic_fanmaum)
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    private fun moveTabAndLoad(
        fanmaumTab: FanmaumTab,
        url: String?,
    ) {
        CLog.d("fanmaum intent moveTabAndLoad $fanmaumTab $url")

        Intent(this@FanmaumDetailActivity, FanmaumMainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing main activity in the task, clearing
            // activities above it and delivering this intent to it instead of creating a new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("EXTRA_MOVE_TAB", fanmaumTab.tag)
            putExtra("EXTRA_LOAD_URL_PARAM", url)
        }.run {
            startActivity(this)
            // Finishing keeps this detail screen from staying behind the main activity.
            finish()
        }
    }

    private fun initBackPress() {
        this.onBackPressedDispatcher.addCallback(this@FanmaumDetailActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A true result means the chrome client consumed the press; a null or non-fanmaum
                // client counts as not consumed.
                if ((webChromeClient as? FanmaumWebChromeClient)?.handleBackPress() ?: false) return
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        // Reading the lazy property here creates the handler if it was never used, so onDestroy is
        // always called on it.
        voteDialogEventHandler.onDestroy()
        super.onDestroy()
    }

    private fun onBackClickAction() {
        // Because bridge calls arrive off the main thread, back handling is posted to the UI
        // thread before touching the dispatcher or web view.
        runOnUiThread {
            onBackPressed()
        }
    }
}
