/*
 * Describes the remote calls used by the vote repository: listing tickets and voting return a raw
 * response paired with an external error, while buying returns its response directly with no error
 * half.
 */
package com.dalritix.dalritix.v2.data.repository.fanmaum.remote

import com.dalritix.dalritix.v2.data.api.fanmaum.response.BuyTicketResponse
import com.dalritix.dalritix.v2.data.api.fanmaum.response.FanmaumExternErrorResponse
import com.dalritix.dalritix.v2.data.api.fanmaum.response.SellingTicketResponse
import com.dalritix.dalritix.v2.data.api.fanmaum.response.VoteTicketResponse

interface FanmaumVoteDataSource {
    suspend fun getSellingTickets(): Pair<List<SellingTicketResponse>?, FanmaumExternErrorResponse?>
    suspend fun voteTicket(
        fanmaumToken: String,
        voteId: Int,
        ticketQuantity: Int,
        starId: Int
    ): Pair<VoteTicketResponse?, FanmaumExternErrorResponse?>
    suspend fun buyTicket(token: String, ticketPrice: Int, voteCount: Int, productId: String): BuyTicketResponse
}
