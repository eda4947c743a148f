/*
 * Reports which short-form polling type has just updated.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

internal interface IShoppingLiveShortFormPollingCallbackListener {
    fun onShortFormPollingUpdated(pollingType: ShortFormPollingType)
}
