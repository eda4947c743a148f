package com.naver.prismplayer.ui.pip

import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.extensions.resize
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Returns whether the size actually changed.
 */
internal fun WindowManager.LayoutParams.update(w: Int, h: Int): Boolean {
    if (width != w || height != h) {
        width = w
        height = h
        return true
    }
    return false
}

private fun FrameLayout.LayoutParams.update(rect: Rect): Boolean =
    update(rect.left, rect.top, rect.width(), rect.height())

internal fun FrameLayout.LayoutParams.update(x: Int, y: Int, w: Int, h: Int): Boolean {
    return if (leftMargin != x || topMargin != y ||
        width != w || height != h
    ) {
        leftMargin = x
        topMargin = y
        width = w
        height = h
        true
    } else {
        false
    }
}

internal fun FrameLayout.LayoutParams.updateSize(rect: Rect): Boolean {
    return update(leftMargin, topMargin, rect.width(), rect.height())
}

private fun WindowManager.LayoutParams.isGreaterThan(r: Rect): Boolean {
    val rect = Rect(x, y, x + width, y + height)
    return if (rect.contains(r)) {
        rect != r
    } else {
        false
    }
}

private fun Rect.describe(): String = "${left},${top} ${longWidth()}x${longHeight()}"

private fun WindowManager.LayoutParams.describe(): String = "${x},${y} ${width}x$height"

internal fun Point.coerce(minSize: Point, maxSize: Point): Point =
    coerce(minSize.x, minSize.y, maxSize.x, maxSize.y)

/**
 * Keeps the aspect ratio while clamping. A bound of zero or less means no limit. The max checks
 * run after the min checks, so max wins on conflict. Example: 160x90 with minWidth 320 becomes
 * 320x180; with maxHeight 150 it then becomes 266x150.
 */
private fun Point.coerce(
    minWidth: Int = 0,
    minHeight: Int = 0,
    maxWidth: Int = 0,
    maxHeight: Int = 0
): Point {
    var width = x
    var height = y
    val ratio = width.toFloat() / height.toFloat()
    if (minWidth > 0 && minWidth > width) {
        width = minWidth
        height = (minWidth / ratio).toInt()
    }
    if (minHeight > 0 && minHeight > height) {
        height = minHeight
        width = (minHeight * ratio).toInt()
    }
    if (1 <= maxWidth && maxWidth < width) {
        width = maxWidth
        height = (maxWidth / ratio).toInt()
    }
    if (1 <= maxHeight && maxHeight < height) {
        height = maxHeight
        width = (maxHeight * ratio).toInt()
    }
    x = width
    y = height
    return this
}

internal fun Point.scale(factor: Float): Point {
    x = (x * factor).toInt()
    y = (y * factor).toInt()
    return this
}

internal fun Point.dimension() = x * y

internal fun Rect.fitInside(
    targetFrame: Rect,
    minSize: Point = Point(),
    maxSize: Point = Point(),
    horizontalBias: Float = 0F,
    verticalBias: Float = 0F
): Rect {
    // This mutates this rect. Its size is first clamped to min/max, then capped to the frame, then
    // resized around the biases, and finally shifted into the frame.
    Point(width(), height()).coerce(minSize, maxSize)
        .coerce(maxWidth = targetFrame.width(), maxHeight = targetFrame.height())
        .also { resize(it.x, it.y, horizontalBias, verticalBias) }
    return moveIn(targetFrame)
}

// When the rect overflows the frame on both sides of an axis, the smaller shift is applied.
internal fun Rect.moveIn(frame: Rect): Rect {
    // This only offsets and never shrinks. Example: left -10, right 110 in frame 0..100 gives
    // equal overflow, so dx is -10 and the left side stays outside.
    val dx: Int
    val dy: Int
    if (left < frame.left && right > frame.right) {
        dx = when {
            frame.left - left < right - frame.right -> frame.left - left
            else -> frame.right - right
        }
    } else {
        dx = when {
            left < frame.left -> frame.left - left
            right > frame.right -> frame.right - right
            else -> 0
        }
    }

    if (top < frame.top && bottom > frame.bottom) {
        dy = when {
            frame.top - top < bottom - frame.bottom -> frame.top - top
            else -> frame.bottom - bottom
        }
    } else {
        dy = when {
            top < frame.top -> frame.top - top
            bottom > frame.bottom -> frame.bottom - bottom
            else -> 0
        }
    }
    offset(dx, dy)
    return this
}

private fun Rect.center(): Point = Point(centerX(), centerY())

internal fun Rect.leftTop(): Point = Point(left, top)

private fun Rect.isOverlapped(r: Rect): Boolean =
    (left < r.right && r.left < right && top < r.bottom && r.top < bottom)

/**
 * Touching edges do not count as overlap. A non-overlap returns Int.MAX_VALUE, so it ranks after
 * any overlapping rect by distance.
 */
internal fun Rect.overlapDistance(r: Rect): Int =
    if (isOverlapped(r)) center().distance(r.center()) else Int.MAX_VALUE

private fun Rect.distance(r: Rect): Int = center().distance(r.center())

private fun Point.distance(p: Point): Int =
    sqrt((x - p.x).toDouble().pow(2.0) + (y - p.y).toDouble().pow(2.0)).toInt()

internal fun Rect.copy(): Rect = Rect(this)

/**
 * This mutates in place; use copy() first to keep the original.
 */
internal fun Rect.padding(insets: Rect): Rect {
    this.left += insets.left
    this.top += insets.top
    this.right -= insets.right
    this.bottom -= insets.bottom
    return this
}

/**
 * cancel() runs first so the listeners still hear the cancel and end callbacks before they are
 * removed.
 */
internal fun ValueAnimator.safetyCancel() {
    cancel()
    removeAllListeners()
    removeAllUpdateListeners()
}

/**
 * Long avoids Int overflow when right - left exceeds the Int range.
 */
private fun Rect.longWidth() = right.toLong() - left

private fun Rect.longHeight() = bottom.toLong() - top

// Dispatches a synthetic ACTION_UP to end the current touch sequence.
internal fun View.cancelTouchEvent() {
    Logger.d("PipWindow", "cancelTouchEvent")
    // The event comes from the MotionEvent pool and is recycled right after dispatch. Its event
    // time is 100 ms after its down time, at 0,0.
    MotionEvent.obtain(
        SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100,
        MotionEvent.ACTION_UP, 0f, 0f, 0
    ).also {
        dispatchTouchEvent(it)
    }.recycle()
}

/**
 * This is linear interpolation: factor 0 gives from and 1 gives to. For example, 100 to 200 at
 * 0.25 gives 125, and the result is truncated toward zero.
 */
private fun animate(from: Int, to: Int, factor: Float) =
    from + ((to - from) * factor).toInt()

private fun animate(from: Float, to: Float, factor: Float) =
    from + (to - from) * factor
