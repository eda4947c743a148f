package com.naver.prismplayer.utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

private val SERVER_TIME_PATTERNS = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
    "yyyy-MM-dd'T'HH:mm:ssZ",
    "yyyy-MM-dd HH:mm:ss"
)

/**
 * Epoch milliseconds of a server time such as "2024-05-01T20:00:00+09:00", or null when the text
 * matches none of the patterns (a time without zone is read in KST, the servers' zone).
 */
private fun String.parseServerTime(): Long? {
    for (pattern in SERVER_TIME_PATTERNS) {
        val format = SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Asia/Seoul")
            isLenient = false
        }
        val position = ParsePosition(0)
        val date = format.parse(trim(), position)
        if (date != null && position.index == trim().length) return date.time
    }
    return null
}

/** Start, open and end times of the live APIs. */
fun String.parseLiveTime(): Long? = parseServerTime()

/** Expire times of the VOD play APIs. */
fun String.parseVodTime(): Long? = parseServerTime()
