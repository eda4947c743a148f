/*
 * Passes a listener the cue text carried by a wrapped CueText player event.
 */
package com.naver.prismplayer.player

internal class CueTextEvent(
    private val event: PlayerEvent
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onCueText((event as PlayerEvent.CueText).text)
    }
}
