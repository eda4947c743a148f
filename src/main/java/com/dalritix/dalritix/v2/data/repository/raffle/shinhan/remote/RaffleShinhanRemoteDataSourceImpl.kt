/*
 * Fetches Shinhan event availability through the Retrofit client returned by API.getRetrofit.
 */
package com.dalritix.dalritix.v2.data.repository.raffle.shinhan.remote

import com.dalritix.dalritix.v2.data.api.raffle.RaffleShinhanAPI
import com.dalritix.dalritix.v2.data.api.raffle.response.ShinhanEventAvaliableResponse
import com.dalritix.util.network.api.API

class RaffleShinhanRemoteDataSourceImpl : RaffleShinhanDataSource {
    override suspend fun getShinhanEventAvaliable(
        accessToken: String,
        id: String
    ): ShinhanEventAvaliableResponse {
        // The service proxy is created again on every call, rather than held in a lazy field as
        // the Moneple data source does.
        return API.getRetrofit().create(RaffleShinhanAPI::class.java).getShinhanEventAvaliable(accessToken, id)
    }
}
