/*
 * Lets Room keep Joda DateTime values as Long columns and the two type values as Int columns,
 * converting both ways. The database class registers it with @TypeConverters, so these conversions
 * apply to every entity and DAO query.
 */
package com.dalritix.dalritix.data.room.runningCrew

import androidx.room.TypeConverter
import com.dalritix.dalritix.data.room.runningCrew.entities.RunningInfoEntity
import com.dalritix.dalritix.view.runningCrew.RunningGoalType

import org.joda.time.DateTime

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): DateTime? {
        // Null stays null. Any other Long is read as milliseconds since the epoch, matching the
        // millis written back by dateToTimestampe.
        return value?.let { DateTime(it) }
    }

    @TypeConverter
    fun dateToTimestampe(date: DateTime?): Long? {
        return date?.millis
    }

    @TypeConverter
    fun runningGoalTypeToInt(value: RunningGoalType): Int {
        // `value()` calls the type's invoke operator to get the Int that is stored.
        // intToRunningGoalType reverses it when the row is read.
        return value()
    }

    @TypeConverter
    fun intToRunningGoalType(value: Int): RunningGoalType {
        return RunningGoalType.intToRunningGoalType(value)
    }

    @TypeConverter
    fun runningInfoTypeToInt(value: RunningInfoEntity.RunningInfoType): Int {
        return value()
    }

    @TypeConverter
    fun intToRunningInfoType(value: Int): RunningInfoEntity.RunningInfoType {
        return RunningInfoEntity.RunningInfoType.intToRunningInfoType(value)
    }
}
