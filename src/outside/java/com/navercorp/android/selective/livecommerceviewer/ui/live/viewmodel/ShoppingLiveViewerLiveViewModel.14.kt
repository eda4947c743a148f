/*
 * Drives one page of a live-commerce viewer. It takes live-info and playback responses,
 * picture-in-picture changes, and polling, socket and refresh callbacks, and writes the results
 * into the producer and into the LiveData and StateFlow fields the UI observes. onSuccessLiveInfo
 * sets up the page only while the producer has no live info, and it stores every response.
 * initPlayerForPreview can hand a standby player to the producer before that first live info
 * arrives. resetState clears the producer, network listeners, polling and UI flags, and tags the
 * live-info clear with "onPageNotSelected", so the next response sets the page up again.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsReason
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendSwipe
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A single instance receives data-update, socket, polling, player, UI, starting, lifecycle and
 * network callbacks, and all of them share the private fields declared at the end of the class.
 */
class ShoppingLiveViewerLiveViewModel : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    EventListener,
    UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback,
    DefaultLifecycleObserver,
    NetWorkCallbackListener {

    /**
     * Clears producer values first. It then detaches this object, keyState() and the polling
     * manager from NetworkCallbackHelper, so none of them reacts to network changes while the page
     * is reset. Next it updates polling, key state and nudges, and sets each UI flag back to its
     * empty, null or false value.
     */
    fun resetState() {
        getProducer().run {
            updateUserResult(null)
            updatePlaying(false)
            updatePlayerReady(false)
            // Clearing live info to null makes the getLiveInfo().value == null check in
            // onSuccessLiveInfo pass again, so the next response sets the page up from scratch.
            updateLiveInfo(null, "onPageNotSelected")
            updateErrorInfo(null, null, null, null)
            updateExtraInfo(null)
            updateLiveStatus(null)
            updateMuted(false)
        }

        NetworkCallbackHelper.removeListener(this)
        NetworkCallbackHelper.removeListener(keyState())
        NetworkCallbackHelper.removeListener(getPollingManager())

        getPollingManager().onPageSelectedChanged(false)
        keyState().disconnect()
        getNudgeViewModelHelper().clear()

        setLiveStatusVisible(false)
        setTitleText("")
        setCaption("")
        // Without this reset, a later return from picture-in-picture on a new page would show
        // player loading left over from the previous page.
        isFinishedInPip = false
        setFinishVisible(false)
        updatePlayerLoading(false)
        setCoverImageUrl(null)
        setBadge(null)
        setPipVisible(false)
        setExternalTitle(null)
        setReadyFlag(false)
        setControlVisible(false)
        setChatVisible(false)
        setLoading(false)
        setBannerText(null)
        setNudgeVisible(false)
        chatOpen = false
        resetPendingState()
        updateReplyChat(null)
        setReplyInputVisible(false)
        setOverlayVisible(false)
        updateInitStandbyPlayerEvent(null)
        setScrolling(false)
        setTitleState(null)
        setBoxedFlag(null)
    }

    /**
     * The flag is inverted. For example, setPollingEnabled(true) calls setSoundFlag(false), which
     * always hides the notice. Passing false can show the notice only if every condition in
     * setSoundFlag holds.
     */
    override fun setPollingEnabled(value: Boolean) {
        setSoundFlag(value.not())
    }

    /**
     * Assigning value goes through LiveData.setValue, so this must be called on the main thread;
     * the same holds for the other LiveData setters here.
     */
    private fun setOverlayVisible(visible: Boolean) {
        overlayMediator.value = visible
    }

    private fun setNonePlayerVisible(visible: Boolean) {
        isNonePlayerVisible.value = visible
    }

    /**
     * Hides the content and waits DELAY_MS (200 ms) before opening the viewer. The deep link is
     * passed through appendSwipe with the current request info, and the viewer opens with left and
     * right slide animations. Because the coroutine runs in viewModelScope, clearing the view
     * model during the wait cancels the move.
     */
    private fun goBackToShortClip(deepLink: String) {
        viewModelScope.launch {
            setContentVisible(false)
            delay(DELAY_MS)
            moveToViewer(
                ShoppingLiveViewerRequestInfo(
                    shoppingLiveDeepLink = appendSwipe(deepLink, getRequestInfo()),
                    animEnter = R.anim.slide_in_left,
                    animExit = R.anim.slide_out_right,
                    animBackEnter = R.anim.slide_in_right,
                    animBackExit = R.anim.slide_out_left,
                    isGoBackToShortClip = true
                )
            )
        }
    }

    /**
     * Does nothing for non-external viewers, so resetState's null reaches titleData only when the
     * viewer is external.
     */
    private fun setExternalTitle(value: String?) {
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer())
            return
        titleData.value = value
    }

    /**
     * Reads externalIdLazy, which is lateinit. Calling this before that field is assigned throws
     * UninitializedPropertyAccessException, and so do setSoundFlag, onSuccessLiveInfo and
     * goBackToShortClip, which call it.
     */
    fun getRequestInfo(): ShoppingLiveViewerRequestInfo = externalIdLazy.value

    /**
     * Passes isForce = true to updatePollingMode, so the mode change is forced from the socket
     * callback.
     */
    override fun onUpdatePollingModeForce() {
        Logger.debug(TAG, "$TAG > Socket > onUpdatePollingModeForce > liveId:${getCurrentLiveId()}")
        getPollingManager().updatePollingMode(true, isForce = true, from = "onUpdatePollingModeForce")
    }

    private fun setEnabledData(value: Boolean) {
        enabledData.value = value
    }

    /**
     * Runs only when preview is enabled and requests playback for the current live id. A failure
     * is only logged.
     */
    private fun initPlayerForPreview(requestInfo: ShoppingLiveViewerRequestInfo) {
        if (requestInfo.isPreviewEnabled.not())
            return
        getRequestScope().requestApi(
            { liveRepository.requestLivePlayback(getCurrentLiveId()) },
            { result: ShoppingLiveVideoPlayBackResult ->
                val playback = result.playback
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v2/broadcast/{id}/play-info?needTimeMachine=true - $TAG > requestLivePlayback() : \n" +
                        "(1) 요청데이터 : viewerId:${getCurrentLiveId()} \n" +
                        "(2) 응답데이터 : playback == null:${playback == null}",
                )
                // A preview player is sent only if live info has not loaded yet and playback is
                // non-null. A response that arrives after live info has loaded is dropped, and the
                // player info gets an empty second argument with isRetry set to false.
                if (!getProducer().isLiveInfoLoaded() && playback != null) {
                    updateInitStandbyPlayerEvent(
                        ShoppingLivePlayerInfo(
                            getCurrentLiveId().toString(),
                            "",
                            playback = playback,
                            isRetry = false,
                        )
                    )
                }
            },
            { error: RetrofitError ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v2/broadcast/{id}/play-info?needTimeMachine=true - $TAG > requestLivePlayback() : \n" +
                        "(1) 요청데이터 : viewerId:${getCurrentLiveId()} \n" +
                        "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable,
                )
            }
        )
    }

    /**
     * Calls setScrolling(true) on every response. It then derives result from the response with
     * its own playback applied, and uses that result for the stat id and for the final producer
     * update.
     */
    private fun onSuccessLiveInfo(response: ShoppingLiveViewerLiveInfoResult) {
        setScrolling(true)
        val result = response.updateLivePlayback(response.playback)
        // Only the first live info of this page initializes the viewer state.
        if (getProducer().getLiveInfo().value == null) {
            setPlayerActive(true)
            initLiveInfo(response)
            // If statUniqueId is null, no stat tracking is set up and onStatUniqueIdReady is not
            // called. Otherwise the id is cached and handed to key state and to the stat tracker,
            // together with the request's tr value, before that callback runs.
            result.statUniqueId?.let { statUniqueId ->
                cachedValue = statUniqueId
                keyState().updateStatUniqueId(statUniqueId)
                getStatTracker().init(statUniqueId, getRequestInfo().tr)
                onStatUniqueIdReady()
            }
            response.backgroundImageUrl?.let {
                updateLoadBgEvent(it)
            }
            // A null landscapeMode is stored as false.
            getProducer().updateLandscapeMode(response.landscapeMode ?: false)
            getExternalServiceIdErrorHelper().checkExternalServiceIds(response.externalServiceIds, TAG)
            getProducer().updateCategoryComponent(response.categoryComponent)
        }
        // This runs on every response and comes after the setup block. The first response
        // therefore sees null and sets the page up, and later responses only replace the stored
        // live info.
        getProducer().updateLiveInfo(result, "onSuccessLiveInfo")
    }

    private fun setNoticeSourceVisible(visible: Boolean) {
        isNoticeSourceVisible.value = visible
    }

    /**
     * Ignored until live info has loaded. The notice shows only when value is true and the live is
     * not related, not landscape, not in PIP, has no chat input or bottom sheet open, and swipe is
     * enabled. For example, value true in landscape mode gives false.
     */
    fun setSoundFlag(value: Boolean) {
        if (!getProducer().isLiveInfoLoaded()) {
            return
        }
        isNoticeVisible.value =
            value &&
                getRequestInfo().isRelatedLive.not() &&
                getProducer().isLandscapeMode().not() &&
                getProducer().isPipMode().not() &&
                getProducer().isChatInputShown().not() &&
                getProducer().isBottomSheetShown().not() &&
                ShoppingLiveViewerSdkUiConfigsManager.isSwipeEnable
    }

    /**
     * Forwards the refresh request as a Unit event through notifyRefresh.
     */
    override fun onRefreshRequested() {
        notifyRefresh(Unit)
    }

    private fun setLoadingState(loading: Boolean) {
        loadingState.value = loading
    }

    private fun setLiveStatusVisible(visible: Boolean) {
        isLiveStatusViewVisible.value = visible
    }

    /**
     * Entering PIP deactivates the player. On leaving PIP, a pending isFinishedInPip is cleared
     * and shows player loading, and then an LCS request is made with reason
     * FROM_PIP_TO_FULL_VIEWER.
     */
    override fun onPipModeChanged(isInPipMode: Boolean) {
        if (isInPipMode) {
            setPlayerActive(false)
        } else {
            if (isFinishedInPip) {
                isFinishedInPip = false
                updatePlayerLoading(true)
            }
            requestLcs(ShoppingLiveViewerRequestLcsReason.FROM_PIP_TO_FULL_VIEWER)
        }
    }

    /**
     * Runs in viewModelScope, so it stops once the view model is cleared. A null value, as
     * resetState passes, clears the standby player info.
     */
    private fun updateInitStandbyPlayerEvent(playerInfo: ShoppingLivePlayerInfo?) {
        viewModelScope.launch { getProducer().onPlayerInfoChanged(playerInfo) }
    }

    companion object {
        /**
         * Log tag, set to the class name.
         */
        private var TAG: String = ShoppingLiveViewerLiveViewModel::class.java.simpleName
        /**
         * The pause in goBackToShortClip between hiding content and opening the viewer.
         */
        const val DELAY_MS = 200L
        private const val DEFAULT_DELAY_MILLIS = 2000L
        private const val DELAY_MILLIS = 10000L
    }

    /**
     * Holds the stat unique id taken from the first live info response; resetState does not clear
     * it.
     */
    private var cachedValue: String? = null
    /**
     * Read and cleared by onPipModeChanged when leaving PIP, and reset to false by resetState.
     */
    private var isFinishedInPip = false
    private var chatOpen = false
    private lateinit var liveProducer: IShoppingLiveViewerLiveProducer
    private lateinit var playerLazy: Lazy<*>
    private lateinit var nudgeHelperLazy: Lazy<*>
    /**
     * The only source of getRequestInfo(). Being lateinit, it must be assigned before any
     * request-info read.
     */
    private lateinit var externalIdLazy: Lazy<ShoppingLiveViewerRequestInfo>
    private lateinit var extraRequestParamsHolderLazy: Lazy<*>
    private lateinit var lazyBadgeText: Lazy<*>
    private lateinit var lazyNudgeText: Lazy<*>
    /**
     * Written only through setExternalTitle, so it changes only for external viewers.
     */
    private var titleData: MutableLiveData<String?> = MutableLiveData()
    private var overlayMediator: MediatorLiveData<Boolean> = MediatorLiveData()
    private lateinit var loadingState: MutableStateFlow<Boolean>
    private lateinit var isNoticeSourceVisible: MediatorLiveData<Boolean>
    private lateinit var isPlayerVisibleLiveData: LiveData<Boolean>
    private var isLiveStatusViewVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    private lateinit var titleTextLiveData: LiveData<CharSequence?>
    private lateinit var enabledData: MutableLiveData<Boolean?>
    private lateinit var liveId: LiveData<Long?>
    private lateinit var enabled: LiveData<Boolean?>
    private lateinit var isMuted: LiveData<Boolean?>
    /**
     * Computed only by setSoundFlag from the PIP, landscape, chat, bottom-sheet and swipe
     * conditions.
     */
    private var isNoticeVisible: MutableLiveData<Boolean?> = MutableLiveData()
    private lateinit var isNonePlayerVisible: MediatorLiveData<Boolean?>
    private lateinit var drawerSlidedLiveData: LiveData<Boolean?>
    private lateinit var isChatEnabled: LiveData<Boolean?>
    private lateinit var bottomSheetVisibleLiveData: MediatorLiveData<Boolean?>
    private lateinit var liveStatusFlow: MutableStateFlow<String?>
}
