/*
 * Publishes one fixed media text track to each listener it is invoked with.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaText

internal class MediaTextPublish (
    private val track: MediaText
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMediaTextChanged(track)
    }
}
