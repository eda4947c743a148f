/*
 * Orders representations by their track bitrate, highest first; equal bitrates compare as equal.
 */
package com.naver.prismplayer.api.playinfo.dash

internal class BitrateDescendingComparator : Comparator<Representation> {
    override fun compare(
        first: Representation,
        second: Representation
    ): Int = compareValues(
        second.track.bitrate,
        first.track.bitrate
    )
}
