/*
 * Stateless singleton that signals a display mode change through onDisplayModeChanged, passing
 * only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object DisplayModeChangedFunction : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onDisplayModeChanged(snapshot)
}
