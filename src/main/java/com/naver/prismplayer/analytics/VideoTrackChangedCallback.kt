/*
 * Stateless function object that forwards each dispatched snapshot to the listener's
 * onVideoTrackChanged.
 */
package com.naver.prismplayer.analytics

internal object VideoTrackChangedCallback : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onVideoTrackChanged(snapshot)
    }
}
