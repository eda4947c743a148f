/*
 * Turns responses from the town certification data source into repository results. The info call
 * maps its payload with toTownCertificationInfo inside remoteResult. Certification converts
 * AreaType into the server's string and collapses the response with unitRemoteResult. Geocoding
 * passes through unchanged.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.towncertification

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.common.unitRemoteResult
import com.dalritix.dalritix.v2.data.api.townwalk.response.toTownCertificationInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo
import com.dalritix.dalritix.v2.data.repository.townwalk.towncertification.remote.TownCertificationRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.townwalk.towncertification.remote.TownCertificationRemoteDataSourceImpl
import com.dalritix.util.network.model.GeocodeItem

class TownCertificationRepositoryImpl : TownCertificationRepository {

    companion object {
        /**
         * Each call gives a new repository, and each repository owns its own data source, so no
         * instances share state.
         */
        fun newInstance(): TownCertificationRepository {
            return TownCertificationRepositoryImpl()
        }
    }

    /**
     * The data source is built on its first use, not when the repository is constructed.
     */
    private val remoteDataSource: TownCertificationRemoteDataSource by lazy {
        TownCertificationRemoteDataSourceImpl()
    }

//    [GET] 동네 인증 정보 조회하기
    override suspend fun getTownCertificationInfo(bearerToken: String): Pair<List<TownCertificationInfo>?,
            ErrorResponse?> {
        // A null payload stays null because of the safe call, and remoteResult then pairs it with
        // any error.
        return remoteDataSource.getTownCertificationInfo(bearerToken).remoteResult { data ->
            data?.toTownCertificationInfo()
        }
    }

    override suspend fun getGeocoding(latlng: String): GeocodeItem? {
        return remoteDataSource.getGeocoding(latlng)
    }


    //    [POST] 동네 인증 하기
    override suspend fun certifyArea(
        bearerToken: String,
        location: String,
        type: AreaType
    ): Pair<Unit?, ErrorResponse?> {
        // Only RESIDENTIAL maps to "RESIDENCE", and every other AreaType value is sent as
        // "ACTIVITY".
        return remoteDataSource.postTownCertificationInfo(
            bearerToken = bearerToken,
            location = location,
            type = if(type == AreaType.RESIDENTIAL) "RESIDENCE" else "ACTIVITY"
        ).unitRemoteResult()
    }
}
