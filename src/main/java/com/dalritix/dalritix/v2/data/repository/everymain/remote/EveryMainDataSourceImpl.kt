/*
 * Fetches EveryMain data through two Retrofit services built lazily from API: keyguard status goes
 * through one, while ad order and back-fill go through the mediation one. If API returns no
 * Retrofit instance, that service stays null and its calls return null without making a request.
 */
package com.dalritix.dalritix.v2.data.repository.everymain.remote

import com.dalritix.dalritix.v2.data.api.everymain.EveryMainAPI
import com.dalritix.dalritix.v2.data.api.everymain.model.EveryMainAdOrderResponse
import com.dalritix.dalritix.v2.data.api.everymain.model.EveryMainBackFillResponse
import com.dalritix.dalritix.v2.data.api.everymain.model.EveryMainKeyguardResponse
import com.dalritix.util.network.api.API

class EveryMainDataSourceImpl : EveryMainDataSource {
    /**
     * Lazy runs the Retrofit lookup once, on first use, and keeps even a null result.
     */
    private val everyMainAPI: EveryMainAPI? by lazy { API.getRetrofitEveryMain()?.create(EveryMainAPI::class.java) }
    private val everyMainMediationAPI: EveryMainAPI? by lazy { API.getRetrofitEveryMainMediation()?.create(EveryMainAPI::class.java) }

    override suspend fun getKeyguardStatus(accessToken: String?): EveryMainKeyguardResponse? {
        return everyMainAPI?.getKeyguardStatus(accessToken)
    }

    override suspend fun getAdOrder(os: String, version: String): List<EveryMainAdOrderResponse>? {
        return everyMainMediationAPI?.getAdOrder(os, version)
    }

    override suspend fun getBackFillList(): List<EveryMainBackFillResponse>? {
        return everyMainMediationAPI?.getBackFillList()
    }
}
