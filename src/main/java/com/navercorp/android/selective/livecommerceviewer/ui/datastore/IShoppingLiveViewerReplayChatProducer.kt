/*
 * Adds replay chat setters to the replay data store: chat enabled, folded, notice open and player
 * hidden.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerReplayChatProducer : IShoppingLiveViewerReplayDataStore,
    IShoppingLiveViewerFullTypeShadowEventProducer {
    fun setReplayChatEnabled(value: Boolean)
    fun setChatFolded(value: Boolean)
    fun setNoticeOpen(value: Boolean)
    fun setPlayerHidden(value: Boolean)
}
