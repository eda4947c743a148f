/*
 * Formats numbers for display: playback positions in milliseconds as time strings from string
 * resources, integers and longs through a DecimalFormat pattern, and counts shortened with k and M
 * suffixes. The number-formatting methods return an empty string when formatting throws.
 */
package com.dalritix.dalritix.v2.util

import android.content.Context
import com.dalritix.dalritix.R
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.floor

object ConvertUtils {
    fun timestampToMSS(context: Context, position: Long): String {
        // Milliseconds are floored to whole seconds; for example 3,725,400 ms gives 3725 s, which
        // is 62 minutes with 5 seconds remaining.
        val totalSeconds = floor(position.toDouble() / 1000).toInt()
        val minutes = totalSeconds / 60
        val remainingSeconds = totalSeconds - minutes * 60
        return if (position < 0) {
            context.getString(R.string.player_duration_unknown)
        } else if (minutes >= 60) {
            val hours = minutes / 60
            context.getString(R.string.player_duration_format_hour).format(hours, minutes % 60, remainingSeconds)
        } else {
            context.getString(R.string.player_duration_format_minute).format(minutes, remainingSeconds)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getDecimalFormat(pattern: String = "#,###", value: Int): String{
        return try {
            val decimalFormat = DecimalFormat(pattern)
            decimalFormat.format(value)
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getDecimalFormat(pattern: String = "#,###", value: Long): String{
        return try {
            val decimalFormat = DecimalFormat(pattern)
            decimalFormat.format(value)
        } catch (e: Exception) {
            ""
        }
    }

    fun getDecimalKiloFormat(value: Int): String {
        return try {
            val decimalFormat = DecimalFormat("#.#")
            // FLOOR truncates the single kept decimal, so 1,599 shows as 1.5k, not 1.6k.
            decimalFormat.roundingMode = RoundingMode.FLOOR

            return when {
                // Values of 999,999,999 and above are capped at "999M".
                value >= 999999999 -> "999M"
                // From 10M upward the millions are truncated to a whole number, so 12,345,678
                // gives 12M; between 1M and 10M one decimal is kept, so 1,250,000 gives 1.2M.
                value >= 10000000 -> "${(value / 1000000.0).toInt()}M"
                value >= 1000000 -> "${decimalFormat.format(value / 1000000.0)}M"
                // From 10,000 to 999,999 the value is truncated to whole thousands, so 15,800
                // gives 15k; from 1,000 to 9,999 one decimal is kept.
                value >= 10000 -> "${(value / 1000.0).toInt()}k"
                // Values under 1,000, negatives included, fall through and print as plain digits.
                value >= 1000 -> "${decimalFormat.format(value / 1000.0)}k"
                else -> value.toString()
            }
        } catch (e: Exception) {
            ""
        }
    }
}
