/*
 * Formats playback positions as "mm:ss" or "h:mm:ss" text and sums colon-separated time strings
 * into a duration. formatMillis writes through one Formatter into one shared buffer and clears
 * that buffer first, so each result holds only that call's text.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import com.navercorp.android.selective.livecommerceviewer.tools.extension.parseLongOrZeroString
import com.navercorp.android.selective.livecommerceviewer.tools.extension.parseLongOrZeroSeconds
import com.navercorp.android.selective.livecommerceviewer.tools.extension.parseLongOrZeroMinutes
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 동영상 재생 타임라인에서 재생 시간 포지션을 포메팅 해주는 class
 * */
object TimeFormatter {

    private val buffer = StringBuilder()
    private val formatter = Formatter(buffer, Locale.getDefault())

    fun formatMillis(timeMillis: Long): String {
        // Adding 500 before the integer division rounds to the nearest second, e.g. 3,725,600 ms
        // becomes 3726 s, which gives "1:02:06", while 59,400 ms gives "00:59".
        var totalSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(
            (timeMillis + 500) /
                    1000 * 1000
        )
        val seconds: Long = (
                TimeUnit.SECONDS.toSeconds(totalSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSeconds)))
        val minutes: Long = (
                TimeUnit.SECONDS.toMinutes(totalSeconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(totalSeconds)))
        val hours: Long = TimeUnit.SECONDS.toHours(totalSeconds)
        buffer.setLength(0)
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun parseDuration(hhmmdd: String?): Long {
        var result = 0L
        hhmmdd ?: return result
        if (hhmmdd.isBlank()) {
            return result
        }
        // Fields are read from the right, so "1:02:03" sends "03" to the seconds parser, "02" to
        // the minutes parser and "1" to parseLongOrZeroString; fields beyond the third add 0.
        hhmmdd.split(":").reversed().forEachIndexed { i, item ->
            result += when (i) {
                0 -> item.parseLongOrZeroSeconds()
                1 -> item.parseLongOrZeroMinutes()
                2 -> item.parseLongOrZeroString()
                else -> 0L
            }
        }
        return result
    }
}
