/*
 * A Clock whose now and tick are a settable base time, starting at wall time, plus stopwatch time
 * that runs only while auto is on.
 */
package com.naver.prismplayer.utils

class ManualClock : Clock {
    private var time = System.currentTimeMillis()
    private val stopWatch = StopWatch(JvmClock())
    var auto: Boolean = false
        set(value) {
            field = value
            if (value) {
                stopWatch.start()
            } else {
                stopWatch.pause()
            }
        }

    override val now: Long
        get() {
            return time + stopWatch.timeMs
        }

    override val tick: Long
        get() {
            return now
        }

    /**
     * Shifts the base time by offset milliseconds, whatever auto is.
     */
    operator fun plusAssign(offset: Int) {
        time += offset
    }
}
