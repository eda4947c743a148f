package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/**
 * The viewer's zoom layer over the video. It scales by the pinch gestures the pager hands in
 * (handleScaleGesture), never below its own size, tells its listener when it leaves or returns to
 * its own size, and is reset on PiP changes, pager drags and new media.
 */
class ShoppingLiveCustomZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ShoppingLiveCustomZoomLayoutListener {
        fun onScaleChanged(isScaleChanged: Boolean)
    }

    private var listener: ShoppingLiveCustomZoomLayoutListener? = null
    private var scale = 1f

    fun setListener(listener: ShoppingLiveCustomZoomLayoutListener?) {
        this.listener = listener
    }

    fun handleScaleGesture(detector: ScaleGestureDetector) {
        // The pivot is taken when a zoom starts, so the focus point stays put during the pinch.
        if (scale == 1f) {
            pivotX = detector.focusX
            pivotY = detector.focusY
        }
        applyScale((scale * detector.scaleFactor).coerceAtLeast(1f))
    }

    fun resetZoom(needAnimation: Boolean) {
        animate().cancel()
        if (needAnimation) {
            animate().scaleX(1f).scaleY(1f).start()
            setScaleChanged(1f)
        } else {
            applyScale(1f)
        }
    }

    fun clearZoom() = resetZoom(false)

    private fun applyScale(value: Float) {
        scaleX = value
        scaleY = value
        setScaleChanged(value)
    }

    private fun setScaleChanged(value: Float) {
        val wasScaled = scale != 1f
        scale = value
        if (wasScaled != (value != 1f)) listener?.onScaleChanged(value != 1f)
    }
}
