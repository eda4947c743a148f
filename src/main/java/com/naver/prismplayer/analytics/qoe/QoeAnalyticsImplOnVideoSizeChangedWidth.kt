/*
 * Passes the captured value to the event as its video width.
 */
package com.naver.prismplayer.analytics.qoe

internal class QoeAnalyticsImplOnVideoSizeChangedWidth(
    private val value: Int
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.videoWidth(value)
    }
}
