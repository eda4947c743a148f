/*
 * Draws a filled triangle that points left, up, right or down and spans the drawable's whole
 * bounds. The triangle's outline is rebuilt on every bounds change, and on the first draw if no
 * bounds change has happened yet. Paint carries the foreground color, alpha and color filter, and
 * getOpacity derives its answer from them.
 */
package com.dalritix.dalritix.util.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable

/**
 * mDirection must be one of the companion constants; any other value leaves the path empty, so
 * only the background is drawn.
 */
class ArrowDrawable(foregroundColor: Int, val mDirection: Int) : ColorDrawable() {
    private val mPaint: Paint
    private var mPath: Path? = null
    private var mBackgroundColor = 0

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updatePath(bounds)
    }

    @Synchronized
    private fun updatePath(bounds: Rect) {
        // Points run from 0 to width and 0 to height with integer halving, for example LEFT on
        // 20x11 bounds gives (20,11), (0,5), (20,0).
        mPath = Path()
        when (mDirection) {
            LEFT -> {
                mPath!!.moveTo(bounds.width().toFloat(), bounds.height().toFloat())
                mPath!!.lineTo(0f, (bounds.height() / 2).toFloat())
                mPath!!.lineTo(bounds.width().toFloat(), 0f)
                mPath!!.lineTo(bounds.width().toFloat(), bounds.height().toFloat())
            }
            TOP -> {
                mPath!!.moveTo(0f, bounds.height().toFloat())
                mPath!!.lineTo((bounds.width() / 2).toFloat(), 0f)
                mPath!!.lineTo(bounds.width().toFloat(), bounds.height().toFloat())
                mPath!!.lineTo(0f, bounds.height().toFloat())
            }
            RIGHT -> {
                mPath!!.moveTo(0f, 0f)
                mPath!!.lineTo(bounds.width().toFloat(), (bounds.height() / 2).toFloat())
                mPath!!.lineTo(0f, bounds.height().toFloat())
                mPath!!.lineTo(0f, 0f)
            }
            BOTTOM -> {
                mPath!!.moveTo(0f, 0f)
                mPath!!.lineTo((bounds.width() / 2).toFloat(), bounds.height().toFloat())
                mPath!!.lineTo(bounds.width().toFloat(), 0f)
                mPath!!.lineTo(0f, 0f)
            }
        }
        mPath!!.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(mBackgroundColor)
        // Lazy build for the case where draw runs before onBoundsChange has ever fired.
        if (mPath == null) {
            val rect = bounds
            updatePath(rect)
        }
        canvas.drawPath(mPath!!, mPaint)
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    /**
     * This sets the arrow's paint color instead of ColorDrawable's own fill color.
     */
    override fun setColor(color: Int) {
        mPaint.color = color
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    /**
     * Any color filter counts as translucent, because the filtered alpha can't be known here.
     */
    override fun getOpacity(): Int {
        if (mPaint.colorFilter != null) {
            return PixelFormat.TRANSLUCENT
        }
        // ushr takes the top alpha byte without sign extension, for example 0x80FF0000 gives 128,
        // which means TRANSLUCENT.
        return when (mPaint.color ushr 24) {
            255 -> PixelFormat.OPAQUE
            0 -> PixelFormat.TRANSPARENT
            else -> PixelFormat.TRANSLUCENT
        }
    }

    companion object {
        const val LEFT = 0
        const val TOP = 1
        const val RIGHT = 2
        const val BOTTOM = 3
    }

    init {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.color = foregroundColor
    }
}
