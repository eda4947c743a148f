/*
 * Retrofit endpoint that buys vote tickets: a POST carrying the Authorization header and a JSON
 * purchase body, whose reply is parsed straight into BuyTicketResponse.
 */
package com.dalritix.dalritix.v2.data.api.fanmaum

import com.dalritix.dalritix.v2.data.api.fanmaum.request.BuyTicketRequestBody
import com.dalritix.dalritix.v2.data.api.fanmaum.response.BuyTicketResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 투표권 구매 API
 */
interface FanmaumVoteAPI {
    @POST("extern/fanmaum/vote")
    suspend fun buyTicket(
        @Header("Authorization") token: String,
        @Body buyTicketRequestBody: BuyTicketRequestBody
    ): BuyTicketResponse
}
