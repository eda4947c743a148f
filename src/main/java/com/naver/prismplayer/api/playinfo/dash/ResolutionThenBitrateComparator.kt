package com.naver.prismplayer.api.playinfo.dash

// Falls back to descending bitrate when the wrapped comparator sees a tie.
internal class ResolutionThenBitrateComparator(
    private val comparator: Comparator<Representation>
) : Comparator<Representation> {
    override fun compare(
        first: Representation,
        second: Representation
    ): Int {
        val result = comparator.compare(
            first,
            second
        )
        // Two representations of equal resolution at 4000 and 6000 bitrate sort as 6000, then
        // 4000.
        return if (result == 0) compareValues(
            second.track.bitrate,
            first.track.bitrate
        ) else result
    }
}
