/*
 * Holds the rebuffering flag and, when invoked, forwards it with the snapshot to
 * onBufferingCompleted.
 */
package com.naver.prismplayer.analytics

class ConcatenatedAnalyticsOnBufferingCompleted(
    private val isRebuffering: Boolean
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onBufferingCompleted(snapshot, isRebuffering)
}
