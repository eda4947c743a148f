/*
 * Declares the Room database with one entity table at schema version 1, and registers
 * StepFieldConverter so that entity fields of DateTime or List<Int> type can be stored in columns.
 */
package com.dalritix.wear_core.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dalritix.wear_core.cache.converter.StepFieldConverter
import com.dalritix.wear_core.cache.dao.StepDao
import com.dalritix.wear_core.cache.model.CacheStepEntity

@Database(entities = [CacheStepEntity::class], version = 1)
@TypeConverters(StepFieldConverter::class)
abstract class DalriTixDataBase : RoomDatabase() {
    abstract fun stepDao(): StepDao

    companion object {
        const val STEP_TABLE = "step"
    }
}
