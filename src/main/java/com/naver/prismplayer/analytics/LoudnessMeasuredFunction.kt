/*
 * Delivers a loudness measurement to the listener: the target loudness, the integrated loudness
 * and their difference, all read from one LoudnessMeasured event.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class LoudnessMeasuredFunction(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // Arguments go in the order target, integrated, difference, and an event that is not a
        // LoudnessMeasured throws on the cast.
        listener.onLoudnessMeasured(
            snapshot,
            (event as AnalyticsEvent.LoudnessMeasured).targetLoudness,
            (event as AnalyticsEvent.LoudnessMeasured).integratedLoudness,
            (event as AnalyticsEvent.LoudnessMeasured).loudnessDifference
        )
    }
}
