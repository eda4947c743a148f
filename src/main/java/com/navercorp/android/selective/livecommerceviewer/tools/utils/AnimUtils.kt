/*
 * Animation helpers for views: cubic-bezier interpolators, XML animations loaded with the
 * application context, visibility changes with an optional animation, and ViewPropertyAnimator
 * slide-back, scale and fade. The slide-back and fade helpers attach listeners that remove
 * themselves on end (and, for fades, on cancel), so a later animate() on the same view does not
 * run them again. Null targets are ignored.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.extension.valueIfTrue
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimatorListener
import kotlin.jvm.JvmStatic

object AnimUtils {
    const val DEFAULT_DURATION = 300L

    @JvmField
    var easeOutInterpolator: Interpolator =
        PathInterpolatorCompat.create(0.215f, 0.61f, 0.355f, 1.0f)
    /**
     * These are mutable fields read at call time. Reassigning defaultInterpolator changes later
     * loadAnimation defaults, fadeIn and fadeOut.
     */
    @JvmField
    var defaultInterpolator: Interpolator =
        PathInterpolatorCompat.create(0.44f, 0.11f, 0.14f, 1.0f)
    /**
     * The first control point's y of 1.71 is above 1, so the curve passes its end value before
     * settling.
     */
    @JvmField
    var overshootInterpolator: Interpolator =
        PathInterpolatorCompat.create(0.38f, 1.71f, 0.31f, 1.0f)

    fun loadScaleUpAnimation(): Animation =
        loadAnimation(R.anim.scale_up)

    /**
     * Each call inflates a new Animation, so instances are not shared between views. The given
     * interpolator is set after loading and replaces any set in the XML.
     */
    @JvmStatic
    @JvmOverloads
    fun loadAnimation(
        animRsId: Int,
        interpolator: Interpolator = defaultInterpolator
    ): Animation {
        return AnimationUtils
            .loadAnimation(ShoppingLiveViewerSdkManager.getApplicationContext(), animRsId)
            .apply {
                this.interpolator = interpolator
            }
    }

    /**
     * The hidden state is INVISIBLE, not GONE, so layout space is kept. Nothing happens when the
     * view already has the target visibility, so no animation restarts. For example, show=true on
     * a VISIBLE view does nothing, while hiding a GONE view makes it INVISIBLE and plays
     * hideAnimation.
     */
    @JvmStatic
    fun setVisibilityWithAnimation(
        target: View?,
        show: Boolean,
        showAnimation: Animation?,
        hideAnimation: Animation?
    ) {
        val visibility = valueIfTrue(show, View.VISIBLE) ?: View.INVISIBLE

        target?.let { t ->
            if (t.visibility != visibility) {
                t.visibility = visibility

                (if (show) showAnimation else hideAnimation)?.let {
                    t.startAnimation(it)
                }
            }
        }
    }

    fun showBackToFirstPosition(target: View?, afterAnimation: (() -> Unit)? = null, updateListener: ((valueAnimator: ValueAnimator) -> Unit)? = null) {
        target?.let {
            target.animate()
                .translationY(0f)
                .setDuration(200)
                .setUpdateListener { invokeUpdateListener(updateListener, it) }
                .setListener(object : DefaultAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        afterAnimation?.invoke()
                        // Both listeners are cleared because the view's animator is reused by
                        // later animate() calls.
                        target.animate().setListener(null).setUpdateListener(null)
                    }
                })
                .start()
        }
    }

    private fun invokeUpdateListener(
        updateListener: ((valueAnimator: ValueAnimator) -> Unit)?,
        it: ValueAnimator
    ) {
        updateListener?.invoke(it)
    }

    fun scaleView(target: View?, scale: Float) {
        target?.let {
            target.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(200)
                .start()
        }
    }

    /**
     * Alpha is forced to 0 first, so the fade always starts fully transparent. show() is called
     * only once the fade ends.
     */
    fun fadeIn(target: View?, duration: Long = DEFAULT_DURATION, startDelay: Long = 0L) {
        if (target == null) return
        target.alpha = 0f
        target.animate()
            .alpha(1f)
            .setDuration(duration)
            .setStartDelay(startDelay)
            .setInterpolator(defaultInterpolator)
            .setListener(object : DefaultAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    target.animate().setListener(null)
                    target.show()
                }

                // A cancelled fade-in resets alpha to 0 and skips show().
                override fun onAnimationCancel(animation: Animator) {
                    target.animate().setListener(null)
                    target.alpha = 0f
                }
            })
            .start()
    }

    /**
     * Mirrors fadeIn: it starts from alpha 1 and calls hide() and then afterAnimation on end. A
     * cancel restores alpha 1 and skips both.
     */
    fun fadeOut(target: View?, duration: Long = DEFAULT_DURATION, afterAnimation: (() -> Unit)? = null) {
        if (target == null) return

        target.alpha = 1f
        target.animate()
            .alpha(0f)
            .setDuration(duration)
            .setInterpolator(defaultInterpolator)
            .setListener(object : DefaultAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    target.animate().setListener(null)
                    target.hide()
                    afterAnimation?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    target.animate().setListener(null)
                    target.alpha = 1f
                }
            })
            .start()
    }
}
