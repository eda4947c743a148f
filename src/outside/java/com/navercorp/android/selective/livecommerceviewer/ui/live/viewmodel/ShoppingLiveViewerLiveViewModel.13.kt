/*
 * Holds the state and logic for one live-commerce viewer screen. It registers as socket, polling,
 * player event, UI event, lifecycle and network callback target, so one object receives all of
 * them. Configuration changes and image or cover URLs go to the live producer, and producer
 * emissions run inside viewModelScope coroutines. For a live that has not gone on air, it fetches
 * a standby stream through one tracked job and swaps the cover image in or out. URL-driven
 * navigation converts links to https before opening a web view or switching the viewer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerImageInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Being every one of these listener types lets the screen pass this single instance wherever a
 * socket, polling, player, UI, lifecycle or network listener is needed.
 */
class ShoppingLiveViewerLiveViewModel :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    EventListener,
    UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback,
    DefaultLifecycleObserver,
    NetWorkCallbackListener {

    companion object {
        private const val DEFAULT_DELAY_MILLIS = 2000L
        private val TAG = ShoppingLiveViewerLiveViewModel::class.java.simpleName

        /**
         * Playback is ready only when all four checks pass: the producer is prepared, badge and
         * viewCount have each received a value, and the producer is not finished. For example, a
         * prepared producer with no view count posted yet gives false.
         */
        private fun isReadyToPlay(viewModel: ShoppingLiveViewerLiveViewModel): Boolean {
            return viewModel.getLiveProducer().isPrepared() &&
                viewModel.badge.value != null &&
                viewModel.viewCount.value != null &&
                !viewModel.getLiveProducer().isFinished()
        }
    }

    /**
     * Written only through setForeground.
     */
    private var isForeground = false
    /**
     * Tracks the in-flight standby playback request, so initStandbyPlayer starts a new one only
     * when this is null or no longer active.
     */
    private var standbyPlayerJob: Job? = null
    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before they are
     * assigned.
     */
    private lateinit var lazyLiveId: Lazy<*>
    private lateinit var extraRequestParamsHolderLazy: Lazy<ShoppingLiveExtraRequestParamsHolder>
    private lateinit var requestLcsHelperLazy: Lazy<*>

    private val loadingLiveData = MutableLiveData<Boolean>()
    private val isPlayerVisible: LiveData<Boolean> = MediatorLiveData<Boolean>()
    private val titleText: LiveData<CharSequence?> = MediatorLiveData<CharSequence?>()
    private val coverImageUrlLiveData = MutableLiveData<String?>()
    private val chatEnabledLiveData: LiveData<Boolean> = MutableLiveData(true)
    private val viewCount = MutableLiveData<Long>()
    private val liveId: LiveData<Long> = MutableLiveData<Long>()
    private val badge = MediatorLiveData<ShoppingLiveViewerBadge>()
    private val isNoticeVisible = MutableLiveData<Boolean>()
    private val enabled: LiveData<Boolean> = MutableLiveData(true)
    private val noticeBannerText = MediatorLiveData<String?>()
    private val drawerSlidedLiveData: LiveData<Boolean> = MutableLiveData(false)
    private val bottomSheetVisibleLiveData = MediatorLiveData(false)
    /**
     * Starts as null and is written by setTitleState.
     */
    private val liveStatusFlow = MutableStateFlow<String?>(null)
    private val isLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The producer's stored flag is updated synchronously before the emission is launched, so
     * collectors that react to the emission already read the new value. The launched emission is
     * cancelled if the view model is cleared first.
     */
    fun onConfigurationChanged(changed: Boolean) {
        getLiveProducer().updateConfigurationChanged(changed)
        viewModelScope.launch {
            getLiveProducer().emitConfigurationChanged(changed)
        }
    }

    fun onDrawerSlided(isDrawerSlided: Boolean) {
        getNudgeViewModelHelper().onDrawerSlided(isDrawerSlided)
    }

    fun setForeground(isForeground: Boolean) {
        this.isForeground = isForeground
    }

    /**
     * MutableStateFlow drops assignments equal to its current value, so repeating the same loading
     * state emits nothing.
     */
    fun setLoadingState(value: Boolean) {
        isLoadingState.value = value
    }

    private fun updatePlayerLoading(value: Boolean) {
        getLiveProducer().updatePlayerLoading(value)
    }

    /**
     * This does nothing unless the viewer runs as an external viewer. In that case it reloads the
     * service logo and applies the external viewer option only when the request is not for a
     * related live.
     */
    private fun handleInitConfiguration(response: ShoppingLiveInitConfigurationResult) {

        // 외부서비스가 아닐 경우 리턴.
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            return
        }

        // 로고 리로드 처리
        updateServiceLogoUrl(response.serviceLogoUrl)

        if (!getRequestInfo().isRelatedLive) {
            // 연관 라이브가 아닐 경우
            applyExternalViewerOption(true)
        }
    }

    // 대기 플레이어 요청
    private fun initStandbyPlayer(result: ShoppingLiveViewerLiveInfoResult) {
        // A null status counts the same as false, so the standby stream is considered only for
        // lives still before air.
        if (result.status?.isBeforeLiveOnAir().isNullOrFalse()) {
            Logger.debug(TAG, "initStandbyPlayer > liveStatus invalid > ${getViewerId()}")
            return
        }
        if (result.isRequestStandbyPlayback()) {
            // This relies on isRequestStandbyPlayback implying a non-null standByVid. Otherwise
            // the !! throws a NullPointerException.
            val standByVid = result.standByVid!!
            // If the current player already holds this vid, no request is made, so the same
            // standby stream is not reloaded.
            if (standByVid != getLiveProducer().getCurrentPlayerInfo()?.contentId) {
                if (standbyPlayerJob == null || standbyPlayerJob?.isActive == false) {
                    // The cover is hidden before the request is sent, so a failed or cancelled
                    // request leaves it hidden.
                    updateCoverImageVisible(false)
                    // The returned job is kept to block overlapping requests. On success, a
                    // non-null playback becomes the player info. On a failure status, the finished
                    // flag is set to true. On cancellation, the request is only logged.
                    standbyPlayerJob = requestApi(
                        externalErrorListener = getExternalErrorListener(),
                        apiBlock = { getLiveRepository(this).requestStandbyPlayerInfo(standByVid) },
                        successBlock = { playBackResult ->
                            playBackResult.playback.run {
                                ShoppingLiveViewerLogger.info(
                                    TAG,
                                    "API 응답(성공) : v2/video/hls-url - " +
                                        "$TAG > requestStandbyPlayerInfo() : " +
                                        "\n(1) 요청데이터 : viewerId:${getViewerId()}, externalServiceId:${getRequestInfo().externalServiceId}, vid:$standByVid " +
                                        "\n(2) 응답데이터 : playback == " +
                                        "null:${playBackResult.playback == null}",
                                )
                                // A null playback leaves the current player info untouched. A
                                // non-null one is marked with isStandByPlayer set to true.
                                playBackResult.playback?.run {
                                    updatePlayerInfo(
                                        ShoppingLivePlayerInfo(
                                            standByVid,
                                            "",
                                            playback = this,
                                            isStandByPlayer = true,
                                        ),
                                    )
                                }
                            }
                        },
                        failStatusBlock = { error ->
                            ShoppingLiveViewerLogger.error(
                                TAG,
                                "API 응답(실패) : v2/video/hls-url - " +
                                    "$TAG > requestStandbyPlayerInfo() : " +
                                    "\n(1) 요청데이터 : viewerId:${getViewerId()}, externalServiceId:${getRequestInfo().externalServiceId}, vid:$standByVid " +
                                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                                error.throwable,
                            )
                            setFinishedFlagOf(true)
                        },
                        cancelBlock = { error ->
                            ShoppingLiveViewerLogger.warn(
                                TAG,
                                "API 응답(취소) : v2/video/hls-url - " +
                                    "$TAG > requestStandbyPlayerInfo() : " +
                                    "\n(1) 요청데이터 : viewerId:${getViewerId()}, externalServiceId:${getRequestInfo().externalServiceId}, vid:$standByVid " +
                                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                            )
                        },
                    )
                }
            }
        } else {
            // When no standby playback is requested, the player info is cleared and the cover is
            // shown again.
            Logger.debug(TAG, "initStandbyPlayer > remove > ${getViewerId()}")
            updatePlayerInfo(null)
            updateCoverImageVisible(true)
        }
    }

    /**
     * A null or empty URL is ignored. Otherwise the URL is converted to https, the web view is
     * opened, and onWebViewOpened is then called.
     */
    private fun changeViewerWithWebView(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        ShoppingLiveViewerUrl.toHttpsUrl(url).also {
            openWebView(ShoppingLiveViewerWebViewRequestInfo(it))
            onWebViewOpened()
        }
    }

    /**
     * Unlike changeViewerWithWebView, this also rejects whitespace-only URLs and logs them as
     * errors before returning.
     */
    private fun changeViewerWithCheckHttps(url: String?) {
        if (url.isNullOrBlank()) {
            ShoppingLiveViewerLogger.error(
                TAG,
                "$TAG > changeViewerWithCheckHttps url error > liveId:${getViewerId()} > url:$url",
            )
            return
        }
        ShoppingLiveViewerUrl.toHttpsUrl(url).also {
            changeViewer(ShoppingLiveViewerRequestInfo(it))
        }
    }

    /**
     * The restart request is sent only when the extra-params holder reports it is initialized. The
     * from value is passed through as given.
     */
    private fun applyResumeParams(from: String) {
        val holder = getExtraRequestParamsHolder()
        if (holder.isInitialized) {
            requestRestart(from, holder.resumeParams)
        }
    }

    /**
     * 뷰어용 배경
     */
    private fun updateLoadBgEvent(url: String) {
        // The image info is delivered from a viewModelScope coroutine, so it is dropped if the
        // view model is cleared first.
        viewModelScope.launch {
            getLiveProducer().onImageInfo(ShoppingLiveViewerImageInfo(url))
        }
    }

    private fun updateLoadCoverImageEvent(url: String?) {
        // Null or blank cover URLs are skipped before any coroutine is launched.
        if (url.isNullOrBlank()) return
        viewModelScope.launch { getLiveProducer().onPlayerMessage(url) }
    }

    private fun setBannerText(value: String?) {
        // Sets the mediator's value directly, alongside any values its sources post.
        noticeBannerText.value = value
    }

    /**
     * 상태 플로우
     */
    private fun setTitleState(value: String?) {
        // Despite its name, this writes the live status flow, not the titleText LiveData.
        liveStatusFlow.value = value
    }

    private fun setCoverImageUrl(value: String?) {
        coverImageUrlLiveData.value = value
    }
}
