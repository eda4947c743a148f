/*
 * Holds the state shared by time-shift adjusters: the position provider given at start, the last
 * playback state and whether the broadcast ended. position and duration read through the provider
 * and are 0 before start. Repeated reports of the same state are dropped before they reach the
 * protected two-argument hook.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player

abstract class BaseTimeShiftAdjuster : TimeShiftAdjuster {
    protected val tag by lazy { javaClass.simpleName }
    private var positionProvider: TimeShiftAdjuster.PositionProvider? = null

    protected val position: Long
        get() = positionProvider?.position ?: 0

    protected val duration: Long
        get() = positionProvider?.duration ?: 0

    protected var broadcastEnded = false
    protected var state: Player.State = Player.State.IDLE

    override fun start(positionProvider: TimeShiftAdjuster.PositionProvider) {
        // Starting again with a provider already set runs stop first.
        if (this.positionProvider != null) {
            stop()
        }
        this.positionProvider = positionProvider
    }

    override fun stop() {

    }

    override fun onPlaybackStateChanged(state: Player.State) {
        val oldState = this.state
        if (oldState == state) {
            // ignored
            return
        }
        this.state = state
        onPlaybackStateChanged(state, oldState)
    }

    protected open fun onPlaybackStateChanged(state: Player.State, prevState: Player.State) {

    }

    override fun onBroadcastEnded() {
        broadcastEnded = true
    }
}
