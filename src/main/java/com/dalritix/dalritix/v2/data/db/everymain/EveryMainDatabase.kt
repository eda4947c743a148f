/*
 * Provides a single Room database holding the topic table, built lazily and cached in the
 * companion object, with its application context taken from DalriTixApp. Other code reaches the
 * topic rows through its DAO.
 */
package com.dalritix.dalritix.v2.data.db.everymain

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalritix.dalritix.DalriTixApp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(entities = [EveryMainTopicEntity::class], version = 1)
abstract class EveryMainDatabase : RoomDatabase() {
    abstract fun everyMainTopicDao(): EveryMainTopicDao

    /**
     * Clears every topic row through the cached companion instance, not through this one, so it
     * does nothing until getDatabase has built the database.
     */
    suspend fun deleteDatabase() {
        everyMainDatabase?.everyMainTopicDao()?.deleteAllTopic()
    }

    companion object {
        private const val EVERY_MAIN_DB = "dalritix_everymain.db"
        const val TOPIC_TABLE = "TABLE_TOPIC"
        var everyMainDatabase: EveryMainDatabase? = null

        @JvmStatic
        fun deleteTopics(topics: List<String>) {
            // Runs in the background and returns at once, so the Boolean result of the DAO call is
            // dropped.
            GlobalScope.launch {
                getDatabase().everyMainTopicDao()
                    .deleteTopics(topics)
            }
        }

        fun getDatabase(): EveryMainDatabase {
            // The first call builds the database under the companion lock, and later calls return
            // the cached instance.
            synchronized(this) {
                return everyMainDatabase ?: synchronized(this) {
                    // On a version change with no migration, Room drops and recreates the tables,
                    // so stored topics are lost.
                    Room.databaseBuilder(
                        DalriTixApp.getGlobalApplicationContext(),
                        EveryMainDatabase::class.java,
                        EVERY_MAIN_DB
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                        .also { everyMainDatabase = it }
                }
            }
        }
    }
}
