/*
 * Holds one duration in milliseconds and, when invoked, forwards it with the snapshot to
 * onClippingLoaded.
 */
package com.naver.prismplayer.analytics

class ConcatenatedAnalyticsOnClippingLoaded(
    private val realDurationMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onClippingLoaded(snapshot, realDurationMs)
}
