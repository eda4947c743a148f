/*
 * A plain title, description and image link for a stock display.
 */
package com.dalritix.dalritix.v2.data.model.lotto.shinhan

data class ShinhanStockInfo(
    val title: String,
    val description: String,
    val imageUrl: String
)
