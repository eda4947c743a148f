/*
 * Turns the data source's raw responses into results for the app: ticket lists and purchase
 * responses become model types, a vote keeps only the star id, and external error bodies become
 * ErrorResponse. Each repository holds its own data source, which is built lazily, so instances
 * share no state.
 */
package com.dalritix.dalritix.v2.data.repository.fanmaum

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.fanmaum.BuyTicketInfo
import com.dalritix.dalritix.v2.data.model.fanmaum.SellingTicketInfo
import com.dalritix.dalritix.v2.data.repository.fanmaum.remote.FanmaumVoteDataSource
import com.dalritix.dalritix.v2.data.repository.fanmaum.remote.FanmaumVoteDataSourceImpl

class FanmaumVoteRepositoryImpl : FanmaumVoteRepository{

    /**
     * Built on first access, so creating the repository does not create any network clients.
     */
    private val fanmaumVoteDataSource: FanmaumVoteDataSource by lazy {
        FanmaumVoteDataSourceImpl()
    }

    override suspend fun getSellingTickets(): Pair<List<SellingTicketInfo>?, ErrorResponse?> {
        val (sellingTickets, error) = fanmaumVoteDataSource.getSellingTickets()
        // The whole list is dropped if any ticket could not be converted
        return sellingTickets?.map { it.toSellingTicketInfo() }?.let {
            // For example, if there are three responses and the second converts to null, the first
            // half is null while any error still passes through in the second half.
            if (it.any { info -> info == null }) null else it.filterNotNull()
        } to error?.toErrorResponse()
    }

    override suspend fun voteTicket(
        fanmaumToken: String,
        voteId: Int,
        ticketQuantity: Int,
        starId: Int
    ): Pair<Int?, ErrorResponse?> {
        val (voteTicketResponse, fanmaumExternErrorResponse) = fanmaumVoteDataSource.voteTicket(
            fanmaumToken = fanmaumToken,
            voteId = voteId,
            ticketQuantity = ticketQuantity,
            starId = starId
        )

        // Only the star id is kept; if the call failed it is null, and the second half gives the
        // reason.
        return voteTicketResponse?.starId to fanmaumExternErrorResponse?.toErrorResponse()
    }

    override suspend fun buyTicket(
        token: String,
        ticketPrice: Int,
        voteCount: Int,
        productId: String
    ): Pair<BuyTicketInfo?, ErrorResponse?> {
        val response = fanmaumVoteDataSource.buyTicket(
            token = token,
            ticketPrice = ticketPrice,
            voteCount = voteCount,
            productId = productId
        )
        return remoteResult(response = response) { it?.toBuyTicketInfo() }
    }

    companion object {
        /**
         * Each call builds a new repository with its own data source, so nothing is cached or
         * shared.
         */
        fun getInstance(): FanmaumVoteRepository {
            return FanmaumVoteRepositoryImpl()
        }
    }
}
