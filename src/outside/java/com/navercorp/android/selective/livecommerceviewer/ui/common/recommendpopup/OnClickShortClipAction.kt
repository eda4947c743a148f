/*
 * Handles a tap on a short-clip item in the recommend popup. It follows the same steps as the
 * live-item action: it builds a product bridge URL from the item and the view model's request
 * info, logs it with the item's viewer link, then passes both to the view model's companion
 * openViewer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker

class OnClickShortClipAction(
    private val item: ShoppingLiveViewerRecommendPopupShortClipItem,
    private val model: ShoppingLiveViewerRecommendPopupViewModel
) : (() -> Unit) {

    override fun invoke() {
        openUrlAndLog()
    }

    private fun openUrlAndLog() {
        val viewerUrl = item.linkUrl
        // isStrategyUrl is true only when the short clip's product type is PLACE; every other type
        // gets the plain bridge handling.
        val productUrlWithQueryParams = ShoppingLiveViewerUrlMaker.instance.makeProductBridgeUrl(
            isStrategyUrl = item.productType == ShoppingLiveProductType.PLACE,
            productBridgeUrl = item.productBridgeUrl,
            requestInfo = model.getRequestInfo(),
            "false"
        )

        // The log tag text says onClickShortClip, which keeps these entries apart from live-item
        // clicks under the same TAG.
        ShoppingLiveViewerLogger.instance.i(
            tag = ShoppingLiveViewerRecommendPopupViewModel.TAG,
            message = "${ShoppingLiveViewerRecommendPopupViewModel.TAG} > onClickShortClip > viewerUrl:${viewerUrl}, productUrlWithQueryParams:${productUrlWithQueryParams} > ${model.getRequestInfo().viewerInfoString}"
        )

        ShoppingLiveViewerRecommendPopupViewModel.openViewer(
            model = model,
            viewerUrl = viewerUrl,
            productUrl = productUrlWithQueryParams
        )
    }

}
