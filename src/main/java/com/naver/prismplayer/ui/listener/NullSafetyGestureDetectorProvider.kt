/*
 * Bridges the platform GestureDetector to a listener whose scroll and fling callbacks take the
 * first event as nullable, and can pass double taps through as well. provideCompat wraps that
 * listener in a platform adapter that forwards each callback unchanged, and returns a
 * GestureDetectorCompat built on it. SimpleOnGestureListener gives no-op defaults, so a caller
 * overrides only the gestures it needs.
 */
package com.naver.prismplayer.ui.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat

/**
 * Gesture detection whose scroll and fling callbacks take the first event as nullable: the
 * platform may hand null where it no longer has the first down event.
 */
class NullSafetyGestureDetectorProvider(private val context: Context) {

    /**
     * Mirrors the platform gesture callbacks; a Boolean result tells whether the event was
     * consumed.
     */
    interface OnGestureListener {
        fun onDown(event: MotionEvent): Boolean
        fun onShowPress(event: MotionEvent)
        fun onSingleTapUp(event: MotionEvent): Boolean
        fun onScroll(event1: MotionEvent?, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean
        fun onLongPress(event: MotionEvent)
        fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean
    }

    /**
     * Every default returns false or does nothing. Because it also implements OnDoubleTapListener,
     * provideCompat attaches subclasses for tap confirmation and double taps.
     */
    open class SimpleOnGestureListener : OnGestureListener, GestureDetector.OnDoubleTapListener {
        override fun onDown(event: MotionEvent) = false
        override fun onShowPress(event: MotionEvent) = Unit
        override fun onSingleTapUp(event: MotionEvent) = false
        override fun onScroll(event1: MotionEvent?, event2: MotionEvent, distanceX: Float, distanceY: Float) = false
        override fun onLongPress(event: MotionEvent) = Unit
        override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float) = false
        override fun onSingleTapConfirmed(e: MotionEvent) = false
        override fun onDoubleTap(e: MotionEvent) = false
        override fun onDoubleTapEvent(e: MotionEvent) = false
    }

    /** A detector that reports to [listener], and its taps too when it listens for them. */
    fun provideCompat(listener: OnGestureListener): GestureDetectorCompat {
        // A new adapter is made on each call and holds the listener; every method forwards to the
        // listener with its arguments as given.
        val platformListener = object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent) = listener.onDown(e)
            override fun onShowPress(e: MotionEvent) = listener.onShowPress(e)
            override fun onSingleTapUp(e: MotionEvent) = listener.onSingleTapUp(e)
            // A null first event is passed on as null, so the listener's scroll and fling must
            // handle it.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) =
                listener.onScroll(e1, e2, distanceX, distanceY)
            override fun onLongPress(e: MotionEvent) = listener.onLongPress(e)
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) =
                listener.onFling(e1, e2, velocityX, velocityY)
        }
        // The double-tap listener is set only when the given listener implements
        // OnDoubleTapListener; otherwise onSingleTapConfirmed and onDoubleTap are never called on
        // it.
        return GestureDetectorCompat(context, platformListener).apply {
            (listener as? GestureDetector.OnDoubleTapListener)?.let { setOnDoubleTapListener(it) }
        }
    }
}
