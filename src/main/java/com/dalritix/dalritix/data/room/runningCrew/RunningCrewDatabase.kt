/*
 * Declares the Room database that holds the running goal and running info tables, and gives each
 * table a DAO. The companion hands out one shared instance, built lazily on the first getInstance
 * call. Converters is attached so that DateTime and the type fields can be stored as plain
 * columns. The schema is at version 2. Going from 1 to 2 uses the explicit migration; any other
 * version gap makes Room rebuild the database empty.
 */
package com.dalritix.dalritix.data.room.runningCrew

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalritix.dalritix.data.room.runningCrew.entities.RunningGoalEntity
import com.dalritix.dalritix.data.room.runningCrew.entities.RunningInfoEntity

@Database(entities = [RunningGoalEntity::class, RunningInfoEntity::class], version = 2, exportSchema = false)
@TypeConverters(Converters::class)
abstract class RunningCrewDatabase: RoomDatabase() {
    abstract fun runningGoalDAO(): RunningGoalDAO
    abstract fun runningInfoDAO(): RunningInfoDAO

    companion object{
        /**
         * Null until the first getInstance call, then reused for the rest of the process.
         */
        private var instance: RunningCrewDatabase? = null

        /**
         * Synchronized so two threads that find instance null cannot each build their own
         * database.
         */
        @Synchronized
        fun getInstance(context: Context): RunningCrewDatabase{
            var database = instance
            if(database == null){
                // The application context is used, so the singleton never holds on to the caller's
                // Activity or Service.
                database = Room.databaseBuilder(context.applicationContext, RunningCrewDatabase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .addMigrations(MIGRATION_1_2)
                    .build()
                instance = database
            }
            return database
        }

        /**
         * The table constants below are placed into the DAO query strings. A rename here must
         * match the entity table names.
         */
        const val DATABASE_NAME = "running_crew.db"

        const val RUNNING_GOAL_TABLE = "running_goal"
        const val RUNNING_INFO_TABLE = "running_info"

        /**
         * Going from version 1 to 2 discards every running_goal row, drops the table and creates
         * it again empty, in the form that version 2 declares.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM running_goal")
                database.execSQL("DROP TABLE IF EXISTS running_goal")
                // Room checks the migrated schema against the version 2 entity when the database
                // opens. Column names, types and NOT NULL flags here must match it exactly, or
                // opening fails.
                database.execSQL("CREATE TABLE IF NOT EXISTS `running_goal` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `goal_value` REAL NOT NULL, `is_finish` INTEGER NOT NULL, `is_goal` INTEGER NOT NULL, `is_show` INTEGER NOT NULL, `recordId` INTEGER NOT NULL, `address` TEXT NOT NULL, `delayMillis` INTEGER NOT NULL, `created` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `achieve_dt` INTEGER NOT NULL, `call_api_dt` INTEGER NOT NULL)")
                // The index names follow Room's index_<table>_<column> pattern and must match the
                // entity's declared indices for the same check.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_running_goal_seq` ON `running_goal` (`seq`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_running_goal_type` ON `running_goal` (`type`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_running_goal_is_goal` ON `running_goal` (`is_goal`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_running_goal_is_show` ON `running_goal` (`is_show`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_running_goal_is_finish` ON `running_goal` (`is_finish`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_running_goal_recordId` ON `running_goal` (`recordId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_running_goal_finished` ON `running_goal` (`finished`)")

            }
        }
    }
}
