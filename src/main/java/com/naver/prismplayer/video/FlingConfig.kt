/*
 * Holds fling settings (interpolator, during, sensitivity) with defaults of a
 * DecelerateInterpolator, 400 and 1.
 */
package com.naver.prismplayer.video

import android.animation.TimeInterpolator
import android.view.animation.DecelerateInterpolator

class FlingConfig {

    var interpolator: TimeInterpolator = DecelerateInterpolator()
        private set

    var during = 400L
        private set

    var sensitivity = 1F
        private set

    /**
     * Each setter returns this instance, so calls chain, e.g.
     * FlingConfig().setDuring(300L).setSensitivity(2F).
     */
    fun setInterpolator(i: TimeInterpolator) = apply { this.interpolator = i }

    fun setDuring(during: Long) = apply { this.during = during }

    fun setSensitivity(sensitivity: Float) = apply { this.sensitivity = sensitivity }
}
