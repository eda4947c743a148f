/*
 * Fades a view to a target alpha with the view's property animator and runs optional callbacks
 * when the fade starts and ends.
 */
package com.dalritix.dalritix.v2.util

import android.animation.Animator
import android.view.View
import android.view.animation.Interpolator

object AnimationUtils {
    fun animateAlpha(
        view: View?,
        alpha: Float = 1.0f,
        duration: Long = 350,
        interpolator: Interpolator,
        animationStartFun: (() -> Unit)? = null,
        animationEndFun: (() -> Unit)? = null
    ) {
        // With a null view the call does nothing, and neither callback runs.
        view?.animate()
            ?.alpha(alpha)
            ?.setDuration(duration)
            ?.setInterpolator(interpolator)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animationStartFun?.invoke()
                }

                // The two-argument overloads defer to their default implementations, which call
                // the one-argument versions, so each callback runs only once.
                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animationEndFun?.invoke()
                }

                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)
                }

                // When a fade is cancelled, onAnimationEnd is still called afterwards, so
                // animationEndFun also runs for cancelled fades.
                override fun onAnimationCancel(animation: Animator) {
                }
            })?.start()
    }

}
