/*
 * Logs a cancelled like request as a warning and takes no further action. It gets only the request
 * string and no view model, so the log cannot include viewer info the way the duration-time and
 * page-view callbacks do.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

// Cancel callback of the like request: only logs.
internal class LikeCancelled(
    private val request: String,
) : (RetrofitError) -> Unit {

    override fun invoke(it: RetrofitError) {
        onLikeCancelled(it)
    }

    /**
     * Only errorCode and message are logged; the throwable is left out.
     */
    fun onLikeCancelled(it: RetrofitError) {
        ShoppingLiveViewerLogger.warn(
            TAG,
            "API 응답(취소) : v1/shortclip/{shortclipId}/like  - $TAG > requestLike() > " +
                    "(1) 요청데이터 : $request \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"
        )
    }
}
