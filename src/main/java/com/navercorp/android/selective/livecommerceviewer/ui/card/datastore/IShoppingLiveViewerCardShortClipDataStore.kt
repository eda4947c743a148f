/*
 * A read-only view for a short clip card that exposes only the latest clip result, which is null
 * until a producer sets it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerDataStore

import kotlinx.coroutines.flow.StateFlow

interface IShoppingLiveViewerCardShortClipDataStore : IShoppingLiveViewerDataStore {
    val shortClip: StateFlow<ShoppingLiveViewerShortClipResult?>
}
