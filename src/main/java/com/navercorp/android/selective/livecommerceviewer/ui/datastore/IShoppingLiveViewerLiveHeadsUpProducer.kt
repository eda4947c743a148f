package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import kotlinx.coroutines.flow.StateFlow

/**
 * This is a live-only producer: it extends the live data store, not the replay one.
 */
interface IShoppingLiveViewerLiveHeadsUpProducer : IShoppingLiveViewerLiveDataStore {
    fun showHeadsUp()

    /**
     * Heads-up layers and the links they open wait while the viewer plays in picture-in-picture.
     */
    val isHeadsUpBlocked: Boolean
        get() = isPipMode()
    val isModalWebViewBlocked: Boolean
        get() = isPipMode()

    /**
     * The watching reward is handled for Naver accounts on a live whose extra result holds its
     * reward configuration.
     */
    val isWatchingRewardEnabled: Boolean
        get() = ShoppingLiveViewerSdkConfigsManager.isNaverAuthAccountType() && extraResultData.value?.rewardConfig != null

    /**
     * A dialog of the viewer is showing.
     */
    val isDialogShowing: Boolean
    fun setDialogShowing(value: Boolean)

    /**
     * A heads-up layer is on screen.
     */
    val isHeadsUpLayerShowing: StateFlow<Boolean>
    suspend fun updateCurrentHeadsUpLayerShowing(value: Boolean)
}
