/*
 * Handles the cash review WebView: it hides the progress bar when each page finishes and decides
 * where tapped URLs go. Web links leave the WebView through LinkUtil, sms links open a send-to
 * intent, and intent: links are parsed and started only if some activity resolves them. Everything
 * else falls back to BaseWebViewClient.
 */
package com.dalritix.dalritix.view.cpq.cashreview

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.LinkUtil

class CashReviewWebViewClient(
    private val hideProgressBar: () -> Unit
) : BaseWebViewClient() {

    companion object {
        private const val OLD_VERSION_URL_PATH = "/event/experience"
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        hideProgressBar()
    }

    // 받은 url 처리
    override fun handleUrl(view: WebView, url: String): Boolean {
        return when {
            // The "http" prefix also matches https. URLs that contain the old experience path skip
            // every branch below and reach super.handleUrl.
            url.startsWith("http") && !url.contains(OLD_VERSION_URL_PATH) -> {
                LinkUtil(view.context).startActivityForUrl(url)
                true
            }

            url.startsWith("sms") -> {
                val uri = Uri.parse(url)
                val i = Intent(Intent.ACTION_SENDTO, uri)
                view.context.startActivity(i)
                true
            }

            url.startsWith("intent:") -> {
                // Parse or launch errors are ignored, and true is still returned so the WebView
                // never tries to load the intent: URL itself.
                runCatching {
                    val i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    // Adding BROWSABLE and clearing component and selector restricts the match to
                    // activities reachable from browser links, not a specific class named in the
                    // URL.
                    i.addCategory(Intent.CATEGORY_BROWSABLE)
                    i.component = null
                    i.selector = null
                    if (i.resolveActivity(view.context.packageManager) != null) {
                        view.context.startActivity(i)
                    }
                }
                true
            }

            else -> super.handleUrl(view, url)
        }
    }


}
