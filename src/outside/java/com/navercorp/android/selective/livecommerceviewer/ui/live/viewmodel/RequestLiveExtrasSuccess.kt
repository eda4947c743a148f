/*
 * Success callback for the extras request. It logs the request data and the response as JSON at
 * debug level, then passes the response and the params it was built with to the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class RequestLiveExtrasSuccess(
    private val requestData: String,
    private val model: ShoppingLiveViewerLiveViewModel,
    private val params: ShoppingLiveExtraRequestParams,
) : (ShoppingLiveExtraResult) -> Unit {
    override fun invoke(response: ShoppingLiveExtraResult) {
        // Here the response is turned into JSON only to build this log message.
        ShoppingLiveViewerLogger.debug(ShoppingLiveViewerLiveViewModel.TAG, "API 응답(성공) : v3/broadcast/{id}/extras - ${ShoppingLiveViewerLiveViewModel.TAG} > requestLiveExtras() : " +
                "\n(1) 요청데이터 : $requestData " +
                "\n(2) 응답데이터 : response=${response.toJsonObject()}")

        // Pairs the response with the params captured at construction, just as the failure
        // callback passes the same params to handleExtraFailure.
        model.handleExtraResult(params, response)
    }
}
