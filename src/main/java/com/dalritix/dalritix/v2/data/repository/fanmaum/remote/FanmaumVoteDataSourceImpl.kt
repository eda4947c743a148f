/*
 * Makes the ticket calls over two Retrofit clients: listing and voting go to the external service,
 * and buying goes to the client in API.retrofitV3. Listing and voting parse a failed response's
 * error body with Gson and catch every exception, returning a default error. Buying has no such
 * handling, so its exceptions reach the caller.
 */
package com.dalritix.dalritix.v2.data.repository.fanmaum.remote

import com.dalritix.dalritix.v2.data.api.fanmaum.FanmaumVoteAPI
import com.dalritix.dalritix.v2.data.api.fanmaum.FanmaumVoteExternAPI
import com.dalritix.dalritix.v2.data.api.fanmaum.request.BuyTicketRequestBody
import com.dalritix.dalritix.v2.data.api.fanmaum.request.VoteTicketRequestBody
import com.dalritix.dalritix.v2.data.api.fanmaum.response.BuyTicketResponse
import com.dalritix.dalritix.v2.data.api.fanmaum.response.FanmaumExternErrorResponse
import com.dalritix.dalritix.v2.data.api.fanmaum.response.SellingTicketResponse
import com.dalritix.dalritix.v2.data.api.fanmaum.response.VoteTicketResponse
import com.dalritix.util.network.api.API
import com.google.gson.Gson

class FanmaumVoteDataSourceImpl : FanmaumVoteDataSource {

    /**
     * Both services are created on first use from the Retrofit instances held by API.
     */
    private val fanmaumAPI by lazy { API.retrofitV3.create(FanmaumVoteAPI::class.java) }
    private val fanmaumExternAPI by lazy { API.fanmaumExternRetrofit.create(FanmaumVoteExternAPI::class.java) }

    override suspend fun getSellingTickets(): Pair<List<SellingTicketResponse>?, FanmaumExternErrorResponse?> {
        return try {
            val response = fanmaumExternAPI.getSellingTickets(storeType = DEFAULT_STORE_TYPE)
            val body = response.body()
            // Success needs both a successful status and a non-null body; otherwise the error body
            // is parsed.
            if (response.isSuccessful && body != null) {
                body to null
            } else {
                // If there is no error body, Gson yields null and both halves of the pair are
                // null; malformed JSON throws and is handled by the catch below.
                null to Gson().fromJson(
                    response.errorBody()?.string(),
                    FanmaumExternErrorResponse::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An empty error object stands for network or parse failures, so the error half is
            // never null on this path.
            null to FanmaumExternErrorResponse()
        }
    }

    override suspend fun voteTicket(
        fanmaumToken: String,
        voteId: Int,
        ticketQuantity: Int,
        starId: Int
    ): Pair<VoteTicketResponse?, FanmaumExternErrorResponse?> {
        return try {
            val voteTicketRequestBody = VoteTicketRequestBody(
                ticketQuantity,
                starId,
                DEFAULT_CLIENT_TYPE
            )
            val response = fanmaumExternAPI.voteTicket(
                fanmaumToken = fanmaumToken,
                voteId = voteId,
                voteTicketRequestBody = voteTicketRequestBody
            )
            val body = response.body()
            // Unlike the listing call, only the body is checked, so a body sent with an error
            // status still counts as success.
            if (body != null) {
                body to null
            } else {
                null to Gson().fromJson(
                    response.errorBody()?.string(),
                    FanmaumExternErrorResponse::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null to FanmaumExternErrorResponse()
        }
    }

    override suspend fun buyTicket(
        token: String,
        ticketPrice: Int,
        voteCount: Int,
        productId: String
    ): BuyTicketResponse {
        // Arguments are positional, so their order must match the BuyTicketRequestBody
        // constructor.
        val buyTicketRequestBody = BuyTicketRequestBody(
            ticketPrice,
            voteCount,
            productId
        )
        return fanmaumAPI.buyTicket(token, buyTicketRequestBody)
    }

    companion object {
        /**
         * The client type goes in every vote request body, and the store type is sent with every
         * listing request.
         */
        private const val DEFAULT_CLIENT_TYPE = "DALRITIX"
        private const val DEFAULT_STORE_TYPE = "dalritix"
    }
}
