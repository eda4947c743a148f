/*
 * Stores a real time in milliseconds and an approximate time, forwarding both with each snapshot
 * to onLiveTimeUpdated.
 */
package com.naver.prismplayer.analytics

internal class OnLiveTimeUpdatedCall(
        private val realTimeMs: Long,
        private val approximateTime: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveTimeUpdated(snapshot, realTimeMs, approximateTime)
    }
}
