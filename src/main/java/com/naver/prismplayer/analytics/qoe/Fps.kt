/*
 * Passes the frame rate fixed at construction to fps.
 */
package com.naver.prismplayer.analytics.qoe

internal class Fps(private val fps: Int) : (Event) -> Unit {
    
    override fun invoke(event: Event) {
        event.fps(fps)
    }
}
