/*
 * Stateless singleton whose invocation passes only the snapshot to the listener's
 * onDisplayModeChanged.
 */
package com.naver.prismplayer.analytics

object ConcatenatedAnalyticsOnDisplayModeChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onDisplayModeChanged(snapshot)
}
