/*
 * Combines the live data store with the common, full-type, player-event and shadow-event producer
 * contracts into one write side for a live viewer. Plain setters cover live info, extra results,
 * chat, status and product visibility. Updating web data and refreshing the live are suspend
 * functions, so they must be called from a coroutine.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult

interface IShoppingLiveViewerLiveProducer : IShoppingLiveViewerLiveDataStore,
    IShoppingLiveViewerCommonProducer,
    IShoppingLiveViewerFullTypeCommonProducer,
    IShoppingLiveViewerPlayerEventProducer,
    IShoppingLiveViewerFullTypeShadowEventProducer {
    fun updateLiveInfoFrom(value: ShoppingLiveViewerLiveInfoResult?, from: String)
    /**
     * Same shape as the listener's updateExtraResult, except that the result and its request
     * params may be null here.
     */
    fun updateExtraResult(
        value: ShoppingLiveExtraResult?,
        requestParams: ShoppingLiveExtraRequestParams?,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    )
    /**
     * Redeclared with override and no body, so an implementer must supply it even if an inherited
     * contract had a default.
     */
    override fun setChatEnabled(value: Boolean)
    fun changeLiveStatus(value: ShoppingLiveStatus?)
    fun setLiveStatus(value: ShoppingLiveStatus?)
    fun setProductVisible(value: Boolean)
    suspend fun updateWebData(value: ShoppingLiveViewerWebDataResult)
    suspend fun refreshLive()
}
