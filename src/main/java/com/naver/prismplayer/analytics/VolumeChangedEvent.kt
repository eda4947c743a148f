/*
 * Stateless singleton that tells one listener the volume changed, passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object VolumeChangedEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onVolumeChanged(snapshot)
    }
}
