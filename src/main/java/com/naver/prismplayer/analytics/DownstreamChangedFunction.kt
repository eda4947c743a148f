/*
 * Unpacks a downstream-changed event into its track and its start and end times, then passes them
 * to onDownstreamChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class DownstreamChangedFunction(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // All three values come from the same DownstreamChanged cast, so a different subtype
        // throws before the listener is called.
        listener.onDownstreamChanged(
            snapshot,
            (event as AnalyticsEvent.DownstreamChanged).track,
            (event as AnalyticsEvent.DownstreamChanged).startTimeMs,
            (event as AnalyticsEvent.DownstreamChanged).endTimeMs
        )
    }
}
