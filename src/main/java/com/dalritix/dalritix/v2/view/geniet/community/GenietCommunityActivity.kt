/*
 * Hosts a web page in a WebView that is loaded with a POST of the user's stored session parameters
 * and that can call into the app through a JavaScript bridge named geniet. The page can ask to
 * open an account-integration link, which starts an external view and then closes this screen with
 * RESULT_OK once that view returns. The page can also ask to close the screen directly. Back
 * presses step back through the web history before they finish the activity.
 */
package com.dalritix.dalritix.v2.view.geniet.community

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ScreenGenietCommunityBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.GenietWebChromeClient
import com.dalritix.dalritix.v2.view.geniet.GenietWebViewClient

class GenietCommunityActivity : BindWebActivity<ScreenGenietCommunityBinding>(), StatusBarLayout {

    override fun setWebView(): CommonWebView = binding.wvGenietCommunity

    /**
     * Any URL that the chrome client reports through its action listener is loaded with postUrl,
     * the same path the initial URL takes.
     */
    override fun setWebChromeClient(): BaseWebChromeClient =
        GenietWebChromeClient(this).apply {
            setWebViewActionListener {
                postUrl(it)
            }
        }

    override val layoutId: Int
        get() = R.layout.screen_geniet_community

    private val viewModel by viewModels<GenietCommunityViewModel>()

    /**
     * Registered while the activity is being constructed, which the result API requires before the
     * activity starts. The returned result code is ignored, so coming back from the launched view
     * in any way ends this screen with RESULT_OK.
     */
    private val startMergeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setResult(RESULT_OK)
            finish()
        }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
    }

    override fun initWebView() {
        with(webView) {
            webViewClient = GenietWebViewClient(this@GenietCommunityActivity)
            webChromeClient = this@GenietCommunityActivity.webChromeClient
            // Page scripts reach mergeToGeniet as window.geniet.moveAccountIntegration(link) and
            // finish as window.geniet.destoryView().
            addJavascriptInterface(GenietCommunityBridge(::mergeToGeniet, ::finish), "geniet")

            settings.apply {
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            postUrl(intent.getStringExtra(EXTRA_URL))
        }
    }

    /**
     * The body is rebuilt from preferences on every call, because webPostParams is a getter and is
     * not stored.
     */
    override fun getPostData(): ByteArray = viewModel.webPostParams

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.white)
    }

    override fun initView() {
        initStatusBarLayout()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * If no app can handle the link, launch throws. The error is only logged, no result is set,
     * and this screen stays open.
     */
    private fun mergeToGeniet(link: String) {
        runCatching {
            startMergeLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }.onFailure {
            CLog.e(it.message)
        }
    }

    companion object {
        const val EXTRA_URL = "EXTRA_URL"

        fun getIntent(context: Context, url: String) =
            Intent(context, GenietCommunityActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
    }
}
