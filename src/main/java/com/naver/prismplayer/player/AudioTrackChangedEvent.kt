/*
 * Calls onAudioTrackChanged on whichever listener it is given, with the track fixed at
 * construction.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.AudioTrack

internal class AudioTrackChangedEvent(
    private val track: AudioTrack
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onAudioTrackChanged(track)
    }
}
