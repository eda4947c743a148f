/*
 * Declares the suspending callbacks through which player events reach a producer: position, info,
 * image, messages, flags, readiness, stop, mute and pause. Each must be called from a coroutine.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerImageInfo

interface IShoppingLiveViewerPlayerEventProducer {
    suspend fun onPlayerPosition(value: Long)
    suspend fun onPlayerInfo(value: ShoppingLivePlayerInfo)
    suspend fun onImageInfo(value: ShoppingLiveViewerImageInfo)
    suspend fun onPlayerMessage(value: String)
    suspend fun onPlayerFlag(value: Boolean)
    /**
     * Unlike onPlayerInfo, this callback accepts null info.
     */
    suspend fun onPlayerInfoChanged(value: ShoppingLivePlayerInfo?)
    suspend fun onPlayerStateChanged(value: Boolean)
    suspend fun onPlayerReady(value: Boolean)
    suspend fun onPlayerStop()
    suspend fun onPlayerMuted(value: Boolean)
    suspend fun onPlayerPaused(value: Boolean)
}
