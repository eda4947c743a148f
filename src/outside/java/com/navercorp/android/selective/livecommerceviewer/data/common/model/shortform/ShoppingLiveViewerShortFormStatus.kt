package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

/**
 * OPENED is the only status.
 */
enum class ShoppingLiveViewerShortFormStatus: IShoppingLiveViewerProductStatus {
    OPENED;

    override val isArrivalGuaranteeVisible: Boolean
        get() = true

    override val isShowTodayDispatch: Boolean
        get() = true

    /**
     * Only this flag uses the interface default; the others are forced true.
     */
    override val isIntroducingBandVisible: Boolean
        get() = super.isIntroducingBandVisible()

    override val isLoungeProductVisible: Boolean
        get() = true

    override val isOutOfStockSoonVisible: Boolean
        get() = true
}
