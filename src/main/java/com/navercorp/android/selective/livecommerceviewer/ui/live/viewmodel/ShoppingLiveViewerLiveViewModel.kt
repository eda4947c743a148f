/*
 * Drives one live commerce page over a shared data store (liveProducer): most view state here is
 * LiveData or StateFlow mapped from the store's live status, live info and player streams, plus a
 * few values the page's callbacks set directly. startViewer runs the before-starting sequence,
 * whose callbacks load the service configuration and the user and then, in onStartCompleted,
 * select the page and request the live info. Each successful live info answer updates the store,
 * sets up the standby or live player, and feeds the polling manager. The first answer that carries
 * a statUniqueId also initializes the extra-request parameters and fetches the extras once. After
 * that, polling ticks come back through onPollingUpdated and re-request the info or the extras,
 * and extras answers may switch the polling mode. Socket callbacks push view counts, real-time
 * status and reply chats into LiveData. stopViewer cancels the pending info request and deselects
 * the page.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import android.view.View
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shoppingLivePlayerInfoOf
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.ShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingLive
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerServiceLogoHelper
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineExceptionHandler
import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsType
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerLivePollingType
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerPollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer
import io.reactivex.disposables.Disposable
import kotlin.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Receives socket, polling, player event, player UI, before-starting, lifecycle and network
 * callbacks. Reads and writes page state only through the store passed in, so other view models
 * sharing that store see the same state.
 */
class ShoppingLiveViewerLiveViewModel(
    private val liveProducer: IShoppingLiveViewerLiveProducer,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    EventListener,
    UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback,
    DefaultLifecycleObserver,
    NetWorkCallbackListener {
    companion object {
        const val TAG = "ShoppingLiveViewerLiveViewModel"

        const val DELAY_MS: Long = 200
        private const val DELAY_MILLIS: Long = 10 * 1000
        private const val DEFAULT_DELAY_MILLIS: Long = 2000

        /**
         * Held in the companion, so one value is shared by every instance in the process rather
         * than by each page; it starts true and is read and written through the two functions
         * below.
         */
        private var hasShownStartingPoint: Boolean = true

        fun isFeatureEnabled(): Boolean = hasShownStartingPoint
        fun setFeatureEnabled(enabled: Boolean) { hasShownStartingPoint = enabled }
    }

    /**
     * Overrides the base class's store accessor with the same producer given to the constructor.
     */
    override fun getDataStore(): IShoppingLiveViewerLiveProducer = liveProducer



    private lateinit var lazyApiManager: Lazy<*>
    private lateinit var lazyUi: Lazy<*>
    private lateinit var pollingManagerLazy: Lazy<*>

    private lateinit var lazyLog: Lazy<*>
    private lateinit var nudgeHelperLazy: Lazy<*>

    private lateinit var badge2: Lazy<*>

    private lateinit var extraRequestParamsHolderLazy: Lazy<*>

    private lateinit var lazyNudgeText: Lazy<*>
    private lateinit var externalServiceIdErrorHelperLazy: Lazy<*>




    private lateinit var liveStatus: Lazy<*>
    private lateinit var lazyLiveId: Lazy<*>
    private lateinit var lazyChannelName: Lazy<*>
    private lateinit var lazyLiveTitle: Lazy<*>

    private lateinit var externalIdLazy: Lazy<*>
    private lateinit var lazyExpectedStartDate: Lazy<*>
    private lateinit var lazyRoom: Lazy<*>
    private lateinit var lazyBadgeText: Lazy<*>

    private lateinit var lazyVideo: Lazy<*>
    private lateinit var lazyLiveDataSource: Lazy<*>
    private lateinit var lazyViewerSource: Lazy<*>

    private val titleData = MutableLiveData<String>()
    private val title: LiveData<String> = titleData


    private val loadingLiveData = MutableLiveData<Boolean>()
    private val isLiveEnded: LiveData<Boolean> = loadingLiveData


    /**
     * The page's orientation: the header, user action and live view controllers swap to their landscape views on true.
     */
    val isChatVisible: LiveData<Boolean> get() = liveProducer.landscapeData


    private val playingState: StateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    private val countState: StateFlow<Int> = MutableStateFlow<Int>(1)


    private val overlayMediator = MediatorLiveData<Boolean>()
    private val overlayLive: LiveData<Boolean> = overlayMediator

    private val loadingState = MutableStateFlow<Boolean>(true)
    private val isPlaying: StateFlow<Boolean> = loadingState

    private val errorData = MutableLiveData<Boolean>()
    val playerVisible: LiveData<Boolean> = errorData

    /**
     * Fed in init with whether the live status reports the live as finished; isFullScreen below
     * exposes this same mediator.
     */
    private val isNoticeSourceVisible = MediatorLiveData<Boolean>()
    private val isPlayerVisible2: LiveData<Boolean> = isNoticeSourceVisible


    /**
     * Fed in init from the status's isLiveStatusViewVisible and exposed publicly as isLoading.
     */
    private val isLiveStatusViewVisible = MediatorLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = isLiveStatusViewVisible

    private val captionData = MutableLiveData<CharSequence>()
    private val captionLive: LiveData<CharSequence> = captionData

    /**
     * Written by init's collector with the live info's expectedStartDate, or "" when the info or
     * the date is null; exposed as titleText.
     */
    private val subtitleData = MutableLiveData<CharSequence>()
    val titleText: LiveData<CharSequence> = subtitleData

    private val finishVisible = MutableLiveData<Boolean>()
    private val isFinishVisible: LiveData<Boolean> = finishVisible

    val isFullScreen: LiveData<Boolean> = isNoticeSourceVisible

    private val enabledData = MutableLiveData<Boolean>()
    private val closedLive: LiveData<Boolean> = enabledData

    private val refreshData = MutableLiveData<Unit>()
    val finishEvent: LiveData<Unit> = refreshData

    private val coverImageUrlLiveData = MutableLiveData<String>()
    private val statusText: LiveData<String> = coverImageUrlLiveData

    private val titleText2: LiveData<String> = coverImageUrlLiveData


    private val chatEnabledLiveData = MediatorLiveData<Boolean>()
    private val isChatEnabled2: LiveData<Boolean> = chatEnabledLiveData

    private val elapsedData = MutableLiveData<Long>()
    private val liveId: LiveData<Long> = elapsedData

    val badge = MediatorLiveData<ShoppingLiveViewerBadge>()
    private val badgeLiveData: LiveData<ShoppingLiveViewerBadge> = badge


    private val likeData = MediatorLiveData<Boolean>()
    private val likeLive: LiveData<Boolean> = likeData

    /**
     * Starts true in init; setHeadsUpVisible stores the inverse of its argument, and
     * controlVisibleFlow mirrors it as a StateFlow.
     */
    private val headerVisible = MutableLiveData<Boolean>()
    val isControlVisible: LiveData<Boolean> = headerVisible

    /**
     * Fed in init from the status's isLiveChatVisible; a null status gives false.
     */
    private val chatVisible = MediatorLiveData<Boolean>()
    private val couponLive: LiveData<Boolean> = chatVisible

    private val isNoticeVisible = MediatorLiveData<Boolean>()
    private val enabled: LiveData<Boolean> = isNoticeVisible

    private val isNonePlayerVisible = MediatorLiveData<Boolean>()
    private val liveIdText: LiveData<Boolean> = isNonePlayerVisible

    /**
     * Set to false in init; noticeBannerSelected and titleSelected both expose this one value.
     */
    private val toggleData = MutableLiveData<Boolean>()
    private val toggleLive: LiveData<Boolean> = toggleData


    private val isNoticeBannerVisible = MediatorLiveData<Boolean>()
    private val noticeBannerVisible: LiveData<Boolean> = isNoticeBannerVisible

    /**
     * Maps a null live info or a null title to "", so observers never receive null; liveTitle
     * exposes it.
     */
    private val liveTitleText: LiveData<String> = liveProducer.liveInfoData.map { it?.title.orEmpty() }

    private val messageMediator = MediatorLiveData<String>()
    private val message: LiveData<String> = messageMediator


    private val isNetworkAvailable = MediatorLiveData<Boolean>()
    private val networkAvailable: LiveData<Boolean> = isNetworkAvailable


    private val clearData = MutableLiveData<Unit>()


    private val isProgressVisible = MediatorLiveData<Boolean>()
    private val progressVisible: LiveData<Boolean> = isProgressVisible

    private val isContentVisible = MediatorLiveData<Boolean>()
    private val contentVisible: LiveData<Boolean> = isContentVisible

    private val isActionVisible = MediatorLiveData<Boolean>()
    private val actionVisible: LiveData<Boolean> = isActionVisible

    /**
     * Written by setBottomSheetVisible (and so by replyChatBannerClicked) and by onDrawerSlided;
     * read as writeChatMode and isDrawerOpen.
     */
    private val bottomSheetVisibleLiveData = MediatorLiveData<Boolean>()
    private val bottomSheetVisible: LiveData<Boolean> = bottomSheetVisibleLiveData


    /**
     * Public and mutable; onRealTimeStatus sets each socket result here.
     */
    val realTimeStatus = MutableLiveData<ShoppingLiveViewerRealTimeStatusResult>()
    private val realTimeStatusResult: LiveData<ShoppingLiveViewerRealTimeStatusResult> = realTimeStatus
    private val replyChatResult = MutableLiveData<ShoppingLiveReplyChatSocketResult>()
    val chatResult: LiveData<ShoppingLiveReplyChatSocketResult> = replyChatResult

    private val isFlickingEnabled = MediatorLiveData<Boolean>()
    private val endingState: LiveData<Boolean> = isFlickingEnabled

    /**
     * Holds a View visibility constant, not a Boolean: GONE from init, VISIBLE or GONE from
     * setSwipeGuideVisible, GONE again on nudgeClicked. placeholderVisible is true only for
     * VISIBLE, and viewerCount exposes the raw int.
     */
    private val nudgeVisibility = MediatorLiveData<Int>()
    private val nudgeVisibilityData: LiveData<Int> = nudgeVisibility

    /**
     * Null until set from outside; reset puts it back to null.
     */
    val liveStatusFlow = MutableStateFlow<String?>(null)
    private val liveStatusState: StateFlow<String?> = liveStatusFlow


    val pipActive: LiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val errorText: LiveData<String> = messageMediator



    private val isDrawerOpen: LiveData<Boolean> = bottomSheetVisibleLiveData

    /**
     * True after onStartCompleted and false after reset; isViewerReady also needs a loaded live
     * info before it reports ready.
     */
    private var readyFlag: Boolean = false
    private var cachedValue: String = ""
    /**
     * Set by setRealTimeStatusShown and cleared by resetTransientState.
     */
    private var visibleFlag: Boolean = false
    private var primarySubscription: Disposable? = null
    /**
     * Starts true; setForeground and setViewerActive both write it.
     */
    private var activeFlag: Boolean = true
    private var secondarySubscription: Disposable? = null
    /**
     * Starts true; setOpened stores the inverse of its argument, so opening the page clears it.
     */
    private var pendingFlag: Boolean = true

    private val pinnedData = MutableLiveData<Boolean>()

    private val isLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Written by setChatTouchState; isChatTouchConsumed reads its current value synchronously
     * instead of collecting it.
     */
    private val isScrolling: MutableStateFlow<Boolean> = MutableStateFlow(false)



    /**
     * Public LiveData of the last flick direction; setFlickingDirection writes both it and
     * flickingDirection3, so the value can also be read as a plain field.
     */
    val flickingDirection = MutableLiveData<ShoppingLiveViewerFlickingDirection>()
    private val flickingDirection2: LiveData<ShoppingLiveViewerFlickingDirection> = flickingDirection

    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    private val events: SharedFlow<Unit> = refreshEvents


    private var flickingDirection3: ShoppingLiveViewerFlickingDirection? = null

    /**
     * Holds the latest live info request, replaced on each requestLiveInfo call; stopViewer
     * cancels and clears it.
     */
    private var primaryJob: Job? = null
    private var secondaryJob: Job? = null
    private var tertiaryJob: Job? = null


    // region View state of the live page, derived from the live data store and the socket
    val liveStatusLiveData: LiveData<ShoppingLiveStatus?> get() = liveProducer.liveStatus

    val isSwipeEnabled: LiveData<Boolean> get() = liveProducer.isSwipeEnabledData

    val standbyVisible: LiveData<Boolean> get() = liveProducer.isStandbyData

    /**
     * The `== true` comparison maps a null live info, or a null flag, to false; the other
     * status-derived Booleans below follow the same rule.
     */
    val subtitleToggled: LiveData<Boolean> = liveProducer.liveInfoData.map { it?.useSubtitles == true }

    val standbyMessage: LiveData<CharSequence> = liveProducer.liveInfoData.map { it?.title.orEmpty() }

    val liveTitle: LiveData<String> get() = liveTitleText

    /**
     * Re-evaluated on each status emission; a null status (nothing loaded yet) gives false.
     */
    val liveStarted: LiveData<Boolean> = liveProducer.liveStatus.map { it?.isStarted() == true }

    val liveStatusVisible: LiveData<Boolean> = liveProducer.liveStatus.map { it?.isLiveStatusViewVisible() == true }

    /** The page's views over the player show unless it is in picture in picture. */
    val isViewNonePlayerVisible: LiveData<Boolean> = liveProducer.pipModeData.map { !it }

    val countBadgeVisible: LiveData<Boolean> = liveProducer.liveStatus.map { it?.isReplayAvailable() == true }

    val temporaryVisible: LiveData<Boolean> = liveProducer.liveStatus.map { it?.isEnded() == true }

    val likeLottieVisible: LiveData<Boolean> = liveProducer.liveStatus.map { it?.isLiveLikeVisible() == true }

    val replyChatVisible: LiveData<Boolean> = liveProducer.liveStatus.map { it?.isReplyChatVisible() == true }

    /**
     * True while the player is behind the live edge, so the watch-real-time button shows only when
     * playback lags.
     */
    val watchRealTimeVisible: LiveData<Boolean> = liveProducer.isPlayingInLiveEdge.map { !it }

    /**
     * A null session notice or message gives "".
     */
    val subtitleText: LiveData<String> = liveProducer.sessionNoticeData.map { it?.message.orEmpty() }

    val noticeBannerSelected: LiveData<Boolean> = toggleLive

    val viewerCount: LiveData<Int> get() = nudgeVisibilityData

    val replyEnabled: LiveData<Boolean> = liveProducer.liveStatus.map { it?.isReplyChatVisible() == true }

    val isMuted: LiveData<Boolean> get() = liveProducer.mutedData

    val isBuffering: LiveData<Boolean> get() = liveProducer.bufferingData

    val rotationVisible: LiveData<Boolean> = liveProducer.liveInfoData.map { it?.landscapeMode == true }

    val isReplayVisible: LiveData<Boolean> get() = countBadgeVisible

    val writeChatMode: LiveData<Boolean> get() = bottomSheetVisible

    val titleSelected: LiveData<Boolean> get() = toggleLive

    /**
     * Converts the status LiveData to a flow and collects it eagerly in viewModelScope for the
     * view model's whole life, so the value is current even with no collector; it reads false
     * until the first status arrives.
     */
    val liveEnded: StateFlow<Boolean> = liveProducer.liveStatus.asFlow().map { it?.isEnded() == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Collected eagerly like liveEnded; "" until live info arrives or when the title is null.
     */
    val titleStateFlow: StateFlow<String> = liveProducer.liveInfoData.asFlow().map { it?.title.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * The initial true matches the value init gives headerVisible, so collectors see no flip
     * before the first emission.
     */
    val controlVisibleFlow: StateFlow<Boolean> = isControlVisible.asFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Set by onViewCountChanged with each count from the socket and read through
     * getViewerCountFlow.
     */
    private val viewerCountData = MutableLiveData<Long>()

    fun getViewerCountFlow(): LiveData<Long> = viewerCountData

    /**
     * Read from the store's current request info on every call rather than cached, so it follows
     * any change the store makes to that request info; getViewerId works the same way.
     */
    fun getLiveId(): Long = liveProducer.currentRequestInfo.getLiveId()

    fun getViewerId(): Long = liveProducer.currentRequestInfo.getViewerId()

    /**
     * The mediators below only observe their sources while they themselves have active observers,
     * so their values stay stale until the view observes them. The launched collector, by
     * contrast, runs for as long as viewModelScope lives.
     */
    init {
        headerVisible.value = true
        toggleData.value = false
        nudgeVisibility.value = View.GONE
        chatVisible.addSource(liveProducer.liveStatus) { chatVisible.value = it?.isLiveChatVisible() == true }
        isLiveStatusViewVisible.addSource(liveProducer.liveStatus) { isLiveStatusViewVisible.value = it?.isLiveStatusViewVisible() == true }
        isNoticeSourceVisible.addSource(liveProducer.liveStatus) { isNoticeSourceVisible.value = it?.isLiveFinish() == true }
        // Only a non-null live info updates the badge; a null info keeps the previous badge.
        badge.addSource(liveProducer.liveInfoData) { info -> info?.let { badge.value = it.getReplayBadge() } }
        viewModelScope.launch {
            liveProducer.liveInfoData.asFlow().collect { info ->
                subtitleData.value = info?.expectedStartDate.orEmpty()
            }
        }
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, so the socket must deliver
     * this callback there; the next two callbacks have the same requirement.
     */
    override fun onViewCountChanged(viewCount: Long) {
        viewerCountData.value = viewCount
    }

    override fun onRealTimeStatus(realTimeStatusResult: ShoppingLiveViewerRealTimeStatusResult) {
        realTimeStatus.value = realTimeStatusResult
    }

    override fun onReplyChat(replyChat: ShoppingLiveReplyChatSocketResult) {
        replyChatResult.value = replyChat
    }

    /**
     * The configuration and the user are in: the page is selected and its live info asked for, as the card viewer's
     * view model does.
     */
    override fun onStartCompleted() {
        // readyFlag is set before the request, so isViewerReady turns true as soon as the
        // requested live info reaches the store.
        readyFlag = true
        liveProducer.setPageSelected(true)
        requestLiveInfo()
    }

    /**
     * The service's configuration brings the custom config the UI configs read (chat, comment, report, ...) and
     * whether its coupons are on, which the coupon view model's helper and the modal pager's coupon tab read.
     */
    override fun onInitConfigLoaded(response: ShoppingLiveInitConfigurationResult) {
        // The custom config must be set on the UI configs manager before the next lines run,
        // because isCouponEnable is read from that manager and so reflects this response.
        ShoppingLiveViewerSdkUiConfigsManager.setCustomConfigResult(response.customConfig)
        liveProducer.setInitConfiguration(response)
        liveProducer.setCouponEnabled(ShoppingLiveViewerSdkUiConfigsManager.isCouponEnable)
    }

    /**
     * Hands the loaded user straight to the store.
     */
    override fun onUserLoaded(response: ShoppingLiveViewerUserResult) = liveProducer.setUserResult(response)

    /**
     * The real-time status badge is showing (true) until its animation ends.
     */
    fun setRealTimeStatusShown(value: Boolean) {
        visibleFlag = value
    }

    fun setForeground(value: Boolean) {
        activeFlag = value
    }

    /**
     * Ends the real-time status badge's run: the next status may show again.
     */
    fun resetTransientState() {
        visibleFlag = false
    }

    fun setHeadsUpVisible(value: Boolean) {
        // Inverted: while the heads-up is visible (true) the header is hidden, and hiding the
        // heads-up shows the header again.
        headerVisible.value = !value
    }

    /**
     * The chat list is being touched (true) until the touch ends.
     */
    fun setChatTouchState(isTouching: Boolean) {
        isScrolling.value = isTouching
    }

    /**
     * While the chat list is touched, the player overlay leaves the touch to it.
     */
    val isChatTouchConsumed: Boolean get() = isScrolling.value

    fun setBottomSheetVisible(value: Boolean) {
        bottomSheetVisibleLiveData.value = value
    }

    fun replayClicked() {
        // Builds the replay page URL from the current live id and opens it in the full web view,
        // not the modal one.
        showWebView(ShoppingLiveViewerWebViewRequestInfo(url = ShoppingLiveViewerUrl.replayUrl(getLiveId())))
    }

    fun refreshLayoutClicked() {
        // Runs in viewModelScope, so the refresh is cancelled if the view model is cleared first.
        viewModelScope.launch { liveProducer.refreshLive() }
    }

    fun liveLinkClicked() {
        showModalWebView(ShoppingLiveViewerModalWebViewRequestInfo(url = ShoppingLiveViewerUrl.noticeUrl(getLiveId())))
    }

    fun replyChatBannerClicked() {
        setBottomSheetVisible(true)
    }

    fun nudgeClicked() {
        // The nudge is hidden before the list opens, so it is already gone when the modal web view
        // closes.
        nudgeVisibility.value = View.GONE
        relatedVideoListClicked()
    }

    fun relatedVideoListClicked() {
        showModalWebView(ShoppingLiveViewerModalWebViewRequestInfo(url = ShoppingLiveViewerUrl.introUrl(getLiveId())))
    }

    fun openFaq() {
        showModalWebView(ShoppingLiveViewerModalWebViewRequestInfo(url = ShoppingLiveViewerUrl.faqUrl(getLiveId())))
    }

    fun showLiveInfo() {
        showModalWebView(ShoppingLiveViewerModalWebViewRequestInfo(url = ShoppingLiveViewerUrl.aboutUrl(getLiveId())))
    }

    /**
     * Closes the viewer: the page's view follows closeViewerEvent.
     */
    fun closeLive() = notifyCloseContentLayer()

    fun onPipClick() {
        // Does nothing unless the SDK configuration allows starting PiP; otherwise the store
        // enters PiP mode first and then the one-shot permission event fires.
        if (ShoppingLiveViewerSdkConfigsManager.isStartPipPossible()) {
            liveProducer.setPipMode(true)
            pipPermissionEventData.value = Unit
        }
    }

    private val pipPermissionEventData = MutableLiveData<Unit>()

    /**
     * The PiP button was clicked: the viewer enters PiP, asking for the permission where needed.
     */
    val pipPermissionEvent: LiveData<Unit> get() = pipPermissionEventData

    /**
     * A live error of the store: the viewer re-derives its status.
     */
    val errorEvent: LiveData<Boolean> get() = liveProducer.errorData

    /**
     * The swipe guide (placeholder) shows while setSwipeGuideVisible(true) holds.
     */
    val placeholderVisible: LiveData<Boolean> = nudgeVisibility.map { it == View.VISIBLE }

    /**
     * A null status gives false, so the drawer stays disabled until a status is loaded.
     */
    val isDrawerEnabled: LiveData<Boolean> = liveProducer.liveStatus.map { it?.isLiveDrawerEnabled() == true }

    /**
     * Bottom margin of the watermark in pixels.
     */
    val watermarkMarginBottom: StateFlow<Int> =
        MutableStateFlow(ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_viewer_solution_watermark_margin_bottom))

    /**
     * Polls the live's chat and status; the viewer binds it to its lifecycle.
     */
    val pollingManager: IShoppingLivePollingManager by lazy {
        // Being lazy, this is built on first access after construction, by which point
        // extraRequestParamsHolder (declared below) has been initialized.
        ShoppingLiveViewerPollingManager(liveProducer.currentRequestInfo, extraRequestParamsHolder)
    }

    /**
     * Left uninitialized until the first live info answer that carries a statUniqueId (see
     * requestLiveInfo); until then its default params are not requested.
     */
    private val extraRequestParamsHolder = ShoppingLiveExtraRequestParamsHolder()

    fun onFlickingRight() {
        // A null value counts as disabled, so no event is sent.
        if (liveProducer.isSwipeEnabledData.value == true) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_FLICKING_RIGHT)
        }
    }

    /**
     * Event bridge를 통해 웹으로부터 받은 핸들링을 처리할 메서드
     */
    fun onReceiveDataFromWeb(json: String, actionAfterWebDataReceived: (() -> Unit)?) {
        // Logs the message of any exception that escapes the launched coroutine, for example a
        // JSON string Gson cannot parse, instead of letting it crash the app.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            ShoppingLiveViewerLogger.d(TAG, "$TAG > onReceiveDataFromWeb > ${throwable.message}")
        }
        viewModelScope.launch(exceptionHandler) {
            // The finally block runs the caller's callback whether parsing and the store update
            // succeed, throw or are cancelled; the exception still reaches the handler afterwards.
            try {
                liveProducer.updateWebData(Gson().fromJson(json, ShoppingLiveViewerWebDataResult::class.java))
            } finally {
                actionAfterWebDataReceived?.invoke()
            }
        }
    }

    fun toggleOrientation() {
        // Flips whatever the store currently reports, so two quick calls switch the orientation
        // back.
        viewModelScope.launch { liveProducer.changeOrientation(!liveProducer.isLandscape()) }
    }

    /**
     * The service logo of the header: the configured one, the seasonal one over it where given.
     */
    val serviceLogoUrl: LiveData<String> =
        liveProducer.initConfigurationData.map { it?.serviceLogoUrl ?: ShoppingLiveViewerSdkConfigsManager.serviceLogoUrl.orEmpty() }

    /**
     * Blank URLs, including the "" fallback, hide the logo.
     */
    val serviceLogoVisible: LiveData<Boolean> = serviceLogoUrl.map { it.isNotBlank() }

    val profileImageUrl: LiveData<String> = liveProducer.liveInfoData.map { it?.profileUrl.orEmpty() }

    val seasonalLogoUrl: LiveData<String?> = liveProducer.initConfigurationData.map { it?.seasonalLogoUrl }

    /**
     * Built on the first logo click; the listener routes the helper's choice to the base class's
     * PiP web view or its normal web view.
     */
    private val serviceLogoHelper by lazy {
        ShoppingLiveViewerServiceLogoHelper(object : ShoppingLiveViewerServiceLogoHelper.IShoppingLiveViewerServiceLogoListener {
            override fun openInPip(value: ShoppingLiveViewerWebViewRequestInfo) = showWebViewWithPip(value)
            override fun openInWebView(value: ShoppingLiveViewerWebViewRequestInfo) = showWebView(value)
        })
    }

    fun onLogoClick() = serviceLogoHelper.onLogoClick()

    /**
     * A live opened from a short clip goes back to it by closing.
     */
    fun onBackShortClipClick() = closeLive()

    /**
     * The recommend button shows where the live is not one opened from another content.
     */
    fun getRecommendVisible(): LiveData<Boolean> = liveProducer.liveStatus.map { !liveProducer.currentRequestInfo.isRelatedLive() }
    // endregion


    // region Calls of the full-type viewer that hosts the live page
    private val repository by lazy { ShoppingLiveViewerLiveRepository() }

    /**
     * Asks for the service's configuration and the user first (onStartCompleted then loads the live's info into the
     * live producer, which feeds the view state above), and starts the polling.
     */
    fun startViewer() {
        // The sequence calls back onInitConfigLoaded, onUserLoaded and onStartCompleted on this
        // view model, and the live info request is made only from the last of these.
        ShoppingLiveViewerBeforeStartingLive(liveProducer.currentRequestInfo, disposables, ShoppingLiveViewerBeforeStartingRepository(), this).start()
        // The page's other view models that take polling ticks (the watching reward's second) get them too.
        pollingManager.setPollingCallbackListeners(listOf(this) + liveProducer.dataUpdateListeners().filterIsInstance<IShoppingLivePollingCallbackListener>())
        // Marks the page selected for polling; stopViewer sends the matching false.
        pollingManager.onPageSelectedChanged(true)
    }

    fun refresh() {
        // Re-requests the live info directly, outside the polling schedule.
        requestLiveInfo()
    }

    fun stopViewer() {
        // Undoes startViewer: the pending info request is cancelled and cleared, polling is told
        // the page is unselected, and the store deselects the page.
        primaryJob?.cancel()
        primaryJob = null
        pollingManager.onPageSelectedChanged(false)
        liveProducer.setPageSelected(false)
    }

    /**
     * The polled live info brings the broadcast's status changes to the page.
     */
    override fun onPollingUpdated(pollingType: ShoppingLiveViewerLivePollingType) {
        // Each extras type reads its own params set from the holder; polling types not listed here
        // are ignored.
        when (pollingType) {
            ShoppingLiveViewerLivePollingType.LIVE_INFO -> requestLiveInfo()
            ShoppingLiveViewerLivePollingType.LIVE_EXTRA -> requestLiveExtras(extraRequestParamsHolder.pollingParams)
            ShoppingLiveViewerLivePollingType.LIVE_EXTRA_LONG -> requestLiveExtras(extraRequestParamsHolder.longPollingParams)
            ShoppingLiveViewerLivePollingType.LIVE_EXTRA_NONE -> requestLiveExtras(extraRequestParamsHolder.noneStatusPollingParams)
            else -> Unit
        }
    }

    /**
     * The live's extras (manager flag, counts, notices, reward policy, polling mode) go to the store's listeners; the
     * default, reconnect and long polling answers switch the polling mode, as the card viewer's view model does.
     */
    private fun requestLiveExtras(params: ShoppingLiveExtraRequestParams?) {
        // Null params mean nothing is requested, for example when the holder has not yet produced
        // that params set.
        params ?: return
        requestScope.requestApi(
            action = { repository.loadLiveExtras(getLiveId(), params) },
            onSuccess = {
                if (params.type in listOf(ShoppingLiveExtraRequestParamsType.DEFAULT, ShoppingLiveExtraRequestParamsType.NETWORK_ON_AVAILABLE, ShoppingLiveExtraRequestParamsType.LONG_POLLING)) {
                    pollingManager.changePollingMode(it.polling, it.extraPollingInterval, it.commentPollingInterval, it.groupLivePollingIntervalInMillis, it.groupLiveCountPollingIntervalInMillis, from = params.type.name)
                }
                val isPollingMode = pollingManager.isPollingMode
                liveProducer.updateExtraResult(it, params, isPollingMode, pollingManager.pollingElapsedMillis.takeIf { isPollingMode == true })
            },
            onFailure = { ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v3/broadcast/{id}/extras - $TAG > requestLiveExtras() > ${params.type}", it.throwable) },
        )
    }

    fun reset() {
        // Clears readiness and the status flow, so isViewerReady stays false until the next
        // onStartCompleted.
        readyFlag = false
        liveStatusFlow.value = null
    }

    /**
     * Writes the same field as setForeground.
     */
    fun setViewerActive(value: Boolean) {
        activeFlag = value
    }

    fun setOpened(isOpened: Boolean) {
        pendingFlag = !isOpened
    }

    /**
     * True once any live info is in the store, whether it came from this view model or from
     * another user of the store.
     */
    fun isContentReady(): Boolean = liveProducer.liveInfoData.value != null

    fun isViewerReady(): Boolean = readyFlag && isContentReady()

    /**
     * Needs both the SDK permission and a started live; a null status gives false.
     */
    fun isPipPossible(): Boolean =
        ShoppingLiveViewerSdkConfigsManager.isStartPipPossible() && liveProducer.liveStatus.value?.isStarted() == true

    fun setSwipeGuideVisible(value: Boolean) {
        nudgeVisibility.value = if (value) View.VISIBLE else View.GONE
    }

    /**
     * A snapshot that is null before the first status is loaded.
     */
    fun getLiveStatus(): ShoppingLiveStatus? = liveProducer.liveStatus.value

    fun setFlickingDirection(direction: ShoppingLiveViewerFlickingDirection) {
        flickingDirection3 = direction
        flickingDirection.value = direction
    }

    fun applyConfigurationChanged(isLandscape: Boolean) {
        // Sets the orientation the system reports, unlike toggleOrientation, which flips the
        // stored one.
        viewModelScope.launch { liveProducer.changeOrientation(isLandscape) }
    }

    fun onDrawerSlided(isDrawerSlided: Boolean) {
        // Shares its backing mediator with setBottomSheetVisible, so the drawer and the bottom
        // sheet report one state.
        bottomSheetVisibleLiveData.value = isDrawerSlided
    }

    /**
     * The tr value from the request info is sent as "" when absent.
     */
    private fun requestLiveInfo() {
        val requestInfo = liveProducer.currentRequestInfo
        val liveId = requestInfo.getLiveId()
        primaryJob = requestScope.requestApi(
            action = { repository.loadLiveInfo(liveId, requestInfo.getTr().orEmpty()) },
            onSuccess = {
                liveProducer.updateLiveInfoFrom(it, TAG)
                initPlayer(it)
                pollingManager.handleLiveInfoResult(it)
                if (!extraRequestParamsHolder.isInitialized()) it.statUniqueId?.let { statUniqueId ->
                    extraRequestParamsHolder.init(statUniqueId, requestInfo.getTr() ?: "lim")
                    requestLiveExtras(extraRequestParamsHolder.defaultParams)
                }
            },
            onFailure = {
                ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v1/broadcast/{id} - $TAG > requestLiveInfo() > liveId=$liveId", it.throwable)
                ShoppingLiveViewerError.findLiveError(it)?.let { error ->
                    if (!isContentReady()) showError(error)
                    pollingManager.handleError(error)
                }
            },
        )
    }

    /**
     * Set by showError; observed by the page as liveErrorEvent.
     */
    private val liveErrorData = MutableLiveData<ShoppingLiveViewerError>()

    /**
     * A live info error on the first request: the page shows it in the viewer's error dialog, which closes the viewer.
     */
    val liveErrorEvent: LiveData<ShoppingLiveViewerError> get() = liveErrorData

    private fun showError(error: ShoppingLiveViewerError) {
        liveErrorData.value = error
    }

    /**
     * A live that asks for a player gets its playback.
     */
    private fun initPlayer(liveInfoResult: ShoppingLiveViewerLiveInfoResult) {
        // The standby player is handled on every live info answer, so a status change is seen even
        // when no live player is started.
        initStandbyPlayer(liveInfoResult)
        if (liveInfoResult.isInitLivePlayer()) {
            // Nothing is sent to the store when no player info can be built from the result.
            val info = shoppingLivePlayerInfoOf(liveInfoResult, false) ?: return
            viewModelScope.launch { liveProducer.onPlayerInfo(info) }
        }
    }

    private var standbyPlayerJob: Job? = null

    /**
     * 대기 플레이어 요청: a live in standby with its own video gets that video's link, once, for the standby player; once
     * the live's status no longer asks for it (on air, ...), the standby player is removed.
     */
    private fun initStandbyPlayer(liveInfoResult: ShoppingLiveViewerLiveInfoResult) {
        // Example: answers arriving as standby, standby, on air make one HLS request on the first,
        // return early on the second because the job is still held, and remove the standby player
        // on the third. The job is kept after it completes, so each standby period fetches the
        // video at most once.
        if (liveInfoResult.isRequestStandbyPlayback()) {
            if (standbyPlayerJob != null) return
            val standByVid = liveInfoResult.standByVid!!
            standbyPlayerJob = requestScope.requestApi(
                action = { repository.loadVideoHlsUrl(standByVid) },
                onSuccess = { result ->
                    result.playback?.let { viewModelScope.launch { liveProducer.onPlayerInfoChanged(ShoppingLivePlayerInfo(standByVid, "", playback = it)) } }
                },
                onFailure = { ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v2/video/hls-url - $TAG > loadVideoHlsUrl() > vid=$standByVid", it.throwable) },
            )
        } else if (standbyPlayerJob != null) {
            ShoppingLiveViewerLogger.info(TAG, "$TAG > initStandbyPlayer > remove > ${getViewerId()}")
            standbyPlayerJob?.cancel()
            standbyPlayerJob = null
            // The store gets null player info, clearing the standby player after its request job
            // is cancelled.
            viewModelScope.launch { liveProducer.onPlayerInfoChanged(null) }
        }
    }
    // endregion


    // region read by ShoppingLiveViewerFullTypeView
    val livePortraitCommerceButtonsVisible: LiveData<Boolean> = liveProducer.landscapeData.map { !it }

    private val openDrawerData = MutableLiveData<String?>()
    val openDrawerEvent: LiveData<String?> get() = openDrawerData

    private val pendingRequestInfoData = MutableLiveData<ShoppingLiveViewerRequestInfo>()
    val pendingRequestInfo: LiveData<ShoppingLiveViewerRequestInfo> get() = pendingRequestInfoData

    /**
     * 모달 웹뷰 닫힘 콜백: the live reloads its info, as on returning to the screen.
     */
    fun onModalPagerDestroyed() {
        refresh()
    }

    /**
     * Hands the new request info to the base class's URL-change notification.
     */
    fun updateRequestInfo(requestInfo: ShoppingLiveViewerRequestInfo) = notifyChangeViewerUrl(requestInfo)
    // endregion
}
