/*
 * Handles every notification and alarm operation by calling the matching method of
 * mindKeyHealingNotificationDao on the database from MindKeyDatabase.getDatabase(). The alarm time
 * alone is kept in SSP under a fixed string key. The class holds no state of its own, so separate
 * instances behave the same.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.healing.local

import com.dalritix.dalritix.v2.data.db.mindkey.MindKeyDatabase
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationAlarmEntity
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationEntity
import com.dalritix.preference.SSP

class HealingNotificationLocalDataSourceImpl: HealingNotificationLocalDataSource {

    /**
     * Each method looks up the database and the DAO again on every call instead of keeping a
     * reference in a field.
     */
    override suspend fun insertHealingNotification(entity: MindKeyHealingNotificationEntity): Long {
        return MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().insertHealingNotification(entity)
    }

    override suspend fun addHealingNotificationAlarm(fastestTime: Long) {
        MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().addHealingNotificationAlarm(fastestTime)
    }

    override suspend fun getHealingNotification(): List<MindKeyHealingNotificationEntity>? {
        return MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().getHealingNotification()
    }

    override suspend fun selectHealingNotificationList(fastestTime: Long): List<MindKeyHealingNotificationEntity> {
        return MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().selectHealingNotification(fastestTime)
    }

    override suspend fun selectHealingNotificationAlarmList(fastestTime: Long): List<MindKeyHealingNotificationAlarmEntity> {
        return MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().selectHealingNotificationAlarm(fastestTime)
    }

    /**
     * Both update overloads forward to the DAO overload that has the same parameters.
     */
    override suspend fun updateHealingNotification(seq: Long, isTurnedOn: Boolean) {
        MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().updateHealingNotification(seq, isTurnedOn)
    }

    override suspend fun updateHealingNotification(entity: MindKeyHealingNotificationEntity) {
        MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().updateHealingNotification(entity)
    }

    override suspend fun updateTurnedOnAll(isTurnedOn: Boolean) {
        MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().updateTurnedOnAll(isTurnedOn)
    }

    override suspend fun deleteHealingNotification(seqList: List<Long>) {
        MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().deleteHealingNotification(seqList)
    }

    override suspend fun deleteHealingNotificationAlarm() {
        MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().deleteHealingNotificationAlarm()
    }

    /**
     * The nullable list from the DAO is returned without change.
     */
    override suspend fun resetHealingNotificationAlarm(): List<MindKeyHealingNotificationEntity>? {
        return MindKeyDatabase.getDatabase().mindKeyHealingNotificationDao().resetHealingNotificationAlarm()
    }

    /**
     * This key must match the one in getNotificationAlarmTime exactly, or the stored time would
     * never be read back.
     */
    override fun putNotificationAlarmTime(time: Long) {
        SSP.edit().putLong("MIND_KEY_HEALING_NOTIFICATION_ALARM_TIME", time).apply()
    }

    /**
     * Returns 0L when nothing has been stored under the key, so callers get 0 until
     * putNotificationAlarmTime has run.
     */
    override fun getNotificationAlarmTime(): Long {
        return SSP.getLong("MIND_KEY_HEALING_NOTIFICATION_ALARM_TIME", 0L)
    }
}
