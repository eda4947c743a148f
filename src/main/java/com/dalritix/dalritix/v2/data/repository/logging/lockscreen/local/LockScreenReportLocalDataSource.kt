/*
 * Defines suspending database operations for lock screen reports: insert one entity, read a summed
 * count for a date and type, and delete by date.
 */
package com.dalritix.dalritix.v2.data.repository.logging.lockscreen.local

import com.dalritix.dalritix.v2.data.db.logging.lockscreen.LockScreenReportEntity
import org.joda.time.LocalDate

interface LockScreenReportLocalDataSource {

    suspend fun insertLockScreenReport(entity: LockScreenReportEntity)
    suspend fun selectSumReport(localDate: LocalDate, type: String): Int
    suspend fun deleteLockScreenReport(localDate: LocalDate)
}
