/*
 * Gson request body for a ticket purchase; ticketPrice is sent under the key cash.
 */
package com.dalritix.dalritix.v2.data.api.fanmaum.request

import com.google.gson.annotations.SerializedName

data class BuyTicketRequestBody(
    @SerializedName("cash")
    val ticketPrice: Int,
    @SerializedName("voteCount")
    val voteCount: Int,
    @SerializedName("productId")
    val productId: String
)
