package tv.vallerio.sdk.ui.util

import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import tv.vallerio.sdk.ui.web.component.JamSdkWebViewClient

/**
 * Keeps the in-app browser's cookies: accepts them, third-party ones included, and writes them to
 * storage when a page finishes loading.
 */
class JamSdkWebCookieHelper(private val activity: AppCompatActivity) : JamSdkWebViewClient.OverrideUriListener {

    fun bind(webView: WebView, webViewClient: JamSdkWebViewClient) {
        CookieManager.getInstance().setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }
        webViewClient.addOverrideUriListener(this)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        CookieManager.getInstance().flush()
    }
}
