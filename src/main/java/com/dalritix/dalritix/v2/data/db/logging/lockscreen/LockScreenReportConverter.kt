/*
 * Lets Room store Joda LocalDate columns as epoch millis at midnight in the default time zone, and
 * read them back.
 */
package com.dalritix.dalritix.v2.data.db.logging.lockscreen

import androidx.room.TypeConverter
import org.joda.time.LocalDate

class LockScreenReportConverter {

    @TypeConverter
    fun millisToLocalDate(millis: Long): LocalDate = LocalDate(millis)

    @TypeConverter
    fun localDateToMillis(localDate: LocalDate): Long = localDate.toDate().time
}
