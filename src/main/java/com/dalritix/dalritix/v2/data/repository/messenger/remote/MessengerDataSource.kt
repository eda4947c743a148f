/*
 * Declares the network calls behind the messenger feature: ad order, lucky cash history and
 * official channel sync.
 */
package com.dalritix.dalritix.v2.data.repository.messenger.remote

import com.dalritix.dalritix.v2.data.api.messenger.model.CashTalkLuckyCashHistoryResponse
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerAdOrderResponse
import okhttp3.ResponseBody
import retrofit2.Response

interface MessengerDataSource {
    /**
     * Nullable, unlike the other two, so callers must handle a missing response.
     */
    suspend fun getAdOrder(accessToken: String): MessengerAdOrderResponse?

    suspend fun getLuckyCashHistory(bearerToken: String): CashTalkLuckyCashHistoryResponse

    suspend fun postCashTalkOfficialChannelSync(accessToken: String): Response<ResponseBody>
}
