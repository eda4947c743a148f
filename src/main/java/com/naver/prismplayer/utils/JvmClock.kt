/*
 * Clock backed by the JVM: now is wall-clock milliseconds, and tick is monotonic milliseconds
 * suitable only for measuring intervals.
 */
package com.naver.prismplayer.utils

import java.util.concurrent.TimeUnit

class JvmClock : Clock {

    override val now: Long
        get() = System.currentTimeMillis()

    override val tick: Long
        get() = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())

}
