/*
 * Room database for the lock screen report table, built once per process as a singleton from the
 * application context. Callers use getDatabase to get the instance and its DAO. deleteDatabase
 * empties the table but keeps the database file.
 */
package com.dalritix.dalritix.v2.data.db.logging.lockscreen

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dalritix.dalritix.DalriTixApp

@Database(
    entities = [LockScreenReportEntity::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(LockScreenReportConverter::class)
abstract class LockScreenReportDatabase : RoomDatabase() {
    abstract fun lockScreenReportDao() : LockScreenReportDao
    /**
     * Works on the cached companion instance, so it does nothing until getDatabase has run.
     */
    suspend fun deleteDatabase() { lockScreenReportDatabase?.lockScreenReportDao()?.deleteLockScreenReport() }

    companion object {
        @Volatile
        var lockScreenReportDatabase: LockScreenReportDatabase? = null
        private const val LOCKSCREEN_REPORT_DB = "cw_lockscreen_report.db"

        const val TABLE_LOCKSCREEN_REPORT: String = "TABLE_LOCKSCREEN_REPORT"

        /**
         * Double-checked locking: the volatile field is read without a lock, then checked again
         * inside synchronized so that only one builder runs.
         */
        fun getDatabase(): LockScreenReportDatabase =
            lockScreenReportDatabase ?: synchronized(this) {
                val instance = lockScreenReportDatabase ?: Room.databaseBuilder(
                    DalriTixApp.getGlobalApplicationContext(),
                    LockScreenReportDatabase::class.java,
                    LOCKSCREEN_REPORT_DB
                ).fallbackToDestructiveMigration().build()
                lockScreenReportDatabase = instance
                instance
            }
    }
}
