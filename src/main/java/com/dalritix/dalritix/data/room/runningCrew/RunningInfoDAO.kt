/*
 * Stores and reads running_info rows, each tied to a goal by goal_seq and carrying a type, a
 * distance, a latitude/longitude pair and a created time. Plain Room queries select, sum and
 * delete these rows. The default methods build on those queries to check a distance limit, list
 * coordinates, measure how long the newest row has been PAUSE, and move the run between states.
 * State changes either rewrite or append to the row with the largest seq, so that row stands for
 * the current status.
 */
package com.dalritix.dalritix.data.room.runningCrew

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.dalritix.dalritix.data.room.runningCrew.entities.RunningInfoEntity
import com.dalritix.dalritix.extensions.toArrayList
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Dao
interface RunningInfoDAO {
    /**
     * Returns all rows, not only one goal's, with the highest goal_seq first; the order within one
     * goal is left to the database.
     */
    @Query("SELECT * FROM running_info ORDER BY goal_seq DESC")
    suspend fun selectInfosOfLastGoal(): List<RunningInfoEntity>

    @Query("SELECT * FROM running_info WHERE goal_seq = :goalSeq")
    suspend fun selectInfos(goalSeq: Int): List<RunningInfoEntity>

    @Query("SELECT * FROM running_info WHERE seq = :seq")
    suspend fun selectInfo(seq: Int): RunningInfoEntity

    /**
     * Returns one goal's rows from startSeq inclusive, ordered by seq so they come back in
     * insertion order.
     */
    @Query("SELECT * FROM running_info WHERE goal_seq = :goalSeq AND seq >= :startSeq ORDER BY seq ASC")
    suspend fun selectLocationPaths(goalSeq: Int, startSeq: Int): List<RunningInfoEntity>

    /**
     * Looks up startSeq's goal, then finds the smallest later seq in that goal whose type is
     * stored as 3; IFNULL turns "no such row" into 0.
     */
    @Query(
        """
            SELECT IFNULL(MIN(seq), 0)
            FROM running_info r
            WHERE r.goal_seq = (SELECT i.goal_seq FROM running_info i WHERE i.seq = :startSeq)
            AND (r.type = 3) AND r.seq > :startSeq
            """
    )
    suspend fun getRunningInfoStartSeq(startSeq: Int): Int

    @Insert
    suspend fun insertInfo(infoEntity: RunningInfoEntity)

    @Delete
    suspend fun deleteInfo(infoEntity: RunningInfoEntity)

    @Update
    suspend fun updateInfo(infoEntity: RunningInfoEntity)

    @Query("DELETE FROM running_info")
    suspend fun deleteAll()

    @Query("DELETE FROM running_info WHERE goal_seq = :goalSeq")
    suspend fun deleteInfos(goalSeq: Int)

    @Query("DELETE FROM running_info WHERE seq = :seq")
    suspend fun deleteInfo(seq: Int)

    /**
     * SUM over no rows yields NULL, hence the nullable result; the remaining-distance queries
     * likewise return null with no rows, because subtracting NULL gives NULL.
     */
    @Query("SELECT SUM(distance) FROM running_info ")
    suspend fun getTotalDistance(): Double?

    @Query("SELECT SUM(distance) FROM running_info WHERE goal_seq = :goalSeq")
    suspend fun getTotalDistance(goalSeq: Int): Double?

    @Query("SELECT :goalDistance - SUM(distance) FROM running_info")
    suspend fun getRemainingDistance(goalDistance: Double): Double?

    @Query("SELECT :goalDistance - SUM(distance) FROM running_info WHERE goal_seq = :goalSeq")
    suspend fun getRemainingDistance(goalSeq: Int, goalDistance: Double): Double?


    /**
     * 현재 러닝 상태 체크...
     *
     * Status | 멀티 러닝
     * =============================
     * ING => ING => PAUSE => ING => COMPLETED
     *
     * 무료 러닝
     * =============================
     * ING => PAUSE - 1? => INS => PAUSE - 2? => COMPLETED
     *
     * GPS, USER_OUT... 등을 사용하지 않음
     * 멀티 런닝 처럼, ING or PAUSE 만 저장하도록 고민... 개선 필요
     *
     * TODO 개선되면, runningStatus 살리기..
     */
    @Query("SELECT type FROM running_info WHERE seq = (SELECT MAX(seq) FROM running_info)")
    suspend fun currentRunningStatus(): RunningInfoEntity.RunningInfoType?

    @Query("UPDATE running_info SET type = :type WHERE seq = :lastSeq")
    suspend fun changeInfoType(lastSeq: Int, type: RunningInfoEntity.RunningInfoType)

    /**
     * The newest row overall, or null when the table is empty; the state-change methods below
     * treat it as the current status.
     */
    @Query("SELECT * FROM running_info ORDER BY seq DESC LIMIT 1")
    suspend fun getLastInfo(): RunningInfoEntity?

    @Query("SELECT * FROM running_info WHERE goal_seq = (SELECT MAX(goal_seq) FROM running_info GROUP BY type ORDER BY seq DESC LIMIT 1) ORDER BY seq ASC LIMIT 1")
    suspend fun getRunningStartSeq(): Int?

    @Query("SELECT * FROM running_info ORDER BY seq ASC LIMIT 1")
    suspend fun getLastRunningInfo(): RunningInfoEntity?

    @Query("SELECT * FROM running_info WHERE goal_seq = :goalSeq ORDER BY seq ASC LIMIT 1")
    suspend fun getLastRunningInfo(goalSeq: Int): RunningInfoEntity?

    suspend fun checkMaxDistanceLimit(goalSeq: Int, maxDistanceLimit: Float): Boolean {
        // True only when the limit is positive and the goal's summed distance reaches the limit
        // times 1000, e.g. limit 5.0 gives 5000.0 and a sum of 5000.0 returns true; a limit of 0
        // never triggers.
        var result = false
        val movedDistance = getTotalDistance(goalSeq) ?: 0.0
        if (maxDistanceLimit > 0 && movedDistance >= (maxDistanceLimit * 1000)) {
            result = true
        }
        return result

    }

    /**
     * One [latitude, longitude] pair per row, in the order selectInfos returns them, which has no
     * ORDER BY.
     */
    suspend fun getCoordinates(goalSeq: Int): ArrayList<Array<Double>> {
        return selectInfos(goalSeq).map { arrayOf(it.latitude, it.longitude) }.toArrayList()
    }

    suspend fun getLastDelayDuration(now: DateTime = DateTime()): Long {

        // Picks the largest seq across the whole list; if that row is PAUSE the result is now
        // minus its created millis, otherwise 0, and an empty table also gives 0.
        return selectInfosOfLastGoal().sortedByDescending { it.seq }.firstOrNull()
            ?.let { runningInfo ->
                var diffMillis = 0L
                if (runningInfo.type == RunningInfoEntity.RunningInfoType.PAUSE) {
                    diffMillis = now.millis - runningInfo.created.millis
                }
                diffMillis
            } ?: 0L
    }

    /**
     * Same calculation limited to one goal; Joda millis are epoch-based, so the UTC default gives
     * the same instant as a local DateTime.
     */
    suspend fun getLastDelayDuration(
        goalSeq: Int,
        now: DateTime = DateTime.now(DateTimeZone.UTC)
    ): Long {
        return selectInfos(goalSeq).sortedByDescending { it.seq }.firstOrNull()?.let { runningInfo ->
            var diffMillis = 0L
            if (runningInfo.type == RunningInfoEntity.RunningInfoType.PAUSE) {
                diffMillis = now.millis - runningInfo.created.millis
            }

            diffMillis
        } ?: 0L
    }

    /**
     * Uses the newest row's goal and that goal's two newest types. With both ING, the newest row
     * is retyped in place. Otherwise, if the newest type differs from type, a copy is inserted
     * with seq 0, the new type and a fresh UTC time. Examples: [ING, ING] updates; [PAUSE, ING]
     * with ING inserts; [ING] alone with ING does nothing.
     */
    suspend fun changeInfoType(type: RunningInfoEntity.RunningInfoType) {
        getLastInfo()?.let { lastInfo ->
            val types = selectInfos(lastInfo.goalSeq).sortedByDescending { it.seq }.take(2)
                .map { it.type }
            val ingCount = types.filter { it == RunningInfoEntity.RunningInfoType.ING }.size

            if (ingCount == 2) {
                changeInfoType(lastInfo.seq, type)
            } else if (types.isNotEmpty() && types[0] != type) {
                //case - type으로 시작 / ...
                lastInfo.seq = 0
                lastInfo.type = type
                lastInfo.created = DateTime.now(DateTimeZone.UTC)
                insertInfo(lastInfo)
            }
        }
    }

    suspend fun changeLastInfoTypeFromTerminated(callback: (() -> Unit)? = null) {
        // This reads the row with the largest seq. The callback runs on every path, including an
        // empty table.
        getLastInfo()?.let { lastInfo ->
            if (lastInfo.type == RunningInfoEntity.RunningInfoType.PAUSE) {
                callback?.invoke()
            } else {
                // An ING row is switched to PAUSE in place, while any other non-PAUSE row is kept
                // and a PAUSE copy with seq 0 is inserted after it.
                val wasIng = RunningInfoEntity.RunningInfoType.ING == lastInfo.type
                lastInfo.type = RunningInfoEntity.RunningInfoType.PAUSE
                if (wasIng) {
                    updateInfo(lastInfo)
                } else {
                    lastInfo.seq = 0
                    insertInfo(lastInfo)
                }
                callback?.invoke()
            }
        } ?: callback?.invoke()
    }
}
