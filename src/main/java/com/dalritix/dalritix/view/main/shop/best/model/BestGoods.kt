/*
 * Holds a possibly null list of goods and a separate flag; only goodsId is mutable.
 */
package com.dalritix.dalritix.view.main.shop.best.model

data class BestGoods(
    val value: List<BestGood>?,
    val hasNullValue: Boolean
) {
    data class BestGood(
        var goodsId: String,
        val imageUrl: String,
        val price: String,
        val affiliate: String,
        val title: String
    )
}
