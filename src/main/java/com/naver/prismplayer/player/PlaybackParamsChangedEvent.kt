/*
 * Reports a playback parameter change to a listener, passing the new parameters before the old
 * ones.
 */
package com.naver.prismplayer.player

internal class PlaybackParamsChangedEvent(
    private val newParams: PlaybackParams,
    private val oldParams: PlaybackParams
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onPlaybackParamsChanged(newParams, oldParams)
    }
}
