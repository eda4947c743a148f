/*
 * Stateless singleton that tells one listener the screen mode changed, passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ScreenModeChangedEvent : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onScreenModeChanged(snapshot)
    }
}
