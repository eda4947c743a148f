/*
 * Reads and changes running goal rows. Room generates the annotated queries, and the default
 * methods combine them into a goal's life cycle. A goal is inserted by checkAndCreateRunningGoal
 * and marked done by finishRunningGoal. updateCallApiStatus then records the server's recordId and
 * call time. Rows are addressed by their auto-increment seq or by recordId. "Last" always means
 * the highest seq, which is the most recently inserted row.
 */
package com.dalritix.dalritix.data.room.runningCrew

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dalritix.dalritix.data.room.runningCrew.entities.RunningGoalEntity
import com.dalritix.dalritix.view.runningCrew.RunningGoalType

import org.joda.time.DateTime

@Dao
interface RunningGoalDAO {
    /**
     * With IGNORE, a conflicting insert returns -1 instead of throwing. Otherwise it returns the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertGoal(goalEntity: RunningGoalEntity): Long

    /**
     * Returns null when no row has this seq. The default methods below treat that as "do nothing".
     */
    @Query("SELECT * FROM ${RunningCrewDatabase.RUNNING_GOAL_TABLE} WHERE seq = :seq")
    suspend fun selectGoal(seq: Int): RunningGoalEntity?

    @Query("SELECT * FROM ${RunningCrewDatabase.RUNNING_GOAL_TABLE} WHERE recordId = :recordId")
    suspend fun selectGoalFromRecordId(recordId: Int): RunningGoalEntity?

    @Update
    suspend fun updateGoal(goalEntity: RunningGoalEntity)

    @Delete
    suspend fun deleteGoal(goalEntity: RunningGoalEntity)


    /**
     * Returns the highest seq, or null when the table is empty.
     */
    @Query("SELECT seq FROM ${RunningCrewDatabase.RUNNING_GOAL_TABLE} ORDER BY seq DESC limit 1")
    suspend fun recentGoalSeq(): Int?

    /**
     *  최근 러닝 기록
     */
    @Query("SELECT * FROM ${RunningCrewDatabase.RUNNING_GOAL_TABLE} ORDER BY seq DESC limit 1")
    suspend fun getLastGoal(): RunningGoalEntity?

    /**
     *  최근 러닝 기록
     */
    @Query("SELECT * FROM ${RunningCrewDatabase.RUNNING_GOAL_TABLE} WHERE finish=:isFinish ORDER BY seq DESC limit 1")
    suspend fun getLastGoal(isFinish: Boolean): RunningGoalEntity?

    /**
     *  노출되지 않은 완주기록
     */
    @Query("SELECT * From ${RunningCrewDatabase.RUNNING_GOAL_TABLE} WHERE goal=0 and finish=1 order by seq desc limit 1")
    suspend fun notExposedLastRecord(): RunningGoalEntity?

    /**
     *  서버에서 처리하지 못한 기록
     */
    @Query("SELECT * FROM ${RunningCrewDatabase.RUNNING_GOAL_TABLE} WHERE goal=0 and finish=1 and hasAchieveShow=0 order by seq desc ")
    suspend fun getNotCallApiRecord(): List<RunningGoalEntity>

    /**
     *  노출되지 않은 완주기록, api 결과값에서 호출
     */
    @Query("SELECT * FROM ${RunningCrewDatabase.RUNNING_GOAL_TABLE} WHERE goal=0 and recordId=:recordId and isShow=0")
    suspend fun notExposedGoalAchievedRecord(recordId: Int): RunningGoalEntity?

    /**
     * seq로 address 업데이트
     */
    @Query("UPDATE ${RunningCrewDatabase.RUNNING_GOAL_TABLE} SET address=:address WHERE seq = :seq")
    suspend fun updateAddress(seq: Int, address: String)

    /**
     * recordId로 address 업데이트
     */
    @Query("UPDATE ${RunningCrewDatabase.RUNNING_GOAL_TABLE} SET address=:address WHERE recordId = :recordId")
    suspend fun updateAddressFromRecordId(recordId: Int, address: String)

    /**
     * 전체기록 isShow false로 업데이트
     */
    @Query("UPDATE ${RunningCrewDatabase.RUNNING_GOAL_TABLE} SET isShow=0")
    suspend fun updateAllShowingStatus()

    /**
     * 데이터베이스 초기화
     */
    @Query("DELETE FROM ${RunningCrewDatabase.RUNNING_GOAL_TABLE}")
    suspend fun deleteAll()

    /**
     * 마지막 러닝 종료시 지연시간
     */
    @Query("UPDATE ${RunningCrewDatabase.RUNNING_GOAL_TABLE} SET delayTime=:delayMillis WHERE seq=:seq")
    suspend fun updateDelayTime(seq: Int, delayMillis: Long)

    /**
     * api호출 유무 체크
     */
    suspend fun isCallApi(): Boolean {
        // True only if a goal exists and its recordId is 0 or more. For example, recordId 12 gives
        // true, -1 gives false, and an empty table gives false.
        val goalInfo = getLastGoal()
        return goalInfo != null && goalInfo.recordId >= 0
    }

    /**
     * 러닝 기록 체크
     */
    suspend fun checkAndCreateRunningGoal(type: RunningGoalType, goalValue: Float): Long {
        // Finds the newest unfinished goal. If one exists, no new goal is created and -1 is
        // returned, the same value an ignored insert returns.
        val lastGoal = getLastGoal(false)
        return if(lastGoal != null) {
            -1
        } else {
            // Only type and goalValue are set. Every other field takes the constructor's default.
            val newGoalEntity = RunningGoalEntity(type = type, goalValue = goalValue)
            insertGoal(newGoalEntity)
        }
    }

    /**
     * 움직임 종료 시 finish update
     */
    suspend fun finishRunningGoal(goalSeq: Int, isGoal: Boolean, startDate: DateTime, endDate: DateTime) {
        // An unknown seq is skipped silently, with no error.
        val goalEntity = selectGoal(goalSeq)
        if(goalEntity != null) {
            goalEntity.apply {
                isFinish = true
                this.isGoal = isGoal
                // achieveDt is the moment of this call. created and finished come from the
                // caller's start and end times.
                achieveDt = DateTime()
                created = startDate
                finished = endDate
            }

            // @Update matches on the primary key and rewrites the whole row with the changed
            // fields.
            updateGoal(goalEntity)
        }
    }

    /**
     * 서버 통신 후 recordId 업데이트
     */
    suspend fun updateCallApiStatus(goalSeq: Int, recordId: Int) {
        // Called after the server responds. From then on, isCallApi reports true for this goal if
        // it is still the newest.
        val goalEntity = selectGoal(goalSeq)
        if(goalEntity != null) {
            goalEntity.apply {
                this.recordId = recordId
                callApiDt = DateTime()
            }
            updateGoal(goalEntity)
        }
    }

    /**
     *  마지막 미션 삭제
     */
    suspend fun deleteLastGoal(isFinish: Boolean? = null): Boolean {
        // Null means the newest row in any state. True or false means the newest row with that
        // finish flag. For example, deleteLastGoal(false) removes the open goal.
        val lastGoal = when(isFinish) {
            null -> {
                getLastGoal()
            }
            else -> {
                getLastGoal(isFinish)
            }
        }
        // Returns false when there was nothing to delete.
        return if(lastGoal == null) {
            false
        } else {
            deleteGoal(lastGoal)
            true
        }
    }

    /**
     * recordId 기록의 isShow 여부 체크, 기록이 없으면 true
     */
    suspend fun checkGoalAcheiveShowing(recordId: Int): Boolean {
        val record = selectGoalFromRecordId(recordId)
        // When no row has this recordId, the result is true, so callers treat an unknown record as
        // already shown.
        return record?.isShow ?: true
    }

    /**
     * 마지막 러닝 종료시 delayTime
     */
    suspend fun updateDelayTime(delayMillis: Long) {
        // Sets the delay on the newest unfinished goal, through the seq-based query overload. Does
        // nothing when no goal is open.
        val historyEntity = getLastGoal(false)
        historyEntity?.let {
            updateDelayTime(historyEntity.seq, delayMillis)
        }
    }
}
