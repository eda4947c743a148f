/*
 * Turns millisecond durations into clock-style strings for playback and live display, and converts
 * between epoch milliseconds and timestamp text. The instance methods share one StringBuilder
 * wrapped by one Formatter, and each clears the builder before formatting so earlier output does
 * not build up. The companion methods share a single US-locale SimpleDateFormat.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import com.naver.prismplayer.ui.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

class MediaTimeFormatter {

    /**
     * formatted played time
     */
    private val builder = StringBuilder()
    private val formatter = Formatter(builder, Locale.getDefault())

    /**
     * @param timeMs unit:msec
     * @return play time formatted
     */
    fun format(timeMs: Long): String {
        // Adds 500 before truncating to whole seconds, so the time rounds to the nearest second:
        // 1499 ms gives 1 s and 1500 ms gives 2 s.
        val totalSec = TimeUnit.MILLISECONDS.toSeconds((timeMs + 500) / 1000 * 1000)
        // Each unit is the total minus the larger whole units: 3725 s gives 62 whole minutes, so
        // sec = 3725 - 3720 = 5, min = 62 - 60 = 2 and hour = 1, giving "1:02:05".
        val sec = TimeUnit.SECONDS.toSeconds(totalSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSec))
        val min = TimeUnit.SECONDS.toMinutes(totalSec) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(totalSec))
        val hour = TimeUnit.SECONDS.toHours(totalSec)
        builder.setLength(0)

        // Hours are left out when zero, so 125 s prints as "02:05".
        return (if (hour > 0) {
            formatter.format("%d:%02d:%02d", hour, min, sec).toString()
        } else {
            formatter.format("%02d:%02d", min, sec).toString()
        })
    }

    fun liveTimeFormat(timeMs: Long): String {
        // Unlike format, this truncates rather than rounds, and it always prints two-digit hours,
        // such as "00:02:05".
        val totalSec = TimeUnit.MILLISECONDS.toSeconds(timeMs)
        val sec = TimeUnit.SECONDS.toSeconds(totalSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSec))
        val min = TimeUnit.SECONDS.toMinutes(totalSec) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(totalSec))
        val hour = TimeUnit.SECONDS.toHours(totalSec)
        builder.setLength(0)

        return formatter.format("%02d:%02d:%02d", hour, min, sec).toString()
    }

    fun liveDateFormat(context: Context, date: Date): String {
        val liveDateFormat =
            context.getString(R.string.prismplayer_std_live_more_than_one_day_format)
        return SimpleDateFormat(liveDateFormat, Locale.getDefault()).format(date)
    }

    companion object {
        private val LIVE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

        fun timeStringToLong(timeString: String): Long {
            // A null parse result becomes 0.
            return LIVE_TIME_FORMAT.parse(timeString)?.time ?: 0
        }

        fun timeToTimeString(time: Long): String {
            return LIVE_TIME_FORMAT.format(Date(time))
        }
    }

}
