/*
 * Declares a source of a time-shift offset driven by position and player events; only timeShift,
 * start and stop need implementing, the event hooks default to doing nothing.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player

interface TimeShiftAdjuster {
    val timeShift: Long

    fun start(positionProvider: PositionProvider)

    fun onLoadCompleted() {
    }

    fun onPlaybackStateChanged(state: Player.State) {
    }

    fun onPositionDiscontinuity(reason: Int) {
    }

    fun onSeekBy(offset: Long) {
    }

    fun onBroadcastEnded() {
    }

    fun stop()

    interface PositionProvider {
        val position: Long
        val duration: Long
    }
}

/**
 * Reads position and duration from the given player.
 */
fun TimeShiftAdjuster.start(player: Player) {
    start(PlayerPositionProvider(player))
}
