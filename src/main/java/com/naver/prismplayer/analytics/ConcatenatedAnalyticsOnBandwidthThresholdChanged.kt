/*
 * Captures the old threshold, new threshold and bitrate estimate, then on invocation forwards
 * them, in that order after the snapshot, to onBandwidthThresholdChanged.
 */
package com.naver.prismplayer.analytics

class ConcatenatedAnalyticsOnBandwidthThresholdChanged(
    private val oldThreshold: Long, private val newThreshold: Long, private val bitrateEstimate: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) =
        listener.onBandwidthThresholdChanged(snapshot, oldThreshold, newThreshold, bitrateEstimate)
}
