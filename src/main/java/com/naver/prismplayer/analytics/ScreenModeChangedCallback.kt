/*
 * Stateless function object that forwards each dispatched snapshot to the listener's
 * onScreenModeChanged.
 */
package com.naver.prismplayer.analytics

internal object ScreenModeChangedCallback : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onScreenModeChanged(snapshot)
    }
}
