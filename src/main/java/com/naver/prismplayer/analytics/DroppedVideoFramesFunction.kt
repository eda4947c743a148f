/*
 * Reports dropped video frames by handing the count and the elapsed time from a DroppedVideoFrames
 * event to the listener.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class DroppedVideoFramesFunction(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // The cast fails for any other event subtype, so the listener is not called in that case.
        listener.onDroppedVideoFrames(
            snapshot,
            (event as AnalyticsEvent.DroppedVideoFrames).droppedFrames,
            (event as AnalyticsEvent.DroppedVideoFrames).elapsedMs
        )
    }
}
