package com.dalritix.dalritix.data.room.alarm

import androidx.room.Entity
import org.joda.time.DateTime

/** A cheer alarm from a friend (sender id and nickname, topic, epoch millis) and whether it was read. */
@Entity(tableName = AlarmDataBase.ALARM_TABLE, primaryKeys = ["sender", "date"])
data class AlarmEntity(
    val sender: String,
    val topic: String?,
    val nickname: String?,
    val date: Long,
    var read: Boolean
) {
    /** The alarm's identity, its primary key (sender and date). */
    val id: String
        get() = "$sender/$date"

    /** The day it came, as "MM.dd". */
    val monthDay: String
        get() = DateTime(date).toString("MM.dd")
}
