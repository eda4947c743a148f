/*
 * Turns a RetrofitError into a warning log for a cancelled hls-url request, so an instance can be
 * passed anywhere a (RetrofitError) -> Unit callback is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class PreviewCancellationLogger(
    private val requestData: String?,
) : (RetrofitError) -> Unit {
    private fun logPreviewCancellation(it: RetrofitError) {
        val errorCode = it.errorCode
        val message = it.message
        // Logged at warn level and without the error's cause, unlike the failure logger; a null
        // requestData is printed as "null" by the string template.
        ShoppingLiveViewerLogger.warn(
            ShoppingLiveViewerShortClipViewModel.TAG,
            "API 응답(취소) :  v2/video/hls-url - ${ShoppingLiveViewerShortClipViewModel.TAG} > initPlayerForPreview() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=$errorCode, message=$message"
        )
    }

    override fun invoke(p1: RetrofitError) {
        logPreviewCancellation(p1)
    }
}
