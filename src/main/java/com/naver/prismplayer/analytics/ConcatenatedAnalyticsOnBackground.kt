/*
 * Stateless singleton that, when invoked, passes just the snapshot to onBackground.
 */
package com.naver.prismplayer.analytics

object ConcatenatedAnalyticsOnBackground : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onBackground(snapshot)
}
