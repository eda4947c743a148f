/*
 * Passes both the real and the approximate live time from a LiveTimeUpdated event to
 * onLiveTimeUpdated.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class LiveTimeUpdatedFunction(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // Real time comes before approximate time in the call, and the event must be a
        // LiveTimeUpdated.
        listener.onLiveTimeUpdated(
            snapshot,
            (event as AnalyticsEvent.LiveTimeUpdated).realTime,
            (event as AnalyticsEvent.LiveTimeUpdated).approximateTime
        )
    }
}
