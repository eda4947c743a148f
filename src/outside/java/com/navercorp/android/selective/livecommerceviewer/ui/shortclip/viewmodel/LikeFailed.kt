/*
 * Handles a failed like request by logging the request string and the error, throwable included,
 * at error level. It then passes the error to model.handleRetrofitError with a LikeFailedRetry.
 * Invoking that retry calls model.requestLike(), which starts a new request; the request string
 * kept here is used only in the log.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

// Error callback of the like request: logs the failure and lets the view model handle it.
internal class LikeFailed(
    private val request: String,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (RetrofitError) -> Unit {

    override fun invoke(it: RetrofitError) {
        onLikeFailed(it)
    }

    fun onLikeFailed(it: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            TAG,
            "API 응답(실패) : v1/shortclip/{shortclipId}/like  - $TAG > requestLike() > " +
                    "(1) 요청데이터 : $request \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
            it.throwable,
        )

        model.handleRetrofitError(it, LikeFailedRetry(model))
    }
}
