/*
 * Passes the mode string fixed at construction to playMode.
 */
package com.naver.prismplayer.analytics.qoe

internal class PlayMode(private val mode: String) : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.playMode(mode)
    }
}
