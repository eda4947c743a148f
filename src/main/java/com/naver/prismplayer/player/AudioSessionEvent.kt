/*
 * Passes a listener the session id of a wrapped AudioSession player event.
 */
package com.naver.prismplayer.player

internal class AudioSessionEvent(
    private val event: PlayerEvent
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onAudioSessionId((event as PlayerEvent.AudioSession).id)
    }
}
