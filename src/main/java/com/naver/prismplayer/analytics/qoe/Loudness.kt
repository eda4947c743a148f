/*
 * Converts both loudness values with toLong, which truncates toward zero, so -23.7 becomes -23 and
 * NaN becomes 0.
 */
package com.naver.prismplayer.analytics.qoe

internal class Loudness(
        private val integratedLoudness: Float,
        private val loudnessDifference: Float
) : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.audioOutputIntegratedLoudness(integratedLoudness.toLong())
        event.audioLoudnessDifference(loudnessDifference.toLong())
    }
}
