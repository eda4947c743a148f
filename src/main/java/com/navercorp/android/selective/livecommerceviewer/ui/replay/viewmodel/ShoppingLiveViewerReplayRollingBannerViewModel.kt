/*
 * Builds the rolling banner for the replay screen and handles its clicks, folding, entrance
 * animation and plus-live countdown. An 18-way combine over the replay data store's LiveData and
 * flows and the helpers' result flows reruns makeRollingBannerInfo on every change. That call
 * publishes a list only once every source has loaded and the page is selected, with PiP, toggled,
 * chat folded, replayVisible, seeking and landscape all off. Custom banner, brand day, lounge and
 * card benefit helpers are created lazily with listeners that send their web view requests back
 * through this view model. Callers drive it through the rolling-banner interface, the data-store
 * update callback and onActiveChanged, which resets all banner state when the page goes inactive.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveLoungeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collectLatestNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.IShoppingLiveViewerCustomBannerViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.IShoppingLiveViewerRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerBrandDayViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerCardBenefitViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerCustomBannerViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerLoungeViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerOpenBannerFromWebViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewReplayRollingBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataUpdateListener
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Registers itself with the data store in init so updateReplayLiveInfo reaches it. The data store
 * supplies the replay state that the banner decisions read.
 */
internal class ShoppingLiveViewerReplayRollingBannerViewModel(
    private val dataStore: IShoppingLiveViewReplayRollingBannerProducer,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerReplayDataUpdateListener,
    IShoppingLiveViewerRollingBannerViewModel {

    override fun getDataStore(): IShoppingLiveViewReplayRollingBannerProducer = dataStore

    companion object {
        private val TAG: String = ShoppingLiveViewerReplayRollingBannerViewModel::class.java.simpleName
    }

    /**
     * Last countdown texts (title, subtitle) sent by the one-second timer.
     * addPlusLiveBannerIfNeeded reuses them on a rebuild instead of recomputing them. They are
     * cleared to null when the countdown reads 00:00 or the page goes inactive.
     */
    private var plusLiveRemainingTime: Pair<CharSequence, CharSequence>? = null

    /**
     * Lazy, so the data store is asked only on first use; liveId and the helpers' requestInfo are
     * derived from it.
     */
    override val requestInfo: ShoppingLiveViewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

    private val liveId: Long by lazy { requestInfo.getLiveId() }

    /**
     * Position of the shown banner in bannerList. Each rebuild recomputes it through
     * getIndexAfterUpdate, resetRolling and deactivation set it to 0, and onClickUnfoldedBanner
     * uses it to pick the clicked banner.
     */
    override var currentIndex: Int = 0

    /**
     * Previous non-empty banner list. A rebuild uses it to map currentIndex from the old list to
     * the new one, and the plus-live and custom clicks test it with isWebViewHasBenefitTab. It is
     * null before the first build and after deactivation.
     */
    private var bannerList: List<ShoppingLiveViewerRollingBannerType>? = null

    /**
     * Read straight from the LiveData, so it is null until the data store has posted a live info.
     */
    val liveInfo: ShoppingLiveViewerLiveInfoResult?
        get() = liveInfoResultSource.value

    private val replayRepository: ShoppingLiveViewerReplayRepository by lazy { ShoppingLiveViewerReplayRepository() }

    /**
     * Set when entranceAnimFlow emits, so the entrance animation plays at most once per
     * activation; onActiveChanged(false) clears it.
     */
    private val hasEntranceAnimPlayed = MutableStateFlow(false)

    private fun setHasEntranceAnimPlayed(value: Boolean) {
        hasEntranceAnimPlayed.value = value
    }

    /**
     * Although the helpers are lazy, rollingBannerInfoFlow reads customBannerHelper and the lounge
     * and card benefit flows in its initializer. Those helpers are therefore created while the
     * view model is constructed.
     */
    private val customBannerHelper: ShoppingLiveViewerCustomBannerViewModelHelper by lazy(::createCustomBannerHelper)
    private fun createCustomBannerHelper(): ShoppingLiveViewerCustomBannerViewModelHelper =
        ShoppingLiveViewerCustomBannerViewModelHelper(object : IShoppingLiveViewerCustomBannerViewModelHelper {
            // The helper receives the live info and page-selected LiveData converted into
            // StateFlows bound to this view model's scope.
            override val infoResultFlow =
                liveInfoResultSource.stateInFromLiveData(viewModelScope, null)

            override val loadingState =
                isPageSelectedSource.stateInFromLiveData(viewModelScope, false)

            override val viewModelScope: CoroutineScope
                get() = this@ShoppingLiveViewerReplayRollingBannerViewModel.viewModelScope

            // The web view requests from all four helpers end in this view model's
            // showModalWebView and showWebView.
            override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.showModalWebView(value)

            override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.showWebView(value)

            // A custom banner picked by the helper is pushed through onBannerSelected onto
            // bannerSelectFlow.
            override fun handleCustomBanner(value: ShoppingLiveViewerRollingBannerType.Custom) =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.onBannerSelected(value)

            override fun isBannerVisible(): Boolean =
                dataStore.liveStatus.value?.isCustomBannerVisibleOnReplay().isTrue()

            override val tag: String = TAG

            // The path template still holds its broadcast id placeholder; the actual fetch passes
            // liveId through getCustomBannerFlow.
            override val apiString: String = "v1/broadcast/{broadcastId}/custom-banner"

            // viewerId and requestInfo are read once, when the helper object is created.
            override val viewerId: Long = liveId

            override suspend fun getCustomBannerFlow(): Flow<ShoppingLiveViewerCustomBannerResult> =
                replayRepository.fetchCustomBanner(liveId)

            override val requestInfo: ShoppingLiveViewerRequestInfo =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.requestInfo

            override val coroutineScope: CoroutineScope
                get() = this@ShoppingLiveViewerReplayRollingBannerViewModel.viewModelScope
        })

    private val brandDayHelper: ShoppingLiveViewerBrandDayViewModelHelper by lazy(::createBrandDayHelper)
    private fun createBrandDayHelper(): ShoppingLiveViewerBrandDayViewModelHelper =
        ShoppingLiveViewerBrandDayViewModelHelper(object : ShoppingLiveViewerBrandDayViewModelHelper.Listener {
            override fun onModalWebViewRequested(value: ShoppingLiveViewerModalWebViewRequestInfo) =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.showModalWebView(value)

            override fun onWebViewRequested(value: ShoppingLiveViewerWebViewRequestInfo) =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.showWebView(value)

            // Brand day is enabled only when live info is present and reports the replay brand day
            // banner as visible; null live info disables it.
            override fun isBrandDayEnabled(): Boolean =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.liveInfo?.isReplayBrandDayBannerVisible() == true
        })

    private val loungeHelper: ShoppingLiveViewerLoungeViewModelHelper by lazy(::createLoungeHelper)
    private fun createLoungeHelper(): ShoppingLiveViewerLoungeViewModelHelper =
        ShoppingLiveViewerLoungeViewModelHelper(TAG, object : ShoppingLiveViewerLoungeViewModelHelper.Listener {
            // Lounge actions, like card benefit actions, are blocked until the data store reports
            // the replay as ready. Because this is a getter, readiness is checked again at each
            // use.
            override val isBlocked: Boolean
                get() = !this@ShoppingLiveViewerReplayRollingBannerViewModel.dataStore.isReplayReady()

            override val scope: CoroutineScope
                get() = this@ShoppingLiveViewerReplayRollingBannerViewModel.viewModelScope

            // Lounge work runs in pageSelectedScope rather than viewModelScope. The scope is
            // captured when the helper is created.
            override val loungeScope: CoroutineScope =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.pageSelectedScope

            override val apiName: String = "v1/broadcast/{broadcastId}/lounge"

            override suspend fun requestLounge(
                viewerId: Long,
                tr: String,
            ): Flow<ShoppingLiveLoungeResult> = replayRepository.fetchLounge(viewerId, tr)

            override val viewerId: Long = liveId

            // Nothing in the replay viewer asks for the lounge's join page apart from its dialog.
            override val registerEvents: SharedFlow<Unit?> = MutableSharedFlow()

            // A null tr becomes the empty string.
            override val tr: String = requestInfo.getTr().orEmpty()

            // The coupon modal's lounge-only download hands its action in here.
            override val joinRequests: SharedFlow<(() -> Unit)?> = dataStore.flowPendingAction()

            override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.showModalWebView(value)

            override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.showWebView(value)

            // The helper asks for a login here before a lounge action.
            override fun openUrl(url: String) {
                this@ShoppingLiveViewerReplayRollingBannerViewModel.requestLoginIfNeeded()
            }
        })

    private val cardBenefitHelper: ShoppingLiveViewerCardBenefitViewModelHelper by lazy(::createCardBenefitHelper)
    private fun createCardBenefitHelper(): ShoppingLiveViewerCardBenefitViewModelHelper =
        ShoppingLiveViewerCardBenefitViewModelHelper(TAG, object : ShoppingLiveViewerCardBenefitViewModelHelper.Listener {
            override fun isUserBlocked(): Boolean =
                !this@ShoppingLiveViewerReplayRollingBannerViewModel.dataStore.isReplayReady()

            override fun getCoroutineScope(): CoroutineScope =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.pageSelectedScope

            override fun onModalWebViewRequested(value: ShoppingLiveViewerModalWebViewRequestInfo) =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.showModalWebView(value)

            override fun onWebViewRequested(value: ShoppingLiveViewerWebViewRequestInfo) =
                this@ShoppingLiveViewerReplayRollingBannerViewModel.showWebView(value)
        })

    /**
     * Built from the four helpers. initCollectors hands it each non-null replayWebData value.
     */
    private val openBannerFromWebHelper: ShoppingLiveViewerOpenBannerFromWebViewModelHelper by lazy {
        createOpenBannerFromWebHelper()
    }

    private fun createOpenBannerFromWebHelper(): ShoppingLiveViewerOpenBannerFromWebViewModelHelper =
        ShoppingLiveViewerOpenBannerFromWebViewModelHelper(
            TAG,
            customBannerHelper,
            brandDayHelper,
            loungeHelper,
            cardBenefitHelper,
        )

    /**
     * Each source below is resolved from the data store or a helper on first use;
     * rollingBannerInfoFlow reads most of them at construction.
     */
    private val isPageSelectedSource by lazy { dataStore.isPageSelected() }

    val liveInfoResultSource by lazy { dataStore.replayLiveInfo }

    val loungeRegisterSource by lazy { loungeHelper.resultFlow }

    private val loungeResultSource by lazy { loungeHelper.loungeFlow }

    private val isLoungeApiFinishedSource by lazy { loungeHelper.processing }

    private val cardBenefitResultSource by lazy { cardBenefitHelper.cardBenefitFlow }

    private val isCardBenefitApiFinishedSource by lazy { cardBenefitHelper.loadingFlow }

    /**
     * True while the banner is collapsed. collapse sets it, while onResume and deactivation clear
     * it. It is also a combine input, so each change rebuilds the banner info.
     */
    private val isStartFoldedState = MutableStateFlow(false)

    private fun setIsStartFolded(value: Boolean) {
        isStartFoldedState.value = value
    }

    override val foldedState: StateFlow<Boolean> = isStartFoldedState

    /**
     * These SharedFlows have no replay and no buffer, so emit suspends until every collector has
     * taken the value. That is why each emit is launched in viewModelScope. A value emitted while
     * nothing collects is dropped.
     */
    private val bannerItemEvents = MutableSharedFlow<ShoppingLiveViewerRollingBannerType>()

    private val bannerItemFlow: SharedFlow<ShoppingLiveViewerRollingBannerType> = bannerItemEvents

    private val startFoldedEvents = MutableSharedFlow<Unit>()

    private val startFoldedFlow: SharedFlow<Unit> = startFoldedEvents

    private val animatingEvents = MutableSharedFlow<Unit>()

    private val animatingFlow: SharedFlow<Unit> = animatingEvents

    private val foldedEvents = MutableSharedFlow<Unit>()

    private val foldedFlow: SharedFlow<Unit> = foldedEvents

    private val unfoldedEvents = MutableSharedFlow<Unit>()

    private val unfoldedFlow: SharedFlow<Unit> = unfoldedEvents

    /**
     * Set by pauseRolling and cleared on deactivation; it is the request input of
     * entranceAnimFlow.
     */
    private val entranceAnimState = MutableStateFlow(false)

    private fun setEntranceAnimState(value: Boolean) {
        entranceAnimState.value = value
    }

    /**
     * The vararg combine ignores the values and only triggers makeRollingBannerInfo, which reads
     * the current values back from the sources. It emits nothing until every input has emitted at
     * least once, so a LiveData that never posts keeps the result at null. For example, a
     * seekingData change to true rebuilds the info, and the result becomes null. WhileSubscribed
     * stops the upstream when no one collects, but the last value stays in the StateFlow.
     */
    private val rollingBannerInfoFlow: StateFlow<ShoppingLiveViewerRollingBannerInfo?> = combine(
        liveInfoResultSource.asFlow(),
        dataStore.liveStatus.asFlow(),
        dataStore.replayExtra.asFlow(),
        customBannerHelper.bannerItemChangeEvents,
        customBannerHelper.pageSelectedFlowState,
        loungeResultSource,
        isLoungeApiFinishedSource,
        cardBenefitResultSource,
        isCardBenefitApiFinishedSource,
        foldedState,
        dataStore.replayBuffering,
        isPageSelectedSource.asFlow(),
        dataStore.pipModeData.asFlow(),
        dataStore.toggledData.asFlow(),
        dataStore.chatFolded.asFlow(),
        dataStore.replayMuted.asFlow(),
        dataStore.replayVisible.asFlow(),
        dataStore.seekingData.asFlow(),
    ) {
        makeRollingBannerInfo()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = null,
    )

    // Emits Unit when the entrance animation should start, null otherwise
    private val entranceAnimFlow: SharedFlow<Unit> = combine(
        entranceAnimState,
        dataStore.replayCount.map { it != null },
        dataStore.replayHighlight,
    ) { isEntranceAnimRequested, isReplayEnd, isReplayHighlight ->
        if (isEntranceAnimRequested && isReplayEnd && !hasEntranceAnimPlayed.value && isReplayHighlight == true) {
            // setHasEntranceAnimPlayed returns Unit, so the first time all conditions hold the
            // flow emits Unit and marks the animation as played. The conditions are: requested,
            // replayCount non-null, highlight true, not yet played. Every later combination gives
            // null and is filtered out. For example, on a highlight replay with a count, the first
            // pauseRolling emits once, and nothing follows until onActiveChanged(false) clears
            // both flags.
            setHasEntranceAnimPlayed(true)
        } else {
            // With replay 0 the event is not kept. A collector that subscribes after the emission
            // misses it, and hasEntranceAnimPlayed stops it from being sent again.
            null
        }
    }.filterNotNull().shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        replay = 0,
    )

    /**
     * The property initializers above have already run by now, so both combined flows exist before
     * the listener is registered and the collectors start.
     */
    init {
        dataStore.addDataUpdateListener(this)
        initialize()
        initCollectors()
    }

    /**
     * Pausing only requests the entrance animation; entranceAnimFlow decides whether it plays.
     */
    override fun pauseRolling() {
        setEntranceAnimState(true)
    }

    /**
     * Sends the close-click statistic for the current banner. For a lounge, the member or join
     * event is chosen by whether the lounge is registered. Any other banner type sends nothing.
     */
    override fun stopAutoRolling() {
        when (currentBanner) {
            is ShoppingLiveViewerRollingBannerType.Custom -> {
                customBannerHelper.logCustomBannerClose()
            }

            is ShoppingLiveViewerRollingBannerType.PlusLiveProgressBenefit -> {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_PLUS_X)
            }

            is ShoppingLiveViewerRollingBannerType.Lounge -> {
                val event = if (loungeHelper.hasRegisteredLounge()) {
                    ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_LNG_FOR_MEM_X
                } else {
                    ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_LNG_FOR_JOIN_X
                }
                ShoppingLiveViewerAceClient.sendNclicksEvent(event)
            }

            is ShoppingLiveViewerRollingBannerType.BrandDay -> {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_BRAND_DAY_X)
            }

            is ShoppingLiveViewerRollingBannerType.CardBenefit -> {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_CASH_BENEFIT_X)
            }

            else -> {}
        }
    }

    override val bannerInfoFlow: StateFlow<ShoppingLiveViewerRollingBannerInfo?>
        get() = rollingBannerInfoFlow

    /**
     * The interface's event flows map onto this class's streams. fold reads unfoldedEvents
     * (emitted by collapse) and unfold reads animatingEvents (from startAutoRolling and
     * onStartFoldedBannerGoneAnim). click reads startFoldedEvents (from onStartFoldedAnimation)
     * and scroll reads foldedEvents (from onResume).
     */
    override val foldEventFlow: SharedFlow<Unit>
        get() = unfoldedFlow

    override val unfoldEventFlow: SharedFlow<Unit>
        get() = animatingFlow

    /**
     * A banner opened from the web page dismisses the modal it was asked from.
     */
    override val tickFlow: Flow<Unit>
        get() = dataStore.replayWebData.filterNotNull().map { }

    override val clickEventFlow: SharedFlow<Unit>
        get() = startFoldedFlow

    override val scrollEventFlow: SharedFlow<Unit>
        get() = foldedFlow

    /**
     * Clears the folded state, which rebuilds the banner info, and emits on scrollEventFlow.
     */
    override fun onResume() {
        setIsStartFolded(false)
        animateUnfoldedBannerVisible()
    }

    /**
     * Sets the folded state, which rebuilds the banner info, and emits on foldEventFlow.
     */
    override fun collapse() {
        setIsStartFolded(true)
        animateFoldedBannerVisible()
    }

    /**
     * Back to the first banner.
     */
    override fun resetRolling() {
        currentIndex = 0
    }

    /**
     * Loads the card benefit and the lounge again; the banner list rebuilds from them.
     */
    override fun refreshBanner() {
        requestCardBenefit()
        loungeHelper.requestLoungeWithoutCallback()
    }

    /**
     * Emits on unfoldEventFlow through onStartFoldedBannerGoneAnim.
     */
    override fun startAutoRolling() {
        onStartFoldedBannerGoneAnim()
    }

    /**
     * Stops the plus-live countdown timers.
     */
    override fun onDetach() {
        disposables.clear()
    }

    fun onClickUnfoldedBanner() {
        // Takes the banner from the last published info, not from bannerList. A click before any
        // non-null info, or with an index past the end, does nothing.
        val currentBanner = bannerInfoFlow.value?.bannerList?.getOrNull(currentIndex) ?: return
        Logger.debug(TAG, "$TAG > onClickUnfoldedBanner > currentBanner:$currentBanner")
        when (currentBanner) {
            is ShoppingLiveViewerRollingBannerType.Custom -> {
                onCustomBannerClicked()
            }

            is ShoppingLiveViewerRollingBannerType.PlusLiveProgressBenefit -> {
                onPlusLiveClicked()
            }

            is ShoppingLiveViewerRollingBannerType.BrandDay -> {
                openBrandDay()
            }

            is ShoppingLiveViewerRollingBannerType.Lounge -> {
                loungeHelper.handleBannerClick(
                    eventA = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_LNG_FOR_MEM,
                    eventB = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_LNG_FOR_JOIN,
                )
            }

            is ShoppingLiveViewerRollingBannerType.CardBenefit -> {
                openCashBenefit()
            }

            else -> {}
        }
    }

    private fun openBrandDay() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_BRAND_DAY)
        // A non-blank brand day URL opens in the helper's web view; a null or blank one falls back
        // to the plus-live benefit modal.
        val url = liveInfo?.brandDayUrl
        if (!url.isNullOrBlank()) {
            brandDayHelper.openWebView(url)
        } else {
            openPlusLiveModal()
        }
    }

    private fun openCashBenefit() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_CASH_BENEFIT)
        // Same fallback as brand day. The card benefit link is used only when present and
        // non-blank, and the early return skips the plus-live modal.
        cardBenefitResultSource.value?.linkUrl?.let { url ->
            if (url.isNotBlank()) {
                cardBenefitHelper.openUrl(url)
                return
            }
        }
        openPlusLiveModal()
    }

    override val bannerSelectFlow: SharedFlow<ShoppingLiveViewerRollingBannerType>
        get() = bannerItemFlow

    override val slideEventFlow: SharedFlow<Unit>
        get() = entranceAnimFlow

    /**
     * The emit is launched so callers never suspend; the countdown timer also sends its updated
     * banner through here.
     */
    override fun onBannerSelected(value: ShoppingLiveViewerRollingBannerType) {
        viewModelScope.launch {
            bannerItemEvents.emit(value)
        }
    }

    fun onStartFoldedAnimation() {
        viewModelScope.launch {
            startFoldedEvents.emit(Unit)
        }
    }

    /**
     * The fetch is handed over as a lambda, together with the path template and liveId.
     */
    private fun requestCardBenefit() {
        cardBenefitHelper.requestCardBenefit(
            apiString = "v1/broadcast/{broadcastId}/benefit-banner",
            viewerId = liveId,
        ) {
            replayRepository.fetchCardBenefit(liveId)
        }
    }

    fun joinLounge(loungeResult: ShoppingLiveLoungeResult) {
        loungeHelper.handleJoinEvent(loungeResult, ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LOUNGE_JOIN)
    }

    fun openLoungeHome(loungeResult: ShoppingLiveLoungeResult) {
        loungeHelper.handleUrlEvent(loungeResult, ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LOUNGE_HOME)
    }

    fun onLoungeCancelClicked() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LOUNGE_CANCEL)
    }

    /**
     * When onCustomBannerClick returns false and the previous list passes isWebViewHasBenefitTab,
     * the plus-live modal opens instead; otherwise nothing further happens.
     */
    private fun onCustomBannerClicked() {
        if (!customBannerHelper.onCustomBannerClick() &&
            ShoppingLiveViewerRollingBannerType.isWebViewHasBenefitTab(bannerList)
        ) {
            openPlusLiveModal()
        }
    }

    /**
     * The statistic and the modal happen only when bannerList passes isWebViewHasBenefitTab;
     * otherwise the click is ignored.
     */
    private fun onPlusLiveClicked() {
        if (ShoppingLiveViewerRollingBannerType.isWebViewHasBenefitTab(bannerList)) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_PLUS)
            openPlusLiveModal()
        }
    }

    private fun openPlusLiveModal() {
        // The flag makes onModalVisibilityChanged reload the banners once this modal closes.
        isModalOpened = true

        showModalWebView(
            ShoppingLiveViewerModalWebViewRequestInfo(
                viewType = ShoppingLiveViewerModalWebViewType.HalfViewType,
                headerType = ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
                url = ShoppingLiveViewerUrl.benefitPlusUrl(liveId),
            ),
        )
    }

    private fun animateUnfoldedBannerVisible() {
        viewModelScope.launch {
            foldedEvents.emit(Unit)
        }
    }

    private fun animateFoldedBannerVisible() {
        viewModelScope.launch {
            unfoldedEvents.emit(Unit)
        }
    }

    /**
     * Returns null unless every source has loaded and the screen allows a banner; otherwise it
     * builds the list and updates currentIndex and bannerList as a side effect.
     */
    private fun makeRollingBannerInfo(): ShoppingLiveViewerRollingBannerInfo? {
        // Live info and replay extra must be non-null, and all three helper flags must be true. A
        // single false flag, for example isLoungeApiFinishedSource, keeps the whole banner hidden.
        val isApiAllFinished = liveInfo != null &&
            dataStore.replayExtra.value != null &&
            customBannerHelper.pageSelectedFlowState.value &&
            isLoungeApiFinishedSource.value &&
            isCardBenefitApiFinishedSource.value

        // Used only in the debug logs below.
        val stateLog = "\nisApiAllFinished:$isApiAllFinished > liveInfoResultValue!=null: ${liveInfo != null}" +
            " \nreplayExtraResultValue!=null: ${dataStore.replayExtra.value != null}" +
            " \nisCustomBannerApiFinished:${customBannerHelper.pageSelectedFlowState.value}" +
            " \nisLoungeApiFinished:${isLoungeApiFinishedSource.value}" +
            " > isCardBenefitApiFinished:${isCardBenefitApiFinishedSource.value}" +
            " \n dataStore.isPageSelected():${dataStore.isPageSelected()}" +
            " > isPip():${dataStore.isPipMode()}" +
            " > isToggled():${dataStore.toggledData.value}" +
            " > isChatFolded.value==false: ${dataStore.replayMuted.value == false}" +
            " \nisDraggingSeekBar:${dataStore.isSeeking()}" +
            " isLandscape():${dataStore.isLandscape()}"

        // The page must be selected explicitly (== true). The other flags are compared with !=
        // true, so a LiveData that has not posted yet does not hide the banner. Any one of PiP,
        // toggled, chat folded, replayVisible, seeking or landscape returns null.
        if (isApiAllFinished &&
            dataStore.isPageSelected().value == true &&
            !dataStore.isPipMode() &&
            dataStore.toggledData.value != true &&
            dataStore.chatFolded.value != true &&
            dataStore.replayVisible.value != true &&
            !dataStore.isSeeking() &&
            !dataStore.isLandscape()
        ) {
            // Helpers append in a fixed order: custom, plus-live, lounge, brand day, then card
            // benefit. The list follows that order.
            val list = mutableListOf<ShoppingLiveViewerRollingBannerType>()
            distributeBannerList(list)
            // An empty list returns null without touching currentIndex or bannerList, so the older
            // list is still there for the next index mapping.
            if (list.isEmpty()) {
                Logger.debug(TAG, "$TAG > list empty > liveId:$liveId > $stateLog")
                return null
            }
            // The index is mapped against the previous list before bannerList is replaced;
            // swapping these two lines would pass the new list as both arguments.
            currentIndex = getIndexAfterUpdate(list, bannerList)
            bannerList = list
            Logger.debug(
                TAG,
                "$TAG > list \uc874\uc7ac > liveId:$liveId > currentIndex:$currentIndex > list:$list > $stateLog",
            )
            return ShoppingLiveViewerRollingBannerInfo(currentIndex, list, isAutoRolling())
        }

        Logger.debug(TAG, "$TAG > null > liveId:$liveId > $stateLog")
        return null
    }

    private fun distributeBannerList(bannerList: MutableList<ShoppingLiveViewerRollingBannerType>) {
        customBannerHelper.addCustomBanner(bannerList)
        addPlusLiveBannerIfNeeded(bannerList, liveInfo?.benefitPlusEndDate)
        loungeHelper.addLoungeBanner(bannerList)
        brandDayHelper.addBrandDayBanner(bannerList, liveInfo)
        cardBenefitHelper.addCardBenefitBanner(bannerList)
    }

    private fun addPlusLiveBannerIfNeeded(
        bannerList: MutableList<ShoppingLiveViewerRollingBannerType>,
        plusLiveEndDateString: String?,
    ) {
        // No plus-live banner when the SDK exposes external products, while the replay is
        // buffering, or when live info is null or does not show the benefit.
        if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            return
        }

        if (dataStore.replayBuffering.value) {
            return
        }

        if (liveInfo?.isPlusLiveBenefitVisible().isNullOrFalse()) {
            return
        }

        // Cached timer texts come first; otherwise the texts are computed from the end date, and a
        // null result adds no banner.
        val bannerTextPair =
            plusLiveRemainingTime
                ?: ShoppingLiveViewerDateUtil.getLiveProgressBannerTexts(
                    context = ShoppingLiveViewerSdkManager.getApplicationContext(),
                    endDateString = plusLiveEndDateString,
                ) ?: return

        bannerList.add(
            ShoppingLiveViewerRollingBannerType.PlusLiveProgressBenefit(
                title = bannerTextPair.first,
                subTitle = bannerTextPair.second,
            ),
        )
    }

    /**
     * Runs on each timer tick. Unchanged texts return early, so a banner event goes out only when
     * the displayed countdown changes.
     */
    private fun updatePlusLiveProgress(plusLiveEndDateString: String) {
        val bannerTextPair =
            ShoppingLiveViewerDateUtil.getLiveProgressBannerTexts(
                context = ShoppingLiveViewerSdkManager.getApplicationContext(),
                endDateString = plusLiveEndDateString,
            )
        if (plusLiveRemainingTime == bannerTextPair) {
            return
        }

        // A null result from the date util gives an empty title and subtitle.
        val leftText = bannerTextPair?.first ?: ""
        val rightText = bannerTextPair?.second ?: ""

        // At 00:00 the cache is cleared and the data store's replay error flag is set, instead of
        // sending a banner.
        if (leftText.toString() == "00:00") {
            plusLiveRemainingTime = null
            dataStore.setReplayError(true)
        } else {
            onBannerSelected(
                ShoppingLiveViewerRollingBannerType.PlusLiveProgressBenefit(
                    title = leftText,
                    subTitle = rightText,
                ),
            )
            // Caching after the emit makes the next tick with the same texts return early.
            plusLiveRemainingTime = bannerTextPair
        }
    }

    /**
     * Ticks at once and then every second. takeWhile ends the stream for good at the first tick
     * where the replay is buffering. For example, buffering at second five completes this timer,
     * and only a later updateReplayLiveInfo starts a new one. onBackpressureDrop discards ticks
     * the subscriber cannot keep up with.
     */
    private fun startPlusLiveEndTimer(plusLiveEndDateString: String): Disposable {
        return Flowable.interval(
            0,
            1,
            TimeUnit.SECONDS,
        )
            .takeWhile { !dataStore.replayBuffering.value }
            .onBackpressureDrop()
            .applyIoMainSchedulers()
            .subscribe {
                updatePlusLiveProgress(plusLiveEndDateString)
            }
    }

    fun onStartFoldedBannerGoneAnim() {
        viewModelScope.launch {
            animatingEvents.emit(Unit)
        }
    }

    /**
     * Set when the plus-live modal opens or a replay event arrives, so the matching close reloads
     * the banners.
     */
    internal var isModalOpened = false

    /**
     * Only a close (false) while the flag is set does anything. It tells the custom banner helper,
     * reloads the card benefit and lounge, and clears the flag so repeated close callbacks do not
     * reload again.
     */
    fun onModalVisibilityChanged(value: Boolean) {
        if (!value && isModalOpened) {
            customBannerHelper.onWebBenefitTabClose()
            requestCardBenefit()
            loungeHelper.requestLoungeWithoutCallback()
            isModalOpened = false
        }
    }

    /**
     * Activation reloads the card benefit. Deactivation resets the index, cached texts, lists,
     * flags and helper state, so the next activation starts at the first banner and can play the
     * entrance animation again.
     */
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)
        if (value) {
            requestCardBenefit()
        } else {
            currentIndex = 0
            plusLiveRemainingTime = null
            bannerList = null
            dataStore.setReplayError(false)
            setIsStartFolded(false)
            setHasEntranceAnimPlayed(false)
            setEntranceAnimState(false)
            loungeHelper.clearLounge()
            cardBenefitHelper.reset()
        }
    }

    private var plusLiveEndTimerDisposable: Disposable? = null

    /**
     * Lounge visibility follows each new live info. The countdown timer is replaced only when the
     * plus-live benefit is visible and an end date is present.
     */
    override fun updateReplayLiveInfo(value: ShoppingLiveViewerLiveInfoResult) {
        loungeHelper.onLoungeToggle(value.isLounge())

        if (value.isPlusLiveBenefitVisible()) {
            // The timer's lifetime is tied to disposables(). A new timer replaces the one started
            // by an earlier call.
            value.benefitPlusEndDate?.let {
                plusLiveEndTimerDisposable?.dispose()
                plusLiveEndTimerDisposable = startPlusLiveEndTimer(it).also { timer -> disposables.add(timer) }
            }
        }
    }

    private fun initCollectors() {
        // Each non-null web data value opens the requested banner through the combined helper.
        // Each replay event marks a modal as open, so its close reloads the banners.
        viewModelScope.collectLatestNonNull(dataStore.replayWebData) {
            it?.let(openBannerFromWebHelper::openBannerFromWeb)
        }
        viewModelScope.collectLatestNonNull(dataStore.replayEvents) {
            isModalOpened = true
        }
    }
}
