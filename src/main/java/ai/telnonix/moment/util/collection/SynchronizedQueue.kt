/*
 * Adds the Queue operations to the synchronized collection wrapper, casting delegate() back to
 * Queue and running each call under the inherited lock. The public constructor gives every
 * instance a new lock object of its own, so only calls through this wrapper are serialized against
 * each other.
 */
package ai.telnonix.moment.util.collection

import java.util.Queue

/**
 * 线程安全队列
 */
class SynchronizedQueue<E> private constructor(locked: Queue<E>, lock: Any)
    : SynchronizedCollection<E>(locked, lock), Queue<E> {
    /**
     * Outside callers cannot pass a lock, because the two-argument constructor is private.
     */
    constructor(locked: Queue<E>) : this(locked, Any())

    override fun element(): E {
        synchronized(lock) {
            return (delegate() as Queue<E>).element()
        }
    }

    override fun equals(other: Any?): Boolean {
        // The identity check returns before locking, so comparing the queue with itself never
        // waits on the lock.
        if (other === this) {
            return true
        }
        synchronized(lock) {
            return (delegate() as Queue<E>) == other
        }
    }

    override fun hashCode(): Int {
        synchronized(lock) {
            return (delegate() as Queue<E>).hashCode()
        }
    }

    override fun offer(element: E): Boolean {
        synchronized(lock) {
            return (delegate() as Queue<E>).offer(element)
        }
    }

    override fun peek(): E {
        synchronized(lock) {
            return (delegate() as Queue<E>).peek()
        }
    }

    override fun poll(): E {
        synchronized(lock) {
            return (delegate() as Queue<E>).poll()
        }
    }

    override fun remove(): E {
        synchronized(lock) {
            return (delegate() as Queue<E>).remove()
        }
    }
}
