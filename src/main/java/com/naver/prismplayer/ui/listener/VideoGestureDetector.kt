/*
 * Turns raw touch events on a view into pinch-scale, tap, scroll and fling callbacks for any
 * number of registered VideoGestureListener objects. onTouchEvent first hands each event to every
 * listener's onTouch, then feeds it to both a ScaleGestureDetector and a GestureDetectorCompat,
 * which are created lazily on the first event. Two inner classes receive the detector callbacks
 * and forward them to the shared listener set. The scale class also keeps a running product of
 * scale factors for one pinch.
 */
package com.naver.prismplayer.ui.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import java.util.concurrent.CopyOnWriteArraySet

class VideoGestureDetector(private val context: Context) {

    /**
     * Every method has a default that returns false or does nothing, so implementers override only
     * what they need. onTouch, onScale and onScaleEnd are additions beyond the platform gesture
     * interfaces.
     */
    interface VideoGestureListener : NullSafetyGestureDetectorProvider.OnGestureListener,
        GestureDetector.OnDoubleTapListener {

        override fun onSingleTapUp(event: MotionEvent): Boolean = false
        override fun onDown(event: MotionEvent): Boolean = false
        override fun onShowPress(event: MotionEvent) = Unit
        override fun onLongPress(event: MotionEvent) = Unit
        override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false
        override fun onScroll(
            event1: MotionEvent?,
            event2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean = false

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean = false
        override fun onDoubleTap(event: MotionEvent): Boolean = false
        override fun onDoubleTapEvent(event: MotionEvent): Boolean = false

        fun onTouch(event: MotionEvent) = Unit
        fun onScale(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) = Unit
        fun onScaleEnd(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) = Unit
    }

    /**
     * Copy-on-write iteration lets a listener add or remove listeners from inside a callback
     * without a ConcurrentModificationException.
     */
    private var videoGestureListeners = CopyOnWriteArraySet<VideoGestureListener>()

    private val scaleDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(context, ScaleGestureListener())
    }
    private val gestureDetector: GestureDetectorCompat by lazy {
        val provider = NullSafetyGestureDetectorProvider(context)
        provider.provideCompat(GestureListener())
    }

    fun addVideoGestureListener(listener: VideoGestureListener) {
        if (!videoGestureListeners.contains(listener)) {
            videoGestureListeners.add(listener)
        }
    }

    fun removeVideoGestureListener(listener: VideoGestureListener) =
        videoGestureListeners.remove(listener)

    fun onTouchEvent(event: MotionEvent): Boolean {
        videoGestureListeners.forEach { it.onTouch(event) }
        // The non-short-circuit or runs both detectors on every event. With ||, an event the scale
        // detector handled would never reach the gesture detector. The result is true if either
        // detector reports handling the event.
        return scaleDetector.onTouchEvent(event) or gestureDetector.onTouchEvent(event)
    }

    private inner class ScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Holds the product of the per-frame scale factors since the last onScaleEnd; for example,
         * factors 1.1 then 1.2 give 1.32.
         */
        private var cumulativeScaleFactor: Float = 1f

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            cumulativeScaleFactor *= detector.scaleFactor
            videoGestureListeners.forEach { it.onScale(detector, cumulativeScaleFactor) }
            // Returning true marks the factor as consumed, so the detector's next scaleFactor is
            // relative to this frame, which keeps the running product correct.
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            videoGestureListeners.forEach { it.onScaleEnd(detector, cumulativeScaleFactor) }
            // The reset comes after notifying, so listeners see the final value and the next pinch
            // starts again from 1.
            cumulativeScaleFactor = 1f
        }
    }

    private inner class GestureListener : NullSafetyGestureDetectorProvider.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            videoGestureListeners.forEach { it.onSingleTapConfirmed(e) }
            // Listener return values are ignored, and the result always comes from the base class.
            return super.onSingleTapConfirmed(e)
        }

        override fun onDown(e: MotionEvent): Boolean {
            videoGestureListeners.forEach { it.onDown(e) }
            return super.onDown(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            videoGestureListeners.forEach { it.onDoubleTap(e) }
            return super.onDoubleTap(e)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            videoGestureListeners.forEach { it.onFling(e1, e2, velocityX, velocityY) }
            return super.onFling(e1, e2, velocityX, velocityY)
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            videoGestureListeners.forEach { it.onScroll(e1, e2, distanceX, distanceY) }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }
}
