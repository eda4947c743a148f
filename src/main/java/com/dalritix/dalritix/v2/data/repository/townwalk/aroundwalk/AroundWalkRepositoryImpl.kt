/*
 * Implements the around-walk repository by forwarding each call to a remote data source and
 * converting the raw response into domain objects. Every method follows the same path. It fetches
 * the base response using the caller's token and arguments. It then passes that response to
 * remoteResult with a lambda that maps the response data, yielding a pair of an optional domain
 * result and an optional ErrorResponse. The data source is created lazily on first use and shared
 * by all calls on one instance.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.townwalk.response.toAroundWalkPlaceInfo
import com.dalritix.dalritix.v2.data.api.townwalk.response.toAroundWalkRewardInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkInfoBundle
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkPlaceInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkRewardInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.HospitalInterestStatusBundle
import com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk.remote.AroundWalkRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk.remote.AroundWalkRemoteDataSourceImpl

class AroundWalkRepositoryImpl : AroundWalkRepository {

    companion object {
        /**
         * Returns the interface type so callers depend on AroundWalkRepository rather than this
         * class. Each call builds a new instance with its own data source.
         */
        fun newInstance() : AroundWalkRepository = AroundWalkRepositoryImpl()
    }

    private val remoteDataSource: AroundWalkRemoteDataSource by lazy {
        return@lazy AroundWalkRemoteDataSourceImpl()
    }

    override suspend fun getAroundWalkPlaceInfo(
        bearerToken: String,
        latitude: Double,
        longitude: Double
    ): Pair<AroundWalkInfoBundle?, ErrorResponse?> {
        val baseResponse = remoteDataSource.getAroundWalkPlaceInfo(
            bearerToken, latitude, longitude
        )
        return remoteResult(baseResponse) {
            // When the response data is null, the place list becomes empty rather than null, so
            // the bundle always receives a list. The reward limit and count stay null in that
            // case.
            val aroundWalkPlaceInfoList: List<AroundWalkPlaceInfo> = it?.let { responseData ->
                responseData.toAroundWalkPlaceInfo()
            } ?: emptyList()

            return@remoteResult AroundWalkInfoBundle.getAroundWalkInfoBundle(
                placeInfo = aroundWalkPlaceInfoList,
                dayRewardLimit = it?.dayRewardLimit,
                dayRewardCount = it?.dayRewardCount
            )
        }
    }

    override suspend fun postAroundWalkReceiveReward(
        bearerToken: String,
        placeId: Int
    ): Pair<AroundWalkRewardInfo?, ErrorResponse?> {
        val baseResponse = remoteDataSource.postAroundWalkReceiveReward(
            bearerToken, placeId
        )
        return remoteResult(baseResponse) {
            // Null response data yields a null reward info instead of reaching the converter.
            it?.toAroundWalkRewardInfo()
        }
    }

    override suspend fun getHospitalInterestStatus(
        bearerToken: String,
        placeId: Int
    ): Pair<HospitalInterestStatusBundle?, ErrorResponse?> {
        val baseResponse = remoteDataSource.getHospitalInterestStatus(
            bearerToken, placeId
        )
        return remoteResult(baseResponse) { responseData ->
            responseData?.let {
                // Both placeId and result must be present. If either is missing, or the data
                // itself is null, the lambda yields null, so no partial bundle is built.
                val placeId = it.placeId
                val result = it.result
                if (placeId != null && result != null) {
                    HospitalInterestStatusBundle(
                        placeId = placeId,
                        interestStatus = result
                    )
                } else {
                    null
                }
            }
        }
    }

    override suspend fun postHospitalInterestStatus(
        bearerToken: String,
        placeId: Int,
        interestStatus: Boolean
    ): Pair<HospitalInterestStatusBundle?, ErrorResponse?> {
        val baseResponse = remoteDataSource.postHospitalInterestStatus(
            bearerToken, placeId, interestStatus
        )
        return remoteResult(baseResponse) { responseData ->
            responseData?.let {
                val placeId = it.placeId
                val result = it.result
                // The status in the bundle comes from the response's result, not from the
                // interestStatus argument. The bundle therefore reflects what the server reports,
                // even if it differs from the requested value.
                if (placeId != null && result != null) {
                    HospitalInterestStatusBundle(
                        placeId = placeId,
                        interestStatus = result
                    )
                } else {
                    null
                }
            }
        }
    }

}
