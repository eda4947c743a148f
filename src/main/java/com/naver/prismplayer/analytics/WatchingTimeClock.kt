/*
 * Measures watching time with separate stopwatches for content and ads. invalidate must be called
 * on each player state or ad change to pick the active clock and run it only while PLAYING.
 * watchingTimeMs reads the active clock.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.StopWatch

class WatchingTimeClock {
    private val contentClock = StopWatch()
    private val adClock = StopWatch()

    private var clock: StopWatch = contentClock
    val watchingTimeMs: Long
        get() {
            return clock.timeMs
        }

    /**
     * Stops both clocks but leaves the active clock unchanged.
     */
    fun reset() {
        contentClock.stop()
        adClock.stop()
    }

    fun invalidate(state: PrismPlayer.State, isPlayingAd: Boolean) {
        val current = if (isPlayingAd) adClock else contentClock
        if (clock != current) {
            when (clock) {
                // Leaving ads stops the ad clock, while leaving content only pauses the content
                // clock.
                adClock -> clock.stop()
                else -> clock.pause()
            }
            clock = current
        }
        if (state == PrismPlayer.State.PLAYING) {
            clock.start()
        } else {
            clock.pause()
        }
    }
}
