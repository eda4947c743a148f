/*
 * Passes the captured track index to the event's video track number.
 */
package com.naver.prismplayer.analytics.qoe

internal class QoeAnalyticsImplOnVideoTrackNumber(
    private val index: Int
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.videoTrackNumber(index)
    }
}
