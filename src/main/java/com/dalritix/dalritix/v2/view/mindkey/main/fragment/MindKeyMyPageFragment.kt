/*
 * Shows a "my page" screen inside a web view. The page URL is posted when the fragment's menu
 * becomes visible and no page is loaded yet, and pull-to-refresh posts the current URL again. The
 * web view client reports when a page starts and finishes, which shows and hides the refresh
 * spinner, and passes navigation and audio actions to the base fragment's handlers. A JavaScript
 * bridge lets page scripts call player, sharing, toast and back-handling callbacks.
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

/**
 * Supplies the layout, web view and refresh layout that the base fragment and SwipeRefresh work
 * with.
 */
class MindKeyMyPageFragment : MindKeyWebViewFragment<FragmentMindKeyOtherBinding>(), SwipeRefresh {
    companion object {
        fun newInstance(): MindKeyMyPageFragment = MindKeyMyPageFragment()
    }

    override val layoutId: Int = R.layout.fragment_mind_key_other
    override fun setWebView(): CommonWebView = binding.wvMindKeyMain
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.srlMindKeyMain
    /**
     * Returns null when the fragment has no context; otherwise the chrome client lets the user
     * pick several image files at once for upload.
     */
    override fun setWebChromeClient(): MindKeyWebChromeClient? {
        return context?.let {
            MindKeyWebChromeClient(
                context = it,
                fileChooserMimeType = BaseWebChromeClient.FileChooserMimeType.IMAGE,
                isMultiFileUpload = true,
                fragment = this
            )
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The null-URL check stops later visibility changes from reloading a page that is already
        // loaded, so the my-page URL is posted only while nothing has been loaded.
        if (menuVisible && webView.url == null) {
            postUrl(UrlUtils.MIND_KEY_MY_PAGE)
        }
    }

    override fun initView() = binding.run {
        lifecycleOwner = viewLifecycleOwner
        // Refresh posts the URL the web view shows now, not the fixed my-page URL, so the user
        // stays on the page they navigated to.
        srlMindKeyMain.setOnRefreshListener { postUrl(webView.url) }
        setSwipeRefreshBackgroundColor(R.color.c_ffffff)
        setSwipeRefreshProgressColor(R.color.c_151515)
    }

    override fun initWebView() {
        webView.run {
            setBackgroundColor(ContextCompat.getColor(context, R.color.c_ffffff))
            // Pinch zoom is turned on, while the on-screen zoom buttons stay hidden.
            settings.builtInZoomControls = true
            settings.setSupportZoom(true)
            settings.displayZoomControls = false

            // The finished flag is stored before handleWebPageState runs, so the spinner shows
            // when a page starts and hides when it finishes.
            webViewClient = MindKeyWebViewClient(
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
                startHealingNotify = ::startHealingNotify,
                startNotificationSetting = ::startNotificationSetting,
                startTimeStamp = ::startTimeStamp,
                reloadCommunity = ::reloadCommunity,
                closeCommunity = ::closeCommunity
            )
            // The fragment label makes this assign the fragment's chrome client rather than
            // reading the web view's own property.
            webChromeClient = this@MindKeyMyPageFragment.webChromeClient
            // Page scripts reach these callbacks under the name __DALRITIX_APP__; addCommentCount
            // is null, so that bridge action has no handler here.
            addJavascriptInterface(
                MindKeyBridge(
                    isBackPressedEnabled = ::setBackPressedEnable,
                    showMiniPlayer = ::showMiniPlayer,
                    updateMiniPlayerState = ::updateMiniPlayerState,
                    shareWord = ::startWordShare,
                    onShowToast = ::onShowToast,
                    addCommentCount = null,
                    isHistoryBackEnabled = ::setHistoryBackEnabled
                ),
                "__DALRITIX_APP__"
            )
            // Lets the web view turn pull-to-refresh on or off through setEnableSwipeRefreshing.
            setSwipeRefreshing { enable -> setEnableSwipeRefreshing(enable) }
        }
    }
}
