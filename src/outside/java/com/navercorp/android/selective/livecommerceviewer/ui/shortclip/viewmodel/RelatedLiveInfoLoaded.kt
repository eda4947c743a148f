package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG
import kotlinx.coroutines.launch

/**
 * 연관 방송에 대한 방송 정보를 요청했을 때의 결과를 처리하는 클래스.
 *
 * @property liveId 방송 아이디
 * @property model 숏클립 뷰모델
 */
internal class RelatedLiveInfoLoaded(
    private val liveId: Long,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (ShoppingLiveViewerLiveInfoResult) -> Unit {

    /**
     * 연관 방송에 대한 방송 정보를 요청했을 때 성공한 경우, 결과 객체(data)가 파라미터로 전달됨.
     * 결과를 기록한 후, data 객체의 externalServiceIds를 방출.
     */
    override fun invoke(data: ShoppingLiveViewerLiveInfoResult) {
        // externalServiceId is read from model.requestInfo when the response arrives, not when the
        // request was sent, so it shows the current value.
        ShoppingLiveViewerLogger.info(
            TAG,
            "API 응답(성공) : v1/broadcast/{broadcastId}?needTimeMachine=true - $TAG > " +
                    "requestRelateLiveBroadcastInfoIfNeeds() : " +
                    "\n(1) 요청데이터 : liveId=$liveId, externalServiceId=${model.getRequestInfo().getExternalServiceId()}, " +
                    "\n(2) 응답데이터 : response=${data.toJsonObject2("playback")}, " +
                    "(playback==null):${data.playback == null}"
        )
        // emit suspends, so it runs in viewModelScope; once the view model is cleared the launch
        // is cancelled and nothing is emitted.
        model.viewModelScope.launch {
            // Runs after the log call, so the success is recorded even if the emission never
            // happens.
            model.externalServiceIds.emit(data.externalServiceIds)
        }
    }

}
