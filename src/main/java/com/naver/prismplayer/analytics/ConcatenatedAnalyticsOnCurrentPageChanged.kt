/*
 * Stateless singleton whose invocation hands only the snapshot to the listener's
 * onCurrentPageChanged.
 */
package com.naver.prismplayer.analytics

object ConcatenatedAnalyticsOnCurrentPageChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onCurrentPageChanged(snapshot)
}
