/*
 * Retrofit endpoints listing products on sale per store type and casting votes; both return
 * Response wrappers, so HTTP errors come back as values the caller checks, not exceptions.
 */
package com.dalritix.dalritix.v2.data.api.fanmaum

import com.dalritix.dalritix.v2.data.api.fanmaum.request.VoteTicketRequestBody
import com.dalritix.dalritix.v2.data.api.fanmaum.response.SellingTicketResponse
import com.dalritix.dalritix.v2.data.api.fanmaum.response.VoteTicketResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 판매 중인 투표권 조회 및 투표 API
 */
interface FanmaumVoteExternAPI {
    @GET("v1/products")
    suspend fun getSellingTickets(
        @Query("storeType") storeType: String
    ): Response<List<SellingTicketResponse>>

    /**
     * voteId fills the URL path; the token rides in the Authorization header, which the listing
     * never sends.
     */
    @POST("votes/{voteId}/voting")
    suspend fun voteTicket(
        @Header("Authorization") fanmaumToken: String,
        @Path("voteId") voteId: Int,
        @Body voteTicketRequestBody: VoteTicketRequestBody
    ): Response<VoteTicketResponse>
}
