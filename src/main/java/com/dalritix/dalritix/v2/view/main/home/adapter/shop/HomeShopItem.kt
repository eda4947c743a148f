/*
 * Holds goods card data. The defaults describe a skeleton, so real items must pass isSkeleton =
 * false.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.shop

data class HomeShopItem (
    var goodsId: String = "0",
    val imageUrl: String = "",
    val price: String = "0",
    val affiliate: String = "",
    val title: String = "",
    val isSkeleton: Boolean = true
)
