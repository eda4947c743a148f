/*
 * Serves healthcare ad info by fetching it from a remote source and mapping the responses, and by
 * storing or reading it through a local source keyed by string. Both sources are built lazily on
 * first use, so the class takes no constructor arguments. Remote calls go through remoteResult,
 * which yields a pair of mapped info and error.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.ad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.healthcare.HealthCareAdInfo
import com.dalritix.dalritix.v2.data.repository.healthcare.ad.local.HealthCareAdLocalDataSource
import com.dalritix.dalritix.v2.data.repository.healthcare.ad.local.HealthCareAdLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.healthcare.ad.remote.HealthCareAdRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.healthcare.ad.remote.HealthCareAdRemoteDataSourceImpl

class HealthCareAdRepositoryImpl(
) : HealthCareAdRepository {

    private val healthCareAdRemoteDataSource: HealthCareAdRemoteDataSource by lazy { HealthCareAdRemoteDataSourceImpl() }

    private val healthCareAdLocalDataSource: HealthCareAdLocalDataSource by lazy { HealthCareAdLocalDataSourceImpl() }

    override suspend fun getTabBottomAdInfo(version: String): Pair<HealthCareAdInfo?, ErrorResponse?> =
        healthCareAdRemoteDataSource.getTabBottomAdResponse(version).remoteResult {
            // A null response body maps to null info rather than failing.
            it?.toHealthCareAdInfo()
        }

    override suspend fun getPopupBottomAdInfo(): Pair<HealthCareAdInfo?, ErrorResponse?> =
        healthCareAdRemoteDataSource.getPopupBottomAdResponse().remoteResult {
            // Popup ads use their own mapper, not toHealthCareAdInfo.
            it?.toPopupBottomAdInfo()
        }

    override fun saveAdInfo(key: String, healthCareAdInfo: HealthCareAdInfo) =
        healthCareAdLocalDataSource.saveAdInfo(key, healthCareAdInfo)

    override fun loadAdInfo(key: String): HealthCareAdInfo? =
        healthCareAdLocalDataSource.getAdInfo(key)

}
