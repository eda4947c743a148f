/*
 * Handles a successful extras response: each invoke logs the request data and the response
 * serialized to JSON at debug level, then gives the card live view model's applyExtraResult the
 * response together with the request params captured at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class LiveExtrasSuccessListener(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerCardLiveViewModel,
    private val params: ShoppingLiveExtraRequestParams,
) : (ShoppingLiveExtraResult) -> Unit {
    private fun onExtrasSuccess(response: ShoppingLiveExtraResult) {
        // Logging comes first, so the response is recorded even if applying it throws.
        ShoppingLiveViewerLogger.debug(
            ShoppingLiveViewerCardLiveViewModel.TAG,
            "API 응답(성공) : v3/broadcast/{id}/extras - TAG > requestLiveExtras() : \n(1) 요청데이터 : $requestData \n(2) 응답데이터 : response=${response.toJsonString()}"
        )
        // The params come from the constructor, not from the response, so the caller decides which
        // request they describe.
        viewModel.applyExtraResult(
            params,
            response
        )
    }

    override fun invoke(p1: ShoppingLiveExtraResult) {
        onExtrasSuccess(p1)
    }
}
