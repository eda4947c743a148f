/*
 * Holds the rebuffering flag and, when invoked, passes it with the snapshot to onBufferingStarted.
 */
package com.naver.prismplayer.analytics

class ConcatenatedAnalyticsOnBufferingStarted(
    private val isRebuffering: Boolean
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onBufferingStarted(snapshot, isRebuffering)
}
