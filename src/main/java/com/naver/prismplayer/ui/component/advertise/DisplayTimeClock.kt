/*
 * Measures how long a text ad has stayed open by subscribing to its state property. Entering
 * OPENED stamps the elapsed-realtime clock, and any other state clears the count. pause() adds the
 * running interval to the stored total and stops the clock, so displayTimeMs stays fixed until the
 * observer sees OPENED again. release() clears the count and unsubscribes.
 */
package com.naver.prismplayer.ui.component.advertise

import android.os.SystemClock
import com.naver.prismplayer.ui.UiProperty

class DisplayTimeClock(private val viewState: UiProperty<TextAdState>, private val baseDisplayTimeMs: Long) {
    private var paused: Boolean = false
    private var lastDisplayedTime: Long = 0L
    private var timestamp: Long = 0L

    private val viewStateObserver: (viewState: TextAdState) -> Unit = { viewState ->
        when (viewState) {
            TextAdState.OPENED -> timestamp = SystemClock.elapsedRealtime()
            else -> reset()
        }
    }

    init {
        viewState.subscribe(false, viewStateObserver)
    }

    val displayTimeMs: Long
        get() {
            return if (timestamp > 0) {
                lastDisplayedTime + (SystemClock.elapsedRealtime() - timestamp)
            } else {
                lastDisplayedTime
            }
        }

    val remainedTimMs: Long
        get() {
            return when (viewState.get()) {
                TextAdState.NONE -> baseDisplayTimeMs
                // Example: with a base of 5000 ms and 3200 ms displayed, the result is 1800 ms;
                // once 5000 ms is passed, the result is clamped to 0.
                TextAdState.OPENED -> (baseDisplayTimeMs - displayTimeMs).takeIf { it > 0 } ?: 0L
                TextAdState.FOLDED -> baseDisplayTimeMs
                else -> 0L
            }
        }

    fun pause() {
        paused = true
        lastDisplayedTime = displayTimeMs
        timestamp = 0L
    }

    fun release() {
        reset()
        viewState.unsubscribe(viewStateObserver)
    }

    private fun reset() {
        lastDisplayedTime = 0L
        timestamp = 0L
        paused = false
    }
}
