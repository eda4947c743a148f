package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData

interface IShoppingLiveViewerLiveRollingBannerProducer : IShoppingLiveViewerLiveDataStore {
    /**
     * The interval is nullable, so callers may pass null.
     */
    fun setRollingBannerInterval(value: Long?)

    /**
     * The broadcast that a group live currently shows: a blind live redirects to it.
     */
    var currentBroadcastId: Long?

    /**
     * The live's time machine finish view is showing: a group live then does not move on.
     */
    val liveTimeMachineFinishViewShown: LiveData<Boolean>
    fun setLiveTimeMachineFinishViewShown(value: Boolean)
}
