package com.brilalio.view.utils

import android.content.res.Resources

object Utils {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Maps value from [inMin, inMax] onto [outMin, outMax] linearly, e.g. 5 of 0..10 onto 0..1000 gives 500. */
    fun mappingOf(value: Long, inMin: Long, inMax: Long, outMin: Long, outMax: Long): Long {
        if (inMax == inMin) return outMin
        return (value - inMin) * (outMax - outMin) / (inMax - inMin) + outMin
    }
}
