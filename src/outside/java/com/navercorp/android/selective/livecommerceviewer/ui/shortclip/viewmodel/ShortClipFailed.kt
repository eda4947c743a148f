package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

/**
 * 숏클립 정보를 요청했을 때의 결과를 처리하는 클래스.
 *
 * @property shortClipId 숏클립 아이디
 * @property shouldShowError 에러 표출 여부
 * @property model 숏클립 뷰모델
 */
internal class ShortClipFailed(
    private val shortClipId: String,
    private val shouldShowError: Boolean,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (RetrofitError) -> Unit {

    /**
     * 숏클립 정보를 요청했을 때 실패한 경우, 전달받은 오류를 기록.
     */
    override fun invoke(error: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            TAG,
            "API 응답(실패) : v1/shortclip/{shortclipId} - $TAG > requestShortClipInfo() : " +
                    "\n(1) 요청데이터 : $shortClipId " +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable
        )
        if (shouldShowError) {
            // A null result from findShortClipError means nothing is shown for this error.
            ShoppingLiveViewerError.findShortClipError(error)?.let { model.showError(it) }
        }

        // Set on every failure, even when no error is shown because shouldShowError is false or no
        // matching error is found.
        model.pendingFlagLiveData.value = true
    }
}
