/*
 * Holds an analytics event and, when invoked, hands its bitrate estimate to onBandwidthEstimate.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class BandwidthEstimateFunction(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // The event must be a BandwidthEstimate, because any other subtype throws
        // ClassCastException here.
        listener.onBandwidthEstimate(snapshot, (event as AnalyticsEvent.BandwidthEstimate).bitrateEstimate)
    }
}
