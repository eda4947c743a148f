/*
 * Declares the repository contract for town certification: reading certification info, geocoding a
 * latlng string and certifying an area. The two server calls report their outcome as a Pair of an
 * optional result and an optional ErrorResponse.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.towncertification

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo
import com.dalritix.util.network.model.GeocodeItem

interface TownCertificationRepository {

    //    [GET] 동네 인증 정보 조회하기
    suspend fun getTownCertificationInfo(
        bearerToken: String,
    ): Pair<List<TownCertificationInfo>?, ErrorResponse?>

    /**
     * Unlike the other two methods, this takes no token and gives no ErrorResponse, so a failure
     * can only appear as null.
     */
    suspend fun getGeocoding(latlng: String): GeocodeItem?

    //    [POST] 동네 인증 하기
    suspend fun certifyArea(
        bearerToken: String,
        location: String,
        type: AreaType
    ): Pair<Unit?, ErrorResponse?>
}
