package com.naver.prismplayer.ui.extensions

import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.ColorInt
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Rect 크기를 조절합니다. (w,h)를 지정할 때 horizontalBias/verticalBias에 따라 w,h의 증가량에 대한 비율을 지정할 수 있습니다.
 *
 * horizontalBias 0.0일 경우 width의 증가량은 Rect의 오른쪽 방향(right)으로 증가
 *
 * horizontalBias 1.0일 경우 width의 증가량은 Rect의 왼쪽 방향(left)으로 증가
 *
 * horizontalBias 0.5일 경우 양 쪽(left:right = 1:1)으로 width의 증가량이 나뉘게 됩니다
 *
 */
fun Rect.resize(width: Int,
                height: Int,
                horizontalBias: Float = 0f,
                verticalBias: Float = 0f): Rect {

    // The receiver is changed in place and returned. Each share is truncated, so an odd change can
    // be lost, e.g. dw=5 with bias 0.5 moves left by 2 and right by 2 (width +4).
    val dw = width - this.width()
    left -= (dw * horizontalBias).toInt()
    right += (dw * (1f - horizontalBias)).toInt()

    val dh = height - this.height()
    top -= (dh * verticalBias).toInt()
    bottom += (dh * (1f - verticalBias)).toInt()

    return this
}

/**
 * Rect의 w,h를 factor(0.0~1.0)의 비율로 축소 또는 확장합니다.
 *
 * ex) rect.resize(0.5f)는 가로,세로 너비를 50%로 축소시킵니다.
 */
fun Rect.resize(factor: Float): Rect {
    // Keeps the center, e.g. factor 0.5 on a 100x80 rect gives 50x40. Integer truncation can shift
    // the center by one pixel.
    return this.resize((this.width() * factor).toInt(), (this.height() * factor).toInt(), 0.5f, 0.5f)
}

/**
 * RectF 크기를 조절합니다. 어떤 (dx,dy) 배율로 RectF를 변환할 때, dx,dy가 얼마나 center를 기준으로 변할지를 지정할 수 있습니다
 *
 *   - 0.0인 경우 좌상단 고정
 *   - 0.25인 경우 좌/우(상/하)측 25% 고정
 *   - 0.5인 경우 중앙 고정
 *
 */
fun RectF.resize(width: Float,
                 height: Float,
                 horizontalBias: Float = 0f,
                 verticalBias: Float = 0f): RectF {

    // The receiver is changed in place and returned. Bias 0 keeps left/top fixed and bias 1 keeps
    // right/bottom fixed.
    val dw = width - this.width()
    left -= dw * horizontalBias
    right += dw * (1f - horizontalBias)

    val dh = height - this.height()
    top -= dh * verticalBias
    bottom += dh * (1f - verticalBias)

    return this
}

/**
 * RectF의 w,h를 factor(0.0~1.0)의 비율로 축소 또는 확장합니다.
 */
fun RectF.resize(factor: Float): RectF {
    return resize(this.width() * factor, this.height() * factor, 0.5f, 0.5f)
}

/**
 * Rect의 w,h를 곱한 면적을 반환합니다
 */
fun Rect.dimension(): Int {
    return this.width() * this.height()
}

/**
 * RectF의 w,h를 곱한 면적을 반환합니다
 */
fun RectF.dimension(): Float {
    return this.width() * this.height()
}

fun rectOf(x: Float, y: Float, w: Float, h: Float): RectF {
    // w and h are sizes, not right and bottom coordinates.
    return RectF(x, y, w + x, h + y)
}

private val tempRect1 = RectF()

private val tempRect2 = RectF()

/**
 * 두 Rect가 겹친 정도를 구합니다. 교차 영역의 면적을 두 Rect 중 작은 쪽의 면적으로 나눈 값이며,
 * 1이면 작은 Rect가 완전히 포함되고, 0이면 겹치지 않습니다.
 */
fun RectF.overlapBias(rect: RectF): Float {
    var big = tempRect1.also { temp -> temp.set(this) }
    var small = tempRect2.also { temp -> temp.set(rect) }
    // Both areas are copied into shared temporaries, so intersect() never changes the caller's
    // rects. On equal areas the argument's copy is treated as the bigger one.
    if (!(big.dimension() > small.dimension())) {
        val temp = big
        big = small
        small = temp
    }

    // intersect() shrinks big to the overlap in place and returns false when the rects don't meet.
    val overlapRect = if (!big.intersect(small)) return 0f else big

    return (overlapRect.dimension() / small.dimension())
}

/**
 * 두 Rect가 얼만큼의 bias로 겹쳤는지 (100%라면 1, 완전히 안겹쳐있으면 0) 구합니다.
 */
fun Rect.overlapBias(rect: Rect): Float {
    return RectF(this).overlapBias(RectF(rect))
}

/**
 * 두 Rect의 중심 점 사이의 거리를 구합니다.
 */
fun Rect.distanceTo(r: Rect): Int = distanceOf(this.centerX(), this.centerY(), r.centerX(), r.centerY())

/**
 * 두 RectF의 중심 점 사이의 거리를 구합니다.
 */
fun RectF.distanceTo(r: RectF): Float = distanceOf(this.centerX(), this.centerY(), r.centerX(), r.centerY())

/**
 * The result is truncated, e.g. (0,0) to (1,1) gives 1.
 */
fun distanceOf(x1: Int, y1: Int, x2: Int, y2: Int): Int = (sqrt((x1 - x2).toDouble().pow(2.0) + (y1 - y2).toDouble().pow(2.0))).toInt()

fun distanceOf(x1: Float, y1: Float, x2: Float, y2: Float): Float = (sqrt((x1 - x2).toDouble().pow(2.0) + (y1 - y2).toDouble().pow(2.0))).toFloat()

/**
 * 32bit color 값의 알파 값을 바꾼 color 값을 반환합니다.
 */
fun @receiver:ColorInt Int.alpha(value: Int): Int {
    return Color.argb(value, Color.red(this), Color.green(this), Color.blue(this))
}

fun @receiver:ColorInt Int.alpha(value: Float): Int {
    // Maps 0.0..1.0 to 0..255 with truncation, e.g. 0.5 gives 127.
    val alphaInt = (0xFF * value).toInt()
    return this.alpha(alphaInt)
}

fun Rect.isOverlapped(r: Rect): Boolean {
    // Strict comparisons, so rects that only share an edge don't count as overlapping.
    return left < r.right && r.left < right && top < r.bottom && r.top < bottom
}

/**
 * Returns a new Rect and leaves the receiver untouched.
 */
fun Rect.copy(
        left: Int = this.left, top: Int = this.top, right: Int = this.right, bottom: Int = this.bottom): Rect {
    return Rect(left, top, right, bottom)
}

fun RectF.copy(
        left: Float = this.left, top: Float = this.top, right: Float = this.right, bottom: Float = this.bottom): RectF {
    return RectF(left, top, right, bottom)
}
