/*
 * Stores one named camera's rectangles in ascending time order and finds the rectangle for a
 * playback position by binary search.
 */
package com.naver.prismplayer.multiview

import android.graphics.RectF

class AutoCam(val name: String) : ArrayList<TimedRectF>() {
    fun rectAt(positionMs: Long): RectF? {
        var index = binarySearch {
            it.timeMs.compareTo(positionMs)
        }
        if (index < 0) {
            // On a miss, the insertion point selects the next later rectangle, or null past the
            // end.
            index = -(index + 1)
            return getOrNull(index)
        }
        return get(index)
    }

    val durationMs: Long
        get() = last().timeMs - first().timeMs
}
