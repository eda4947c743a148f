package com.navercorp.android.selective.livecommerceviewer.ui.datastore

/**
 * This is a live-only producer: it extends the live data store, not the replay one.
 */
interface IShoppingLiveViewerLiveHeadsUpProducer : IShoppingLiveViewerLiveDataStore {
    fun showHeadsUp()
}
