/*
 * Declares the remote calls for keyguard status, for the ad order list of a given OS and version,
 * and for the back-fill list; each may return null.
 */
package com.dalritix.dalritix.v2.data.repository.everymain.remote

import com.dalritix.dalritix.v2.data.api.everymain.model.EveryMainAdOrderResponse
import com.dalritix.dalritix.v2.data.api.everymain.model.EveryMainBackFillResponse
import com.dalritix.dalritix.v2.data.api.everymain.model.EveryMainKeyguardResponse

interface EveryMainDataSource {
    suspend fun getKeyguardStatus(accessToken: String?): EveryMainKeyguardResponse?
    suspend fun getAdOrder(os: String, version: String): List<EveryMainAdOrderResponse>?
    suspend fun getBackFillList(): List<EveryMainBackFillResponse>?
}
