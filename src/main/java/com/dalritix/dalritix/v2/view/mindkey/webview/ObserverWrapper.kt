/*
 * Wraps an observer so it drops every value delivered until the shared counter moves past its
 * value at construction; it then hands off to the wrapped observer and forwards each value.
 */
package com.dalritix.dalritix.v2.view.mindkey.webview

import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicInteger

class ObserverWrapper<T>(
        private var currentSeq: AtomicInteger,
        private val observer: Observer<in T>
) : Observer<T> {
    private val initialSeq: Int = currentSeq.get()

    private var _observer: Observer<in T> = Observer<T> { t ->
        if (currentSeq.get() != initialSeq) {
            _observer = observer
            observer.onChanged(t)
        }
    }

    override fun onChanged(value: T) {
        _observer.onChanged(value)
    }

}
