/*
 * Gives a short-clip page its coupon state and actions by wrapping a shared coupon helper, which
 * holds the fetching, issuing and banner logic, around an adapter built from this page's data
 * store and repository. The adapter feeds the helper its inputs: viewer id and type, coupon id,
 * short-clip result and status, page activity, and repository calls. It also carries the helper's
 * toast, tab, snack bar and web view requests back into this view model. The helper's output flows
 * are exposed through the coupon view model interface, some mapped to non-null defaults. Public
 * methods mostly forward to one helper call each, and page activity reaches the helper both as a
 * flow and by a direct call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponIconInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponItemInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.IShoppingLiveViewerCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.IShoppingLiveViewerCouponViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponRequestErrorDialogInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipCouponProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ShoppingLiveViewerShortClipCouponViewModel(
    private val dataStore: IShoppingLiveViewerShortClipCouponProducer,
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerCouponViewModel, DefaultLifecycleObserver {

    override fun getDataStore(): IShoppingLiveViewerShortClipCouponProducer = dataStore

    companion object {
        private val TAG: String = ShoppingLiveViewerShortClipCouponViewModel::class.java.simpleName
    }

    /**
     * Built on the first coupon request or issuance, then reused for the rest of the view model's
     * life.
     */
    private val lazyRepository: Lazy<ShoppingLiveViewerShortClipRepository> = lazy {
        ShoppingLiveViewerShortClipRepository()
    }
    /**
     * Read from the data store once, on first use; later changes in the data store are not seen
     * here.
     */
    private val lazyViewerRequestInfo by lazy {
        dataStore.getViewerRequestInfo()
    }

    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo
        get() = lazyViewerRequestInfo

    private val repository: ShoppingLiveViewerShortClipRepository
        get() = lazyRepository.value

    /**
     * With one slot of extra buffer, tryEmit keeps a message only while the slot is free. If a
     * second message arrives before collectors take the first, that second message is dropped.
     * With no collector at all, the message is lost.
     */
    private val _toastMessageEvent = MutableSharedFlow<String?>(extraBufferCapacity = 1)

    /** The modal pager tab to open (the coupon tab); the full type view shows it. */
    private val _modalPagerTab = MutableSharedFlow<ShoppingLiveViewerModalPagerTab>(extraBufferCapacity = 1)
    val modalPagerTab: SharedFlow<ShoppingLiveViewerModalPagerTab> = _modalPagerTab.asSharedFlow()

    /**
     * Null until the first onActiveChanged call. This must stay declared above couponHelper,
     * because the adapter reads it while being built and would otherwise capture null.
     */
    private val isPageActive = MutableStateFlow<Boolean?>(null)

    private val couponHelper = ShoppingLiveViewerCouponViewModelHelper(
        CouponHelperImpl(
            viewModel = this,
        )
    )

    /**
     * The helper is itself the lifecycle observer; getLifecycleObserver hands it to whoever owns
     * the lifecycle.
     */
    private val lifecycleObserver: DefaultLifecycleObserver = couponHelper

    // The helper's flows are taken once when the view model is created
    override val bannerInfoEvent: SharedFlow<ShoppingLiveViewerCouponBannerInfo?> = couponHelper.showCouponBanner
    /**
     * A null from the helper becomes icon info over an empty list result, so collectors always get
     * a value. Eager sharing starts collecting as soon as the view model exists.
     */
    override val couponIconInfo: StateFlow<ShoppingLiveViewerCouponIconInfo> = couponHelper.couponIconInfoFlow
        .map { it ?: ShoppingLiveViewerCouponIconInfo(ShoppingLiveViewerCouponListResult(null, null)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ShoppingLiveViewerCouponIconInfo(ShoppingLiveViewerCouponListResult(null, null)))
    /**
     * Taken straight from the data store rather than from the helper.
     */
    override val refreshEvent: SharedFlow<Unit?> = dataStore.flowShowCoupon()
    /**
     * A null list from the helper is shown as an empty list.
     */
    override val couponItems: StateFlow<List<ShoppingLiveViewerCouponItemInfo>> = couponHelper.couponItemInfoListFlow
        .map { it.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    // The coupon modal enables its buttons with this, as for the live and the replay.
    override val isCouponLoading: StateFlow<Boolean?> = couponHelper.isCouponDownloadBtnEnabled
    override val couponTitle: StateFlow<String> = couponHelper.couponDownloadBtnTextFlow
    override val errorDialogEvent: SharedFlow<ShoppingLiveViewerCouponRequestErrorDialogInfo?> =
        couponHelper.showCouponRequestErrorDialog
    override val toastMessageEvent: SharedFlow<String?> = _toastMessageEvent.asSharedFlow()

    init {
        // Runs the base class setup after every property above has been initialized.
        initialize()
    }

    fun getLifecycleObserver(): DefaultLifecycleObserver = lifecycleObserver

    /**
     * Updates the flow the helper observes as isActive and also calls setActive directly, after
     * the base class has handled the change.
     */
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)
        isPageActive.value = value
        couponHelper.setActive(value)
    }

    /**
     * Only tells the helper the page is inactive; isPageActive keeps its last value.
     */
    override fun resetCouponState() {
        couponHelper.setActive(false)
    }

    override fun loadCoupons() {
        couponHelper.requestCouponsByFlags()
    }

    override fun reload() {
        couponHelper.reloadCoupons()
    }

    /**
     * Same as reload; both end in the helper's reloadCoupons.
     */
    fun refresh() = reload()

    override fun hideCouponBanner() {
        couponHelper.onCloseCouponBanner()
    }

    override fun isCouponAvailable(): Boolean = couponHelper.hasCoupon()

    override fun openCouponList() {
        couponHelper.onClickCouponBtn()
    }

    override fun closeCouponList() {
        couponHelper.onClickCouponDownloadBtn()
    }

    override fun dismissCouponDialog() {
        couponHelper.onCloseCouponBanner()
    }

    /**
     * Adapter that answers the helper's questions from this view model's data store and
     * repository, and sends the helper's UI requests back through the view model.
     */
    private class CouponHelperImpl(
        private val viewModel: ShoppingLiveViewerShortClipCouponViewModel,
    ) : IShoppingLiveViewerCouponViewModelHelper {
        override val logTag: String = TAG

        override val viewModelScope: CoroutineScope
            get() = viewModel.viewModelScope

        /**
         * The helper's requests run in the page-selected scope, so they end when the page is
         * deselected.
         */
        override val coroutineScope: CoroutineScope by lazy { viewModel.pageSelectedScope }

        /**
         * Viewer id and type are read once on first access and cached, so they follow the request
         * info as it was then.
         */
        private val lazyViewerId by lazy {
            viewModel.viewerRequestInfo.getViewerId()
        }

        private val lazyViewerType by lazy {
            viewModel.viewerRequestInfo.getViewerType()
        }

        override val viewerId: Long
            get() = lazyViewerId

        override val viewerType: ShoppingLiveViewerType
            get() = lazyViewerType

        /**
         * The data store's current coupon id if set, otherwise the short clip's channel id, and
         * null when both are missing.
         */
        override val couponId: Long?
            get() = viewModel.dataStore.currentCouponId() ?: viewModel.dataStore.shortClipResult.value?.channelId

        override val channelName: String
            get() = viewModel.dataStore.shortClipResult.value?.channelName.orEmpty()

        /**
         * The short-clip result has only a channel name here, so the nickname repeats it; both are
         * empty while no result is loaded.
         */
        override val channelNickname: String
            get() = channelName

        /**
         * True only when a status is loaded and its coupon flag is true. A null status counts as
         * not issuable.
         */
        override fun isIssuable(): Boolean = viewModel.dataStore.shortClipStatus.value?.isCouponEnabled == true

        override fun isCouponEnabled(): Boolean = viewModel.dataStore.isCouponAvailable()

        /**
         * The short-clip LiveData turned into a StateFlow in the view model scope, null until the
         * result arrives.
         */
        override val liveInfo: StateFlow<IShoppingLiveViewerInfoResult?> =
            viewModel.dataStore.shortClipResult.stateInFromLiveData(
                scope = viewModelScope,
                initialValue = null,
            )

        /**
         * Null while no status is loaded, otherwise the status's coupon flag.
         */
        override val isCouponAvailable: StateFlow<Boolean?> = viewModel.dataStore.shortClipStatus.map {
            it?.isCouponEnabled
        }.stateInFromLiveData(
            scope = viewModelScope,
            initialValue = null,
        )

        /**
         * The same flow that onActiveChanged writes, shared rather than copied.
         */
        override val isActive: StateFlow<Boolean?> = viewModel.isPageActive

        /** A short clip asks for no channel subscription before its coupons are shown. */
        override val isSubscribed: StateFlow<Boolean?> = MutableStateFlow(true)

        /**
         * No code in this class emits to this flow.
         */
        override val subscribeEvent: SharedFlow<Boolean?> = MutableSharedFlow()

        /**
         * A full banner counts as the coupon banner being disabled.
         */
        override val isCouponBannerDisabled: Boolean
            get() = viewModel.dataStore.isFullBanner()

        /**
         * Emits a single null and then completes.
         */
        override val issuanceState: Flow<Boolean?> = flowOf(null)

        override val issuanceEvent: SharedFlow<Unit?> = MutableSharedFlow()

        override suspend fun requestCoupons(viewerId: Long): Flow<ShoppingLiveViewerCouponListResult> {
            return viewModel.repository.fetchCoupons(viewerId)
        }

        override suspend fun requestCouponsIssuance(channelId: Long, couponList: List<String>): Flow<Unit> {
            return viewModel.repository.issueCoupons(
                channelId = channelId,
                couponList = couponList,
            )
        }

        override suspend fun requestSubscribeCouponsIssuance(channelId: Long): Flow<Unit> {
            return viewModel.repository.issueSubscribeCoupons(channelId = channelId)
        }

        /**
         * Coupon id, refresh and all-coupon requests are stored in or run by the data store, which
         * couponId above reads back.
         */
        override fun setCouponId(value: Long?) {
            viewModel.dataStore.setCouponId(value)
        }

        override suspend fun refreshCoupons() {
            viewModel.dataStore.refreshCoupons()
        }

        override suspend fun requestAllCoupons(
            requestChannelAllCoupons: () -> Unit,
        ) {
            viewModel.dataStore.requestAllCoupons(
                requestChannelAllCoupons = requestChannelAllCoupons,
            )
        }

        /**
         * Delivered through the toast flow's one-slot buffer, so a burst of messages may lose all
         * but the first.
         */
        override fun showMessage(value: String) {
            viewModel._toastMessageEvent.tryEmit(value)
        }

        override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
            viewModel.showSnackBar(value)
        }

        /**
         * Reaches the full type view through modalPagerTab under the same one-slot buffer rule.
         */
        override fun selectModalTab(tab: ShoppingLiveViewerModalPagerTab) {
            viewModel._modalPagerTab.tryEmit(tab)
        }

        /**
         * Web view and snack bar requests go to the base view model's own display methods.
         */
        override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
            viewModel.showModalWebView(value)
        }

        override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
            viewModel.showWebViewWithPip(value)
        }
    }
}
