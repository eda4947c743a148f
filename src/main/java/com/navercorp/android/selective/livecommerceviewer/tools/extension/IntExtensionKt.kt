package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.content.res.Resources
import kotlin.math.abs
import kotlin.math.log10

/**
 * Null yields 0f, so 25.percentOf(200) gives 12.5 but null.percentOf(200) gives 0.
 */
inline fun Int?.percentOf(base: Int) = when (this) {
    null -> 0f
    else -> this.toFloat() / base * 100
}

inline val Int?.isNotNullOrZero: Boolean
    get() = this.isNullOrZero().not()

fun Int?.orZero(): Int = this ?: 0

fun Int.isSingleDigit(): Boolean {
    // Zero is checked first because log10(0) is negative infinity. abs makes negatives count by
    // magnitude, so -7 is true and 12 is false.
    return (this == 0) || log10(abs(this.toDouble())).toInt() + 1 < 2
}

inline fun Int?.isNullOrZero(): Boolean {
    return this == null || this == 0
}

fun Int?.toDoubleOrZero(): Double = this?.toDouble() ?: 0.0

/**
 * Int의 dp를 px 단위로 변환한다.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.fromDpToPx(): Int = toPx()

/**
 * Float의 dp를 int 타입 px로 변환
 */
fun Float.toPxFromFloat(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()


/**
 * Int를 3자리 콤마로 구분된 문자열로 변환한다.
 */
fun Int?.formatWithCommas(): String = "%,d".format(orZero())

fun Int.isInRangeOneToTwenty(): Boolean = (this in 1..20)

fun Int.clampNonNegative(): Int = if (this < 0) 0 else this

/**
 * A count worth sending: above zero.
 */
fun Int.isValidCount(): Boolean = this > 0
