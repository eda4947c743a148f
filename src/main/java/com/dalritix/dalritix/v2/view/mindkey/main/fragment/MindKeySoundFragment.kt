/*
 * Shows the MindKey sound tab as a web page inside a fragment, with pull-to-refresh. The fragment
 * gives the base class its binding's web view and swipe layout. It loads the sound page only once
 * the tab is first shown. Its web view client and JavaScript bridge send page events back to
 * fragment methods, and page-load state drives the refresh spinner.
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

class MindKeySoundFragment : MindKeyWebViewFragment<FragmentMindKeyOtherBinding>(), SwipeRefresh {
    companion object {
        fun newInstance() = MindKeySoundFragment()
    }

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.srlMindKeyMain

    override val layoutId: Int
        get() = R.layout.fragment_mind_key_other

    override fun setWebView(): CommonWebView {
        return binding.wvMindKeyMain
    }

    /**
     * When the fragment is not attached, context is null, so no chrome client is built and null is
     * returned.
     */
    override fun setWebChromeClient(): MindKeyWebChromeClient? {
        val context = context
        return if (context != null) {
            MindKeyWebChromeClient(
                context,
                BaseWebChromeClient.FileChooserMimeType.IMAGE,
                true,
                this
            )
        } else null
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The URL is still null before the first load, so the page loads the first time the tab
        // becomes visible and is not reloaded on later visits.
        if (menuVisible && webView.url == null) {
            postUrl(UrlUtils.MIND_KEY_SOUND)
        }
    }

    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        // Pulling to refresh posts the current URL again instead of the default sound URL, so the
        // user stays on the page they navigated to.
        binding.srlMindKeyMain.setOnRefreshListener { postUrl(webView.url) }
        setSwipeRefreshBackgroundColor(R.color.c_ffffff)
        setSwipeRefreshProgressColor(R.color.c_151515)
    }

    override fun initWebView() {
        webView.setBackgroundColor(ContextCompat.getColor(webView.context, R.color.c_ffffff))
        // Pinch zoom is enabled, but the on-screen zoom buttons stay hidden.
        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(true)
        webView.settings.displayZoomControls = false
        webView.webViewClient = MindKeyWebViewClient(
            this::isClearHistory,
            this::clearWebViewHistory,
            {
                // The flag is stored before handleWebPageState reads it, so the spinner shows
                // while a page loads and hides once it finishes.
                isPageFinished = it
                handleWebPageState(
                    isPageFinished,
                    { showSwipeRefreshing() },
                    { hideSwipeRefreshing() })
            },
            this::startWebActivity,
            this::startAudioPlayer,
            this::openAudioPlayer,
            null,
            this::startNotificationSetting,
            this::startTimeStamp,
            null,
            this::reloadCommunity,
            this::closeCommunity
        )
        webView.webChromeClient = webChromeClient
        // The page script reaches this bridge by the name "__DALRITIX_APP__", so the name must
        // stay as it is.
        webView.addJavascriptInterface(
            MindKeyBridge(
                { isBackPressedEnable -> setBackPressedEnable(isBackPressedEnable) },
                this::showMiniPlayer,
                this::updateMiniPlayerState,
                this::startWordShare,
                this::onShowToast,
                null,
                { isHistoryBackEnabled -> setHistoryBackEnabled(isHistoryBackEnabled) }
            ),
            "__DALRITIX_APP__"
        )
        // The web view decides when pull-to-refresh may start, by switching the swipe layout on or
        // off.
        webView.setSwipeRefreshing {
            setEnableSwipeRefreshing(it)
        }

    }

    /**
     * The parameters begin with "&", so MIND_KEY_SOUND must already hold a query string; category
     * 3 adds "&categoryId=3&scroll=0".
     */
    fun postSoundTabUrl(category_id: Int) {
        postUrl(UrlUtils.MIND_KEY_SOUND + "&categoryId=" + category_id + "&scroll=0")
    }
}
