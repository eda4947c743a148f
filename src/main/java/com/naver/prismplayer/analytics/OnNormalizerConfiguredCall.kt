/*
 * Records the normalizer mode and target loudness given at construction and reports them, with
 * each snapshot, through listener.onNormalizerConfigured.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.audio.AudioNormalizeParams

internal class OnNormalizerConfiguredCall(
        private val mode: AudioNormalizeParams.Mode,
        private val targetLoudness: Float
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onNormalizerConfigured(snapshot, mode, targetLoudness)
    }
}
