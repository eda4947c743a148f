/*
 * Error callback for the extras request. It logs the request data and the RetrofitError's code,
 * message and throwable at error level, then hands the params it was built with to the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class RequestLiveExtrasFailure(
    private val requestData: String,
    private val model: ShoppingLiveViewerLiveViewModel,
    private val params: ShoppingLiveExtraRequestParams,
) : (RetrofitError) -> Unit {
    override fun invoke(it: RetrofitError) {
        ShoppingLiveViewerLogger.error(ShoppingLiveViewerLiveViewModel.TAG,
            "API 응답(실패) : v3/broadcast/{id}/extras - ${ShoppingLiveViewerLiveViewModel.TAG} > requestLiveExtras() :" +
                    " \n(1) 요청데이터 : $requestData " +
                    "\n(2) 응답에러 : errorCode=" + it.errorCode + ", message=" + it.message, it.throwable
        )

        // The view model receives the params captured at construction, not anything taken from the
        // error.
        model.handleExtraFailure(params)
    }
}
