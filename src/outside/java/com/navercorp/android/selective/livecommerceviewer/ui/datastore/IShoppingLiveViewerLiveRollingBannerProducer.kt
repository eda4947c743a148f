package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerLiveRollingBannerProducer : IShoppingLiveViewerLiveDataStore {
    /**
     * The interval is nullable, so callers may pass null.
     */
    fun setRollingBannerInterval(value: Long?)
}
