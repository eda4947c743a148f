/*
 * Draws a fixed-width translucent ring and, over it, a rounded arc whose sweep is progress's share
 * of max. Changing either property invalidates the view, so the next onDraw recomputes the arc
 * from the current size and values.
 */
package com.dalritix.dalritix.v2.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring whose arc, drawn clockwise from the top, shows progress out of max (the time stamp
 * templates show a play time with it). Display only: it takes no touch input.
 */
class CircularSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max: Float = 100f
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 6 dp in pixels, e.g. 18 px at density 3.
     */
    private val strokeWidthPx = 6 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#55FFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFF42E")
    }
    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the stroke is inset because the stroke is centred on the oval's edge and would
        // otherwise be clipped by the view bounds.
        val inset = strokeWidthPx / 2
        arcBounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(arcBounds, trackPaint)
        if (max > 0f) {
            // progress is clamped to 0..max: with max 100, progress 25 sweeps 90° and progress 150
            // sweeps a full circle; a max of 0 or less draws only the track.
            val sweep = 360f * (progress.coerceIn(0, max.toInt()) / max)
            canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint)
        }
    }
}
