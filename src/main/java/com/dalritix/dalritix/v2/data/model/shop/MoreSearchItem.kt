/*
 * Holds one shop search result for display. realPrice and membershipPrice are text, while price is
 * an integer.
 */
package com.dalritix.dalritix.v2.data.model.shop

data class MoreSearchItem(
    val goodsId: String,
    val categoryId: String,
    val category: String,
    val imageUrl: String,
    val affiliate: String,
    val title: String,
    val realPrice: String,
    val price: Int,
    val membershipPrice: String
)
