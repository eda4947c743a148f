/*
 * Models a popular cash-deal product and computes its discounted final price and discount
 * percentage once, at construction.
 */
package com.dalritix.dalritix.v2.data.model.cashdeal

import kotlin.math.roundToInt

data class CashDealPopularItem(
    val productId: Long,
    val productName: String,
    val imageUrls: List<String>,
    val salePrice: Double,
    val accumulationAmount: Long,
    val immediateDiscountAmt: Long,
    val additionDiscountAmt: Long,
    val couponDiscountAmt: Long,
    val isFreeDelivery: Boolean,
    val reviewRating: Double?,
) {

    /**
     * This must stay before discountPercentage, because that initializer reads finalPrice.
     */
    val finalPrice = getItemFinalPrice()
    val discountPercentage = getItemDiscountPercentage()


    fun getUrlWithHttpProtocol(url: String): String? {
        return when {
            url.startsWith("http") -> url
            url.startsWith("//") -> "http:$url"
            else -> null
        }
    }

    /**
     * toLong truncates toward zero, so 9999.9 - 1000 - 500 gives 8499.
     */
    private fun getItemFinalPrice() = runCatching {
        (salePrice - immediateDiscountAmt - additionDiscountAmt).toLong()
    }.onFailure {
        it.printStackTrace()
    }.getOrNull()

    /**
     * A final price of 8500 against 10000 gives 15. If both prices are 0, the NaN makes roundToInt
     * throw, and the result falls back to 0.
     */
    private fun getItemDiscountPercentage() = runCatching {
        finalPrice?.let {
            (100 * (1 - finalPrice / salePrice)).roundToInt()
        } ?: 0
    }.onFailure {
        it.printStackTrace()
    }.getOrNull() ?: 0
}
