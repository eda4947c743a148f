/*
 * Holds the screen state of a live-commerce viewer as LiveData and StateFlow fields that views
 * observe, while private setters write the mutable ones. The class implements the socket, polling,
 * player, UI, lifecycle, network and starting-point listener interfaces, so all of those callbacks
 * arrive in this one object. Live info is fetched through requestApi in the view model's coroutine
 * scope. A success is handed to updateLiveInfo, and a failure goes to the polling manager.
 * checkLiveFinish chooses between the finish screen, a time-machine reset, or deferring while in
 * PIP. The companion object holds a flag shared across instances and predicates that read a given
 * instance's liveProducer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.flow.StateFlow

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

    /**
     * PIP 상태에서 타임머신이 종료되었는지 여부
     */
    private var isFinishedInPip: Boolean = false

    /**
     * Can be read from outside but assigned only inside this class.
     */
    var chatOpen: Boolean = false
        private set

    /**
     * The star-projected Lazy type means these values can only be read as Any? through this
     * declaration. Each value is created on first access.
     */
    private val liveRepositoryLazy: Lazy<*>
    private val badgeLazy: Lazy<*>
    private val requestLcsHelperLazy: Lazy<*>
    private val extraRequestParamsHolderLazy: Lazy<*>
    private val pollingManagerLazy: Lazy<*>
    private val socketManagerLazy: Lazy<*>
    private val networkCallbackLazy: Lazy<*>
    private val playerVisibleLazy: Lazy<LiveData<Boolean>>
    private val playerLazy: Lazy<*>
    private val dataStoreLazy: Lazy<*>

    /**
     * Exposed read-only, so views can observe it but cannot write it.
     */
    val subtitle: LiveData<String>

    /**
     * 스피너 View 유무
     */
    private val loading: MutableLiveData<Boolean>

    /**
     * Being a StateFlow, it always holds a current value, unlike the nullable LiveData fields.
     */
    val liveEnded: StateFlow<Boolean>

    val pipActive: LiveData<Boolean>

    private val coverVisible: LiveData<Boolean>

    private val noticeText: LiveData<CharSequence>

    /**
     * 종료 화면 visible 상태
     */
    private val finishVisible: MutableLiveData<Boolean>

    val finishEvent: LiveData<Unit>

    val title: LiveData<String>

    private val viewerCount: LiveData<Long>

    private val playerStatus: MutableLiveData<Boolean>

    /**
     * MediatorLiveData can also accept sources, but here its value is assigned directly by the
     * private setters below.
     */
    private val headerVisible: MediatorLiveData<Boolean>

    private val controlVisible: MediatorLiveData<Boolean>

    private val replyVisible: MediatorLiveData<Boolean>

    val enabled: LiveData<Boolean>

    private val statusText: LiveData<String>

    private val noticeBannerText: MediatorLiveData<String>

    val liveStarted: LiveData<Boolean>

    private val chatVisible: LiveData<Boolean>

    private val pipVisible: MediatorLiveData<Boolean>

    private val bottomSheetVisible: MediatorLiveData<Boolean>

    /**
     * 실시간 라이브 정보
     */
    private val realTimeStatus: MutableLiveData<ShoppingLiveViewerRealTimeStatusResult>

    /**
     * 실시간 라이브 정보(소켓 응답)
     */
    private val realTimeStatusResult: LiveData<ShoppingLiveViewerRealTimeStatusResult>

    /**
     * 채팅 응답 결과를 가진다.
     */
    private val replyChatResult: MutableLiveData<ShoppingLiveReplyChatSocketResult>

    private val networkAvailable: LiveData<Boolean>

    val chatInputVisible: LiveData<Boolean>

    /**
     * This is written through setPlayerVisibleFlag and is a separate object from playerVisible,
     * which comes from playerVisibleLazy.
     */
    private val playerVisibleFlag: MutableLiveData<Boolean>

    /**
     * Each read goes through the Lazy, so the first access creates the LiveData and later reads
     * return that same instance.
     */
    val playerVisible: LiveData<Boolean>
        get() = playerVisibleLazy.value

    /**
     * 컨트롤 layer 를 visible 처리한다.
     */
    private fun setControlVisible(visible: Boolean) {
        // LiveData.setValue must run on the main thread, so every caller of these setters must be
        // on it too.
        controlVisible.value = visible
    }

    /**
     * 스피너 View 유무 설정
     */
    private fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    /**
     * 헤더 visible 여부
     */
    private fun setHeaderVisible(visible: Boolean) {
        headerVisible.value = visible
    }

    /**
     * 라이브 플레이어 UI 노출 처리
     */
    private fun setPlayerVisibleFlag(value: Boolean) {
        this.playerVisibleFlag.value = value
    }

    /**
     * 종료 화면 visible 상태
     */
    private fun setFinishVisible(flag: Boolean) {
        finishVisible.value = flag
    }

    private fun updatePlayerStatus(visible: Boolean) {
        playerStatus.value = visible
    }

    /**
     * 라이브 PIP 모드 visible 상태
     */
    private fun setPipVisible(visible: Boolean) {
        pipVisible.value = visible
    }

    private fun setReplyFlag(visible: Boolean) {
        replyVisible.value = visible
    }

    /**
     * 방송 종료 화면 노출 여부를 확인한다.
     */
    private fun checkLiveFinish(isFirstLiveStatusUpdated: Boolean) {
        // Returns early when the current status does not mark the live as finished, the state is
        // restricted, playback is running, or a time-machine end was recorded in PIP. Nothing in
        // this class clears isFinishedInPip, so once set, every later call stops here.
        if (!currentLiveStatus()?.isLiveFinish().isTrue() || isStateRestricted() || isPlayingNow() || isFinishedInPip) {
            Logger.debug(TAG, "$TAG > checkShowLiveFinishView > liveId:${currentLiveId()} > return 1 > liveStatusValue:${currentLiveStatus()}")
            return
        }
        // The finish screen is also withheld while the previous status was started and the player
        // is still running at the live edge without a pause.
        if (previousLiveStatus()?.isStarted() == true && liveProducer().isPlayingInLiveEdge() && !liveProducer().isPlaybackPaused()) {
            Logger.debug(TAG, "$TAG > checkShowLiveFinishView > liveId:${currentLiveId()} > return 2 > previousLiveStatus:${previousLiveStatus()}")
            return
        }
        // Polling stops before the branch is chosen, so each of the three outcomes below ends
        // status polling.
        stopPolling()
        // On the first status update the finish screen, cover image and player stop are applied at
        // once, with no time-machine check.
        if (isFirstLiveStatusUpdated) {
            Logger.debug(
                TAG,
                "$TAG > checkShowLiveFinishView > liveId:${currentLiveId()} > 방송종료 노출 > isFirstLiveStatusUpdated:$isFirstLiveStatusUpdated"
            )
            setFinishVisible(true)
            updateCoverImageVisible(true)
            updateStopPlayer(false)
        } else if (liveProducer().isTimeMachineEnded()) {
            liveProducer().setTimeMachine(false)
            resetPlayback()
            // For example, isFirstLiveStatusUpdated=false, time machine ended and PIP playing sets
            // isFinishedInPip, and no finish screen appears. Every later call then returns at the
            // first check.
            if (liveProducer().isPipPlaying()) {
                Logger.debug(
                    TAG,
                    "$TAG > checkShowLiveFinishView > liveId:${currentLiveId()} > 타임머신종료인데 pip 상태"
                )
                isFinishedInPip = true
            } else {
                Logger.debug(
                    TAG,
                    "$TAG > checkShowLiveFinishView > liveId:${currentLiveId()} > 타임머신종료 노출"
                )
                // Outside PIP only the loading spinner is shown here, not the finish screen.
                updatePlayerLoading(true)
            }
        } else {
            // This covers any other finished live, and the result matches the first-update branch.
            Logger.debug(
                TAG,
                "$TAG > checkShowLiveFinishView > liveId:${currentLiveId()} > 방송종료 노출 > isFirstLiveStatusUpdated:$isFirstLiveStatusUpdated"
            )
            setFinishVisible(true)
            updateCoverImageVisible(true)
            updateStopPlayer(false)
        }
    }

    /**
     * 라이브 정보를 요청하고 결과를 처리한다.
     */
    private fun requestLiveInfo(isFirst: Boolean) {
        // tr is read once, so the request and all three log callbacks use the same value even if
        // requestInfo changes meanwhile.
        val tr = requestInfo().tr
        // The four lambdas are, in order, the call, the success handler, the failure handler and
        // the cancel handler, which only logs.
        requestApi(
            viewModelCoroutineScope(),
            { liveRepository.loadLiveInfo(currentLiveId(), tr) },
            {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/broadcast/{id}?needTimeMachine=true - $TAG > requestLiveInfo() : \n" +
                        // 요청 데이터
                        "(1) 요청데이터 : liveId=${currentLiveId()}, externalServiceId=${requestInfo().externalServiceId}, tr=${tr} \n" +
                        // 응답데이터
                        "(2) 응답데이터 : response=${it.toJsonObject("playback")}, (playback==null):${it.playback == null}"
                )
                updateLiveInfo(it)
            },
            {
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/broadcast/{id}?needTimeMachine=true - $TAG > requestLiveInfo() : \n" +
                        // 요청 데이터
                        "(1) 요청데이터 : liveId=${currentLiveId()}, externalServiceId=${requestInfo().externalServiceId}, tr=${tr} \n" +
                        // 응답에러
                        "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.getErrorMessage()}",
                    it.throwable
                )
                // The reply tab flag is set on every failure, whether or not the error maps to a
                // live error.
                setReplyTabFlag(true)
                // When findLiveError returns null, neither showError nor pollingManager.onError
                // runs.
                ShoppingLiveViewerError.findLiveError(it)?.let { error ->
                    if (isFirst) {
                        showError(error)
                    }
                    pollingManager.onError(error)
                }
            },
            {
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/broadcast/{id}?needTimeMachine=true - $TAG > requestLiveInfo() : \n" +
                        // 요청 데이터
                        "(1) 요청데이터 : liveId=${currentLiveId()}, externalServiceId=${requestInfo().externalServiceId}, tr=${tr} \n" +
                        // 응답에러
                        "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.getErrorMessage()}"
                )
            }
        )
    }

    /**
     * 네트워크 에러 발생
     */
    override fun onRequestStarted() {
        // Whenever this callback fires it shows NETWORK_ERROR, and nothing else runs.
        showError(ShoppingLiveViewerError.NETWORK_ERROR)
    }

    /**
     * 리플라이 모달 웹뷰를 띄운다.
     */
    fun showReply(isFromHeadsUp: Boolean) {
        // A restricted viewer returns here before any analytics event is sent or any web view is
        // requested.
        if (liveProducer().isRestricted()) {
            return
        }
        // The analytics event depends on the entry point: the heads-up popup or the reply button.
        if (isFromHeadsUp) {
            ShoppingLiveViewerAceClient.send(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLY_POP_UP)
        } else {
            ShoppingLiveViewerAceClient.send(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLY_BT)
        }
        val requestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
            when (liveProducer().isFullScreen()) {
                true -> ShoppingLiveViewerModalWebViewType.ExpandedViewType
                false -> ShoppingLiveViewerModalWebViewType.HalfViewType
            },
            ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
            ShoppingLiveViewerUrl.replyUrl(currentLiveId())
        )
        requestLcs(requestInfo)
        // The reply flag is cleared once the modal request has been issued.
        setReplyFlag(false)
    }

    companion object {
        /**
         * 딜레이 시간
         */
        private const val DEFAULT_DELAY_MILLIS = 2000L

        private val TAG: String = ShoppingLiveViewerLiveViewModel::class.java.simpleName

        /**
         * Because it lives in the companion object, this flag is shared by all instances in the
         * process and outlives any single view model.
         */
        var hasShownStartingPoint = false

        /**
         * Returns false only when the viewer is both restricted and full screen. For example,
         * restricted but not full screen gives !true || !false = true.
         */
        private fun isRestrictedState(viewModel: ShoppingLiveViewerLiveViewModel): Boolean {
            return viewModel.liveProducer.let {
                !it.isRestricted() || !it.isFullScreen()
            }
        }

        /**
         * True only when the viewer is neither hidden nor restricted.
         */
        private fun isNormalState(viewModel: ShoppingLiveViewerLiveViewModel): Boolean {
            return viewModel.liveProducer.let {
                !it.isViewerHidden() && !it.isRestricted()
            }
        }

        /**
         * 리플라이 채팅 표시 여부
         */
        private fun shouldShowReplyChat(viewModel: ShoppingLiveViewerLiveViewModel): Boolean {
            // Returns true only if the viewer is not hidden, a status exists with reply chat
            // visible, a reply chat result has arrived and the viewer is not restricted. Any other
            // case falls through to false.
            if (!viewModel.liveProducer.isViewerHidden()) {
                // LiveData.value is null until a first value is set, which leads to false.
                val status: ShoppingLiveStatus? = viewModel.liveStatusLiveData().value
                if (status != null) {
                    if (status.isReplyChatVisible() && viewModel.replyChatResult.value != null && !viewModel.liveProducer.isRestricted()) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
