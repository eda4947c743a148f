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
internal class RelatedLiveInfoFailed(
    private val liveId: Long,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (RetrofitError) -> Unit {

    /**
     * 연관 방송에 대한 방송 정보를 요청했을 때 실패한 경우, 전달받은 오류를 기록.
     */
    override fun invoke(error: RetrofitError) {
        // Logged at error level with the throwable attached. externalServiceIds is not touched, so
        // collectors keep whatever value they last saw.
        ShoppingLiveViewerLogger.error(
            TAG,
            "API 응답(실패) : v1/broadcast/{broadcastId}?needTimeMachine=true - $TAG > " +
                    "requestRelateLiveBroadcastInfoIfNeeds() : " +
                    "\n(1) 요청데이터 : liveId=$liveId, externalServiceId=${model.getRequestInfo().getExternalServiceId()} " +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable
        )
    }

}
