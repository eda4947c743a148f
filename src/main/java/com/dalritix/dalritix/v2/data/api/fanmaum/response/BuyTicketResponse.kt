/*
 * Purchase reply whose fields Gson may leave null, converted into the domain BuyTicketInfo.
 */
package com.dalritix.dalritix.v2.data.api.fanmaum.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.model.fanmaum.BuyTicketInfo
import com.google.gson.annotations.SerializedName

data class BuyTicketResponse(
    @SerializedName("voteCount")
    val voteCount: Int?,
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("cash")
    val ticketPrice: Int?
) : BaseResponse() {
    /**
     * Returns null when voteCount or cash is missing; productId is never checked, so its absence
     * does not drop the result.
     */
    fun toBuyTicketInfo(): BuyTicketInfo? {
        return BuyTicketInfo(
            voteCount = this.voteCount ?: return null,
            ticketPrice = this.ticketPrice ?: return null
        )
    }
}
