/*
 * Stateless function object that forwards each dispatched snapshot to the listener's
 * onVolumeChanged.
 */
package com.naver.prismplayer.analytics

internal object VolumeChangedCallback : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onVolumeChanged(snapshot)
    }
}
