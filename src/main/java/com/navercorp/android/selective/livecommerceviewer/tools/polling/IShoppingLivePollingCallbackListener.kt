/*
 * Reports live polling updates by type; the default does nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

interface IShoppingLivePollingCallbackListener {
    fun onPollingUpdated(pollingType: ShoppingLiveViewerLivePollingType) {}
}
