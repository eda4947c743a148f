/*
 * Stateless function object that forwards each dispatched snapshot to the listener's
 * onPlayModeChanged.
 */
package com.naver.prismplayer.analytics

internal object PlayModeChangedCallback : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlayModeChanged(snapshot)
    }
}
