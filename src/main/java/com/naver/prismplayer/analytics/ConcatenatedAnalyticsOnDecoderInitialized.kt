/*
 * Captures a track type, a decoder name and an initialization time in milliseconds, then on
 * invocation forwards them after the snapshot to onDecoderInitialized.
 */
package com.naver.prismplayer.analytics

class ConcatenatedAnalyticsOnDecoderInitialized(
    private val trackType: Int, private val decoderName: String,
    private val initializationDurationMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) =
        listener.onDecoderInitialized(snapshot, trackType, decoderName, initializationDurationMs)
}
