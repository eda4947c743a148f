/*
 * Connects web view page events to the community fragment. A page start shows the progress icon. A
 * page finish clears history or records the load's history size when the fragment has flagged it,
 * then hides the icon after 1000 ms unless the page was reached by going back.
 */
package com.dalritix.dalritix.view.cashdoc.community

import android.graphics.Bitmap
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient

class CommunityWebViewClient(private val fragment: CashdocCommunityFragment) : BaseWebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.showProgressIcon()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (fragment.bindingInitialized.not()) return

        if (fragment.isClearHistory) {
            fragment.isClearHistory = false
            view?.clearHistory()
        }

        if (fragment.isHistoryBackRequired) {
            fragment.isHistoryBackRequired = false
            fragment.setHistoryBackLimits()
        }

        if (fragment.isGoBacked.not()) {
            fragment.hideProgressIcon(1000)
        }

        super.onPageFinished(view, url)
    }
}
