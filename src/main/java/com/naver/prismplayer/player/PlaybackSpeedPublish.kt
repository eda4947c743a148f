/*
 * Publishes a speed factor to a listener as a truncated percent, so 1.5 becomes 150.
 */
package com.naver.prismplayer.player

internal class PlaybackSpeedPublish (
    private val value: Float
) : (EventListener) -> Unit {
    override fun invoke(l: EventListener) {
        l.onPlaybackSpeedChanged((value * 100).toInt())
    }
}
