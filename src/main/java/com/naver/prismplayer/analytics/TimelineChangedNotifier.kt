/*
 * Reports a timeline change, passing the snapshot stored at construction as the previous one and
 * the invoke argument as the new one.
 */
package com.naver.prismplayer.analytics

internal class TimelineChangedNotifier(
    private val previousSnapshot: EventSnippet
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, newSnapshot: EventSnippet) {
        listener.onTimelineChanged(
            previousSnapshot,
            newSnapshot
        )
    }
}
