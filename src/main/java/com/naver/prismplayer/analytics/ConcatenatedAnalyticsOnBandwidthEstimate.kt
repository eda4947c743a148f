/*
 * Holds one bitrate value and, when invoked, forwards it with the snapshot to onBandwidthEstimate.
 */
package com.naver.prismplayer.analytics

class ConcatenatedAnalyticsOnBandwidthEstimate(
    private val bitrate: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onBandwidthEstimate(snapshot, bitrate)
}
