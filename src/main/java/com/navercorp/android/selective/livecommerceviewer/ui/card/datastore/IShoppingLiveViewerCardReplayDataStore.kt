/*
 * A read-only view for a replay card that exposes only the latest live info, which is null until a
 * producer sets it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerDataStore

import kotlinx.coroutines.flow.StateFlow

interface IShoppingLiveViewerCardReplayDataStore : IShoppingLiveViewerDataStore {
    val liveInfo: StateFlow<ShoppingLiveViewerLiveInfoResult?>
}
