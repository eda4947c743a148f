/*
 * Defines the Room database that holds the running-crew tables and hands out one shared instance
 * through getInstance. The instance is built the first time it is asked for, using the application
 * context. Moving from schema version 1 to 2 runs MIGRATION_1_2: it records each plan type in
 * plan_section, clears that type's resource date and check time in RunningUtils, empties
 * plan_section, and creates the indexed plan_section_mute_info table. deleteRunningData blocks the
 * calling thread while every table is emptied.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.runBlocking

/**
 * plan_section_mute_info 테이블이 추가됨,
 *  구 버전을 삭제해야지 plan_section 에 남아있는 이전 정보를 삭제해 최신 정보를 다운로드 하도록 조치
 */
@Database(
    entities = [
        GoalEntity::class,
        InfoEntity::class,
        LogEntity::class,
        FreeVoiceEntity::class,
        FreeVoiceTempEntity::class,
        SectionEntity::class,
        SectionMuteEntity::class,
    ],
    version = 2,
    exportSchema = false,
)
@TypeConverters(Converters::class)
abstract class RunningDatabase : RoomDatabase() {

    abstract fun goalDao(): RunningGoalDao

    abstract fun infoDao(): RunningInfoDao

    abstract fun freeVoiceDao(): FreeVoiceDao

    abstract fun logDao(): RunningLogDao

    abstract fun freeVoiceTempDao(): FreeVoiceTempDao

    /* plan_section 테이블 */
    abstract fun planSectionDao(): PlanSectionDao

    /* plan_section_mute_info 테이블 */
    abstract fun planSectionMuteDao(): PlanSectionMuteDao

    /**
     * Works on the shared instance from getInstance, not on the receiver. Each DAO call runs
     * separately with no shared transaction, so if one call throws, the tables already cleared
     * stay empty and the rest keep their rows.
     */
    suspend fun deleteDatabase() {
        val db = getInstance()

        db.goalDao().deleteAll()
        db.infoDao().deleteAll()
        db.freeVoiceDao().deleteAll()
        db.logDao().deleteAll()
        db.freeVoiceTempDao().deleteAll()
        db.planSectionDao().deleteAll()
        db.planSectionMuteDao().deleteAll()
    }

    /**
     * 테이블에 쌓여 있는 정보를 삭제하는 함수
     */
    fun deleteRunningData() {
        // runBlocking holds the calling thread until all seven deletes finish. Any exception is
        // only printed, so the caller cannot tell whether the tables were cleared.
        try {
            runBlocking {
                deleteDatabase()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        // 테이블 명
        const val TABLE_RUNNING_GOAL = "running_goal"
        const val TABLE_RUNNING_INFO = "running_info"
        const val TABLE_NORMAL_VOICE = "normal_free_voice"
        const val TABLE_TEMP_VOICE = "temp_free_voice"
        const val TABLE_RUNNING_LOG = "running_log"

        /**
         * 플랜 리소스 Plan Section Resource
         */

        // 구간 리소스 정보 테이블
        const val TABLE_PLAN_SECTION = "plan_section"

        // 무음 구간 정보 테이블
        const val TABLE_PLAN_SECTION_MUTE_INFO = "plan_section_mute_info"

        /**
         * Room opens this file at version 2. A device on any version other than 1 or 2 has its
         * tables dropped and recreated by the destructive fallback.
         */
        private const val DATABASE_NAME = "running_crew_renewal.db"

        /**
         * Volatile lets a thread see an instance that another thread stored, without entering the
         * lock.
         */
        @Volatile private var _instance: RunningDatabase? = null

        /**
         * Read lazily, so the application context is only fetched on the first getInstance call.
         */
        private val applicationContext: Context by lazy {
            DalriTixApp.getGlobalApplicationContext()
        }

        /**
         * The plan types are read before the DELETE runs; after the delete, plan_section has no
         * rows left to report them.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Save info check update resource files
                val insertedTypes = mutableListOf<String>()
                database.query("SELECT DISTINCT plan_type FROM plan_section").use { cursor ->
                    while (cursor.moveToNext()) {
                        // getColumnIndex returns -1 for a missing column, and such rows are
                        // skipped. If plan_section has rows for two plan types, both types are
                        // listed once because of DISTINCT.
                        val index = cursor.getColumnIndex("plan_type")
                        if (index >= 0) {
                            insertedTypes.add(cursor.getString(index))
                        }
                    }
                }

                CLog.i("MIGRATION_1_2, insertedTypes: [${insertedTypes.joinToString(separator = ",")}]")

                // clear running resource check date
                insertedTypes.forEach {
                    // Only plan types that had rows get their markers reset; a type with no stored
                    // sections keeps its date and check time.
                    RunningUtils.clearResourceUpdateDate(it)
                }
                // clear running resource check time
                insertedTypes.forEach {
                    RunningUtils.clearResourceCheckTime(it)
                }

                // delete all section data
                database.execSQL("DELETE FROM $TABLE_PLAN_SECTION")

                // create section mute info data
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS $TABLE_PLAN_SECTION_MUTE_INFO (
                        seq INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        type_detail TEXT NOT NULL,
                        type TEXT NOT NULL,
                        file_name TEXT NOT NULL,
                        is_woman INTEGER NOT NULL DEFAULT 1,
                        start INTEGER NOT NULL,
                        end INTEGER NOT NULL,
                        duration INTEGER NOT NULL,
                        created INTEGER NOT NULL
                    )
                """
                )

                // 인덱스 추가
                database.execSQL("CREATE INDEX index_plan_section_mute_info_type_detail ON $TABLE_PLAN_SECTION_MUTE_INFO (type_detail)")
                // Room checks the migrated schema against SectionMuteEntity, so these columns and
                // index names must stay in step with that entity.
                database.execSQL("CREATE INDEX index_plan_section_mute_info_type ON $TABLE_PLAN_SECTION_MUTE_INFO (type)")
                database.execSQL("CREATE INDEX index_plan_section_mute_info_file_name ON $TABLE_PLAN_SECTION_MUTE_INFO (file_name)")
                database.execSQL("CREATE INDEX index_plan_section_mute_info_is_woman ON $TABLE_PLAN_SECTION_MUTE_INFO (is_woman)")
                database.execSQL("CREATE INDEX index_plan_section_mute_info_created ON $TABLE_PLAN_SECTION_MUTE_INFO (created)")
            }
        }

        /**
         * Uses double-checked locking: the unlocked read returns the cached database, and only the
         * first callers compete for the lock to build it.
         */
        @JvmStatic
        fun getInstance(): RunningDatabase {
            _instance ?: synchronized(this) {
                // Upgrades from version 1 go through MIGRATION_1_2. Any other upgrade path has no
                // migration and falls back to wiping the tables.
                _instance = _instance ?: Room.databaseBuilder(
                    applicationContext,
                    RunningDatabase::class.java,
                    DATABASE_NAME
                )
                    .addMigrations(MIGRATION_1_2)
                    .fallbackToDestructiveMigration()
                    .build()
            }
            // This is non-null here because the block above assigns _instance whenever it was
            // null.
            return _instance!!
        }
    }
}
