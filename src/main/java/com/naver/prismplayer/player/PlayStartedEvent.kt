/*
 * Stateless singleton that calls onPlayStarted on any listener given to it.
 */
package com.naver.prismplayer.player

internal object PlayStartedEvent : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onPlayStarted()
    }
}
