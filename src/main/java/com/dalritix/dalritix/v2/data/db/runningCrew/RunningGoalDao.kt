/*
 * Room DAO over the goal table that tracks running sessions, where the active run is the
 * highest-seq row whose is_finish is false. A run starts with checkAndCreateRunningGoal, then
 * accumulates elapsed millis and feedback distance on that row, and ends with finishRunningGoal.
 * Rows with a negative recordId are what selectNotCallApiRecord returns, and updateCallApiStatus
 * later writes a recordId and a UTC call time onto a row.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Dao
interface RunningGoalDao {
    /**
     * 未完了ゴールを作成し、そのシーケンスを返す。既存のゴールがある場合は-1。
     */
    @Transaction
    suspend fun checkAndCreateRunningGoal(type: RunningType, goalValue: String?): Long =
        if (getLastGoalEntity(isFinish = false) == null) {
            // A null goalValue is stored as an empty string.
            val goalEntity = GoalEntity(
                type = type(),
                goalValue = goalValue ?: ""
            )
            // Room returns the inserted row id here; the transaction keeps the unfinished-goal
            // check and this insert together.
            insertGoal(goalEntity)
        } else {
            -1L
        }

    @Query("SELECT * FROM goal WHERE recordId < 0")
    suspend fun selectNotCallApiRecord(): List<GoalEntity>

    @Query("SELECT * FROM goal WHERE seq = :seq")
    suspend fun selectGoal(seq: Int): GoalEntity?

    @Query("SELECT * FROM goal WHERE seq = :seq AND is_finish = :isFinish")
    suspend fun selectGoal(seq: Int?, isFinish: Boolean): GoalEntity?

    @Query("SELECT * FROM goal WHERE recordId = :recordId")
    suspend fun selectGoalFromRecordId(recordId: Int): GoalEntity?

    @Query("SELECT * FROM goal WHERE is_finish = :isFinish ORDER BY seq DESC LIMIT 1")
    suspend fun getLastGoalEntity(isFinish: Boolean): GoalEntity?

    @Query("SELECT * FROM goal ORDER BY seq DESC LIMIT 1")
    suspend fun getLastGoalEntity(): GoalEntity?

    suspend fun getLastGoalSeq(isFinish: Boolean): Int? = getLastGoalEntity(isFinish)?.seq

    /**
     * The query can match many rows, but with a single-entity return type Room yields only the
     * first, which is the highest seq.
     */
    @Query("SELECT * FROM goal ORDER BY seq DESC")
    suspend fun notExposedLastRecord(): GoalEntity?

    @Query("SELECT * FROM goal WHERE is_finish = 1 AND offer_status = 0 AND recordId = :recordId")
    suspend fun notExposedGoalAchievedRecord(recordId: Int): GoalEntity?

    // Running while an unfinished goal exists
    suspend fun isRunning(): Boolean = getLastGoalEntity(false) != null

    /**
     * Returns false on an empty table; otherwise it checks only the newest row, finished or not.
     */
    suspend fun isCallApi(): Boolean {
        val entity = getLastGoalEntity() ?: return false
        return entity.recordId >= 0
    }

    /**
     * A recordId with no matching row counts as shown.
     */
    suspend fun checkGoalAcheiveShowing(recordId: Int): Boolean =
        selectGoalFromRecordId(recordId)?.isShow ?: true

    /**
     * Advances by at most one step per call, for example distanceTravelled 1000, frequencyMeter
     * 500 and totalDistance 1600 gives 1500 saved and (true, 1500.0), and a totalDistance of 2100
     * still stops at 1500 this call. A null seq, a null frequency or a missing row gives (false,
     * 0.0).
     */
    suspend fun checkFeedbackFrequency(goalSeq: Int?, totalDistance: Double, frequencyMeter: Double?): Pair<Boolean, Double> {
        if (goalSeq == null || frequencyMeter == null) return Pair(false, 0.0)
        return selectGoal(goalSeq)?.run {
            if (totalDistance >= distanceTravelled + frequencyMeter) {
                distanceTravelled += frequencyMeter
                updateGoal(this)
                Pair(true, distanceTravelled)
            } else {
                Pair(false, 0.0)
            }
        } ?: Pair(false, 0.0)
    }

    @Update
    suspend fun updateGoal(goalEntity: GoalEntity)

    suspend fun updateCallApiStatus(goalSeq: Int, recordId: Int) {
        selectGoal(goalSeq)?.apply {
            this.recordId = recordId
            callApiDt = DateTime.now(DateTimeZone.UTC)
        }?.let { updateGoal(it) }
    }

    @Query("UPDATE goal SET delayMillis = :delayMillis WHERE seq = :seq")
    suspend fun updateDelayTime(seq: Int, delayMillis: Long)

    /**
     * Applies to the active unfinished goal only and does nothing when no run is active.
     */
    suspend fun updateDelayTime(delayMillis: Long) {
        getLastGoalEntity(false)?.let { updateDelayTime(it.seq, delayMillis) }
    }

    @Query("UPDATE goal SET address = :address WHERE seq = :seq")
    suspend fun updateAddress(seq: Int, address: String)

    @Query("UPDATE goal SET address = :address WHERE recordId = :recordId")
    suspend fun updateAddressFromRecordId(recordId: Int, address: String)

    @Insert
    suspend fun insertGoal(goalEntity: GoalEntity): Long

    @Query("UPDATE goal SET currentMillis = :currentMillis WHERE seq = :seq")
    suspend fun updateCurrentMillis(seq: Int, currentMillis: Long)

    suspend fun updateCurrentMillis(currentMillis: Long) {
        getLastGoalEntity(false)?.let { updateCurrentMillis(it.seq, currentMillis) }
    }

    /**
     * Adds the delta to the stored total, so 3000 plus 500 saves and returns 3500; returns null
     * when no run is active.
     */
    suspend fun appendCurrentMillis(currentMillis: Long): Long? {
        return getLastGoalEntity(false)?.run {
            val newCurrentMillis = this.currentMillis + currentMillis
            updateCurrentMillis(seq, newCurrentMillis)
            newCurrentMillis
        }
    }

    /**
     * Marks every row as shown, finished or not.
     */
    @Query("UPDATE goal SET is_show = 1")
    suspend fun updateAllShowingStatus()

    /**
     * Touches only unfinished rows.
     */
    @Query("UPDATE goal SET is_middle_achieve = :isMiddleAchieve WHERE is_finish = 0")
    suspend fun updateMiddleAchieveStatus(isMiddleAchieve: Boolean)

    @Query("DELETE FROM goal")
    suspend fun deleteAll()

    @Delete
    suspend fun deleteGoal(goalEntity: GoalEntity)

    /**
     * The created and finished fields are overwritten with the given dates, while achieveDt takes
     * the current UTC time.
     */
    @Transaction
    suspend fun finishRunningGoal(goalSeq: Int, isGoal: Boolean, startDate: DateTime, endDate: DateTime) {
        selectGoal(goalSeq)?.apply {
            isFinish = true
            this.isGoal = isGoal
            achieveDt = DateTime.now(DateTimeZone.UTC)
            created = startDate
            finished = endDate
        }?.let { updateGoal(it) }
    }

    /**
     * A null isFinish picks the newest row of either state; returns true only when a row was found
     * and deleted.
     */
    @Transaction
    suspend fun deleteLastGoal(isFinish: Boolean? = null): Boolean =
        (if (isFinish == null) getLastGoalEntity() else getLastGoalEntity(isFinish))?.let { entity ->
            deleteGoal(entity)
            true
        } ?: false
}
