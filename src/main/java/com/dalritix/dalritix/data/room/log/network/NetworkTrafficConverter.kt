/*
 * Converts between Joda DateTime and epoch milliseconds, so Room stores every DateTime field as a
 * Long column and reads it back.
 */
package com.dalritix.dalritix.data.room.log.network

import androidx.room.TypeConverter
import org.joda.time.DateTime

class NetworkTrafficConverter {
    @TypeConverter
    fun millisToDateTime(millis: Long): DateTime {
        return DateTime(millis)
    }

    @TypeConverter
    fun dateTimeToMillis(dateTime: DateTime): Long {
        return dateTime.millis
    }
}
