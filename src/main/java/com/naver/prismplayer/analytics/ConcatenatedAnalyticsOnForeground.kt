/*
 * Stateless singleton whose invocation passes just the snapshot to onForeground.
 */
package com.naver.prismplayer.analytics

object ConcatenatedAnalyticsOnForeground : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onForeground(snapshot)
}
