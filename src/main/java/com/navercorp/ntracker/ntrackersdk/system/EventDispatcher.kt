// Stand-in for part of the NTracker analytics SDK (not served by any registry), beside the in-tree files it works with.
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import com.navercorp.ntracker.ntrackersdk.log.NLog
import java.util.concurrent.LinkedBlockingQueue

/**
 * Queues the offered logs and hands them to the event delivery from one worker thread, in
 * batches of what has queued up (at most MAX_BATCH). Logs offered before start() wait in the queue.
 */
internal class EventDispatcher(private val appContext: Context?, private val eventDelivery: EventDelivery) {

    private val queue = LinkedBlockingQueue<NLog>()
    private var worker: Thread? = null

    fun offer(log: NLog) {
        queue.offer(log)
    }

    @Synchronized
    fun start() {
        if (worker?.isAlive == true) return
        worker = Thread({
            try {
                while (true) {
                    val batch = mutableListOf(queue.take())
                    queue.drainTo(batch, MAX_BATCH - 1)
                    eventDelivery.send(batch)
                }
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }, "NTrackerEventDispatcher").apply {
            isDaemon = true
            start()
        }
    }

    companion object {
        private const val MAX_BATCH = 20
    }
}
