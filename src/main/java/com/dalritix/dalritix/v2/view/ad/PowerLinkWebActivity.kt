/*
 * Shows a web page in the bound power-link web view, taking its URL from the intent's "EXTRA_URL"
 * extra. It does this through BindWebActivity hooks: setWebView supplies the view, initView
 * installs back handling, and initWebView attaches a BaseWebViewClient and then loads the URL. The
 * status bar uses colorPrimary with isStatusBarLight false. The legacy style path runs
 * initStatusBarLayout.
 */
package com.dalritix.dalritix.v2.view.ad

import androidx.activity.OnBackPressedCallback
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.ActivityPowerLinkWebviewBinding
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

open class PowerLinkWebActivity : BindWebActivity<ActivityPowerLinkWebviewBinding>(), StatusBarLayout,
    HandleEdgeToEdgeWithColor {

    override val isStatusBarLight: Boolean = false
    override val layoutId: Int = R.layout.activity_power_link_webview
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    override val statusBarColorResId: Int = R.color.colorPrimary

    override fun setWebView() = binding.powerLinkWebView

    override fun setWebChromeClient(): BaseWebChromeClient =
        BaseWebChromeClient(this)


    override fun initView() {
        initBackPressed()
    }

    override fun initStatusBarLayout() {
        setStatusBarColorYellow(this, window)
    }


    override fun initWebView() {
        // The extra is read with no default, so url is null when the launching intent omits it.
        val url = intent.getStringExtra("EXTRA_URL")
        webView.webViewClient = BaseWebViewClient()
        loadUrl(url)
    }

    // Back navigates inside the web view history before closing the screen.
    private fun initBackPressed() {
        // The callback is registered with this activity as lifecycle owner and is enabled from the
        // start, so it takes every back press while the screen lives.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack()
                else finish()
            }
        })
    }

}
