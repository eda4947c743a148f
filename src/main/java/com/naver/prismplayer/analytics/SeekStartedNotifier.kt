/*
 * Reports a started seek, passing the target position before the current position; both are Long,
 * so a swapped order would still compile.
 */
package com.naver.prismplayer.analytics

internal class SeekStartedNotifier(
    private val targetPosition: Long,
    private val currentPosition: Long
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onSeekStarted(
            snapshot,
            targetPosition,
            currentPosition
        )
    }
}
