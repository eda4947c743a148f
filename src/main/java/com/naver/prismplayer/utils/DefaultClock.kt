/*
 * Supplies now from System.currentTimeMillis and tick from SystemClockCompat.elapsedRealtime.
 */
package com.naver.prismplayer.utils

class DefaultClock : Clock {
    override val now: Long
        get() = System.currentTimeMillis()

    override val tick: Long
        get() = SystemClockCompat.elapsedRealtime()
}
