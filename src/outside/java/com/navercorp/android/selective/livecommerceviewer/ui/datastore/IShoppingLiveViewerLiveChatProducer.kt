package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerSessionIoNoticeResult

/**
 * This extends both the live data store and the shadow producer, so one reference can read live
 * state and drive the shadow.
 */
interface IShoppingLiveViewerLiveChatProducer: IShoppingLiveViewerLiveDataStore, IShoppingLiveViewerFullTypeShadowEventProducer {
    fun setChatVisible(value: Boolean)
    fun setChatLoading(value: Boolean)
    fun setSessionNotice(value: ShoppingLiveViewerSessionIoNoticeResult?)
    fun appendSessionNotice(value: ShoppingLiveViewerSessionIoNoticeResult?)
    suspend fun updateChatState(value: Boolean)
}
