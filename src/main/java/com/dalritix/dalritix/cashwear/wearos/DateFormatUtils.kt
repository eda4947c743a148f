/*
 * Converts dates between the watch's yyyy-MM-dd strings and the phone-side year-month-day-hour
 * strings, returning null and logging an error when parsing fails.
 */
package com.dalritix.dalritix.cashwear.wearos

import com.dalritix.dalritix.v2.util.CLog
import org.joda.time.format.DateTimeFormat

private val wearFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
private val dalritixFormatter = DateTimeFormat.forPattern("YYYYMMddHH")

fun changeDateFormatWearToDalriTix(date: String): String? {
    return runCatching {
        // The watch form carries no time of day, so the hour digits always come out as 00.
        wearFormatter.parseDateTime(date).toString(dalritixFormatter)
    }
        .onFailure {
            CLog.e("웨어 -> 한캐 날짜 포멧 변환시 에러 발생 중")
        }
        .getOrNull()
}

fun changeDateFormatDalriTixToWear(date: String): String? {
    return runCatching {
        dalritixFormatter.parseDateTime(date).toString(wearFormatter)
    }
        .onFailure {
            CLog.e("한캐 -> 웨어 날짜 포멧 변환시 에러 발생 중")
        }
        .getOrNull()
}
