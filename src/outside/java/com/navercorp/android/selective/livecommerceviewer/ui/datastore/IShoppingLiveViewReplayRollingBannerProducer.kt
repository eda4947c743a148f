package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewReplayRollingBannerProducer: IShoppingLiveViewerReplayDataStore {
    /**
     * Write side for the replay banner. Pass true to show the rolling banner and false to hide it.
     */
    fun setRollingBannerVisible(value: Boolean)
}
