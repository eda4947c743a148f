/*
 * Passes the audio track index fixed at construction to audioTrackNumber.
 */
package com.naver.prismplayer.analytics.qoe

internal class AudioTrackNumber(private val index: Int) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.audioTrackNumber(index)
    }
}
