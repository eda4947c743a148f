/*
 * Extends the replay data store with highlight setters and a clear call, and also takes the
 * player-event and shadow-event contracts.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerReplayHighlightProducer : IShoppingLiveViewerReplayDataStore,
    IShoppingLiveViewerPlayerEventProducer,
    IShoppingLiveViewerFullTypeShadowEventProducer {
    fun setHighlightVisible(value: Boolean)
    fun setHighlightEnabled(value: Boolean)
    fun setHighlightSelected(value: Boolean)
    fun setHighlightLoading(value: Boolean)
    fun clearHighlight()
}
