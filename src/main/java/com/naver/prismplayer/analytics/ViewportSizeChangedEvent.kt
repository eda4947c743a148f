/*
 * Stateless singleton that tells one listener the viewport size changed, passing only the
 * snapshot.
 */
package com.naver.prismplayer.analytics

internal object ViewportSizeChangedEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onViewportSizeChanged(snapshot)
    }
}
