/*
 * Tells a listener a normalizer was configured, reading the mode and target loudness from the
 * stored event and passing them with the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class NormalizerConfiguredNotifier(
    private val event: AnalyticsEvent
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // The event must be AnalyticsEvent.NormalizerConfigured, or this cast throws
        // ClassCastException.
        listener.onNormalizerConfigured(
            snapshot,
            (event as AnalyticsEvent.NormalizerConfigured).mode,
            (event as AnalyticsEvent.NormalizerConfigured).targetLoudness
        )
    }
}
