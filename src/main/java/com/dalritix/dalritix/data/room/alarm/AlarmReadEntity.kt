package com.dalritix.dalritix.data.room.alarm

import androidx.room.Entity
import androidx.room.PrimaryKey

/** When (epoch millis) the alarms of one sender were last read. */
@Entity(tableName = AlarmDataBase.ALARM_READ_TABLE)
data class AlarmReadEntity(
    @PrimaryKey val id: String,
    val date: Long
)
