/*
 * Reports a finished seek, handing the listener the position fixed at construction alongside the
 * snapshot.
 */
package com.naver.prismplayer.analytics

internal class SeekFinishedNotifier(
    private val position: Long
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onSeekFinished(
            snapshot,
            position
        )
    }
}
