/*
 * Feeds a replay's product panels: the bottom product list follows the playback position, and a
 * paged list backs the other products tab. The player's callbacks drive the flow. Progress picks
 * the product snapshot whose creation time has passed and copies it into a per-position live info.
 * Seeks and play restarts re-request replay product pages, and nearing the last loaded second
 * fetches the next page by cursor. Panel visibility, introducing bubble state, tab changes, modal
 * close and link clicks reach the view through LiveData, StateFlow and SharedFlow. A click either
 * seeks the replay or opens a product detail by the SDK config.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.viewbinding.ViewBinding
import com.naver.prismplayer.player.EventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerProductInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerProductPagingSourceInfo
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.product.ShoppingLiveViewerReplayProductListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.product.ShoppingLiveViewerReplayProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collectLatestNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.firstOrNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToSeconds
import com.navercorp.android.selective.livecommerceviewer.tools.extension.secondsToMillis
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveAutoShowProductDetailHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.IShoppingLiveViewerModalPagerProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.IShoppingLiveViewerModalPagerProductViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerProductViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productlist.IShoppingLiveProductListBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductBannerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductMaxDiscountViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductScrollItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.IShoppingLiveViewerProductUiEventListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayProductProducer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ShoppingLiveViewerReplayProductViewModel(
    private val dataStore: IShoppingLiveViewerReplayProductProducer,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerModalPagerProductViewModel,
    IShoppingLiveViewerReplayDataUpdateListener,
    IShoppingLiveProductListBaseViewModel,
    EventListener {

    override fun getDataStore(): IShoppingLiveViewerReplayProductProducer = dataStore

    /**
     * Created on first use; both the replay product pages and the max discount lookups go through
     * this one instance.
     */
    private val replayRepository by lazy { ShoppingLiveViewerReplayRepository() }

    /**
     * Read from the data store once, on first access, and reused after that; liveId and every tr
     * value sent with a request come from it.
     */
    val requestInfo: ShoppingLiveViewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

    override val viewerRequestInfo: ShoppingLiveViewerRequestInfo?
        get() = requestInfo

    /**
     * Zero here makes needBlockRequest refuse every replay product request.
     */
    private val liveId: Long by lazy { requestInfo.getLiveId() }

    val isPageSelectedLive: LiveData<Boolean> by lazy { dataStore.isPageSelected() }

    val isLandscapeLive: LiveData<Boolean> by lazy { dataStore.landscapeData }

    /**
     * The live info as the data store holds it. liveInfoState below holds the copy narrowed to the
     * products shown at the current playback position, so checks on one may differ from checks on
     * the other.
     */
    val liveInfoResult: LiveData<ShoppingLiveViewerLiveInfoResult?> by lazy { dataStore.replayLiveInfo }

    /**
     * Keeps the max discount results that product items read, and the flag that resetProducts
     * clears through resetFirstRequest.
     */
    private val maxDiscountHelper = ShoppingLiveViewerProductMaxDiscountViewModelHelper()

    val maxDiscountList: LiveData<ShoppingLiveProductMaxDiscountListResult?> =
        maxDiscountHelper.maxDiscountList

    /**
     * Lazy, so the helper and its listener are only built when first touched; a product link from
     * it opens the product detail modal.
     */
    private val autoShowProductDetailHelper by lazy {
        createAutoShowProductDetailHelper()
    }

    /**
     * Lazy, like the helper above; the cart click and the enough products check go through it.
     */
    private val modalPagerProductViewModelHelper by lazy { createModalPagerHelper() }

    /**
     * Cursor for the next replay product page, taken from the last response; null blocks the next
     * request in needBlockRequest.
     */
    private var nextCursor: Long? = null

    /**
     * Product snapshots from the last replay product response, each with a creation time;
     * updateProductsForPosition picks one of them per progress tick.
     */
    private var replayProductList: List<ShoppingLiveViewerReplayProductListResult> = emptyList()

    /**
     * Last product second of the loaded page; 0 turns preloading off in preloadForPosition.
     */
    private var replayLastProductsSecond: Long = 0

    /**
     * Becomes true on the first play start and stays so until resetProducts; only later play
     * starts re-request products from cursor 0.
     */
    private var playStartedFlag = false

    /** A product detail is open while the modal web view shows. */
    private val isProductDetailMode: Boolean
        get() = ShoppingLiveViewerWebViewProviderFactory.isModalVisible()

    /**
     * The running replay product request; while it is active, needBlockRequest blocks new
     * requests, and a seek cancels it first.
     */
    private var replayRequestJob: Job? = null

    /**
     * Recomputed from four data store sources in initShowBottomProductSources; the distinct view
     * below drops repeated equal values.
     */
    private val isProductPanelVisible = MediatorLiveData<Boolean>()
    val isProductPanelVisibleDistinct: LiveData<Boolean> = isProductPanelVisible.distinctUntilChanged()

    /**
     * Per-position live info written by updateLiveInfo. Progress ticks fill it with a copy of the
     * data store's live info, and resetProducts clears it to null.
     */
    internal val liveInfoState = MutableLiveData<ShoppingLiveViewerLiveInfoResult?>()
    val liveInfoLiveData: LiveData<ShoppingLiveViewerLiveInfoResult?> = liveInfoState

    /**
     * False while there is no live info, and otherwise follows the info's plus live benefit flag.
     */
    private val canExposeIntroducingProducts: StateFlow<Boolean> =
        liveInfoLiveData.map { info ->
            info?.isPlusLiveBenefitVisible() ?: false
        }.stateInFromLiveData(viewModelScope, false)

    /**
     * The bubble shows only when both inputs are true, e.g. benefit visible but panel hidden gives
     * false; it starts as false until both sources emit.
     */
    val introducingBubbleVisible: StateFlow<Boolean> = combine(
        canExposeIntroducingProducts,
        isProductPanelVisibleDistinct.asFlow(),
    ) { canExpose, isPanelVisible ->
        canExpose && isPanelVisible
    }.stateIn(viewModelScope, false)

    private val productDetailFlow = MutableSharedFlow<String>()
    override val productClickFlow: SharedFlow<String> = productDetailFlow

    private var liveInfo: ShoppingLiveViewerLiveInfoResult? = null

    /**
     * Items of the live product tab; refreshProductList treats an empty list as nothing loaded
     * yet.
     */
    private val productInfoFlow = MutableStateFlow<List<ShoppingLiveViewerItem<*>>>(emptyList())
    val productItemList: StateFlow<List<ShoppingLiveViewerItem<*>>> = productInfoFlow

    /**
     * Each new value swaps the paged list below for a fresh one from the repository through
     * switchMap.
     */
    private val pagingSourceInfo = MutableLiveData<ShoppingLiveViewerProductPagingSourceInfo>()

    /**
     * Backs both productItemLiveData and otherProductItemLiveData, so both tabs observe the same
     * paged list.
     */
    val replayItemList: LiveData<PagedList<ShoppingLiveViewerItem<*>>> =
        pagingSourceInfo.switchMap { getOtherProductItemList(it) }

    private val scrollToTopFlow = MutableSharedFlow<ShoppingLiveViewerModalProductTab>()
    val scrollToTopEvents: SharedFlow<ShoppingLiveViewerModalProductTab> = scrollToTopFlow

    /**
     * True only when the first page of the paged list came back empty, as set by the paging
     * callback in requestProductList.
     */
    private val emptyProductListFlow = MutableStateFlow(false)
    val isEmptyProductList: StateFlow<Boolean> = emptyProductListFlow

    private val configChangeFlow = MutableSharedFlow<Unit>()
    val configChangeEvents: SharedFlow<Unit> = configChangeFlow

    private val introducingVisible = MutableStateFlow(false)
    val isIntroducingVisible: StateFlow<Boolean> = introducingVisible

    var pagedProductItemList: LiveData<PagedList<ShoppingLiveViewerItem<*>>>? = null
        private set

    /**
     * Kept as the shared interface requires; nothing here updates it.
     */
    override var productCount = 0

    /**
     * Columns of the product list, as its view controller lays them out.
     */
    override var spanCount: Int = PRODUCT_LIST_COLUMN_COUNT

    private val productLoadingVisible = MutableStateFlow(false)
    override val isProductLoadingVisible: StateFlow<Boolean> = productLoadingVisible

    override val isOtherProductEmptyViewVisible: StateFlow<Boolean>
        get() = emptyProductListFlow

    /**
     * Tab that the product builders, max discount lookups and scroll to top events use;
     * updateCurrentTab, setCurrentTab, requestProductList and updateProductList change it.
     */
    private var currentTab = ShoppingLiveViewerModalProductTab.LIVE_PRODUCT

    /**
     * One listener shared by every product item built here. A band selection may seek the replay,
     * an item selection opens the product detail, and closing the product UI scrolls the current
     * tab to the top.
     */
    internal val productUiEventListener by lazy {
        object : IShoppingLiveViewerProductUiEventListener {
            override fun onProductInfoSelected(productInfo: ShoppingLiveViewerProductInfo) {
                onClickProductBandInList(productInfo)
            }

            override fun onProductItemDisplaySelected(productItemDisplay: IShoppingLiveViewerProductItemDisplay) {
                onClickProductInList(productItemDisplay)
            }

            override fun onProductUiClosed() {
                this@ShoppingLiveViewerReplayProductViewModel.onClickScrollToTop()
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so properties declared
     * below this block are not yet set while it runs. Everything the calls here touch must stay
     * declared above it.
     */
    init {
        // Registering before the rest of the set up means the data store can call
        // updateReplayExtra from here on.
        dataStore.addDataUpdateListener(this)
        initialize()
        initShowBottomProductSources()
        initCollectors()
    }

    /**
     * Reads the data store's value at call time, with no copy kept.
     */
    private val currentLiveInfoResult: ShoppingLiveViewerLiveInfoResult?
        get() = liveInfoResult.value

    /**
     * Reads the per-position value at call time; null before the first progress tick and after
     * resetProducts.
     */
    private val currentLiveInfo: ShoppingLiveViewerLiveInfoResult?
        get() = liveInfoState.value

    /**
     * Whether the current live info has representative products to roll in the bottom banner.
     */
    val isRepresentative: Boolean
        get() = currentLiveInfo?.getRepresentProductList().isNullOrEmpty().not()

    /**
     * True once the data store holds replay extra data; onProgress and onSeekStarted do nothing
     * until then.
     */
    val hasReplayExtra: Boolean
        get() = dataStore.replayExtra.value != null

    private val closeModalEvent = MutableSharedFlow<Unit>()

    val modalCloseEvents: SharedFlow<Unit>
        get() = closeModalEvent

    /**
     * The modal pager dismisses itself on these events.
     */
    override val refreshEvents: SharedFlow<Unit>
        get() = closeModalEvent

    private val configurationChangedFlow = MutableSharedFlow<Unit?>()
    override val configurationChangedSharedFlow: SharedFlow<Unit?> = configurationChangedFlow

    override val pageSelectedStateFlow: StateFlow<Boolean> by lazy {
        isPageSelectedLive.stateInFromLiveData(viewModelScope, false)
    }

    override val visibleStateFlow: StateFlow<Boolean> by lazy { dataStore.visibleState() }

    private val externalUrlFlow = MutableSharedFlow<String?>()
    override val externalUrlSharedFlow: SharedFlow<String?> = externalUrlFlow

    private val productTabFlow = MutableSharedFlow<ShoppingLiveViewerModalProductTab?>()
    override val productTabSharedFlow: SharedFlow<ShoppingLiveViewerModalProductTab?> = productTabFlow

    /**
     * A buffer of one lets the non-suspending tryEmit in setCurrentTab succeed while a collector
     * still handles the previous tab. With no collector the tab is dropped, as the flow has no
     * replay.
     */
    private val modalPagerTabFlow = MutableSharedFlow<ShoppingLiveViewerModalPagerTab>(extraBufferCapacity = 1)

    /** The modal pager tab to open; the full type view shows it. */
    val modalPagerTab: SharedFlow<ShoppingLiveViewerModalPagerTab> = modalPagerTabFlow

    /**
     * Same paged list as otherProductItemLiveData; both read replayItemList.
     */
    override val productItemLiveData: LiveData<PagedList<ShoppingLiveViewerItem<*>>>
        get() = replayItemList

    override val otherProductItemLiveData: LiveData<PagedList<ShoppingLiveViewerItem<*>>>
        get() = replayItemList

    /**
     * The flows emitted through viewModelScope.launch have no replay or buffer, so emit suspends
     * until current collectors take the value. A value emitted with no collector is lost.
     */
    override fun onUrlClicked(url: String) {
        viewModelScope.launch {
            externalUrlFlow.emit(url)
        }
    }

    override fun setPagingSourceInfo(info: ShoppingLiveViewerProductPagingSourceInfo) {
        updatePagingSourceInfo(info)
    }

    /**
     * The tab is stored synchronously, so list builders use it at once; the tab event reaches
     * collectors afterwards from a coroutine.
     */
    override fun setCurrentTab(tab: ShoppingLiveViewerModalProductTab) {
        updateCurrentTab(tab)
        viewModelScope.launch {
            productTabFlow.emit(tab)
        }
    }

    /**
     * Overload for the outer modal pager tab; it only emits and leaves currentTab alone.
     */
    fun setCurrentTab(tab: ShoppingLiveViewerModalPagerTab) {
        modalPagerTabFlow.tryEmit(tab)
    }

    /**
     * Both modalCloseEvents and refreshEvents expose this one flow, so each close reaches
     * collectors of either.
     */
    private fun closeModal() {
        viewModelScope.launch {
            closeModalEvent.emit(Unit)
        }
    }

    fun refreshProducts() {
        refreshProductList()
    }

    /**
     * The replay request is cancelled before the base class clears, so its callbacks stop writing
     * to this model.
     */
    override fun onCleared() {
        cancelReplayRequest("onCleared")
        super.onCleared()
    }

    /**
     * Three collectors in viewModelScope. A landscape change emits a config change event. Each
     * non-null per-position live info asks for representative max discounts. The first live
     * status, taken through firstOrNull, builds the initial product list.
     */
    private fun initCollectors() {
        viewModelScope.collectLatestNonNull(dataStore.landscapeData.asFlow()) {
            updateOnConfigurationChanged()
        }

        // The stateIn view starts at null; collectLatestNonNull cancels an unfinished block when a
        // newer info arrives.
        viewModelScope.collectLatestNonNull(liveInfoLiveData.stateInFromLiveData(viewModelScope, null)) { liveInfo ->
            liveInfo?.let { requestRepresentProductMaxDiscount(it) }
        }

        viewModelScope.firstOrNull(dataStore.liveStatus.asFlow().stateIn(viewModelScope, null)) {
            updateProductList()
        }
    }

    /**
     * Every source runs the same full check, so a change in any one of them re-evaluates all four
     * conditions, not just its own.
     */
    private fun initShowBottomProductSources() {
        isProductPanelVisible.addSource(dataStore.liveStatus) {
            setShowBottomProduct(isShowBottomProduct())
        }
        isProductPanelVisible.addSource(dataStore.toggledData) {
            setShowBottomProduct(isShowBottomProduct())
        }
        isProductPanelVisible.addSource(dataStore.seekingData) {
            setShowBottomProduct(isShowBottomProduct())
        }
        isProductPanelVisible.addSource(dataStore.replayVisible) {
            setShowBottomProduct(isShowBottomProduct())
        }
    }

    /**
     * Visible only with a live status whose products are visible, the panel not toggled, no seek
     * in progress and replayVisible null or false. For example, a seek in progress gives false
     * even when every other condition holds.
     */
    private fun isShowBottomProduct(): Boolean {
        val liveStatus = dataStore.liveStatus.value
        // A null live status hides the panel whatever the other sources say.
        val result = if (liveStatus != null) {
            liveStatus.isProductVisible() &&
                !dataStore.toggledData.value.isTrue() &&
                !dataStore.isSeeking() &&
                dataStore.replayVisible.value.isNullOrFalse()
        } else {
            false
        }

        Logger.debug(
            TAG,
            "${requestInfo.getViewerId()} result:$result, liveStatus:${dataStore.liveStatus.value}, " +
                "dataStore.toggledData.value.isTrue():${dataStore.toggledData.value.isTrue()}, " +
                "dataStore.isSeeking():${dataStore.isSeeking()}, " +
                "isHighlightVisible.value.isNullOrFalse():${dataStore.replayVisible.value.isNullOrFalse()}, ",
        )
        return result
    }

    private fun setShowBottomProduct(value: Boolean) {
        isProductPanelVisible.value = value
    }

    /**
     * The listener only turns a product link into the product detail modal.
     */
    private fun createAutoShowProductDetailHelper() = ShoppingLiveAutoShowProductDetailHelper(
        object : ShoppingLiveAutoShowProductDetailHelper.Listener {
            override fun onProductLink(url: String) {
                showProductDetailModal(url)
            }
        }
    )

    /**
     * Adapter handing the shared modal pager helper this model's scope, live info and actions. Its
     * values are getters, so they reflect current state on each read.
     */
    private fun createModalPagerHelper() = ShoppingLiveViewerModalPagerProductViewModelHelper(
        object : IShoppingLiveViewerModalPagerProductViewModelHelper {
            private val viewModel = this@ShoppingLiveViewerReplayProductViewModel
            override val logTag: String = TAG

            override val coroutineScope: CoroutineScope
                get() = viewModel.viewModelScope

            // A banner on the current live info means single product mode.
            override val isSingleProductMode: Boolean
                get() = currentLiveInfo?.hasBanner().isTrue()

            // The cart is blocked where the viewer's config hides the cart.
            override val isCartBlocked: Boolean
                get() = !ShoppingLiveViewerSdkUiConfigsManager.isCartShow

            // Zero while there is no per-position live info or the info has no count.
            override val totalProductCount: Int
                get() = currentLiveInfo?.getTotalProductCount() ?: 0

            override fun refreshProducts() {
                viewModel.refreshProducts()
            }

            override fun openWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                viewModel.showModalWebView(value)
            }
        }
    )

    /**
     * Shows the API error snack bar, and flags the list as empty only if the paged list has no
     * items loaded.
     */
    private fun showEmptyProductError() {
        showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
        setEmptyProductList(replayItemList.value.isNullOrEmpty())
    }

    /**
     * Checks the data store's live info, not the per-position copy, together with the live product
     * tab; the product builders choose their max discount source from this.
     */
    private fun isPlusLiveProductTab(): Boolean {
        return currentLiveInfoResult?.isPlusLiveBenefitVisible().isTrue() &&
            currentTab == ShoppingLiveViewerModalProductTab.LIVE_PRODUCT
    }

    private fun isReplayExtraMissing() = dataStore.replayExtra.value == null

    /**
     * False when there is no job, and after cancelReplayRequest nulls it.
     */
    private fun isRequestingReplayProducts() = replayRequestJob?.isActive.isTrue()

    private fun onClickScrollToTop() {
        viewModelScope.launch {
            scrollToTopFlow.emit(currentTab)
        }
    }

    private fun updateOnConfigurationChanged() {
        viewModelScope.launch {
            configChangeFlow.emit(Unit)
        }
    }

    private fun setIntroducingVisible(visible: Boolean) {
        introducingVisible.value = visible
    }

    private fun setEmptyProductList(isEmpty: Boolean) {
        emptyProductListFlow.value = isEmpty
    }

    /**
     * Rebuilds the live product tab from the live info last passed to updateProductList. Other
     * tabs are rebuilt by a redraw request, which always makes a fresh paging source.
     */
    override fun refreshProductList() {
        if (productItemList.value.isEmpty()) {
            // 상품이 아직 하나도 추가되지 않았음
            return
        }
        if (currentTab.isLiveProductTab()) {
            updateProductList(liveInfo)
        } else {
            requestProductList(currentTab, redraw = true)
        }
    }

    /**
     * Delegates to the modal pager helper, which sees totalProductCount from the per-position live
     * info.
     */
    override fun isProductEnabled(): Boolean {
        return modalPagerProductViewModelHelper.hasEnoughProducts()
    }

    /**
     * Opens the cart through the shared helper, then sends the replay cart click event.
     */
    override fun showProductList() {
        modalPagerProductViewModelHelper.onClickProductCart()
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CART)
    }

    // Replay products are requested again from the start on every play start after the first one.
    override fun onPlayStarted() {
        // On the first start after creation or after resetProducts the flag is still false, so
        // nothing is requested.
        if (playStartedFlag) {
            requestReplayProducts(true, 0L)
        }
        setPlayStartedFlag(true)
    }

    /**
     * Each tick first shows the snapshot for the position, then checks whether the next page
     * should be preloaded.
     */
    override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
        // A position of -1 is ignored.
        if (position == -1L) {
            return
        }

        // Without replay extra data there are no replay products to show or request.
        if (isReplayExtraMissing()) {
            return
        }

        updateProductsForPosition(position)
        preloadForPosition(position)
        Logger.debug(DEBUG_LOG_TAG, "/////////////////////////////////////////////////////")
    }

    /**
     * Like progress, a seek is ignored until replay extra data is in the data store.
     */
    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        if (isReplayExtraMissing()) {
            return
        }

        Logger.debug(DEBUG_LOG_TAG, "[onSeekStarted] currentSecond:${targetPosition.millisToSeconds()} ")

        handleReplaySeekStarted(targetPosition)
        Logger.debug(DEBUG_LOG_TAG, "/////////////////////////////////////////////////////")
    }

    override fun onBackPressed() {
        closeModal()
    }

    /**
     * Callers must pass info that yields at least one product number, since the first chunk is
     * read by index; updateProductList checks this before calling. Numbers go in chunks of 30,
     * e.g. 65 numbers give 30, 30 and 5.
     */
    private fun makeShoppingProductListIfPlusLive(replayInfoResult: ShoppingLiveViewerLiveInfoResult?) {
        val shoppingProducts = replayInfoResult?.shoppingProducts

        if (shoppingProducts.isNullOrEmpty()) {
            return
        }

        // Products whose key getSmartStoreProductKeyIfNotWait maps to null are left out of the
        // discount request, though they still appear in the item list.
        val productNoList = shoppingProducts.mapNotNull {
            it.getSmartStoreProductKeyIfNotWait()?.toLong()
        }

        val chunkedProductNoList = productNoList.chunked(30)
        // Only the first chunk's completion sets the product items; the list appends the scroll
        // item when isPageFull says the products fill the page.
        requestProductListProductMaxDiscount(
            chunkedProductNoList[0],
            onComplete = {
                setProductItems(
                    makeItemList(
                        shoppingProducts,
                        ShoppingLiveViewerProductPagingSourceInfo.isPageFull(shoppingProducts.size, spanCount),
                    )
                )
            },
        )
        // A single chunk needs nothing more.
        if (chunkedProductNoList.size == 1) {
            return
        }

        // The remaining chunks only fetch discounts through the helper, with no completion
        // callback, so they do not rebuild the items here.
        chunkedProductNoList.forEachIndexed { index, chunk ->
            if (index != 0) {
                requestProductListProductMaxDiscount(chunk)
            }
        }
    }

    /**
     * Reads the flag from the per-position live info; when it is absent or false, no
     * representative discount is requested.
     */
    private fun requestRepresentProductMaxDiscount(result: ShoppingLiveViewerLiveInfoResult) {
        if (!currentLiveInfo?.isPlusLiveBenefitVisible().isTrue()) {
            return
        }

        maxDiscountHelper.requestRepresentProductMaxDiscount(
            pageSelectedScope = requestScope,
            productNoList = result.getSmartStoreRepresentationProductNoListIfSale(),
            request = replayRepository::fetchProductMaxDiscount,
            from = TAG,
        )
    }

    /**
     * The only writer of liveInfoState here; the collector in initCollectors reacts to each value
     * written.
     */
    internal fun updateLiveInfo(newLiveInfo: ShoppingLiveViewerLiveInfoResult?) {
        liveInfoState.value = newLiveInfo
    }

    /**
     * Runs when the page is deselected. The next play start then only sets the flag, the panel
     * hides, per-position info becomes null and the discount helper's first request state is
     * cleared.
     */
    private fun resetProducts() {
        setPlayStartedFlag(false)
        setShowBottomProduct(false)
        updateLiveInfo(null)
        maxDiscountHelper.resetFirstRequest()
    }

    /**
     * Nulling the job after cancel makes isRequestingReplayProducts false at once, so a following
     * request is not blocked.
     */
    private fun cancelReplayRequest(cause: String) {
        replayRequestJob?.cancel(CancellationException(cause))
        replayRequestJob = null
    }

    /**
     * Returns the index time of the first replay product index that exposes the key. It returns
     * null for a null or empty key, with no replay extra, or when no index matches.
     */
    private fun getTargetIndexCreatedSecond(productKey: String?): Long? {
        if (productKey.isNullOrEmpty()) {
            return null
        }

        val exposedInfo =
            dataStore.replayExtra.value?.productIndices?.find {
                it.hasExposedIndexTimeSec(productKey)
            }

        return exposedInfo?.indexTimeSec
    }

    /**
     * A blank URL shows a temporary error and stops, and an already visible modal web view ignores
     * the click. Otherwise the service app web view, the detail modal or a plain web view opens,
     * in that order of preference.
     */
    private fun showExternalViewerProductDetail(url: String?) {
        if (url.isNullOrBlank()) {
            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())
            ShoppingLiveViewerLogger.error(TAG, "showExternalViewerProductDetailWebView(): url = $url")
            return
        }

        if (isProductDetailMode) {
            return
        }

        val configs = ShoppingLiveViewerSdkConfigsManager

        // The service app route needs both SDK flags; the request is passed to the UI config
        // manager from a coroutine.
        if (configs.useServiceAppWebViewForProductDetail() && configs.isSolutionExternalProductExpose) {
            viewModelScope.launch {
                ShoppingLiveViewerSdkUiConfigsManager.onServiceAppWebViewOpenRequested(url)
            }
        } else if (ShoppingLiveViewerSdkUiConfigsManager.isProductDetailModalLandingEnable) {
            showProductDetailModal(url)
        } else {
            showWebView(url)
        }
    }

    /**
     * Unlike the external viewer path, this one does not check for an already visible modal before
     * opening.
     */
    private fun showProductDetailWebView(url: String?) {
        if (url.isNullOrBlank()) {
            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())
            ShoppingLiveViewerLogger.error(TAG, "showShoppingLiveViewerProductDetailWebView(): url = $url")
        } else if (ShoppingLiveViewerSdkUiConfigsManager.isProductDetailModalLandingEnable) {
            showProductDetailModal(url)
        } else {
            showWebView(url)
        }
    }

    /** 상품상세 웹뷰 호출 */
    private fun showWebView(url: String) {
        showWebView(ShoppingLiveViewerWebViewRequestInfo(url = url))
    }

    private fun setPlayStartedFlag(isPlayStarted: Boolean) {
        playStartedFlag = isPlayStarted
    }

    /**
     * Marks the external product item as clicked before opening the banner's URL.
     */
    fun onClickBottomBanner(url: String?) {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > onClickBottomBanner() > 상품배너 url = $url")
        ShoppingLiveViewerSdkConfigsManager.setExternalProductItemClicked()
        openProductDetail(url)
    }

    /**
     * External viewers go through the config-dependent routes above; other viewers go through the
     * product detail web view.
     */
    fun openProductDetail(url: String?) {
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            showExternalViewerProductDetail(url)
        } else {
            showProductDetailWebView(url)
        }
    }

    // Requests the next page once playback gets close to the last loaded product second.
    private fun preloadForPosition(positionMilli: Long) {
        // Both values are compared in seconds.
        val currentSecond = positionMilli.millisToSeconds()
        val lastProductsSecond = replayLastProductsSecond

        // With a last product second of 120 and the threshold of 5, a current second of 115 or
        // more asks for the page at nextCursor; needBlockRequest still drops it if a request runs
        // or the cursor is null.
        if (lastProductsSecond != 0L && currentSecond >= lastProductsSecond - PRELOAD_THRESHOLD_SEC) {
            requestReplayProducts(false, nextCursor)
        } else {
            Logger.debug(
                DEBUG_LOG_TAG,
                "[상품요청 안함] currentSecond:$currentSecond replayLastProductsItemSecond:$lastProductsSecond",
            )
        }
    }

    /**
     * The modal header carries the per-position info's nickname and profile URL, which are null
     * before the first progress tick.
     */
    private fun showProductDetailModal(url: String) {
        showModalWebView(
            ShoppingLiveViewerModalWebViewRequestInfo(
                ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                ShoppingLiveViewerModalWebViewHeaderType.create(
                    currentLiveInfo?.nickname,
                    currentLiveInfo?.profileUrl,
                ),
                url,
            )
        )
    }

    private fun startProductPurchaseFlow(value: String) {
        viewModelScope.launch {
            productDetailFlow.emit(value)
        }
    }

    /**
     * External products are used when the SDK exposes external products, otherwise shopping
     * products. A null info gives an empty list, and a missing product list gives an empty item
     * list.
     */
    internal fun makeProductList(replayInfoResult: ShoppingLiveViewerLiveInfoResult?): List<ShoppingLiveViewerItem<*>> {
        if (replayInfoResult != null) {
            val products: List<IShoppingLiveViewerProductItemDisplay> =
                (
                    if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
                        replayInfoResult.externalProducts
                    } else {
                        replayInfoResult.shoppingProducts
                    }
                    ) ?: emptyList()
            return makeItemList(
                products,
                ShoppingLiveViewerProductPagingSourceInfo.isPageFull(products.size, spanCount),
            )
        }
        return emptyList()
    }

    /**
     * Called by switchMap for each new paging source info.
     */
    private fun getOtherProductItemList(
        info: ShoppingLiveViewerProductPagingSourceInfo,
    ): LiveData<PagedList<ShoppingLiveViewerItem<*>>> {
        return replayRepository.getLiveProducts(info)
    }

    /**
     * Does nothing until the data store has live info, so the shown products follow the player
     * only after that.
     */
    private fun updateProductsForPosition(positionMilli: Long) {
        val liveInfoResult = currentLiveInfoResult ?: return

        val currentSecond = positionMilli.millisToSeconds()

        // Takes the last snapshot in list order whose creation time has passed, so the list is
        // expected in ascending time. With snapshots at 10000, 40000 and 90000 ms and position
        // 50000, the 40000 one is chosen; before 10000 none is.
        val replayProductListResult =
            replayProductList.lastOrNull {
                val createdAtMilli = it.createdAtMilli
                createdAtMilli != null && createdAtMilli <= positionMilli
            }

        val nextShoppingProductList =
            replayProductListResult?.products ?: emptyList()

        val nextExternalProductList =
            replayProductListResult?.externalProducts

        // The count follows whichever product kind is exposed. With no snapshot, shopping mode
        // counts 0, while external mode gives a null count.
        val productsForCount =
            if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
                replayProductListResult?.externalProducts
            } else {
                nextShoppingProductList
            }

        // A copy of the data store's info, so its own product lists stay as they were.
        val nextLiveInfoResult =
            liveInfoResult.copy(
                shoppingProducts = nextShoppingProductList.toMutableList(),
                externalProducts = nextExternalProductList,
                productCount = productsForCount?.size?.toLong(),
            )

        if (nextShoppingProductList.isEmpty()) {
            Logger.debug(DEBUG_LOG_TAG, "[상품 없음] currentSecond:$currentSecond")
        } else {
            Logger.debug(
                DEBUG_LOG_TAG,
                "[상품 보여줌] currentSecond:$currentSecond createdSecond:" +
                    "${replayProductListResult?.createdAtMilli.millisToSeconds()} size:${nextShoppingProductList.size} ",
            )
        }

        // Written on every tick, even when the chosen snapshot is the same as before.
        updateLiveInfo(nextLiveInfoResult)

        dataStore.replayExtra.value?.replayProducts?.logDebugAllItemsCreatedSecond()
    }

    /**
     * Banner type displays get a click lambda that opens the product detail. Other displays get
     * the shared listener and the replay index second, so a band click can seek.
     */
    private fun makeExternalProductList(
        products: List<IShoppingLiveViewerProductItemDisplay>,
    ): List<ShoppingLiveViewerItem<out ViewBinding>> {
        val status = liveInfoLiveData.value?.status

        return products.map { display ->
            if (display.isBannerType()) {
                ShoppingLiveViewerExternalProductBannerItem(
                    ShoppingLiveViewerProductInfo(display, status, requestInfo.getViewerType(), null),
                ) {
                    onClickProductInList(display)
                }
            } else {
                ShoppingLiveViewerExternalProductItem(
                    ShoppingLiveViewerProductInfo(
                        display,
                        status,
                        requestInfo.getViewerType(),
                        getTargetIndexCreatedSecond(display.getProductKey()),
                    ),
                    productUiEventListener,
                )
            }
        }
    }

    /**
     * An active request is cancelled first, otherwise needBlockRequest would drop the new one. The
     * request includes earlier products and passes the seek position in milliseconds as the
     * cursor.
     */
    private fun handleReplaySeekStarted(positionMilli: Long) {
        Logger.debug(DEBUG_LOG_TAG, "[seek] currentSecond:${positionMilli.millisToSeconds()}")

        if (isRequestingReplayProducts()) {
            cancelReplayRequest("onReplaySeekStarted")
        }

        requestReplayProducts(true, positionMilli)
        Logger.debug(DEBUG_LOG_TAG, "/////////////////////////////////////////////////////")
    }

    /**
     * Exactly one discount source is set per item. Outside the plus live product tab each item
     * gets its stored max discount result; on that tab the item gets the helper instead and the
     * result stays null.
     */
    private fun makeShoppingProductList(
        itemDisplayList: List<IShoppingLiveViewerProductItemDisplay>,
    ): List<ShoppingLiveViewerItem<*>> {
        val status = liveInfoLiveData.value?.status

        return itemDisplayList.map { display ->
            val maxDiscountResult = if (!isPlusLiveProductTab()) {
                maxDiscountHelper.getMaxDiscountResult(display.getProductKey()?.toLong(), currentTab)
            } else {
                null
            }
            val productInfo = ShoppingLiveViewerProductInfo(
                display,
                status,
                requestInfo.getViewerType(),
                getTargetIndexCreatedSecond(display.getProductKey()),
                maxDiscountResult,
            )
            ShoppingLiveViewerProductItem(
                productInfo,
                productUiEventListener,
                currentTab.isOtherProductTab(),
                if (isPlusLiveProductTab()) maxDiscountHelper else null,
            )
        }
    }

    /**
     * An existing paged list is invalidated in place unless a redraw is asked for; a redraw or a
     * first call builds a new paging source info. That info always uses the other product tab,
     * whatever tab is passed in.
     */
    override fun requestProductList(
        tab: ShoppingLiveViewerModalProductTab,
        needToInvalidate: Boolean,
        redraw: Boolean,
    ) {
        updateCurrentTab(tab)
        val dataSource = replayItemList.value?.dataSource
        // Invalidating both the source info and the data source lets the paged list reload with
        // the same settings.
        if (dataSource != null && !redraw) {
            pagingSourceInfo.value?.invalidate()
            dataSource.invalidate()
            return
        }

        // A discount requester is passed to the paging source only when the data store's info
        // shows the plus live benefit; the update callback runs only with a non-null result.
        val maxDiscountRequester =
            if (currentLiveInfoResult?.isPlusLiveBenefitVisible().isTrue()) {
                { productNoList: List<Long>, items: List<ShoppingLiveViewerItem<*>>, update: (List<ShoppingLiveViewerItem<*>>) -> Unit ->
                    requestProductListProductMaxDiscount(productNoList, items) { it?.let(update) }
                }
            } else {
                null
            }

        // The callbacks read spanCount and currentTab when they run, so later changes reach pages
        // still being loaded.
        updatePagingSourceInfo(
            ShoppingLiveViewerProductPagingSourceInfo(
                requestScope,
                liveId,
                ShoppingLiveViewerModalProductTab.OTHER_PRODUCT,
                requestInfo.getTr().orEmpty(),
                { items, _ -> makeItemList(items) },
                { spanCount },
                { showEmptyProductError() },
                { productLoadingVisible.value = it },
                { data, isFirstPage ->
                    setEmptyProductList(data.isEmpty() && isFirstPage)
                },
                productMaxDiscountApiCall = maxDiscountRequester,
            )
        )
    }

    /**
     * Only a deselection resets; becoming selected changes nothing here beyond the base class.
     */
    override fun onActiveChanged(isSelected: Boolean) {
        super.onActiveChanged(isSelected)
        if (!isSelected) {
            resetProducts()
        }
    }

    fun updatePagingSourceInfo(value: ShoppingLiveViewerProductPagingSourceInfo) {
        pagingSourceInfo.value = value
    }

    /**
     * Runs in requestScope against the current tab. A null onComplete skips the item update after
     * the discounts arrive.
     */
    internal fun requestProductListProductMaxDiscount(
        productNoList: List<Long>,
        initProductList: List<ShoppingLiveViewerItem<*>>? = null,
        onComplete: ((List<ShoppingLiveViewerItem<*>>?) -> Unit)? = null,
    ) {
        maxDiscountHelper.requestProductListProductMaxDiscount(
            requestScope,
            currentTab,
            productNoList,
            initProductList,
            replayRepository::fetchProductMaxDiscount,
            onComplete,
            TAG,
        )
    }

    /**
     * Builds external or shopping items by the SDK flag. Only when needScrollItem is true is one
     * scroll item appended last, so 4 products give 5 items.
     */
    private fun makeItemList(
        products: List<IShoppingLiveViewerProductItemDisplay>,
        needScrollItem: Boolean = false,
    ): List<ShoppingLiveViewerItem<*>> {
        val list: List<ShoppingLiveViewerItem<*>> =
            if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
                makeExternalProductList(products)
            } else {
                makeShoppingProductList(products)
            }
        if (!needScrollItem) {
            return list
        }
        val listWithScrollItem = list.toMutableList()
        listWithScrollItem.add(ShoppingLiveViewerProductScrollItem(productUiEventListener))
        return listWithScrollItem
    }

    /**
     * Opens the display's link built from the request info; unlike onClickProductInList it never
     * closes the modal.
     */
    fun onClickProduct(productItemDisplay: IShoppingLiveViewerProductItemDisplay) {
        ShoppingLiveViewerSdkConfigsManager.setExternalProductItemClicked()
        openProductDetail(productItemDisplay.getProductLink(requestInfo))
    }

    /**
     * Records the info for refreshProductList. Plus live info with at least one product number
     * goes through the chunked discount path, which sets the items only after the first chunk
     * completes; any other info sets the items at once.
     */
    fun updateProductList(
        info: ShoppingLiveViewerLiveInfoResult? = currentLiveInfo,
        tab: ShoppingLiveViewerModalProductTab? = null,
    ) {
        if (tab != null) {
            updateCurrentTab(tab)
        }
        liveInfo = info

        // Null when the info or its shopping products are null; the check below treats that like
        // an empty list.
        val productNoList = info?.shoppingProducts?.mapNotNull {
            it.getSmartStoreProductKeyIfNotWait()?.toLong()
        }

        if (currentLiveInfo?.isPlusLiveBenefitVisible().isTrue() && !productNoList.isNullOrEmpty()) {
            makeShoppingProductListIfPlusLive(info)
        } else {
            setProductItems(makeProductList(info))
        }
    }

    /**
     * A null result clears everything: an empty snapshot list, a null cursor that blocks requests,
     * and 0 for the last second, which turns preloading off.
     */
    internal fun updateReplayProducts(replayProducts: ShoppingLiveViewerReplayProductResult?) {
        replayProductList = replayProducts?.list ?: emptyList()
        nextCursor = replayProducts?.next
        replayLastProductsSecond = replayProducts?.getReplayLastProductsItemSecond() ?: 0L
    }

    /**
     * The job is kept so seeks can cancel it and needBlockRequest can see it running. A success
     * replaces the snapshots, cursor and last second; a failure is only logged.
     */
    private fun requestReplayProducts(includeBefore: Boolean, next: Long?) {
        Logger.debug(DEBUG_LOG_TAG, "[상품요청] includeBefore:$includeBefore next:$next")
        if (needBlockRequest(next)) {
            Logger.debug(
                DEBUG_LOG_TAG,
                "[상품요청 막힘] (replayExtraResult == null):${dataStore.replayExtra.value == null}" +
                    " (liveId == 0):${liveId == 0L} (next==null):${next == null}" +
                    " 이미요청중:${isRequestingReplayProducts()}",
            )
            return
        }

        val logMessage = "liveId=$liveId, includeBefore=$includeBefore, next=$next, tr=${requestInfo.getTr()}"
        // The non-null assertion on next relies on needBlockRequest returning true for a null
        // next.
        replayRequestJob = requestScope.requestApi(
            action = {
                replayRepository.fetchReplayProducts(liveId, includeBefore, next!!, requestInfo.getTr().orEmpty())
            },
            onSuccess = { result ->
                Logger.debug(DEBUG_LOG_TAG, "requestReplayProducts success > $logMessage")
                updateReplayProducts(result)
            },
            onFailure = { throwable ->
                Logger.debug(DEBUG_LOG_TAG, "requestReplayProducts error > $logMessage, $throwable")
            },
        ).apply {
            // Runs on success, failure or cancellation alike, and only logs.
            invokeOnCompletion {
                Logger.debug(DEBUG_LOG_TAG, "requestReplayProducts finished > $logMessage")
            }
        }
        Logger.debug(
            DEBUG_LOG_TAG,
            "$TAG > requestReplayProducts > ${requestInfo.getLiveId()} ==> getTr():${requestInfo.getTr()}",
        )
    }

    /**
     * Blocks when the live id is 0, the cursor is null, a request is still active or the network
     * helper reports offline. For example, a seek while a request runs is not blocked, because the
     * seek path cancels the job first.
     */
    private fun needBlockRequest(next: Long?): Boolean {
        val needBlock =
            !(liveId != 0L && next != null && !isRequestingReplayProducts() && !NetworkCallbackHelper.isOffline())
        Logger.debug(
            DEBUG_LOG_TAG,
            "needBLockRequest > $needBlock, \nliveId == 0L > ${liveId == 0L}, next == null > ${next == null}" +
                ", isRequestingReplayProducts() > ${isRequestingReplayProducts()}" +
                ", NetworkCallbackHelper.isOffline() > ${NetworkCallbackHelper.isOffline()}",
        )
        return needBlock
    }

    /**
     * A product with a replay index time closes the modal and seeks the player to that second in
     * milliseconds. One without an index time opens its product detail instead.
     */
    fun onClickProductBandInList(productInfo: ShoppingLiveViewerProductInfo) {
        if (productInfo.hasReplayExposedIndexTimeSec()) {
            closeModal()
            viewModelScope.launch {
                dataStore.onPlayerPosition(productInfo.replayExposedIndexTimeSec.secondsToMillis())
            }
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_SECTION)
        } else {
            onClickProductInList(productInfo.productItemDisplay)
        }
    }

    /**
     * Called by the data store after registration in init; it reloads the snapshots, cursor and
     * last second from the extra data.
     */
    override fun updateReplayExtra(value: ShoppingLiveReplayExtraResult) {
        Logger.debug(DEBUG_LOG_TAG, "[onReplayExtraReceived]")
        updateReplayProducts(value.replayProducts)
        Logger.debug(DEBUG_LOG_TAG, "/////////////////////////////////////////////////////")
    }

    fun updateCurrentTab(tab: ShoppingLiveViewerModalProductTab) {
        currentTab = tab
    }

    /**
     * Closes the modal after every detail open, whatever the landing config.
     */
    fun onClickProductDetail(url: String?) {
        openProductDetail(url)
        closeModal()
    }

    /**
     * The modal closes here only when the detail opens as a modal, which showProductDetailModal
     * uses on that config.
     */
    fun onClickProductInList(productItemDisplay: IShoppingLiveViewerProductItemDisplay) {
        ShoppingLiveViewerSdkConfigsManager.setExternalProductItemClicked()
        openProductDetail(productItemDisplay.getProductLink(requestInfo))
        if (ShoppingLiveViewerSdkUiConfigsManager.isProductDetailModalLandingEnable) {
            closeModal()
        }
    }

    /**
     * Replaces the whole list; productItemList collectors get it unless it equals the current
     * value.
     */
    private fun setProductItems(newProductsList: List<ShoppingLiveViewerItem<*>>) {
        productInfoFlow.value = newProductsList
    }

    companion object {
        /**
         * Seconds before the last loaded product second at which preloadForPosition asks for the
         * next page.
         */
        private const val PRELOAD_THRESHOLD_SEC = 5

        /**
         * The replay's product list shows one product a row.
         */
        private const val PRODUCT_LIST_COLUMN_COUNT = 1
        /**
         * Tag for the replay product debug logs written throughout this class.
         */
        const val DEBUG_LOG_TAG = "debug_replay_products"
        internal val TAG =
            ShoppingLiveViewerReplayProductViewModel::class.java.simpleName
    }
}
