/*
 * Holds a dropped frame count and elapsed milliseconds, then on invocation forwards both with the
 * snapshot to onDroppedVideoFrames.
 */
package com.naver.prismplayer.analytics

class ConcatenatedAnalyticsOnDroppedVideoFrames(
    private val droppedFrames: Int, private val elapsedMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) =
        listener.onDroppedVideoFrames(snapshot, droppedFrames, elapsedMs)
}
