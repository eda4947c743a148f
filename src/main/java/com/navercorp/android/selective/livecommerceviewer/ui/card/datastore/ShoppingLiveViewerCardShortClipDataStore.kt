/*
 * Keeps the clip result of a short clip card in a StateFlow that starts as null. It derives
 * nothing and notifies no listeners. It only replaces the value, and the StateFlow does not
 * re-emit a value equal to the current one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerBaseDataStore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ShoppingLiveViewerCardShortClipDataStore(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo
) : ShoppingLiveViewerBaseDataStore(viewerRequestInfo), IShoppingLiveViewerCardShortClipProducer {

    private val _shortClip = MutableStateFlow<ShoppingLiveViewerShortClipResult?>(null)
    override val shortClip: StateFlow<ShoppingLiveViewerShortClipResult?> = _shortClip

    /**
     * A plain replacement: null clears the clip, and no other state is touched.
     */
    override fun updateShortClip(value: ShoppingLiveViewerShortClipResult?) {
        _shortClip.value = value
    }
}
