/*
 * Stateless singleton that tells one listener the video track changed, passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object VideoTrackChangedEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onVideoTrackChanged(snapshot)
    }
}
