/*
 * Exposes one JavaScript-callable method that runs the callback passed at construction.
 */
package com.dalritix.dalritix.v2.view.messenger.main.blank

import android.webkit.JavascriptInterface

class MessengerBlankWebBridge(private val onRecommendRewardCashIssued: () -> Unit) {

    @JavascriptInterface
    fun refetchGetUser() = onRecommendRewardCashIssued.invoke()
}
