package com.dalritix.dalritix.view.gooddoc

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import java.net.URISyntaxException

class GooddocFragment : Fragment() {

    private var webView: WebView? = null
    private val goodDocUrl =
            "https://www.goodoc.co.kr/events/#/?funnel=dalritix&utm_source=dalritix&utm_medium=affiliation&utm_campaign=dalritix_&utm_content=event_button&utm_landingtype=event_home"


    companion object {
        @JvmStatic
        fun newInstance(): GooddocFragment {
            return GooddocFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initWebView()
    }


    private fun initWebView(): FrameLayout {
        val layout = FrameLayout(requireActivity())

        webView = WebView(requireActivity())
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("market://")) {
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing component and selector leaves only the URI data and the
                        // browsable category to choose the activity that receives the intent.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                        goBack()
                        return true
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                    // If parsing or launching fails, returning false lets the WebView try to load
                    // the market link itself.
                    return false
                } else {
                    return false
                }
            }
        }
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true

        webView?.let {
            layout.addView(it)

            it.loadUrl(goodDocUrl)
        }

        return layout
    }


    fun canGoBack(): Boolean {
        // Returns false before onCreateView has run, because no WebView exists yet.
        return webView?.canGoBack() ?: false
    }


    fun goBack() {
        webView?.goBack()
    }

}
