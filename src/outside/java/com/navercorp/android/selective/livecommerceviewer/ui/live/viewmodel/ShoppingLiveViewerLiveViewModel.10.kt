/*
 * Screen state and user actions for the live commerce viewer. Private LiveData, StateFlow and
 * SharedFlow backing fields are exposed through read-only getters, and several of them, plus
 * helpers such as the socket manager, are held as Lazy and built on first read. Click handlers
 * follow one order: send an ACE nclicks or status event, then change the request info, the modal
 * web view request or the player flags. Player-related queries and actions go through the live
 * producer returned by getLiveProducer(). The class also implements socket, polling, player, UI,
 * lifecycle, network and before-starting callback interfaces.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.prismplayer.isStateInReadySet
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendSwipe
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveSocketManager
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerServiceLogoHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ShoppingLiveViewerLiveViewModel : ShoppingLiveViewerBaseViewModel,
    IShoppingLiveViewerLiveDataUpdateListener, ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    EventListener,
    UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback, DefaultLifecycleObserver, NetWorkCallbackListener {

    companion object {
        /**
         * Class simple name; used as the tag and as the prefix of the isStartPipPossible log line.
         */
        private val TAG = ShoppingLiveViewerLiveViewModel::class.java.simpleName

        private const val DEFAULT_DELAY_MILLIS = 2000L
    }

    /**
     * Nullable id. isStartPipPossible returns false while it is null, and getCachedText hands it
     * out unchanged.
     */
    private var statUniqueId: String? = null

    private val liveProducer: IShoppingLiveViewerLiveProducer

    /**
     * Each Lazy dependency below is resolved on its first .value read, so the object is only
     * created when a getter or handler first touches it.
     */
    private val liveRepositoryLazy: Lazy<ShoppingLiveViewerLiveRepository>

    /**
     * Read through getElapsedMillis(). The same value is passed to the benefit notice URL and
     * compared with the pending live id in onRetryClicked.
     */
    private val elapsedMillisLazy: Lazy<Long>

    private val playerLazy: Lazy<ShoppingLiveViewerAgreementHelper>

    /**
     * Backs the public socketManager getter; the first read of socketManager creates the manager.
     */
    private val lazyRoom: Lazy<ShoppingLiveSocketManager>

    private val lazyChannelName: Lazy<ShoppingLiveViewerServiceLogoHelper>

    private val pollingLiveLazy: Lazy<LiveData<Boolean>>

    private val socketOpenedLiveLazy: Lazy<LiveData<Boolean>>

    private val liveStartedLiveLazy: Lazy<LiveData<Boolean>>

    private val lazyLog: Lazy<SharedFlow<Boolean>>

    private val lazyUi: Lazy<LiveData<Boolean>>

    private val lazyVideo: Lazy<LiveData<Boolean>>

    private val drawerSlidedLiveData: LiveData<Boolean>

    private val playingState: StateFlow<Boolean>

    private val countState: StateFlow<Int>

    private val overlayLive: LiveData<Boolean>

    private val connectionLive: LiveData<Boolean>

    private val captionLive: LiveData<CharSequence>

    private val enabledLive: LiveData<Boolean>

    private val bottomSheetVisibleLiveData: LiveData<Boolean>

    private val messageLiveCopy: LiveData<String>

    private val muteLive: LiveData<Boolean>

    private val timeLive: LiveData<Long>

    private val badgeLiveData: LiveData<ShoppingLiveViewerBadge>

    private val followLive: LiveData<Boolean>

    private val likeLive: LiveData<Boolean>

    private val soundLiveCopy: LiveData<Boolean>

    private val isProgressVisible: LiveData<Boolean>

    private val isChatEnabled: LiveData<Boolean>

    private val isFullscreen: LiveData<Boolean>

    private val realTimeStatusResult: LiveData<ShoppingLiveViewerRealTimeStatusResult>

    private val flickingDirection: LiveData<ShoppingLiveViewerFlickingDirection>

    val events: SharedFlow<Unit>

    val realTimeStatusLive: LiveData<ShoppingLiveViewerRealTimeStatusResult>
        get() = realTimeStatusResult

    val isFullscreenLive: LiveData<Boolean>
        get() = isFullscreen

    val socketManager: ShoppingLiveSocketManager
        get() = lazyRoom.value

    val likeLiveData: LiveData<Boolean>
        get() = likeLive

    val captionLiveData: LiveData<CharSequence>
        get() = captionLive

    val overlayLiveData: LiveData<Boolean>
        get() = overlayLive

    val isProgressVisibleLive: LiveData<Boolean>
        get() = isProgressVisible

    /**
     * A null LiveData value counts as false, so this is true only after true has been posted.
     */
    private val isEnabledValue: Boolean
        get() = enabledLive.value == true

    /**
     * Holds the single pending reply-chat banner timer so a new start can cancel the old one.
     */
    private var timerDisposable: Disposable? = null

    private fun disposeTimer() {
        timerDisposable?.dispose()
    }

    /**
     * After 10000 ms on the computation scheduler, calls onReplyChat(null) on the main thread.
     * Errors go to an empty consumer. The subscription is also added to disposables through addTo.
     */
    private fun startReplyChatBannerDismissTimer() {
        // Cancels the previous countdown first. Each call therefore restarts the full 10 s, and an
        // older timer cannot clear a banner shown later.
        disposeTimer()

        timerDisposable = Single.timer(10000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onReplyChat(null) }, { })
            .addTo(disposables)
    }

    /**
     * Sets the value with setValue, so it must run on the main thread. Observers are notified on
     * every call even though the value is always Unit.
     */
    private fun emitRefresh() {
        refreshData.value = Unit
    }

    val connectionLiveData: LiveData<Boolean>
        get() = connectionLive

    private val refreshData = MutableLiveData<Unit>()

    private val liveRepository: ShoppingLiveViewerLiveRepository
        get() = liveRepositoryLazy.value

    fun getCachedText(): String? = statUniqueId

    /**
     * Passes the polling manager's nullable answer through unchanged.
     */
    fun isPollingPaused(): Boolean? = getPollingManager().isPollingPaused()

    fun getSoundLiveCopyData(): LiveData<Boolean> = soundLiveCopy

    fun getMessageLiveCopyData(): LiveData<String> = messageLiveCopy

    /**
     * A null status makes isStarted.isTrue false. This is true only for a started live when no web
     * view provider is registered with the factory.
     */
    val isLiveStartedWithoutWebView: Boolean
        get() = liveStatusLiveData.value?.isStarted.isTrue && !ShoppingLiveViewerWebViewProviderFactory.hasWebViewProvider()

    fun getTimeLiveData(): LiveData<Long> {
        return timeLive
    }

    fun getDrawerSlidedLiveData(): LiveData<Boolean> {
        return drawerSlidedLiveData
    }

    fun getBottomSheetVisibleLiveData(): LiveData<Boolean> {
        return bottomSheetVisibleLiveData
    }

    val muteLiveData: LiveData<Boolean>
        get() = muteLive

    val countStateFlow: StateFlow<Int>
        get() = countState

    val uiLive: LiveData<Boolean>
        get() = lazyUi.value

    fun getSocketOpenedLive(): LiveData<Boolean> {
        return socketOpenedLiveLazy.value
    }

    fun getPollingManagerLive(): LiveData<Boolean> {
        return pollingLiveLazy.value
    }

    fun getFollowLiveData(): LiveData<Boolean> {
        return followLive
    }

    fun getLiveStartedLive(): LiveData<Boolean> {
        return liveStartedLiveLazy.value
    }

    fun getSnackbarMessageFlow(): SharedFlow<Boolean> {
        return lazyLog.value
    }

    fun getAgreementHelper(): ShoppingLiveViewerAgreementHelper {
        return playerLazy.value
    }

    /**
     * Example: status present, id set, live started, player state not in the ready set → false and
     * a log line. If the live has not started, a ready player is not needed, so the result is true
     * as long as the status and id are non-null.
     */
    fun isStartPipPossible(): Boolean {
        val liveStatus = getLiveStatus()
        // Local copy so the null check and the log message read the same snapshot of the field.
        val statUniqueId = statUniqueId
        val playerState = getLiveProducer().getPlayerState().value

        // Needs a live status and a stat id; once the live has started, the player must also be ready.
        val result = liveStatus != null && statUniqueId != null &&
            (!liveStatus.isStarted() || (playerState != null && playerState.isStateInReadySet()))

        // Logs only failures, with every input that fed the decision.
        if (!result) {
            ShoppingLiveViewerLogger.info(
                TAG,
                "$TAG > isStartPipPossible() > result:$result > liveStatus:$liveStatus > playerState:$playerState >  > statUniqueId:$statUniqueId"
            )
        }
        return result
    }

    val isChatEnabledLive: LiveData<Boolean>
        get() = isChatEnabled

    val videoLive: LiveData<Boolean>
        get() = lazyVideo.value

    val flickingDirectionLive: LiveData<ShoppingLiveViewerFlickingDirection>
        get() = flickingDirection

    /**
     * Opens the inquiry page in a modal: expanded when the producer asks for expansion, half
     * height otherwise, with no header. Chat is then hidden.
     */
    fun onAllQueryClicked() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_ALL_QUERY_BT)

        val shouldExpand = getLiveProducer().shouldExpandModalWebView()
        val headerType = ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType()

        val requestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
            if (shouldExpand) ShoppingLiveViewerModalWebViewType.ExpandedViewType else ShoppingLiveViewerModalWebViewType.HalfViewType,
            headerType,
            getInquiryUrl()
        )
        setModalWebViewRequestInfo(requestInfo)
        setChatVisible(false)
    }

    /**
     * Rebuilds the request from the current URL with swipe info appended. Only the URL is passed
     * to the new ShoppingLiveViewerRequestInfo.
     */
    fun onRefreshClicked() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REFRESH)

        val resultUrl = getRequestInfo().url.appendSwipe(getRequestInfo())

        setRequestInfo(ShoppingLiveViewerRequestInfo(resultUrl))
    }

    /**
     * When the return URL is null, or is blank after external user info is appended, this falls
     * back to onBackPressed; otherwise it navigates to that URL.
     */
    fun onBackToShortClip() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BACK_TO_SHORT)

        val resultUrlIfReturnShortClip = getRequestInfo().urlIfReturnToShortClip?.let {
            ShoppingLiveViewerUrlMaker.appendExternalUserInfo(it)
        }

        if (resultUrlIfReturnShortClip.isNullOrBlank()) {
            onBackPressed()
        } else {
            setRequestUrl(resultUrlIfReturnShortClip)
        }
    }

    /**
     * A missing extra result counts as no on-air benefit. The same flag picks both the ACE event
     * (benefit vs. all notices) and the second argument of the benefit notice URL.
     */
    fun onBenefitButtonClicked() {
        val checkOnAirBenefit = getLiveProducer().getExtraResult().value?.hasOnAirBenefit() == true

        val eventType = if (checkOnAirBenefit) {
            ShoppingLiveViewerAceEvent.LIVE_LIVE_BENEFIT_BT
        } else {
            ShoppingLiveViewerAceEvent.LIVE_LIVE_ALL_NOTI_BT
        }

        ShoppingLiveViewerAceClient.sendNclicksEvent(eventType)

        val shouldExpand = getLiveProducer().shouldExpandModalWebView()
        val headerType = ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType()

        val requestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
            if (shouldExpand) ShoppingLiveViewerModalWebViewType.ExpandedViewType else ShoppingLiveViewerModalWebViewType.HalfViewType,
            headerType,
            ShoppingLiveViewerUrl.getBenefitNoticeUrl(getElapsedMillis(), checkOnAirBenefit)
        )
        setModalWebViewRequestInfo(requestInfo)
    }

    /**
     * Sends the PIP status event before startPip so the event is recorded even if starting fails.
     */
    fun onPipButtonClicked() {
        ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_PIP_BT)

        startPip()
    }

    /**
     * The retry layout is always hidden first. A pending live id that differs from
     * getElapsedMillis() redirects to the live-end URL built from the current request and stops
     * there. Otherwise, for a non-null, non-blind status, the player is made visible, play is
     * requested and the pause is cleared. A null status leaves the player untouched.
     */
    fun onRetryClicked() {
        setRetryLayoutVisible(false)

        val pendingLiveId = getLiveProducer().getPendingLiveId()
        if (pendingLiveId != null && pendingLiveId != getElapsedMillis()) {
            setRequestInfo(ShoppingLiveViewerRequestInfo(getRequestInfo().getLiveEndUrlAppendExistQuery(pendingLiveId)))
            return
        }

        val liveStatus = getLiveStatus()
        if (liveStatus != null && !liveStatus.isBlind()) {
            setPlayerVisible(true)
            setPlayRequested(true)
            setPlayerPaused(false)
        }
    }

    /**
     * Cases: guide already recorded as shown → hide. catchSwipe with a portrait scheme, guide not
     * disabled and swipe enabled in the SDK config → show. Otherwise, if not catching and the
     * guide is visible, record it as shown. Every path except "show" ends with the guide hidden.
     */
    fun handleSwipe(catchSwipe: Boolean) {
        // Once the preference is set, the guide is never shown again from here.
        if (ShoppingLiveViewerPreferenceManager.isSwipeGuideShown()) {
            getLiveProducer().showSwipeGuide(false)
            return
        }

        if (catchSwipe) {
            if (!getRequestInfo().isLandscapeScheme && !getLiveProducer().isSwipeGuideDisabled() && ShoppingLiveViewerSdkUiConfigsManager.isSwipeEnable) {
                getLiveProducer().showSwipeGuide(true)
                return
            }
        } else {
            // A release while the guide is on screen counts as the user having seen it, and this
            // is persisted.
            if (getLiveProducer().isSwipeGuideVisible()) {
                ShoppingLiveViewerPreferenceManager.setSwipeGuideShown(true)
            }
        }

        getLiveProducer().showSwipeGuide(false)
    }

    fun onLayerOpened() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_OPEN)
        getNudgeViewModelHelper().setJob()
    }

    val badge: LiveData<ShoppingLiveViewerBadge>
        get() = badgeLiveData

    val playingStateFlow: StateFlow<Boolean>
        get() = playingState

    override fun getLiveProducer(): IShoppingLiveViewerLiveProducer = liveProducer

    private val serviceLogoHelper: ShoppingLiveViewerServiceLogoHelper
        get() = lazyChannelName.value

    fun getElapsedMillis(): Long = elapsedMillisLazy.value

    /**
     * Needs landscape mode in the live info and a landscape launch flag that is not yet true (null
     * counts as not launched). Because && binds tighter than ||, the last check passes for a
     * non-null on-air status or for any replay, even when the status is null.
     */
    private fun isLandscapeLiveFullscreen(): Boolean {
        val liveInfo = getLiveProducer().getLiveInfoResult().value
        if (liveInfo != null && liveInfo.landscapeMode == true &&
            getLiveProducer().isLandscapeLiveLaunched().value.isNullOrFalse()
        ) {
            val liveStatus = getLiveProducer().liveStatus.value
            if (liveStatus != null && liveStatus.isLiveOnAir() || getLiveProducer().isReplayLive()) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike onBackToShortClip, this applies only to related lives and uses the URL as given. It
     * adds no external user info and does not reject a blank string. It returns whether navigation
     * happened.
     */
    fun tryReturnToShortClip(): Boolean {
        val urlIfReturnToShortClip = getRequestInfo().urlIfReturnToShortClip

        if (getRequestInfo().isRelatedLive && urlIfReturnToShortClip != null) {
            setRequestUrl(urlIfReturnToShortClip)
            return true
        }

        return false
    }

    /**
     * Runs onPlayerStop inside viewModelScope, so the call is tied to this view model's scope and
     * cancelled with it.
     */
    private fun updatePausePlayerEvent() {
        viewModelScope.launch {
            getLiveProducer().onPlayerStop()
        }
    }
}
