/*
 * Declares the suspending calls that fetch banners, either by a free-form query map or by a
 * position string, and that report banner views and clicks.
 */
package com.dalritix.dalritix.v2.data.repository.banner.remote

import com.dalritix.dalritix.v2.data.api.banner.response.BannerResponse
import com.dalritix.dalritix.v2.data.api.common.CommonResult
import java.util.HashMap

interface BannerRemoteDataSource {
    suspend fun getBanner(query: HashMap<String, Any>): BannerResponse?
    suspend fun getBanner(position:String): BannerResponse?
    suspend fun postAddViewCount(id: String): CommonResult?
    suspend fun postAddClickCount(id: String): CommonResult?
}
