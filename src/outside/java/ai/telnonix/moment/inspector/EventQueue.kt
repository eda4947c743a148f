package ai.telnonix.moment.inspector

import ai.telnonix.moment.util.queue.BoundedQueue
import ai.telnonix.moment.util.queue.WrappedQueue

import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList

class EventQueue {
    val queue: Queue<Event> =
        WrappedQueue(
            BoundedQueue(100)
        )
    /**
     * Copy-on-write lets enqueue iterate while other threads add or remove listeners, without
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun enqueue(event: Event) {
        try {
            queue.add(event)
            // Listeners declare no callbacks, so nothing is notified here.
            for (listener in listeners) {
            }
        } catch (e: Exception) {
            // Posting never throws; the failure is dropped.
        }
    }

    interface Listener

    companion object {
        private const val TAG = "dispatchDisplayHint"
    }
}
