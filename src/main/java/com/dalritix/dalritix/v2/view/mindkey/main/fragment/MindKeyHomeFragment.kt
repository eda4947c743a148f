/*
 * Hosts a web page inside a fragment, with pull-to-refresh and a JavaScript bridge. The home URL
 * is loaded only the first time the fragment becomes visible, and each load is preceded by
 * initTrostCookie(). The web view client and the bridge receive fragment methods as callbacks, so
 * navigation and page events run back into this class. Page-finished events switch the refresh
 * spinner on and off through handleWebPageState.
 */
package com.dalritix.dalritix.v2.view.mindkey.main.fragment

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.FragmentMindKeyOtherBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.component.refresh.SwipeRefresh
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyBridge
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebChromeClient
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebViewClient
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebViewFragment
import com.dalritix.util.common.UrlUtils

class MindKeyHomeFragment : MindKeyWebViewFragment<FragmentMindKeyOtherBinding>(), SwipeRefresh {

    companion object {
        fun newInstance() = MindKeyHomeFragment()
    }

    /**
     * Loads lazily: the page loads only when the fragment is shown and the web view has no URL
     * yet. Later visibility changes keep the current page instead of reloading it.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && webView.url == null) {
            initTrostCookie()
            postUrl(UrlUtils.MIND_KEY_HOME)
        }
    }

    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner

        // Pulling to refresh sets the cookie again and re-posts whatever URL the web view
        // currently shows, not the home URL.
        binding.srlMindKeyMain.setOnRefreshListener {
            initTrostCookie()
            postUrl(webView.url)
        }

        setSwipeRefreshBackgroundColor(R.color.c_ffffff)
        setSwipeRefreshProgressColor(R.color.c_151515)
    }

    override fun initWebView() {
        webView.apply {
            setBackgroundColor(ContextCompat.getColor(this.context, R.color.c_ffffff))
            settings.builtInZoomControls = true
            settings.setSupportZoom(true)
            settings.displayZoomControls = false
            // Every client callback points back to a fragment method. The isPageFinished lambda
            // stores the flag first, so handleWebPageState sees the new state when it chooses to
            // show or hide the refresh spinner.
            webViewClient = MindKeyWebViewClient(
                isClearHistory = { isClearHistory },
                clearWebViewHistory = ::clearWebViewHistory,
                isPageFinished = { isPageFinished = it; handleWebPageState(isPageFinished, ::showSwipeRefreshing, ::hideSwipeRefreshing) },
                startWebActivity = ::startWebActivity,
                startAudioPlayer = ::startAudioPlayer,
                openAudioPlayer = ::openAudioPlayer,
                startNotificationSetting = ::startNotificationSetting,
                startTimeStamp = ::startTimeStamp,
                startTrostWebActivity = ::startTrostWebActivity,
                reloadCommunity = ::reloadCommunity,
                closeCommunity = ::closeCommunity,
                trackTrostAppInstalled = ::checkAndTrackTrostAppInstalled,
                startTrostHospitalActivity = ::startTrostHospitalActivity,
                startTrostMedicineActivity = ::startTrostMedicineActivity,
            )
            // Takes the fragment's own chrome client, which is null when setWebChromeClient found
            // no context.
            webChromeClient = this@MindKeyHomeFragment.webChromeClient
            // Page scripts reach this bridge under the name "__DALRITIX_APP__". Renaming it breaks
            // every call the web page makes.
            addJavascriptInterface(
                MindKeyBridge(
                    isBackPressedEnabled = { setBackPressedEnable(it) },
                    showMiniPlayer = ::showMiniPlayer,
                    updateMiniPlayerState = ::updateMiniPlayerState,
                    shareWord = ::startWordShare,
                    onShowToast = ::onShowToast,
                    isHistoryBackEnabled = { setHistoryBackEnabled(it) },
                    soundTabChange = ::soundTabChanged
                ),
                "__DALRITIX_APP__"
            )
            // Lets the web view turn pull-to-refresh on or off, for example while page content
            // scrolls.
            setSwipeRefreshing { enabled ->
                setEnableSwipeRefreshing(enabled)
            }
        }
    }

    // Logs whether the banner opens the installed app or the store
    private fun checkAndTrackTrostAppInstalled() {
        // Nothing is logged if the fragment is detached. A non-null launch intent means that
        // package is installed with a launchable activity, so "landing" is "app"; otherwise it is
        // "store".
        context?.let {
            val pm = it.packageManager
            val appInstalledYn =
                if (pm.getLaunchIntentForPackage("com.humart.trost2") != null) "app"
                else "store"
            FirebaseEventUtils.event(
                "trost_event", bundleOf(
                    "event_label" to "trost_homescreen_banner_enter",
                    "landing" to appInstalledYn
                )
            )
        }
    }

    /**
     * Gives the SwipeRefresh interface this fragment's layout, so the shared show, hide and colour
     * helpers act on it.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.srlMindKeyMain

    override fun setWebView(): CommonWebView = binding.wvMindKeyMain

    /**
     * Returns null when detached. Otherwise the file chooser is built for images only.
     */
    override fun setWebChromeClient(): MindKeyWebChromeClient? = context?.let { MindKeyWebChromeClient(it, BaseWebChromeClient.FileChooserMimeType.IMAGE, true, this) }

    override val layoutId: Int get() = R.layout.fragment_mind_key_other
}
