/*
 * Fetches mediation ad info through a Retrofit MediationAdAPI that is built lazily from API's
 * ad-manager Retrofit instance.
 */
package com.dalritix.dalritix.v2.data.repository.ad.remote

import com.dalritix.dalritix.v2.data.api.ad.MediationAdAPI
import com.dalritix.dalritix.v2.data.api.ad.MediationAdInfoResponse
import com.dalritix.util.network.api.API

internal class AdRemoteDataSourceImpl : AdRemoteDataSource {

    private val mediationAdAPI: MediationAdAPI? by lazy {
        API.getAdManagerRetrofit()?.create(MediationAdAPI::class.java)
    }

    override suspend fun getAdInfo(
        inventoryId: String,
        params: Map<String, String>
    ): MediationAdInfoResponse? {
        // Returns null without a request when no Retrofit instance was available at first use, and
        // lazy keeps that null afterwards.
        return mediationAdAPI?.getMediationAdInfo(
            inventoryId,
            params
        )
    }
}
