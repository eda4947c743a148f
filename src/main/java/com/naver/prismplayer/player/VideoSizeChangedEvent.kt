/*
 * Passes a listener the width, height, unapplied rotation and pixel ratio of a wrapped
 * VideoSizeChanged event, and one upfront cast smart-casts the event for all four reads.
 */
package com.naver.prismplayer.player

internal class VideoSizeChangedEvent(
    private val event: PlayerEvent
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        event as PlayerEvent.VideoSizeChanged
        listener.onVideoSizeChanged(
            event.width,
            event.height,
            event.unappliedRotationDegrees,
            event.pixelWidthHeightRatio
        )
    }
}
