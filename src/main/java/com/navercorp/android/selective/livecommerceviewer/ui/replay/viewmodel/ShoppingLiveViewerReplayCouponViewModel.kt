/*
 * Connects the replay viewer's coupon data store to the shared coupon helper, which holds the
 * coupon state and request logic. An anonymous helper adapter reads the store through
 * getDataStore(), turning its LiveData into StateFlows in viewModelScope. It sends coupon requests
 * to a lazily built repository and routes the helper's UI effects to the base viewModel and to
 * local flows. The public coupon properties expose the helper's flows to the UI, and each user
 * action calls one helper method. Everything is wired while properties initialize, and the init
 * block at the end calls initialize() once all of it exists.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponIconInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponItemInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.IShoppingLiveViewerCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.IShoppingLiveViewerCouponViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponRequestErrorDialogInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayCouponProducer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn

/**
 * Takes the store as its only dependency; the repository, the helper and all flows are built
 * inside, so the whole coupon state lives and ends with this viewModel.
 */
internal class ShoppingLiveViewerReplayCouponViewModel(
    private val dataStore: IShoppingLiveViewerReplayCouponProducer,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerCouponViewModel {

    /**
     * Read on first use, not at construction; viewerId and viewerType in the helper adapter are
     * lazy too, so the store is not asked for request info until the helper first needs it.
     */
    private val viewerRequestInfo by lazy {
        dataStore.getViewerRequestInfo()
    }

    /**
     * Built on the first coupon request, so a viewer that never fetches or issues coupons never
     * creates it.
     */
    private val repository: ShoppingLiveViewerReplayRepository by lazy {
        ShoppingLiveViewerReplayRepository()
    }

    /**
     * Messages the coupon helper shows; the viewer's dialog helper shows them as toasts.
     */
    private val toastMessageFlow = MutableSharedFlow<String?>()

    /**
     * tryEmit never suspends, so selectModalTab can call it from non-suspending code; the buffer
     * of one lets a tab through while a collector is still handling the previous one, and a tab
     * emitted with no collector is dropped.
     */
    private val modalPagerTabData = MutableSharedFlow<ShoppingLiveViewerModalPagerTab>(extraBufferCapacity = 1)

    /**
     * The modal pager tab the coupon flow asks to open (the coupon tab).
     */
    val modalPagerTab: SharedFlow<ShoppingLiveViewerModalPagerTab> = modalPagerTabData

    /**
     * The helper is created during property initialization. Its StateFlows start collecting in
     * viewModelScope as soon as this object is built, not when the UI subscribes.
     */
    private val viewModelHelper = ShoppingLiveViewerCouponViewModelHelper(
        object : IShoppingLiveViewerCouponViewModelHelper {

            override val logTag: String get() = TAG

            override val viewerId: Long by lazy {
                viewerRequestInfo.getViewerId()
            }

            override val viewerType: ShoppingLiveViewerType by lazy {
                viewerRequestInfo.getViewerType()
            }

            override val viewModelScope: CoroutineScope
                get() = this@ShoppingLiveViewerReplayCouponViewModel.viewModelScope

            override val coroutineScope: CoroutineScope
                get() = this@ShoppingLiveViewerReplayCouponViewModel.viewModelScope

            // Read from the store on every access, so the helper always sees the id most recently
            // passed through setCouponId.
            override val couponId: Long?
                get() = getDataStore().currentCouponId()

            // The helper logs its coupon requests under this API path.
            override val channelName: String
                get() = "v1/broadcast/{broadcastId}/coupons"

            // Falls back to an empty name while the replay info is not loaded.
            override val channelNickname: String
                get() = getDataStore().replayLiveInfo.value?.nickname.orEmpty()

            // A coupon refresh of the store counts as an issuance event: the banner is not shown
            // after one.
            override val issuanceEvent: SharedFlow<Unit?> = getDataStore().flowShowCoupon()

            // The alarm turned on from the coupon modal.
            override val subscribeEvent: SharedFlow<Boolean?> = getDataStore().couponModalSharedFlow

            // Built while the viewModel is constructed; it collects in viewModelScope, so it lives
            // as long as the viewModel.
            override val liveInfo: StateFlow<IShoppingLiveViewerInfoResult?> = getDataStore().replayLiveInfo
                .stateInFromLiveData(coroutineScope, null)

            // Null while the live status is null, so "unknown" stays apart from "disabled on
            // replay".
            override val issuanceState: Flow<Boolean?> = getDataStore().liveStatus
                .map { liveStatus -> liveStatus?.isCouponEnabledOnReplay() }
                .asFlow()

            // Null first, so the helper can tell "alarm state not yet known" from "alarm off".
            override val isSubscribed: StateFlow<Boolean?> = getDataStore().isAlarmOn
                .stateInFromLiveData(coroutineScope, null)

            // The explicit type arguments widen Boolean to Boolean?, which lets the flow start at
            // null before the page selection is known.
            override val isActive: StateFlow<Boolean?> = getDataStore().isPageSelected()
                .map<Boolean, Boolean?> { it }
                .stateInFromLiveData(coroutineScope, null)

            override val isCouponAvailable: StateFlow<Boolean?> = getDataStore().couponAvailableData
                .stateInFromLiveData(coroutineScope, null)

            // No coupon banner over the picture-in-picture window.
            override val isCouponBannerDisabled: Boolean
                get() = getDataStore().isPipMode()

            // Synchronous counterpart of issuanceState, read from the LiveData's current value and
            // reduced to a plain Boolean with isTrue().
            override fun isIssuable(): Boolean =
                getDataStore().liveStatus.value?.isCouponEnabledOnReplay().isTrue()

            override fun isCouponEnabled(): Boolean = getDataStore().isCouponAvailable()

            // The request methods return the repository's flows as they are; the helper decides
            // when to collect them and how to handle errors.
            override suspend fun requestCoupons(viewerId: Long): Flow<ShoppingLiveViewerCouponListResult> {
                return repository.fetchCoupons(viewerId)
            }

            override suspend fun requestCouponsIssuance(channelId: Long, couponList: List<String>): Flow<Unit> {
                return repository.issueCoupons(channelId, couponList)
            }

            override suspend fun requestSubscribeCouponsIssuance(channelId: Long): Flow<Unit> {
                return repository.fetchSubscribeCouponsIssuance(channelId)
            }

            // Lets the helper switch the modal pager, usually to the coupon tab, through
            // modalPagerTab.
            override fun selectModalTab(tab: ShoppingLiveViewerModalPagerTab) {
                modalPagerTabData.tryEmit(tab)
            }

            override fun setCouponId(value: Long?) {
                getDataStore().setCouponId(value)
            }

            // toastMessageFlow has no buffer, so emit may suspend; it runs in its own coroutine to
            // keep showMessage non-suspending. A message sent while nothing collects is lost.
            override fun showMessage(value: String) {
                this@ShoppingLiveViewerReplayCouponViewModel.viewModelScope.launch {
                    toastMessageFlow.emit(value)
                }
            }

            // The qualified call reaches the viewModel's own showSnackBar; a plain call would
            // resolve to this override and call itself forever.
            override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerReplayCouponViewModel.showSnackBar(value)
            }

            override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                showModalWebView(value)
            }

            override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
                showWebView(value)
            }

            // The store runs the request and calls requestChannelAllCoupons with it; the helper
            // only passes it the callback.
            override suspend fun requestAllCoupons(requestChannelAllCoupons: () -> Unit) {
                getDataStore().requestAllCoupons(requestChannelAllCoupons)
            }

            override suspend fun refreshCoupons() {
                getDataStore().refreshCoupons()
            }
        },
    )

    /**
     * Lifecycle observer backed by [viewModelHelper].
     */
    val lifecycleObserver: DefaultLifecycleObserver = viewModelHelper

    /**
     * The single access point to the store; every getter in the helper adapter calls it, so the
     * values are read when they are used.
     */
    override fun getDataStore(): IShoppingLiveViewerReplayCouponProducer {
        return dataStore
    }

    override val couponIconInfo: StateFlow<ShoppingLiveViewerCouponIconInfo?>
        get() = viewModelHelper.couponIconInfoFlow

    override val bannerInfoEvent: SharedFlow<ShoppingLiveViewerCouponBannerInfo?>
        get() = viewModelHelper.showCouponBanner

    /**
     * A null list from the helper becomes an empty list. Because the StateFlow starts at
     * emptyList, the UI never receives null.
     */
    override val couponItems: StateFlow<List<ShoppingLiveViewerCouponItemInfo>> =
        viewModelHelper.couponItemInfoListFlow
            .map { it.orEmpty() }
            .stateIn(viewModelScope, emptyList())

    // The coupon modal's download button text.
    override val couponTitle: StateFlow<String>
        get() = viewModelHelper.couponDownloadBtnTextFlow

    // The coupon modal enables its buttons with this.
    override val isCouponLoading: StateFlow<Boolean?>
        get() = viewModelHelper.isCouponDownloadBtnEnabled

    // The coupon icon bounces on each refresh of the coupons.
    override val refreshEvent: SharedFlow<Unit?>
        get() = getDataStore().flowShowCoupon()

    override val errorDialogEvent: SharedFlow<ShoppingLiveViewerCouponRequestErrorDialogInfo?>
        get() = viewModelHelper.showCouponRequestErrorDialog

    override val toastMessageEvent: SharedFlow<String?>
        get() = toastMessageFlow

    /**
     * Goes to the helper's download-button handler, which issues the listed coupons.
     */
    override fun loadCoupons() {
        viewModelHelper.onClickCouponDownloadBtn()
    }

    /**
     * The banner was tapped to open the coupon modal.
     */
    override fun hideCouponBanner() {
        viewModelHelper.onClickCouponBtn()
    }

    /**
     * The coupon list closes with its modal; nothing is held for it here.
     */
    override fun closeCouponList() = Unit

    /**
     * The helper's all-coupons handler, which ends in the store's requestAllCoupons through the
     * adapter.
     */
    override fun openCouponList() {
        viewModelHelper.onClickAllCouponBtn()
    }

    /**
     * Closing the coupon dialog is passed to the helper as the banner being closed.
     */
    override fun dismissCouponDialog() {
        viewModelHelper.onCloseCouponBanner()
    }

    /**
     * The coupon icon was tapped.
     */
    override fun resetCouponState() {
        viewModelHelper.onClickCouponBtn()
    }

    /**
     * Re-runs the helper's coupon loading.
     */
    override fun reload() {
        viewModelHelper.reloadCoupons()
    }

    /**
     * Answered from the helper's loaded coupons, not from the store's availability flag that
     * isCouponEnabled in the adapter reads.
     */
    override fun isCouponAvailable(): Boolean {
        return viewModelHelper.hasCoupon()
    }

    /**
     * Selecting the page fetches the coupons; leaving it resets the banner decision.
     */
    override fun onActiveChanged(value: Boolean) {
        // Base-class handling runs first; the helper then gets the same value.
        super.onActiveChanged(value)
        viewModelHelper.setActive(value)
    }

    /**
     * Launched in viewModelScope, so a refresh still running is cancelled when the viewModel is
     * cleared.
     */
    fun refreshCoupons() {
        viewModelScope.launch {
            viewModelHelper.refreshCoupons()
        }
    }

    /**
     * Property initializers and init blocks run in declaration order. This block is last, so
     * initialize() runs only after the helper, the lifecycle observer and couponItems are all set.
     */
    init {
        initialize()
    }

    companion object {
        /**
         * Passed to the helper as logTag.
         */
        private const val TAG = "ShoppingLiveViewerReplayCouponViewModel"
    }
}
