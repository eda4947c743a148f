/*
 * Ties the visibility of the coin animation container to an animation's run.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import android.view.View
import android.view.animation.Animation

import com.dalritix.dalritix.databinding.DialogBloodSugarBinding

class BloodSugarPointAnimationListener(
    private val binding: DialogBloodSugarBinding,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        binding.clCoinAnimation.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the container's space in the layout, so nearby views do not
     * shift once the animation finishes.
     */
    override fun onAnimationEnd(animation: Animation?) {
        binding.clCoinAnimation.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // no-op
    }
}
