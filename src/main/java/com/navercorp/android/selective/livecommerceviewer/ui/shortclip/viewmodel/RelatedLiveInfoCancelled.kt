package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

/**
 * 연관 방송에 대한 방송 정보를 요청했을 때의 결과를 처리하는 클래스.
 *
 * @property liveId 방송 아이디
 * @property model 숏클립 뷰모델
 */
internal class RelatedLiveInfoCancelled(
    private val liveId: Long,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (RetrofitError) -> Unit {

    /**
     * 연관 방송에 대한 방송 정보를 요청했을 때 취소된 경우, 전달받은 오류를 기록.
     */
    override fun invoke(error: RetrofitError) {
        // Logged at warn level without a throwable, and no view model state changes, unlike the
        // success path.
        ShoppingLiveViewerLogger.warn(
            TAG,
            "API 응답(취소) : v1/broadcast/{broadcastId}?needTimeMachine=true - $TAG > " +
                    "requestRelateLiveBroadcastInfoIfNeeds() : " +
                    "\n(1) 요청데이터 : liveId=$liveId, externalServiceId=${model.getRequestInfo().getExternalServiceId()} " +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }
}
