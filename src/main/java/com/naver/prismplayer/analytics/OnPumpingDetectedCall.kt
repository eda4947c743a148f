/*
 * Stores a position and a pumping value, passing both with each snapshot to
 * listener.onPumpingDetected.
 */
package com.naver.prismplayer.analytics

internal class OnPumpingDetectedCall(
        private val position: Long,
        private val pumpingValue: Float
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPumpingDetected(snapshot, position, pumpingValue)
    }
}
