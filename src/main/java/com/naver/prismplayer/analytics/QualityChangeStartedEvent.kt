/*
 * Stateless singleton that tells one listener a quality change has started, passing only the
 * snapshot.
 */
package com.naver.prismplayer.analytics

internal object QualityChangeStartedEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onQualityChangeStarted(snapshot)
    }
}
