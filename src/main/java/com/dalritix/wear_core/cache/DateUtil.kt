/*
 * Joda-Time helpers that format today as a date key and move a DateTime to the first or last
 * millisecond of its own calendar day.
 */
package com.dalritix.wear_core.cache

import org.joda.time.DateTime

object DateUtil {
    /**
     * Formats as a zero-padded year-month-day string in the default time zone.
     */
    fun nowStringDate() = DateTime.now().toString("yyyy-MM-dd")

    fun startDay(date: DateTime): DateTime =
        date.run { DateTime(year, monthOfYear, dayOfMonth, hourOfDay().minimumValue, minuteOfHour().minimumValue, secondOfMinute().minimumValue, millisOfSecond().minimumValue) }

    /**
     * DateTime.parse expects ISO-8601 text, and any time part is then dropped.
     */
    fun startDay(date: String): DateTime = DateTime.parse(date).run {
        DateTime(year, monthOfYear, dayOfMonth, hourOfDay().minimumValue, minuteOfHour().minimumValue, secondOfMinute().minimumValue, millisOfSecond().minimumValue)
    }

    /**
     * The maximum field values give 23:59:59.999 on the same day.
     */
    fun endDay(date: DateTime): DateTime =
        date.run { DateTime(year, monthOfYear, dayOfMonth, hourOfDay().maximumValue, minuteOfHour().maximumValue, secondOfMinute().maximumValue, millisOfSecond().maximumValue) }
}
