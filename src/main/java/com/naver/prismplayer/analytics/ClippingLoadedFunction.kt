/*
 * Passes the real duration of a clipping-loaded event to onClippingLoaded along with the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class ClippingLoadedFunction(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // Only a ClippingLoaded event works here, because other subtypes fail the cast.
        listener.onClippingLoaded(snapshot, (event as AnalyticsEvent.ClippingLoaded).realDurationMs)
    }
}
