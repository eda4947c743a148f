/*
 * Pairs a product's display data and optional live status with the viewer type, and derives which
 * band to show for it. The introducing band and the go-to-exposed-time band are never both
 * visible, since the latter requires the former to be hidden.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductStatus
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.nonNegativeOrNull

data class ShoppingLiveViewerProductInfo(
    val productItemDisplay: IShoppingLiveViewerProductItemDisplay,
    val liveProductStatus: IShoppingLiveViewerProductStatus?,
    val viewerType: ShoppingLiveViewerType,
    val replayExposedIndexTimeSec: Long? = null,
    var productMaxDiscountResult: ShoppingLiveProductMaxDiscountResult? = null
) {
    fun hasReplayExposedIndexTimeSec(): Boolean =
        replayExposedIndexTimeSec.nonNegativeOrNull() != null

    /**
     * Visible only when the introducing band is hidden and a replay exposure time is present.
     */
    val isGoToExposedIndexTimeBandVisible: Boolean
        get() = !isIntroducingBandVisible && hasReplayExposedIndexTimeSec()

    /**
     * Both the display flag and the live status must agree; the status call is skipped when
     * liveProductStatus is null.
     */
    val isIntroducingBandVisible: Boolean
        get() = productItemDisplay.isIntroducing()
            && liveProductStatus?.isIntroducingBandVisible().isTrue()
}
