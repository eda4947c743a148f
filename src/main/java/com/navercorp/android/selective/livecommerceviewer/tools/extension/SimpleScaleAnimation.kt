/*
 * Builds a ScaleAnimation that scales both axes from the pair's first value to its second,
 * pivoting at the view's center.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation

internal class SimpleScaleAnimation(
    fromTo: Pair<Float, Float>,
    duration: Long? = null,
    interpolator: Interpolator? = null
) : ScaleAnimation(
    fromTo.first,
    fromTo.second,
    fromTo.first,
    fromTo.second,
    1,
    0.5f,
    1,
    0.5f
) {
    /**
     * Null arguments keep ScaleAnimation's defaults.
     */
    init {
        duration?.let { setDuration(it) }
        interpolator?.let { setInterpolator(it) }
    }
}
