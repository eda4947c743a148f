package com.naver.prismplayer.analytics.pcpt

import com.naver.prismplayer.utils.SystemClockCompat

/**
 * Measures one interval for the play-time statistics: [tik] marks its start, [tok] returns the
 * milliseconds since then (0 when no interval was started) and ends it.
 */
internal class StatStopWatch {
    private var startedAt = 0L

    fun tik() {
        startedAt = SystemClockCompat.elapsedRealtime()
    }

    fun tok(): Long {
        if (startedAt == 0L) return 0L
        val elapsed = SystemClockCompat.elapsedRealtime() - startedAt
        startedAt = 0L
        return elapsed
    }
}
