/*
 * Declares the three suspending server calls for advantages: fetching categories, posting the
 * welcome reward and fetching the cash badge count. Each takes a bearer token that may be null,
 * and the two fetches also take a device value.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.remote

import com.dalritix.dalritix.v2.data.api.advantage.response.AdvantageCashBadgeCountResponse
import com.dalritix.dalritix.v2.data.api.advantage.response.AdvantageCategoryResponse
import com.dalritix.dalritix.v2.data.api.advantage.response.WelcomeRewardResponse

interface AdvantageRemoteDataSource {
    suspend fun getAdvantages(bearerToken: String?, device: String?): AdvantageCategoryResponse
    suspend fun postWelcomeReward(bearerToken: String?): WelcomeRewardResponse
    suspend fun getAdvantageCashBadgeCount(bearerToken: String?, device: String?): AdvantageCashBadgeCountResponse
}
