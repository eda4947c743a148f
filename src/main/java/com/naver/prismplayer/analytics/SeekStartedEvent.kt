/*
 * Reports a seek start to one listener, shifting target and current positions by an offset and
 * clamping both against the snapshot's duration.
 */
package com.naver.prismplayer.analytics

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

internal class SeekStartedEvent(
    private val targetPosition: Long,
    private val positionOffset: Long,
    private val currentPosition: Long
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // Each value becomes value minus offset, raised to 0, then capped at durationMs; target
        // 5000, offset 2000, duration 2500 gives 2500.
        listener.onSeekStarted(
            snapshot,
            (targetPosition - positionOffset).coerceAtLeast(0).coerceAtMost(snapshot.durationMs),
            (currentPosition - positionOffset).coerceAtLeast(0).coerceAtMost(snapshot.durationMs)
        )
    }
}
