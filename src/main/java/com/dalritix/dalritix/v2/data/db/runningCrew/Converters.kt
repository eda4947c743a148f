/*
 * Lets Room store Joda DateTime values as epoch milliseconds and InfoEntity.InfoType values as
 * integers, converting each pair in both directions.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.TypeConverter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): DateTime? {
        // Reads back in UTC: the instant survives, the original time zone does not.
        return value?.let { DateTime(it, DateTimeZone.UTC) }
    }

    @TypeConverter
    fun dateToTimestamp(date: DateTime?): Long? {
        return date?.millis
    }

    @TypeConverter
    fun infoTypeToInt(info: InfoEntity.InfoType): Int {
        return info.invoke()
    }

    @TypeConverter
    fun intToInfoType(index: Int): InfoEntity.InfoType {
        return InfoEntity.InfoType.intToRunningInfoType(index)
    }
}
