/*
 * Sets logTime to the snippet's start time and resets mediaTime to 0. It then calls liveApi or
 * playApi with no flag, unlike InitLive, which passes true.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet

internal class InitSnippet(
        private val eventSnippet: EventSnippet,
        private val live: Boolean
) : (Event) -> Unit {
    
    override fun invoke(event: Event) {
        event.logTime = eventSnippet.startTimeMs
        event.mediaTime = 0
        if (live) {
            event.liveApi()
        } else {
            event.playApi()
        }
    }
}
