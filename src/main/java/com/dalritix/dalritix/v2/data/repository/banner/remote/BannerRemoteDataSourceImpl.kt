/*
 * Implements the banner data source with BannerAPI on the ad-center Retrofit instance. Each call
 * builds a new service proxy, and when no Retrofit instance is available the call returns null
 * without sending a request.
 */
package com.dalritix.dalritix.v2.data.repository.banner.remote

import com.dalritix.dalritix.v2.data.api.banner.BannerAPI
import com.dalritix.dalritix.v2.data.api.banner.response.BannerResponse
import com.dalritix.dalritix.v2.data.api.common.CommonResult
import com.dalritix.util.network.api.API
import java.util.HashMap

class BannerRemoteDataSourceImpl : BannerRemoteDataSource {

    override suspend fun getBanner(query: HashMap<String, Any>): BannerResponse? {
        val adcenterRetrofit = API.getAdCenterRetrofit()

        return adcenterRetrofit?.create(BannerAPI::class.java)?.getBanner(query)
    }

    override suspend fun getBanner(position: String): BannerResponse? {
        val adcenterRetrofit = API.getAdCenterRetrofit()

        // The platform argument is fixed to "android"; only the position varies.
        return adcenterRetrofit?.create(BannerAPI::class.java)?.getBanner("android",position)
    }

    override suspend fun postAddViewCount(id: String): CommonResult? {
        val adcenterRetrofit = API.getAdCenterRetrofit()

        // View counts and click counts both go through postBanner and differ only in the first
        // argument.
        return adcenterRetrofit?.create(BannerAPI::class.java)?.postBanner("view", id)
    }

    override suspend fun postAddClickCount(id: String): CommonResult? {
        val adcenterRetrofit = API.getAdCenterRetrofit()

        return adcenterRetrofit?.create(BannerAPI::class.java)?.postBanner("click", id)
    }
}
