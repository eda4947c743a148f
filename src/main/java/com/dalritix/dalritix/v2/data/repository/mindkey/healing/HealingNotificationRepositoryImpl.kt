/*
 * Implements the repository by handing each call unchanged to a local data source. It adds no
 * caching, mapping or error handling of its own, so whatever the data source returns or throws
 * reaches the caller directly.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.healing

import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationAlarmEntity
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationEntity
import com.dalritix.dalritix.v2.data.repository.mindkey.healing.local.HealingNotificationLocalDataSource
import com.dalritix.dalritix.v2.data.repository.mindkey.healing.local.HealingNotificationLocalDataSourceImpl

class HealingNotificationRepositoryImpl : HealingNotificationRepository {

    /**
     * Built directly here rather than passed in, so each repository instance owns its own data
     * source object and it cannot be replaced through the constructor.
     */
    private val healingNotificationLocalDataSource: HealingNotificationLocalDataSource = HealingNotificationLocalDataSourceImpl()

    /**
     * Returns the Long produced by the data source insert unchanged.
     */
    override suspend fun addHealingNotification(entity: MindKeyHealingNotificationEntity): Long {
        return healingNotificationLocalDataSource.insertHealingNotification(entity)
    }

    override suspend fun addHealingNotificationAlarm(fastestTime: Long) {
        healingNotificationLocalDataSource.addHealingNotificationAlarm(fastestTime)
    }

    override suspend fun updateHealingNotification(entity: MindKeyHealingNotificationEntity) {
        healingNotificationLocalDataSource.updateHealingNotification(entity)
    }

    override suspend fun getHealingNotificationList(): List<MindKeyHealingNotificationEntity>? {
        return healingNotificationLocalDataSource.getHealingNotification()
    }

    /**
     * Unlike the no-argument overload, this passes fastestTime to a select call, and its declared
     * result is non-null.
     */
    override suspend fun getHealingNotificationList(fastestTime: Long): List<MindKeyHealingNotificationEntity> {
        return healingNotificationLocalDataSource.selectHealingNotificationList(fastestTime)
    }

    override suspend fun getHealingNotificationAlarmList(fastestTime: Long): List<MindKeyHealingNotificationAlarmEntity> {
        return healingNotificationLocalDataSource.selectHealingNotificationAlarmList(fastestTime)
    }

    /**
     * Maps to the seq-and-flag overload of updateHealingNotification on the data source, not to
     * the entity overload used by updateHealingNotification above.
     */
    override suspend fun updateTurnedOnItem(seq: Long, isTurnedOn: Boolean) {
        healingNotificationLocalDataSource.updateHealingNotification(seq, isTurnedOn)
    }

    override suspend fun updateTurnedOnAll(isTurnedOn: Boolean) {
        healingNotificationLocalDataSource.updateTurnedOnAll(isTurnedOn)
    }

    override suspend fun deleteHealingNotification(seqList: List<Long>) {
        healingNotificationLocalDataSource.deleteHealingNotification(seqList)
    }

    override suspend fun deleteHealingNotificationAlarm() {
        healingNotificationLocalDataSource.deleteHealingNotificationAlarm()
    }

    /**
     * Returns the data source's nullable list as is; a null result is not turned into an empty
     * list.
     */
    override suspend fun resetHealingNotificationAlarm(): List<MindKeyHealingNotificationEntity>? {
        return healingNotificationLocalDataSource.resetHealingNotificationAlarm()
    }

    /**
     * The alarm time accessors are plain functions rather than suspend ones, and the data source
     * keeps this value outside the database.
     */
    override fun putNotificationAlarmTime(time: Long) {
        healingNotificationLocalDataSource.putNotificationAlarmTime(time)
    }

    override fun getNotificationAlarmTime(): Long {
        return healingNotificationLocalDataSource.getNotificationAlarmTime()
    }
}
