/*
 * Lets Room store Joda DateTime fields as epoch-millisecond Long columns and rebuild them when
 * reading.
 */
package com.dalritix.dalritix.data.room.teamwalk

import androidx.room.TypeConverter
import org.joda.time.DateTime

class TeamWalkConverter {

    @TypeConverter
    fun millisToDateTime(millis: Long): DateTime = DateTime(millis)

    @TypeConverter
    fun dateTimeToMillis(dateTime: DateTime): Long = dateTime.millis
}
