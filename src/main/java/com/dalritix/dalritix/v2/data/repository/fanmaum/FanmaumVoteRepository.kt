/*
 * Declares how ticket data is fetched, how votes are cast with tickets and how tickets are bought;
 * each call suspends and returns a pair of a result and an error, either of which may be null.
 */
package com.dalritix.dalritix.v2.data.repository.fanmaum

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.fanmaum.BuyTicketInfo
import com.dalritix.dalritix.v2.data.model.fanmaum.SellingTicketInfo

interface FanmaumVoteRepository {

    suspend fun getSellingTickets(): Pair<List<SellingTicketInfo>?, ErrorResponse?>
    suspend fun voteTicket(
        fanmaumToken: String,
        voteId: Int,
        ticketQuantity: Int,
        starId: Int
    ): Pair<Int?, ErrorResponse?>
    suspend fun buyTicket(token: String, ticketPrice: Int, voteCount: Int, productId: String): Pair<BuyTicketInfo?, ErrorResponse?>

}
