/*
 * Room converters for Joda dates: a LocalDate maps to its midnight millis in the default zone, and
 * a DateTime maps to its exact instant in millis.
 */
package com.dalritix.dalritix.v2.data.db.mindkey

import androidx.room.TypeConverter
import org.joda.time.DateTime
import org.joda.time.LocalDate

class MindKeyConverter {

    @TypeConverter
    fun millisToLocalDate(millis: Long): LocalDate = LocalDate(millis)

    @TypeConverter
    fun localDateToMillis(localDate: LocalDate): Long = localDate.toDate().time

    @TypeConverter
    fun millisToDateTime(millis: Long): DateTime = DateTime(millis)

    @TypeConverter
    fun dateTimeToMillis(dateTime: DateTime): Long = dateTime.millis
}
