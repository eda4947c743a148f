/*
 * Shows a web page in a WebView whose URL comes from the view model rather than from this
 * activity. initWebView sets zoom, the web and chrome clients and cookie acceptance, then passes
 * the CookieManager to the view model. The view model replies with events handled in onViewEvent:
 * one loads the page, the other closes the screen. Back presses step through page history before
 * the screen is left.
 */
package com.dalritix.dalritix.v2.view.healthCare.community

import android.webkit.CookieManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityHealthCareCommnunityBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.healthCare.HealthCareGenietWebViewClient
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HealthCareCommunityWebActivity :
    BindWebActivity<ActivityHealthCareCommnunityBinding>(),
    ViewModel<HealthCareCommunityViewModel>,
    StatusBarLayout,
    HandleEdgeToEdgeWithColor {
    companion object {
        const val EXTRA_PAGE_URL: String = "EXTRA_PAGE_URL"

        const val BRIDGE_NAME: String = "geniet"
    }

    override var showLoadingView: (() -> Unit)? = null
    override var hideLoadingView: (() -> Unit)? = null

    override val viewModel: HealthCareCommunityViewModel by viewModels()
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
    override val statusBarColorResId: Int = R.color.white

    override val isStatusBarLight: Boolean = true

    /**
     * Enabled from creation, so every back press comes here first: after following two in-page
     * links, the first two presses go back a page and the third finishes.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            }
        }

    override val layoutId = R.layout.activity_health_care_commnunity

    override fun setWebView(): CommonWebView = binding.wbHealthCareGuide

    override fun setWebChromeClient(): BaseWebChromeClient = BaseWebChromeClient(this@HealthCareCommunityWebActivity)

    override fun initView() {
        observeViewEvent(this@HealthCareCommunityWebActivity)
        // With this activity as lifecycle owner, the callback only receives back presses while the
        // activity's lifecycle is active.
        onBackPressedDispatcher.addCallback(this@HealthCareCommunityWebActivity, backPressedCallback)
    }

    override fun initWebView() {
        webView.apply {
            settings.apply {
                // Pinch zoom stays available, while displayZoomControls set to false hides the
                // on-screen zoom buttons.
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }
            webViewClient =
                HealthCareGenietWebViewClient(
                    goBack = { finish() },
                )
            webChromeClient = this@HealthCareCommunityWebActivity.webChromeClient
        }

        setHistoryBackEnabled(true)

        CookieManager.getInstance().apply {
            // Cookies are accepted before the view model gets the CookieManager, so cookies it
            // sets can be stored ahead of the page load.
            setAcceptCookie(true)
            viewModel.loadUrlWithCookie(this)
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.white)
    }

    override fun onViewEvent(event: Any) {
        if (event is HealthCareCommunityViewModel.Event.LoadUrlWithCookie) {
            // WebView calls must run on the main thread, so the load is sent there whatever thread
            // emitted the event.
            lifecycleScope.launch(Dispatchers.Main) { loadUrl(event.url) }
        } else if (event is HealthCareCommunityViewModel.Event.CheckRequiredWebUrl) {
            CLog.i("HealthCareCommunityViewModel, check required web url")
            // No page is loaded in this case; the screen only logs and closes.
            finish()
        }
    }
}
