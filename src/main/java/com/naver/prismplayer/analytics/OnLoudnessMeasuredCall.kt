/*
 * Carries three loudness figures exactly as supplied, computing nothing itself, and passes them in
 * the same order with each snapshot to listener.onLoudnessMeasured.
 */
package com.naver.prismplayer.analytics

internal class OnLoudnessMeasuredCall(
        private val targetLoudness: Float,
        private val integratedLoudness: Float,
        private val loudnessDifference: Float
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLoudnessMeasured(snapshot, targetLoudness, integratedLoudness, loudnessDifference)
    }
}
