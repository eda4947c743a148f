/*
 * Combines the short clip store with the common, full type, player event and shadow producer
 * interfaces, and adds setters for the clip result, its loading state and description folding.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

interface IShoppingLiveViewerShortClipProducer : IShoppingLiveViewerShortClipDataStore,
    IShoppingLiveViewerCommonProducer,
    IShoppingLiveViewerFullTypeCommonProducer,
    IShoppingLiveViewerPlayerEventProducer,
    IShoppingLiveViewerFullTypeShadowEventProducer {

    fun setShortClip(value: ShoppingLiveViewerShortClipResult?)
    fun setShortClipLoading(value: Boolean)
    fun setDescriptionFolded(value: Boolean)
}
