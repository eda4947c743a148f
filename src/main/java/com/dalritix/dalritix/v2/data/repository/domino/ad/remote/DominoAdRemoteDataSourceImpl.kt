/*
 * Fetches ad responses through the ad center Retrofit client, which is created once on first use,
 * and maps each method to its bottom-ad endpoint.
 */
package com.dalritix.dalritix.v2.data.repository.domino.ad.remote

import com.dalritix.dalritix.v2.data.api.domino.DominoAdAPI
import com.dalritix.dalritix.v2.data.api.domino.response.DominoAdInfoResponse
import com.dalritix.util.network.api.API

class DominoAdRemoteDataSourceImpl: DominoAdRemoteDataSource {

    /**
     * Declared nullable, so each call below returns null instead of making a request when it is
     * null.
     */
    private val dominoAdAPI: DominoAdAPI? by lazy { API.getAdCenterRetrofit().create(DominoAdAPI::class.java) }

    override suspend fun getMainAdResponse(version: String?): DominoAdInfoResponse? =
        dominoAdAPI?.getDominoMainBottomAdResponse(version)

    override suspend fun getStockDetailAdResponse(version: String?): DominoAdInfoResponse? =
        dominoAdAPI?.getDominoStockDetailBottomAdResponse(version)
}
