/*
 * Defines suspending operations to store a lock screen report, count reports for a date and type,
 * and delete reports by date.
 */
package com.dalritix.dalritix.v2.data.repository.logging.lockscreen

import com.dalritix.dalritix.v2.data.model.logging.lockscreen.LockScreenReport
import org.joda.time.LocalDate

interface LockScreenReportRepository {

    suspend fun saveLockScreenReport(lockScreenReport: LockScreenReport)
    suspend fun getReportCount(localDate: LocalDate, type: String): Int
    suspend fun deleteExpiredReport(localDate: LocalDate)
}
