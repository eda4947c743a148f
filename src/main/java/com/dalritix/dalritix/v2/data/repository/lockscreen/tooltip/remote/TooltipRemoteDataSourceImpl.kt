/*
 * Fetches tooltip icon and service data from the server through a Retrofit TooltipAPI, sending the
 * store type and app version with each request.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.remote

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.TooltipAPI
import com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response.TooltipIconResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response.TooltipServiceResponse
import com.dalritix.util.network.api.API

class TooltipRemoteDataSourceImpl : TooltipRemoteDataSource {

    /**
     * The store type and version name are read once, when the instance is built, and reused for
     * every request.
     */
    private val storeType = KotlinUtils.getStoreType()
    private val version = KotlinUtils.getVersionName()
    /**
     * The Retrofit service is created on the first request, not at construction.
     */
    private val tooltipApi by lazy {
        API.getCachedV3Retrofit().create(TooltipAPI::class.java)
    }

    override suspend fun getTooltipInfo(): TooltipIconResponse {
        return tooltipApi.getTopIconTooltip(
            type = storeType,
            version = version
        )
    }

    override suspend fun getTooltipServices(): TooltipServiceResponse {
        return tooltipApi.getTopIconServices(
            type = storeType,
            version = version
        )
    }
}
