/*
 * Fetches ad-info responses through a Retrofit service built lazily from the mediation Retrofit
 * instance.
 */
package com.dalritix.dalritix.v2.data.repository.unpa.remote

import com.dalritix.dalritix.v2.data.api.unpa.UnpaAdAPI
import com.dalritix.dalritix.v2.data.api.unpa.response.UnpaAdInfoResponse
import com.dalritix.util.network.api.API

class UnpaAdRemoteDataSourceImpl : UnpaAdRemoteDataSource {
    /**
     * If getUnpaMediationRetrofit() returns null, lazy caches that null, so every later fetch
     * returns null without retrying.
     */
    private val unpaAdAPI: UnpaAdAPI? by lazy {
        API.getUnpaMediationRetrofit()?.create(UnpaAdAPI::class.java)
    }

    override suspend fun getUnpaAdInfoResponse(): List<UnpaAdInfoResponse>? = unpaAdAPI?.getAdData()
}
