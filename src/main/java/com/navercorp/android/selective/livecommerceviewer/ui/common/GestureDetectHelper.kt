/*
 * Turns raw touch events into swipe, tap, double-tap and pinch-scale callbacks on a
 * GestureDetectHelperListener. Each event given to dispatchTouchEvent goes first to onTouch, then
 * to a lazily built GestureDetector and then to a ScaleGestureDetector. A fling is classified by
 * onSwipe for horizontal direction and by detectSwipe for vertical direction. The scale listener
 * keeps a running product of scale factors over one pinch. Every listener method has an empty
 * default, so a caller overrides only what it needs.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import kotlin.math.abs

class GestureDetectHelper(private val context: Context, private val gestureDetectHelperListener: GestureDetectHelperListener) {
    interface GestureDetectHelperListener {
        fun onSwipeLeft(eventStart: MotionEvent, eventFinish: MotionEvent) {}
        fun onSwipeRight(eventStart: MotionEvent, eventFinish: MotionEvent) {}
        fun onSwipeUp(eventStart: MotionEvent, eventFinish: MotionEvent) {}
        fun onSwipeDown(eventStart: MotionEvent, eventFinish: MotionEvent) {}
        fun onSingleTapConfirmed() {}
        fun onDoubleTap() {}
        fun onScaleBegin(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {}
        fun onScale(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {}
        fun onScaleEnd(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {}
        fun onTouch(event: MotionEvent) {}
    }

    companion object {
        private const val MIN_SWIPE_DISTANCE = 100
        private const val MIN_SWIPE_VELOCITY = 1500

        /**
         * Classifies a fling as horizontal by the sign of dx alone, with no distance or speed
         * threshold. Example: dx = 120 and dy = -40 give 120 > 40 and dx > 0, so onSwipeLeft runs.
         * When |dx| equals |dy|, neither callback runs.
         */
        fun onSwipe(eventStart: MotionEvent, eventFinish: MotionEvent, onSwipeLeft: (() -> Unit)? = null, onSwipeRight: (() -> Unit)? = null) {
            val dx = eventFinish.x - eventStart.x
            val dy = eventFinish.y - eventStart.y

            // 가로 축의 스크롤이 세로 축보다 더 큰 경우에만 스와이프로 간주
            if (Math.abs(dx) > Math.abs(dy)) {
                if (dx > 0) {
                    onSwipeLeft?.invoke()
                } else {
                    onSwipeRight?.invoke()
                }
            }
        }
    }

    private val scaleListener by lazy {
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private var scaleFactor = 1.0F

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                gestureDetectHelperListener.onScaleBegin(detector, scaleFactor)
                return true
            }

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // This is a running product, not the per-event ratio: two events with 1.1 and 1.2
                // report 1.0 × 1.1 × 1.2 = 1.32 to onScale.
                scaleFactor *= detector.scaleFactor
                gestureDetectHelperListener.onScale(detector, scaleFactor)
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                gestureDetectHelperListener.onScaleEnd(detector, scaleFactor)
                // The reset comes after onScaleEnd has been reported, so the next pinch starts
                // again from 1.0 in onScaleBegin.
                scaleFactor = 1.0F
            }
        }
    }
    private val scaleDetector by lazy { ScaleGestureDetector(context, scaleListener) }

    private val simpleOnGestureListener by lazy {
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                gestureDetectHelperListener.onDoubleTap()
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                gestureDetectHelperListener.onSingleTapConfirmed()
                return true
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Without a start event no direction can be measured, so the fling is left
                // unhandled.
                if (e1 == null) return false

                onSwipe(e1, e2, {
                    gestureDetectHelperListener.onSwipeLeft(e1, e2)
                }, {
                    gestureDetectHelperListener.onSwipeRight(e1, e2)
                })

                // Both checks run on every fling. The strict comparisons |dx| > |dy| and |dx| <
                // |dy| let at most one of them fire.
                detectSwipe(e1, e2, velocityY)
                return true
            }
        }
    }
    private val gestureDetector by lazy { GestureDetectorCompat(context, simpleOnGestureListener) }

    fun dispatchTouchEvent(event: MotionEvent) {
        gestureDetectHelperListener.onTouch(event)
        gestureDetector.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
    }

    private fun detectSwipe(eventStart: MotionEvent, eventFinish: MotionEvent, velocityY: Float) {
        val dx = eventFinish.x - eventStart.x
        val dy = eventFinish.y - eventStart.y
        if (abs(dx) < abs(dy)) {
            // 수직 스와이프 감지
            if (abs(dy) > MIN_SWIPE_DISTANCE && abs(velocityY) > MIN_SWIPE_VELOCITY) {
                if (dy > 0) {
                    gestureDetectHelperListener.onSwipeDown(eventStart, eventFinish)
                } else {
                    gestureDetectHelperListener.onSwipeUp(eventStart, eventFinish)
                }
            }
        }
    }
}
