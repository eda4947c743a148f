/*
 * The writable side of the short clip card store: updateShortClip feeds the shortClip flow, and
 * the player event and common producer roles come along with it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerCommonProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPlayerEventProducer

interface IShoppingLiveViewerCardShortClipProducer : IShoppingLiveViewerCardShortClipDataStore,
    IShoppingLiveViewerCommonProducer, IShoppingLiveViewerPlayerEventProducer {

    fun updateShortClip(value: ShoppingLiveViewerShortClipResult?)
}
