/*
 * Supplies a new bitrate-descending representation comparator on each call.
 */
package com.naver.prismplayer.api.playinfo.dash

internal object DefaultComparatorFactory : () -> Comparator<Representation> {
    override fun invoke(): Comparator<Representation> = BitrateDescendingComparator()
}
