/*
 * Formats epoch milliseconds or Date values as text with fixed SimpleDateFormat patterns, using
 * the device's default locale and time zone. Most millisecond overloads wrap the value in a Date
 * and delegate to their Date counterpart. Every call builds a new formatter, so calls share no
 * formatter state.
 */
package tv.vallerio.sdk.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTime {


  fun toDateHourMinuteSeconds(millis: Long): String {
    return toDateHourMinuteSeconds(Date(millis))
  }

  fun toDateHourMinuteSeconds(date: Date): String {
    // Month and day are not zero-padded, so January 5 at 09:03:07 prints as 1.5 09:03:07.
    val sdf = SimpleDateFormat("M.d HH:mm:ss", Locale.getDefault())
    return sdf.format(date)
  }

  fun toDateHourMinutes(millis: Long): String{
    return toDateHourMinutes(Date(millis))
  }

  fun toDateHourMinutes(date: Date): String {
    val sdf = SimpleDateFormat("M.d HH:mm", Locale.getDefault())
    return sdf.format(date)
  }

  fun toFormatted(date: Date, format: String): String {
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    return sdf.format(date)
  }

  fun toHourMinuteSeconds(millis: Long): String {
    return toHourMinuteSeconds(Date(millis))
  }

  fun toHourMinuteSeconds(date: Date): String {
    val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    return sdf.format(date)
  }

  fun toHourMinutesSecondsToMillis(millis: Long): String {
    return toHourMinutesSecondsToMillis(Date(millis))
  }


  fun toHourMinutesSecondsToMillis(date: Date): String {
    val sdf = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
    return sdf.format(date)
  }

  fun toMinutesToMillis(millis: Long): String {
    // Only the minutes, seconds and milliseconds are kept: in a zone offset by whole hours, 65,432
    // ms prints as 01.05.432.
    val sdf = SimpleDateFormat("mm.ss.SSS", Locale.getDefault())
    return sdf.format(Date(millis))
  }


  fun toMonthDay(date: Date): String {
    val sdf: SimpleDateFormat
    // Only an exact match with Locale.KOREA gets the Korean pattern; any other locale, including
    // other Korean ones, gets MM.dd.
    if (Locale.KOREA == Locale.getDefault()) {
      sdf = SimpleDateFormat("M월 dd일", Locale.getDefault())
    } else {
      sdf = SimpleDateFormat("MM.dd", Locale.getDefault())
    }
    return sdf.format(date)
  }

  fun toYearDateTimes(millis: Long): String {
    return toYearDateTimes(Date(millis))
  }

  fun toYearDateTimes(date: Date): String {
    val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
    return sdf.format(date)
  }

  fun toYearDateTimesToMillis(millis: Long): String {
    return toYearDateTimesToMillis(Date(millis))
  }

  fun toYearDateTimesToMillis(date: Date): String {
    val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.getDefault())
    return sdf.format(date)
  }


  fun toYearDates(millis: Long): String {
    return toYearDates(Date(millis))
  }

  fun toYearDates(date: Date): String {
    val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    return sdf.format(date)
  }
}
