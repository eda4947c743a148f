/*
 * Captures a Track with start and end times in milliseconds, then on invocation forwards them
 * after the snapshot to onDownstreamChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.quality.Track

class ConcatenatedAnalyticsOnDownstreamChanged(
    private val track: Track, private val startTimeMs: Long, private val endTimeMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) =
        listener.onDownstreamChanged(snapshot, track, startTimeMs, endTimeMs)
}
