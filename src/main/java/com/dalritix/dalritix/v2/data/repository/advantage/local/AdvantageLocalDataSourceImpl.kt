/*
 * Backs the local advantage state with two stores. Each flag and counter is a fixed key in the SSP
 * preferences, and each entity operation goes to the DAO of a lazily opened AdvantageDatabase.
 * Preference writes use apply, so they return before the write is confirmed. Reading an absent key
 * never fails, because each getter supplies its own default.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.local

import com.dalritix.dalritix.v2.data.db.advantage.AdvantageDatabase
import com.dalritix.dalritix.v2.data.db.advantage.AdvantageEntity
import com.dalritix.preference.SSP

class AdvantageLocalDataSourceImpl : AdvantageLocalDataSource {
    /**
     * Opened on the first entity call, so preference-only use never touches the database.
     */
    private val advantageDatabase: AdvantageDatabase by lazy {
        AdvantageDatabase.getDatabase()
    }

    override fun getAdvantageTooltipShown(): Boolean {
        return SSP.getBoolean("PREF_ADVANTAGE_TOOLTIP_SHOWN", false)
    }

    override fun putAdvantageTooltipShown(value: Boolean) {
        SSP.edit().putBoolean("PREF_ADVANTAGE_TOOLTIP_SHOWN", value).apply()
    }

    /**
     * This class only reads this key and has no setter for it.
     */
    override fun getAttendanceRemoteConfig(): Boolean {
        return SSP.getBoolean("RC_DRAWER_ATTENDANCE_VIEW", false)
    }

    override fun getAttendanceRewardUpdated(): Boolean {
        return SSP.getBoolean("NEWS_CHANGE_STATUS", false)
    }

    /**
     * Shares its key with getAttendanceRewardUpdated, so the next read sees this value.
     */
    override fun putAttendanceRewardUpdated(value: Boolean) {
        SSP.edit().putBoolean("NEWS_CHANGE_STATUS", value).apply()
    }

    /**
     * This class only writes this count and has no getter for it.
     */
    override fun putTodayAttendanceCount(value: Int) {
        SSP.edit().putInt("NEWS_ATTENDANCE_TODAY", value).apply()
    }

    /**
     * Defaults to -1 rather than 0 until a count has been stored.
     */
    override fun getAdvantageBadgeCount(): Int {
        return SSP.getInt("PREF_ADVANTAGE_BADGE_COUNT", -1)
    }

    override fun putAdvantageBadgeCount(value: Int) {
        SSP.edit().putInt("PREF_ADVANTAGE_BADGE_COUNT", value).apply()
    }

    override fun getAttendanceBoxEnabled(): Boolean {
        return SSP.getBoolean("PREF_ATTENDANCE_BOX_ENABLED", false)
    }

    override fun putAttendanceBoxEnabled(value: Boolean) {
        SSP.edit().putBoolean("PREF_ATTENDANCE_BOX_ENABLED", value).apply()
    }

    override fun possibleAdvantageItemShown(): Boolean {
        // Unlike the other flags, this defaults to true, so it reads true until false is stored.
        return SSP.getBoolean("REMOTE_ADVANTAGE_BLOCK_ENABLE", true)
    }

    // An absent list inserts nothing.
    override suspend fun insertAdvantageEntities(entities: List<AdvantageEntity>?) {
        entities?.let { advantageDatabase.advantageDao().insertAdvantageEntities(it) }
    }

    override suspend fun getAdvantageEntityById(id: Int): AdvantageEntity? {
        // The nullable result covers an id with no stored row.
        return advantageDatabase.advantageDao().getAdvantageEntityById(id)
    }

    override suspend fun updateAdvantageCashBadgeVisibility(id: Int, hideCashBadge: Boolean) {
        advantageDatabase.advantageDao().updateAdvantageCashBadgeVisibility(id, hideCashBadge)
    }

    override suspend fun getAdvantageEntities(): List<AdvantageEntity> {
        return advantageDatabase.advantageDao().selectAll()
    }

    override suspend fun deleteAdvantageEntities() {
        advantageDatabase.advantageDao().deleteAll()
    }

}
