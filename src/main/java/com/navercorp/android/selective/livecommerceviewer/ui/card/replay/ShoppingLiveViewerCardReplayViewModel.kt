/*
 * Runs one replay card page in the shopping live viewer, driven by page selection. Selecting the
 * page marks the page as selected in the shared card data store and starts a before-starting
 * check; when the check reports completion, live info and the replay viewer count are requested.
 * The live info response is written to the data store, emits a blurred standby background and then
 * either starts a time-machine player, looks up a trailer video, or only clears the time-machine
 * flag. Deselecting cancels a pending live info request and clears the page's live info and
 * overlay state. When preview is enabled, live info is also requested once at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.replay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.card.ShoppingLiveViewerCardReplayRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.api.ShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shoppingLivePlayerInfoOf
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingReplay
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.IShoppingLiveViewerCardReplayProducer
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerImageInfo

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implements the before-starting callback itself, so onPageSelected can pass this view model to
 * ShoppingLiveViewerBeforeStartingReplay and receive onStartCompleted.
 */
class ShoppingLiveViewerCardReplayViewModel(
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val dataStore: IShoppingLiveViewerCardReplayProducer
) : ViewModel(), IShoppingLiveViewerBeforeStartingCallback {

    companion object {
        /**
         * 로깅을 위한 TAG
         */
        private val TAG: String = ShoppingLiveViewerCardReplayViewModel::class.java.simpleName
    }

    /**
     * 라이브 정보 조회 사유
     */
    enum class RequestLiveInfoReason {
        /**
         * Used by onStartCompleted; PREVIEW is used by init. In the shown code the reason only
         * appears in log strings.
         */
        PAGE_SELECTED,
        PREVIEW
    }

    /**
     * 코루틴 작업 (reference)
     */
    private var requestJob: Job? = null

    /**
     * 로깅을 위한 NELO 문자열
     */
    private val neloLogString: String by lazy {
        "hashCode:${hashCode()} > ${viewerRequestInfo.getNeloLogString()}"
    }

    /**
     * [ShoppingLiveViewerCardReplayRepository] 의 참조 객체 (lazy)
     */
    private val repository: ShoppingLiveViewerCardReplayRepository by lazy {
        // One repository per view model, created on the first API request.
        ShoppingLiveViewerCardReplayRepository()
    }

    /**
     * [UiEventListener]의 참조 객체 (lazy)
     */
    val uiEventListener: UiEventListener by lazy {
        // Built on first access and hands the player UI's overlay visibility straight to the data
        // store through setOverlayVisible.
        createUiEventListener()
    }

    /**
     * [UiEventListener] 생성
     */
    private fun createUiEventListener() = object : UiEventListener {

        override fun onOverlayVisibilityChanged(visible: Boolean) {
            setOverlayVisible(visible)
        }
    }

    /**
     * Kotlin runs this block before the properties declared further down (liveInfoFlow,
     * viewerCountFlow) are assigned. Code reached from here must therefore use only dataStore, the
     * lazy fields and the fields declared above.
     */
    init {
        if (viewerRequestInfo.isPreviewEnabled) {
            requestLiveInfo(RequestLiveInfoReason.PREVIEW)
        }
    }

    /**
     * UI에서 페이지 선택 제거 시 호출될 콜백
     */
    fun onPageNotSelected() {
        ShoppingLiveViewerLogger.debug(TAG, "${TAG} > onPageNotSelected() > $neloLogString")
        // Page selection in the data store is what enables the player, so the player is turned off
        // before the live info is cleared.
        setPlayerEnabled(false)
        // Clearing live info with null resets the shared store for this page. A pending live info
        // request is cancelled first.
        requestJob?.cancel()
        setLiveInfo(null)
        // Hiding the overlay here means a reselected page starts with the overlay hidden until the
        // UI listener reports otherwise.
        setOverlayVisible(false)
    }

    /**
     * UI에서 페이지 선택은 시 호출될 콜백
     */
    fun onPageSelected() {
        ShoppingLiveViewerLogger.debug(TAG, "${TAG} > onPageSelected() > $neloLogString")
        setPlayerEnabled(true)
        // A new check object, disposable container and repository are built on every selection.
        // Because this view model is passed as the callback, completion comes back through
        // onStartCompleted.
        ShoppingLiveViewerBeforeStartingReplay(
            viewerRequestInfo,
            CompositeDisposable(),
            ShoppingLiveViewerBeforeStartingRepository(),
            this@ShoppingLiveViewerCardReplayViewModel,
            false,
            false
        ).start()
    }

    /**
     * Issues both requests side by side. If a PREVIEW live info request from init is still
     * running, requestLiveInfo returns early, and the preview response is the one that gets
     * handled.
     */
    override fun onStartCompleted() {
        requestLiveInfo(reason = RequestLiveInfoReason.PAGE_SELECTED)
        requestReplayCount()
    }

    /**
     * 라이브 정보 조회
     */
    private fun requestLiveInfo(reason: RequestLiveInfoReason) {
        // Permits only one live info request at a time. With no job yet, null == true is false, so
        // the request proceeds; a finished or cancelled job is not active, so a new request also
        // proceeds.
        if (requestJob?.isActive == true) {
            ShoppingLiveViewerLogger.debug(TAG, "${TAG} > requestLiveInfo() return > reason:$reason > $neloLogString")
            return
        }
        val liveId = viewerRequestInfo.getLiveId()
        // A null tr is sent as an empty string.
        val tr = viewerRequestInfo.getTr()
        val reasonWithPlayerInfo = "reason:$reason liveId:$liveId, tr:$tr"
        // Only this job is kept, so onPageNotSelected can cancel it. The video info and replay
        // count requests are not stored and keep running after deselection.
        requestJob = viewModelScope.requestApiWithFlow(
            action = { repository.requestLiveInfo(liveId, tr.orEmpty()) },
            onSuccess = { response ->
                val playback = response.playback
                val isPlaybackExist = playback != null
                ShoppingLiveViewerLogger.debug(
                    TAG,
                    "API 응답(성공) : v1/broadcast/{id}?needTimeMachine=true - ${TAG}" +
                            " > requestLiveInfo() : \n(1) 요청데이터 : $reasonWithPlayerInfo \n(2) 응답데이터 : response=${response.toJsonObject2("playback")}, (playback==null):${!isPlaybackExist} \n$neloLogString"
                )
                handleLiveInfoResponse(response, reason)
            },
            onFailure = { throwable ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/broadcast/{id}?needTimeMachine=true - ${TAG} > requestLiveInfo() : \n(1) 요청데이터 : $reasonWithPlayerInfo \n(2) 응답에러 : errorCode=${throwable.errorCode}, message=${throwable.message} \n$neloLogString",
                    throwable.throwable
                )
            },
            onCancel = { throwable ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/broadcast/{id}?needTimeMachine=true - ${TAG} > requestLiveInfo() : \n(1) 요청데이터 : $reasonWithPlayerInfo \n(2) 응답에러 : errorCode=${throwable.errorCode}, message=${throwable.message} \n$neloLogString"
                )
            }
        )
    }

    /**
     * 라이브 정보 처리
     */
    private fun handleLiveInfoResponse(response: ShoppingLiveViewerLiveInfoResult, reason: RequestLiveInfoReason) {
        // The live info is stored before any branching, so observers see it even when no player
        // info is emitted.
        setLiveInfo(response)
        response.standByImage?.let { imageUrl ->
            emitLoadBackground(imageUrl)
        }
        // There are three paths. In the time-machine path the flag is set only when
        // isInitReplayPlayer is also true; otherwise onPlayerReady is not called at all. The video
        // info path sets the flag to false and looks up a trailer. The remaining path only sets
        // the flag to false.
        if (response.isStartReplayWithTimeMachine()) {
            if (response.isInitReplayPlayer()) {
                ShoppingLiveViewerLogger.debug(TAG, "${TAG} > 다시보기지만 라이브 타임머신으로 재생 > ${viewerRequestInfo.getNeloLogString()}")
                updateVodWithLiveTimeMachine(enabled = true)
                // If no player info can be built, the method returns after the flag has already
                // been set to true, and no player is initialised.
                val playerInfo = shoppingLivePlayerInfoOf(response, true) ?: return
                emitInitPlayer(playerInfo)
            }
        } else if (response.isRequestVideoInfo()) {
            updateVodWithLiveTimeMachine(enabled = false)
            requestVideoInfo(response, reason)
        } else {
            updateVodWithLiveTimeMachine(enabled = false)
        }
    }

    /**
     * Each call launches its own coroutine in viewModelScope, so it is dropped if the view model
     * is cleared first.
     */
    private fun updateVodWithLiveTimeMachine(enabled: Boolean) {
        viewModelScope.launch {
            dataStore.onPlayerReady(enabled)
        }
    }

    private fun requestVideoInfo(liveInfoResult: ShoppingLiveViewerLiveInfoResult, reason: RequestLiveInfoReason) {
        // Nothing is requested unless the response has a vid and isInitReplayPlayer is true.
        val vid = liveInfoResult.vid ?: return
        val isInitReplayPlayer = liveInfoResult.isInitReplayPlayer()
        if (!isInitReplayPlayer) {
            return
        }
        val reasonWithPlayerInfo = "reason:$reason, vid:$vid"
        // This request is not tracked by requestJob, so repeated live info responses can start
        // overlapping video info requests.
        viewModelScope.requestApiWithFlow(
            action = { repository.requestVideoInfo(vid) },
            onSuccess = { response ->
                ShoppingLiveViewerLogger.debug(
                    TAG,
                    "API 응답(성공) : v1/video/video-info - ${TAG} > requestVideoInfo() : \n(1) 요청데이터 : $reasonWithPlayerInfo \n(2) 응답데이터 : response:${response.toJsonObject2()} \n$neloLogString"
                )
                val id = liveInfoResult.id.toString()
                val title = liveInfoResult.title ?: ""
                response.trailer?.url?.let {
                    // A player is started only when the response has a trailer URL. For example, a
                    // live info id of 123 with a null title becomes contentId "123" with an empty
                    // title.
                    emitInitPlayer(ShoppingLivePlayerInfo(
                        contentId = id,
                        title = title,
                        playUrl = it,
                    ))
                }
            },
            onFailure = { throwable ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/video/video-info - ${TAG} > requestVideoInfo() : \n(1) 요청데이터 : $reasonWithPlayerInfo \n(2) 응답에러 : errorCode=${throwable.errorCode}, message=${throwable.message} \n$neloLogString",
                    throwable.throwable
                )
            },
            onCancel = { throwable  ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/video/video-info - ${TAG} > requestVideoInfo() : \n(1) 요청데이터 : $reasonWithPlayerInfo \n(2) 응답에러 : errorCode=${throwable.errorCode}, message=${throwable.message} \n$neloLogString"
                )
            })
    }

    /**
     * No guard applies here, so each onStartCompleted call issues one count request. A null
     * viewerCount in the response leaves the previous value in place.
     */
    private fun requestReplayCount() {
        val liveId = viewerRequestInfo.getLiveId()
        viewModelScope.requestApiWithFlow(
            action = { repository.requestReplayCount(liveId) },
            onSuccess = { response ->
                ShoppingLiveViewerLogger.debug(
                    TAG,
                    "API 응답(성공) : v1/broadcast/{broadcastId}/counts - ${TAG} > requestReplayCount() : \n(1) 요청데이터 : liveId=$liveId \n(2) 응답데이터 : response=${response.toJsonObject2()}"
                )
                response.viewerCount?.let { setViewerCount(it.toLong()) }
            },
            onFailure = { throwable ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/broadcast/{broadcastId}/counts - ${TAG} > requestReplayCount() : \n(1) 요청데이터 : liveId=$liveId \n(2) 응답에러 : errorCode=${throwable.errorCode}, message=${throwable.message}",
                    throwable.throwable
                )
            },
            onCancel = { throwable  ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/broadcast/{broadcastId}/counts - ${TAG} > requestReplayCount() : \n(1) 요청데이터 : liveId=$liveId \n(2) 응답에러 : errorCode=${throwable.errorCode}, message=${throwable.message}"
                )
            }
        )
    }

    /**
     *
     * 데이터스토어
     *
     */
    private val liveInfoFlow: StateFlow<ShoppingLiveViewerLiveInfoResult?> = dataStore.liveInfo

    /**
     * Held in the view model rather than the data store, so onPageNotSelected does not reset it.
     * It stays null until the first successful count response.
     */
    private val viewerCountFlow: MutableStateFlow<Long?> = MutableStateFlow(null)
    private val viewerCount: StateFlow<Long?> = viewerCountFlow

    /**
     * Exposes the data store's live info flow, which setLiveInfo updates and onPageNotSelected
     * resets to null.
     */
    fun getLiveInfoFlow(): StateFlow<ShoppingLiveViewerLiveInfoResult?> = liveInfoFlow

    /**
     * Read-only view of viewerCountFlow; only setViewerCount writes it.
     */
    fun getViewerCountFlow(): StateFlow<Long?> = viewerCount

    /**
     * Called with true from onPageSelected and with false from onPageNotSelected.
     */
    private fun setPlayerEnabled(value: Boolean) {
        dataStore.setPageSelected(value)
    }

    private fun setOverlayVisible(value: Boolean) {
        dataStore.setOverlayVisible(value)
    }

    private fun setLiveInfo(value: ShoppingLiveViewerLiveInfoResult?) {
        dataStore.updateLiveInfo(value)
    }

    private fun setViewerCount(value: Long) {
        viewerCountFlow.value = value
    }

    /**
     * Launched in viewModelScope like updateVodWithLiveTimeMachine, so both data store calls are
     * dropped if the view model is cleared first.
     */
    private fun emitInitPlayer(info: ShoppingLivePlayerInfo) {
        viewModelScope.launch {
            dataStore.onPlayerInfo(info)
        }
    }

    private fun emitLoadBackground(url: String) {
        viewModelScope.launch {
            // Every standby image is sent with a fixed blur radius of 50 dp.
            dataStore.onImageInfo(ShoppingLiveViewerImageInfo(url = url, blurRadiusDp = 50))
        }
    }
}
