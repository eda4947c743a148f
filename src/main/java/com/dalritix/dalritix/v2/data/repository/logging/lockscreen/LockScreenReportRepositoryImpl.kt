/*
 * Forwards lock screen report calls to a local data source and turns the report model into a
 * database entity before inserting it. One shared instance is handed out through getInstance().
 */
package com.dalritix.dalritix.v2.data.repository.logging.lockscreen

import com.dalritix.dalritix.v2.data.model.logging.lockscreen.LockScreenReport
import com.dalritix.dalritix.v2.data.model.logging.lockscreen.toLockScreenReportEntity
import com.dalritix.dalritix.v2.data.repository.logging.lockscreen.local.LockScreenReportLocalDataSource
import com.dalritix.dalritix.v2.data.repository.logging.lockscreen.local.LockScreenReportLocalDataSourceImpl
import org.joda.time.LocalDate

class LockScreenReportRepositoryImpl : LockScreenReportRepository {

    /**
     * Each repository instance builds and owns its own data source.
     */
    private val lockScreenReportLocalDataSource: LockScreenReportLocalDataSource = LockScreenReportLocalDataSourceImpl()

    override suspend fun saveLockScreenReport(lockScreenReport: LockScreenReport) {
        lockScreenReportLocalDataSource.insertLockScreenReport(lockScreenReport.toLockScreenReportEntity())
    }

    override suspend fun getReportCount(localDate: LocalDate, type: String): Int {
        return lockScreenReportLocalDataSource.selectSumReport(localDate, type)
    }

    override suspend fun deleteExpiredReport(localDate: LocalDate) {
        lockScreenReportLocalDataSource.deleteLockScreenReport(localDate)
    }

    companion object {

        @Volatile
        var lockScreenReportRepository: LockScreenReportRepository? = null

        fun getInstance(): LockScreenReportRepository {
            // Double-checked locking: the outer null check skips the lock once the instance
            // exists. The inner check, inside synchronized, stops two threads that both saw null
            // from each creating an instance.
            return lockScreenReportRepository ?: synchronized(this) {
                lockScreenReportRepository ?: LockScreenReportRepositoryImpl().also { localRepo ->
                    lockScreenReportRepository = localRepo
                }
            }
        }
    }
}
