/*
 * Turns two-finger touch gestures into a zoom scale between 1 and 8. It reports that scale, and
 * drag distances from a decaying fling, to an optional listener. handleTouchEvent drives a small
 * mode machine: a second finger down enters pinch mode and records the finger span in the inner
 * PinchInfo. Moves with two or more fingers recompute the scale from the span ratio, and lifting
 * all fingers returns to the initial mode. Each scale change goes through setScaleInner, which
 * notifies the listener and stores the value in mGlobalScale; the fling path uses that value to
 * shrink drag distances at higher zoom.
 */
package com.naver.prismplayer.video

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.MotionEvent
import com.naver.prismplayer.video.omnidirection.Pinch
import kotlin.math.pow
import kotlin.math.sqrt

class PinchTouchHelper @JvmOverloads constructor(
        private val pinch: Pinch? = null
) {
    companion object {
        private const val MODE_INIT = 0
        private const val MODE_PINCH = 1

        /**
         * Straight-line distance between two points; for example (0,0) and (3,4) give 5.
         */
        private fun calDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return sqrt((x1 - x2).toDouble().pow(2.0) + (y1 - y2).toDouble().pow(2.0)).toFloat()
        }
    }

    /**
     * Fling animator created by animStart; it is replaced on each start and cancelled by a new
     * ACTION_DOWN.
     */
    private var valueAnimator: ValueAnimator? = null

    private val mSensitivity = 1.0f
    private val minScale = 1.0f
    private val maxScale = 8.0f
    private val defaultScale = 1.0f
    /**
     * Last scale passed to setScaleInner; scaled() divides drag distances by it.
     */
    private var mGlobalScale = 1.0f

    /**
     * MODE_INIT or MODE_PINCH; only MODE_PINCH lets ACTION_MOVE change the scale.
     */
    private var mCurrentMode: Int

    private var mAdvanceGestureListener: AdvanceGestureListener? = null

    private val mPinchInfo = PinchInfo()

    private val mTouchSensitivity = 1.0f
    private var mPinchEnabled: Boolean = true
    private val mFlingConfig = FlingConfig()

    init {
        mCurrentMode = MODE_INIT
    }

    /**
     * Turns a raw distance into one that shrinks as zoom grows: 10 px at scale 2 becomes 5.
     */
    private fun scaled(input: Float): Float {
        return input / mGlobalScale * mTouchSensitivity
    }

    private fun animCancel() {
        valueAnimator?.cancel()
    }

    /**
     * Starts a fling that eases both velocities to zero over the configured duration. Any running
     * fling is cancelled first, so only one animator emits drags.
     */
    private fun animStart(velocityX: Float, velocityY: Float) {
        animCancel()
        valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("vx", velocityX, 0f),
                PropertyValuesHolder.ofFloat("vy", velocityY, 0f)
        ).setDuration(mFlingConfig.during)?.apply {
            interpolator = mFlingConfig.interpolator
        }?.also {
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                // Play time of the previous frame, so each update converts only the time since
                // then into distance.
                private var lastTime = 0L
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val currentPlayTime = animation.currentPlayTime
                    val elapsed = currentPlayTime - lastTime
                    // Velocity in px/s times elapsed ms over -1000 gives this frame's pixels with
                    // the sign flipped; 1000 px/s over 16 ms gives -16 before the sensitivity
                    // factor.
                    val dx = (animation.getAnimatedValue("vx") as Float) * elapsed / -1000f * mFlingConfig.sensitivity
                    val dy = (animation.getAnimatedValue("vy") as Float) * elapsed / -1000f * mFlingConfig.sensitivity
                    lastTime = currentPlayTime
                    if (mAdvanceGestureListener != null) {
                        mAdvanceGestureListener?.onDrag(scaled(dx), scaled(dy))
                    }
                }
            })
        }
        valueAnimator?.start()
    }

    /**
     * Return: whether event is consumed
     */
    fun handleTouchEvent(event: MotionEvent?): Boolean {
        // A null event is the only case reported as not consumed; every other path returns true.
        event ?: return false
        // Masking drops the pointer index bits so multi-touch actions match the plain action
        // constants.
        val action = event.action.and(MotionEvent.ACTION_MASK)
        when (action) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                // The second finger starts a pinch, and the span of the first two pointers becomes
                // the baseline for later moves.
                mCurrentMode = MODE_PINCH
                markPinchInfo(
                        event.getX(0), event.getY(0),
                        event.getX(1), event.getY(1)
                )
            }
            MotionEvent.ACTION_MOVE -> {
                // Requires at least two pointers, so a lone finger left after a lift never has
                // pointer 1 read.
                if (mCurrentMode == MODE_PINCH && event.pointerCount > 1)
                    handlePinch(
                            calDistance(
                                    event.getX(0), event.getY(0),
                                    event.getX(1), event.getY(1)
                            )
                    )
            }
            MotionEvent.ACTION_DOWN -> {
                // A new first finger stops any fling in progress.
                animCancel()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Leaves pinch mode on the last lift or on cancel; the scale held in PinchInfo is
                // kept.
                mCurrentMode = MODE_INIT
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // A finger lifted outside a pinch is still reported as consumed.
                if (mCurrentMode != MODE_PINCH) return true
                // With three or more pointers, the pinch is rebased onto two fingers that stay
                // down, so the scale does not jump.
                if (event.pointerCount > 2) {
                    // The bits above shift 8 hold the lifting pointer's index: if 0 lifts,
                    // pointers 1 and 2 remain; if 1 lifts, 0 and 2 remain. A higher index leaves
                    // the baseline unchanged.
                    if (event.action.shr(8) == 0) {
                        markPinchInfo(
                                event.getX(1), event.getY(1),
                                event.getX(2), event.getY(2)
                        )
                    } else if (event.action.shr(8) == 1) {
                        markPinchInfo(
                                event.getX(0), event.getY(0),
                                event.getX(2), event.getY(2)
                        )
                    }
                }
            }
            else -> {

            }
        }
        return true
    }

    fun scaleTo(
            scale: Float
    ) {
        // Applies a scale directly and reports it to the listener.
        setScaleInner(mPinchInfo.setScale(scale))
    }

    fun reset() {
        // Returns to scale 1 and reports it.
        setScaleInner(mPinchInfo.reset())

    }

    private fun handlePinch(distance: Float) {
        // While disabled, moves are ignored but the mode still switches, so re-enabling takes
        // effect on the next move.
        if (mPinchEnabled) {
            setScaleInner(mPinchInfo.pinch(distance))
        }
    }

    /**
     * The listener is notified before mGlobalScale changes, so a scaled() call made from inside
     * onPinch still sees the previous scale.
     */
    private fun setScaleInner(scale: Float) {
        if (mAdvanceGestureListener != null) {
            mAdvanceGestureListener?.apply {
                onPinch(scale)
            }
        }
        mGlobalScale = scale
    }

    private fun markPinchInfo(x1: Float, y1: Float, x2: Float, y2: Float) {
        mPinchInfo.mark(x1, y1, x2, y2)
    }

    fun setAdvanceGestureListener(listener: AdvanceGestureListener?) {
        this.mAdvanceGestureListener = listener
    }

    var isPinchEnabled: Boolean
        get() = mPinchEnabled
        set(pinchEnabled) {
            this.mPinchEnabled = pinchEnabled
        }

    interface AdvanceGestureListener {
        fun onPinch(scale: Float)
        fun onDrag(distanceX: Float, distanceY: Float)
    }

    /**
     * Holds the finger span at the start of a pinch and the scale it started from. Each move
     * therefore derives the scale from the total span ratio instead of adding per-move steps.
     */
    private inner class PinchInfo {
        private var x1: Float = 0.toFloat()
        private var y1: Float = 0.toFloat()
        private var x2: Float = 0.toFloat()
        private var y2: Float = 0.toFloat()
        private var currentScale: Float = defaultScale
        private var prevScale: Float = 0.toFloat()
        private var oDistance: Float = 0.toFloat()

        fun mark(x1: Float, y1: Float, x2: Float, y2: Float) {
            this.x1 = x1
            this.y1 = y1
            this.x2 = x2
            this.y2 = y2
            this.oDistance = calDistance(x1, y1, x2, y2)
            // The scale reached so far becomes the base, so a new or rebased pinch continues from
            // it.
            this.prevScale = currentScale
        }

        fun pinch(distance2: Float): Float {
            // If both fingers were marked at the same point, the first move becomes the baseline,
            // giving a ratio of 1 instead of dividing by zero.
            if (oDistance == 0f) {
                this.oDistance = distance2
            }
            // Each 100% change of span moves the scale by 3. With base 1 and a 100 px baseline, a
            // span of 150 px gives 1 + 0.5 × 3 = 2.5, and a span of 50 px gives -0.5, which is
            // then clamped to 1.
            currentScale = prevScale + (distance2 / oDistance - 1) * (mSensitivity * 3)

            currentScale = Math.max(currentScale, minScale)
            currentScale = Math.min(currentScale, maxScale)

            return currentScale
        }

        /**
         * Both values are set, so the next pinch starts from this scale; the value is not clamped
         * to 1..8.
         */
        fun setScale(scale: Float): Float {
            prevScale = scale
            currentScale = scale
            return scale
        }

        fun reset(): Float {
            return setScale(defaultScale)
        }
    }

}
