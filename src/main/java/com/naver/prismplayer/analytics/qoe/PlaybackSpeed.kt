/*
 * Reads the snippet's playbackSpeed when invoked, not at construction, and passes it to
 * playbackRate.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet

internal class PlaybackSpeed(private val eventSnippet: EventSnippet) : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.playbackRate(eventSnippet.playbackSpeed)
    }
}
