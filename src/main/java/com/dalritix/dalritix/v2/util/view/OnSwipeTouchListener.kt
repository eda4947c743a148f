/*
 * Turns a fling into one of four swipe callbacks. onTouch passes every event to a GestureDetector,
 * whose fling handler picks the axis that moved more and calls the matching open method only if
 * that axis passes both thresholds.
 */
package com.dalritix.dalritix.v2.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Reports a fling in one of four directions; subclasses override the directions they handle.
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event keeps the detector following the gesture, so it can report the
        // fling at its end.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val diffX = e2.x - start.x
            val diffY = e2.y - start.y
            // For example, 150 px right and 40 px down is horizontal, but with 80 px/s across it
            // is too slow, so nothing fires.
            if (abs(diffX) > abs(diffY)) {
                if (abs(diffX) < SWIPE_THRESHOLD || abs(velocityX) < SWIPE_VELOCITY_THRESHOLD) return false
                if (diffX > 0) onSwipeRight() else onSwipeLeft()
            } else {
                if (abs(diffY) < SWIPE_THRESHOLD || abs(velocityY) < SWIPE_VELOCITY_THRESHOLD) return false
                if (diffY > 0) onSwipeBottom() else onSwipeTop()
            }
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    open fun onSwipeTop() {}

    open fun onSwipeBottom() {}

    companion object {
        /**
         * Minimum travel in pixels and minimum speed in pixels per second along the winning axis.
         */
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
