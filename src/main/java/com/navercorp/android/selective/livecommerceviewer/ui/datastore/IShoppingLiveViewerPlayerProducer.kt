/*
 * Defines the write side for player state. Non-suspending setters record flags, the latency mode,
 * position, buffer and info. Suspending start, stop, pause and resume commands sit beside shared
 * flows that, per the comment below, the player view model collects. The interface also holds the
 * state the view model reports back, such as cover image visibility and the toggled flag, and
 * suspending gesture callbacks for the cover and the standby player.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.LiveData

interface IShoppingLiveViewerPlayerProducer : IShoppingLiveViewerDataStore {
    fun setPlayerVisible(value: Boolean)
    fun setPlayerAutoPlay(value: Boolean)
    fun setPlayerReady(value: Boolean)
    fun setPlayerLive(value: Boolean)
    fun setPlayerSeekable(value: Boolean)
    fun setPlayerLoading(value: Boolean)
    fun setPlayerMuted(value: Boolean)
    fun setPlayerEnded(value: Boolean)
    fun setPlayerError(value: Boolean)

    /**
     * Takes PrismPlayer's own LiveLatencyMode type, so callers pass the player library's enum
     * directly.
     */
    fun setLatencyMode(value: LiveLatencyMode)

    fun setPlayerState(value: PrismPlayer.State)
    fun setPlayerPosition(value: Long)
    fun setPlayerBuffer(value: Long)
    fun setPlayerInfo(value: ShoppingLivePlayerInfo?)

    /**
     * Unlike the start, stop, pause and resume commands, release is not suspending and can be
     * called outside a coroutine.
     */
    fun releasePlayer()

    suspend fun startPlayer()
    suspend fun stopPlayer()
    suspend fun pausePlayer()
    suspend fun resumePlayer()

    // The player commands the player view model collects (stopPlayer, pausePlayer/resumePlayer, onPlayerPosition)
    val stopFlow: SharedFlow<Unit>
    val pauseFlow: SharedFlow<Boolean>
    val playbackPositionFlow: SharedFlow<Long>

    // States the player view model reports
    fun isCoverImageVisible(): StateFlow<Boolean>
    fun setCoverImageVisible(value: Boolean)
    /**
     * Has the same name and type as toggledData in the replay and short clip stores. A class
     * implementing several of these interfaces therefore provides one property for all of them.
     */
    val toggledData: LiveData<Boolean>
    fun setStandbyPlayerInfo(value: ShoppingLivePlayerInfo?)
    fun setSeeking(value: Boolean)
    fun setSubtitleEnabled(value: Boolean)
    fun setFirstFrameRendered(value: Boolean)
    fun setPipMode(value: Boolean)
    fun setPipClosed(value: Boolean)
    fun setZooming(value: Boolean)

    // Gestures on the player's cover and on the standby player
    suspend fun onPlayerCoverSingleTapConfirmed()
    suspend fun onPlayerCoverSwipeRight()
    suspend fun onStandbyPlayerSingleTapConfirmed()
    suspend fun onStandbyPlayerSwipeRight()
}
