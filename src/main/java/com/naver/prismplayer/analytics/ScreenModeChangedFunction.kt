/*
 * Stateless singleton that signals a screen mode change through onScreenModeChanged, passing only
 * the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ScreenModeChangedFunction : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onScreenModeChanged(snapshot)
}
