package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLivePromotionsResult(
    val events: List<ShoppingLivePromotionDataResult>?,
) {
    /**
     * Returns false for both a null and an empty event list.
     */
    fun hasPromotion(): Boolean {
        return events.isNullOrEmpty().not()
    }
}
