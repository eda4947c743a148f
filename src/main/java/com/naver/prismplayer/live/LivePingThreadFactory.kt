/*
 * Creates the ping pool's threads with names like live-ping-pool-N-thread-M. N counts factories
 * across the process and M counts threads within one factory.
 */
package com.naver.prismplayer.live

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class LivePingThreadFactory : ThreadFactory {

    companion object {
        private val poolNumber = AtomicInteger(1)
    }

    private val group: ThreadGroup
    private val namePrefix: String
    private val threadNumber = AtomicInteger(1)

    init {
        val s = System.getSecurityManager()
        // Uses the security manager's thread group when one is installed, and otherwise the
        // creating thread's group.
        group = s?.threadGroup ?: Thread.currentThread().threadGroup
        namePrefix = "live-ping-pool-" + poolNumber.getAndIncrement() +
                "-thread-"
    }

    override fun newThread(r: Runnable): Thread {
        val t = Thread(
                group,
                r,
                "$namePrefix${threadNumber.getAndIncrement()}",
                0L
        )
        // New threads inherit daemon status and priority from their creator, so both are reset
        // here.
        if (t.isDaemon) {
            t.isDaemon = false
        }
        if (t.priority != Thread.NORM_PRIORITY) {
            t.priority = Thread.NORM_PRIORITY
        }
        return t
    }
}
