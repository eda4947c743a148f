/*
 * Stateless singleton that tells one listener the video size changed, passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object VideoSizeChangedEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onVideoSizeChanged(snapshot)
    }
}
