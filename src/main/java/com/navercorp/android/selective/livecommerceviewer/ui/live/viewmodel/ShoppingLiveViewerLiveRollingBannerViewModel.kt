/*
 * Builds and drives the rolling banner strip of a live broadcast page by gathering custom, group
 * live, lounge, on-air benefit, plus-live pre-benefit, brand day and card benefit data through
 * helper objects into one ShoppingLiveViewerRollingBannerInfo. bannerInfoFlow combines twenty
 * sources purely as triggers. On each change makeRollingBannerInfo rereads current values and
 * builds the list only when every load has finished and the display state allows banners. It then
 * realigns currentIndex against the previous list. Tap, close, fold and unfold calls from the view
 * arrive through the rolling banner interface methods and leave as SharedFlow events or web view
 * requests. Live info updates, socket messages and polling feed the group live and lounge helpers,
 * and deselecting the page resets index, list, fold state and helper state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveLoungeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCardBenefitResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collectLatestNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerLivePollingType
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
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
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveRollingBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.live.ShoppingLiveViewerGroupLiveViewModelHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerLiveRollingBannerViewModel(
    private val dataStore: IShoppingLiveViewerLiveRollingBannerProducer,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    IShoppingLiveViewerRollingBannerViewModel {
    /**
     * Returns the producer given to the constructor; the helpers and every display-state check
     * below read from this same object.
     */
    override fun getDataStore(): IShoppingLiveViewerLiveRollingBannerProducer = dataStore


    /**
     * Position in the banner list being shown. makeRollingBannerInfo recomputes it on every
     * rebuild, onActiveChanged(false) sets it back to 0, and onClickUnfoldedBanner and the auto
     * fold listener read it.
     */
    override var currentIndex: Int = 0

    // set while the benefit modal web view opened from a banner is showing
    private var onLiveBenefitTab: Boolean = false

    /**
     * The list from the last successful rebuild. It is null before the first one and after
     * deselection. It is the "old" list given to the auto fold helper and getIndexAfterUpdate, and
     * the list isWebViewHasBenefitTab checks.
     */
    private var bannerList: List<ShoppingLiveViewerRollingBannerType>? = null

    private val repository by lazy { ShoppingLiveViewerLiveRepository() }

    /**
     * Taken once from the data store on first access; liveId and the lounge listener's tr are
     * derived from it.
     */
    override val requestInfo: ShoppingLiveViewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

    /**
     * Fixed after first access; the custom banner, lounge and card benefit calls all pass this id.
     */
    private val liveId: Long by lazy { requestInfo.getLiveId() }

    /**
     * Although lazy, this helper is built while the view model is constructed, because
     * bannerInfoFlow's initializer reads its flows. The lounge, card benefit and group live
     * helpers are built the same way; brand day, open-from-web and auto fold wait for first use.
     */
    private val customBannerHelper by lazy { makeCustomBannerHelper() }

    private val brandDayHelper by lazy { makeBrandDayHelper() }

    private val loungeHelper by lazy { makeLoungeHelper() }

    private val cardBenefitHelper by lazy { makeCardBenefitHelper() }

    private val openBannerFromWebHelper by lazy { makeOpenBannerFromWebHelper() }

    private val groupLiveHelper by lazy { makeGroupLiveHelper() }

    private val autoFoldHelper by lazy { makeAutoFoldHelper() }

    /**
     * Receives the auto fold helper's loading flag through setLoading and is put back to false
     * when the page is deselected.
     */
    private val _isAutoFoldApiFinished = MutableStateFlow(false)

    private val isPageSelected: LiveData<Boolean> by lazy { dataStore.isPageSelected() }

    /**
     * Both the four StateFlows below and the custom banner helper's infoResultFlow are derived
     * from this LiveData.
     */
    private val liveInfoResult: LiveData<ShoppingLiveViewerLiveInfoResult?> by lazy { dataStore.liveInfoData }

    private val liveExtraResult: LiveData<ShoppingLiveExtraResult?> by lazy { dataStore.extraResultData }

    /**
     * Emits lounge results from the lounge helper; the view uses them to show the lounge register
     * dialog.
     */
    val showLoungeRegisterDialog: SharedFlow<ShoppingLiveLoungeResult> by lazy { loungeHelper.resultFlow }

    private val loungeResult: StateFlow<ShoppingLiveLoungeResult?> by lazy { loungeHelper.loungeFlow }

    private val isLoungeApiFinished: StateFlow<Boolean> by lazy { loungeHelper.processing }

    private val cardBenefitResult: StateFlow<ShoppingLiveViewerCardBenefitResult?> by lazy { cardBenefitHelper.cardBenefitFlow }

    private val isCardBenefitApiFinished: StateFlow<Boolean> by lazy { cardBenefitHelper.loadingFlow }

    private val isGroupLiveApiAllFinished: StateFlow<Boolean> by lazy { groupLiveHelper.isGroupLiveApiAllFinished }

    /**
     * The banner strip's own fold flag, set by foldBanner and unfoldBanner. It is separate from
     * dataStore.isChatFolded(), which is a display condition in makeRollingBannerInfo.
     */
    private val _isChatFolded = MutableStateFlow(false)

    /**
     * Part of bannerInfoFlow's combine, so each fold or unfold rebuilds the banner info.
     */
    override val foldedState: StateFlow<Boolean> = _isChatFolded

    /**
     * Has no replay and no buffer, so an emit made while nothing collects is lost; the same holds
     * for the other event flows below.
     */
    private val startUnfoldedBannerGoneAnimFlow = MutableSharedFlow<Unit>()

    // Folding hides the unfolded banner (its gone animation).
    override val foldEventFlow: SharedFlow<Unit> = startUnfoldedBannerGoneAnimFlow

    private val startFoldedBannerGoneAnimFlow = MutableSharedFlow<Unit>()

    override val unfoldEventFlow: SharedFlow<Unit> = startFoldedBannerGoneAnimFlow

    private val removeViewFlow = MutableSharedFlow<Unit>()

    // The unfolded banner comes back (unfoldBanner) with the tap effect.
    override val clickEventFlow: SharedFlow<Unit> = removeViewFlow

    private val addViewFlow = MutableSharedFlow<Unit>()

    // The folded banner comes in (foldBanner) with the root's in animation.
    override val scrollEventFlow: SharedFlow<Unit> = addViewFlow

    /**
     * Receives banners from onBannerSelected and from the custom banner and group live helpers
     * through updateBannerItemInfo.
     */
    private val lastAddedRollingBanner = MutableSharedFlow<ShoppingLiveViewerRollingBannerType>()

    override val bannerSelectFlow: SharedFlow<ShoppingLiveViewerRollingBannerType> = lastAddedRollingBanner

    // A banner opened from the web page dismisses the modal it was asked from.
    override val tickFlow: Flow<Unit>
        get() = dataStore.flowWebData().filterNotNull().map { }

    /**
     * Set to true by pauseRolling and back to false on deselection. slideEventFlow fires on each
     * change.
     */
    private val _isViewAdded = MutableStateFlow(false)

    /**
     * These four StateFlows must stay declared above bannerInfoFlow: non-lazy properties
     * initialize in order, so a later one would not yet exist when combine reads it. Each holds
     * null until liveInfoResult emits a non-null value, and makeRollingBannerInfo treats null as
     * not loaded yet.
     */
    private val isPlusLiveBeforeBenefitVisible: StateFlow<Boolean?> =
        liveInfoResult.asFlow().map { it?.isPlusLiveBenefitVisible() }.stateIn(viewModelScope, null)

    private val isLiveBrandDayBannerVisible: StateFlow<Boolean?> =
        liveInfoResult.asFlow().map { it?.isLiveBrandDayBannerVisible() }.stateIn(viewModelScope, null)

    /**
     * Starts at true instead of null. makeRollingBannerInfo never reads its value, so here it only
     * acts as a trigger that reruns the combine.
     */
    private val isLounge: StateFlow<Boolean?> =
        liveInfoResult.asFlow().map { it?.isLounge() }.stateIn(viewModelScope, true)

    /**
     * Comes from the extra result rather than the live info. addOnAirBenefitBanner shows the
     * on-air banner only when this value is exactly true.
     */
    private val hasOnAirBenefit: StateFlow<Boolean?> =
        liveExtraResult.asFlow().map { it?.hasOnAirBenefit() }.stateIn(viewModelScope, null)

    /**
     * 全てのrolling bannerのデータが集まった時のみbannerList生成.
     */
    override val bannerInfoFlow: StateFlow<ShoppingLiveViewerRollingBannerInfo?> =
        combine<Any?, ShoppingLiveViewerRollingBannerInfo?>(
            customBannerHelper.bannerItemChangeEvents,
            customBannerHelper.pageSelectedFlowState,
            hasOnAirBenefit,
            isPlusLiveBeforeBenefitVisible,
            isLiveBrandDayBannerVisible,
            isLounge,
            dataStore.liveStatus.asFlow(),
            loungeResult,
            isLoungeApiFinished,
            cardBenefitResult,
            isCardBenefitApiFinished,
            groupLiveHelper.groupLiveInfo,
            isGroupLiveApiAllFinished,
            foldedState,
            isPageSelected.asFlow(),
            dataStore.pipModeData.asFlow(),
            dataStore.isToggled.asFlow(),
            dataStore.landscapeData.asFlow(),
            dataStore.isWriteChatMode.asFlow(),
            dataStore.isChatFolded().asFlow(),
        ) {
            // Ignores the combined values and reads current state directly, so the sources only
            // decide when a rebuild happens. combine waits until every source has emitted once,
            // and a LiveData that was never set keeps the result at null.
            makeRollingBannerInfo()
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null,
        )

    /**
     * Emits Unit each time _isViewAdded changes while a collector is present. StateFlow skips
     * equal values, so a second pauseRolling in a row adds no event.
     */
    override val slideEventFlow: SharedFlow<Unit> = combine(_isViewAdded) {
    }.shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
    )

    /**
     * The listener is registered before the collectors start, so live info updates reach
     * updateLiveInfo from the start.
     */
    init {
        dataStore.addDataUpdateListener(this)
        initialize()
        initCollectors()
    }

    /**
     * Reads the LiveData at call time, so click handlers and banner builders see the latest live
     * info, possibly null.
     */
    private val currentLiveInfoResult: ShoppingLiveViewerLiveInfoResult?
        get() = liveInfoResult.value

    private val liveStatus: ShoppingLiveStatus?
        get() = dataStore.liveStatus.value

    // The unfolded banner's new view is laid out.
    override fun pauseRolling() {
        updateIsViewAdded(true)
    }

    // The close button: the unfolded banner goes and the banner folds.
    override fun resetRolling() {
        onClickBannerClose()
        // The close click event is sent first, then the event for the unfolded banner's gone
        // animation.
        updateStartUnfoldedBannerGoneAnim()
    }

    // A tap on the unfolded banner.
    override fun collapse() {
        onClickUnfoldedBanner()
    }

    // A tap on the folded banner: it goes and the banner unfolds.
    override fun onDetach() {
        updateStartFoldedBannerGoneAnim()
    }

    // The unfolded banner has gone: the banner folds and rolls by itself.
    override fun startAutoRolling() {
        foldBanner()
    }

    // The folded banner has gone: the banner unfolds.
    override fun onResume() {
        unfoldBanner()
    }

    override fun stopAutoRolling() {
        // Cancels any pending automatic fold.
        autoFoldHelper.cancelAutoFold()
    }

    override fun moveToIndex(value: Int) {
        super.moveToIndex(value)
        // Asks the auto fold helper to try again once the base class has handled the move.
        autoFoldHelper.tryStartAutoFold()
    }

    override fun onBannerSelected(value: ShoppingLiveViewerRollingBannerType) {
        updateBannerItemInfo(value)
    }

    fun unfoldBanner() {
        // The flag change reruns bannerInfoFlow, and the event then starts the view's animation.
        updateIsChatFolded(false)
        updateStartUnfoldedBannerVisibleAnim()
    }

    fun foldBanner() {
        updateIsChatFolded(true)
        updateStartFoldedBannerVisibleAnim()
    }

    private fun updateStartFoldedBannerVisibleAnim() {
        // emit suspends until every collector has taken the value, so it runs in a coroutine to
        // keep the caller from blocking.
        viewModelScope.launch {
            addViewFlow.emit(Unit)
        }
    }

    private fun updateStartUnfoldedBannerVisibleAnim() {
        viewModelScope.launch {
            removeViewFlow.emit(Unit)
        }
    }

    fun updateStartFoldedBannerGoneAnim() {
        viewModelScope.launch {
            startFoldedBannerGoneAnimFlow.emit(Unit)
        }
    }

    fun updateStartUnfoldedBannerGoneAnim() {
        viewModelScope.launch {
            startUnfoldedBannerGoneAnimFlow.emit(Unit)
        }
    }

    fun updateBannerItemInfo(value: ShoppingLiveViewerRollingBannerType) {
        viewModelScope.launch {
            lastAddedRollingBanner.emit(value)
        }
    }

    fun onClickUnfoldedBanner() {
        // Uses the list held in bannerInfoFlow, not the private bannerList. If no info has been
        // published yet, the tap does nothing.
        val banners = bannerInfoFlow.value?.bannerList ?: return
        // An index past the end is ignored; for example, a list of 2 and currentIndex 3 ends here.
        val currentBanner = banners.getOrNull(currentIndex) ?: return
        Logger.log(TAG, "$TAG > onClickUnfoldedBanner > currentBanner:$currentBanner")
        when (currentBanner) {
            is ShoppingLiveViewerRollingBannerType.Custom -> onClickCustomBanner()
            is ShoppingLiveViewerRollingBannerType.GroupLive -> groupLiveHelper.openGroupLiveLink()
            is ShoppingLiveViewerRollingBannerType.OnAirBenefit -> onClickOnAirBenefitBanner()
            is ShoppingLiveViewerRollingBannerType.PlusLiveBeforeBenefit -> onClickPlusLiveBeforeBenefitBanner()
            is ShoppingLiveViewerRollingBannerType.BrandDay -> onClickBrandDayBanner()
            is ShoppingLiveViewerRollingBannerType.Lounge -> {
                // The lounge helper receives both the member event and the join event and picks
                // the one to send.
                loungeHelper.handleBannerClick(
                    ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_LNG_FOR_MEM,
                    ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_LNG_FOR_JOIN,
                )
            }
            is ShoppingLiveViewerRollingBannerType.CardBenefit -> onClickCardBenefitBanner()
            else -> Unit
        }
    }

    fun onClickBannerClose() {
        // Only sends the close click event for the current banner type. Hiding the banner happens
        // through the gone-animation event in resetRolling.
        when (currentBanner) {
            is ShoppingLiveViewerRollingBannerType.Custom -> customBannerHelper.logCustomBannerClose()
            is ShoppingLiveViewerRollingBannerType.GroupLive ->
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_GROUP_LIVE_X)
            is ShoppingLiveViewerRollingBannerType.OnAirBenefit ->
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_ALL_X)
            is ShoppingLiveViewerRollingBannerType.PlusLiveBeforeBenefit ->
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_PRE_PLUS_X)
            is ShoppingLiveViewerRollingBannerType.Lounge -> {
                // The event sent depends on whether the viewer has already registered for the
                // lounge.
                if (loungeHelper.hasRegisteredLounge()) {
                    ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_LNG_FOR_MEM_X)
                } else {
                    ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_LNG_FOR_JOIN_X)
                }
            }
            is ShoppingLiveViewerRollingBannerType.BrandDay ->
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_BRAND_DAY_X)
            is ShoppingLiveViewerRollingBannerType.CardBenefit ->
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_CASH_X)
            else -> Unit
        }
    }

    private fun onClickPlusLiveBeforeBenefitBanner() {
        // This banner only reacts when the last built list contains a banner that counts as a
        // benefit tab; otherwise the tap sends nothing.
        if (ShoppingLiveViewerRollingBannerType.isWebViewHasBenefitTab(bannerList)) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_PRE_PLUS)
            showBenefitModalWebView()
        }
    }

    private fun requestCardBenefit() {
        // The helper gets the API path with its placeholder for logging, plus a lambda that
        // creates the repository flow, so the request runs inside the helper.
        cardBenefitHelper.requestCardBenefit("v1/broadcast/{broadcastId}/benefit-banner", liveId) {
            repository.cardBenefitFlow(liveId)
        }
    }

    private fun showBenefitModalWebView() {
        // Set before the modal opens so the later visibility callback sees it and refreshes the
        // banners once the modal closes.
        onLiveBenefitTab = true
        showModalWebView(
            ShoppingLiveViewerModalWebViewRequestInfo(
                ShoppingLiveViewerModalWebViewType.HalfViewType,
                ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
                ShoppingLiveViewerUrl.benefitUrl(liveId),
            )
        )
    }

    fun onClickLoungeCancel() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_LOUNGE_CANCEL)
    }

    private fun onClickBrandDayBanner() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_BRAND_DAY)
        val brandDayUrl = currentLiveInfoResult?.brandDayUrl
        // With no brand day link, the tap falls back to the general benefit modal.
        if (brandDayUrl.isNullOrBlank()) {
            showBenefitModalWebView()
        } else {
            brandDayHelper.openWebView(brandDayUrl)
        }
    }

    private fun onClickCardBenefitBanner() {
        // The link comes from the latest card benefit result; the click event is sent whether or
        // not a link exists.
        val linkUrl = cardBenefitResult.value?.linkUrl
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_CASH)
        if (linkUrl.isNullOrBlank()) {
            showBenefitModalWebView()
        } else {
            cardBenefitHelper.openUrl(linkUrl)
        }
    }


    private fun onClickOnAirBenefitBanner() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_ALL)
        showBenefitModalWebView()
    }

    private fun onClickCustomBanner() {
        // The custom banner helper handles the tap itself when it returns true; only otherwise can
        // the benefit modal open.
        if (customBannerHelper.onCustomBannerClick()) return
        if (ShoppingLiveViewerRollingBannerType.isWebViewHasBenefitTab(bannerList)) {
            showBenefitModalWebView()
        }
    }

    private fun updateIsViewAdded(value: Boolean) {
        _isViewAdded.value = value
    }

    private fun updateIsChatFolded(value: Boolean) {
        _isChatFolded.value = value
    }

    private fun updateIsAutoFoldApiFinished(value: Boolean) {
        _isAutoFoldApiFinished.value = value
    }

    override fun onActiveChanged(isSelected: Boolean) {
        // The base class runs first, then this class requests card benefits on select or clears
        // its own state on deselect.
        super.onActiveChanged(isSelected)
        if (isSelected) {
            requestCardBenefit()
        } else {
            // Clearing the index, list and fold flag means that returning to the page starts again
            // at the first banner, unfolded. Lounge, card benefit and group live data are also
            // dropped, so those helpers have to load again before banners show.
            currentIndex = 0
            bannerList = null
            updateIsChatFolded(false)
            updateIsAutoFoldApiFinished(false)
            updateIsViewAdded(false)
            loungeHelper.clearLounge()
            cardBenefitHelper.reset()
            groupLiveHelper.reset()
            // Resumes the auto fold helper that onBannerViewRemoved paused.
            autoFoldHelper.resume()
        }
    }

    fun onModalWebViewVisibilityChanged(isVisible: Boolean) {
        // Only closing a modal opened by showBenefitModalWebView triggers a refresh; other modals
        // closing do not.
        if (!isVisible && onLiveBenefitTab) {
            refreshBanner()
            onLiveBenefitTab = false
        }
    }

    override fun refreshBanner() {
        // Custom banner, card benefit and lounge data are requested again, since the benefit page
        // may have changed them.
        customBannerHelper.onWebBenefitTabClose()
        requestCardBenefit()
        loungeHelper.requestLoungeWithoutCallback()
    }

    fun onBannerViewRemoved() {
        // The auto fold helper stays paused until onActiveChanged(false) resumes it.
        autoFoldHelper.pause()
    }


    private fun makeRollingBannerInfo(): ShoppingLiveViewerRollingBannerInfo? {
        // Loading is finished only when all seven checks hold. For example, if every check passes
        // but isCardBenefitApiFinished is still false, no list is built and the method returns
        // null.
        val isApiAllFinished = isPlusLiveBeforeBenefitVisible.value != null
                && customBannerHelper.pageSelectedFlowState.value
                && isLiveBrandDayBannerVisible.value != null
                && hasOnAirBenefit.value != null
                && isLoungeApiFinished.value
                && isCardBenefitApiFinished.value
                && isGroupLiveApiAllFinished.value

        // Captures every gate flag in one string, so each log line below shows why the info is or
        // is not published.
        val log =
            "\nisApiAllFinished:${isApiAllFinished}" +
                    " > isPlusLiveBeforeBenefitVisible.value!=null: ${isPlusLiveBeforeBenefitVisible.value != null}" +
                    " \nisCustomBannerApiFinished:${customBannerHelper.pageSelectedFlowState.value}" +
                    " \nisLiveBrandDayBannerVisible.value!=null: ${isLiveBrandDayBannerVisible.value != null}" +
                    " > hasOnAirBenefit.value!=null: ${hasOnAirBenefit.value != null}" +
                    " \nisLoungeApiFinished:${isLoungeApiFinished.value}" +
                    " \nisCardBenefitApiFinished:${isCardBenefitApiFinished.value}" +
                    " > isGroupLiveApiAllFinished:${isGroupLiveApiAllFinished.value}" +
                    " \nisPageSelected():${dataStore.isPageSelectedValue()}" +
                    " > isPip():${dataStore.isPipMode()}" +
                    " > isToggled():${dataStore.isToggledValue()}" +
                    " > isWriteChatMode():${dataStore.isWriteChatModeValue()}" +
                    " > isChatFolded().not():${dataStore.isChatFoldedValue().not()}" +
                    " > isLandscape():${dataStore.isLandscape()}"
        // Besides loading, the display state must allow banners: the page is selected and the
        // viewer is not in pip, toggled, write-chat or landscape mode, and
        // dataStore.isChatFolded() does not hold.
        return if (isApiAllFinished &&
            dataStore.isPageSelectedValue() &&
            dataStore.isPipMode().not() &&
            dataStore.isToggledValue().not() &&
            dataStore.isWriteChatModeValue().not() &&
            dataStore.isChatFoldedValue().not() &&
            dataStore.isLandscape().not()
        ) {
            // The list is rebuilt from scratch on every pass. Its order comes from addBanners.
            val list: MutableList<ShoppingLiveViewerRollingBannerType> = mutableListOf()
            addBanners(list)
            // Called before bannerList is replaced, so the helper gets both the old and the new
            // list.
            autoFoldHelper.onBannerListChanged(bannerList, list)

            //位置を合わせる
            currentIndex = getIndexAfterUpdate(list, bannerList, autoFoldHelper.checkAndClearCompletedJob())

            bannerList = list
            // An empty list yields null info while still storing the empty list as bannerList.
            if (list.isEmpty()) {
                Logger.log(TAG, "$TAG > list empty > liveId:$liveId > $log")
                null
            } else {
                Logger.log(TAG, "$TAG > list \uc874\uc7ac > liveId:$liveId > currentIndex:$currentIndex > list:$list > $log")
                ShoppingLiveViewerRollingBannerInfo(currentIndex, list, isAutoRolling())
            }
        } else {
            // When the gate fails, bannerList keeps its previous value, so the next successful
            // rebuild realigns the index against that list.
            Logger.log(TAG, "$TAG > null > liveId:$liveId > $log")
            autoFoldHelper.cancelAutoFold()
            null
        }
    }

    private fun addPlusLiveBeforeBanner(bannerList: MutableList<ShoppingLiveViewerRollingBannerType>) {
        // Under this SDK config flag, neither this banner nor the on-air benefit banner is added.
        if (ShoppingLiveViewerSdkConfigsManager.isSolutionNotSmartStoreProductOnlyExpose) return
        // isNullOrFalse covers both a missing live info and a false flag.
        if (currentLiveInfoResult?.isPlusLiveBenefitVisible().isNullOrFalse()) return
        val startTimeInfo = ShoppingLiveViewerDateUtil.getBeforeLiveBannerTexts(
            ShoppingLiveViewerSdkManager.getApplicationContext(),
            currentLiveInfoResult?.benefitPlusEndDate,
        )

        // When the date util returns no texts for benefitPlusEndDate, the banner is skipped and
        // only a log line is written.
        if (startTimeInfo == null) {
            ShoppingLiveViewerLogger.log(
                TAG,
                "$TAG > addPlusLiveBeforeBanner > startTimeInfo null > benefitPlusEndDate:${currentLiveInfoResult?.benefitPlusEndDate}"
            )
            return
        }

        // first is the title and second the sub title, as returned by getBeforeLiveBannerTexts.
        bannerList.add(
            ShoppingLiveViewerRollingBannerType.PlusLiveBeforeBenefit(
                title = startTimeInfo.first,
                subTitle = startTimeInfo.second,
            )
        )
    }

    private fun addOnAirBenefitBanner(bannerList: MutableList<ShoppingLiveViewerRollingBannerType>) {
        if (ShoppingLiveViewerSdkConfigsManager.isSolutionNotSmartStoreProductOnlyExpose) return
        // Equivalent to a negated check: the banner is added only when isOnAirBenefitBannerVisible
        // is true.
        if (isOnAirBenefitBannerVisible() == false) return
        bannerList.add(ShoppingLiveViewerRollingBannerType.OnAirBenefit())
    }

    private fun addBanners(bannerList: MutableList<ShoppingLiveViewerRollingBannerType>) {
        // This call order sets the display order. For example, when only custom and card benefit
        // banners apply, the list is [Custom, CardBenefit] and index 0 is the custom banner.
        customBannerHelper.addCustomBanner(bannerList)
        groupLiveHelper.addGroupLiveBanner(bannerList)
        loungeHelper.addLoungeBanner(bannerList)
        addOnAirBenefitBanner(bannerList)
        addPlusLiveBeforeBanner(bannerList)
        brandDayHelper.addBrandDayBanner(bannerList, currentLiveInfoResult)
        cardBenefitHelper.addCardBenefitBanner(bannerList)
    }

    fun onClickLoungeHome(loungeResult: ShoppingLiveLoungeResult) {
        // Passes the lounge result and home event to the lounge helper, which handles the link.
        loungeHelper.handleUrlEvent(loungeResult, ShoppingLiveViewerAceEvent.LIVE_LIVE_LOUNGE_HOME)
    }

    fun onClickLoungeJoin(loungeResult: ShoppingLiveLoungeResult) {
        loungeHelper.handleJoinEvent(loungeResult, ShoppingLiveViewerAceEvent.LIVE_LIVE_LOUNGE_JOIN)
    }

    /**
     * Group live count messages from the socket go straight to the group live helper.
     */
    override fun onGroupLiveCount(result: ShoppingLiveViewerSocketGroupLiveCountResult) {
        groupLiveHelper.onUpdateSocketGroupLiveCountResult(result)
    }

    override fun onGroupLiveInfo(result: ShoppingLiveViewerSocketGroupLiveInfoResult) {
        groupLiveHelper.onUpdateSocketGroupLiveResult(result)
    }

    override fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult, isFirst: Boolean, from: String) {
        // Group live info and count are requested, and the lounge toggle is applied, only for the
        // first live info. Later updates only run the blind check.
        if (isFirst) {
            groupLiveHelper.run {
                requestGroupLiveInfo(repository::groupLiveInfoFlow, value, true)
                requestGroupLiveCount(repository::groupLiveCountFlow, value)
            }
            loungeHelper.onLoungeToggle(value.isLounge())
        }
        groupLiveHelper.handleLiveBlind(value)
    }

    override fun onPollingUpdated(pollingType: ShoppingLiveViewerLivePollingType) {
        // Can be null when polling fires before live info arrives; it is passed on unchanged.
        val value = liveInfoResult.value
        when (pollingType) {
            // Only the two group live polling types are handled here; other types are ignored.
            ShoppingLiveViewerLivePollingType.LIVE_GROUP_COUNT ->
                groupLiveHelper.requestGroupLiveCount(repository::groupLiveCountFlow, value)
            ShoppingLiveViewerLivePollingType.LIVE_GROUP_INFO ->
                groupLiveHelper.requestGroupLiveInfo(repository::groupLiveInfoFlow, value, false)
            else -> Unit
        }
    }

    private fun initCollectors() {
        // The auto fold readiness is set through the auto fold helper's setLoading; deselecting
        // the page resets it to false.
        viewModelScope.collectLatestNonNull(dataStore.flowWebData()) {
            // Each web data value opens a banner through the open-from-web helper. tickFlow maps
            // the same flow to Unit.
            it?.let(openBannerFromWebHelper::openBannerFromWeb)
        }

    }

    private fun isOnAirBenefitBannerVisible(): Boolean {
        // Both conditions must be true. A null hasOnAirBenefit or a null liveStatus keeps the
        // banner hidden.
        return hasOnAirBenefit.value == true && liveStatus?.isOnAirBenefitBannerVisible() == true
    }

    private fun makeCustomBannerHelper(): ShoppingLiveViewerCustomBannerViewModelHelper {
        // The listener's properties link the custom banner helper to this view model. viewerId and
        // requestInfo are copied when the helper is built.
        return ShoppingLiveViewerCustomBannerViewModelHelper(object : IShoppingLiveViewerCustomBannerViewModelHelper {
            override val tag: String = TAG

            override val apiString: String = "v1/broadcast/{broadcastId}/custom-banner"

            override val viewerId: Long = this@ShoppingLiveViewerLiveRollingBannerViewModel.liveId

            override val coroutineScope: CoroutineScope
                get() = this@ShoppingLiveViewerLiveRollingBannerViewModel.viewModelScope

            // Inside this object, the bare viewModelScope refers to this property, which returns
            // the view model's scope; the two StateFlows below use it.
            override val viewModelScope: CoroutineScope
                get() = this@ShoppingLiveViewerLiveRollingBannerViewModel.viewModelScope

            override val infoResultFlow: StateFlow<IShoppingLiveViewerInfoResult?> =
                this@ShoppingLiveViewerLiveRollingBannerViewModel.liveInfoResult.stateInFromLiveData(viewModelScope, null)

            // The banner is requested each time the page is selected.
            override val loadingState: StateFlow<Boolean> =
                this@ShoppingLiveViewerLiveRollingBannerViewModel.isPageSelected.stateInFromLiveData(viewModelScope, false)

            override val requestInfo: ShoppingLiveViewerRequestInfo = this@ShoppingLiveViewerLiveRollingBannerViewModel.requestInfo

            // Reads the live status at call time; a null status counts as not visible.
            override fun isBannerVisible(): Boolean =
                dataStore.liveStatus.value?.isCustomBannerVisibleOnLive().isTrue()

            override suspend fun getCustomBannerFlow(): Flow<ShoppingLiveViewerCustomBannerResult> =
                repository.customBannerFlow(this@ShoppingLiveViewerLiveRollingBannerViewModel.liveId)

            override fun openModalWebView(request: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showModalWebView(request)
            }

            override fun openWebView(request: ShoppingLiveViewerWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showWebView(request)
            }

            override fun handleCustomBanner(value: ShoppingLiveViewerRollingBannerType.Custom) {
                // A custom banner that the helper reports is published on bannerSelectFlow.
                this@ShoppingLiveViewerLiveRollingBannerViewModel.updateBannerItemInfo(value)
            }
        })
    }

    private fun makeBrandDayHelper(): ShoppingLiveViewerBrandDayViewModelHelper {
        return ShoppingLiveViewerBrandDayViewModelHelper(object : ShoppingLiveViewerBrandDayViewModelHelper.Listener {
            // Rechecks the current live info on every call, so enabling follows live info updates.
            override fun isBrandDayEnabled(): Boolean =
                currentLiveInfoResult?.isLiveBrandDayBannerVisible() == true

            override fun onModalWebViewRequested(request: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showModalWebView(request)
            }

            override fun onWebViewRequested(request: ShoppingLiveViewerWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showWebView(request)
            }
        })
    }

    private fun makeCardBenefitHelper(): ShoppingLiveViewerCardBenefitViewModelHelper {
        // Like the other helper listeners, this one forwards modal and web view requests to the
        // base view model's showModalWebView and showWebView.
        val listener = object : ShoppingLiveViewerCardBenefitViewModelHelper.Listener {
            // pageSelectedScope is read again on every call.
            override fun getCoroutineScope(): CoroutineScope = pageSelectedScope

            // The helper adds the banner only when this is true.
            override fun isUserBlocked(): Boolean = liveStatus?.isCardBenefitBannerVisible() == true

            override fun onModalWebViewRequested(request: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showModalWebView(request)
            }

            override fun onWebViewRequested(request: ShoppingLiveViewerWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showWebView(request)
            }
        }
        // The tag is passed so the helper's log lines carry this class name.
        return ShoppingLiveViewerCardBenefitViewModelHelper(TAG, listener)
    }

    private fun makeLoungeHelper(): ShoppingLiveViewerLoungeViewModelHelper {
        val listener = object : ShoppingLiveViewerLoungeViewModelHelper.Listener {
            // Used as the API path the helper reports; the call itself goes through requestLounge.
            override val apiName: String = "v1/broadcast/{broadcastId}/lounge"

            override val viewerId: Long = this@ShoppingLiveViewerLiveRollingBannerViewModel.liveId

            // Read once when the listener is created, from the view model's request info.
            override val tr: String = requestInfo.getTr().orEmpty()

            // The coupon modal's lounge-only download hands its action in here.
            override val joinRequests: SharedFlow<(() -> Unit)?> = dataStore.flowPendingAction()

            // Nothing in the live viewer asks for the lounge's join page apart from its dialog.
            override val registerEvents: SharedFlow<Unit?> = MutableSharedFlow()

            // Fixed when the listener is created, whereas scope below is read again on each
            // access.
            override val loungeScope: CoroutineScope = this@ShoppingLiveViewerLiveRollingBannerViewModel.pageSelectedScope

            override val scope: CoroutineScope
                get() = viewModelScope

            // The helper adds the banner only when this is true.
            override val isBlocked: Boolean
                get() = liveStatus?.isLoungeBannerVisible() == true

            // The helper asks for a login here before a lounge action.
            override fun openUrl(url: String) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.requestLoginIfNeeded()
            }

            // The helper supplies viewerId and tr; the repository creates the flow.
            override suspend fun requestLounge(viewerId: Long, tr: String): Flow<ShoppingLiveLoungeResult> {
                return repository.loungeFlow(viewerId, tr)
            }

            override fun openModalWebView(requestInfo: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showModalWebView(requestInfo)
            }

            override fun openWebView(requestInfo: ShoppingLiveViewerWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showWebView(requestInfo)
            }
        }
        return ShoppingLiveViewerLoungeViewModelHelper(TAG, listener)
    }

    private fun makeOpenBannerFromWebHelper(): ShoppingLiveViewerOpenBannerFromWebViewModelHelper {
        // Building this helper also forces creation of the four helpers it receives, if they are
        // not built yet.
        return ShoppingLiveViewerOpenBannerFromWebViewModelHelper(
            TAG,
            customBannerHelper,
            brandDayHelper,
            loungeHelper,
            cardBenefitHelper,
        )
    }

    private fun makeGroupLiveHelper(): ShoppingLiveViewerGroupLiveViewModelHelper {
        return ShoppingLiveViewerGroupLiveViewModelHelper(object : ShoppingLiveViewerGroupLiveViewModelHelper.Listener {
            // The group live helper reads the data store directly through this field.
            override val rollingBannerProducer: IShoppingLiveViewerLiveRollingBannerProducer = this@ShoppingLiveViewerLiveRollingBannerViewModel.dataStore

            override val isTimeMachineFinishViewShown: Boolean
                get() = dataStore.liveTimeMachineFinishViewShown.value == true

            // Resolved on first access and fixed from then on.
            override val pageSelectedScope: CoroutineScope by lazy { this@ShoppingLiveViewerLiveRollingBannerViewModel.pageSelectedScope }

            override val viewModelScope: CoroutineScope
                get() = this@ShoppingLiveViewerLiveRollingBannerViewModel.viewModelScope

            override fun openModalWebView(shoppingLiveViewerModalWebViewRequestInfo: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showModalWebView(shoppingLiveViewerModalWebViewRequestInfo)
            }

            override fun openWebView(shoppingLiveViewerWebViewRequestInfo: ShoppingLiveViewerWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.showWebView(shoppingLiveViewerWebViewRequestInfo)
            }

            override fun openViewerRequest(requestInfo: ShoppingLiveViewerRequestInfo) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.notifyChangeViewerUrl(requestInfo)
            }

            // The next broadcast of the group opens in the viewer.
            override fun moveToBroadcast(liveId: Long?) {
                // A null id is ignored; otherwise a request for that live's URL is sent through
                // notifyChangeViewerUrl.
                liveId ?: return
                notifyChangeViewerUrl(ShoppingLiveViewerRequestInfo(ShoppingLiveViewerUrl.liveUrl(liveId)))
            }

            override fun showRollingBanner(rollingBannerType: ShoppingLiveViewerRollingBannerType) {
                // Group live banners that the helper wants shown are published on
                // bannerSelectFlow.
                this@ShoppingLiveViewerLiveRollingBannerViewModel.updateBannerItemInfo(rollingBannerType)
            }
        })
    }

    private fun makeAutoFoldHelper(): ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper {
        return ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper(object : ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper.Listener {
            // The getters read the view model's current values on every access, so the helper
            // always sees the latest index and list.
            override val coroutineScope: CoroutineScope get() = viewModelScope

            override val currentIndex: Int get() = this@ShoppingLiveViewerLiveRollingBannerViewModel.currentIndex

            override val bannerList: List<ShoppingLiveViewerRollingBannerType>? get() = this@ShoppingLiveViewerLiveRollingBannerViewModel.bannerList

            // Nothing in the live viewer holds the lounge open.
            override val isLoungeOpen: Boolean get() = false

            // The unfolded banner may fold by itself when the live allows it and it is not folded yet.
            override val isBannerVisible: Boolean
                get() = liveStatus?.isBannerAutoFoldPossible() == true && !isAutoRolling()

            override fun setLoading(value: Boolean) {
                this@ShoppingLiveViewerLiveRollingBannerViewModel.updateIsAutoFoldApiFinished(value)
            }

            override fun onAutoFoldFinished() {
                // Emits the same gone-animation event that resetRolling uses, without sending a
                // close click event.
                this@ShoppingLiveViewerLiveRollingBannerViewModel.updateStartUnfoldedBannerGoneAnim()
            }
        })
    }

    companion object {
        /**
         * The simple class name, used as the log tag here and passed to the helpers.
         */
        private val TAG: String = ShoppingLiveViewerLiveRollingBannerViewModel::class.java.simpleName
    }

    // read by ShoppingLiveViewerFullTypeView
    private val pendingRequestInfoData = MutableLiveData<ShoppingLiveViewerRequestInfo>()
    /**
     * Exposes the LiveData read-only; only pendingRequestInfoData can set a value.
     */
    val pendingRequestInfo: LiveData<ShoppingLiveViewerRequestInfo> get() = pendingRequestInfoData
}
