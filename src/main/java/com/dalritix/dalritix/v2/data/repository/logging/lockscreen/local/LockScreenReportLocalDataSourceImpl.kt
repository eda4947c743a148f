/*
 * Carries out each report operation by getting the database from
 * LockScreenReportDatabase.getDatabase() and calling the matching DAO method. It keeps no state of
 * its own.
 */
package com.dalritix.dalritix.v2.data.repository.logging.lockscreen.local

import com.dalritix.dalritix.v2.data.db.logging.lockscreen.LockScreenReportDatabase
import com.dalritix.dalritix.v2.data.db.logging.lockscreen.LockScreenReportEntity
import org.joda.time.LocalDate

class LockScreenReportLocalDataSourceImpl : LockScreenReportLocalDataSource {

    override suspend fun insertLockScreenReport(entity: LockScreenReportEntity) {
        LockScreenReportDatabase.getDatabase()
            .lockScreenReportDao()
            .insertReportEntity(entity)
    }

    override suspend fun selectSumReport(localDate: LocalDate, type: String): Int {
        // Returns the DAO's result unchanged. The way the sum is computed for the date and type is
        // set by that DAO query.
        return LockScreenReportDatabase.getDatabase()
            .lockScreenReportDao()
            .selectSumReport(localDate, type)
    }

    override suspend fun deleteLockScreenReport(localDate: LocalDate) {
        LockScreenReportDatabase.getDatabase()
            .lockScreenReportDao()
            .deleteLockScreenReport(localDate)
    }
}
