/*
 * A benefit banner with a nullable type and a nullable URL.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerWebBenefitBannerResult(
    val type: ShoppingLiveViewerWebBenefitType?,
    val url: String?,
)
