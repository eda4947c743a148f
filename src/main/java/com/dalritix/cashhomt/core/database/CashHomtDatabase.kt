/*
 * Declares the Room database that stores program, movement, movement-path and training tables, and
 * hands out one instance for the whole process. getDatabase builds that instance lazily under a
 * lock and caches it in INSTANCE. deleteAll reads the same field, so it clears nothing until
 * getDatabase has run at least once. The database file name includes the app's service code, so
 * different service codes keep separate files.
 */
package com.dalritix.cashhomt.core.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.content.CashHomtLibContents.CASH_HOMT_SERVICE_CODE
import com.dalritix.cashhomt.core.database.exercise.CashHomtProgramDao
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementPathEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtProgramEntity
import com.dalritix.cashhomt.core.database.training.dao.CashHomtTrainingDao
import com.dalritix.cashhomt.core.database.training.model.CashHomtTrainingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(
    entities = [
        CashHomtProgramEntity::class,
        CashHomtMovementEntity::class,
        CashHomtMovementPathEntity::class,
        CashHomtTrainingEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
internal abstract class CashHomtDatabase : RoomDatabase() {
    abstract fun cashHomtProgramDao(): CashHomtProgramDao
    abstract fun cashHomtTrainingDao(): CashHomtTrainingDao

    companion object {
        /**
         * Volatile makes an instance assigned on one thread visible to the unlocked fast-path read
         * on other threads.
         */
        @Volatile
        private var INSTANCE: CashHomtDatabase? = null
        fun getDatabase(context: Context): CashHomtDatabase {
            return INSTANCE ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a database. The return exits getDatabase directly.
                INSTANCE?.let { return it }
                // Each service code gets its own database file, e.g. "cash_homt_dalritix_database"
                // when appMeta or its serviceCode is null.
                val serviceCode = CashHomtAppContext.appMeta?.serviceCode ?: CASH_HOMT_SERVICE_CODE
                // The application context is used so the cached database never holds a reference
                // to a shorter-lived context passed in by a caller.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    CashHomtDatabase::class.java,
                    "cash_homt_${serviceCode}_database"
                )
                    .build()
                // The instance is stored before it is returned, so every later caller takes the
                // fast path.
                INSTANCE = instance
                instance
            }
        }

        /**
         * Returns at once and clears in the background on the IO dispatcher. Only the program,
         * movement and path tables are emptied; training rows stay. The deletes run as separate
         * statements in order. runCatching discards any failure, so an error stops the remaining
         * deletes silently.
         */
        fun deleteAll() {
            GlobalScope.launch(Dispatchers.IO) {
                runCatching {
                    INSTANCE?.cashHomtProgramDao()?.apply {
                        deleteAllProgram()
                        deleteAllMovements()
                        deleteAllMovementPaths()
                    }
                }
            }
        }
    }
}
