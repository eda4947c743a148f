package com.dalritix.dalritix.util

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Calendar

object DateUtils {
    fun toTimeZone(date: String, fromZone: DateTimeZone = DateTimeZone.UTC, toZone: DateTimeZone = DateTimeZone.forID("Asia/Seoul")) : DateTime {
        // The 'Z' is matched as a literal, so the parsed fields carry no zone of their own.
        val f = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // Keeps the wall-clock fields, treats them as fromZone, then converts. With the defaults,
        // T15:00:00.000 becomes T00:00:00.000 on the next day, at +9 hours.
        return  DateTime.parse(date, f).withZoneRetainFields(fromZone).withZone(toZone)
    }

    fun toTimeZoneString(
        date: String?,
        fromZone: DateTimeZone = DateTimeZone.UTC,
        toZone: DateTimeZone = DateTimeZone.forID("Asia/Seoul")
    ): String?{
        // The output still ends in a literal 'Z', although the time is now in toZone. Null input
        // returns null.
        return date?.let { toTimeZone(it, fromZone, toZone).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")}
    }

    /**
     * 현재와 target의 년도 / 월 비교
     * @param target: Calendar instance
     * @return true : 년도 월 일치, false : 년도 / 혹은 월 불일치
     */
    fun isThisMonth(target: Calendar): Boolean {
        // Compares in the device's default time zone.
        val current = Calendar.getInstance()
        return current[Calendar.YEAR] == target[Calendar.YEAR] &&
                current[Calendar.MONTH] == target[Calendar.MONTH]
    }

    /**
     * Calendar 인스턴스를 받아 년 월 일을 Triple 형식으로 반환
     * @param calendar : Calendar instance
     * @return Triple<Int, Int, Int> (년, 월, 일)
     */
    fun getYearMonthDate(calendar: Calendar): Triple<Int, Int, Int> =
        Triple(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )
}
