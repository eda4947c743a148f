/*
 * Room database recording which quiz hints have been watched, handed out as one lazily created
 * instance built from the application context. getDatabase checks the volatile field, then
 * re-checks it inside a lock, so concurrent callers share one instance.
 */
package com.dalritix.dalritix.v2.data.db.cqqquiz

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.dalritix.dalritix.DalriTixApp

@Database(entities = [CpqQuizHintWatchedEntity::class], version = 1)
abstract class CpqQuizDatabase : RoomDatabase() {
    abstract fun cpqQuizHintDao(): CpqQuizHintDao

    /**
     * Empties the watched table through the companion instance; if getDatabase was never called,
     * the ?. calls make this do nothing.
     */
    suspend fun deleteDatabase(){
        cpqQuizDatabase?.cpqQuizHintDao()?.deleteCpqQuizHintWatched()
    }

    companion object {
        private const val CPQ_QUIZ_DB: String = "dalritix_cpq_quiz.db"
        const val TABLE_CPQ_QUIZ_HINT_WATCHED = "TABLE_CPQ_QUIZ_HINT_WATCHED"

        /**
         * Unlike the advantage database's field, this one is public, so other code can read or
         * replace the cached instance directly.
         */
        @Volatile
        var cpqQuizDatabase : CpqQuizDatabase? = null
        fun getDatabase() : CpqQuizDatabase {
            return cpqQuizDatabase ?: synchronized(this) {
                // Destructive migration means that a version bump without a migration wipes all
                // watched flags.
                val instance = cpqQuizDatabase ?: Room.databaseBuilder(
                    DalriTixApp.getGlobalApplicationContext(),
                    CpqQuizDatabase::class.java,
                    CPQ_QUIZ_DB,
                ).fallbackToDestructiveMigration()
                    .build()
                cpqQuizDatabase = instance
                instance
            }

        }
    }
}
