/*
 * Backs the product list, bottom product banner and product detail navigation of a short clip
 * viewer page. Short clip results from the data store pass through a filter that forwards a result
 * only when its status, products, sub-product count or banner changed. Each forwarded result
 * re-requests the current tab, which sets a paging source info value; a switchMap turns that value
 * into a paged list from the repository. Item builders turn product displays into regular or
 * external product items, and a helper fetches max-discount data for each loaded page. Every click
 * ends in showProductDetail, which picks a host URL event, an expanded modal web view or a
 * picture-in-picture web view from config flags, and currentTab, set before each list request, is
 * read by item building, discount requests and error handling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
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
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerProductPagingSourceInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collectLatestNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.firstOrNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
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
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.IShoppingLiveViewerProductUiEventListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductBannerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductMaxDiscountViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductScrollItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipProductProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implements both the product list contract and the modal pager product contract over one short
 * clip data store, so the two views share one tab, one loading flag and one set of events.
 */
class ShoppingLiveViewerShortClipProductViewModel(
    dataStore: IShoppingLiveViewerShortClipProductProducer
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveProductListBaseViewModel,
    IShoppingLiveViewerModalPagerProductViewModel {

    companion object {
        /**
         * Used as the log tag, as the helper's logTag and as the from argument of each
         * max-discount request.
         */
        private val TAG = ShoppingLiveViewerShortClipProductViewModel::class.java.simpleName

        /**
         * Until the product list measures the screen, the grid is laid out in two columns.
         */
        private const val PRODUCT_LIST_COLUMN_COUNT = 2
    }

    /**
     * Declared before every initializer that calls getDataStore(), because property initializers
     * run in declaration order; shortClipProductResult and isShortClipLoaded below force reads of
     * the data store while the object is still being built.
     */
    private val shortClipProductProducer = dataStore

    //region repository
    private val repository: ShoppingLiveViewerShortClipRepository
            by lazy { ShoppingLiveViewerShortClipRepository() }
    //endregion

    //region viewer request info
    override val viewerRequestInfo: ShoppingLiveViewerRequestInfo
            by lazy { getDataStore().getViewerRequestInfo() }
    //endregion

    //region product list
    override var productCount: Int = 0

    /**
     * Columns of the product grid; the product list sets it from the screen width.
     */
    override var spanCount: Int = PRODUCT_LIST_COLUMN_COUNT

    /**
     * A StateFlow keeps only the latest value, so rapid on and off calls from the paging callbacks
     * reach the view as the final state.
     */
    private val productLoadingVisible = MutableStateFlow(false)
    override val isProductLoadingVisible: StateFlow<Boolean> = productLoadingVisible

    /**
     * Has no buffer or replay: emit suspends until every current subscriber has taken the value,
     * and a value emitted with no subscriber is lost.
     */
    private val productDetailFlow = MutableSharedFlow<String>()
    override val productClickFlow: SharedFlow<String> = productDetailFlow
    //endregion

    //region helper
    private val productMaxDiscountHelper = ShoppingLiveViewerProductMaxDiscountViewModelHelper()
    /**
     * The helper's LiveData is read once here, at construction; getMaxDiscountList hands out this
     * same instance.
     */
    private val maxDiscountListResult: LiveData<ShoppingLiveProductMaxDiscountListResult?> =
        productMaxDiscountHelper.maxDiscountList

    /**
     * Built on first access; when its listener reports a product link, the link opens in the
     * expanded modal web view with the channel header.
     */
    private val autoShowProductDetailHelper: ShoppingLiveAutoShowProductDetailHelper
            by lazy { createAutoShowProductDetailHelper() }

    /**
     * Built on first access, which happens in isProductEnabled or showProductList; every hook it
     * gets reads this view model's current state on each call.
     */
    private val modalPagerProductViewModelHelper: ShoppingLiveViewerModalPagerProductViewModelHelper
            by lazy { createModalPagerProductViewModelHelper() }
    //endregion

    //region shortClip
    val shortClipResult: LiveData<ShoppingLiveViewerShortClipResult?> by lazy { getDataStore().shortClipResult }

    // Only passes results whose product related content changed
    private val shortClipProductResult: LiveData<ShoppingLiveViewerShortClipResult?> =
        shortClipResult.distinctUntilChangedProduct()
    //endregion

    //region product
    private val productPagingSourceInfo = MutableLiveData<ShoppingLiveViewerProductPagingSourceInfo>()
    /**
     * Each new paging source info dropped into productPagingSourceInfo swaps the observed paged
     * list for a fresh one from the repository, so assigning a new info value is how the
     * live-product list is rebuilt.
     */
    private val productItemList = productPagingSourceInfo.switchMap {
        loadProductPagingSource(it)
    }

    /**
     * Kept apart from the live-product source so the two tabs page, invalidate and rebuild on
     * their own.
     */
    private val otherProductPagingSourceInfo = MutableLiveData<ShoppingLiveViewerProductPagingSourceInfo>()
    /**
     * Same switch as the live-product list; setPagingSourceInfo is the only writer of its source.
     */
    private val otherProductItemList = otherProductPagingSourceInfo.switchMap {
        loadProductPagingSource(it)
    }
    //endregion

    private val isShortClipLoaded: LiveData<Boolean> = getDataStore().shortClipVisible

    //region event flow
    private val externalUrlFlow = MutableSharedFlow<String?>()
    /**
     * Emitted only when the service app web view is used for product detail and external products
     * are exposed; no buffer, so the URL is lost if nothing collects at that moment.
     */
    override val externalUrlSharedFlow: SharedFlow<String?> = externalUrlFlow

    // The overlay is shown while it is not toggled away.
    private val isToggleEnabled: LiveData<Boolean> = getDataStore().toggledData.map { !it }
    //endregion

    //region productTab
    private val productTabFlow = MutableSharedFlow<ShoppingLiveViewerModalProductTab?>()
    /**
     * Carries the current tab when the product UI is closed, so the list view can scroll that tab
     * back to the top.
     */
    override val productTabSharedFlow: SharedFlow<ShoppingLiveViewerModalProductTab?> = productTabFlow

    /**
     * extraBufferCapacity = 1 lets tryEmit succeed without suspending while a collector is busy
     * with one earlier tab; a second tab sent before that one is taken makes tryEmit return false
     * and is dropped, and with no collector at all the value is discarded.
     */
    private val modalPagerTabFlow = MutableSharedFlow<ShoppingLiveViewerModalPagerTab>(extraBufferCapacity = 1)

    /** The modal pager tab to open; the full type view shows it. */
    val modalPagerTab: SharedFlow<ShoppingLiveViewerModalPagerTab> = modalPagerTabFlow
    //endregion

    private val visibleState = MutableStateFlow(true)
    /**
     * Set true by the other-products paging callback only when the first page comes back empty,
     * and by handleApiError when the other list is null or empty.
     */
    override val visibleStateFlow: StateFlow<Boolean> = visibleState

    /**
     * The other products tab shows its empty text while the visible state is set for it.
     */
    override val isOtherProductEmptyViewVisible: StateFlow<Boolean>
        get() = visibleStateFlow

    /**
     * Emits once for every shortClipStatus value the collector sees, telling the view to re-lay
     * itself out.
     */
    private val configurationChangedFlow = MutableSharedFlow<Unit?>()
    override val configurationChangedSharedFlow: SharedFlow<Unit?> = configurationChangedFlow

    /**
     * Without a buffer, closeModal's coroutine waits until every collector has received the close
     * signal.
     */
    private val closeEvent = MutableSharedFlow<Unit>()

    /**
     * The modal pager dismisses itself on these events.
     */
    override val refreshEvents: SharedFlow<Unit>
        get() = closeEvent

    /**
     * Mirrors the data store's page-selected LiveData; it is false for any value other than true.
     */
    private val pageSelectedState = MutableStateFlow(false)
    override val pageSelectedStateFlow: StateFlow<Boolean> = pageSelectedState

    /**
     * Starts on the live-product tab and changes only through setCurrentTab, which
     * requestProductList calls before loading, so item builders and discount requests made during
     * a load see the tab being loaded.
     */
    private var currentTab: ShoppingLiveViewerModalProductTab = ShoppingLiveViewerModalProductTab.LIVE_PRODUCT

    /**
     * Shared by every regular and external product item and by the scroll item, so all of them
     * route clicks and closes back into this view model.
     */
    private val productUiEventListener by lazy {
        object : IShoppingLiveViewerProductUiEventListener {
            override fun onProductItemDisplaySelected(productItemDisplay: IShoppingLiveViewerProductItemDisplay) {
                // A selected product goes the same way as any product click: mark the click, open
                // detail, and maybe close the modal.
                onProductItemClicked(productItemDisplay)
            }

            override fun onProductUiClosed() {
                // Closing the product UI is turned into a scroll-to-top request for the current
                // tab.
                this@ShoppingLiveViewerShortClipProductViewModel.onClickScrollToTop()
            }
        }
    }

    /**
     * Runs after every property initializer above it, so the filtered result, paging sources and
     * flows exist before collectors or MediatorLiveData sources start reading them.
     */
    init {
        initialize()
        // Wires the bottom product visibility before collectors start, so that visibility is
        // recomputed from the first source update on.
        initShowBottomProduct()
        initCollectors()
    }

    private fun initCollectors() {
        // The LiveData is turned into a StateFlow that starts at null, and setPageSelectedState
        // gets true only for a real true value.
        viewModelScope.collectLatestNonNull(getDataStore().isPageSelected().asFlow().stateIn(viewModelScope, null)) {
            setPageSelectedState(it == true)
        }

        // Every filtered product change reloads whichever tab is current with redraw = true;
        // status-only repeats are already removed by distinctUntilChangedProduct.
        viewModelScope.collectLatestNonNull(shortClipProductResult.stateInFromLiveData(viewModelScope, null)) {
            requestProductList(currentTab, redraw = true)
        }

        // Takes a single value from the raw result flow; if that value is null, no representative
        // discount is requested.
        viewModelScope.firstOrNull(shortClipResult.stateInFromLiveData(viewModelScope, null)) {
            it?.let(::requestRepresentProductMaxDiscount)
        }

        // Each status change re-emits the configuration-changed signal; the status value itself is
        // not used.
        viewModelScope.collectLatestNonNull(getDataStore().shortClipStatus.asFlow().stateIn(viewModelScope, null)) {
            updateOnConfigurationChanged()
        }
    }

    /**
     * Wraps a LiveData so values pass only when isSameShortClipProduct reports a difference from
     * the last forwarded value. lastValue starts as null, so a first null value, or any value
     * whose compared fields are all null, counts as unchanged and is not forwarded.
     */
    private fun LiveData<ShoppingLiveViewerShortClipResult?>.distinctUntilChangedProduct(): LiveData<ShoppingLiveViewerShortClipResult?> {
        val data = MediatorLiveData<ShoppingLiveViewerShortClipResult?>()
        var lastValue: ShoppingLiveViewerShortClipResult? = null

        fun setValueIfChanged(element: ShoppingLiveViewerShortClipResult?) {
            // The comparison is symmetric, so passing the new element as the first argument gives
            // the same answer.
            if (!isSameShortClipProduct(element, lastValue)) {
                lastValue = element
                // lastValue is updated before the set, so a re-entrant update during dispatch
                // compares against the new value.
                data.value = element
            }
        }

        // The MediatorLiveData only observes the source while it has an active observer of its
        // own.
        data.addSource(this) { item ->
            setValueIfChanged(item)
        }
        return data
    }

    private fun isSameShortClipProduct(
        oldItem: ShoppingLiveViewerShortClipResult?,
        newItem: ShoppingLiveViewerShortClipResult?
    ): Boolean {
        // The config flag decides which list is compared: with external exposure on, a change only
        // in products is treated as no change, and the reverse holds with it off.
        val isSameProducts = if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            oldItem?.externalProducts == newItem?.externalProducts
        } else {
            oldItem?.products == newItem?.products
        }
        // Any difference in status, the chosen product list, sub-product count or banner makes the
        // results differ; null on both sides counts as equal for each field.
        return oldItem?.status == newItem?.status &&
            isSameProducts &&
            oldItem?.subProductCount == newItem?.subProductCount &&
            oldItem?.banner == newItem?.banner
    }

    private fun createAutoShowProductDetailHelper(): ShoppingLiveAutoShowProductDetailHelper {
        return ShoppingLiveAutoShowProductDetailHelper(object : ShoppingLiveAutoShowProductDetailHelper.Listener {
            override fun onProductLink(url: String) {
                showExpandedWebView(url)
            }
        })
    }

    /**
     * Every hook except logTag is a getter or function, so the helper sees current values rather
     * than ones captured when it was built.
     */
    private fun createModalPagerProductViewModelHelper(): ShoppingLiveViewerModalPagerProductViewModelHelper {
        return ShoppingLiveViewerModalPagerProductViewModelHelper(
            object : IShoppingLiveViewerModalPagerProductViewModelHelper {
                override val coroutineScope: CoroutineScope
                    get() = this@ShoppingLiveViewerShortClipProductViewModel.viewModelScope
                override val logTag: String = TAG

                // Read fresh from the raw shortClipResult on each access, so a banner on the
                // current result switches the helper into single product mode.
                override val isSingleProductMode: Boolean
                    get() = shortClipResult.value?.hasBanner().isTrue()

                // The cart is blocked where the viewer's config hides the cart.
                override val isCartBlocked: Boolean
                    get() = !ShoppingLiveViewerSdkUiConfigsManager.isCartShow

                override fun refreshProducts() {
                    this@ShoppingLiveViewerShortClipProductViewModel.refreshProductList()
                }

                // Falls back to 0 when no result has arrived yet.
                override val totalProductCount: Int
                    get() = shortClipResult.value?.getTotalProductCount() ?: 0

                override fun openWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerShortClipProductViewModel.showModalWebView(value)
                }
            }
        )
    }

    /**
     * Builds the live-product items straight from the last filtered result, without paging. In
     * external mode the scroll item is added when isPageFull reports a full page for the list size
     * and spanCount; with no result yet the list is empty.
     */
    private fun getCurrentItemListFromResult(): List<ShoppingLiveViewerItem<*>> {
        return shortClipProductResult.value?.let {
            if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
                val externalProducts = it.externalProducts.orEmpty()
                buildProductItemsOrExternal(
                    externalProducts,
                    ShoppingLiveViewerProductPagingSourceInfo.isPageFull(externalProducts.size, spanCount)
                )
            } else {
                // In regular mode no scroll item is appended.
                buildProductItemsOrExternal(it.products)
            }
        } ?: emptyList()
    }

    private fun onClickScrollToTop() {
        viewModelScope.launch {
            // Emitted from a coroutine because productTabFlow has no buffer and emit may suspend.
            productTabFlow.emit(currentTab)
        }
    }

    private fun updateOnConfigurationChanged() {
        viewModelScope.launch {
            configurationChangedFlow.emit(Unit)
        }
    }

    //region product tab
    override fun setCurrentTab(tab: ShoppingLiveViewerModalProductTab) {
        // Only records the tab; no load is started here.
        currentTab = tab
    }

    fun setCurrentTab(tab: ShoppingLiveViewerModalPagerTab) {
        // tryEmit is used because this is a plain function that can't suspend; it relies on the
        // one-slot buffer above.
        modalPagerTabFlow.tryEmit(tab)
    }

    /**
     * The tab is stored first so the item builders and discount requests triggered by the load
     * read the tab being loaded.
     */
    override fun requestProductList(tab: ShoppingLiveViewerModalProductTab, needToInvalidate: Boolean, redraw: Boolean) {
        setCurrentTab(tab)
        // The live-product tab goes to the short clip list, every other tab to the other-products
        // list.
        if (tab.isLiveProductTab()) {
            requestShortClipProductList()
        } else {
            requestOtherProductList()
        }
    }

    private fun requestShortClipProductList() {
        // An existing paged list means a paging source is already set up for this tab.
        val dataSource = productItemLiveData.value?.dataSource
        val isSolutionExternalProductExpose = ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose
        // In regular mode an existing list is refreshed in place by invalidating both the info and
        // its data source; external mode always falls through and builds a new source, because its
        // items come from the current result.
        if (dataSource != null && !isSolutionExternalProductExpose) {
            productPagingSourceInfo.value?.invalidate()
            dataSource.invalidate()
            return
        }

        // Assigning a new info value makes the switchMap at productItemList load a fresh paged
        // list. Without a result the id falls back to 0L, and in external mode the current
        // result's items are passed in as initList.
        productPagingSourceInfo.value = ShoppingLiveViewerProductPagingSourceInfo(
            requestScope,
            shortClipProductResult.value?.shortclipId ?: 0L,
            ShoppingLiveViewerModalProductTab.LIVE_PRODUCT,
            viewerRequestInfo.getTr().orEmpty(),
            ::buildProductItemsOrExternal,
            { spanCount },
            ::handleApiError,
            { productLoadingVisible.value = it },
            initList = if (isSolutionExternalProductExpose) getCurrentItemListFromResult() else null,
            isShortClip = true,
            productMaxDiscountApiCall = ::requestPageMaxDiscount,
        )
    }

    /**
     * Unlike the live-product list, an existing other-products source is always invalidated in
     * place, whatever the external exposure flag says.
     */
    private fun requestOtherProductList() {
        val dataSource = otherProductItemLiveData.value?.dataSource
        if (dataSource != null) {
            otherProductPagingSourceInfo.value?.invalidate()
            dataSource.invalidate()
            return
        }

        // The extra callback shows the empty view only when the first page comes back with no
        // data, for example an empty first page sets visible to true while an empty later page
        // sets it to false.
        setPagingSourceInfo(
            ShoppingLiveViewerProductPagingSourceInfo(
                requestScope,
                shortClipProductResult.value?.shortclipId ?: 0L,
                ShoppingLiveViewerModalProductTab.OTHER_PRODUCT,
                viewerRequestInfo.getTr().orEmpty(),
                ::buildProductItemsOrExternal,
                { spanCount },
                ::handleApiError,
                { productLoadingVisible.value = it },
                { data: List<IShoppingLiveViewerProductItemDisplay>, isFirstPage: Boolean ->
                    setVisibleState(data.isEmpty() && isFirstPage)
                },
                isShortClip = true,
                productMaxDiscountApiCall = ::requestPageMaxDiscount,
            )
        )
    }

    //endregion

    override fun getDataStore(): IShoppingLiveViewerShortClipProductProducer {
        // Every data store read in this class goes through here, including the lazy properties
        // built during construction.
        return shortClipProductProducer
    }

    private fun setVisibleState(visible: Boolean) {
        visibleState.value = visible
    }

    private fun setPageSelectedState(selected: Boolean) {
        pageSelectedState.value = selected
    }

    /**
     * Example: four displays with isNeedToAddProductScroll true give four built items plus one
     * scroll item at the end, five in all; with the default false the built list is returned as
     * is.
     */
    private fun buildProductItemsOrExternal(
        products: List<IShoppingLiveViewerProductItemDisplay>?,
        isNeedToAddProductScroll: Boolean = false
    ): List<ShoppingLiveViewerItem<*>> {
        // The same flag that picks the compared list in isSameShortClipProduct picks the item type
        // here.
        val builtProducts = if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            makeExternalProductList(products)
        } else {
            buildProductItems(products)
        }
        return if (!isNeedToAddProductScroll) builtProducts else {
            builtProducts.toMutableList().apply {
                add(ShoppingLiveViewerProductScrollItem(productUiEventListener))
            }
        }
    }

    /**
     * Each regular item carries the max discount the helper holds for its product key on the
     * current tab, the filtered result's status and the viewer type; a null list gives an empty
     * list.
     */
    private fun buildProductItems(itemDisplayList: List<IShoppingLiveViewerProductItemDisplay>?): List<ShoppingLiveViewerItem<*>> {
        return itemDisplayList?.map { display ->
            ShoppingLiveViewerProductItem(
                ShoppingLiveViewerProductInfo(
                    display,
                    shortClipProductResult.value?.status,
                    viewerRequestInfo.getViewerType(),
                    productMaxDiscountResult = productMaxDiscountHelper.getMaxDiscountResult(
                        display.getProductKey()?.toLong(),
                        currentTab
                    )
                ),
                productUiEventListener,
                currentTab.isOtherProductTab()
            )
        } ?: emptyList()
    }

    /**
     * The status is read once for the whole list; banner displays get a click lambda and all other
     * displays get the shared listener, and neither kind carries discount data.
     */
    private fun makeExternalProductList(data: List<IShoppingLiveViewerProductItemDisplay>?): List<ShoppingLiveViewerItem<*>> {
        val shortClipStatus = shortClipProductResult.value?.status
        return data?.map { display ->
            if (display.isBannerType()) {
                ShoppingLiveViewerExternalProductBannerItem(
                    ShoppingLiveViewerProductInfo(
                        display,
                        shortClipStatus,
                        viewerRequestInfo.getViewerType()
                    )
                ) {
                    // A banner click takes the same path as a listener-driven product click.
                    onProductItemClicked(display)
                }
            } else {
                ShoppingLiveViewerExternalProductItem(
                    ShoppingLiveViewerProductInfo(
                        display,
                        shortClipStatus,
                        viewerRequestInfo.getViewerType()
                    ),
                    productUiEventListener
                )
            }
        } ?: emptyList()
    }

    override fun isProductEnabled(): Boolean {
        // Delegated to the modal pager helper, which decides from the product count hooks given in
        // createModalPagerProductViewModelHelper.
        return modalPagerProductViewModelHelper.hasEnoughProducts()
    }

    override fun refreshProductList() {
        // The guard looks only at the live-product list, even when the current tab is the
        // other-products tab; with no loaded live items nothing is reloaded.
        if (!productItemLiveData.value.isNullOrEmpty()) {
            requestProductList(currentTab, redraw = true)
        }
    }

    override fun setPagingSourceInfo(value: ShoppingLiveViewerProductPagingSourceInfo) {
        // Writing this LiveData makes the switchMap at otherProductItemList load a new
        // other-products list.
        otherProductPagingSourceInfo.value = value
    }

    /**
     * Getter only, so it always returns the switchMap output rather than a stored copy.
     */
    override val productItemLiveData: LiveData<PagedList<ShoppingLiveViewerItem<*>>>
        get() = productItemList

    override val otherProductItemLiveData: LiveData<PagedList<ShoppingLiveViewerItem<*>>>
        get() = otherProductItemList

    fun getCurrentProductList(): List<ShoppingLiveViewerItem<*>> {
        // A PagedList is a List, so the loaded paged list is returned when present; before the
        // first load the items are built from the filtered result.
        return productItemLiveData.value ?: getCurrentItemListFromResult()
    }

    private fun loadProductPagingSource(productPagingSourceInfo: ShoppingLiveViewerProductPagingSourceInfo): LiveData<PagedList<ShoppingLiveViewerItem<*>>> {
        // The repository returns a new LiveData for each info, and switchMap drops the old one.
        return repository.getProductPagedList(productPagingSourceInfo)
    }

    fun getMaxDiscountList(): LiveData<ShoppingLiveProductMaxDiscountListResult?> {
        return maxDiscountListResult
    }

    /**
     * Hands out the filtered result, so observers only see product-relevant changes, not every raw
     * update.
     */
    fun getShortClipResultLiveData(): LiveData<ShoppingLiveViewerShortClipResult?> {
        return shortClipProductResult
    }

    override fun showProductList() {
        // The helper handles the cart action first; the click event is sent after it.
        modalPagerProductViewModelHelper.onClickProductCart()
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_CART)
    }

    fun getShortClipLoadedLiveData(): LiveData<Boolean> {
        return isShortClipLoaded
    }

    /**
     * Leaving the page also hides the bottom product and resets the max-discount first-request
     * flag, so discounts are requested again on the next showing.
     */
    override fun onActiveChanged(value: Boolean) {
        // The base class handles the change first; only a move to inactive resets product state.
        super.onActiveChanged(value)
        if (!value) {
            resetProductState()
        }
    }

    private fun resetProductState() {
        // Hides the bottom product directly; the next change from any source wired in
        // initShowBottomProduct recomputes it.
        getDataStore().setProductVisible(false)
        productMaxDiscountHelper.resetFirstRequest()
    }

    private fun closeModal() {
        viewModelScope.launch {
            // Collectors of refreshEvents receive this signal and dismiss the modal pager.
            closeEvent.emit(Unit)
        }
    }

    override fun onBackPressed() {
        // Back press only closes the modal; the coroutine means the close is sent after this call
        // returns.
        closeModal()
    }

    fun onExternalProductClickedChecked(url: String) {
        // Marks the external product click in the shared config before opening detail, the same as
        // onExternalProductClicked.
        ShoppingLiveViewerSdkConfigsManager.setExternalProductItemClicked()
        showProductDetail(url)
    }

    //region ui event
    fun onExternalProductClicked(url: String?) {
        ShoppingLiveViewerSdkConfigsManager.setExternalProductItemClicked()
        // A null URL is allowed here; showProductDetail turns it into a temporary error snackbar.
        showProductDetail(url)
    }

    private fun onProductItemClicked(productItemDisplay: IShoppingLiveViewerProductItemDisplay) {
        ShoppingLiveViewerSdkConfigsManager.setExternalProductItemClicked()
        // The link is built from the display with the viewer request info; a null or blank link
        // ends in the error snackbar.
        showProductDetail(productItemDisplay.getProductLink(viewerRequestInfo))

        // With modal landing enabled, the detail opens in the expanded modal web view and the
        // product modal is closed so it does not stay over it.
        if (ShoppingLiveViewerSdkUiConfigsManager.isProductDetailModalLandingEnable) {
            closeModal()
        }
    }
    //endregion

    private fun showProductDetail(productLink: String?) {
        // Null, empty and whitespace-only links all stop here with a snackbar and an error log,
        // and nothing opens.
        if (productLink.isNullOrBlank()) {
            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())
            ShoppingLiveViewerLogger.e(TAG, "showProductDetailWebView(): url = $productLink")
            return
        }

        // External viewers have their own routing rules; every other viewer only chooses between
        // modal landing and the picture-in-picture web view.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            showExternalViewerProductDetail(productLink)
        } else {
            showProductDetailByMode(productLink)
        }
    }

    /** A product detail is open while the modal web view shows. */
    private fun isProductDetailBlocked(): Boolean = ShoppingLiveViewerWebViewProviderFactory.isModalVisible()

    private fun showExternalViewerProductDetail(productLink: String) {
        // While the modal web view is visible, the click is ignored without any feedback.
        if (isProductDetailBlocked()) {
            return
        }

        when {
            // Branches are checked in order, so when both the service app web view and external
            // exposure are on, the URL goes to the host even if modal landing is enabled.
            ShoppingLiveViewerSdkConfigsManager.useServiceAppWebViewForProductDetail() &&
                    ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose -> {
                // Emitted in a coroutine because externalUrlFlow has no buffer and emit may
                // suspend.
                viewModelScope.launch {
                    externalUrlFlow.emit(productLink)
                }
            }
            // Reached only when the host branch does not apply.
            ShoppingLiveViewerSdkUiConfigsManager.isProductDetailModalLandingEnable -> {
                showExpandedWebView(productLink)
            }
            else -> {
                // The fallback when neither the host branch nor modal landing applies.
                showProductDetailWebView(productLink)
            }
        }
    }

    private fun showProductDetailByMode(productLink: String) {
        // Unlike the external viewer path, this path does not check whether the modal web view is
        // already visible.
        if (ShoppingLiveViewerSdkUiConfigsManager.isProductDetailModalLandingEnable) {
            showExpandedWebView(productLink)
        } else {
            showProductDetailWebView(productLink)
        }
    }

    private fun showProductDetailWebView(url: String) {
        // Opens the link through the base class's picture-in-picture web view path.
        showWebViewWithPip(ShoppingLiveViewerWebViewRequestInfo(url))
    }

    private fun showExpandedWebView(url: String) {
        // The header takes the channel name and image from the filtered result; both are null
        // before any result arrives.
        showModalWebView(
            ShoppingLiveViewerModalWebViewRequestInfo(
                viewType = ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                headerType = ShoppingLiveViewerModalWebViewHeaderType.create(
                    shortClipProductResult.value?.channelName,
                    shortClipProductResult.value?.channelImageUrl
                ),
                url = url
            )
        )
    }

    override fun onUrlClicked(url: String) {
        // Detail opens first, and the modal is closed afterwards in every case, unlike product
        // clicks, which close it only with modal landing enabled.
        showProductDetail(url)
        closeModal()
    }

    private fun handleApiError() {
        // Passed to both paging sources, so an error in either tab shows the same API error
        // snackbar.
        showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
        // The empty view is updated only on the other-products tab; an error there with no loaded
        // items shows it, and an error with items already shown hides it.
        if (currentTab.isOtherProductTab()) {
            setVisibleState(otherProductItemLiveData.value.isNullOrEmpty())
        }
    }

    private fun requestRepresentProductMaxDiscount(value: ShoppingLiveViewerShortClipResult) {
        // Requests discounts for the product numbers taken from the result, in requestScope and
        // through the repository's fetch.
        productMaxDiscountHelper.requestRepresentProductMaxDiscount(
            pageSelectedScope = requestScope,
            productNoList = value.getSmartStoreRepresentationProductNoList(),
            request = repository::fetchProductMaxDiscount,
            from = TAG,
        )
    }

    private fun requestProductListProductMaxDiscount(
        productList: List<Long>?,
        productItemList: List<ShoppingLiveViewerItem<*>>? = null,
        onProductItemsCreated: ((productItems: List<ShoppingLiveViewerItem<*>>?) -> Unit)? = null,
    ) {
        // The discounts are stored under the current tab, which is why requestProductList sets the
        // tab before any paging starts.
        productMaxDiscountHelper.requestProductListProductMaxDiscount(
            pageSelectedScope = requestScope,
            currentProductTab = currentTab,
            productNoList = productList,
            initProductList = productItemList,
            request = repository::fetchProductMaxDiscount,
            onComplete = onProductItemsCreated,
            from = TAG,
        )
    }

    /**
     * The paging source asks for the discounts of each loaded page and redraws its items with them.
     */
    private fun requestPageMaxDiscount(
        productNoList: List<Long>,
        productItems: List<ShoppingLiveViewerItem<*>>,
        update: (List<ShoppingLiveViewerItem<*>>) -> Unit,
    ) {
        // update runs only when the helper completes with a non-null item list; a null result
        // leaves the page's items as they are.
        requestProductListProductMaxDiscount(productNoList, productItems) { it?.let(update) }
    }

    private fun initShowBottomProduct() {
        // Visible only when every condition holds: status asks for the layout banner, the overlay
        // is not toggled away, the page is selected, playback is not seeking, and the result has a
        // banner or a non-zero product-tab count. Example: all of these true but no banner and a
        // product count of 0 gives false.
        fun isBottomProductVisible(): Boolean {
            val hasBannerOrProducts = shortClipResult.value?.hasBanner() == true ||
                !shortClipResult.value?.getProductTabProductCount().isNullOrZero()
            val isVisible = getDataStore().shortClipStatus.value?.isShowLayoutBanner == true &&
                isToggleEnabled.value.isTrue() &&
                getDataStore().isPageSelected().value == true &&
                !getDataStore().isSeeking() &&
                hasBannerOrProducts
            // Logs each condition on every recompute, so a hidden bottom product can be traced to
            // the condition that failed.
            Logger.d(
                TAG,
                "initShowBottomProduct > isVisible = $isVisible, shortClipStatusValue?.isShowLayoutBanner() = ${getDataStore().shortClipStatus.value?.isShowLayoutBanner == true}, isToggle.value = ${isToggleEnabled.value.isTrue()}, dataStore.isPageSelected.value = ${getDataStore().isPageSelected().value == true}, dataStore.isSeeking() = ${getDataStore().isSeeking()}, hasBannerOrProducts = $hasBannerOrProducts "
            )
            // The result is returned rather than stored; each caller passes it to
            // setProductVisible.
            return isVisible
        }

        // The sources are added only when shortClipVisible is a MediatorLiveData; otherwise
        // nothing is wired and the bottom product changes only through resetProductState.
        getDataStore().shortClipVisible.apply {
            if (this is MediatorLiveData) {
                // Each of the five sources recomputes from all current values rather than from its
                // own emitted value, so the order in which they fire does not change the outcome.
                addSource(getDataStore().shortClipStatus) { getDataStore().setProductVisible(isBottomProductVisible()) }
                addSource(isToggleEnabled) { getDataStore().setProductVisible(isBottomProductVisible()) }
                addSource(shortClipResult) { getDataStore().setProductVisible(isBottomProductVisible()) }
                addSource(getDataStore().isPageSelected()) { getDataStore().setProductVisible(isBottomProductVisible()) }
                // Seeking changes are watched too, so the bottom product is hidden while the user
                // seeks and comes back afterwards.
                addSource(getDataStore().seekingData) { getDataStore().setProductVisible(isBottomProductVisible()) }
            }
        }
    }
}
