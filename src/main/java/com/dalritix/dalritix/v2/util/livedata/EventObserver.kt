package com.dalritix.dalritix.v2.util.livedata

import androidx.lifecycle.Observer

/**
 * Observer of LiveData<Event<T>> that runs action only for an event not handled yet.
 */
class EventObserver<T>(private val action: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.contentIfNotHandled?.let(action)
    }
}
