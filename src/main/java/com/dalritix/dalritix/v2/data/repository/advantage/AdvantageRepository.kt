/*
 * Declares access to advantage data in three groups: suspending remote calls that return a result
 * paired with an ErrorResponse, suspending local database operations on AdvantageEntity rows, and
 * synchronous getters and setters for badge and attendance values.
 */
package com.dalritix.dalritix.v2.data.repository.advantage

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.db.advantage.AdvantageEntity
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCashBadgeCount
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCategory
import com.dalritix.dalritix.v2.data.model.advantage.WelcomeReward

interface AdvantageRepository {

    /**
     * Each remote call returns a Pair with the data in the first slot and an ErrorResponse in the
     * second, and both may be null.
     */
    suspend fun getAdvantages(bearerToken: String?, device: String?): Pair<List<AdvantageCategory>?, ErrorResponse?>
    suspend fun getAdvantageCashBadgeCount(bearerToken: String?, device: String?): Pair<AdvantageCashBadgeCount?, ErrorResponse?>
    suspend fun postWelcomeReward(bearerToken: String?): Pair<WelcomeReward?, ErrorResponse?>

    suspend fun getLocalAdvantageEntityById(id: Int): AdvantageEntity?

    suspend fun getLocalAdvantageEntities(): List<AdvantageEntity>

    suspend fun updateLocalAdvantageCashBadgeVisibility(id: Int, hideCashBadge: Boolean)

    /**
     * The parameter type accepts a null list.
     */
    suspend fun insertLocalAdvantageEntities(entities: List<AdvantageEntity>?)

    suspend fun deleteLocalAdvantageEntities()

    /**
     * These non-suspending members can be called directly, outside a coroutine.
     */
    fun getLocalAdvantageBadgeCount(): Int

    fun updateLocalAdvantageBadgeCount(value: Int)

    fun getLocalAttendanceRewardUpdated(): Boolean

    fun updateLocalAttendanceRewardUpdated(value: Boolean)

    fun getLocalAttendanceBoxEnabled(): Boolean

    fun updateLocalAttendanceBoxEnabled(value: Boolean)

    fun updateLocalTodayAttendanceCount(value: Int)

    fun getLocalAttendanceRemoteConfig(): Boolean

    fun possibleAdvantageItemShown(): Boolean
}
