/*
 * Passes the captured value to the event as its video height.
 */
package com.naver.prismplayer.analytics.qoe

internal class QoeAnalyticsImplOnVideoSizeChangedHeight(
    private val value: Int
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.videoHeight(value)
    }
}
