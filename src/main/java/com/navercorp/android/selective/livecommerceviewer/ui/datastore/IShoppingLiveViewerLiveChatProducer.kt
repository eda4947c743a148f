package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerSessionIoNoticeResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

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

    /**
     * The live's status before its last change: a pause or a resume writes a system chat.
     */
    val prevLiveStatus: ShoppingLiveStatus?

    /**
     * Requests from the viewer to close the chat's input, and to scroll the chat to its bottom.
     */
    val closeWriteChatEvent: SharedFlow<Unit>
    val scrollToMostBottomEvent: SharedFlow<Unit>
    suspend fun closeWriteChat()
    suspend fun scrollChatToMostBottom()

    /**
     * The chat list's fold animation has finished (true) or started (false).
     */
    val isChatFoldAnimationFinished: StateFlow<Boolean>
    suspend fun setChatFoldAnimationFinished(value: Boolean)

    /**
     * Chats may be written: the chat is enabled for the live.
     */
    fun isChatInputAvailable(): Boolean
}
