/*
 * Exposes to page JavaScript a destroyView call that runs the given action, or does nothing when
 * none was given.
 */
package com.dalritix.cashhomt.feature.timestamp.share.community

import android.webkit.JavascriptInterface

class CommunityWebBridge(
    private val destroyViewAction: (() -> Unit)? = null
) {
    @JavascriptInterface
    fun destroyView() {
        destroyViewAction?.invoke()
    }
}
