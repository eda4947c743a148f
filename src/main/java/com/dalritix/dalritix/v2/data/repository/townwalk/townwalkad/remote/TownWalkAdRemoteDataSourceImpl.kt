/*
 * Fetches the navi bottom ad through a service built lazily from the ad center Retrofit client.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.remote

import com.dalritix.dalritix.v2.data.api.townwalk.TownWalkAdAPI
import com.dalritix.dalritix.v2.data.api.townwalk.response.NaviBottomAdResponse
import com.dalritix.util.network.api.API

class TownWalkAdRemoteDataSourceImpl : TownWalkAdRemoteDataSource {
    private val townWalkAdAPI: TownWalkAdAPI by lazy {
        API.getAdCenterRetrofit().create(TownWalkAdAPI::class.java)
    }

    /**
     * Does no mapping or error handling here; TownWalkAdRepositoryImpl passes the result to
     * remoteResult.
     */
    override suspend fun getNaviBottomAdResponse(version: String): NaviBottomAdResponse {
        return townWalkAdAPI.getTownWalkNaviBottomAdResponse(version)
    }
}
