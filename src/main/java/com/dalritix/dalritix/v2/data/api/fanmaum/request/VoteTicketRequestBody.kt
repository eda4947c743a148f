/*
 * Gson request body for casting votes: how many tickets, for which star, from which client type.
 */
package com.dalritix.dalritix.v2.data.api.fanmaum.request

import com.google.gson.annotations.SerializedName

data class VoteTicketRequestBody(
    @SerializedName("ticketQuantity")
    val ticketQuantity: Int,
    @SerializedName("starId")
    val starId: Int,
    @SerializedName("clientType")
    val clientType: String
)
