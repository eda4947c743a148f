/*
 * Room database holding the advantage table, handed out as one lazily built, process-wide instance
 * created from the application context. getDatabase reads the volatile field first and re-checks
 * it inside the lock, so concurrent callers end up sharing a single instance.
 */
package com.dalritix.dalritix.v2.data.db.advantage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.dalritix.dalritix.DalriTixApp

@Database(entities = [AdvantageEntity::class], version = 1)
abstract class AdvantageDatabase : RoomDatabase() {

    abstract fun advantageDao() : AdvantageDao

    /**
     * Clears the rows rather than deleting the file, and goes through the companion instance, so
     * it does nothing if getDatabase has not run yet.
     */
    suspend fun deleteDatabase(){
        advantageDatabase?.advantageDao()?.deleteAll()
    }

    companion object {
        private const val ADVANTAGE_DB: String = "dalritix_advantage.db"
        const val TABLE_ADVANTAGE = "TABLE_ADVANTAGE"

        @Volatile private var advantageDatabase : AdvantageDatabase? = null
        fun getDatabase() : AdvantageDatabase {
            return advantageDatabase ?: synchronized(this) {
                // Destructive migration means that a version bump without a migration drops the
                // table and loses the stored flags.
                val instance = advantageDatabase ?: Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(), AdvantageDatabase::class.java,
                    ADVANTAGE_DB)
                    .fallbackToDestructiveMigration()
                    .build()
                advantageDatabase = instance
                instance
            }
        }
    }
}
