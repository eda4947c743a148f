/*
 * Notifies which short clip polling type updated; the default is a no-op.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

internal interface IShoppingLiveViewerShortClipPollingManagerListener {

    /**
     * 쇼츠클립 폴링 업데이트 통보
     */
    fun onShortClipPollingUpdated(type: ShoppingLiveViewerShortClipPollingType) {}
}
