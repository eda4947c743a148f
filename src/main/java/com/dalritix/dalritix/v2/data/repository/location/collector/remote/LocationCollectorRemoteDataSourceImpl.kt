/*
 * Sends the location-collection log through a Retrofit interface built from API.getRetrofitV3().
 * The timestamp and location are wrapped into a request body, and the bearer token is passed as a
 * separate argument.
 */
package com.dalritix.dalritix.v2.data.repository.location.collector.remote

import com.dalritix.dalritix.v2.data.api.location.collector.LocationCollectorAPI
import com.dalritix.dalritix.v2.data.api.location.collector.request.PostLocationCollectRequestBody
import com.dalritix.util.network.api.API
import okhttp3.ResponseBody
import retrofit2.Response

class LocationCollectorRemoteDataSourceImpl: LocationCollectorRemoteDataSource {

    /**
     * Built on first use, then reused for every call.
     */
    private val locationCollectorAPI: LocationCollectorAPI by lazy {
        API.getRetrofitV3().create(LocationCollectorAPI::class.java)
    }

    override suspend fun postLocationCollect(
        bearerToken: String?,
        createdAt: String?,
        location: String?
    ) :Response<ResponseBody> {
        return locationCollectorAPI.postLocationCollect(bearerToken, PostLocationCollectRequestBody(createdAt, location))
    }
}
