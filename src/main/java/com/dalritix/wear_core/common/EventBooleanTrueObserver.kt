/*
 * Runs the callback once per Event, only when its unhandled content is true; false or handled
 * events are ignored.
 */
package com.dalritix.wear_core.common

import androidx.lifecycle.Observer

class EventBooleanTrueObserver(
    private val eventContent: () -> Unit,
) : Observer<Event<Boolean>> {
    override fun onChanged(value: Event<Boolean>) {
        val result = value.getContentIfNotHandler()
        if (result == true) {
            eventContent()
        }
    }
}
