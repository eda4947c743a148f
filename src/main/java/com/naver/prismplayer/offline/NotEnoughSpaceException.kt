/*
 * Reports insufficient free storage, putting both percentages in the message, e.g. "free space:
 * 5%, min: 10%".
 */
package com.naver.prismplayer.offline

class NotEnoughSpaceException(
    freeSpacePercentage: Int,
    minFreeSpacePercentage: Int
) : RuntimeException("Not enough space. free space: $freeSpacePercentage%, min: $minFreeSpacePercentage%") {

    companion object {
        const val serialVersionUID = -7034807190645766931L
    }
}
