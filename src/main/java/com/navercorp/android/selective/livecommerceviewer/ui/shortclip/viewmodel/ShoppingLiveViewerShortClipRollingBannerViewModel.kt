/*
 * Builds the rolling banner state for one short clip page. It merges the short clip result, the
 * custom, lounge and card benefit helpers' results, the fold state and the store's page, PiP,
 * toggle, description-fold and seeking signals into bannerInfoFlow, and any change among them
 * rebuilds the banner list. The fold state sits in _isFolded, and it is written both by the view's
 * callbacks and by the auto fold helper through setLoading. Four Unit SharedFlows tell the view
 * which fold or unfold animation to play, and slideEventFlow plays the entrance once the view
 * reports ready while the store's ready state is true. Deselection resets the index, list and
 * flags, and selection requests the card benefit again.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveLoungeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.IShoppingLiveViewerCustomBannerViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.IShoppingLiveViewerRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerCardBenefitViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerCustomBannerViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerLoungeViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Implements both the store's update listener and the rolling banner view model, and registers
 * itself with the store in init, so the store's callbacks reach it from construction on.
 */
class ShoppingLiveViewerShortClipRollingBannerViewModel(
    private val dataStore: IShoppingLiveViewerShortClipDataStore,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerRollingBannerViewModel {

    companion object {
        /**
         * Used as the log tag here and handed to the lounge, card benefit and custom banner
         * helpers.
         */
        private val TAG = ShoppingLiveViewerShortClipRollingBannerViewModel::class.java.simpleName
    }

    private var _currentIndex = 0
    /**
     * Read live by the auto fold helper and by collapse to pick the current banner. getBannerInfo
     * rewrites it on every rebuild, and deselection resets it to 0.
     */
    override var currentIndex: Int
        get() = _currentIndex
        set(value) {
            _currentIndex = value
        }

    /**
     * Last list built by getBannerInfo. It is null before the first build and after deselection.
     * The next build compares against it to compute the new index, and the auto fold helper reads
     * it through its listener.
     */
    private var bannerList: List<ShoppingLiveViewerRollingBannerType>? = null

    private val store: IShoppingLiveViewerShortClipDataStore
        get() = dataStore

    override fun getDataStore(): IShoppingLiveViewerShortClipDataStore = dataStore

    /**
     * Created on first use, which is the first fetch made by any helper.
     */
    private val repository by lazy { ShoppingLiveViewerShortClipRepository() }

    override val requestInfo: ShoppingLiveViewerRequestInfo by lazy { store.getViewerRequestInfo() }

    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo get() = requestInfo

    /**
     * Read once. The helpers' viewerId fields capture it when they are built.
     */
    private val shortClipId by lazy { viewerRequestInfo.getShortClipId() }

    /**
     * BANNER
     */
    private val customBannerHelper by lazy { makeCustomBannerHelper() }

    private val loungeHelper by lazy { createLoungeHelper() }

    private val cardBenefitHelper by lazy { createCardBenefitHelper() }

    /**
     * FOLDABLE
     */
    private val autoFoldHelper by lazy { createAutoFoldHelper() }

    /**
     * getBannerInfo does not read this cached LiveData; it calls store.isPageSelected() again each
     * time.
     */
    private val isPageSelected: LiveData<Boolean> by lazy { store.isPageSelected() }

    /**
     * Exposes the lounge helper's result flow so the view can show the register dialog.
     */
    val showLoungeRegisterDialog by lazy { loungeHelper.resultFlow }
    private val loungeResult by lazy { loungeHelper.loungeFlow }
    private val isLoungeApiFinished by lazy { loungeHelper.processing }

    /**
     * Records whether the entrance animation has already fired. It is not a combine input, so
     * writing it never re-runs slideEventFlow's lambda; it only gates the next run.
     */
    private val isBannerVisible = MutableStateFlow(false)

    private val cardBenefitResult by lazy { cardBenefitHelper.cardBenefitFlow }
    private val isCardBenefitApiFinished by lazy { cardBenefitHelper.loadingFlow }

    // 접힌 상태(folded)
    private val _isFolded = MutableStateFlow(false)
    /**
     * Also a bannerInfoFlow input, so each real fold change rebuilds the banner info. StateFlow
     * skips equal values, so setting the same value twice does not rebuild.
     */
    override val foldedState: StateFlow<Boolean> = _isFolded

    /**
     * A MutableSharedFlow with no replay: a selection emitted while nothing collects is dropped,
     * and emit suspends until active collectors take it, which is why onBannerSelected launches
     * it.
     */
    private val _bannerItemInfo = MutableSharedFlow<ShoppingLiveViewerRollingBannerType>()
    override val bannerSelectFlow: SharedFlow<ShoppingLiveViewerRollingBannerType> = _bannerItemInfo

    /**
     * Like the three animation flows below, it has no replay. A fold or unfold event sent while
     * the view is not collecting is lost.
     */
    private val _startUnfoldedBannerGoneAnim = MutableSharedFlow<Unit>()
    // The view controller plays the unfolded banner's gone animation on a fold event.
    override val foldEventFlow: SharedFlow<Unit> = _startUnfoldedBannerGoneAnim

    private val _startFoldedBannerGoneAnim = MutableSharedFlow<Unit>()
    // ... and the folded banner's gone animation on an unfold event.
    override val unfoldEventFlow: SharedFlow<Unit> = _startFoldedBannerGoneAnim

    private val _startFoldedBannerVisibleAnim = MutableSharedFlow<Unit>()
    // The folded banner comes in with the tap effect.
    override val clickEventFlow: SharedFlow<Unit> = _startFoldedBannerVisibleAnim

    private val _startUnfoldedBannerVisibleAnim = MutableSharedFlow<Unit>()
    // The unfolded banner comes in with the root.
    override val scrollEventFlow: SharedFlow<Unit> = _startUnfoldedBannerVisibleAnim

    /**
     * Set by pauseRolling from the view and cleared on deselection.
     */
    private val isBannerReady = MutableStateFlow(false)

    /**
     * The combine runs only after every input has produced a value. A LiveData that was never set
     * yields nothing through asFlow, so the banner info stays null until then. The lambda ignores
     * the combined values. Building this property also creates the custom, lounge and card benefit
     * helpers during construction. WhileSubscribed keeps the combine running only while the view
     * collects, and the initial value is null.
     */
    override val bannerInfoFlow: StateFlow<ShoppingLiveViewerRollingBannerInfo?> = combine(
        store.shortClipResult.asFlow(),
        customBannerHelper.pageSelectedFlowState,
        loungeResult,
        isLoungeApiFinished,
        cardBenefitResult,
        isCardBenefitApiFinished,
        foldedState,
        isPageSelected.asFlow(),
        store.pipModeData.asFlow(),
        store.toggledData.asFlow(),
        store.descriptionFoldedData.asFlow(),
        store.seekingData.asFlow()
    ) {
        // Reads current values straight from the store and helpers, so the combine serves only as
        // a trigger to recompute.
        getBannerInfo()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * ANIM
     */
    override val slideEventFlow: SharedFlow<Unit> = combine(
        isBannerReady,
        // The clip's player is ready, so the banner enters over a showing clip.
        store.readyState()
    ) { isReady, isAnimationCompleted ->
        if (isReady && isAnimationCompleted && isBannerVisible.value.not()) {
            // setBannerVisible returns Unit, which becomes the emitted value. Once visible, later
            // emissions are null, so the entrance animation fires once until
            // onActiveChanged(false) resets the flags. The root comes in with it.
            updateStartUnfoldedBannerVisibleAnim()
            // The animation event is launched first and the flag is written second. Because the
            // flag is not an input, this write does not re-trigger the lambda.
            setBannerVisible(true)
        } else {
            // Covers the case where either input is still false. A later true from either one
            // re-runs the lambda, since combine recomputes on every input change.
            null
        }
    }.filterNotNull().shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Runs after the property initializers above, so bannerInfoFlow and slideEventFlow
     * already exist. The custom, lounge and card benefit helpers they touch are also created
     * before any update arrives.
     */
    init {
        // Registers before initialize(), so no update from the store arrives before the listener
        // is in place.
        dataStore.addDataUpdateListener(this)
        initialize()
    }

    /**
     * CUSTOM BANNER
     */
    private fun makeCustomBannerHelper(): ShoppingLiveViewerCustomBannerViewModelHelper {
        // The anonymous object gives the helper the scope, the viewer id, the flows it watches and
        // callbacks that forward web view requests to this view model.
        return ShoppingLiveViewerCustomBannerViewModelHelper(
            object : IShoppingLiveViewerCustomBannerViewModelHelper {
                override val coroutineScope: CoroutineScope
                    get() = this@ShoppingLiveViewerShortClipRollingBannerViewModel.viewModelScope
                override val tag: String = TAG
                override val apiString: String = "v1/shortclip/{shortclipId}/custom-banner"
                // Evaluating shortClipId here forces requestInfo to load from the store when the
                // helper is built.
                override val viewerId: Long = shortClipId
                override val viewModelScope: CoroutineScope
                    get() = this@ShoppingLiveViewerShortClipRollingBannerViewModel.viewModelScope
                // Converts the store's LiveData into a StateFlow in the view model scope, starting
                // at null until the store has a result.
                override val infoResultFlow: StateFlow<IShoppingLiveViewerInfoResult?> =
                    store.shortClipResult.stateInFromLiveData(coroutineScope, null)
                // The helper's loading state is fed from page selection, starting at false.
                override val loadingState: StateFlow<Boolean> =
                    isPageSelected.stateInFromLiveData(coroutineScope, false)
                override val requestInfo: ShoppingLiveViewerRequestInfo = viewerRequestInfo
                // Reads the current status on every call instead of keeping a snapshot, so later
                // status updates are seen.
                override fun isBannerVisible(): Boolean =
                    store.shortClipResult.value?.status?.isCustomBannerVisible.isTrue()

                override suspend fun getCustomBannerFlow(): Flow<ShoppingLiveViewerCustomBannerResult> {
                    return repository.fetchCustomBanner(shortClipId)
                }

                override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerShortClipRollingBannerViewModel.showModalWebView(value)
                }

                override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
                    this@ShoppingLiveViewerShortClipRollingBannerViewModel.showWebViewWithPip(value)
                }
            })
    }

    private fun createLoungeHelper(): ShoppingLiveViewerLoungeViewModelHelper {
        return ShoppingLiveViewerLoungeViewModelHelper(
            TAG,
            object : ShoppingLiveViewerLoungeViewModelHelper.Listener {
                // Passed to the helper together with viewerId and tr for its request.
                override val apiName: String = "v1/shortclip/{shortclipId}/lounge"

                override val viewerId: Long = shortClipId

                // A missing tr becomes an empty string.
                override val tr: String = viewerRequestInfo.getTr().orEmpty()

                // The coupon modal's lounge-only download hands its action in here.
                override val joinRequests: SharedFlow<(() -> Unit)?> = store.flowPendingAction()

                // Nothing in the short clip viewer asks for the lounge's join page apart from its
                // dialog.
                override val registerEvents: SharedFlow<Unit?> = MutableSharedFlow()

                // Lounge work runs in pageSelectedScope, while scope below is the whole view model
                // scope.
                override val loungeScope: CoroutineScope = pageSelectedScope

                override val scope: CoroutineScope
                    get() = viewModelScope

                override val isBlocked: Boolean
                    get() = store.shortClipResult.value?.status?.isLoungeBannerVisible == true

                override suspend fun requestLounge(
                    viewerId: Long,
                    tr: String
                ): Flow<ShoppingLiveLoungeResult> {
                    // Fetches with the id and tr the helper passes in, not with the fields above.
                    return repository.fetchShortClipLounge(viewerId, tr)
                }

                // The helper asks for a login here before a lounge action.
                override fun openUrl(url: String) {
                    this@ShoppingLiveViewerShortClipRollingBannerViewModel.requestLoginIfNeeded()
                }

                override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerShortClipRollingBannerViewModel.showModalWebView(value)
                }

                override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
                    this@ShoppingLiveViewerShortClipRollingBannerViewModel.showWebViewWithPip(value)
                }
            }
        )
    }

    private fun createCardBenefitHelper(): ShoppingLiveViewerCardBenefitViewModelHelper {
        return ShoppingLiveViewerCardBenefitViewModelHelper(
            TAG,
            object : ShoppingLiveViewerCardBenefitViewModelHelper.Listener {
                // Card benefit requests run in pageSelectedScope.
                override fun getCoroutineScope(): CoroutineScope = pageSelectedScope

                // Same status-based check as the lounge: false when the result or status is null.
                override fun isUserBlocked(): Boolean =
                    store.shortClipResult.value?.status?.isCardBenefitBannerVisible == true

                override fun onModalWebViewRequested(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerShortClipRollingBannerViewModel.showModalWebView(value)
                }

                override fun onWebViewRequested(value: ShoppingLiveViewerWebViewRequestInfo) {
                    this@ShoppingLiveViewerShortClipRollingBannerViewModel.showWebViewWithPip(value)
                }
            }
        )
    }

    /**
     * FOLDABLE
     */
    private fun createAutoFoldHelper(): ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper {
        // The listener exposes live getters, so the helper always sees this view model's latest
        // index and list.
        return ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper(
            object : ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper.Listener {
                override val coroutineScope: CoroutineScope
                    get() = viewModelScope

                override val currentIndex: Int
                    get() = this@ShoppingLiveViewerShortClipRollingBannerViewModel.currentIndex

                override val bannerList: List<ShoppingLiveViewerRollingBannerType>?
                    get() = this@ShoppingLiveViewerShortClipRollingBannerViewModel.bannerList

                // Without a status the banner is never auto folded, and a folded (auto rolling)
                // banner is not folded again.
                override val isBannerVisible: Boolean
                    get() = store.shortClipStatus.value?.isBannerAutoFoldPossible == true &&
                        !this@ShoppingLiveViewerShortClipRollingBannerViewModel.isAutoRolling()

                // Nothing in the short clip holds the banner open.
                override val isLoungeOpen: Boolean = false

                // For this helper, a finished auto fold means playing the unfolded banner's gone
                // animation.
                override fun onAutoFoldFinished() {
                    this@ShoppingLiveViewerShortClipRollingBannerViewModel.updateStartUnfoldedBannerGoneAnim()
                }

                // The helper's loading flag becomes the fold state, and that feeds bannerInfoFlow.
                override fun setLoading(value: Boolean) {
                    this@ShoppingLiveViewerShortClipRollingBannerViewModel.setFoldedState(value)
                }
            })
    }

    private fun getBannerInfo(): ShoppingLiveViewerRollingBannerInfo? {
        // All four must hold: a short clip result exists, and the custom banner helper's flag, the
        // lounge flag and the card benefit flag are all true. The log below labels the custom flag
        // as the custom banner API having finished.
        val isApiAllFinished =
            store.shortClipResult.value != null &&
                    customBannerHelper.pageSelectedFlowState.value &&
                    isLoungeApiFinished.value &&
                    isCardBenefitApiFinished.value

        // Built on every call, for the verbose logs below.
        val message = "\nisApiAllFinished:${isApiAllFinished} > shortClipResultValue!=null: ${store.shortClipResult.value != null} " +
                "\nisCustomBannerApiFinished:${customBannerHelper.pageSelectedFlowState.value} " +
                "\nisLoungeApiFinished:${isLoungeApiFinished.value} > isCardBenefitApiFinished:${isCardBenefitApiFinished.value} " +
                "\nisPageSelected():${store.isPageSelected()} > isPip():${store.isPipMode()} > isToggled():${store.toggledData.value} " +
                "\nisDescriptionFolded.value : ${store.descriptionFoldedData.value} > isDraggingSeekBar():${store.isSeeking()}"

        // The banner is shown only on a selected page that is not in PiP mode, not toggled, not
        // seeking, and whose description-folded value passes !isNullOrFalse().
        return if (isApiAllFinished
            && store.isPageSelected().value == true && !store.isPipMode()
            && store.toggledData.value != true && !store.descriptionFoldedData.value.isNullOrFalse()
            && !store.isSeeking()
        ) {
            // A fresh list on each rebuild; the previous list stays in this.bannerList until the
            // assignment below.
            val bannerList = ArrayList<ShoppingLiveViewerRollingBannerType>()
            distributeBannerList(bannerList)
            // Must run before this.bannerList is replaced, so the helper gets the previous list
            // and the new one.
            autoFoldHelper.onBannerListChanged(this.bannerList, bannerList)
            // The index comes from the new list, the previous list and the auto fold helper's
            // completed-job flag, which checkAndClearCompletedJob also clears. For example, if the
            // previous list was null after deselection, the index is computed against no prior
            // list.
            currentIndex = getIndexAfterUpdate(bannerList, this.bannerList, autoFoldHelper.checkAndClearCompletedJob())
            // Stored even when empty, so the next rebuild compares against an empty list, not
            // null.
            this.bannerList = bannerList
            if (bannerList.isEmpty()) {
                Logger.verbose(TAG, "$TAG > list empty > shortClipId:$shortClipId > $message")
                // An empty list gives null, the same result as a failed condition, so the view
                // cannot tell the two apart.
                null
            } else {
                Logger.verbose(TAG, "$TAG > list 존재 > shortClipId:$shortClipId > $message")
                ShoppingLiveViewerRollingBannerInfo(currentIndex, bannerList, isAutoRolling())
            }
        } else {
            Logger.verbose(TAG, "$TAG > null > shortClipId:$shortClipId > $message")
            // Any failed condition cancels a pending auto fold. this.bannerList and currentIndex
            // stay untouched.
            autoFoldHelper.cancelAutoFold()
            null
        }
    }

    /**
     * Each helper is handed the same list, in the order custom, lounge, card benefit.
     */
    private fun distributeBannerList(bannerList: MutableList<ShoppingLiveViewerRollingBannerType>) {
        customBannerHelper.addCustomBanner(bannerList)
        loungeHelper.addLoungeBanner(bannerList)
        cardBenefitHelper.addCardBenefitBanner(bannerList)
    }

    override fun onActiveChanged(isSelected: Boolean) {
        super.onActiveChanged(isSelected)
        // Selection requests only the card benefit here; the lounge is started by updateShortClip
        // and refreshBanner.
        if (isSelected) {
            requestCardBenefit()
        } else {
            // Resets every field so the next selection starts at index 0 with no previous list.
            currentIndex = 0
            bannerList = null
            setFoldedState(false)
            // Clearing both flags re-arms slideEventFlow. The entrance plays again once the view
            // calls pauseRolling and the store reports ready.
            setBannerVisible(false)
            setBannerReady(false)
            loungeHelper.clearLounge()
            cardBenefitHelper.reset()
            autoFoldHelper.cancelAutoFold()
        }
    }

    private fun requestCardBenefit() {
        // The helper supplies the argument to the fetch lambda, and the lambda passes it straight
        // to the repository.
        cardBenefitHelper.requestCardBenefit("v1/shortclip/{shortclipId}/benefit-banner", shortClipId) {
            repository.fetchShortClipCardBenefit(it)
        }
    }

    override fun updateShortClip(value: ShoppingLiveViewerShortClipResult, isFirst: Boolean) {
        // Only the first short clip update sets the lounge toggle. Later updates leave it as it
        // is.
        if (!isFirst) {
            return
        }
        // The lounge toggle comes from the short clip's isLounge().
        loungeHelper.onLoungeToggle(value.isLounge())
    }

    private fun setFoldedState(isFolded: Boolean) {
        _isFolded.value = isFolded
    }

    private fun setBannerVisible(isVisible: Boolean) {
        isBannerVisible.value = isVisible
    }

    private fun setBannerReady(isReady: Boolean) {
        isBannerReady.value = isReady
    }

    /**
     * The view controller calls this once the new banner view is laid out.
     */
    override fun pauseRolling() {
        // Sets the first of the two flags that slideEventFlow waits for.
        setBannerReady(true)
    }

    /**
     * Called as the unfolded banner's gone animation starts: the folded banner comes in.
     */
    override fun startAutoRolling() {
        // Folding first changes foldedState, which rebuilds the banner info, and only then asks
        // the view to show the folded banner.
        setFoldedState(true)
        updateStartFoldedBannerVisibleAnim()
    }

    /**
     * Called when the folded banner's gone animation ends: the unfolded banner comes in.
     */
    override fun onResume() {
        // Mirror of startAutoRolling: it unfolds and then asks for the unfolded banner's entrance.
        setFoldedState(false)
        updateStartUnfoldedBannerVisibleAnim()
    }

    /**
     * The close button folds the banner, after its close event.
     */
    override fun resetRolling() {
        // stopAutoRolling only sends the close log for the current banner. The fold itself follows
        // from the gone animation the view plays.
        stopAutoRolling()
        updateStartUnfoldedBannerGoneAnim()
    }

    /**
     * A tap on the folded banner unfolds it.
     */
    override fun onDetach() {
        updateStartFoldedBannerGoneAnim()
    }

    /**
     * Loads the card benefit and the lounge again; the banner list rebuilds from them.
     */
    override fun refreshBanner() {
        // Both requests update helper flows that feed bannerInfoFlow, which triggers the rebuild.
        requestCardBenefit()
        loungeHelper.requestLoungeWithoutCallback()
    }

    override val tickFlow: Flow<Unit>
        get() = store.flowRefresh()

    fun joinLounge(loungeResult: ShoppingLiveLoungeResult) {
        // The join handling is left to the lounge helper, with the short clip join event for
        // logging.
        loungeHelper.handleJoinEvent(
            loungeResult, ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LOUNGE_JOIN
        )
    }

    fun goLoungeHome(loungeResult: ShoppingLiveLoungeResult) {
        loungeHelper.handleUrlEvent(
            loungeResult, ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LOUNGE_HOME
        )
    }

    fun onLoungeCancelClick() {
        // Only logs the cancel click; no state changes.
        ShoppingLiveViewerAceClient.sendNclicksEvent(
            ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LOUNGE_CANCEL
        )
    }

    private fun onClickCardBenefit() {
        // Nothing happens, and no event is logged, when there is no card benefit result, its link
        // is null, or the link is blank (for example "  ").
        cardBenefitResult.value?.linkUrl
            ?.takeIf { it.isNotBlank() }
            ?.let {
                ShoppingLiveViewerAceClient.sendNclicksEvent(
                    ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_BF_CASH_BENEFIT
                )
                cardBenefitHelper.openUrl(it)
            }
    }

    override fun onBannerSelected(value: ShoppingLiveViewerRollingBannerType) {
        // Launched so callers do not suspend while collectors receive the banner.
        viewModelScope.launch {
            _bannerItemInfo.emit(value)
        }
    }

    private fun updateStartUnfoldedBannerGoneAnim() {
        // This and the three functions below each launch their own coroutine, so the caller
        // returns without waiting for the view.
        viewModelScope.launch {
            _startUnfoldedBannerGoneAnim.emit(Unit)
        }
    }

    private fun updateStartFoldedBannerGoneAnim() {
        viewModelScope.launch {
            _startFoldedBannerGoneAnim.emit(Unit)
        }
    }

    private fun updateStartFoldedBannerVisibleAnim() {
        viewModelScope.launch {
            _startFoldedBannerVisibleAnim.emit(Unit)
        }
    }

    private fun updateStartUnfoldedBannerVisibleAnim() {
        viewModelScope.launch {
            _startUnfoldedBannerVisibleAnim.emit(Unit)
        }
    }

    override fun stopAutoRolling() {
        // Only logs; for the lounge, the event depends on whether the user has already registered.
        // Any other type, or no current banner, logs nothing.
        when (currentBanner) {
            is ShoppingLiveViewerRollingBannerType.Custom -> {
                customBannerHelper.logCustomBannerClose()
            }

            is ShoppingLiveViewerRollingBannerType.Lounge -> {
                if (loungeHelper.hasRegisteredLounge()) {
                    ShoppingLiveViewerAceClient.sendNclicksEvent(
                        ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_BF_LNG_FOR_MEM_X
                    )
                } else {
                    ShoppingLiveViewerAceClient.sendNclicksEvent(
                        ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_BF_LNG_FOR_JOIN_X
                    )
                }
            }

            is ShoppingLiveViewerRollingBannerType.CardBenefit -> {
                ShoppingLiveViewerAceClient.sendNclicksEvent(
                    ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_BF_CASH_BENEFIT_X
                )
            }

            else -> {}
        }
    }

    /**
     * A tap on the unfolded banner opens it.
     */
    override fun collapse() {
        // Null when the view is not collecting, because of WhileSubscribed, or when the last
        // rebuild failed; then the tap does nothing.
        val currentBannerInfo = bannerInfoFlow.value
        val currentList = currentBannerInfo?.bannerList ?: return
        // Guards against a stale index. For example, with a two-item list and currentIndex 2,
        // getOrNull returns null and the tap is ignored.
        val currentBanner = currentList.getOrNull(currentIndex) ?: return

        Logger.verbose(TAG, "$TAG > onClickUnfoldedBanner > currentBanner:$currentBanner")
        when (currentBanner) {
            is ShoppingLiveViewerRollingBannerType.Custom -> {
                customBannerHelper.onCustomBannerClick()
            }

            is ShoppingLiveViewerRollingBannerType.Lounge -> {
                // The helper picks between the member event and the join event.
                loungeHelper.handleBannerClick(
                    ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_BF_LNG_FOR_MEM,
                    ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_BF_LNG_FOR_JOIN
                )
            }

            is ShoppingLiveViewerRollingBannerType.CardBenefit -> {
                onClickCardBenefit()
            }

            else -> {}
        }
    }

    override fun moveToIndex(value: Int) {
        // The interface's default sets the index, and the auto fold helper is notified after it.
        super.moveToIndex(value)
        // Runs after the index has changed, so the helper's live currentIndex getter already
        // returns the new value.
        autoFoldHelper.tryStartAutoFold()
    }

    fun onBannerTouched() {
        // A touch only pauses the auto fold; it does not cancel it as deselection does.
        autoFoldHelper.pause()
    }
}
