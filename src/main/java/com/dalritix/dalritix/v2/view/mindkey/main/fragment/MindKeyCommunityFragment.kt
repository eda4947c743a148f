/*
 * Shows the community tab as a web view with pull-to-refresh, built on the shared MindKey web view
 * fragment. The first page load waits until the tab becomes visible while the web view still has
 * no URL. The web view client reports page start and finish so the fragment can toggle the refresh
 * spinner, and it calls back into fragment methods. A JavaScript bridge lets page scripts reach
 * back handling, the mini player, sharing and toasts.
 */
package com.dalritix.dalritix.v2.view.mindkey.main.fragment

import android.os.Bundle
import android.view.View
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

/**
 * 커뮤니티 탭
 */
class MindKeyCommunityFragment :
    MindKeyWebViewFragment<FragmentMindKeyOtherBinding>(),
    SwipeRefresh {

    companion object {
        fun newInstance() = MindKeyCommunityFragment()
    }

    // region override properties

    override val layoutId: Int
        get() = R.layout.fragment_mind_key_other

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.srlMindKeyMain

    override fun setWebView(): CommonWebView = binding.wvMindKeyMain

    /**
     * Returns null when the fragment has no context, so no chrome client is built in that case.
     * When attached, the client lets the user pick several image files at once.
     */
    override fun setWebChromeClient(): MindKeyWebChromeClient? {
        return context?.let {
            MindKeyWebChromeClient(
                context = it,
                fileChooserMimeType = BaseWebChromeClient.FileChooserMimeType.IMAGE,
                isMultiFileUpload = true,
                fragment = this@MindKeyCommunityFragment
            )
        }
    }

    // endregion

    // region override functions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // History-back handling starts enabled once the view exists, and the page bridge can
        // change it later through setHistoryBackEnabled.
        setHistoryBackEnabled(true)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // A null URL means nothing has been loaded yet. So the token fetch and first load run only
        // on the first visible entry, and later visits keep the page already shown.
        if (menuVisible && webView.url == null) { // 커뮤니티 최초 진입
            getCommunityTokenAndBuildUri()
        }
    }

    override fun initView() {
        binding.apply {
            lifecycleOwner = viewLifecycleOwner

            // Pulling down passes the web view's current URL to postUrl. Before the first load,
            // that URL is null.
            srlMindKeyMain.setOnRefreshListener {
                postUrl(webView.url)
            }

            setSwipeRefreshBackgroundColor(R.color.c_ffffff)
            setSwipeRefreshProgressColor(R.color.c_151515)
        }
    }

    override fun initWebView() {
        webView.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.c_ffffff))

            // Pinch zoom is allowed, while the on-screen zoom buttons stay hidden.
            settings.apply {
                builtInZoomControls = true
                setSupportZoom(true)
                displayZoomControls = false
            }
            // The page-state callback stores the flag in isPageFinished and then shows the refresh
            // spinner when a page starts and hides it when the page finishes. The other arguments
            // hand fragment methods to the client.
            webViewClient = MindKeyWebViewClient(
                isClearHistory = this@MindKeyCommunityFragment::isClearHistory,
                clearWebViewHistory = this@MindKeyCommunityFragment::clearWebViewHistory,
                isPageFinished = {
                    isPageFinished = it
                    handleWebPageState(isPageFinished,
                        onPageStarted = { showSwipeRefreshing() },
                        onPageFinished = { hideSwipeRefreshing() })
                },
                startWebActivity = this@MindKeyCommunityFragment::startWebActivity,
                startAudioPlayer = this@MindKeyCommunityFragment::startAudioPlayer,
                openAudioPlayer = this@MindKeyCommunityFragment::openAudioPlayer,
                startNotificationSetting = this@MindKeyCommunityFragment::startNotificationSetting,
                startTimeStamp = this@MindKeyCommunityFragment::startTimeStamp,
                reloadCommunity = this@MindKeyCommunityFragment::reloadCommunity,
                closeCommunity = this@MindKeyCommunityFragment::closeCommunity
            )
            webChromeClient = this@MindKeyCommunityFragment.webChromeClient
            // Page scripts reach the bridge under the global name "__DALRITIX_APP__", so renaming
            // it breaks the calls they make.
            addJavascriptInterface(
                MindKeyBridge(
                    isBackPressedEnabled = { setBackPressedEnable(it) },
                    showMiniPlayer = this@MindKeyCommunityFragment::showMiniPlayer,
                    updateMiniPlayerState = this@MindKeyCommunityFragment::updateMiniPlayerState,
                    shareWord = this@MindKeyCommunityFragment::startWordShare,
                    onShowToast = this@MindKeyCommunityFragment::onShowToast,
                    isHistoryBackEnabled = this@MindKeyCommunityFragment::setHistoryBackEnabled
                ),
                "__DALRITIX_APP__"
            )
            // Passes in a callback through which the web view turns swipe refresh on or off.
            setSwipeRefreshing { setEnableSwipeRefreshing(it) }
        }
    }

    // endregion

}
