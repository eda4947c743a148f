/*
 * Declares the local advantage state. Synchronous getters and setters cover flags and counters.
 * Suspending calls insert, fetch by id, update cash badge visibility, list and delete
 * AdvantageEntity rows, so they must run from a coroutine.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.local

import com.dalritix.dalritix.v2.data.db.advantage.AdvantageEntity

interface AdvantageLocalDataSource {
    fun getAdvantageTooltipShown(): Boolean
    fun putAdvantageTooltipShown(value: Boolean)
    fun getAttendanceRemoteConfig(): Boolean
    fun getAttendanceRewardUpdated(): Boolean
    fun putAttendanceRewardUpdated(value: Boolean)
    fun putTodayAttendanceCount(value: Int)

    fun getAdvantageBadgeCount(): Int
    fun putAdvantageBadgeCount(value: Int)
    fun getAttendanceBoxEnabled(): Boolean
    fun putAttendanceBoxEnabled(value: Boolean)
    fun possibleAdvantageItemShown(): Boolean
    /**
     * A null list is accepted.
     */
    suspend fun insertAdvantageEntities(entities: List<AdvantageEntity>?)
    suspend fun getAdvantageEntityById(id: Int): AdvantageEntity?
    suspend fun updateAdvantageCashBadgeVisibility(id: Int, hideCashBadge: Boolean)
    suspend fun getAdvantageEntities(): List<AdvantageEntity>
    suspend fun deleteAdvantageEntities()
}
