package com.dalritix.dalritix.v2.util

import android.widget.TimePicker
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Time-of-day helpers of the timer and notification screens (times are epoch milliseconds). */
object TimeUtils {

    /** Shows the hour and minute of [timeMillis] on the picker. */
    fun setTimePicker(timePicker: TimePicker, timeMillis: Long) {
        val calendar = Calendar.getInstance().apply { timeInMillis = timeMillis }
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)
    }

    /** The picked hour, 0 to 23. */
    fun getTimePickerSelectedHour(timePicker: TimePicker): Int = timePicker.hour

    fun getTimePickerSelectedMinute(timePicker: TimePicker): Int = timePicker.minute

    /**
     * Days, hours and minutes from now until [timeMillis] (each 0 once it has passed), e.g. a time
     * 26 h 5 min ahead gives (1, 2, 5).
     */
    fun getRemainingTime(timeMillis: Long): Triple<Long, Long, Long> {
        val remain = (timeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        val days = TimeUnit.MILLISECONDS.toDays(remain)
        val hours = TimeUnit.MILLISECONDS.toHours(remain) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remain) % 60
        return Triple(days, hours, minutes)
    }
}
