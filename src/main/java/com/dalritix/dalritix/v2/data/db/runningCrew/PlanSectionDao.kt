/*
 * Room DAO for sections_table rows grouped by planType. Inserts replace rows that conflict, and
 * reads return rows in ascending totalSequence order, optionally skipping listed typeDetail
 * values. The default methods narrow a query result by whether each row's type is "FINISH".
 * deleteAndInsertPlanSections swaps the stored rows of one plan type for a new list inside one
 * transaction.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@JvmSuppressWildcards
@Dao
interface PlanSectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlanSection(sectionEntity: SectionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlanSections(sectionEntities: List<SectionEntity>)

    /**
     * Rows whose typeDetail appears in ignoreTypes are left out; the result type is nullable.
     */
    @Query("SELECT * FROM sections_table WHERE planType=:planType AND typeDetail NOT IN(:ignoreTypes) ORDER BY totalSequence ASC")
    suspend fun selectPlanSections(planType: String, ignoreTypes: List<String>): List<SectionEntity>?

    suspend fun selectPlanSections(planType: String, isFinish: Boolean) =
        selectPlanSections(planType)?.filter { isFinish == (it.type == "FINISH") }

    /**
     * With isFinish true only rows whose type is "FINISH" are kept, with false every other row is
     * kept; a null query result stays null.
     */
    suspend fun selectPlanSections(planType: String, ignoreTypes: List<String>, isFinish: Boolean) =
        selectPlanSections(planType, ignoreTypes)?.filter { isFinish == (it.type == "FINISH") }

    @Query("SELECT * FROM sections_table WHERE planType=:planType ORDER BY totalSequence ASC")
    suspend fun selectPlanSections(planType: String): List<SectionEntity>?

    @Delete
    suspend fun deletePlanSections(sectionEntity: SectionEntity)

    @Query("DELETE FROM sections_table WHERE planType=:planType")
    suspend fun deletePlanSections(planType: String)

    @Query("SELECT DISTINCT typeDetail FROM sections_table")
    suspend fun selectInsertedTypeList(): List<String>

    /**
     * update delete insert 한박에 한다.
     */
    @Transaction
    suspend fun deleteAndInsertPlanSections(sectionEntities: List<SectionEntity>) {
        // An empty list returns before any delete, so the stored rows are kept, and the index 0
        // read below is never reached.
        if (sectionEntities.isNullOrEmpty()) return
        // Only the first entity's planType decides which rows are deleted; entities in the list
        // with another planType are still inserted, replacing only on conflict.
        val planType = sectionEntities[0].planType

        // planType의  자료를 모두 삭제하고.
        deletePlanSections(planType)
        // 새것들을 담는다.
        insertPlanSections(sectionEntities)
    }

    @Query("DELETE FROM sections_table")
    suspend fun deleteAll()

}
