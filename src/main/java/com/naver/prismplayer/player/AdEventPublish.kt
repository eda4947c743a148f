/*
 * Forwards the ad payload of a PlayerEvent.Ad to a listener; any other event type fails the cast.
 */
package com.naver.prismplayer.player

internal class AdEventPublish (
    private val event: PlayerEvent
) : ((EventListener) -> Unit) {
    override fun invoke(listener: EventListener) {
        listener.onAdEvent((event as PlayerEvent.Ad).adEvent)
    }
}
