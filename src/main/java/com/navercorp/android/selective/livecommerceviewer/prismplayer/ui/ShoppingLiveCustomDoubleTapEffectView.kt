/*
 * Shows a seek overlay for a video player on double tap. It inflates a left or right layout chosen
 * by a styled attribute. Each startEffect call adds the seek offset to a running total shown in a
 * text view and replays the background and arrow fades. One main-looper Handler runs all delayed
 * work, and startEffect clears it first, so taps less than 600 ms apart keep adding to the total.
 * finishEffect resets the total, hides the overlay and calls the listener; it also runs on detach
 * and when the window loses focus.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.R
import java.util.Locale

class ShoppingLiveCustomDoubleTapEffectView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {
    companion object {
        const val defaultSeekOffsetSecond = 10
        /**
         * Also spaces each arrow's fade-out: 600 / 3 arrows = 200 ms after that arrow's fade-in
         * begins.
         */
        const val hideDelayMillis = 600L
        const val arrowFadeDurationMillis = 150L
        const val backgroundFadeDurationMillis = 300L
    }

    /**
     * The attribute string is uppercased and passed to valueOf, so any value other than left or
     * right throws during init.
     */
    enum class Direction {
        LEFT {
            override fun getEffectViewId(): Int {
                return R.layout.prismplayer_double_tap_left_effect_view_shopping
            }
        },
        RIGHT {
            override fun getEffectViewId(): Int {
                return R.layout.prismplayer_double_tap_right_effect_view_shopping
            }
        };

        abstract fun getEffectViewId(): Int
    }

    fun interface OnDoubleTapCompleteListener {
        fun onComplete()
    }

    internal var seekOffsetSecond = defaultSeekOffsetSecond
    private var onCompleteListener: OnDoubleTapCompleteListener? = null
    /**
     * Only positive values reach the text, so the reset to 0 in finishEffect keeps the last number
     * shown while hidden; three taps with the default offset show 10, 20, then 30.
     */
    private var seekTime: Int = 0
        set(value) {
            field = value
            if (field > 0) {
                descriptionView.text = "$field"
            }
        }
    /**
     * Lazy so that findViewById runs only after init has inflated the layout into this view.
     */
    private val backgroundViewLazy: Lazy<ImageView> = lazy { findViewById(R.id.backgroundView) }
    private val descriptionViewLazy: Lazy<TextView> = lazy { findViewById(R.id.descriptionView) }

    private val handler: Handler = Handler(Looper.getMainLooper())
    private val arrowIds: Array<Int> = arrayOf(
        R.id.firstArrow,
        R.id.secondArrow,
        R.id.thirdArrow
    )
    private val backgroundFadeInAnimationLazy: Lazy<AlphaAnimation> = lazy {
        AlphaAnimation(0F, 1F).also {
            it.duration = backgroundFadeDurationMillis
            it.fillAfter = true
        }
    }

    /**
     * This one instance is started on both the background and the description, so they fade in
     * step.
     */
    private val backgroundFadeInAnimation: AlphaAnimation by backgroundFadeInAnimationLazy

    private val backgroundFadeOutAnimationLazy: Lazy<AlphaAnimation> = lazy {
        AlphaAnimation(1F, 0F).also {
            it.duration = backgroundFadeDurationMillis
            it.fillAfter = true
        }
    }

    private val backgroundFadeOutAnimation: AlphaAnimation by backgroundFadeOutAnimationLazy

    private val effectView: View

    private val backgroundView: ImageView by backgroundViewLazy
    private val descriptionView: TextView by descriptionViewLazy

    /**
     * Posted by startEffectAnimation 300 ms after each tap, once the fade-in has had its full
     * duration.
     */
    private val fadeOutRunnable: Runnable = Runnable {
        backgroundView.startAnimation(backgroundFadeOutAnimation)
        descriptionView.startAnimation(backgroundFadeOutAnimation)
    }

    init {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.ShoppingLiveDoubleTapEffectView
        )

        // A missing attribute falls back to LEFT.
        val directionName = (typedArray.getString(R.styleable.ShoppingLiveDoubleTapEffectView_prismplayer_direction) ?: Direction.LEFT.name)
        val effectViewId = Direction.valueOf(directionName.uppercase(Locale.US)).getEffectViewId()
        typedArray.recycle()

        // With a non-null root, inflate attaches the layout and returns that root, so effectView
        // is this FrameLayout and its visibility hides the whole overlay.
        effectView = LayoutInflater.from(context).inflate(
            effectViewId, this
        )
    }

    fun startEffect() {
        // Drops the finish and fade-out scheduled by an earlier tap, so only this tap's timers
        // remain.
        handler.removeCallbacksAndMessages(null)
        clearAnimations()
        startEffectAnimation()
        seekTime += seekOffsetSecond
        handler.postDelayed({ finishEffect() }, hideDelayMillis)
    }

    fun finishEffect() {
        seekTime = 0
        clearAnimations()
        effectView.visibility = INVISIBLE
        // Called on every finish, including detach or focus loss with no effect running.
        onCompleteListener?.onComplete()
    }

    override fun onDetachedFromWindow() {
        finishEffect()
        // finishEffect does not cancel pending callbacks, so this stops a queued finish or
        // fade-out from running after detach.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus.not()) {
            finishEffect()
            handler.removeCallbacksAndMessages(null)
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    fun setBackgroundDrawable(resId: Int) {
        backgroundView.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    /**
     * Replaces any listener set before.
     */
    fun setOnDoubleTapEffectCompleteListener(callback: () -> Unit) {
        onCompleteListener = OnDoubleTapCompleteListener {
            callback()
        }
    }

    /**
     * Also removes the fillAfter state, so faded views return to full alpha.
     */
    private fun clearAnimations() {
        backgroundView.clearAnimation()
        descriptionView.clearAnimation()
        for (arrowId in arrowIds) {
            val view = effectView.findViewById<ImageView>(arrowId)
            view.clearAnimation()
        }
    }

    private fun startEffectAnimation() {
        // On a repeat tap the overlay is still visible, so no fade-in runs and the cleared
        // background shows at once.
        if (effectView.visibility != VISIBLE) {
            effectView.visibility = VISIBLE
            backgroundView.startAnimation(backgroundFadeInAnimation)
            descriptionView.startAnimation(backgroundFadeInAnimation)
        }
        handler.postDelayed(fadeOutRunnable, backgroundFadeDurationMillis)

        // Arrows fade one after another, each hidden once its animation ends
        for ((index, arrowId) in arrowIds.withIndex()) {
            val view = effectView.findViewById<ImageView>(arrowId)
            val animation = ArrowFadeAnimation()
            // With 150 ms per arrow the arrows start at 0, 150 and 300 ms.
            animation.startOffset = (index * animation.duration)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            view.startAnimation(animation)
        }
    }

    /**
     * Each set fades in over 150 ms, then fades out from 200 to 350 ms after it starts.
     */
    private inner class ArrowFadeAnimation : AnimationSet(true) {
        init {
            val fadeInAnimation = AlphaAnimation(0F, 1F)
            fadeInAnimation.duration = arrowFadeDurationMillis
            fadeInAnimation.fillAfter = true
            addAnimation(fadeInAnimation)

            val fadeOutAnimation = AlphaAnimation(1F, 0F)
            fadeOutAnimation.duration = arrowFadeDurationMillis
            fadeOutAnimation.fillAfter = true
            fadeOutAnimation.startOffset = hideDelayMillis / arrowIds.size
            addAnimation(fadeOutAnimation)
        }
    }
}
