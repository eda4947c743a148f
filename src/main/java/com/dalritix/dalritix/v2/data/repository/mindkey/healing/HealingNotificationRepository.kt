/*
 * Defines the contract for storing healing notification records and their alarm records: inserting
 * returns a Long, items can be switched on or off one at a time or all together, removed by a list
 * of seq values, and read back filtered by a fastestTime value.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.healing

import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationAlarmEntity
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationEntity

interface HealingNotificationRepository {

    suspend fun addHealingNotification(entity: MindKeyHealingNotificationEntity): Long

    suspend fun updateHealingNotification(entity: MindKeyHealingNotificationEntity)

    suspend fun addHealingNotificationAlarm(fastestTime: Long)

    /**
     * The two list overloads differ in nullability: without an argument the result may be null,
     * but with fastestTime it is a non-null list.
     */
    suspend fun getHealingNotificationList(): List<MindKeyHealingNotificationEntity>?

    suspend fun getHealingNotificationList(fastestTime: Long): List<MindKeyHealingNotificationEntity>

    suspend fun getHealingNotificationAlarmList(fastestTime: Long): List<MindKeyHealingNotificationAlarmEntity>

    suspend fun updateTurnedOnItem(seq: Long, isTurnedOn: Boolean)

    suspend fun updateTurnedOnAll(isTurnedOn: Boolean)

    suspend fun deleteHealingNotification(seqList: List<Long>)

    suspend fun deleteHealingNotificationAlarm()

    suspend fun resetHealingNotificationAlarm(): List<MindKeyHealingNotificationEntity>?

    fun putNotificationAlarmTime(time: Long)

    /**
     * Not a suspend function, so it can be called outside a coroutine.
     */
    fun getNotificationAlarmTime(): Long
}
