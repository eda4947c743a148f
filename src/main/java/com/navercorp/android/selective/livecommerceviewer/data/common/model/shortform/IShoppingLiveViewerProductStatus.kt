/*
 * Visibility switches a product status supplies to item displays.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

interface IShoppingLiveViewerProductStatus {
    fun isOutOfStockSoonVisible(): Boolean

    fun isArrivalGuaranteeVisible(): Boolean

    fun isLoungeProductVisible(): Boolean

    fun isShowTodayDispatch(): Boolean

    /**
     * Unlike the other switches, this one defaults to visible.
     */
    fun isIntroducingBandVisible(): Boolean = true
}
