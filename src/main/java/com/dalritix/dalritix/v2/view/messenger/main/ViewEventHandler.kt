/*
 * A function object that passes every view event to the activity's onViewEvent.
 */
package com.dalritix.dalritix.v2.view.messenger.main

private class ViewEventHandler(private val activity: MessengerFlutterActivity) : (Any) -> Unit {
    override fun invoke(event: Any) = activity.onViewEvent(event)
}
