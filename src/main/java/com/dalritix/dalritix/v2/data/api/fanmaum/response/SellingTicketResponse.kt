/*
 * Maps one product entry from the on-sale listing, where Gson may leave any field null, into the
 * domain SellingTicketInfo.
 */
package com.dalritix.dalritix.v2.data.api.fanmaum.response

import com.dalritix.dalritix.v2.data.model.fanmaum.SellingTicketInfo
import com.google.gson.annotations.SerializedName

data class SellingTicketResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("externalProductId")
    val externalProductId: String?,
    @SerializedName("storeType")
    val storeType: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("votesCount")
    val votesCount: Int?,
    @SerializedName("additionalVotesCount")
    val additionalVotesCount: Int?,
    @SerializedName("visible")
    val visible: Boolean?,
    @SerializedName("createdAt")
    val createdAt: String?
) {
    /**
     * If any of the seven copied fields is null, the whole result is null; storeType, visible and
     * createdAt are not copied, so an entry with visible null but all others set still maps.
     */
    fun toSellingTicketInfo(): SellingTicketInfo? {
        return SellingTicketInfo(
            id = this.id ?: return null,
            title = this.title ?: return null,
            externalProductId = this.externalProductId ?: return null,
            imageUrl = this.imageUrl ?: return null,
            price = this.price ?: return null,
            votesCount = this.votesCount ?: return null,
            additionalVotesCount = this.additionalVotesCount ?: return null
        )
    }
}
