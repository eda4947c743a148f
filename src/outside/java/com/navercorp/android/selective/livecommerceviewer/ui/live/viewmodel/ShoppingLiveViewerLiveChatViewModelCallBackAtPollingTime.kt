/*
 * Handles polling ticks for the live chat view model: only the LIVE_CHAT polling type records a
 * tracking event, and every other type does nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerLivePollingType

internal fun ShoppingLiveViewerLiveChatViewModel.callBackAtPollingTime(
    pollingType: ShoppingLiveViewerLivePollingType,
) = when (pollingType) {
    ShoppingLiveViewerLivePollingType.LIVE_CHAT -> {
        trackEvent("pollingMode")
    }
    else -> {
        // Nothing
    }
}
