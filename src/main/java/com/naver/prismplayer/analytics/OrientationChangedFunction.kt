/*
 * Stateless singleton that reports an orientation change by passing only the snapshot to
 * onOrientationChanged.
 */
package com.naver.prismplayer.analytics

internal object OrientationChangedFunction : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onOrientationChanged(snapshot)
}
