/*
 * Declares the storage layer the repository delegates to. Its method names follow the storage
 * calls (insert, select), and it offers two updateHealingNotification overloads that are told
 * apart only by their argument types.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.healing.local

import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationAlarmEntity
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationEntity

interface HealingNotificationLocalDataSource {

    suspend fun insertHealingNotification(entity: MindKeyHealingNotificationEntity): Long

    suspend fun addHealingNotificationAlarm(fastestTime: Long)

    suspend fun getHealingNotification(): List<MindKeyHealingNotificationEntity>?

    suspend fun selectHealingNotificationList(fastestTime: Long): List<MindKeyHealingNotificationEntity>

    suspend fun selectHealingNotificationAlarmList(fastestTime: Long): List<MindKeyHealingNotificationAlarmEntity>

    /**
     * This overload takes a seq and an on/off flag, while the next one takes a whole entity; the
     * caller's argument types pick which one runs.
     */
    suspend fun updateHealingNotification(seq: Long, isTurnedOn: Boolean)

    suspend fun updateHealingNotification(entity: MindKeyHealingNotificationEntity)

    suspend fun updateTurnedOnAll(isTurnedOn: Boolean)

    suspend fun deleteHealingNotification(seqList: List<Long>)

    suspend fun deleteHealingNotificationAlarm()

    suspend fun resetHealingNotificationAlarm(): List<MindKeyHealingNotificationEntity>?

    fun putNotificationAlarmTime(time: Long)

    /**
     * Not a suspend function, unlike the reads above, so it can be called outside a coroutine.
     */
    fun getNotificationAlarmTime(): Long
}
