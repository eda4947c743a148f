package kr.evtano.xarvis.v2.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The offerwall's web view: scripts and DOM storage on, as the offerwall page and its bridge need.
 * postLoadUrl hands a load to the view's thread, since bridge calls arrive on the WebView's
 * bridge thread.
 */
@SuppressLint("SetJavaScriptEnabled")
class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    fun postLoadUrl(url: String) {
        post { loadUrl(url) }
    }
}
