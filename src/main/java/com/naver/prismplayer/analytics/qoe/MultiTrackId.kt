/*
 * Passes the track's id to multiTrackId when invoked.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.MultiTrack

internal class MultiTrackId(private val track: MultiTrack) : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.multiTrackId(track.id)
    }
}
