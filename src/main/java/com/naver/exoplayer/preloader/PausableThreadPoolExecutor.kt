/*
 * Adds a pause flag, guarded by one lock, to ThreadPoolExecutor. pause sets the flag.
 * beforeExecute runs on the worker thread before each task and blocks on a condition until resume
 * clears the flag and wakes every waiting worker.
 */
package com.naver.exoplayer.preloader

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A thread pool whose workers wait before each task while it is paused, until [resume].
 */
internal open class PausableThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) {
    private val pauseLock = ReentrantLock()
    private val unpaused = pauseLock.newCondition()
    private var isPaused = false

    override fun beforeExecute(t: Thread, r: Runnable) {
        super.beforeExecute(t, r)
        pauseLock.withLock {
            try {
                // A loop rather than a single await, so a worker that wakes without a signal
                // checks the flag again and keeps waiting.
                while (isPaused) unpaused.await()
            } catch (e: InterruptedException) {
                // Sets the interrupt status again so the task can see it; the task then runs even
                // though the pool is still paused.
                t.interrupt()
            }
        }
    }

    open fun pause() {
        pauseLock.withLock { isPaused = true }
    }

    open fun resume() {
        pauseLock.withLock {
            isPaused = false
            unpaused.signalAll()
        }
    }
}
