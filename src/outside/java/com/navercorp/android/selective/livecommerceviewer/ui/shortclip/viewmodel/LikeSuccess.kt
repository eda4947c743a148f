/*
 * Handles a successful like response in three steps. It logs the request string with the response
 * serialized by toJsonString(), applies the returned like count to the view model's
 * likeCountHelper, and then reports success through model.onRequestSuccess().
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.like.ShoppingLiveViewerShortClipLikeResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

// Success callback of the like request: logs the response and updates the like count.
internal class LikeSuccess(
    private val request: String,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (ShoppingLiveViewerShortClipLikeResult) -> Unit {

    override fun invoke(response: ShoppingLiveViewerShortClipLikeResult) {
        onLikeSuccess(response)
    }

    fun onLikeSuccess(response: ShoppingLiveViewerShortClipLikeResult) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "API 응답(성공) : v1/shortclip/{shortclipId}/like  - $TAG > requestLike() > " +
                    "(1) 요청데이터 : $request \n(2) 응답데이터 : response=" +
                    response.toJsonString()
        )

        // A null likeCount leaves the current count untouched; otherwise it is converted with
        // toInt() before being set, so a count of 42 becomes setLikeCount(42).
        response.likeCount?.let {
            model.likeCountHelper.setLikeCount(it.toInt())
        }

        // Runs whether or not a like count came back.
        model.onRequestSuccess()
    }
}
