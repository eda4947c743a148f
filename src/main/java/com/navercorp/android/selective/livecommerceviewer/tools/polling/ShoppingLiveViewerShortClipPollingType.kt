/*
 * Names the three short-clip polling kinds, each enabled and scheduled separately.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

internal enum class ShoppingLiveViewerShortClipPollingType {
    INFO,
    COUNT,
    DT
}
