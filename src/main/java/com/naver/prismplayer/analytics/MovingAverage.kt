/*
 * Keeps a running sum of value times ticks and the total ticks, and adds the current value's
 * elapsed time only when folding or reading; pausing banks that elapsed time in savedDuration.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.Clock
import com.naver.prismplayer.utils.DefaultClock

/**
 * Time-weighted average: each value is weighted by the ticks it stayed current.
 */
class MovingAverage(
    private val clock: Clock = DefaultClock()
) {
    private var total: Long = 0L
    private var count: Long = 0L

    private var lastValue: Long = 0L
    private var lastTimestamp: Long = 0L

    private var savedDuration: Long = 0L

    var paused: Boolean = false
        set(value) {
            field = value
            if (value) {
                // A lastTimestamp of zero means not timing, so time only accrues while it is
                // positive.
                if (lastTimestamp > 0) {
                    savedDuration = clock.tick - lastTimestamp
                    lastTimestamp = 0L
                }
            } else {
                if (savedDuration > 0) {
                    lastTimestamp = clock.tick - savedDuration
                    savedDuration = 0L
                } else if (lastTimestamp == 0L && count > 0L) {
                    lastTimestamp = clock.tick
                }
            }
        }

    operator fun plusAssign(value: Long) {
        val now = clock.tick
        if (lastTimestamp > 0L) {
            val duration = now - lastTimestamp
            total += duration * lastValue
            count += duration
        } else if (savedDuration > 0L) {
            total += savedDuration * lastValue
            count += savedDuration
            savedDuration = 0L
        } else if (count == 0L) {
            total = value
            count = 1L
        }
        lastValue = value
        lastTimestamp = if (paused) 0L else now
    }

    val average: Long get() {
        if (count == 0L) {
            return 0L
        }

        // Adds the current value's unfolded time without changing state; continuing the example,
        // tick 115 gives 210/16 = 13.
        return if (lastTimestamp > 0L) {
            val duration = clock.tick - lastTimestamp
            (total + duration * lastValue) / (count + duration)
        } else if (savedDuration > 0L) {
            (total + savedDuration * lastValue) / (count + savedDuration)
        } else {
            total / count
        }
    }

    /**
     * Leaves paused as it was.
     */
    fun reset() {
        total = 0L
        count = 0L
        lastValue = 0L
        lastTimestamp = 0L
        savedDuration = 0L
    }

}
