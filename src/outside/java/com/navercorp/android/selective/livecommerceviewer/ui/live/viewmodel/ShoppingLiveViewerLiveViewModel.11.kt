/*
 * Drives the live-broadcast screen of the viewer. It turns taps (title, end layer, replay,
 * orientation, right flick), lifecycle callbacks, player state changes and start completion into
 * ACE analytics events, calls on the object from getProducer(), and launch requests for a modal
 * web view, a web view or another viewer. Screen state is exposed as LiveData and StateFlow
 * properties, some behind Lazy holders that build them on first read. The mutable fields
 * isHolding, wasInBackground and liveViewerFlickingDirection are shared across callbacks. onStop
 * and the next onStart work as a pair to re-request LCS after a return from background, and
 * onCleared tears down polling and network listeners before the base class clears.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsReason
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.extension.encodeParamValue
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implements the socket, polling, player, UI, lifecycle and network listener interfaces, so one
 * instance can be registered with each of those sources; onCleared removes it from
 * NetworkCallbackHelper.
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
        private val TAG = ShoppingLiveViewerLiveViewModel::class.java.simpleName

        const val DELAY_MS: Long = 200L
    }

    /**
     * The LiveData is built on the first read of liveStatusLiveData; every later read returns that
     * same instance.
     */
    private val liveStatusLiveDataLazy: Lazy<LiveData<ShoppingLiveStatus>>

    val liveStatusLiveData: LiveData<ShoppingLiveStatus>
        get() = liveStatusLiveDataLazy.value

    /**
     * Null until the status LiveData has received a value, so callers must handle a missing
     * status.
     */
    val liveStatus: ShoppingLiveStatus?
        get() = liveStatusLiveData.value

    val isChatEnabled: LiveData<Boolean>

    val isLikeEnabled: LiveData<Boolean>

    val chatResult: LiveData<ShoppingLiveReplyChatSocketResult>

    /**
     * Created on the first getPollingManager() call; if nothing touched it earlier, onCleared
     * creates it just to release it.
     */
    private val pollingManagerLazy: Lazy<IShoppingLivePollingManager>

    fun getPollingManager(): IShoppingLivePollingManager {
        return pollingManagerLazy.value
    }

    val pollingLockUser: LiveData<String>

    val isLoading: LiveData<Boolean>

    val isMuted: LiveData<Boolean>

    val isFullScreen: LiveData<Boolean>

    val isControlVisible: LiveData<Boolean>

    private val isChatVisibleLazy: Lazy<LiveData<Boolean>>

    val isChatVisible: LiveData<Boolean>
        get() = isChatVisibleLazy.value

    val isBuffering: LiveData<Boolean>

    val titleText: LiveData<CharSequence>

    val subtitleText: LiveData<String>

    val isReplayAvailable: LiveData<Boolean>

    val isLiveEnded: LiveData<Boolean>

    /**
     * Read only as `value == true` in onFlickingRight, so a null value that was never set counts
     * as disabled.
     */
    private val isFlickingEnabled: MediatorLiveData<Boolean>

    val titleStateFlow: StateFlow<String>

    val errorText: LiveData<String>

    val viewerCount: LiveData<Int>

    /**
     * Reset together with updateHolding(false) in releaseHolding, so the flag and the pushed state
     * go back to not-holding at the same time.
     */
    private var isHolding = false

    /**
     * Starts as PLAYER_NOT_START and is passed to updateFlickingDirection once onStartCompleted
     * runs.
     */
    private var liveViewerFlickingDirection = ShoppingLiveViewerFlickingDirection.PLAYER_NOT_START

    // region methods - STATE

    /**
     * 상세정보 요청
     */
    fun onClickTitle() {
        ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_INFO)
        // The refresh runs as a coroutine, so the modal below is sent without waiting for it;
        // viewModelScope cancels it if the model is cleared.
        viewModelScope.launch {
            getProducer().refreshLive()
        }
        // Orientation picks the modal size: landscape gives ExpandedViewType and portrait gives
        // HalfViewType, always with no header and the live-info URL for this live id.
        val webRequestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
            if (getProducer().isLandscape()) {
                ShoppingLiveViewerModalWebViewType.ExpandedViewType
            } else {
                ShoppingLiveViewerModalWebViewType.HalfViewType
            },
            ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
            ShoppingLiveViewerUrl.getLiveInfoUrl(getLiveId())
        )
        // 웹 모달 화면 표출을 위한 데이터 전달
        sendModalWebViewLauncher(webRequestInfo)
    }

    fun openEndLayer() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_END_LAYER_OPEN)
        val endUrl = ShoppingLiveViewerUrl.getEndLayerUrl()

        // Three outcomes: with the right content layer enabled, only the nudge job is set and
        // endUrl goes unused; in an external viewer, an expanded modal opens with a header derived
        // from the URL; otherwise a plain web launcher opens.
        if (ShoppingLiveViewerSdkUiConfigsManager.isContentLayerRightEnable) {
            getNudgeViewModelHelper().setJob()
        } else {
            if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                val webRequestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
                    ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                    ShoppingLiveViewerModalWebViewHeaderType.fromUrl(endUrl),
                    endUrl
                )
                // 웹 모달 화면 표출을 위한 데이터 전달
                sendModalWebViewLauncher(webRequestInfo)
            } else {
                sendWebLauncher(ShoppingLiveViewerWebViewRequestInfo(endUrl))
            }
        }
    }

    /**
     * 모달 웹뷰 닫힘 콜백
     */
    fun onModalPagerDestroyed() {
        // A closing modal reapplies the same resume params as onResume, tagged with its own source
        // string.
        applyResumeParams("onModalPagerFragmentDestroy")
    }

    fun openReplayEnd() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_END_REPLAY)
        // The URL is built in three steps, each taking the previous result: the replay URL for the
        // live id, then encodeParamValue with userId, then appended external user info.
        var replayEndUrl = ShoppingLiveViewerUrl.getLiveEndReplayUrl(getLiveId())
        replayEndUrl = encodeParamValue(replayEndUrl, userId)
        replayEndUrl =
            ShoppingLiveViewerUrlMaker.appendExternalUserInfo(replayEndUrl)
        sendViewerLauncher(ShoppingLiveViewerRequestInfo(replayEndUrl))
    }

    fun releaseHolding() {
        isHolding = false
        updateHolding(false)
    }

    fun toggleOverlay() {
        val toggleValue = !getProducer().isOverlayVisible()
        getProducer().setOverlayVisible(toggleValue)
    }

    /**
     * Set in onStop and read then reset in onStart; it is false on the first start, so no LCS
     * request is made then.
     */
    private var wasInBackground = false

    /**
     * Lifecycle
     */
    override fun onStart(owner: LifecycleOwner) {
        // 백그라운드에서 돌아온 경우 LCS 재요청
        if (wasInBackground &&
            getProducer().isOnAir() &&
            !getProducer().hasPlaybackError()
        ) {
            // Requested only when returning from background while the producer reports on-air and
            // has no playback error.
            requestLcs(ShoppingLiveViewerRequestLcsReason.FROM_BG_TO_FG)
        }
        // Reset even when no request was sent, so each stop/start pair triggers at most one
        // request.
        wasInBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        wasInBackground = true
    }

    override fun onResume(owner: LifecycleOwner) {
        applyResumeParams("onResume")
    }

    /**
     * Order: release polling, unregister this model, networkCallbackListener and the polling
     * manager from network callbacks, clear resources, then let the base class finish.
     */
    override fun onCleared() {
        getPollingManager().releasePolling()
        NetworkCallbackHelper.removeListener(this)
        NetworkCallbackHelper.removeListener(networkCallbackListener)
        NetworkCallbackHelper.removeListener(getPollingManager())
        clearResources()
        super.onCleared()
    }

    /**
     * When start completes, the producer is marked started, the player is shown, requestWatched2
     * runs, the stored flicking direction is applied and swipe follows the SDK UI config.
     */
    override fun onStartCompleted() {
        getProducer().setStartCompleted(true)
        setPlayerVisible(true)
        requestWatched2()
        updateFlickingDirection(liveViewerFlickingDirection)
        setSwipeEnabled(ShoppingLiveViewerSdkUiConfigsManager.isSwipeEnable)
    }

    override fun retryIfNeeded() {
        // The cover image is shown only when neither the error view nor the ended layer is
        // showing.
        if (isErrorShown().not() && isEndedLayerShown().not()) {
            updateCoverImageVisible(true)
        }
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        getProducer().setOverlayVisible(visible)
    }

    // endregion

    override fun onStateChanged(state: PrismPlayer.State) {
        Logger.d(
            TAG,
            "$TAG > onStateChanged > liveId:${getLiveId()} > state:$state"
        )
        // Only FINISHED is acted on, by calling checkLiveFinish(false); every other state is just
        // logged.
        when (state) {
            PrismPlayer.State.FINISHED -> checkLiveFinish(false)
            else -> {}
        }
    }

    fun stopChatSocket() {
        getChatSocketManager().disconnect()
    }

    fun toggleOrientation() {
        // The ACE event names the target orientation: leaving landscape sends LIVE_PORTRAIT,
        // entering it sends LIVE_LANDSCAPE.
        if(getProducer().isLandscape()) {
            ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_PORTRAIT)
            changeLandscapeMode(false)
        } else {
            ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_LANDSCAPE)
            changeLandscapeMode(true)
        }
    }

    /**
     * Paired with showAndDisableSwipe: swipe is enabled whenever the layer is hidden and disabled
     * whenever it is shown.
     */
    fun hideAndEnableSwipe() {
        getProducer().setLayerVisible(false)
        setSwipeEnabled(true)
    }

    fun showAndDisableSwipe() {
        getProducer().setLayerVisible(true)
        setSwipeEnabled(false)
    }

    fun onFlickingRight() {
        // The analytics event and the nudge job fire only while flicking is explicitly enabled.
        if (isFlickingEnabled.value == true) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_FLICKING_RIGHT)
            getNudgeViewModelHelper().setJob()
        }
    }
}
