/*
 * Keeps the live info of a replay card in a StateFlow that starts as null. Unlike the live card
 * store, it derives no status and notifies no listeners. It only replaces the value, and the
 * StateFlow does not re-emit a value equal to the current one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerBaseDataStore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ShoppingLiveViewerCardReplayDataStore(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo
) : ShoppingLiveViewerBaseDataStore(viewerRequestInfo), IShoppingLiveViewerCardReplayProducer {

    private val _liveInfo = MutableStateFlow<ShoppingLiveViewerLiveInfoResult?>(null)
    override val liveInfo: StateFlow<ShoppingLiveViewerLiveInfoResult?> = _liveInfo

    /**
     * A plain replacement: null clears the info, and no other state is touched.
     */
    override fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult?) {
        _liveInfo.value = value
    }
}
