/*
 * Draws a ring that fills clockwise around an image used as the next-video button, and asks for
 * the next video when the ring completes or when the user taps. bind wires three streams: a
 * NEXT_VIDEO finish behavior starts the ring, while a replay view or any player state other than
 * FINISHED stops it, and the next video's meta picks the ring color. A CircleProgressAnimation
 * updates angle on each frame, and onDraw turns that angle into an arc. reset clears the angle and
 * rebuilds the paint and bounds before each run. The shared isVideoRequested flag lets a tap and a
 * completion send at most one request while the flag stays set.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.listener.NextButtonType
/**
 * NEXT 버튼으로 사용되는 circle progress view
 */
open class CircleProgressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    PrismPlayerUi {
    @ColorInt
    private var progressColor = ContextCompat.getColor(
        context,
        R.color.prismplayer_primary_color_green
    )
    /**
     * This is the color actually painted. It is only copied into paint by reset, so a change made
     * while the ring runs shows on the next run.
     */
    @ColorInt
    private var currentProgressColor = progressColor
    /**
     * Sweep of the arc in degrees, from 0 (empty) to 360 (full ring).
     */
    private var angle = 0F
    private val paint = Paint()
    private var rect = RectF()
    /**
     * circle bar가 회전하는 시간
     */
    var progressDurationMs: Long = 3000L
    /**
     * Defaults to 3dp converted to pixels. The stroke-width attribute, read with getDimension,
     * overrides it in pixels.
     */
    var strokeWidth: Float
    private var circleProgressAnimation: CircleProgressAnimation? = null

    private var uiContext: PrismUiContext? = null

    init {
        val displayMetrics = resources.displayMetrics
        strokeWidth = displayMetrics.dpToPx(STROKE_WIDTH).toFloat()
        // reset runs before the attributes are read, so paint first gets the default width and
        // color. Attribute values reach paint at the next reset, which every
        // startProgressAnimation performs.
        reset()
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressImageView)
        progressDurationMs =
            array.getInt(
                R.styleable.CircleProgressImageView_prismplayer_progress_durationMs,
                progressDurationMs.toInt()
            ).toLong()
        progressColor = array.getColor(
            R.styleable.CircleProgressImageView_prismplayer_progress_color,
            progressColor
        )
        strokeWidth =
            array.getDimension(R.styleable.CircleProgressImageView_prismplayer_stroke_width, strokeWidth)
        array.recycle()
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        this.isEnabled = true
        // Leaving FINISHED, for example when playback resumes, cancels the countdown so it cannot
        // advance to the next video.
        uiContext.playerState.subscribe { state ->
            if (state != PrismPlayer.State.FINISHED) {
                stopProgressAnimation()
            }
        }
        uiContext.videoFinishBehavior.subscribe { videoFinishBehavior ->
            when (videoFinishBehavior) {
                VideoFinishBehavior.NEXT_VIDEO -> {
                    startProgressAnimation()
                }
                VideoFinishBehavior.REPLAY_VIEW -> {
                    stopProgressAnimation()
                }
                else -> { }
            }
        }

        uiContext.nextVideoMeta.subscribe { nextVideo ->
            currentProgressColor = if (nextVideo.isOutStreamAd) {
                ContextCompat.getColor(context, R.color.prismplayer_primary_color_blue)
            } else {
                progressColor
            }
        }

    }

    override fun unbind(uiContext: PrismUiContext) {
        stopProgressAnimation()
        this.isEnabled = false
        this.uiContext = null
    }

    /**
     * Sweeps from the angle held at creation to 360. startProgressAnimation resets first, so the
     * sweep starts at 0. With interpolatedTime 0.5, the angle is 0 + (360 − 0) × 0.5 = 180, which
     * is half a ring.
     */
    internal inner class CircleProgressAnimation(private val circleProgressImageView: CircleProgressImageView) :
        Animation() {
        private val oldAngle: Float = circleProgressImageView.angle
        private val newAngle: Float = 360F

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            val angle = oldAngle + (newAngle - oldAngle) * interpolatedTime
            circleProgressImageView.angle = angle
            circleProgressImageView.requestLayout()
        }

    }

    /**
     * Only the first tap sends onRequestNext(true, NEXT_VIDEO) and sets the flag. In both cases
     * super.performClick still runs the click listeners.
     */
    override fun performClick(): Boolean {
        uiContext?.run {
            if (isVideoRequested.value) {
                return super.performClick()
            }
            isVideoRequested.set(true)
            dispatch {
                onRequestNext(true, NextButtonType.NEXT_VIDEO)
            }
        }
        return super.performClick()
    }

    private fun startProgressAnimation() {
        // Does nothing while the view is disabled (after unbind) or not VISIBLE, so a hidden
        // button never auto-advances.
        if (isEnabled && visibility == VISIBLE) {
            reset()
            val animation = CircleProgressAnimation(this)
            animation.duration = progressDurationMs
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // A completed ring sends onRequestNext(false, NONE), which is different from
                    // the tap's arguments, and only if no request was sent yet.
                    if (animation != null && isEnabled) {

                        uiContext?.run {
                            if (isVideoRequested.value) {
                                return
                            }
                            isVideoRequested.set(true)

                            dispatch {
                                onRequestNext(false, NextButtonType.NONE)
                            }
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            circleProgressAnimation = animation
            this.startAnimation(animation)
        }
    }

    /**
     * The view is reset even when no animation is held. This clears any partly drawn arc at the
     * next draw.
     */
    private fun stopProgressAnimation() {
        reset()
        circleProgressAnimation?.let {
            it.cancel()
            it.setAnimationListener(null)
            circleProgressAnimation = null
        }
    }

    /**
     * 그리던 circle bar를 제거하고 paint와 영역을 다시 설정
     */
    private fun reset() {
        angle = 0F
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = currentProgressColor
        // Bounds come from layoutParams width and height, inset by half the stroke so the stroke
        // stays inside the view. For example, 48px with a 6px stroke gives 3..45. Without
        // layoutParams, the previous rect is kept.
        if (layoutParams != null) {
            val halfStrokeWidth = strokeWidth / 2
            rect = RectF(
                halfStrokeWidth,
                halfStrokeWidth,
                layoutParams.width - halfStrokeWidth,
                layoutParams.height - halfStrokeWidth
            )
        }
    }

    /**
     * circle bar 그리기
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 270 degrees is the top of the circle, so the sweep grows clockwise from 12 o'clock.
        // useCenter is false, so only the stroke of the arc is drawn.
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint)
    }

    /**
     * window focus를 잃으면 progress를 중지하고, 다시 얻으면 시작
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Regaining focus restarts the ring from 0 rather than resuming, because
        // startProgressAnimation resets first.
        if (hasWindowFocus) {
            startProgressAnimation()
        } else if (!hasWindowFocus) {
            stopProgressAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopProgressAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching while enabled and visible starts the countdown right away, even before any
        // finish-behavior event.
        startProgressAnimation()
    }

    companion object {
        private const val START_ANGLE_POINT = 270F
        private const val STROKE_WIDTH = 3F
    }
}
