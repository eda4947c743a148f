/*
 * Animates a view's layout height between two pixel values, resizing it on every frame; the
 * show/hide overload only picks the endpoints and hands off to the general one.
 */
package com.dalritix.dalritix.util

import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object AnimationUtils {

    fun heightAnimator(
        view: View,
        isShow: Boolean,
        height: Int
    ) {
        // Showing grows from 0 to height and hiding shrinks from height to 0, e.g. hiding with
        // height 300 runs 300 down to 0.
        val (start, end) = when (isShow) {
            true -> Pair(0, height)
            else -> Pair(height, 0)
        }
        heightAnimator(view, start, end)
    }

    fun heightAnimator(
        view: View,
        start: Int,
        end: Int,
        duration: Long = 500L,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
    ) {
        ValueAnimator.ofInt(start, end).apply {
            this.duration = duration
            addUpdateListener {
                val value = it.animatedValue as? Int ?: 0
                view.apply {
                    // Changing layoutParams alone has no visible effect until requestLayout
                    // re-measures the view.
                    layoutParams.height = value
                    requestLayout()
                }
            }
        }.let {
            AnimatorSet().apply {
                this.interpolator = interpolator
                play(it)
            }.also {
                it.start()
            }
        }
    }

}
