/*
 * Room DAO for the step table that covers bulk clear, read, insert and update, plus lookups by
 * date. A date lookup can run once, or as an RxJava Flowable that queries again when the table
 * changes.
 */
package com.dalritix.wear_core.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dalritix.wear_core.cache.DalriTixDataBase
import com.dalritix.wear_core.cache.model.CacheStepEntity
import io.reactivex.Flowable

@Dao
interface StepDao {

    @Query("DELETE FROM ${DalriTixDataBase.STEP_TABLE}")
    fun clearData()

    @Query("SELECT * FROM ${DalriTixDataBase.STEP_TABLE}")
    fun selectStepList(): List<CacheStepEntity>

    /**
     * REPLACE deletes and reinserts any row whose primary key already exists, so duplicates
     * overwrite the stored rows instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStepList(entities: List<CacheStepEntity>)

    @Update
    fun updateStepList(entities: List<CacheStepEntity>)

    @Query("SELECT * FROM ${DalriTixDataBase.STEP_TABLE} WHERE date = :date")
    fun getStreamStepData(date: String): Flowable<CacheStepEntity?>

    @Query("SELECT * FROM ${DalriTixDataBase.STEP_TABLE} WHERE date = :date")
    fun findStepData(date: String): CacheStepEntity?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateStep(entity: CacheStepEntity?): Int

    /**
     * Returns the row id, and REPLACE overwrites an existing row that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStep(entity: CacheStepEntity?): Long
}
