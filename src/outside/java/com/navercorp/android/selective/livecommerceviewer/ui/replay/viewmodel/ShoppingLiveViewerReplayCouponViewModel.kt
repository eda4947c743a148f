package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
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

internal class ShoppingLiveViewerReplayCouponViewModel(
    private val dataStore: IShoppingLiveViewerReplayCouponProducer,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerCouponViewModel {

    /**
     * The data store is asked for the request info on first use, not during construction.
     */
    private val viewerRequestInfo by lazy {
        dataStore.getViewerRequestInfo()
    }

    private val repository: ShoppingLiveViewerReplayRepository by lazy {
        ShoppingLiveViewerReplayRepository()
    }

    private val viewModelHelper = ShoppingLiveViewerCouponViewModelHelper(
        object : IShoppingLiveViewerCouponViewModelHelper {

            override val logTag: String get() = TAG

            // Read once on first access and cached; later changes to the request info do not reach
            // the helper.
            override val viewerId: Long by lazy {
                viewerRequestInfo.getViewerId()
            }

            // Cached on first access, the same as viewerId.
            override val viewerType: ShoppingLiveViewerType by lazy {
                viewerRequestInfo.getViewerType()
            }

            override val coroutineScope: CoroutineScope
                get() = viewModelScope

            // The scope is created on first access, not when the viewModel is constructed.
            override val pageSelectedScope: CoroutineScope by lazy {
                pageSelectedCoroutineScope
            }

            // The braces are part of the string as written; this class never fills in the
            // broadcast id.
            override val couponsPath: String
                get() = "v1/broadcast/{broadcastId}/coupons"

            // Read at each access; null until live info has loaded.
            override val broadcastOwnerId: Long?
                get() = getDataStore().replayLiveInfo.value?.broadcastOwnerId

            // A getter, so each check reads the data store's current flag.
            override val isCouponEnabled: Boolean
                get() = getDataStore().isCouponFeatureEnabled()

            // Evaluated again on every access rather than stored.
            override val isIssuable: Boolean
                get() = canIssueCoupon()

            // Starts as null; anything that collects it must handle the null case.
            override var issuanceEvent: SharedFlow<Unit>? = null

            override val subscribeEvent: SharedFlow<Boolean>
                get() = getDataStore().couponSubscribeEvent

            // This is built while the viewModel is constructed and collects in viewModelScope
            // through the coroutineScope getter, so it lives as long as the viewModel.
            override val liveInfo: StateFlow<IShoppingLiveViewerInfoResult?> = getDataStore().getLiveInfo()
                .stateInFromLiveData(coroutineScope, null)

            // The value is null while the live status is null, so "unknown" stays apart from
            // "disabled on replay".
            override val isCouponEnableViewerStatus: StateFlow<Boolean?> = getDataStore().getLiveStatus()
                .map { liveStatus -> liveStatus?.isCouponEnabledOnReplay() }
                .stateInFromLiveData(coroutineScope, null)

            // The icon shows only when replay coupons are allowed and nothing blocks it: no
            // issuance running, no active coupon, screen not blocked and no current issuance
            // event. filterNotNull keeps it silent until the live status is known.
            // distinctUntilChanged drops repeats, so a change in one input that leaves the result
            // the same emits nothing.
            override val isCouponIconVisible: Flow<Boolean> = combine(
                isCouponEnableViewerStatus.filterNotNull(),
                getDataStore().isIssuing().asFlow(),
                getDataStore().isCouponActive().asFlow(),
                getDataStore().isScreenBlocked().asFlow(),
                getDataStore().currentIssuanceEvent.asFlow()
            ) { canIssue, isIssuing, isCouponActive, isScreenBlocked, currentIssuanceEvent ->
                canIssue && !isIssuing && !isCouponActive && !isScreenBlocked && !currentIssuanceEvent
            }.distinctUntilChanged()

            // Starts at null rather than false, so isCouponBannerDisabled can tell "not loaded
            // yet" from "shown".
            private val couponBannerHidden: StateFlow<Boolean?> = getDataStore().isCouponBannerHidden()
                .asFlow()
                .stateIn(coroutineScope, null)

            private val couponBannerBlocked: StateFlow<Boolean?> = getDataStore().isCouponBannerBlocked()
                .asFlow()
                .stateIn(coroutineScope, null)

            // Stays null until both flags are known.
            override val isCouponBannerDisabled: StateFlow<Boolean?> = combine(
                couponBannerHidden,
                couponBannerBlocked
            ) { hidden, blocked ->
                if (hidden == null || blocked == null) {
                    null
                } else {
                    // For example, hidden = false and blocked = true gives true; either flag alone
                    // disables the banner.
                    hidden || blocked
                }
            }.stateIn(coroutineScope, null)

            override suspend fun requestCoupons(broadcastId: Long): Flow<ShoppingLiveViewerCouponListResult> {
                return repository.fetchCoupons(broadcastId)
            }

            override suspend fun requestCouponsIssuance(channelId: Long, couponList: List<String>): Flow<Unit> {
                return repository.issueCoupons(channelId, couponList)
            }

            override suspend fun requestSubscribeCouponsIssuance(channelId: Long): Flow<Unit> {
                return repository.fetchSubscribeCouponsIssuance(channelId)
            }

            override fun selectTab(tab: ShoppingLiveViewerModalPagerTab) {
                selectModalPagerTab(tab)
            }

            override fun setCouponId(value: Long?) {
                getDataStore().updateCouponId(value)
            }

            override fun showToast(value: String) {
                showToastMessage(value)
            }

            override suspend fun refreshCoupon() {
                getDataStore().reloadCoupons()
            }

            override fun openSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                showSnackBar(value)
            }

            override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                showModalWebView(value)
            }

            override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
                showWebView(value)
            }

            override suspend fun requestAllCoupons(requestChannelAllCoupons: () -> Unit) {
                getDataStore().onRequestAllCoupons(requestChannelAllCoupons)
            }
        },
    )

    /**
     * Lifecycle observer backed by [viewModelHelper].
     */
    val lifecycleObserver: DefaultLifecycleObserver = viewModelHelper

    override fun getDataStore(): IShoppingLiveViewerReplayCouponProducer {
        return dataStore
    }

    override fun resetCouponState() {
        viewModelHelper.resetCouponState()
    }

    override fun getRefreshEvent(): SharedFlow<Unit> {
        return viewModelHelper.getRefreshEvent()
    }

    override fun loadCoupons() {
        viewModelHelper.loadCoupons()
    }

    override fun getCouponIconInfo(): StateFlow<ShoppingLiveViewerCouponIconInfo?> {
        return viewModelHelper.getCouponIconInfo()
    }

    override fun isCouponAvailable(): Boolean {
        return viewModelHelper.isCouponAvailable()
    }

    override fun getBannerInfoEvent(): SharedFlow<ShoppingLiveViewerCouponBannerInfo?> {
        return viewModelHelper.getBannerInfoEvent()
    }

    override fun getCouponTitle(): StateFlow<String?> {
        return viewModelHelper.getCouponTitle()
    }

    override fun hideCouponBanner() {
        viewModelHelper.hideCouponBanner()
    }

    override fun dismissCouponDialog() {
        viewModelHelper.dismissCouponDialog()
    }

    override fun isCouponLoading(): StateFlow<Boolean> {
        return viewModelHelper.couponLoading
    }

    override fun getCouponItems(): StateFlow<List<ShoppingLiveViewerCouponItemInfo>?> {
        return viewModelHelper.getCouponItems()
    }

    override fun openCouponList() {
        viewModelHelper.openCouponList()
    }

    override fun closeCouponList() {
        viewModelHelper.closeCouponList()
    }

    override fun getErrorDialogEvent(): SharedFlow<ShoppingLiveViewerCouponRequestErrorDialogInfo> {
        return viewModelHelper.getErrorDialogEvent()
    }

    /**
     * Each call builds a new shared flow. With replay = 0, a message emitted before a collector
     * subscribes is lost. WhileSubscribed stops reading the LiveData once no one collects.
     */
    override fun getToastMessageEvent(): SharedFlow<String?> {
        return toastMessageLiveData
            .asFlow()
            .shareIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 0,
            )
    }

    /**
     * Lets the base class handle the new value, then forwards it to [viewModelHelper].
     */
    override fun setEnabled(enabled: Boolean) {
        // The base class handles the value first and the helper sees it second; keep this order if
        // the helper relies on state the base class sets.
        super.setEnabled(enabled)
        viewModelHelper.setCouponEnabled(enabled)
    }

    override fun refreshCoupons() {
        viewModelHelper.refreshCoupons()
    }

    /**
     * This block comes after every property initializer, so viewModelHelper and its flows already
     * exist when initialize() runs; moving it above them would run it against uninitialized
     * fields.
     */
    init {
        initialize()
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerReplayCouponViewModel"
    }
}
