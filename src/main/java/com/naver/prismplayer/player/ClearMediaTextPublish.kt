/*
 * Tells a listener the media text is cleared by passing null.
 */
package com.naver.prismplayer.player

internal object ClearMediaTextPublish : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMediaTextChanged(null)
    }
}
