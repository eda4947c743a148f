/*
 * Resets mediaTime to 0, then calls liveApi(true) for live media or playApi(true) otherwise.
 */
package com.naver.prismplayer.analytics.qoe

internal class InitLive(private val live: Boolean) : (Event) -> Unit {
    
    override fun invoke(event: Event) {
        event.mediaTime = 0
        if (live) {
            event.liveApi(true)
        } else {
            event.playApi(true)
        }
    }
}
