package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo

/**
 * Extends the base data store rather than the live or replay one.
 */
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

    fun setLatencyMode(value: LiveLatencyMode)

    fun setPlayerState(value: PrismPlayer.State)
    fun setPlayerPosition(value: Long)
    fun setPlayerBuffer(value: Long)
    /**
     * Player info may be cleared with null.
     */
    fun setPlayerInfo(value: ShoppingLivePlayerInfo?)

    /**
     * Release is the only lifecycle call that does not suspend, so it can run outside a coroutine.
     */
    fun releasePlayer()

    suspend fun startPlayer()
    suspend fun stopPlayer()
    suspend fun pausePlayer()
    suspend fun resumePlayer()
}
