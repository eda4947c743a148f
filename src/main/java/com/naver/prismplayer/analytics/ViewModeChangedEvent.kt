/*
 * Stateless singleton that tells one listener the view mode changed, passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ViewModeChangedEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onViewModeChanged(snapshot)
    }
}
