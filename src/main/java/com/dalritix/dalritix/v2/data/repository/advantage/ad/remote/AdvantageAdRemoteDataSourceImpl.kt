/*
 * Fetches the middle ad response through an AdvantageAdAPI built lazily from the ad center
 * Retrofit instance on first use.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.ad.remote

import com.dalritix.dalritix.v2.data.api.advantage.AdvantageAdAPI
import com.dalritix.dalritix.v2.data.api.advantage.response.AdvantageAdInfoResponse
import com.dalritix.util.network.api.API

class AdvantageAdRemoteDataSourceImpl : AdvantageAdRemoteDataSource {
    private val advantageAdAPI: AdvantageAdAPI? by lazy {
        API.getAdCenterRetrofit()
            .create(AdvantageAdAPI::class.java)
    }

    override suspend fun getAdvantageMiddleAdResponse(): AdvantageAdInfoResponse? {
        // If the API reference is null, the safe call returns null and sends no request.
        return advantageAdAPI?.getAdvantageMiddleAdResponse()
    }
}
