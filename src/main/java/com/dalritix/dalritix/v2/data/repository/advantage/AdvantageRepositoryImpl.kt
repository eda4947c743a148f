/*
 * Joins a remote source for advantage categories, welcome rewards and cash badge counts with a
 * local source for flags, counts and stored advantage entities, all reached through one shared
 * instance. Each suspend network method first awaits the remote call, then hands its outcome to
 * remoteResult with a lambda that turns a non-null body into a model, so callers get a Pair of
 * optional data and optional ErrorResponse. The local methods pass straight through to the local
 * source with no extra logic here. Both sources are built lazily, so code that only uses remote
 * methods never creates the local source.
 */
package com.dalritix.dalritix.v2.data.repository.advantage

import com.dalritix.dalritix.v2.data.api.advantage.response.toAdvantageCashBadgeCount
import com.dalritix.dalritix.v2.data.api.advantage.response.toAdvantageCategories
import com.dalritix.dalritix.v2.data.api.advantage.response.toWelcomeReward
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.db.advantage.AdvantageEntity
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCashBadgeCount
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCategory
import com.dalritix.dalritix.v2.data.model.advantage.WelcomeReward
import com.dalritix.dalritix.v2.data.repository.advantage.local.AdvantageLocalDataSource
import com.dalritix.dalritix.v2.data.repository.advantage.local.AdvantageLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.advantage.remote.AdvantageRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.advantage.remote.AdvantageRemoteDataSourceImpl

class AdvantageRepositoryImpl : AdvantageRepository {

    companion object {
        @Volatile
        private var instance: AdvantageRepository? = null

        /**
         * Synchronized on the companion, so concurrent first callers create just one repository,
         * and the volatile field makes it visible to other threads; later calls return the stored
         * instance.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): AdvantageRepository {
            return instance ?: AdvantageRepositoryImpl().also { instance = it }
        }
    }

    /**
     * The lazy delegate creates the source on first access and reuses it for every later call.
     */
    private val remoteDataSource: AdvantageRemoteDataSource by lazy {
        AdvantageRemoteDataSourceImpl()
    }

    private val localDataSource: AdvantageLocalDataSource by lazy {
        AdvantageLocalDataSourceImpl()
    }

    /**
     * The remote call finishes before remoteResult runs, because its result is an argument; the
     * safe call in the lambda maps a null body to null categories instead of throwing.
     */
    override suspend fun getAdvantages(bearerToken: String?, device: String?): Pair<List<AdvantageCategory>?, ErrorResponse?> {
        return remoteResult(remoteDataSource.getAdvantages(bearerToken, device)) {
            it?.toAdvantageCategories()
        }
    }

    /**
     * Takes no device, unlike the two GET-style calls, and maps the body the same way to a
     * WelcomeReward or null.
     */
    override suspend fun postWelcomeReward(bearerToken: String?): Pair<WelcomeReward?, ErrorResponse?> {
        return remoteResult(remoteDataSource.postWelcomeReward(bearerToken)) {
            it?.toWelcomeReward()
        }
    }

    override suspend fun getAdvantageCashBadgeCount(bearerToken: String?, device: String?): Pair<AdvantageCashBadgeCount?, ErrorResponse?> {
        return remoteResult(remoteDataSource.getAdvantageCashBadgeCount(bearerToken, device)) {
            it?.toAdvantageCashBadgeCount()
        }
    }

    /**
     * Every local getter and updater below reads or writes one value in the local source, so
     * values are kept there and not in this class.
     */
    override fun getLocalAttendanceRemoteConfig(): Boolean {
        return localDataSource.getAttendanceRemoteConfig()
    }

    override fun getLocalAttendanceRewardUpdated(): Boolean {
        return localDataSource.getAttendanceRewardUpdated()
    }

    override fun updateLocalAttendanceRewardUpdated(value: Boolean) {
        localDataSource.putAttendanceRewardUpdated(value)
    }

    override fun updateLocalTodayAttendanceCount(value: Int) {
        localDataSource.putTodayAttendanceCount(value)
    }

    override fun getLocalAdvantageBadgeCount(): Int {
        return localDataSource.getAdvantageBadgeCount()
    }

    override fun updateLocalAdvantageBadgeCount(value: Int) {
        localDataSource.putAdvantageBadgeCount(value)
    }

    override fun getLocalAttendanceBoxEnabled(): Boolean {
        return localDataSource.getAttendanceBoxEnabled()
    }

    override fun updateLocalAttendanceBoxEnabled(value: Boolean) {
        localDataSource.putAttendanceBoxEnabled(value)
    }

    /**
     * Also answered by the local source, although its name lacks the Local prefix.
     */
    override fun possibleAdvantageItemShown(): Boolean {
        return localDataSource.possibleAdvantageItemShown()
    }

    /**
     * A null list is passed on unchanged, so how null or empty input is handled depends on the
     * local source.
     */
    override suspend fun insertLocalAdvantageEntities(entities: List<AdvantageEntity>?) {
        localDataSource.insertAdvantageEntities(entities)
    }

    /**
     * Whatever the local source gives for an unknown id is passed straight through.
     */
    override suspend fun getLocalAdvantageEntityById(id: Int): AdvantageEntity? {
        return localDataSource.getAdvantageEntityById(id)
    }

    override suspend fun updateLocalAdvantageCashBadgeVisibility(id: Int, hideCashBadge: Boolean) {
        localDataSource.updateAdvantageCashBadgeVisibility(id, hideCashBadge)
    }

    override suspend fun getLocalAdvantageEntities(): List<AdvantageEntity> {
        return localDataSource.getAdvantageEntities()
    }

    /**
     * Deletes the stored advantage entities in the local source, so later local reads see none of
     * them.
     */
    override suspend fun deleteLocalAdvantageEntities() {
        localDataSource.deleteAdvantageEntities()
    }
}
