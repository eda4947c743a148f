package com.dalritix.dalritix.v2.data.db.mindkey.healing.notification

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * Column names differ from property names, so raw queries must use the columns: fastestTime is
 * stored in "time" and each timeToSendOnX in notiTimeOnX.
 */
data class MindKeyHealingNotificationEntity(
    @PrimaryKey(autoGenerate = true)
    val seq: Long = 0,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "isTurnedOn")
    var isTurnedOn: Boolean,
    @ColumnInfo(name = "time")
    var fastestTime: Long,
    @ColumnInfo(name = "notiTimeOnMon")
    var timeToSendOnMon: Long,
    @ColumnInfo(name = "notiTimeOnTue")
    var timeToSendOnTue: Long,
    @ColumnInfo(name = "notiTimeOnWed")
    var timeToSendOnWed: Long,
    @ColumnInfo(name = "notiTimeOnThu")
    var timeToSendOnThu: Long,
    @ColumnInfo(name = "notiTimeOnFri")
    var timeToSendOnFri: Long,
    @ColumnInfo(name = "notiTimeOnSat")
    var timeToSendOnSat: Long,
    @ColumnInfo(name = "notiTimeOnSun")
    var timeToSendOnSun: Long
)
