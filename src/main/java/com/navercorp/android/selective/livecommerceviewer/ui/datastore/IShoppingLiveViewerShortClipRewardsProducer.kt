/*
 * Declares one setter for the rewards text of a short clip store.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerShortClipRewardsProducer : IShoppingLiveViewerShortClipDataStore {
    fun setRewardsText(value: String)
}
