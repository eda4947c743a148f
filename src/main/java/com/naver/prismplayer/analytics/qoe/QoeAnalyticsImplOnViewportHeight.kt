/*
 * Passes the captured value to the event as its viewport height.
 */
package com.naver.prismplayer.analytics.qoe

internal class QoeAnalyticsImplOnViewportHeight(
    private val value: Int
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.viewportHeight(value)
    }
}
