/*
 * Builds a comparator ordering representations by resolution, then by bitrate, both descending.
 */
package com.naver.prismplayer.api.playinfo.dash

internal object VideoRepComparatorFactory : () -> Comparator<Representation> {
    override fun invoke(): Comparator<Representation> =
        ResolutionThenBitrateComparator(ResolutionDescendingComparator())
}
