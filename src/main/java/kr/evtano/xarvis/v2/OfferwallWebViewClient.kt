/*
 * Web view client that skips a finished page whose URL matches the previous one, and on the first
 * new URL schedules sending the user agreement state.
 */
package kr.evtano.xarvis.v2

import android.webkit.WebView
import android.webkit.WebViewClient

class OfferwallWebViewClient(
    private val fragment: XarvisFragment,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        if (fragment.lastUrl == url) {
            return
        }

        fragment.lastUrl = url

        if (!fragment.pageLoaded) {
            fragment.scheduleUserAgreeInfoState()
            fragment.pageLoaded = true
        }
    }

}
