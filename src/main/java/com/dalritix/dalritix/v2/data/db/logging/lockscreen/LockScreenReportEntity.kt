/*
 * Row of the lock screen report table: a count logged for one type on one date, with an expiry
 * date; both dates are indexed.
 */
package com.dalritix.dalritix.v2.data.db.logging.lockscreen

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.LocalDate

@Entity(tableName = LockScreenReportDatabase.TABLE_LOCKSCREEN_REPORT)
data class LockScreenReportEntity(
    @PrimaryKey(autoGenerate = true) val seq: Long = 0L,
    @ColumnInfo(index = true) val date: LocalDate,
    @ColumnInfo() val type: String,
    @ColumnInfo() val count: Int,
    @ColumnInfo(index = true) val expiryDate: LocalDate,
)
