/*
 * The writable side of the replay card store: updateLiveInfo feeds the liveInfo flow, and the
 * player event and common producer roles come along with it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerCommonProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPlayerEventProducer

interface IShoppingLiveViewerCardReplayProducer : IShoppingLiveViewerCardReplayDataStore,
    IShoppingLiveViewerCommonProducer, IShoppingLiveViewerPlayerEventProducer {

    fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult?)
}
