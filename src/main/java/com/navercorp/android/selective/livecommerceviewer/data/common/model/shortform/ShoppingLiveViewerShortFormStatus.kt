/*
 * Gives short-form products a single status, OPENED, which answers true to every visibility check
 * it overrides except the introducing band.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

enum class ShoppingLiveViewerShortFormStatus: IShoppingLiveViewerProductStatus {
    OPENED;

    override fun isArrivalGuaranteeVisible(): Boolean =
        true

    override fun isShowTodayDispatch(): Boolean =
        true

    /**
     * Falls back to the interface default rather than fixing a value here.
     */
    override fun isIntroducingBandVisible(): Boolean =
        super.isIntroducingBandVisible()

    override fun isLoungeProductVisible(): Boolean =
        true

    override fun isOutOfStockSoonVisible(): Boolean =
        true
}
