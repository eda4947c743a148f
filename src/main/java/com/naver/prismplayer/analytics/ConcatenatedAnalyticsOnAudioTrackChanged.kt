/*
 * Stateless singleton that, when invoked, forwards only the snapshot to the listener's
 * onAudioTrackChanged.
 */
package com.naver.prismplayer.analytics

object ConcatenatedAnalyticsOnAudioTrackChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onAudioTrackChanged(snapshot)
}
