/*
 * Stateless function object that forwards each dispatched snapshot to the listener's
 * onViewModeChanged.
 */
package com.naver.prismplayer.analytics

internal object ViewModeChangedCallback : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onViewModeChanged(snapshot)
    }
}
