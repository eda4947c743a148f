/*
 * Reports each finished page URL to an optional padding callback, and opens http links outside the
 * experience path through LinkUtil instead of loading them in the WebView.
 */
package com.dalritix.dalritix.view.cpq.cashreview

import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.LinkUtil

class CpqCashReviewWebViewClient(
    private val setBodyTopPadding: ((String) -> Unit)? = null
) : BaseWebViewClient() {

    companion object {
        private const val OLD_VERSION_URL_PATH = "/event/experience"
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // 상단 패딩 설정
        setBodyTopPadding?.invoke(url ?: "")
        super.onPageFinished(view, url)
    }

    override fun handleUrl(view: WebView, url: String): Boolean {
        // http 로 시작하고 /event/experience 경로가 아닌 url 은 linkUtil 에서 처리하도록.
        if (url.startsWith("http") && !url.contains(OLD_VERSION_URL_PATH)) {
            LinkUtil(view.context).startActivityForUrl(url)
            return true
        }

        return super.handleUrl(view, url)
    }
}
