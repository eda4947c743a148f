/*
 * Orders representations by video resolution, largest first; every track compared must be a
 * VideoTrack, since each is cast to one.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.quality.VideoTrack

internal class ResolutionDescendingComparator : Comparator<Representation> {
    override fun compare(
        first: Representation,
        second: Representation
    ): Int = compareValues(
        (second.track as VideoTrack).resolution,
        (first.track as VideoTrack).resolution
    )
}
