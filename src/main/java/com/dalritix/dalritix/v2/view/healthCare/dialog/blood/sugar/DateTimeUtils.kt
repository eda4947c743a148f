/*
 * Converts ISO-style date and date-time strings into Joda local types, and converts hours between
 * the 24-hour clock and a 12-hour value plus an AM flag. Both parsers return null on any parse
 * failure instead of throwing.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

object DateTimeUtils {

    fun isoDateTimeStringToLocalDateTime(dateTimeString: String): LocalDateTime? {
        return try {
            // The offset in the string is kept while parsing, then the instant is moved to the
            // device's default zone, so a UTC timestamp comes back as local wall-clock time.
            DateTime.parse(dateTimeString).withZone(DateTimeZone.getDefault()).toLocalDateTime()
        } catch (e: Exception) {
            null
        }
    }

    fun isoDateStringToLocalDate(dateString: String): LocalDate? {
        return try {
            // Only the strict yyyy-MM-dd pattern is accepted; any other layout yields null.
            LocalDate.parse(dateString, DateTimeFormat.forPattern("yyyy-MM-dd"))
        } catch (e: Exception) {
            null
        }
    }

    // null, 0, 24시는 12로, 13~23시는 1~11로 바꾸고 나머지는 그대로 둔다
    fun toTime12Hour(hour: Int?): Int {
        return if (hour == null || hour == 0 || hour == 24) {
            12
        } else if (hour in 13..23) {
            hour - 12
        } else {
            hour
        }
    }

    // 오후(isAm == false)이고 hour가 0~11이면 12를 더한다. hour가 null이면 12
    fun toTime24Hour(isAm: Boolean, hour: Int?): Int {
        return if (hour != null) {
            // For example, PM with hour 3 gives 15; an hour of 12 or more is returned unchanged.
            if (isAm.not() && hour in 0..11) {
                12 + hour
            } else {
                hour
            }
        } else {
            12
        }
    }

    fun getIsAm(hour: Int): Boolean {
        // Hours 0 to 11 count as AM.
        return hour < 12
    }
}
