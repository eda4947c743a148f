/*
 * Notifies a listener of the multi-track selection that was fixed when this event was built.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MultiTrack

internal class MultiTrackChangedEvent(
    private val selectedTrack: MultiTrack
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMultiTrackChanged(selectedTrack)
    }
}
