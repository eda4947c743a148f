/*
 * Unpacks a wrapped LiveLatencyChanged event and hands its latency mode and hint to a listener.
 */
package com.naver.prismplayer.player

internal class LiveLatencyChangedEvent(
    private val event: PlayerEvent
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        (event as PlayerEvent.LiveLatencyChanged).run {
            listener.onLiveLatencyChanged(liveLatencyMode, hint)
        }
    }
}
