package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import androidx.lifecycle.Observer

/**
 * Wraps a function as a LiveData Observer; onChanged may pass null.
 */
internal class LifecycleObserverAdapter<T : Any>(
    private val function: (T?) -> Unit
) : Observer<T> {
    override fun onChanged(value: T?) {
        function(value)
    }

    // Adapters wrapping the same function are equal, so removing an observer by a new wrapper works.
    override fun equals(other: Any?): Boolean {
        // Equality depends only on the wrapped function's own equals.
        return other is LifecycleObserverAdapter<*> && function == other.function
    }

    /**
     * Must match equals, so equal adapters share a hash code.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
