/*
 * Fetches the two home ad responses through a HomeAdAPI built by Retrofit from
 * API.getAdCenterRetrofit(), forwarding each result unchanged.
 */
package com.dalritix.dalritix.v2.data.repository.home.remote

import com.dalritix.dalritix.v2.data.api.home.HomeAdAPI
import com.dalritix.dalritix.v2.data.api.home.HomeAdInfoResponse
import com.dalritix.util.network.api.API

class HomeAdRemoteDataSourceImpl: HomeAdRemoteDataSource {

    /**
     * Created on the first call; while it is null, both methods return null without making a
     * request.
     */
    private val homeAdAPI: HomeAdAPI? by lazy {
        API.getAdCenterRetrofit().create(HomeAdAPI::class.java)
    }

    override suspend fun getHomeTopAdResponse(): HomeAdInfoResponse? {
        return homeAdAPI?.getHomeTopAdResponse()
    }

    override suspend fun getHomeScrollBottomAdResponse(): HomeAdInfoResponse? {
        return homeAdAPI?.getHomeScrollBottomAdResponse()
    }
}
