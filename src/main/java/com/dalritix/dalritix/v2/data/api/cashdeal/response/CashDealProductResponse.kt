/*
 * Models the nullable JSON shape of a product search and maps each item into CashDealPopularItem;
 * every field is nullable so partial payloads still parse, and validation happens only in the
 * conversion.
 */
package com.dalritix.dalritix.v2.data.api.cashdeal.response

import com.dalritix.dalritix.v2.data.model.cashdeal.CashDealPopularItem

data class CashDealProductResponse(
    val items: List<CashDealProductResponseItem>?
) {
    data class CashDealProductResponseItem(
        val productNo: Long?,
        
        val productName: String?,
        
        val imageUrls: List<String>?,
        
        val salePrice: Double?,
        
        val accumulationInfo: AccumulationInfo?,
        
        val immediateDiscountAmt: Double?,
        
        val additionDiscountAmt: Double?,
        
        val couponDiscountAmt: Double?,
        
        val deliveryConditionType: String?,
        
        val reviewRating: Double?
    ) {
        /**
         * Nested object; only its amount is read, and a null object or a null amount counts as 0.
         */
        data class AccumulationInfo(
            val amount: Double?
        )
        
        // Returns null when any required field is missing; missing amounts count as 0.
        fun toCashDealPopularItem(): CashDealPopularItem? {
            /**
             * Each elvis return exits the whole function before construction; amounts are
             * truncated toward zero by toLong, e.g. 1234.9 becomes 1234, and reviewRating stays
             * nullable.
             */
            return CashDealPopularItem(
                productId = this.productNo ?: return null,
                productName = this.productName ?: return null,
                imageUrls = this.imageUrls ?: return null,
                salePrice = this.salePrice ?: return null,
                accumulationAmount = (this.accumulationInfo?.amount ?: 0.0).toLong(),
                immediateDiscountAmt = (this.immediateDiscountAmt ?: 0.0).toLong(),
                additionDiscountAmt = (this.additionDiscountAmt ?: 0.0).toLong(),
                couponDiscountAmt = (this.couponDiscountAmt ?: 0.0).toLong(),
                isFreeDelivery = this.deliveryConditionType == DELIVERY_TYPE_FREE,
                reviewRating = this.reviewRating
            )
        }
    }
    
    companion object {
        /**
         * Compared case-sensitively, so any other value, including null or "free", gives
         * isFreeDelivery false.
         */
        const val DELIVERY_TYPE_FREE = "FREE"
    }
}
