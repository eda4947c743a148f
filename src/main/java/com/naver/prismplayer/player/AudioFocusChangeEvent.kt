/*
 * Passes a listener the state of a wrapped AudioFocusChange event; other event types fail the
 * cast.
 */
package com.naver.prismplayer.player

internal class AudioFocusChangeEvent(
    private val event: PlayerEvent
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onAudioFocusChange((event as PlayerEvent.AudioFocusChange).state)
    }
}
