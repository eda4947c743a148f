package com.dalritix.dalritix.v2.util.livedata

import androidx.lifecycle.Observer

/**
 * EventObserver for Java callers, which pass the handler as a lambda of OnEventUnhandledContent.
 */
class JavaEventObserver<T>(private val onEventUnhandledContent: OnEventUnhandledContent<T>) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.contentIfNotHandled?.let { onEventUnhandledContent.onEventUnhandled(it) }
    }
}
