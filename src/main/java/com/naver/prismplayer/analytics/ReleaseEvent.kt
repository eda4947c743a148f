/*
 * Stateless singleton that notifies one listener of a release, passing only the event snapshot.
 */
package com.naver.prismplayer.analytics

internal object ReleaseEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onRelease(snapshot)
    }
}
