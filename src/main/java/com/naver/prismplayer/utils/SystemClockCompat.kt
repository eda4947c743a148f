/*
 * Time source that wraps Android's SystemClock. In unitTest mode, elapsedRealtime instead returns
 * milliseconds since the flag was last set to true, measured with System.nanoTime.
 * currentTimeMillis always uses System.currentTimeMillis.
 */
package com.naver.prismplayer.utils

import android.os.SystemClock
import java.util.concurrent.TimeUnit

object SystemClockCompat {
    private var timestamp: Long = 0

    /**
     * unit test용도로만 사용
     */
    var unitTest: Boolean = false
        set(value) {
            field = value
            if (value) {
                timestamp = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())
            }
        }

    fun elapsedRealtime(): Long {
        if (unitTest) {
            return TimeUnit.NANOSECONDS.toMillis(System.nanoTime()) - timestamp
        }
        return SystemClock.elapsedRealtime()
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
