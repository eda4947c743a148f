/*
 * Holds the short-clip viewer's UI state in LiveData and StateFlow fields and sets up playback by
 * requesting an HLS playback URL for a video id, then passing the result to initPlayer with
 * autoplay on. reset() returns everything to a blank state: it clears the dataProducer flags and
 * results, deactivates polling, detaches the network listeners, and nulls or defaults each UI
 * field. Player readiness, player state, cover-image and shadow events are written into
 * dataProducer, which the other components observe. onStatusChanged restarts the short-clip
 * request cycle when its flag turns false.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow3
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Implements player, UI, lifecycle, network and polling listener interfaces so that one object
 * receives all of these callbacks and can route them into the shared dataProducer state.
 */
class ShoppingLiveViewerShortClipViewModel :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener,
    EventListener,
    UiEventListener,
    DefaultLifecycleObserver,
    NetWorkCallbackListener,
    IShoppingLiveViewerBeforeStartingCallback  {

    /**
     * Most visibility fields are nullable Booleans so reset can put them back to null, an unset
     * state that is distinct from an explicit false.
     */
    private val isPlayerVisible = MediatorLiveData<Boolean?>()
    private val overlayLive = MutableLiveData<String?>()
    private val captionData = MediatorLiveData<Boolean?>()
    private val errorLive = MediatorLiveData<ShoppingLiveViewerBadge?>()
    private val broadcastEndedMediator = MediatorLiveData<Boolean?>()
    private val isProductListVisible = MediatorLiveData<Boolean?>()
    private val isLikeButtonVisible = MediatorLiveData<Boolean?>()
    private val isShareButtonVisible = MediatorLiveData<Boolean?>()
    private val isMoreButtonVisible = MediatorLiveData<Boolean?>()
    private val isTitleVisible = MediatorLiveData<Boolean?>()
    private val isDescriptionVisible = MediatorLiveData<Boolean?>()
    private val isSoundButtonVisible = MediatorLiveData<Boolean?>()
    private val isFullScreenMode = MutableLiveData<Boolean?>()
    /**
     * Unlike the LiveData fields, the description is a StateFlow that starts at null and is
     * cleared back to null by reset.
     */
    private val descriptionText = MutableStateFlow<String?>(null)
    private val productCount = MediatorLiveData<Int?>()
    /**
     * Written only through setPlayerReady, which controls when a readiness value may be published.
     */
    private val captionLive = MediatorLiveData<Boolean?>()
    private val isKeyboardShown = MutableLiveData<Boolean?>()
    /**
     * Written only through setExternalViewerUrl, so it changes only when the SDK config reports an
     * external viewer.
     */
    private val externalViewerUrl = MutableLiveData<String?>()

    /**
     * 쇼트클립 상태 초기화
     */
    fun reset() {
        // Reads dataProducer once into a local, then clears the init, prepared and request flags
        // and drops the cached short-clip and user results.
        val producer = dataProducer
        producer.setInitedPlayer(false)
        producer.setPlayerPrepared(false)
        producer.setShortClipResult(null)
        producer.setShortClipRequested(false)
        producer.setUserResult(null)
        // Polling is switched off and both pollingManager and this view model are removed from
        // NetworkCallbackHelper, so network changes cannot trigger requests against the cleared
        // state.
        pollingManager.setActive(false)
        NetworkCallbackHelper.removeListener(pollingManager)
        NetworkCallbackHelper.removeListener(this)
        setViewerActive(false)
        broadcastEndedMediator.value = null
        isProductListVisible.value = null
        isLikeButtonVisible.value = null
        isShareButtonVisible.value = null
        isMoreButtonVisible.value = null
        // Marks the next short-clip request as a first request again.
        setFirstRequest(true)
        isSoundButtonVisible.value = null
        isFullScreenMode.value = null
        errorLive.value = null
        isTitleVisible.value = null
        isDescriptionVisible.value = null
        descriptionText.value = null
        productCount.value = null
        // These fields reset to concrete values (false, empty string) rather than null, so
        // observers always receive a definite value.
        isKeyboardShown.value = false
        captionData.value = false
        overlayLive.value = ""
        isPlayerVisible.value = false
        // Goes through the setter, so the URL stays as it was unless the viewer is configured as
        // an external viewer.
        setExternalViewerUrl(null)
        updateBaseState(false)
        updateMutedState(false)
        setCurrentText(null)
        setLottieTasks(null)
        updateHideRecommendToolTip()
        clearOnlyOneHelper()
        // Passing null bypasses the isInitedPlayer check in setPlayerReady, so captionLive is
        // always cleared here, even though setInitedPlayer(false) has already run.
        setPlayerReady(null)
    }

    /**
     * 쇼트클립 플레이어 초기 설정 시작
     */
    private fun initPlayerForPreview(info: ShoppingLiveViewerRequestInfo) {
        // Does nothing unless preview is enabled and a preview vid is present.
        val vidForPreview = info.vidForPreview
        if (info.isPreviewEnabled && vidForPreview != null) {
            // Label shared by the success, error and cancel log lines so that all three identify
            // the same clip and vid.
            val apiTypeInfo = "shortClipId:$shortClipId > vid:$vidForPreview"
            requestApiWithFlow3(
                scope = apiScope,
                api = { repository.requestVideoHlsUrl(vidForPreview) },
                onSuccess = { response ->
                    val playback = response.playback
                    ShoppingLiveViewerLogger.info(
                        TAG,
                        "$TAG > initPlayerForPreview > $apiTypeInfo > playback == null:${playback == null}"
                    )
                    if (playback != null) {
                        // The player is created with the short-clip id, an empty second argument
                        // and autoplay on; a null playback is only logged, and the player is not
                        // initialised.
                        initPlayer(
                            ShoppingLivePlayerInfo(
                                shortClipId.toString(),
                                "",
                                playback = playback,
                                isAutoPlay = true
                            )
                        )
                    }
                },
                onError = {
                    ShoppingLiveViewerLogger.error(
                        TAG,
                        "$TAG > initPlayerForPreview > $apiTypeInfo > errorCode=${it.errorCode}, message=${it.getErrorMessage()}",
                        it.throwable
                    )
                },
                onCanceled = {
                    ShoppingLiveViewerLogger.warn(
                        TAG,
                        "$TAG > initPlayerForPreview > $apiTypeInfo > errorCode=${it.errorCode}, message=${it.getErrorMessage()}"
                    )
                }
            )
        }
    }

    /**
     * VOD 재생을 위한 HLS URL 요청
     */
    private fun requestVideoPlayHlsInfo(shortClipInfo: ShoppingLiveViewerShortClipResult) {
        // Skips the request when shouldRequestVideoPlayHlsInfo rejects this result, logging the
        // player state and clip status for diagnosis.
        if (!shouldRequestVideoPlayHlsInfo(shortClipInfo)) {
            ShoppingLiveViewerLogger.info(
                TAG,
                "$TAG > requestVideoPlayHlsInfo > 요청안함 > playerState:${
                    dataProducer.playerState.value
                } > shortClipStatus:${shortClipInfo.status}  > ${requestInfo.getViewerInfoString()}"
            )
            return
        }

        val vid = shortClipInfo.vid
        // Without a vid there is nothing to request, so the case is logged as an error and the
        // method returns.
        if (vid == null) {
            ShoppingLiveViewerLogger.error(
                TAG,
                "$TAG > requestVideoPlayHlsInfo > vid=null > ${requestInfo.getViewerInfoString()}"
            )
            return
        }

        // On success the player is initialised only if the passed-in shortClipInfo also satisfies
        // isInitPlayer() and playback is non-null; errors and cancellations are only logged.
        requestApiWithFlow3(
            scope = apiScope,
            api = { repository.requestVideoHlsUrl(vid) },
            onSuccess = { response ->
                val playBack = response.playback
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v2/video/hls-url - $TAG > requestVideoHlsUrl() : \n(1) 요청데이터 : shortClipId:$shortClipId > vid:$vid  \n(2) 응답데이터 : playback == null:${playBack == null}"
                )
                if (shortClipInfo.isInitPlayer() && playBack != null) {
                    // Player 초기화
                    initPlayer(
                        ShoppingLivePlayerInfo(
                            shortClipId.toString(),
                            "",
                            playback = playBack,
                            isAutoPlay = true
                        )
                    )
                }
            },
            onError = {
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v2/video/hls-url - $TAG > requestVideoHlsUrl() : \n(1) 요청데이터 : shortClipId:$shortClipId > vid:$vid \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.getErrorMessage()}",
                    it.throwable
                )
            },
            onCanceled = {
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v2/video/hls-url - $TAG > requestVideoHlsUrl() : \n(1) 요청데이터 : shortClipId:$shortClipId > vid:$vid \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.getErrorMessage()}"
                )
            }
        )
    }

    /**
     * Only a false value acts: it resets the first-request flag and requests short-clip info
     * again, while true is ignored.
     */
    override fun onStatusChanged(value: Boolean) {
        if (value.not()) {
            setFirstRequest(true)
            requestShortClipInfo()
        }
    }

    /**
     * Forwards the playing flag into dataProducer, where other components read the player state.
     */
    private fun updatePlayerState(playing: Boolean) {
        dataProducer.setPlayerState(playing)
    }

    /**
     * 커버이미지 표시 설정
     */
    private fun updateSetCoverImageVisibleEvent(isVisible: Boolean) {
        // The event is emitted inside viewModelScope, so it is not emitted once the view model has
        // been cleared.
        viewModelScope.launch {
            dataProducer.setCoverImageVisibleEvent(isVisible)
        }
    }

    /**
     * 전면 그림자 투명도 표시 설정
     */
    private fun updateSetFullShadowOpacityEvent(keyboardFlag: Boolean) {
        // Picks the shadow opacity pair: with the keyboard shown it is (0.25f, 0.1f), otherwise
        // (0.45f, 0.3f).
        val pair = if (keyboardFlag) {
            Pair(0.25f, 0.1f)
        } else {
            Pair(0.45f, 0.3f)
        }
        viewModelScope.launch {
            dataProducer.setFullShadowOpacityEvent(pair)
        }
    }

    private fun setPlayerReady(isPlayerReady: Boolean?) {
        // A non-null readiness value is published only after the player has been inited, so
        // setPlayerReady(true) before init is dropped, while null always clears captionLive.
        if (dataProducer.isInitedPlayer || isPlayerReady == null) {
            this@ShoppingLiveViewerShortClipViewModel.captionLive.value = isPlayerReady
        }
    }

    private fun setExternalViewerUrl(url: String?) {
        // Returns early only when the config reports false, leaving externalViewerUrl unchanged in
        // that case.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer() == false) return
        externalViewerUrl.value = url
    }

    companion object {
        /**
         * Class simple name, used as the log tag and as the prefix of every log message.
         */
        private val TAG = ShoppingLiveViewerShortClipViewModel::class.java.simpleName
    }
}
