/*
 * Turns a stream of touch events into down, drag, pinch-scale and tap callbacks. Until a drag
 * starts, events also go to a ScaleGestureDetector, and an active scale consumes them. Drags add
 * up raw-coordinate deltas; once they exceed the slop, each move reports the distance since the
 * last report. An up event ends a drag or reports a tap.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration

/**
 * [GestureDetector] 를 대체하는 유틸리티 클래스.
 */
class ExtendedGestureDetector(
    context: Context,
    private val gestureListener: GestureListener
) {

    private val scaleGestureDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(context, gestureListener)
    }

    private val touchSlopSquare: Int

    private var state = State.NONE

    private var dx: Float = 0f
    private var dy: Float = 0f
    private var lastX: Float = Float.NaN
    private var lastY: Float = Float.NaN

    init {
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // The doubled squared slop is compared with the squared distance, so a slop of 8 px gives
        // 128, and a drag starts beyond about 11.3 px.
        touchSlopSquare = touchSlop * touchSlop * 2
    }

    private fun resetTrace() {
        dx = 0f
        dy = 0f
        lastX = Float.NaN
        lastY = Float.NaN
    }

    fun onTouch(event: MotionEvent): Boolean {
        // Once dragging, pinches are ignored; before that, a second pointer marks RESIZE and an
        // active scale stops further handling.
        if (state != State.MOVE) {
            if (event.pointerCount > 1) {
                state = State.RESIZE
            }

            if (scaleGestureDetector.onTouchEvent(event) && scaleGestureDetector.isInProgress) {
                return false
            }
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                state = State.NONE
                resetTrace()

                lastX = event.rawX
                lastY = event.rawY
                gestureListener.onDown(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = event.rawX
                val currentY = event.rawY

                // NaN marks that no previous point exists, so the first move after a reset adds no
                // delta.
                if (!lastX.isNaN() && !lastY.isNaN()) {
                    dx += currentX - lastX
                    dy += currentY - lastY
                }

                lastX = currentX
                lastY = currentY

                if (state == State.NONE && (dx * dx + dy * dy).toInt() > touchSlopSquare) {
                    state = State.MOVE
                }

                if (state == State.MOVE) {
                    // The deltas are cleared after each report, so the listener receives
                    // increments rather than totals.
                    gestureListener.onMove(event, dx.toInt(), dy.toInt())
                    dx = 0f
                    dy = 0f
                }
            }
            // Only a finished drag returns true; every other state, RESIZE included, is reported
            // as a tap.
            MotionEvent.ACTION_UP -> {
                resetTrace()
                if (state == State.MOVE) {
                    gestureListener.onMoveEnd(event)
                    state = State.NONE
                    return true
                } else {
                    gestureListener.onSingleTapConfirmed(event)
                    state = State.NONE
                }
            }
        }
        return false
    }

    private enum class State {
        MOVE,
        RESIZE,
        NONE
    }

    /**
     * Supplies no-op scale callbacks that return false, so subclasses override only what they
     * need.
     */
    open class GestureAdapter : GestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return false
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }
    }

    interface GestureListener : ScaleGestureDetector.OnScaleGestureListener {
        fun onDown(event: MotionEvent) {}

        fun onMove(event: MotionEvent, dx: Int, dy: Int) {}

        fun onMoveEnd(event: MotionEvent) {}

        fun onSingleTapConfirmed(event: MotionEvent) {}
    }
}
