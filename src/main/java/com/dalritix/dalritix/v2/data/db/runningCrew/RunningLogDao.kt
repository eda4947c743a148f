/*
 * Gives access to running_log rows, tracking whether each log has been sent to the API through
 * call_api. Logs are read per goal or across all goals, inserted with REPLACE, and marked as sent
 * in one of two ways. The first is a single SQL update for one goal. The second reads all unsent
 * rows, sets their flags in memory and writes them back.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Dao
interface RunningLogDao {
    /**
     * A null goalSeq becomes goal_seq = NULL in SQL, which matches no row, so the result is an
     * empty list.
     */
    @Query("SELECT * FROM running_log WHERE goal_seq = :goalSeq AND call_api = 0")
    suspend fun selectRunningLogsWhereApiNotCalled(goalSeq: Int?): List<LogEntity>

    @Query("SELECT * FROM running_log WHERE call_api = 0")
    suspend fun selectRunningLogsWhereApiNotCalled(): List<LogEntity>

    @Query("SELECT * FROM running_log WHERE goal_seq = :goalSeq")
    suspend fun selectRunningLogs(goalSeq: Int?): List<LogEntity>

    @Query("SELECT * FROM running_log WHERE seq = :seq")
    suspend fun selectRunningLog(seq: Int): LogEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRunningLog(sectionEntity: LogEntity): Long

    /**
     * REPLACE overwrites a row that has the same primary key, which is what lets
     * updateLogApiCallStates store modified rows again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRunningLogs(sectionEntities: List<LogEntity>): List<Long>

    @Query("DELETE FROM running_log")
    suspend fun deleteAll()

    /**
     * A null goalSeq updates nothing. The default time is taken in UTC when the call is made.
     */
    @Query("UPDATE running_log SET call_api = 1, call_api_dt = :callApiDt WHERE goal_seq = :goalSeq")
    suspend fun updateLogApiCallState(goalSeq: Int?, callApiDt: DateTime = DateTime.now(DateTimeZone.UTC))

    /**
     * The read and the re-insert are separate steps. Rows added between them stay unsent, and an
     * empty list writes nothing.
     */
    suspend fun updateLogApiCallStates(callApiDt: DateTime = DateTime.now(DateTimeZone.UTC)) {
        val list = selectRunningLogsWhereApiNotCalled()
        for (i in list.indices) {
            list[i].isCallApi = true
            list[i].callApiDt = callApiDt
        }
        insertRunningLogs(list)
    }
}
