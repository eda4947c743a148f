/*
 * Null-tolerant Long helpers for converting between time units, checking for null, zero or -1, and
 * formatting counts and durations. Most converters turn a null receiver into 0 and catch any
 * Throwable to return 0. TimeUnit saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow
 * instead of throwing. Formatters produce comma-grouped numbers, mm:ss or hh:mm:ss durations, and
 * viewer counts built from string-resource patterns with half-up rounding.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

// nullable 전용 안전 연산
fun Long?.nonNegativeOrNull(): Long? = if (this == null || this < 0) null else this

/**
 * A null receiver gives 0. For example, 2 hours gives 7,200,000 ms.
 */
fun Long?.toMillisFromHours(): Long {
    if (this == null) return 0
    return try {
        TimeUnit.HOURS.toMillis(this)
    } catch (e: Throwable) {
        0
    }
}

val Long?.isNotNullOrZero: Boolean
    get() = this.isNullOrZero.not()

val Long?.isNullOrMinusOne: Boolean
    get() = this == null || this == -1L

inline val Long?.isNullOrZero: Boolean
    /**
     * The JVM name keeps this getter from clashing with the isNullOrZero() function below, which
     * would otherwise compile to the same static signature.
     */
    @JvmName("isNullOrZeroValue") get() = this == null || this == 0L

inline fun Long?.millisToHours(): Long {
    if (this == null) return 0
    return try {
        TimeUnit.MILLISECONDS.toHours(this)
    } catch (e: Throwable) {
        0
    }
}

inline fun Long?.millisToMinutes(): Long {
    if (this == null) return 0
    return try {
        TimeUnit.MILLISECONDS.toMinutes(this)
    } catch (e: Throwable) {
        0
    }
}

fun Long?.millisRemainderSeconds(): Long {
    if (this == null) return 0
    return try {
        val calculatedFullSec = TimeUnit.MILLISECONDS.toSeconds(this)
        // This gives the seconds left within the current minute. For example, 125,400 ms is 125 s,
        // which is 2 whole minutes, and 125 - 120 leaves 5.
        val onlySec = TimeUnit.SECONDS.toSeconds(calculatedFullSec) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.SECONDS.toMinutes(calculatedFullSec)
        )
        onlySec
    } catch (e: Throwable) {
        0
    }
}

/**
 * The JVM name keeps this from clashing with the Long?.millisToSeconds extension, which compiles
 * to the same static signature.
 */
@JvmName("millisToSecondsOf")
fun millisToSeconds(millis: Long?): Long = millis.millisToSeconds()

fun Long?.isNullOrZero(): Boolean = this == null || this == 0L

inline fun Long?.millisToSeconds(): Long {
    if (this == null) return 0
    return try {
        TimeUnit.MILLISECONDS.toSeconds(this)
    } catch (e: Throwable) {
        0
    }
}

fun Long?.minutesToMillis(): Long {
    if (this == null) return 0
    return try {
        TimeUnit.MINUTES.toMillis(this)
    } catch (e: Throwable) {
        0
    }
}

/**
 * A null receiver gives 0. Out-of-range values keep their low 32 bits, so 4,294,967,297 becomes 1.
 */
fun Long?.toIntSafe(): Int {
    if (this == null) return 0
    return try {
        this.toInt()
    } catch (e: Throwable) {
        ShoppingLiveViewerLogger.e(TAG, "LongExtension > safeToInt > this:$this", e)
        0
    }
}

fun Long?.secondsToMillis(): Long {
    if (this == null) return 0
    return try {
        TimeUnit.SECONDS.toMillis(this)
    } catch (e: Throwable) {
        0
    }
}

/**
 * Long을 3자리 콤마로 구분된 문자열로 변환한다.
 */
fun Long?.formatWithCommas(): String {
    // A null receiver formats as "0". The grouping separator follows the default locale.
    return String.format("%,d", this ?: 0L)
}

/**
 * Long을 카운트 형식으로 문자열로 변환한다. 1000이면 1,000 으로 반환
 */
fun Long?.formatCountWithCommas(): String {
    return String.format("%,d", this ?: 0L)
}

fun Long?.formatDuration(isUsingRound: Boolean = false): String {
    if (this == null) return ""
    // This rounds to the nearest whole second before splitting, so 1,500 ms becomes 2,000 and
    // 1,499 ms becomes 1,000.
    val rounded = if (isUsingRound) (Math.round(this.toFloat() / 1000) * 1000).toLong() else this
    val hours = TimeUnit.MILLISECONDS.toHours(rounded)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(rounded) - hours * 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(rounded) - hours * 3600 - minutes * 60
    // Hours are shown only when there is at least one. For example, 3,725,000 ms gives "01:02:05"
    // and 65,000 ms gives "01:05".
    val formattedText = if (hours > 0) {
        String.format(HMS_PATTERN, hours, minutes, seconds)
    } else {
        String.format(MS_PATTERN, minutes, seconds)
    }
    return formattedText
}

fun Long?.daysToMillis(): Long {
    if (this == null) return 0
    return try {
        TimeUnit.DAYS.toMillis(this)
    } catch (e: Throwable) {
        0
    }
}

/**
 *  숫자를 포맷팅한다.
 *  divideNumber 이상인 경우 포맷에 따라 나눈 수 적용
 */
fun Long?.formatViewerCount(context: Context, divideNumber: Long = 10000): String {
    return if (this != null) {
        // Values at or above divideNumber are always divided by 10,000, whatever divideNumber is,
        // and use the 10,000 pattern. For example, 12,345 becomes 1.2345 before the pattern is
        // applied.
        if (this >= divideNumber) {
            val pattern = context.getString(R.string.shopping_live_viewer_number_pattern_10000)
            formatWithPattern(pattern, this.toDouble() / 10000)
        } else {
            val pattern = context.getString(R.string.shopping_live_viewer_number_pattern_normal)
            formatWithPattern(pattern, this.toDouble())
        }
    } else {
        "0"
    }
}

private fun formatWithPattern(pattern: String, number: Double): String {
    // HALF_UP makes digits cut off by the pattern round .5 upward, instead of DecimalFormat's
    // default half-even rounding.
    return DecimalFormat(pattern).apply { roundingMode = RoundingMode.HALF_UP }.format(number)
}

/**
 * Integer division truncates, so 1,999 ms gives 1.
 */
fun Long.millisToIntSeconds(): Int = (this / MILLIS_PER_SECOND).toInt()

/**
 * 기존 값보다 증가했는지 확인
 */
fun Long?.isIncreased(old: Long?): Boolean = this != null && (old == null || this > old)

private const val TEN_THOUSAND = 10_000L
const val ONE_MILLION = 1_000_000L
const val MILLIS_PER_SECOND = 1000
private const val TAG = "LongExtension"
/**
 * Each field is zero-padded to at least two digits. formatDuration uses this pattern when there
 * are no hours.
 */
const val MS_PATTERN = "%02d:%02d"
const val HMS_PATTERN = "%02d:%02d:%02d"
