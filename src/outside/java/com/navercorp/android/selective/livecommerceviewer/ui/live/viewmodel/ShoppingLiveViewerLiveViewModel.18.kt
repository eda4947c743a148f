/*
 * Handles the live viewer's incoming socket events, web-bridge messages, live-info requests and
 * badge-derived UI state. Socket callbacks pass through guard checks and then either hand the new
 * data to the live producer or call the shared update methods inside viewModelScope. A JSON string
 * from the web is parsed with Gson and forwarded to the SDK UI bridge, but only when running as an
 * external viewer. requestLcs sends the live-info request through the request scope and passes the
 * outcome to requestLcsHelper. Derived LiveData chains badge to titleText to enabled, and
 * canPlayLive to isPlayerVisible.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveLiveBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsReason
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

// Excerpt of the view model: its socket, web bridge and live-request handlers.
// Members used here and declared elsewhere in the class:
// canPlayLive
// liveInfoResult
// getLiveProducer
// getLiveId
// getRequestInfo
// getRequestScope
// liveRepository
// requestLcsHelper
// updateRealTimeStatus
// updateReplyChat
// featureEnabled
class ShoppingLiveViewerLiveViewModel : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener, ShoppingLiveViewerSocketListener, IShoppingLivePollingCallbackListener,
    EventListener, UiEventListener, IShoppingLiveViewerBeforeStartingCallback, DefaultLifecycleObserver,
    NetWorkCallbackListener {
    /**
     * Exposes featureEnabled through the companion, so callers can read or change it without
     * holding a view model instance.
     */
    companion object {
        private val TAG = ShoppingLiveViewerLiveViewModel::class.java.simpleName

        /**
         * 기능 사용 여부.
         */
        fun isFeatureEnabled() = featureEnabled

        /**
         * Set 기능 사용 여부.
         *
         * @param enabled 사용 여부.
         */
        fun setFeatureEnabled(enabled: Boolean) {
            featureEnabled = enabled
        }
    }

    /**
     * 배너 변경 처리.
     */
    override fun onUpdateSocketBroadcastBanner(data: ShoppingLiveLiveBannerResult?) {
        // The coroutine returns without any change when liveInfoResult is still null. The banner
        // data, which may itself be null, is merged into the current live info, and the result is
        // pushed to the producer tagged "socket banner".
        viewModelScope.launch {
            val requestLiveInfoResult = liveInfoResult ?: return@launch
            val changedLiveInfoResult = requestLiveInfoResult.updateBroadcastBannerFromSession(data)
            getLiveProducer().updateLiveInfo(changedLiveInfoResult, "socket banner")
        }
    }

    /**
     * 송출 데이터 변경 처리.
     */
    override fun onUpdateSocketRealtimeStatus(realTimeStatusResult: ShoppingLiveViewerRealTimeStatusResult) {
        // The guards run in order and any one of them drops the update silently. A coroutine is
        // launched only after all four pass.
        if (realTimeStatusResult.isNotViewCountIfSolutionExternalProductExpose()) return
        if (!realTimeStatusResult.isValid) return // invalid realtime status 처리
        if (!canPlayLive()) return // 재생 불가 상태 처리
        // The block state is read when the callback arrives, not when the launched coroutine later
        // runs.
        if (getLiveProducer().isUpdateBlocked()) return

        viewModelScope.launch {
            updateRealTimeStatus(realTimeStatusResult)
        }
    }

    /**
     * 소켓 정보 chat 메시지 작성
     */
    override fun onReplyChat(replyChat: ShoppingLiveReplyChatSocketResult) {
        // Unlike the other socket callbacks, this one calls updateReplyChat directly on the
        // caller's thread without launching a coroutine.
        updateReplyChat(replyChat)
    }

    private val refreshData = MutableLiveData<Unit>()

    /**
     * Uses setValue, so it must be called on the main thread, as LiveData requires.
     */
    private fun notifyRefresh(unit: Unit) {
        refreshData.value = unit
    }

    private fun goToButtonInWebClicked(webDataResult: ShoppingLiveViewerWebDataResult) {
        ShoppingLiveViewerLogger.d(
            TAG,
            "$TAG > onBridgeGoToButtonInWebClicked > isExternalViewer=${ShoppingLiveViewerSdkConfigsManager.isExternalViewer()}, liveId=${getLiveId()}, webDataResult:$webDataResult"
        )
        // Outside the external viewer, the click is only logged. Inside it, a missing navigate
        // object or link is sent to the bridge as an empty string through orEmpty.
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            return
        }

        // Web Event Bridge
        ShoppingLiveViewerSdkUiConfigsManager.onBridgeGoToButtonInWebClicked(
            getLiveId(),
            webDataResult.navigate?.link.orEmpty()
        )
    }

    /**
     * 라이브 정보 요청.
     */
    private fun requestLcs(reason: ShoppingLiveViewerRequestLcsReason) {
        // The info object is built once from the reason and then given to every outcome handler,
        // so the helper can match each result to the request that produced it.
        val info = getRequestInfo().makeRequestLcsInfo(reason)
        getRequestScope().requestApi(
            {
                liveRepository.loadLiveInfo(info.getLcsUrlString())
            },
            onSuccess = {
                requestLcsHelper.onRequestSuccess(info)
            },
            on4xxError = { error ->
                requestLcsHelper.onRequest4xxError(error, info)
            },
            onError = { error ->
                requestLcsHelper.onRequestError(error, info)
            },
        )
    }

    /**
     * Event bridge를 통해 웹으로부터 받은 핸들링을 처리할 메서드
     */
    fun onReceiveDataFromWeb(
        json: String,
        actionAfterWebDataReceived: (() -> Unit)?,
    ) {
        // The handler only logs, so a parse failure such as malformed JSON in Gson.fromJson ends
        // quietly instead of crashing the scope.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            ShoppingLiveViewerLogger.d(TAG, "$TAG > onReceiveDataFromWeb > ${throwable.message}")
        }
        viewModelScope.launch(exceptionHandler) {
            // The finally block makes actionAfterWebDataReceived run whether parsing and
            // forwarding succeed or throw. It runs before any exception reaches the handler.
            try {
                val webDataResult = Gson().fromJson(json, ShoppingLiveViewerWebDataResult::class.java)
                goToButtonInWebClicked(webDataResult)
            } finally {
                actionAfterWebDataReceived?.invoke()
            }
        }
    }

    /**
     * The title is recomputed through ShoppingLiveViewerBadgeTitleMapper each time badge emits a
     * new value.
     */
    val badge = MediatorLiveData<ShoppingLiveViewerBadge>()

    val titleText: LiveData<CharSequence> = badge.map {
        ShoppingLiveViewerBadgeTitleMapper.getBadgeTitleBy(it)
    }

    //플레이어 비주얼 (Visibility)
    val isPlayerVisible: LiveData<Boolean> = canPlayLive.map {
        // True whenever the state carries VISIBLE_FLAG, whatever other flags are set with it.
        it.hasFlag(ShoppingLiveViewerCanPlayLiveState.VISIBLE_FLAG)
    }

    /**
     * Lowers the title to a string, so an empty CharSequence gives false and any text gives true.
     * Like every map result, it computes only while something observes it.
     */
    private val enabled: LiveData<Boolean> = titleText.map { title ->
        title.toString().isNotEmpty()
    }

}
