/*
 * Drives the product side of a live viewer page: whether the bottom product shows, the paged
 * product lists for the live tab and the other tab, maximum discount lookups, and the routes by
 * which a product click opens a detail page. It reads live info, live status, toggle state and
 * chat write mode from the data store it is built with, and registers itself as that store's
 * update listener in init. A list loads when a paging source info is set into a MutableLiveData
 * whose switchMap asks the repository for a PagedList. That info carries callbacks back into this
 * class to build items, report load state and fetch discounts. Clicks go through
 * showProductDetail, which picks a modal web view, a plain web view or a service web view from the
 * SDK configs, and deselecting the page resets visibility, discount and auto-show state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerProductInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerProductPagingSourceInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoProductRefreshResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collectLatestNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.firstOrNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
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
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerProductProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The data store and socket reach this view model through the listener interfaces it implements;
 * updateExtraResult and onProductRefresh are the overrides here that change its list and auto-show
 * state.
 */
internal class ShoppingLiveViewerLiveProductViewModel(
    private val dataStore: IShoppingLiveViewerProductProducer,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLiveViewerModalPagerProductViewModel,
    IShoppingLiveProductListBaseViewModel {
    override fun getDataStore(): IShoppingLiveViewerProductProducer = dataStore


    companion object {
        private val TAG = ShoppingLiveViewerLiveProductViewModel::class.java.simpleName
        /**
         * Starting value of spanCount; one column.
         */
        private const val PRODUCT_LIST_COLUMN_COUNT = 1
    }


    override var productCount: Int = 0

    /**
     * Columns of the product list, as its view controller lays them out.
     */
    override var spanCount: Int = PRODUCT_LIST_COLUMN_COUNT

    /**
     * Set to true by onProductRefresh or by requestProductList with needToInvalidate, and cleared
     * at the end of requestLiveProductList. While it is true, an already loaded live list is not
     * kept and, outside external product mode, no seed list from live info is passed.
     */
    private var needToInvalidate: Boolean = false

    /**
     * Lets updateLiveProductList consume the product link at most once until resetState clears it
     * on deselection.
     */
    private var isAutoShowProductDetailChecked = false
    /**
     * Null until updateExtraResult reports a mode; only true blocks the auto-show in
     * updateLiveProductList, so null counts as not polling.
     */
    private var isPollingMode: Boolean? = null

    /**
     * Built on first use; supplies the paged lists and the max discount flow used by both discount
     * requests.
     */
    private val repository by lazy { ShoppingLiveViewerLiveRepository() }

    override val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

    private val liveId by lazy { viewerRequestInfo.getLiveId() }

    val liveInfoResult: LiveData<ShoppingLiveViewerLiveInfoResult?> by lazy { dataStore.liveInfoData }

    val isPageSelected: LiveData<Boolean> by lazy { dataStore.isPageSelected() }
    val isLandscape: LiveData<Boolean> by lazy { dataStore.landscapeData }

    /**
     * Holds discount results that makeProductList looks up by product number and currentTab.
     */
    private val maxDiscountHelper = ShoppingLiveViewerProductMaxDiscountViewModelHelper()
    val maxDiscountList: LiveData<ShoppingLiveProductMaxDiscountListResult?> =
        maxDiscountHelper.maxDiscountList

    private val autoShowProductDetailHelper by lazy { makeAutoShowProductDetailHelper() }

    private val modalPagerProductViewModelHelper by lazy { makeModalPagerProductViewModelHelper() }

    /**
     * Reading liveInfoResult here forces its lazy value, so dataStore.liveInfoData is fetched
     * while the view model is constructed.
     */
    val productLiveInfoResult: LiveData<ShoppingLiveViewerLiveInfoResult?> = liveInfoResult
    /**
     * Fed only by the three sources added in initIsBottomProductVisible.
     */
    private val _isBottomProductVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * Drops repeated values, so observers and isIntroducingProductBubbleVisible see only real
     * changes.
     */
    val isBottomProductVisible: LiveData<Boolean> = _isBottomProductVisible.distinctUntilChanged()
    /**
     * True only when live info exists and has a banner; null live info and the time before it
     * arrives both give false.
     */
    private val canExposeIntroducingProducts = productLiveInfoResult.map { it?.hasBanner() == true }
        .stateInFromLiveData(viewModelScope, false)
    /**
     * The bubble shows only when both inputs are true; for example a banner with the bottom
     * product hidden gives false, and both start false.
     */
    val isIntroducingProductBubbleVisible = combine(
        canExposeIntroducingProducts,
        isBottomProductVisible.asFlow(),
    ) { canExpose: Boolean, isBubbleVisible: Boolean ->
        canExpose && isBubbleVisible
    }.stateIn(viewModelScope, false)

    private val _productDetailUrlEvent = MutableSharedFlow<String>()
    override val productClickFlow: SharedFlow<String> = _productDetailUrlEvent
    /**
     * Every value set here, even an equal one, makes switchMap fetch a fresh PagedList from the
     * repository and drop the old one.
     */
    private val productPagingSourceInfo: MutableLiveData<ShoppingLiveViewerProductPagingSourceInfo> = MutableLiveData()
    override val productItemLiveData: LiveData<PagedList<ShoppingLiveViewerItem<*>>> =
        productPagingSourceInfo.switchMap {
            getProductPagedList(it)
        }
    /**
     * Same mechanism as the live list, for the other product tab.
     */
    private val otherProductPagingSourceInfo: MutableLiveData<ShoppingLiveViewerProductPagingSourceInfo> = MutableLiveData()
    override val otherProductItemLiveData: LiveData<PagedList<ShoppingLiveViewerItem<*>>> =
        otherProductPagingSourceInfo.switchMap {
            getProductPagedList(it)
        }

    /**
     * Set by the other tab's data callback and by onProductListLoadFailed.
     */
    private val _isOtherProductEmptyViewVisible = MutableStateFlow(false)
    override val isOtherProductEmptyViewVisible: StateFlow<Boolean> = _isOtherProductEmptyViewVisible

    /**
     * Each event carries the tab that was current when the product UI closed.
     */
    private val _scrollToTopEvent = MutableSharedFlow<ShoppingLiveViewerModalProductTab>()
    override val productTabSharedFlow: SharedFlow<ShoppingLiveViewerModalProductTab?> = _scrollToTopEvent
    private val _configurationChangedEvent = MutableSharedFlow<Unit>()
    override val configurationChangedSharedFlow: SharedFlow<Unit?> = _configurationChangedEvent

    /**
     * Starts false until isPageSelected emits.
     */
    override val pageSelectedStateFlow: StateFlow<Boolean> by lazy {
        isPageSelected.stateInFromLiveData(viewModelScope, false)
    }

    override val visibleStateFlow: StateFlow<Boolean> by lazy { dataStore.visibleState() }

    /**
     * Emitted from a coroutine by onUrlClicked; with no collector the url is dropped.
     */
    private val externalUrlFlow = MutableSharedFlow<String?>()
    override val externalUrlSharedFlow: SharedFlow<String?> = externalUrlFlow

    /**
     * Emitted by closeModalPager and exposed as refreshEvents.
     */
    private val modalPagerCloseEvent = MutableSharedFlow<Unit>()

    private val _isProductLoadingVisible = MutableStateFlow(false)
    override val isProductLoadingVisible: StateFlow<Boolean> = _isProductLoadingVisible

    /**
     * Tab of the latest request; discount lookups, the other tab flag on items, scroll-to-top
     * events and failure handling all read it.
     */
    private var currentTab = ShoppingLiveViewerModalProductTab.LIVE_PRODUCT

    /**
     * One buffer slot lets the non-suspending tryEmit in selectTab succeed while a collector is
     * still busy with the last tab; with no collector the tab is lost, as there is no replay.
     */
    private val _modalPagerTab = MutableSharedFlow<ShoppingLiveViewerModalPagerTab>(extraBufferCapacity = 1)

    /** The modal pager tab to open; the full type view shows it. */
    val modalPagerTab: SharedFlow<ShoppingLiveViewerModalPagerTab> = _modalPagerTab

    /**
     * Passed to product and external product items and to the trailing scroll item: selecting an
     * item goes to onClickProduct, closing the product UI to onClickScrollToTop.
     */
    private val productUiEventListener by lazy {
        object : IShoppingLiveViewerProductUiEventListener {
            override fun onProductItemDisplaySelected(productItemDisplay: IShoppingLiveViewerProductItemDisplay) {
                this@ShoppingLiveViewerLiveProductViewModel.onClickProduct(productItemDisplay)
            }

            override fun onProductUiClosed() {
                this@ShoppingLiveViewerLiveProductViewModel.onClickScrollToTop()
            }
        }
    }

    /**
     * The bottom product sources are added before the view model registers with the data store,
     * and the collectors start last.
     */
    init {
        initIsBottomProductVisible()
        dataStore.addDataUpdateListener(this)
        initialize()
        initCollectors()
    }

    /**
     * The modal pager dismisses itself on these events.
     */
    override val refreshEvents: SharedFlow<Unit>
        get() = modalPagerCloseEvent

    /**
     * emit suspends, so it runs in viewModelScope; with no collector of refreshEvents the close
     * event is dropped.
     */
    private fun closeModalPager() {
        viewModelScope.launch {
            modalPagerCloseEvent.emit(Unit)
        }
    }

    override fun onUrlClicked(url: String) {
        viewModelScope.launch {
            externalUrlFlow.emit(url)
        }
    }

    /**
     * The helper decides from its own adapter, which reads live info, cart config and product
     * count from this class.
     */
    override fun isProductEnabled(): Boolean = modalPagerProductViewModelHelper.hasEnoughProducts()

    override fun showProductList() = onClickCart()

    override fun onBackPressed() = onClickCloseModal()

    /**
     * The detail is requested first and the pager close is only launched, so it is emitted after
     * showProductDetail has run.
     */
    fun onClickProductDetail(url: String?) {
        showProductDetail(url)
        closeModalPager()
    }

    override fun setCurrentTab(tab: ShoppingLiveViewerModalProductTab) {
        currentTab = tab
    }

    fun selectTab(tab: ShoppingLiveViewerModalPagerTab) {
        _modalPagerTab.tryEmit(tab)
    }

    /** The bottom product's "more" opens the pager on its product tab. */
    fun showMoreProducts(url: String) {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > showMoreProducts() > url = $url")
        selectTab(ShoppingLiveViewerModalPagerTab.PRODUCT)
    }

    /**
     * The tab is stored first so the callbacks and discount requests built below read it. Passing
     * false for needToInvalidate leaves a pending invalidation in place rather than clearing it.
     */
    override fun requestProductList(
        tab: ShoppingLiveViewerModalProductTab,
        needToInvalidate: Boolean,
        redraw: Boolean,
    ) {
        setCurrentTab(tab)
        if (needToInvalidate) {
            updateNeedToInvalidate(true)
        }

        if (tab.isLiveProductTab()) {
            requestLiveProductList(redraw)
        } else {
            requestOtherProductList(redraw)
        }
    }

    /**
     * Only redraws when the live list already has items, whatever the current tab is; an empty or
     * unloaded list leaves everything as it is. It uses the interface's default for
     * needToInvalidate.
     */
    override fun refreshProductList() {
        val shouldRedrawList = !productItemLiveData.value.isNullOrEmpty()
        if (shouldRedrawList) {
            requestProductList(
                tab = currentTab,
                redraw = true,
            )
        }
    }

    // The cart shows where the viewer's config shows it.
    fun isCartVisible(): Boolean = ShoppingLiveViewerSdkUiConfigsManager.isCartShow

    private fun initCollectors() {
        // Each landscape value becomes a configuration change event for the views.
        viewModelScope.collectLatestNonNull(dataStore.landscapeData.asFlow()) {
            updateOnConfigurationChanged()
        }
        // Each new live info value asks for the representative products' discounts.
        viewModelScope.collectLatestNonNull(productLiveInfoResult.stateInFromLiveData(viewModelScope, null)) {
            it?.let { requestRepresentProductMaxDiscount(it) }
        }
        // The product link of the viewer's url opens once the first liveStatus shows products;
        // the collector below tries again with every later non-null value.
        viewModelScope.firstOrNull(dataStore.liveStatus.asFlow().stateIn(viewModelScope, null)) {
            autoShowProductDetailHelper.consumeProductLink(viewerRequestInfo, it?.isProductVisible().isTrue())
        }
        viewModelScope.collectLatestNonNull(dataStore.liveStatus.stateInFromLiveData(viewModelScope, null)) {
            autoShowProductDetailHelper.consumeProductLink(viewerRequestInfo, it?.isProductVisible().isTrue())
        }
    }

    /**
     * The bottom product shows only when a live status exists, that status shows products, the
     * view is not toggled and chat is not in write mode. For example status showing products with
     * write mode on gives false.
     */
    private fun initIsBottomProductVisible() {
        fun checkBottomProductVisible(): Boolean {
            val liveStatus = dataStore.liveStatus.value
            val result = liveStatus != null &&
                liveStatus.isProductVisible() &&
                !dataStore.isToggledValue() &&
                !dataStore.isWriteChatModeValue()

            Logger.debug(
                TAG,
                "${viewerRequestInfo.getViewerInfoString()} " +
                    "result:$result " +
                    "liveStatus:${dataStore.liveStatus.value} " +
                    "dataStore.isToggled():${dataStore.isToggledValue()} " +
                    "writeMode:${dataStore.isWriteChatModeValue()}",
            )
            return result
        }

        // Each source recomputes from the current values of all three inputs, not only from the
        // one that changed.
        _isBottomProductVisible.apply {
            addSource(dataStore.liveStatus) { setIsBottomProductVisible(checkBottomProductVisible()) }
            addSource(dataStore.isToggled) { setIsBottomProductVisible(checkBottomProductVisible()) }
            addSource(dataStore.isWriteChatMode) { setIsBottomProductVisible(checkBottomProductVisible()) }
        }
    }

    private fun setIsBottomProductVisible(value: Boolean) {
        _isBottomProductVisible.value = value
    }

    private fun setProductLoadingVisible(visible: Boolean) {
        _isProductLoadingVisible.value = visible
    }

    private fun updateNeedToInvalidate(refresh: Boolean) {
        needToInvalidate = refresh
    }

    private fun setOtherProductEmptyViewVisible(visible: Boolean) {
        _isOtherProductEmptyViewVisible.value = visible
    }

    fun onClickCloseModal() {
        closeModalPager()
    }

    fun onClickCart() {
        modalPagerProductViewModelHelper.onClickProductCart()
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_CART)
    }

    /**
     * The snack bar always shows; on the other tab the empty view appears only when no items are
     * loaded, so a failed later page keeps the list already on screen.
     */
    private fun onProductListLoadFailed() {
        showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
        if (currentTab.isOtherProductTab()) {
            setOtherProductEmptyViewVisible(otherProductItemLiveData.value.isNullOrEmpty())
        }
    }

    /**
     * Builds the seed list from live info already held, so items can show before a fetch; no live
     * info gives an empty list.
     */
    private fun makeInitialProductItemList(): List<ShoppingLiveViewerItem<*>> {
        val dataEvent = productLiveInfoResult.value ?: return emptyList()

        val result = if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            val response = dataEvent.externalProducts ?: emptyList()
            // In external product mode the scroll item is appended when isPageFull reports that
            // the product count fills a page at the current spanCount.
            makeProductItemList(response, ShoppingLiveViewerProductPagingSourceInfo.isPageFull(response.size, spanCount))
        } else {
            makeProductItemList(dataEvent.shoppingProducts)
        }

        return result
    }

    /**
     * A product link found by the helper opens the detail as a modal web view.
     */
    private fun makeAutoShowProductDetailHelper(): ShoppingLiveAutoShowProductDetailHelper {
        return ShoppingLiveAutoShowProductDetailHelper(object : ShoppingLiveAutoShowProductDetailHelper.Listener {
            override fun onProductLink(url: String) {
                showProductDetailModal(url)
            }
        })
    }

    /**
     * Adapts this view model to the helper: scope, single product mode, cart state, product count,
     * refresh and web view opening all come from here.
     */
    private fun makeModalPagerProductViewModelHelper(): ShoppingLiveViewerModalPagerProductViewModelHelper {
        return ShoppingLiveViewerModalPagerProductViewModelHelper(object : IShoppingLiveViewerModalPagerProductViewModelHelper {
            private val viewModel = this@ShoppingLiveViewerLiveProductViewModel
            override val logTag: String = TAG

            override val coroutineScope: CoroutineScope
                get() = viewModel.viewModelScope

            // A banner in the live info means single product mode; no live info yet counts as no
            // banner.
            override val isSingleProductMode: Boolean
                get() = liveInfoResult.value?.hasBanner().isTrue()

            // The cart is blocked where the viewer's config hides the cart.
            override val isCartBlocked: Boolean
                get() = !isCartVisible()

            // Zero while there is no live info.
            override val totalProductCount: Int
                get() = liveInfoResult.value?.getTotalProductCount() ?: 0

            override fun refreshProducts() {
                viewModel.refreshProductList()
            }

            override fun openWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                viewModel.showModalWebView(value)
            }
        })
    }

    /**
     * The socket's delay is used when present; otherwise 0 seconds is passed.
     */
    private fun requestRepresentProductMaxDiscount(value: ShoppingLiveViewerLiveInfoResult) {
        val productNumbers = value.getSmartStoreRepresentationProductNoListIfSale()
        val delayTimeInSec = value.productDiscountDelayTimeInSecondsFromSocket ?: 0L
        maxDiscountHelper.requestRepresentProductMaxDiscount(
            requestScope,
            productNumbers,
            delayTimeInSec,
            repository::productMaxDiscountFlow,
            from = TAG,
        )
    }

    /**
     * Clears what should start over on the next selection: bottom visibility, the first discount
     * request, the auto-show check and the polling mode.
     */
    private fun resetState() {
        setIsBottomProductVisible(false)
        maxDiscountHelper.resetFirstRequest()
        isAutoShowProductDetailChecked = false
        isPollingMode = null
    }

    fun isCurrentPage() = dataStore.isPageSelectedValue()

    /**
     * Only deselection resets; selecting the page keeps the current state.
     */
    override fun onActiveChanged(isSelected: Boolean) {
        super.onActiveChanged(isSelected)
        if (!isSelected) {
            resetState()
        }
    }

    private fun onClickScrollToTop() {
        viewModelScope.launch {
            _scrollToTopEvent.emit(currentTab)
        }
    }

    private fun updateOnConfigurationChanged() {
        viewModelScope.launch {
            _configurationChangedEvent.emit(Unit)
        }
    }

    /**
     * Three outcomes. A loaded list with no pending invalidation, no redraw and no external
     * product mode is kept as is. A loaded data source without redraw, outside external mode, is
     * invalidated together with its paging info so the same info reloads. Otherwise a new paging
     * info is set, which makes switchMap fetch a new PagedList.
     */
    private fun requestLiveProductList(redraw: Boolean) {
        val isExternalProductMode = ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose
        // An already loaded list is kept unless a refresh is needed
        if (!productItemLiveData.value.isNullOrEmpty() && !needToInvalidate && !redraw && !isExternalProductMode) {
            return
        }
        val dataSource = productItemLiveData.value?.dataSource
        if (dataSource != null && !redraw && !isExternalProductMode) {
            val sourceInfo = productPagingSourceInfo.value
            sourceInfo?.invalidate()
            dataSource.invalidate()
        } else {
            // With an invalidation pending outside external mode, no seed list is passed; external
            // product mode always seeds from live info.
            val userZzimProductList = if (!needToInvalidate || isExternalProductMode) {
                makeInitialProductItemList()
            } else {
                null
            }

            // The callbacks route item building, span count, failures, loading state, first page
            // data and discount lookups back into this view model.
            productPagingSourceInfo.value = ShoppingLiveViewerProductPagingSourceInfo(
                requestScope,
                liveId,
                ShoppingLiveViewerModalProductTab.LIVE_PRODUCT,
                viewerRequestInfo.getTr().orEmpty(),
                { list, needScrollItem -> makeProductItemList(list, needScrollItem) },
                { spanCount },
                { onProductListLoadFailed() },
                { setProductLoadingVisible(it) },
                { data, isFirst -> updateLiveProductList(data, isFirst) },
                userZzimProductList,
                productMaxDiscountApiCall = { productNoList, initProductList, onComplete ->
                    requestProductListProductMaxDiscount(productNoList, initProductList) { it?.let(onComplete) }
                },
            )
        }
        // Reached on both non-returning paths; the early return needs the flag to be false
        // already.
        updateNeedToInvalidate(false)
    }

    /**
     * Unlike the live tab there is no keep-as-is path: an existing source is always invalidated
     * unless redraw is requested, and otherwise a new info is built.
     */
    private fun requestOtherProductList(redraw: Boolean) {
        val dataSource = otherProductItemLiveData.value?.dataSource
        if (dataSource != null && !redraw) {
            val sourceInfo = otherProductPagingSourceInfo.value
            sourceInfo?.invalidate()
            dataSource.invalidate()
            return
        }

        val info = ShoppingLiveViewerProductPagingSourceInfo(
            requestScope,
            liveId,
            ShoppingLiveViewerModalProductTab.OTHER_PRODUCT,
            viewerRequestInfo.getTr().orEmpty(),
            { list, needScrollItem -> makeProductItemList(list, needScrollItem) },
            { spanCount },
            { onProductListLoadFailed() },
            { setProductLoadingVisible(it) },
            { data: List<IShoppingLiveViewerProductItemDisplay>, isFirst: Boolean ->
                setOtherProductEmptyViewVisible(isFirst && data.isEmpty())
            },
            productMaxDiscountApiCall = { productNoList, initProductList, onComplete ->
                requestProductListProductMaxDiscount(productNoList, initProductList) { it?.let(onComplete) }
            },
        )

        setPagingSourceInfo(info)
    }

    override fun setPagingSourceInfo(info: ShoppingLiveViewerProductPagingSourceInfo) {
        otherProductPagingSourceInfo.value = info
    }

    /**
     * Only the polling mode is kept; it gates the auto-show in updateLiveProductList.
     */
    override fun updateExtraResult(
        value: ShoppingLiveExtraResult,
        requestParams: ShoppingLiveExtraRequestParams,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?,
    ) {
        this.isPollingMode = isPollingMode
    }

    /**
     * Marks the list stale; the reload happens on the next live list request.
     */
    override fun onProductRefresh(event: ShoppingLiveSessionIoProductRefreshResult) {
        updateNeedToInvalidate(true)
    }

    private fun getProductPagedList(
        info: ShoppingLiveViewerProductPagingSourceInfo,
    ): LiveData<PagedList<ShoppingLiveViewerItem<*>>> = repository.productPagedList(info)

    /**
     * Ignored while the live status is blocked. Otherwise, on the first page, once per selection
     * and outside polling mode, the product link is consumed with whether that page had products.
     */
    private fun updateLiveProductList(data: List<IShoppingLiveViewerProductItemDisplay>, isFirst: Boolean) {
        val isBlocked = liveInfoResult.value?.status?.isBlocked()
        if (isBlocked.isTrue()) {
            return
        }

        viewModelScope.launch {
            if (isFirst && !isAutoShowProductDetailChecked && isPollingMode != true) {
                isAutoShowProductDetailChecked = true
                autoShowProductDetailHelper.consumeProductLink(viewerRequestInfo, data.isNotEmpty())
            }
        }
    }

    /**
     * The builder is chosen by the external product config, and the scroll item goes last when
     * needScrollItem is set; for example three products with needScrollItem give four items.
     */
    private fun makeProductItemList(
        products: List<IShoppingLiveViewerProductItemDisplay>?,
        needScrollItem: Boolean = false,
    ): List<ShoppingLiveViewerItem<*>> {
        val list = if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            makeExternalProductList(products)
        } else {
            makeProductList(products)
        }
        if (!needScrollItem) {
            return list
        }
        return list.toMutableList().apply { add(ShoppingLiveViewerProductScrollItem(productUiEventListener)) }
    }

    /**
     * Each item reads the live status and discount result at build time, so items built earlier
     * keep older values; a null list gives an empty list.
     */
    private fun makeProductList(
        itemDisplayList: List<IShoppingLiveViewerProductItemDisplay>?,
    ): List<ShoppingLiveViewerItem<*>> {
        return itemDisplayList?.map<IShoppingLiveViewerProductItemDisplay, ShoppingLiveViewerItem<*>> { display ->
            val liveStatus = productLiveInfoResult.value?.status
            val productNo = display.getProductKey()?.toLong()
            val maxDiscountResult = maxDiscountHelper.getMaxDiscountResult(productNo, currentTab)
            val productItemInfo = ShoppingLiveViewerProductInfo(
                display,
                liveStatus,
                viewerRequestInfo.getViewerType(),
                productMaxDiscountResult = maxDiscountResult,
            )
            ShoppingLiveViewerProductItem(productItemInfo, productUiEventListener, currentTab.isOtherProductTab())
        } ?: emptyList()
    }

    /**
     * Banner displays become banner items whose click goes to onClickExternalProductBanner; others
     * become external product items. No discount result is attached in this mode.
     */
    private fun makeExternalProductList(
        data: List<IShoppingLiveViewerProductItemDisplay>?,
    ): List<ShoppingLiveViewerItem<*>> {
        return data?.map<IShoppingLiveViewerProductItemDisplay, ShoppingLiveViewerItem<*>> { display ->
            val liveStatus = productLiveInfoResult.value?.status

            if (display.isBannerType()) {
                ShoppingLiveViewerExternalProductBannerItem(
                    ShoppingLiveViewerProductInfo(display, liveStatus, viewerRequestInfo.getViewerType()),
                ) { onClickExternalProductBanner(display) }
            } else {
                ShoppingLiveViewerExternalProductItem(
                    ShoppingLiveViewerProductInfo(display, liveStatus, viewerRequestInfo.getViewerType()),
                    productUiEventListener,
                )
            }
        } ?: emptyList()
    }

    fun onClickBottomBanner(url: String?) {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > onClickBottomBanner() > 상품배너 url = $url")
        ShoppingLiveViewerSdkConfigsManager.setExternalProductItemClicked()
        showProductDetail(url)
    }

    /**
     * The pager closes only when modal landing is enabled, leaving it open when the detail opens
     * as a plain web view.
     */
    fun onClickExternalProductBanner(productItemDisplay: IShoppingLiveViewerProductItemDisplay) {
        ShoppingLiveViewerSdkConfigsManager.setExternalProductItemClicked()
        showProductDetail(productItemDisplay.getProductLink(viewerRequestInfo))
        if (ShoppingLiveViewerSdkUiConfigsManager.isProductDetailModalLandingEnable) {
            closeModalPager()
        }
    }

    fun onClickProduct(product: IShoppingLiveViewerProductItemDisplay) {
        ShoppingLiveViewerSdkConfigsManager.setExternalProductItemClicked()
        showProductDetail(product.getProductLink(viewerRequestInfo))
    }

    /**
     * External viewers take a route that can use the service app web view and skip opening while a
     * modal is visible; the viewer's own route chooses only between a modal and a web view.
     */
    fun showProductDetail(url: String?) {
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            showExternalViewerProductDetail(url)
        } else {
            showShoppingLiveViewerProductDetail(url)
        }
    }

    /** The product detail's modal web view is over the bottom of the viewer. */
    private val isBottomOverlayActive: Boolean
        get() = ShoppingLiveViewerWebViewProviderFactory.isModalVisible()

    /**
     * Blank or null urls show an error snack bar. Next, nothing opens while a modal web view is
     * already visible. Then the service app web view is used only when that config and external
     * product mode are both on, the modal when modal landing is enabled, and the plain web view in
     * every other case.
     */
    private fun showExternalViewerProductDetail(url: String?) {
        if (url.isNullOrBlank()) {
            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())
            ShoppingLiveViewerLogger.error(TAG, "showExternalViewerProductDetailWebView(): url = $url")
            return
        }

        if (isBottomOverlayActive) {
            return
        }

        if (ShoppingLiveViewerSdkConfigsManager.useServiceAppWebViewForProductDetail() &&
            ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose
        ) {
            viewModelScope.launch {
                showWebView(ShoppingLiveViewerWebViewRequestInfo(url))
            }
        } else if (ShoppingLiveViewerSdkUiConfigsManager.isProductDetailModalLandingEnable) {
            showProductDetailModal(url)
        } else {
            showProductDetailWebView(url)
        }
    }

    /**
     * Same url check as the external route, but no visible-modal check and no service app web
     * view.
     */
    private fun showShoppingLiveViewerProductDetail(url: String?) {
        if (url.isNullOrBlank()) {
            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())
            ShoppingLiveViewerLogger.error(TAG, "showShoppingLiveViewerProductDetailWebView(): url = $url")
            return
        }

        if (ShoppingLiveViewerSdkUiConfigsManager.isProductDetailModalLandingEnable) {
            showProductDetailModal(url)
        } else {
            showProductDetailWebView(url)
        }
    }

    /**
     * The header uses the live info's nickname and profile url; both are null when there is no
     * live info.
     */
    private fun showProductDetailModal(url: String) {
        val webViewRequestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
            ShoppingLiveViewerModalWebViewType.ExpandedViewType,
            ShoppingLiveViewerModalWebViewHeaderType.create(
                liveInfoResult.value?.nickname,
                liveInfoResult.value?.profileUrl,
            ),
            url,
        )
        showModalWebView(webViewRequestInfo)
    }

    private fun showProductDetailWebView(url: String) {
        val type = ShoppingLiveViewerWebViewRequestInfo(url)
        showWebView(type)
    }

    /**
     * Requests are tagged with currentTab, the same tab makeProductList uses to read discount
     * results.
     */
    private fun requestProductListProductMaxDiscount(
        productNoList: List<Long>?,
        initProductList: List<ShoppingLiveViewerItem<*>>? = null,
        onComplete: ((List<ShoppingLiveViewerItem<*>>?) -> Unit)? = null,
    ) {
        maxDiscountHelper.requestProductListProductMaxDiscount(
            requestScope,
            currentTab,
            productNoList,
            initProductList,
            repository::productMaxDiscountFlow,
            onComplete,
            TAG,
        )
    }
}
