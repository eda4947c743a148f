/*
 * Shows an accumulating seek indicator for double taps. Each startDoubleTap adds seekOffsetSecond
 * to the displayed seconds, replays three staggered arrow fades, and fades the background and
 * description out one second later. A single main-looper handler holds both that fade-out and a
 * stop scheduled DOUBLE_TAP_MAINTAIN_TIME later, and each new tap cancels both so the window
 * restarts. stopDoubleTap resets the count, hides the effect and notifies the completion listener;
 * detaching or losing window focus also calls it. The direction attribute chooses which layout is
 * inflated.
 */
package com.naver.prismplayer.ui.component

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
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.naver.prismplayer.ui.R
import java.util.Locale

class DoubleTapEffectView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    /**
     * Seconds accumulated over consecutive taps; stopDoubleTap resets it to 0.
     */
    private var seekTime = 0

    private var onDoubleTapListener: OnDoubleTapCompleteListener? = null

    /**
     * removeCallbacksAndMessages(null) on this handler drops both the pending fade-out runnable
     * and the scheduled stop.
     */
    private val doubleTapEventHandler = Handler(Looper.getMainLooper())
    private val arrowViewIds = arrayOf(R.id.firstArrow, R.id.secondArrow, R.id.thirdArrow)

    /**
     * fillAfter keeps the final alpha once the animation ends. The same instance is started on
     * both the background and the description.
     */
    private val backgroundFadeInAnimation: AlphaAnimation by lazy {
        AlphaAnimation(0f, 1f).apply {
            duration = BACKGROUND_ANIMATE_DURATION
            fillAfter = true
        }
    }

    private val backgroundFadeOutAnimation: AlphaAnimation by lazy {
        AlphaAnimation(1f, 0f).apply {
            duration = BACKGROUND_ANIMATE_DURATION
            fillAfter = true
        }
    }

    internal var seekOffsetSecond = DEFAULT_SEEK_OFFSET_SECOND

    private val targetEffectView: View
    private val descriptionView: TextView
    val backgroundView: ImageView

    init {
        var direction = ""
        context.obtainStyledAttributes(attributeSet, R.styleable.DoubleTapEffectView).run {
            // Defaults to LEFT. The value is uppercased with Locale.US, so "right" matches; any
            // other text makes valueOf throw IllegalArgumentException.
            direction = getString(R.styleable.DoubleTapEffectView_prismplayer_direction) ?: "LEFT"
            recycle()
        }

        val effectViewId = DoubleTapEffectView.Direction.valueOf(direction.uppercase(Locale.US)).effectViewId
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // the lookups below search the inflated children.
        targetEffectView = LayoutInflater.from(context).inflate(effectViewId, this)
        descriptionView = targetEffectView.findViewById(R.id.descriptionView)
        backgroundView = targetEffectView.findViewById(R.id.backgroundView)
    }

    // Fades the background and description out while the arrows are still animating.
    private val backgroundFadeRunnable = Runnable {
        backgroundView.startAnimation(backgroundFadeOutAnimation)
        descriptionView.startAnimation(backgroundFadeOutAnimation)
    }

    override fun onDetachedFromWindow() {
        // The effect is stopped before the callbacks are dropped, so the listener is still
        // notified on detach.
        stopDoubleTap()
        doubleTapEventHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (!hasWindowFocus) {
            stopDoubleTap()
            doubleTapEventHandler.removeCallbacksAndMessages(null)
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    fun setOnDoubleTapEffectCompleteListener(callback: () -> Unit) {
        // Only one listener is kept, and each call replaces the previous one.
        onDoubleTapListener = OnDoubleTapCompleteListener { callback.invoke() }
    }

    private fun setSeekTime(value: Int) {
        seekTime = value
        descriptionView.text = String.format(resources.getString(R.string.prismplayer_player_seconds), seekTime)
    }

    fun startDoubleTap() {
        // Cancels the pending fade and stop so this tap restarts the 1300 ms window. Example:
        // three quick taps with the default offset show 10, then 20, then 30.
        doubleTapEventHandler.removeCallbacksAndMessages(null)
        clearEffectAnimation()
        startEffectAnimation()
        setSeekTime(seekTime + seekOffsetSecond)
        doubleTapEventHandler.postDelayed({
            stopDoubleTap()
        }, DOUBLE_TAP_MAINTAIN_TIME)
    }

    fun stopDoubleTap() {
        // The count is reset first so the text is cleared before the listener runs.
        setSeekTime(0)
        clearEffectAnimation()
        targetEffectView.visibility = View.INVISIBLE
        onDoubleTapListener?.onComplete()
    }

    private fun startEffectAnimation() {
        // The background fades in only on the first tap of a run; taps while the effect is visible
        // skip this step and keep the current background.
        if (targetEffectView.visibility != View.VISIBLE) {
            targetEffectView.visibility = View.VISIBLE
            backgroundView.startAnimation(backgroundFadeInAnimation)
            descriptionView.startAnimation(backgroundFadeInAnimation)
        }

        // One second after the tap, the background and description fade out while the later arrows
        // may still be animating.
        doubleTapEventHandler.postDelayed(backgroundFadeRunnable, 1000L)

        arrowViewIds.forEachIndexed { index, id ->
            val arrowView: ImageView = targetEffectView.findViewById(id)
            val arrowAnimation = ArrowFadeAnimation().apply {
                // Staggers the arrows: each one starts one set duration after the previous one.
                startOffset = (duration * index)
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // Hides the arrow once its set finishes.
                        arrowView.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }
            arrowView.startAnimation(arrowAnimation)
        }
    }

    fun interface OnDoubleTapCompleteListener {
        fun onComplete()
    }

    private fun clearEffectAnimation() {
        backgroundView.clearAnimation()
        descriptionView.clearAnimation()
        arrowViewIds.forEach { id ->
            targetEffectView.findViewById<ImageView>(id).clearAnimation()
        }
    }

    fun setBackgroundDrawable(@DrawableRes resId: Int) {
        backgroundView.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    /**
     * AnimationSet(true) shares one interpolator across its children. Each arrow fades in over 150
     * ms, then fades out after its own offset.
     */
    private inner class ArrowFadeAnimation : AnimationSet(true) {
        init {
            AlphaAnimation(0f, 1f).apply {
                duration = ARROW_ANIMATE_DURATION
                fillAfter = true
            }.also { addAnimation(it) }

            AlphaAnimation(1f, 0f).apply {
                duration = ARROW_ANIMATE_DURATION
                fillAfter = true
                // 1300 / arrowViewIds.size (3) is long division, giving 433 ms.
                startOffset = DOUBLE_TAP_MAINTAIN_TIME / arrowViewIds.size
            }.also { addAnimation(it) }
        }
    }

    /**
     * Maps the direction attribute to the effect layout that is inflated.
     */
    enum class Direction {
        LEFT {
            override val effectViewId: Int
                get() = R.layout.prismplayer_double_tap_left_effect_view
        },
        RIGHT {
            override val effectViewId: Int
                get() = R.layout.prismplayer_double_tap_right_effect_view
        };

        @get:LayoutRes
        abstract val effectViewId: Int
    }

    companion object {
        const val BACKGROUND_ANIMATE_DURATION = 300L
        const val ARROW_ANIMATE_DURATION = 150L
        const val DOUBLE_TAP_MAINTAIN_TIME = 1300L

        /**
         * Seconds added to the displayed count on each tap.
         */
        const val DEFAULT_SEEK_OFFSET_SECOND = 10
    }
}
