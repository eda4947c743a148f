/*
 * Stateless helpers that convert dp and sp to pixels, turn ISO-8601 strings and millisecond counts
 * into epoch millis, minutes or mm:ss text, check for right-to-left layout and build a
 * month-and-year label. The functions are independent and share no state.
 */
package com.dalritix.cashhomt.core.util

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import java.util.Calendar
import org.joda.time.format.ISODateTimeFormat

object CashHomtCommonUtil {

    fun dpToPx(dp: Int): Int {
        // Reads the system display metrics instead of a caller's Resources, and toInt truncates.
        // For example, 3 dp at density 2.625 is 7.875, which returns 7.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    fun isoStringToLong(isoString: String): Long {
        val dateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(isoString)
        return dateTime.millis
    }

    fun millisecondsToMinutes(milliseconds: Long): Long {
        val seconds = milliseconds / 1000
        return seconds / 60
    }

    fun millisecondsToTimeFormat(milliseconds: Long): String {
        val totalSeconds = milliseconds / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // Minutes are not capped at 59. For example, 3,725,000 ms is 3725 s, which gives 62
        // minutes and 5 seconds and prints as "62:05".
        return String.format("%02d:%02d", minutes, seconds)
    }

    fun toScreenPixels(res: Resources, sp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.displayMetrics).toInt()
    }

    fun toPixels(res: Resources, dp: Float): Int {
        return (dp * res.displayMetrics.density).toInt()
    }

    fun isRtl(res: Resources): Boolean {
        return res.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    fun getMonthAndYearString(time: Long): String {
        val calendar = Calendar.getInstance()
        // Calendar.getInstance uses the default time zone and locale, so the month and year come
        // from the device's zone rather than UTC.
        calendar.timeInMillis = time

        // The result is the English month name, a comma and a space, then the four-digit year; the
        // month names are fixed and do not follow the device locale.
        return when(calendar.get(Calendar.MONTH)) {
            Calendar.JANUARY -> "January"
            Calendar.FEBRUARY -> "February"
            Calendar.MARCH -> "March"
            Calendar.APRIL -> "April"
            Calendar.MAY -> "May"
            Calendar.JUNE -> "June"
            Calendar.JULY -> "July"
            Calendar.AUGUST -> "August"
            Calendar.SEPTEMBER -> "September"
            Calendar.OCTOBER -> "October"
            Calendar.NOVEMBER -> "November"
            Calendar.DECEMBER -> "December"
            else -> ""
        } + ", " + calendar.get(Calendar.YEAR)
    }
}
