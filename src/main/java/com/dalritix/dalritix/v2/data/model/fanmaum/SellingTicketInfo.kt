package com.dalritix.dalritix.v2.data.model.fanmaum

/**
 * Every field is non-null, so mapping code must supply defaults for missing values.
 */
data class SellingTicketInfo(
    val id: Int, // ticket id
    val title: String, // ticket title
    val externalProductId: String, // ticket product id
    val imageUrl: String,
    val price: Int, // item price
    val votesCount: Int, // vote count
    val additionalVotesCount: Int // additional vote count
)
