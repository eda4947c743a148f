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
        private var instance: RunningCrewDatabase? = null

        /**
         * Synchronized so that concurrent first calls build only one database instance.
         */
        @Synchronized
        fun getInstance(context: Context): RunningCrewDatabase{
            var database = instance
            if(database == null){
                // applicationContext keeps the singleton from holding an Activity. Version changes
                // without a registered migration rebuild the database and lose its data, while 1
                // to 2 runs MIGRATION_1_2.
                database = Room.databaseBuilder(context.applicationContext, RunningCrewDatabase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .addMigrations(MIGRATION_1_2)
                    .build()
                instance = database
            }
            return database
        }

        const val DATABASE_NAME = "running_crew.db"

        /**
         * These names are interpolated into the DAO query strings, so renaming one here changes
         * that SQL as well.
         */
        const val RUNNING_GOAL_TABLE = "running_goal"
        const val RUNNING_INFO_TABLE = "running_info"

        /**
         * Going from version 1 to 2 discards every running_goal row and then drops the table
         * itself.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM running_goal")
                database.execSQL("DROP TABLE IF EXISTS running_goal")

            }
        }
    }
}
