/*
 * Room DAO for the lock screen report table: it inserts count rows, sums counts per date and type,
 * and purges either every row or the rows older than a date.
 */
package com.dalritix.dalritix.v2.data.db.logging.lockscreen

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.joda.time.LocalDate

@Dao
interface LockScreenReportDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertReportEntity(lockScreenReportEntity: LockScreenReportEntity)

    /**
     * Adds up count over every row for that day and type, so several inserts for the same day act
     * as a running total.
     */
    @Query("SELECT sum(count) FROM ${LockScreenReportDatabase.TABLE_LOCKSCREEN_REPORT} WHERE date = :localDate AND type = :type")
    suspend fun selectSumReport(localDate: LocalDate, type: String): Int

    @Query("DELETE FROM ${LockScreenReportDatabase.TABLE_LOCKSCREEN_REPORT}")
    suspend fun deleteLockScreenReport()

    /**
     * Strict less-than keeps rows dated exactly on the cutoff.
     */
    @Query("DELETE FROM ${LockScreenReportDatabase.TABLE_LOCKSCREEN_REPORT} WHERE date < :date")
    suspend fun deleteLockScreenReport(date: LocalDate)
}
