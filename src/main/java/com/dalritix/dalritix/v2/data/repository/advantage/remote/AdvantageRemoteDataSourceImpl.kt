/*
 * Forwards each call unchanged to an AdvantageAPI built from the V3 Retrofit instance. There is no
 * caching, retry or error handling, so network and parsing exceptions reach the caller.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.remote

import com.dalritix.dalritix.v2.data.api.advantage.AdvantageAPI
import com.dalritix.dalritix.v2.data.api.advantage.response.AdvantageCashBadgeCountResponse
import com.dalritix.dalritix.v2.data.api.advantage.response.AdvantageCategoryResponse
import com.dalritix.dalritix.v2.data.api.advantage.response.WelcomeRewardResponse
import com.dalritix.util.network.api.API

class AdvantageRemoteDataSourceImpl : AdvantageRemoteDataSource {
    /**
     * Created on the first request. The default synchronized mode of by lazy makes concurrent
     * first calls share one instance.
     */
    private val advantageAPI: AdvantageAPI by lazy {
        API.getRetrofitV3().create(AdvantageAPI::class.java)
    }

    override suspend fun getAdvantages(bearerToken: String?, device: String?): AdvantageCategoryResponse {
        return advantageAPI.getAdvantages(bearerToken, device)
    }

    override suspend fun postWelcomeReward(bearerToken: String?): WelcomeRewardResponse {
        return advantageAPI.postWelcomeReward(bearerToken)
    }

    override suspend fun getAdvantageCashBadgeCount(bearerToken: String?, device: String?): AdvantageCashBadgeCountResponse {
        return advantageAPI.getAdvantageCashBadgeCount(bearerToken, device)
    }
}
