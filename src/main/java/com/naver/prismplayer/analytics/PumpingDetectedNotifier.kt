/*
 * Reports detected pumping to a listener, passing the position and pumping value held by the
 * stored event.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class PumpingDetectedNotifier(
    private val event: AnalyticsEvent
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // Only AnalyticsEvent.PumpingDetected passes this cast; others throw ClassCastException.
        listener.onPumpingDetected(
            snapshot,
            (event as AnalyticsEvent.PumpingDetected).position,
            (event as AnalyticsEvent.PumpingDetected).pumpingValue
        )
    }
}
