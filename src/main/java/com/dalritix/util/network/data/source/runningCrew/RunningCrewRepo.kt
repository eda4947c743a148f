/*
 * Serves as the single app-wide implementation of RunningCrewSource, and every method hands its
 * arguments unchanged to one RunningCrewDataSource and returns that result as is. Nothing is
 * cached, retried or checked at this layer, so null results and thrown errors reach the caller
 * exactly as the data source produces them. The only state is that data source, which all callers
 * share.
 */
package com.dalritix.util.network.data.source.runningCrew

import com.dalritix.util.network.model.Agreements
import com.dalritix.util.network.model.GeocodeItem
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.ReturnInt
import com.dalritix.util.network.model.RunningLimit
import com.dalritix.util.network.model.RunningMyInfo
import com.dalritix.util.network.model.RunningMyLevel
import com.dalritix.util.network.model.RunningMyRecord
import com.dalritix.util.network.model.RunningMyRecordList
import com.dalritix.util.network.model.RunningRecord
import com.dalritix.util.network.model.RunningWithRecord

object RunningCrewRepo : RunningCrewSource {
    /**
     * Built on first use and then reused. The default lazy mode is synchronized, so coroutines
     * that hit the repo at the same moment still share one instance.
     */
    private val dataSource: RunningCrewDataSource by lazy { RunningCrewDataSource() }

    override suspend fun getAgreements(accessToken: String): Agreements? {
        return dataSource.getAgreements(accessToken)
    }

    /**
     * The map object goes through unchanged, so the keys and value types it must hold are decided
     * by the data source and the server, not here.
     */
    override suspend fun putAgreements(accessToken: String, map: HashMap<String, Any>): ReturnBoolean? {
        return dataSource.putAgreements(accessToken, map)
    }

    override suspend fun getRunningLimit(): RunningLimit? {
        return dataSource.getRunningLimit()
    }

    override suspend fun getMyInfo(accessToken: String): RunningMyInfo? {
        return dataSource.getMyInfo(accessToken)
    }

    override suspend fun getMyLevel(accessToken: String): RunningMyLevel? {
        return dataSource.getMyLevel(accessToken)
    }

    override suspend fun getMyRecord(accessToken: String): RunningMyRecord? {
        return dataSource.getMyRecord(accessToken)
    }

    /**
     * year and month are not range-checked here, so a month such as 0 or 13 is forwarded as given.
     */
    override suspend fun getMonthMyRecords(accessToken: String, year: Int, month: Int): RunningMyRecordList? {
        return dataSource.getMonthMyRecords(accessToken, year, month)
    }

    override suspend fun getWithRecord(accessToken: String): RunningWithRecord? {
        return dataSource.getWithRecord(accessToken)
    }

    override suspend fun getTotalParticipants(accessToken: String): ReturnInt? {
        return dataSource.getTotalParticipants(accessToken)
    }

    override suspend fun createRunningRecord(accessToken: String, paramMap: HashMap<String, Any>): ReturnInt? {
        return dataSource.createRunningRecord(accessToken, paramMap)
    }

    /**
     * The id is the value returned by createRunningRecord. This layer does no lookup or caching of
     * its own.
     */
    override suspend fun getRunningRecord(accessToken: String, id: Int): RunningRecord? {
        return dataSource.getRunningRecord(accessToken, id)
    }

    override suspend fun deleteRunningRecord(accessToken: String, id: Int): ReturnBoolean? {
        return dataSource.deleteRunningRecord(accessToken, id)
    }

    override suspend fun updateRunningRecord(accessToken: String, paramMap: HashMap<String, Any>): ReturnBoolean? {
        return dataSource.updateRunningRecord(accessToken, paramMap)
    }

    override suspend fun cheering(accessToken: String, paramMap: HashMap<String, Any>): ReturnBoolean? {
        return dataSource.cheering(accessToken, paramMap)
    }

    /**
     * Callers may still leave out the last three arguments: an override inherits the defaults
     * declared in RunningCrewSource even when it is called on RunningCrewRepo directly.
     */
    override suspend fun getGeocoding(latlng: String, key: String, resultType: String, type: String, language: String): GeocodeItem? {
        return dataSource.getGeocoding(latlng, key, resultType, type, language)
    }

    /**
     * This is the only method here with a non-null return. defaultValue is passed through
     * untouched, so how it is used on a failed lookup is decided by the data source.
     */
    override suspend fun getAddress(latlng: String, key: String, defaultValue: String?): String {
        return dataSource.getAddress(latlng, key, defaultValue)
    }
}
