/*
 * Stamps the event's media time with the captured position, then marks it as seeking.
 */
package com.naver.prismplayer.analytics.qoe

internal class QoeAnalyticsImplOnSeekStarted(
    private val currentPosition: Long
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        with(event) {
            mediaTime = currentPosition
            seeking(true)
        }
    }
}
