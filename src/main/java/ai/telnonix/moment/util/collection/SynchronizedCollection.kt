/*
 * Wraps a mutable collection so that each read or write runs inside synchronized(lock) on one lock
 * object, letting several threads use it through the wrapper. Every method reaches the wrapped
 * collection through delegate(), so a subclass can point all of them at a narrower view while
 * keeping the same locking. The lock is a constructor argument, so several wrappers can share one
 * and exclude each other. Calls made directly on the wrapped collection take no lock.
 */
package ai.telnonix.moment.util.collection

/**
 * 同步集合类
 */
open class SynchronizedCollection<E> constructor(
        private val collection: MutableCollection<E>, protected val lock: Any) : MutableCollection<E> {

    override val size: Int
        get() {
            synchronized(lock) {
                return delegate().size
            }
        }

    /**
     * Every locked method goes through this, so overriding it changes the target of all of them at
     * once.
     */
    protected open fun delegate(): MutableCollection<E> {
        return collection
    }

    override fun add(element: E): Boolean {
        synchronized(lock) {
            return delegate().add(element)
        }
    }

    override fun addAll(elements: Collection<E>): Boolean {
        synchronized(lock) {
            return delegate().addAll(elements)
        }
    }

    override fun clear() {
        synchronized(lock) {
            delegate().clear()
        }
    }

    override fun contains(element: E): Boolean {
        synchronized(lock) {
            return delegate().contains(element)
        }
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        synchronized(lock) {
            return delegate().containsAll(elements)
        }
    }

    override fun isEmpty(): Boolean {
        synchronized(lock) {
            return delegate().isEmpty()
        }
    }

    override fun iterator(): MutableIterator<E> {
        // Not synchronized: the iterator is the delegate's own.
        return delegate().iterator()
    }

    override fun remove(element: E): Boolean {
        synchronized(lock) {
            return delegate().remove(element)
        }
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        synchronized(lock) {
            // toSet copies the argument while the lock is held, so each membership test during
            // removal is a set lookup rather than a scan of the argument; retainAll below does the
            // same.
            return delegate().removeAll(elements.toSet())
        }
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        synchronized(lock) {
            return delegate().retainAll(elements.toSet())
        }
    }

    override fun equals(other: Any?): Boolean {
        synchronized(lock) {
            return other === this || delegate() === other
        }
    }

    override fun hashCode(): Int {
        synchronized(lock) {
            return delegate().hashCode()
        }
    }

    override fun toString(): String {
        synchronized(lock) {
            return delegate().toString()
        }
    }
}
