/*
 * Shows a web page in a WebView whose address comes from the launching intent's EXTRA_URL_KEY
 * extra. onCreate sets up the WebView before loading, so the clients and settings are in place for
 * the first page. Tapped links leave the app through ACTION_VIEW intents. Back presses walk the
 * WebView history until the starting page is reached.
 */
package com.dalritix.dalritix.view.webview

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity
import com.dalritix.dalritix.game.CustomWebChromeClient
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.android.synthetic.main.activity_quiz_webview.*

class QuizWebView : ImageMenuAppBarActivity() {

    private lateinit var requestUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_webview)

        setAppBarMenuImage(R.drawable.ic_close_brown)

        // Clients and settings have to be applied before loadUrl, or the first page would load
        // without the client that hides the progress view.
        setWebView()
        loadUrl()
    }

    private fun setWebView() {
        wv.webChromeClient = CustomWebChromeClient(this)
        wv.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hides the loading indicator after any page finishes, not only the first one.
                progress.visibility = View.GONE
            }

            // Links are handed to an external app instead of loading inside the WebView
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                }
                // Returning true stops the WebView from loading the URL itself, even when no app
                // can open it and the exception is swallowed.
                return true
            }
        }

        wv.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }

        wv.isHorizontalScrollBarEnabled = false
    }

    private fun loadUrl() {
        // With no extra, nothing is loaded and requestUrl stays unassigned.
        intent.getStringExtra(EXTRA_URL_KEY)?.let {
            requestUrl = it
            wv.loadUrl(requestUrl)
        }
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    // The menu button closes the activity at once and skips the WebView history.
    override fun onClickAppBarMenuBtn() {
        finish()
    }

    override fun onBackPressed() {
        try {
            val url = wv.url
            if (url != null) {
                // This is a substring match, so a current URL of requestUrl plus "#q2" still
                // counts as the starting page and closes the activity.
                if (url.contains(requestUrl!!)) {
                    super.onBackPressed()
                    return
                }
            }
        } catch (e: NullPointerException) {
            CLog.d(e.message)
        }

        if (wv.canGoBack()) {
            wv.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_URL_KEY = "EXTRA_URL_KEY"
    }
}
