/*
 * Shows a web page whose address arrives as the "EXTRA_URL" intent extra. initView reads that
 * extra and closes the screen when it is null or empty. initWebView installs
 * PointHistoryWebViewClient and an image file-chooser chrome client, then posts the stored
 * address. The address is only set once initView has run.
 */
package com.dalritix.dalritix.v2.view.point.history

import android.content.Intent
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityPointHistoryBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.view.point.history.webview.PointHistoryWebViewClient

class PointHistoryActivity : BindWebActivity<ActivityPointHistoryBinding>() {
    companion object{
        const val EXTRA_BENEFIT_IS_FROM_NOTIFICATION = "EXTRA_BENEFIT_IS_FROM_NOTIFICATION"
    }
    /**
     * Filled from the launching intent by initData and posted by initWebView. It stays null until
     * initView has run.
     */
    private var url: String? = null
    override fun setWebView(): CommonWebView = binding.wvPointHistory

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(this, BaseWebChromeClient.FileChooserMimeType.IMAGE)
    }

    override val layoutId = R.layout.activity_point_history

    override fun initView() {
        intent?.let{ initData(it) }
    }
    private fun initData(intent: Intent) {
        url = intent.getStringExtra("EXTRA_URL")
        // A missing extra gives null, and an empty string counts the same. Either way the activity
        // ends because there is no page to load.
        if(url.isNullOrEmpty()) finish()
    }

    override fun initWebView() {
        val webView = webView
        webView.webViewClient = PointHistoryWebViewClient()
        webView.webChromeClient = webChromeClient
        postUrl(url)
    }
}
