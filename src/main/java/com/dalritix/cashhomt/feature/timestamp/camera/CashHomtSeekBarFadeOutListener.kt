/*
 * Hides the brightness seek bar once its fade-out animation ends; start, cancel and repeat do
 * nothing.
 */
package com.dalritix.cashhomt.feature.timestamp.camera

import android.animation.Animator
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.brilalio.core.extentions.invisible

class CashHomtSeekBarFadeOutListener(private val bar: CashHomtTimeStampVerticalSeekBar) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * INVISIBLE is the state that showBrightnessSeekBar checks before it shows the bar again.
     */
    override fun onAnimationEnd(animation: Animator) {
        bar.invisible()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
