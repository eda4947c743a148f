/*
 * Web data in which any of four parts may be null; boolean flags record which parts are present.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerWebDataResult(
    val agreement: WebAgreementInfo?,
    val message: WebMessageInfo?,
    val navigate: ShoppingLiveViewerWebNavigateInfo?,
    val benefitBanner: ShoppingLiveViewerWebBenefitBannerResult?,
) {
    /**
     * These flags are set once at construction, and because the fields are val, they stay in line
     * with them.
     */
    val isAgreement: Boolean = agreement != null
    val isWebMessage: Boolean = message != null
    val isNavigation: Boolean = navigate != null
    val isBenefitBanner: Boolean = benefitBanner != null
}
