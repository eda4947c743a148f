/*
 * Stateless function object that forwards each dispatched snapshot to the listener's
 * onViewportSizeChanged.
 */
package com.naver.prismplayer.analytics

internal object ViewportSizeChangedCallback : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onViewportSizeChanged(snapshot)
    }
}
