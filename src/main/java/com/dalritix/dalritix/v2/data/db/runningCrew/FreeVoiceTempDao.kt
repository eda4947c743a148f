/*
 * Caches free-voice rows in FreeVoiceTemp. Room generates the annotated queries. The default
 * methods combine them to insert a type/cheer batch only when none is stored, to delete one type
 * row by row, and to compare the stored distinct types with an expected list.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FreeVoiceTempDao {

    //region VoiceTemp 쿼리문
    @Insert
    suspend fun insertFreeVoice(freeVoiceEntity: FreeVoiceTempEntity)

    @Insert
    suspend fun insertFreeVoices(freeVoiceEntities: List<FreeVoiceTempEntity>)

    @Delete
    suspend fun deleteFreeVoice(freeVoiceEntity: FreeVoiceTempEntity)

    @Query("SELECT * FROM FreeVoiceTemp WHERE cheer = :cheer AND type = :type")
    suspend fun selectFreeVoices(type: String, cheer: Boolean): List<FreeVoiceTempEntity>?

    @Query("SELECT * FROM FreeVoiceTemp WHERE type = :type")
    suspend fun selectFreeVoices(type: String): List<FreeVoiceTempEntity>?

    @Query("SELECT * FROM FreeVoiceTemp")
    suspend fun selectAllFreeVoices(): List<FreeVoiceTempEntity>

    @Query("SELECT distinct type FROM FreeVoiceTemp")
    suspend fun getFreeVoiceTypesWithDistinct(): List<String>

    @Query("DELETE FROM FreeVoiceTemp")
    suspend fun deleteAll()
    //endregion


    //region 유틸 함수
    suspend fun insertFreeVoicesWithSafety(type: String, cheer: Boolean, freeVoices: List<FreeVoiceTempEntity>){
        // Insertion is skipped when any row with this type and cheer exists, so a repeated call
        // keeps the old rows.
        if (isFreeVoicesEmpty(type, cheer)){
            insertFreeVoices(freeVoices)
        }
    }

    suspend fun isFreeVoicesEmpty(type: String, cheer: Boolean): Boolean{
        // Null and empty results both count as empty.
        return selectFreeVoices(type, cheer).isNullOrEmpty()
    }

    /**
     * 캐싱된 프리보이스 타입 수가 주어진 타입 수와 다른지 여부
     */
    suspend fun isFreeVoicesEmpty(types: Array<String>): Boolean{
        // Only the sizes are compared: 3 stored types against 4 given returns true.
        return getFreeVoiceTypesWithDistinct().size != types.size
    }

    suspend fun deleteFreeVoices(type: String){
        // Deletes the rows of both cheer values one by one, and does nothing when no row matches.
        selectFreeVoices(type)
            ?.forEach { deleteFreeVoice(it) }
    }

    suspend fun getTypesNotSaved(types: Array<String>): List<String>{
        return getFreeVoiceTypesWithDistinct().let { temp ->
            val res = mutableListOf<String>()

            // Keeps the input order: [a, b, c] with stored [b] gives [a, c].
            types.forEach { s ->
                if (!temp.contains(s)){
                    res.add(s)
                }
            }

            return@let res
        }
    }
    //endregion
}
