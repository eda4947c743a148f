/*
 * Each row is one play record: which audio played, for how long, at what position, and whether the
 * track changed.
 */
package com.dalritix.dalritix.v2.data.db.mindkey.tracking

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * date drives the DAO's daily sum and cutoff delete, apart from the full createdAt timestamp; seq
 * 0 lets Room assign the key.
 */
@Entity(tableName = "mindkey_tracking")
data class MindKeyTrackingEntity(
    @PrimaryKey(autoGenerate = true) val seq: Long = 0,
    @ColumnInfo(name = "date") val date: LocalDate,
    @ColumnInfo(name = "createdAt") val createdAt: DateTime,
    @ColumnInfo(name = "audioId") val audioId: String,
    @ColumnInfo(name = "playTime") val playTime: Long,
    @ColumnInfo(name = "playPosition") val playPosition: Long,
    @ColumnInfo(name = "isTrackChanged") val isTrackChanged: Boolean
)
