/*
 * Builds QoE sender threads: each factory instance takes a pool number from a shared counter, each
 * thread gets a per-factory number, and every thread is made non-daemon with normal priority.
 */
package com.naver.prismplayer.analytics.qoe

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class QoeThreadFactory : ThreadFactory {
    companion object {
        private val poolNumber = AtomicInteger(1)
    }

    private val group = System.getSecurityManager()?.threadGroup ?: Thread.currentThread().threadGroup
    private val namePrefix: String = "qoe-sender-pool-${poolNumber.andIncrement}-thread-"
    private val threadNumber = AtomicInteger(1)

    override fun newThread(r: Runnable): Thread {
        // The first factory's first thread is named qoe-sender-pool-1-thread-1.
        return Thread(group, r, namePrefix + threadNumber.andIncrement, 0).also {
            if (it.isDaemon) {
                it.isDaemon = false
            }

            if (it.priority != Thread.NORM_PRIORITY) {
                it.priority = Thread.NORM_PRIORITY
            }
        }
    }
}
