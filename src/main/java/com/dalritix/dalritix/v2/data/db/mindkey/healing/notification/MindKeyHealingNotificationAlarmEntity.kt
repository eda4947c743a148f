/*
 * Room table of alarm rows keyed by seq, each holding a name and a fastestTime copied from a
 * notification row.
 */
package com.dalritix.dalritix.v2.data.db.mindkey.healing.notification

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "MindKeyHealingNotificationAlarmEntity", primaryKeys = ["seq"])
data class MindKeyHealingNotificationAlarmEntity(
    @ColumnInfo(name = "seq") val seq: Long,
    @ColumnInfo(name = "name") var name: String,
    @ColumnInfo(name = "fastestTime") var fastestTime: Long
)
