/*
 * Joins the replay data store with the player-event, common, full-type and shadow-event producer
 * contracts to form the write side a replay viewer implements. Setters take nullable extra
 * results, live info and counts. Updating web data and refreshing the replay suspend. Loop,
 * promotion and like-lottie flags have plain Boolean setters.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult

interface IShoppingLiveViewerReplayProducer : IShoppingLiveViewerReplayDataStore,
    IShoppingLiveViewerPlayerEventProducer,
    IShoppingLiveViewerCommonProducer,
    IShoppingLiveViewerFullTypeCommonProducer,
    IShoppingLiveViewerFullTypeShadowEventProducer {
    fun updateReplayExtraResult(value: ShoppingLiveReplayExtraResult?)
    fun setReplayLiveInfo(value: ShoppingLiveViewerLiveInfoResult?)
    fun updateReplayCount(value: ShoppingLiveViewerReplayCountResult?)
    /**
     * Takes a non-null result, unlike the neighbouring setters, and must be called from a
     * coroutine.
     */
    suspend fun updateReplayWebData(value: ShoppingLiveViewerWebDataResult)
    fun setReplayLoop(value: Boolean)

    suspend fun refreshReplay()

    fun setPromotionBlocked(value: Boolean)
    fun setPromotionShown(value: Boolean)
    fun setLikeLottieSuppressed(value: Boolean)
    fun setLikeLottieBlocked(value: Boolean)
}
