/*
 * A WebView preset for the SDK's pages. Every constructor applies the same settings. For
 * vallerio.tv URLs, loadUrl(String) hands off to the header overload, which copies the caller's
 * headers and adds Accept-Language. Other URLs pass through unchanged. Scroll changes are
 * forwarded to an optional listener.
 */
package tv.vallerio.sdk.ui.web.component

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import timber.log.Timber
import tv.vallerio.sdk.ui.web.UrlSpec
import tv.vallerio.sdk.util.Version
import java.util.Locale

class JamSdkWebView : WebView {

    var scrollChangeListener: OnScrollChangeListener? = null

    constructor(context: Context?): super(context!!) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context!!, attrs)  {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context!!, attrs, defStyleAttr) {
        init()
    }

    private fun init() {

        settings.javaScriptEnabled = true

        settings.domStorageEnabled = true

        // Pages are loaded from the network, not from the cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        if (Version.isGreaterOrEqual_J1()) {
            // Lets page media start without a tap, on versions where this setting exists.
            settings.mediaPlaybackRequiresUserGesture = false
        }

        if (Version.isGreaterOrEqual_L()) {

            // Allows http subresources inside https pages.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }

    override fun loadUrl(url: String) {
        Timber.i("loadUrl : %s", url)
        if (UrlSpec.isJamHost(Uri.parse(url))) {
            // The empty map means the only header sent is the Accept-Language added by the
            // overload.
            this.loadUrl(url, HashMap<String, String>())
        } else super.loadUrl(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {

        super.loadUrl(url,
            if (UrlSpec.isJamHost(Uri.parse(url)))
                additionalHttpHeaders.toMutableMap().apply { this["Accept-Language"] = Locale.getDefault().language }
            else
                additionalHttpHeaders
        )
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        scrollChangeListener?.onScrollChange(this, left, top, oldLeft, oldTop)
    }

    interface OnScrollChangeListener {
        fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)    }
}
