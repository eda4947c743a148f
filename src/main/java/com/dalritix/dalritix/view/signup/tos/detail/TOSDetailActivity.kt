/*
 * Shows a terms page in a WebView. onCreate reads the address from the launching intent's
 * EXTRA_TERMS_URL extra, then configures the WebView and loads that address. A progress bar is
 * shown as loading starts and hidden by the WebView client once the page finishes. SSL errors are
 * passed to KotlinUtils.showReceivedSslError, and the app bar back button acts as a normal back
 * press.
 */
package com.dalritix.dalritix.view.signup.tos.detail

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityTosDetailBinding
import com.dalritix.dalritix.util.KotlinUtils

/** 약관 보여주는 액티비티 */
class TOSDetailActivity : BaseViewBindingActivity<ActivityTosDetailBinding>() {
    companion object {
        const val EXTRA_TERMS_URL = "EXTRA_TERMS_URL"
    }

    private var url = ""

    override fun setBinding(layoutInflater: LayoutInflater) =
        ActivityTosDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which loads whatever url holds at that moment.
        loadIntentData()
        initView()
    }

    private fun loadIntentData() {
        // A null intent or a missing extra leaves url as an empty string.
        url = intent?.getStringExtra(EXTRA_TERMS_URL) ?: ""
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        binding.wvTerms.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // Together these lay the page out at its own viewport width and open it zoomed out to
            // fit the screen width.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true

            settings.builtInZoomControls = true
            settings.setSupportZoom(true)

            webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    KotlinUtils.showReceivedSslError(view, handler, error)

                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    hideProgressBar()
                }
            }


            loadUrl(this@TOSDetailActivity.url)
            showProgressBar()
        }

    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()

    }

    override fun onClickAppBarMenuBtn() {

    }
}
