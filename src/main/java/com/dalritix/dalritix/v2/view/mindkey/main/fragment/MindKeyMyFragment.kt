/*
 * Shows one web page in a swipe-to-refresh layout and loads it only the first time the fragment
 * becomes the visible one. Refreshing reposts the web view's current URL. initWebView connects the
 * web view to a page client, a chrome client for picking images and a JavaScript bridge, all of
 * which call back into the inherited fragment methods. The page client's start and finish reports
 * drive the refresh spinner through the shared isPageFinished flag.
 */
package com.dalritix.dalritix.v2.view.mindkey.main.fragment

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.FragmentMindKeyOtherBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.component.refresh.SwipeRefresh
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyBridge
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebChromeClient
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebViewClient
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebViewFragment
import com.dalritix.util.common.UrlUtils

class MindKeyMyFragment : MindKeyWebViewFragment<FragmentMindKeyOtherBinding>(), SwipeRefresh {
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.srlMindKeyMain

    override val layoutId: Int
        get() = R.layout.fragment_mind_key_other

    override fun setWebView(): CommonWebView = binding.wvMindKeyMain

    /**
     * Returns null while the fragment has no context, so no chrome client is built then.
     */
    override fun setWebChromeClient() = context?.let {
        MindKeyWebChromeClient(
            it,
            BaseWebChromeClient.FileChooserMimeType.IMAGE,
            true,
            this
        )
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Loading only when the web view has no URL makes the first show load the page, while
        // later visibility changes keep the page as it is.
        if (menuVisible) {
            if (webView.url == null) {
                postUrl(UrlUtils.MIND_KEY_MY)
            }
        }
    }

    override fun initView() {
        binding.apply {
            lifecycleOwner = viewLifecycleOwner

            srlMindKeyMain.setOnRefreshListener {
                // 웹 문서를 새로고침한다
                postUrl(webView.url)
            }

            // The colors are resource IDs, and the inherited helpers apply them to the refresh
            // layout.
            setSwipeRefreshBackgroundColor(R.color.c_ffffff)
            setSwipeRefreshProgressColor(R.color.c_151515)
        }
    }

    override fun initWebView() {
        webView.let {
            it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.c_ffffff))
            // Built-in zoom with displayZoomControls off allows pinch zoom without the on-screen
            // zoom buttons.
            it.settings.builtInZoomControls = true
            it.settings.setSupportZoom(true)
            it.settings.displayZoomControls = false

            // isClearHistory is passed as a lambda, so the client reads the current value on each
            // call. The page-state callback stores the flag before handleWebPageState, so a page
            // start shows the spinner and a page finish hides it.
            it.webViewClient = MindKeyWebViewClient(
                isClearHistory = { isClearHistory },
                clearWebViewHistory = ::clearWebViewHistory,
                isPageFinished = { isFinished ->
                    isPageFinished = isFinished
                    handleWebPageState(
                        isPageFinished = isPageFinished,
                        onPageStarted = ::showSwipeRefreshing,
                        onPageFinished = ::hideSwipeRefreshing
                    )
                },
                startWebActivity = ::startWebActivity,
                startAudioPlayer = ::startAudioPlayer,
                openAudioPlayer = ::openAudioPlayer,
                startNotificationSetting = ::startNotificationSetting,
                startTimeStamp = ::startTimeStamp,
                reloadCommunity = ::reloadCommunity,
                closeCommunity = ::closeCommunity
            )

            // This may be null when setWebChromeClient had no context.
            it.webChromeClient = webChromeClient

            // Page scripts reach the bridge by the name "__DALRITIX_APP__", so renaming it breaks
            // those calls. Pause status is not handled here because its callback is null.
            it.addJavascriptInterface(
                MindKeyBridge(
                    isBackPressedEnabled = ::setBackPressedEnable,
                    showMiniPlayer = ::showMiniPlayer,
                    updateMiniPlayerState = ::updateMiniPlayerState,
                    shareWord = ::startWordShare,
                    onShowToast = ::onShowToast,
                    addCommentCount = null,
                    isHistoryBackEnabled = ::setHistoryBackEnabled,
                ), "__DALRITIX_APP__"
            )

            // The web view reports whether swipe refresh may run, and the layout is enabled or
            // disabled to match.
            it.setSwipeRefreshing { isEnable ->
                setEnableSwipeRefreshing(isEnable)
            }
        }
    }

    companion object {
        fun newInstance() = MindKeyMyFragment()
    }
}
