/*
 * Reads the player's ad flag only when invoked, so each listener sees the current value.
 */
package com.naver.prismplayer.player

internal class TimelineChangedEvent(private val impl: PrismPlayerImpl) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onTimelineChanged(impl.isPlayingAd)
    }
}
