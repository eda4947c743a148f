/*
 * Holds card benefit text and a link; a benefit counts only when both texts are non-null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerCardBenefitResult(
    val exposureText: String?,
    val exposureSubText: String?,
    val linkUrl: String?,
) {
    fun hasCardBenefit(): Boolean {
        return exposureText != null && exposureSubText != null
    }
}
