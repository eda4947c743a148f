/*
 * Passes the captured volume to the event's volume call when invoked.
 */
package com.naver.prismplayer.analytics.qoe

internal class QoeAnalyticsImplOnVolumeChanged(
    private val volume: Int
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.volume(volume)
    }
}
