/*
 * Turns a millisecond duration into zero-padded minute and second text, or null on failure.
 */
package com.dalritix.mediation.utils

object TimeFormatter {
    // 02분 05초
    fun formatToMinuteAndSecond(millis: Long): String? {
        return runCatching {
            // Division truncates, so 61999 ms gives 61 s, which shows as 01분 01초.
            val seconds = millis / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60

            String.format("%02d분 %02d초", minutes, remainingSeconds)
        }.getOrNull()
    }

}
