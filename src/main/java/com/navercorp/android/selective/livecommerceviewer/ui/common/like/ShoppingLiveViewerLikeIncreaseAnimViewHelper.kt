/*
 * Plays a short floating label over a text view when likes increase. prepareAnimations fills one
 * shared, lazily created AnimationSet with a fade-in, a delayed fade-out and an upward move.
 * showLikeIncrease then writes the count into the text view, shows it, runs that set, and hides
 * the view when the set ends. prepareAnimations has to run first for the set to hold any
 * animations.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.like

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.clearAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AnimUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener

class ShoppingLiveViewerLikeIncreaseAnimViewHelper(
    private val tvIncreaseLike: TextView,
) {
    private val increaseLikeAnimationSet by lazy {
        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet(false)
    }

    fun prepareAnimations() {
        val scale = AlphaAnimation(0f, 1f).apply {
            duration = FADE_DURATION
            interpolator = AnimUtils.easeOutInterpolator
        }
        // This starts after FADE_OFFSET. With both constants at 300 ms, the label fades in over
        // 0–300 ms and out over 300–600 ms, finishing together with the 600 ms move.
        val fadeAnim = AlphaAnimation(1f, 0f).apply {
            startOffset = FADE_OFFSET
            duration = FADE_DURATION
            interpolator = AnimUtils.easeOutInterpolator
        }
        // Moves the view from 5 to -20 pixels on Y, a rise of 25 pixels at constant speed.
        val translateAnim: Animation = TranslateAnimation(0f, 0f, 5F, -20F).apply {
            duration = MOVE_DURATION
            interpolator = LinearInterpolator()
        }

        getAnimationSet().apply {
            addAnimation(scale)
            addAnimation(fadeAnim)
            addAnimation(translateAnim)
        }
    }

    private fun getAnimationSet(): AnimationSet {
        return increaseLikeAnimationSet
    }

    fun showLikeIncrease(likeCount: Int) {
        val increaseLikeAnim = getAnimationSet().apply {
            // Setting the listener replaces any earlier one on the shared set, so only one end
            // handler is active at a time.
            setAnimationListener(object : DefaultAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    tvIncreaseLike.run {
                        clearAnimatorListener()
                        hide()
                    }
                }
            })
        }
        tvIncreaseLike.apply {
            text = context.getString(
                R.string.shopping_live_increase_like_count,
                likeCount
            )
            // The view is shown before the animation starts so the label is visible while it
            // plays.
            show()
            startAnimation(increaseLikeAnim)
        }
    }

    companion object {
        private const val FADE_OFFSET = 300L
        private const val FADE_DURATION = 300L
        private const val MOVE_DURATION = 600L
    }
}
