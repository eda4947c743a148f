/*
 * Passes an Event's content to the callback only the first time it is read; after that it yields
 * null and is skipped.
 */
package com.dalritix.wear_core.common

import androidx.lifecycle.Observer

/**
 * Event 처리를 위한  observer 클래스
 */
class EventObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit,
) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandler()?.let {
            onEventUnhandledContent(it)
        }
    }
}
