/*
 * Stamps the event with the given time unchanged, then calls amsApi(true).
 */
package com.naver.prismplayer.analytics.qoe

internal class AdEventNow(private val now: Long) : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.logTime = now
        event.amsApi(true)
    }
}
