/*
 * Converts the pumping value with toLong, which truncates, so 0.9 becomes 0.
 */
package com.naver.prismplayer.analytics.qoe

internal class PumpingDetection(private val pumpingValue: Float) : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.audioPumpingDetection(pumpingValue.toLong())
    }
}
