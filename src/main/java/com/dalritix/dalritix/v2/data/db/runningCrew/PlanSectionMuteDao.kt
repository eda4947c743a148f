/*
 * Room DAO for section_mute_table rows grouped by typeDetail. Reads return rows in ascending
 * totalSequence order and can be narrowed by isWoman or by a list of excluded typeDetail values.
 * deleteAndInsertPlanSectionMuteList replaces all stored rows of one typeDetail with a new list
 * inside one transaction, and deleteAll clears the table.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface PlanSectionMuteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlanSectionMuteList(muteEntities: List<SectionMuteEntity>)

    /**
     * The row's typeDetail must equal the argument, so if that same value is in ignoreTypes the
     * result is always empty.
     */
    @Query("SELECT * FROM section_mute_table WHERE typeDetail=:typeDetail AND typeDetail NOT IN(:ignoreTypes) ORDER BY totalSequence ASC")
    suspend fun selectPlanSectionMuteList(typeDetail: String, ignoreTypes: List<String>): List<SectionMuteEntity>

    @Query("SELECT * FROM section_mute_table WHERE typeDetail=:typeDetail AND typeDetail NOT IN(:ignoreTypes) AND isWoman=:isWoman ORDER BY totalSequence ASC")
    suspend fun selectPlanSectionMuteList(typeDetail: String, ignoreTypes: List<String>, isWoman: Boolean): List<SectionMuteEntity>

    @Query("SELECT * FROM section_mute_table WHERE typeDetail=:typeDetail AND isWoman=:isWoman ORDER BY totalSequence ASC")
    suspend fun selectPlanSectionMuteList(typeDetail: String, isWoman: Boolean): List<SectionMuteEntity>

    @Query("SELECT * FROM section_mute_table WHERE typeDetail=:typeDetail ORDER BY totalSequence ASC")
    suspend fun selectPlanSectionMuteList(typeDetail: String): List<SectionMuteEntity>

    @Query("DELETE FROM section_mute_table WHERE typeDetail=:typeDetail")
    suspend fun deletePlanSectionMuteList(typeDetail: String)

    /**
     * update delete insert 한박에 한다.
     */
    @Transaction
    suspend fun deleteAndInsertPlanSectionMuteList(sectionMuteEntities: List<SectionMuteEntity>) {
        // An empty list returns before any delete, leaving stored rows unchanged.
        if (sectionMuteEntities.isNullOrEmpty()) return

        // The first entity's typeDetail decides which rows are deleted; entities with other
        // typeDetail values are inserted with REPLACE but their older rows stay.
        val typeDetail = sectionMuteEntities[0].typeDetail

        // typeDetail의  자료를 모두 삭제하고.
        deletePlanSectionMuteList(typeDetail)
        // 새것들을 담는다.
        insertPlanSectionMuteList(sectionMuteEntities)
    }

    @Query("DELETE FROM section_mute_table")
    suspend fun deleteAll()

}
