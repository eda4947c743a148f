/*
 * Shows a circular countdown around a picture-in-picture next-video button. An arc starts at the
 * top and sweeps clockwise to a full circle over progressDurationMs, and when it completes the
 * view asks the bound PrismUiContext for the next video. Player state, video-finish behavior,
 * window focus and attach callbacks start or stop the countdown. Each start goes through reset,
 * which clears the sweep and sizes the view and drawable from the current scale bias. A click or
 * the finished countdown sets the shared isVideoRequested flag, so only the first of them
 * dispatches onRequestNext.
 */
package com.naver.prismplayer.ui.pip.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.listener.NextButtonType
open class PipCircleProgressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr), PrismPlayerUi {

    companion object {
        private const val STROKE_WIDTH = 3.0f // DP, real density value = (DP * ScreenDensity)
        /**
         * Canvas angles start at 3 o'clock and grow clockwise, so 270 degrees puts the start of
         * the arc at the top.
         */
        private const val START_ANGLE_POINT = 270f
    }

    /**
     * Set by bind and cleared by unbind; while it is null, clicks and a finished countdown
     * dispatch nothing.
     */
    private var uiContext: PrismUiContext? = null
    /**
     * Only the animation from the latest start is kept, so stop can cancel it and detach its
     * listener.
     */
    private var circleProgressAnimation: CircleProgressAnimation? = null

    /**
     * Rebuilt by reset from the layout size; it stays empty until layoutParams exist.
     */
    private var rect = RectF()
    private val paint = Paint()
    /**
     * Sweep in degrees, from 0 to 360; CircleProgressAnimation writes it and onDraw reads it.
     */
    private var angle: Float = 0.toFloat()
    var strokeWidth: Float = 0f
    var progressDurationMs: Long = 3000
    private var progressColor: Int = ContextCompat.getColor(context, R.color.prismplayer_primary_color_green)
    /**
     * Reset applies this color to the paint; it is blue while the next item is an out-stream ad,
     * otherwise progressColor.
     */
    private var currentProgressColor: Int = progressColor
    private var defaultBiasSize: Int = resources.displayMetrics.dpToPx(50f)
    private var fullBiasSize: Int = resources.displayMetrics.dpToPx(60f)
    private var defaultBiasDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.prismplayer_std_pip_next_video_progress_button)
    private var fullBiasDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.prismplayer_std_next_video_progress_button)

    init {
        // The stroke is converted before reset because reset copies it into the paint; the styled
        // attributes below can then replace sizes, drawables, duration, color and stroke, and
        // reach the paint on the next reset.
        strokeWidth = resources.displayMetrics.dpToPx(STROKE_WIDTH).toFloat()
        reset()
        context.obtainStyledAttributes(attrs, R.styleable.PipCircleProgressImageView).apply {

            defaultBiasSize = getDimensionPixelSize(
                R.styleable.PipCircleProgressImageView_prismplayer_circle_progress_default_scale_bias_size,
                defaultBiasSize
            )
            fullBiasSize = getDimensionPixelSize(
                R.styleable.PipCircleProgressImageView_prismplayer_circle_progress_full_scale_bias_size,
                fullBiasSize
            )

            if (hasValue(R.styleable.PipCircleProgressImageView_prismplayer_circle_progress_default_scale_bias_drawable)) {
                defaultBiasDrawable =
                    getDrawable(R.styleable.PipCircleProgressImageView_prismplayer_circle_progress_default_scale_bias_drawable)
            }

            if (hasValue(R.styleable.PipCircleProgressImageView_prismplayer_circle_progress_full_scale_bias_drawable)) {
                fullBiasDrawable =
                    getDrawable(R.styleable.PipCircleProgressImageView_prismplayer_circle_progress_full_scale_bias_drawable)
            }


            progressDurationMs = getInt(
                R.styleable.PipCircleProgressImageView_prismplayer_progress_durationMs,
                progressDurationMs.toInt()
            ).toLong()

            progressColor = getColor(
                R.styleable.PipCircleProgressImageView_prismplayer_progress_color,
                progressColor
            )

            strokeWidth = getDimension(R.styleable.PipCircleProgressImageView_prismplayer_stroke_width, strokeWidth)
            recycle()
        }
        isClickable = true
    }

    override fun performClick(): Boolean {
        uiContext?.apply {
            // Only the first request counts: a click after the countdown, or after an earlier
            // click, has already set the flag and dispatches nothing. A click passes true and
            // NEXT_VIDEO, while the countdown passes false and NONE.
            if (!isVideoRequested.value) {
                isVideoRequested.set(true)
                dispatch { onRequestNext(true, NextButtonType.NEXT_VIDEO) }
            }
        }
        return super.performClick()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // startProgressAnimation runs only while the view is enabled; unbind disables it again.
        isEnabled = true
        uiContext.playerState.subscribe { state ->
            if (state != PrismPlayer.State.FINISHED) {
                stopProgressAnimation()
            }
        }

        uiContext.videoFinishBehavior.subscribe { behavior ->
            when (behavior) {
                VideoFinishBehavior.REPLAY_VIEW -> {
                    stopProgressAnimation()
                }
                // Only NEXT_VIDEO starts the countdown; behaviors other than REPLAY_VIEW leave it
                // unchanged.
                VideoFinishBehavior.NEXT_VIDEO -> {
                    startProgressAnimation()
                }
                else -> {
                }
            }
        }

        uiContext.nextVideoMeta.subscribe { meta ->
            currentProgressColor = if (meta.isOutStreamAd) ContextCompat.getColor(
                context,
                R.color.prismplayer_primary_color_blue
            ) else progressColor
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        stopProgressAnimation()
        isEnabled = false
        this.uiContext = null
    }

    private fun startProgressAnimation() {
        // A disabled or hidden view never starts. Reset runs first, so the new animation captures
        // an old angle of 0.
        if (isEnabled && visibility == View.VISIBLE) {
            reset()
            circleProgressAnimation = CircleProgressAnimation(this).apply {
                duration = progressDurationMs
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // After unbind the view is disabled and the end is ignored; the flag check
                        // stops a second request after a click.
                        if (animation != null && isEnabled) {
                            val isVideoRequested = uiContext?.isVideoRequested?.value == true
                            if (isVideoRequested) {
                                return
                            }
                            uiContext?.isVideoRequested?.set(true)
                            uiContext?.dispatch { onRequestNext(false, NextButtonType.NONE) }
                        }
                    }
                })
            }
            startAnimation(circleProgressAnimation)
        }
    }

    private fun stopProgressAnimation() {
        // With no animation running, this only clears the sweep to 0.
        reset()
        circleProgressAnimation?.cancel()
        circleProgressAnimation?.setAnimationListener(null)
        circleProgressAnimation = null
    }

    private fun reset() {
        angle = 0.0f
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = currentProgressColor
        if (layoutParams != null) {
            // A scale bias of 1.0 or more selects the full size and drawable. Without a context
            // the bias counts as 0, so the default is used.
            val biasSize = if ((uiContext?.scaleBias?.value ?: 0.0f) >= 1.0f) fullBiasSize else defaultBiasSize
            layoutParams.width = biasSize
            layoutParams.height = biasSize
            setImageDrawable(if ((uiContext?.scaleBias?.value ?: 0.0f) >= 1.0f) fullBiasDrawable else defaultBiasDrawable)
            // The rectangle is inset by half the stroke so the stroke stays inside the view. For
            // example, a 100 px view with a 6 px stroke gives bounds from 3 to 97.
            rect = RectF(strokeWidth / 2, strokeWidth / 2, layoutParams.width - strokeWidth / 2, layoutParams.height - strokeWidth / 2)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // useCenter is false, so only the ring segment is drawn, not a pie slice.
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Gaining focus restarts the countdown from zero and losing focus cancels it, so a
        // countdown never resumes partway.
        when {
            hasWindowFocus -> startProgressAnimation()
            !hasWindowFocus -> stopProgressAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopProgressAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startProgressAnimation()
    }

    inner class CircleProgressAnimation(private val circleProgressImageView: PipCircleProgressImageView) : Animation() {

        /**
         * The start angle is captured at construction; after reset it is 0.
         */
        private val oldAngle = circleProgressImageView.angle
        private val newAngle = 360f

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            // For example, starting from 0, interpolatedTime 0.25 gives 90 degrees and 1.0 gives a
            // full circle.
            val angle = oldAngle + (newAngle - oldAngle) * interpolatedTime
            circleProgressImageView.angle = angle
            // Layout is requested on every step so the view is drawn again with the new sweep.
            circleProgressImageView.requestLayout()
        }
    }
}
