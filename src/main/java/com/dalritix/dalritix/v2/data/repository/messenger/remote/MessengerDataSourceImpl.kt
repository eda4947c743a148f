/*
 * Backs the messenger network calls with Retrofit services built lazily on first use. Ad orders
 * use the messenger client, channel sync the TeamWalk client and lucky cash history the CashTalk
 * client.
 */
package com.dalritix.dalritix.v2.data.repository.messenger.remote

import com.dalritix.dalritix.v2.data.api.messenger.CashTalkAPI
import com.dalritix.dalritix.v2.data.api.messenger.MessengerAPI
import com.dalritix.dalritix.v2.data.api.messenger.model.CashTalkLuckyCashHistoryResponse
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerAdOrderResponse
import com.dalritix.util.network.api.API
import okhttp3.ResponseBody
import retrofit2.Response

class MessengerDataSourceImpl : MessengerDataSource {

    /**
     * Null when API.getRetrofitMessenger returns null; getAdOrder then returns null instead of
     * calling.
     */
    private val messengerRetrofit by lazy {
        API.getRetrofitMessenger()?.create(MessengerAPI::class.java)
    }

    /**
     * Same interface as cashTalkRetrofit but built from another client, so each call picks its
     * client by which field it uses.
     */
    private val cashTalkRetrofitTeamWalk by lazy {
        API.getRetrofitTeamWalk().create(CashTalkAPI::class.java)
    }

    private val cashTalkRetrofit by lazy {
        API.getRetrofitCashTalk().create(CashTalkAPI::class.java)
    }

    override suspend fun getAdOrder(accessToken: String): MessengerAdOrderResponse? {
        // The first parameter of the API call keeps its default value
        return messengerRetrofit?.getAdOrder(accessToken = accessToken)
    }

    override suspend fun postCashTalkOfficialChannelSync(accessToken: String): Response<ResponseBody> {
        return cashTalkRetrofitTeamWalk.postCashTalkOfficialChannelSync(accessToken)
    }

    override suspend fun getLuckyCashHistory(bearerToken: String): CashTalkLuckyCashHistoryResponse {
        return cashTalkRetrofit.getLuckyCashHistory(bearerToken)
    }
}
