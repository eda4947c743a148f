/*
 * Draws a looping loading spinner: one round-capped arc whose head sweeps forward, then whose tail
 * catches up, while the whole arc turns. Styled attributes set the stroke, the color, the step
 * duration and the split of that duration. Animator update listeners write the shared angle fields
 * and invalidate, and onDraw reads those fields. Visibility changes build and start a three-step
 * AnimatorSet that restarts itself on end; reset must remove that listener before cancelling,
 * because cancel also ends the set and would restart it.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.utils.findParent

class LoadingProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val bounds = RectF()
    private var size: Int = 0

    /**
     * The arc is drawn from startAngle + rotateOffset and spans sweepAngle degrees; only the
     * animator listeners and reset change these three fields.
     */
    private var sweepAngle = MIN_SWEEP
    private var startAngle = DEFAULT_START_ANGLE
    private var rotateOffset = 0f

    private var strokeWidth = resources.displayMetrics.dpToPx(3f).toFloat()
    private var strokeColor = Color.WHITE
    private var animateDuration = 1300L
    /**
     * This is the fraction of animateDuration spent shrinking, and the rest is spent expanding:
     * with 1300 ms and .65, expanding takes 455 ms and shrinking takes 845 ms.
     */
    private var animateTension = .65f

    private var progressAnimator = AnimatorSet()

    private val paint: Paint
    private val backgroundPaint: Paint

    init {
        context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView, defStyleAttr, 0).run {
            animateDuration = getInteger(R.styleable.LoadingProgressView_prismplayer_loading_animate_duration, animateDuration.toInt()).toLong()
            animateTension = getFloat(R.styleable.LoadingProgressView_prismplayer_loading_animate_tension, animateTension)
            strokeColor = getColor(R.styleable.LoadingProgressView_prismplayer_loading_stroke_color, strokeColor)
            strokeWidth = getDimension(R.styleable.LoadingProgressView_prismplayer_loading_stroke_width, strokeWidth)
            recycle()
        }

        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = this@LoadingProgressView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#33FFFFFF")
            strokeWidth = this@LoadingProgressView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        size = if (w < h) w else h
        // The arc square uses the shorter side and is inset by strokeWidth, so the stroke fits
        // inside it. For example, a 100x80 view with a 3 px stroke gives bounds (3, 3, 77, 77).
        bounds[strokeWidth, strokeWidth, size - strokeWidth] = size - strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // circle progress
        canvas.drawArc(bounds, startAngle + rotateOffset, sweepAngle, false, paint)
    }

    private fun startAnimation() {
        // Do not start the indeterminate progress animation if it is already running.
        if (progressAnimator.isStarted) {
            return
        }
        // This restores the angles and cancels any earlier set without restarting it, before the
        // set is built again.
        reset()
        progressAnimator = AnimatorSet()

        var lastAnimatorSet: AnimatorSet? = null
        for (i in 0 until ANIMATE_STEP_COUNT) {
            val currentSet = createIndeterminateAnimator(i.toFloat())
            // Each step is chained after the previous one, so the steps play one after another.
            progressAnimator.play(currentSet).run { lastAnimatorSet?.let { this.after(it) } }
            lastAnimatorSet = currentSet
        }

        progressAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Restarting on end loops the animation until reset removes this listener. The
                // three steps add 720 degrees to both startAngle and rotateOffset, so each loop
                // ends at the same visible angle where it began.
                animation.start()
            }
        })

        progressAnimator.start()
    }

    private fun reset() {
        startAngle = DEFAULT_START_ANGLE
        sweepAngle = MIN_SWEEP
        rotateOffset = 0f
        progressAnimator.removeAllListeners()
        progressAnimator.cancel()
    }

    private fun createIndeterminateAnimator(step: Float): AnimatorSet {
        val maxSweep = MAX_SWEEP
        // The tail's starting angle for step i is 270 + 240·i, which gives 270, 510 and 750 when
        // the set is built from the reset angles.
        val start = startAngle + step * SWEEP_INTERVAL
        // expand arc
        val frontEndExtend = ValueAnimator.ofFloat(MIN_SWEEP, maxSweep).apply {
            // This uses the expanding share of the duration and matches the paired rotation, so
            // the two end together.
            duration = (animateDuration * (1f - animateTension)).toLong()
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                sweepAngle = animation.animatedValue as Float
                invalidate()
            }
        }

        // rotate while expanding
        val frontEndExtendRotateAnimation = ValueAnimator.ofFloat(SWEEP_INTERVAL * step, SWEEP_INTERVAL * (step + 0.5f)).apply {
            duration = (animateDuration * (1f - animateTension)).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                rotateOffset = animation.animatedValue as Float
            }
        }

        // shrink arc
        val backEndClose = ValueAnimator.ofFloat(start, start + SWEEP_INTERVAL).apply {
            duration = (animateDuration * animateTension).toLong()
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                startAngle = animation.animatedValue as Float
                // The head stays fixed at start + 290 while the tail advances 240 degrees, so the
                // sweep falls from 290 to 50. That equals MIN_SWEEP, where the next step's
                // expansion begins.
                sweepAngle = start + maxSweep - startAngle
                invalidate()
            }
        }

        // rotate while shrinking
        val backEndRetractRotateAnimation = ValueAnimator.ofFloat(SWEEP_INTERVAL * (step + 0.5f), SWEEP_INTERVAL * (step + 1f)).apply {
            duration = (animateDuration * animateTension).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                rotateOffset = animation.animatedValue as Float
            }
        }

        return AnimatorSet().apply {
            play(frontEndExtend).with(frontEndExtendRotateAnimation)
            // Shrinking waits for the expand-phase rotation, which has the same length as the
            // expansion.
            play(backEndClose).with(backEndRetractRotateAnimation).after(frontEndExtendRotateAnimation)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The animation runs only if this view is VISIBLE and findParent returns null for a parent
        // that is not VISIBLE; every other case stops it and resets the angles.
        if (visibility == View.VISIBLE && findParent { it.visibility != View.VISIBLE } == null) {
            startAnimation()
        } else {
            reset()
        }
    }

    override fun onDetachedFromWindow() {
        // This stops the self-restarting set when the view leaves the window.
        reset()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_START_ANGLE = 270f
        private const val MIN_SWEEP = 50f
        private const val MAX_SWEEP = 290f
        private const val SWEEP_INTERVAL = 240f
        private const val ANIMATE_STEP_COUNT = 3
    }

}
