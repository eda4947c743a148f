package com.dalritix.dalritix.v2.util

import android.widget.TimePicker
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

object TimeUtils {

    /**
     * Whole days, hours and minutes from now until [time] (epoch millis); all zero once it has
     * passed.
     */
    fun getRemainingTime(time: Long): Triple<Long, Long, Long> {
        val totalMinutes = TimeUnit.MILLISECONDS.toMinutes((time - System.currentTimeMillis()).coerceAtLeast(0L))
        return Triple(totalMinutes / (24 * 60), totalMinutes / 60 % 24, totalMinutes % 60)
    }

    /** Shows the hour and minute of [time] (epoch millis) on the picker. */
    fun setTimePicker(timePicker: TimePicker, time: Long) {
        val dateTime = DateTime(time)
        timePicker.hour = dateTime.hourOfDay
        timePicker.minute = dateTime.minuteOfHour
    }

    fun getTimePickerSelectedHour(timePicker: TimePicker): Int = timePicker.hour

    fun getTimePickerSelectedMinute(timePicker: TimePicker): Int = timePicker.minute
}
