/*
 * Reads and writes notification rows, and the alarm table derived from them.
 * getHealingNotification moves each row's seven weekday send times forward past now, stores the
 * earliest non-zero one as fastestTime, and writes every row back in one transaction.
 * addHealingNotificationAlarm then copies the rows whose fastestTime is later than a given time
 * into the alarm table. resetHealingNotificationAlarm empties that table before recomputing.
 */
package com.dalritix.dalritix.v2.data.db.mindkey.healing.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dalritix.dalritix.v2.extension.toIntOrNull
import com.dalritix.dalritix.v2.util.CLog
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

@Dao
interface MindKeyHealingNotificationDao {
    @Insert(onConflict = REPLACE)
    suspend fun insertHealingNotification(entity: MindKeyHealingNotificationEntity): Long

    @Insert(onConflict = REPLACE)
    suspend fun insertHealingNotificationAlarm(entities: List<MindKeyHealingNotificationAlarmEntity>)

    @Query("SELECT * FROM MindKeyHealingNotificationEntity")
    suspend fun selectHealingNotification(): List<MindKeyHealingNotificationEntity>

    /**
     * The comparison is strict, so a row whose fastestTime equals time is left out, and a
     * fastestTime of 0 (no day set) is left out whenever time is zero or more.
     */
    @Query("SELECT * FROM MindKeyHealingNotificationEntity where fastestTime > :time")
    suspend fun selectHealingNotification(time: Long): List<MindKeyHealingNotificationEntity>

    @Query("SELECT * FROM MindKeyHealingNotificationAlarmEntity where fastestTime > :time")
    suspend fun selectHealingNotificationAlarm(time: Long): List<MindKeyHealingNotificationAlarmEntity>

    @Update(onConflict = REPLACE)
    suspend fun updateHealingNotification(entity: MindKeyHealingNotificationEntity)

    @Update(onConflict = REPLACE)
    suspend fun updateHealingNotification(entities: List<MindKeyHealingNotificationEntity>)

    /**
     * Changes only the isTurnedOn column of the row with this seq; if no row has that seq, nothing
     * changes.
     */
    @Query("UPDATE MindKeyHealingNotificationEntity SET isTurnedOn = :isTurnedOn where seq = :seq")
    suspend fun updateHealingNotification(seq: Long, isTurnedOn: Boolean)

    @Query("DELETE FROM MindKeyHealingNotificationEntity")
    suspend fun deleteHealingNotification()

    @Query("DELETE FROM MindKeyHealingNotificationEntity where seq in (:seqList)")
    suspend fun deleteHealingNotification(seqList: List<Long>)

    @Query("DELETE FROM MindKeyHealingNotificationAlarmEntity")
    suspend fun deleteHealingNotificationAlarm()

    /**
     * 전체 설정값 변경
     */
    suspend fun updateTurnedOnAll(isTurnedOnAll: Boolean) = selectHealingNotification()
        .map { it.copy(isTurnedOn = isTurnedOnAll) }
        .let { updateHealingNotification(it) }

    /**
     * fastestTime 기준으로 조회한 알림들을 알람 테이블에 추가
     */
    suspend fun addHealingNotificationAlarm(fastestTime: Long) = selectHealingNotification(fastestTime)
        .map { it.toAlarmEntity() }
        .run { insertHealingNotificationAlarm(this) }

    /**
     * The alarm table is cleared before the recomputation; if the recomputation fails, this
     * returns null and the alarm table stays empty.
     */
    suspend fun resetHealingNotificationAlarm(): List<MindKeyHealingNotificationEntity>? {
        deleteHealingNotificationAlarm()
        return getHealingNotification()
    }

    /**
     * 요일별 발송 시간을 다음 발송 시간으로 갱신하고, 그 중 가장 빠른 시간을 fastestTime으로 저장
     */
    @Transaction
    suspend fun getHealingNotification(): List<MindKeyHealingNotificationEntity>? = try {
        val now = DateTime.now().millis
        val newList = selectHealingNotification().map {
            // The order from Mon to Sun matters, because indexes 0 to 6 below are read back in
            // this order.
            val dayList = listOf(
                it.timeToSendOnMon.getTimeToSendOn(now),
                it.timeToSendOnTue.getTimeToSendOn(now),
                it.timeToSendOnWed.getTimeToSendOn(now),
                it.timeToSendOnThu.getTimeToSendOn(now),
                it.timeToSendOnFri.getTimeToSendOn(now),
                it.timeToSendOnSat.getTimeToSendOn(now),
                it.timeToSendOnSun.getTimeToSendOn(now)
            )
            // fastestTime is the earliest non-zero time; for example, day values 0, 500 and 300
            // give 300, and all zeros give 0.
            it.copy(
                fastestTime = dayList.filter { it > 0 }.minOrNull() ?: 0,
                timeToSendOnMon = dayList.getOrNull(0) ?: 0,
                timeToSendOnTue = dayList.getOrNull(1) ?: 0,
                timeToSendOnWed = dayList.getOrNull(2) ?: 0,
                timeToSendOnThu = dayList.getOrNull(3) ?: 0,
                timeToSendOnFri = dayList.getOrNull(4) ?: 0,
                timeToSendOnSat = dayList.getOrNull(5) ?: 0,
                timeToSendOnSun = dayList.getOrNull(6) ?: 0
            )
        }
        updateHealingNotification(newList)
        newList
    } catch (e: Exception) {
        // Any exception is logged and turned into null, so callers must handle null instead of a
        // thrown error.
        CLog.e(e.message)
        null
    }

    /**
     * 이미 지난 발송 시간이면 7일 단위로 미뤄서 지금 이후의 같은 요일 시간으로 변경
     */
    private fun Long.getTimeToSendOn(nowTime: Long) = if (nowTime < this || this == 0L) {
        // Zero means no time is set for that day, and a future time is already the next one, so
        // both are kept as they are.
        this
    } else {
        // Counts the whole days between the past time and now; if the conversion gives null, the
        // count falls back to 0.
        val dayDiff = TimeUnit.MILLISECONDS.toDays(nowTime - this).toIntOrNull() ?: 0
        if (dayDiff < 7) {
            // The time is less than a week old, so one week ahead lands after now.
            DateTime(this).plusDays(7).millis
        } else {
            // For example, a time 10 days old gives (10/7+1)*7 = 14 days added, which lands 4 days
            // after now on the same weekday and local time.
            DateTime(this).plusDays((dayDiff / 7 + 1) * 7).millis
        }
    }
}
