/*
 * LiveData observer that calls its lambda only the first time each Event is delivered, skipping
 * events that were already handled.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {

    override fun onChanged(event: Event<out T>) {
        event.getContentIfNotHandled()?.let { content ->
            onEventUnhandledContent(content)
        }
    }
}
