/*
 * Passes the captured value to the event as its viewport width.
 */
package com.naver.prismplayer.analytics.qoe

internal class QoeAnalyticsImplOnViewportWidth(
    private val value: Int
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.viewportWidth(value)
    }
}
