package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewReplayRollingBannerProducer: IShoppingLiveViewerReplayDataStore {
    /**
     * Write side for the replay banner. Pass true to show the rolling banner and false to hide it.
     */
    fun setRollingBannerVisible(value: Boolean)

    /**
     * The plus-live countdown reached its end (true) or the page was left (false).
     */
    fun setReplayError(value: Boolean)
}
