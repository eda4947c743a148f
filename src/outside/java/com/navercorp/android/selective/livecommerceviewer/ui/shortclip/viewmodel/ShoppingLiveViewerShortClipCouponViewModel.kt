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

internal class ShoppingLiveViewerShortClipCouponViewModel(
    private val dataStore: IShoppingLiveViewerShortClipCouponProducer,
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerCouponViewModel, DefaultLifecycleObserver {

    override fun getDataStore(): IShoppingLiveViewerShortClipCouponProducer = dataStore

    companion object {
        private val TAG: String = ShoppingLiveViewerShortClipCouponViewModel::class.java.simpleName
    }

    /**
     * The repository is created only when a coupon request first needs it.
     */
    private val lazyRepository: Lazy<ShoppingLiveViewerShortClipRepository> = lazy {
        ShoppingLiveViewerShortClipRepository()
    }
    /**
     * This is read from dataStore on first access and then cached. Later changes to
     * dataStore.viewerRequestInfo are not seen here.
     */
    private val lazyViewerRequestInfo by lazy {
        dataStore.getViewerRequestInfo()
    }

    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo
        get() = lazyViewerRequestInfo

    private val repository: ShoppingLiveViewerShortClipRepository
        get() = lazyRepository.value

    /**
     * The helper is built with a reference to this view model while it is still being constructed.
     * Its property initializers read dataStore and viewModelScope right away, so those must be
     * ready before this line. The two lazy fields above are declared earlier for the same reason.
     */
    private val couponHelper = ShoppingLiveViewerCouponViewModelHelper(
        CouponHelperImpl(
            viewModel = this,
        )
    )

    /**
     * The helper, not this view model, is what gets registered as the lifecycle observer.
     */
    private val lifecycleObserver: DefaultLifecycleObserver = couponHelper

    // The helper's flows are taken once when the view model is created
    private val couponBannerInfo = couponHelper.getCouponBannerInfo()
    /**
     * These fields read couponHelper, so they must stay below its declaration. Kotlin runs
     * initializers in source order, and moving them above would read an unset helper.
     */
    private val couponIconInfo = couponHelper.getCouponIconInfo()
    private val refreshEvent = couponHelper.getRefreshEvent()
    private val couponItems = couponHelper.getCouponItems()
    private val isCouponLoading = couponHelper.isCouponLoading()
    private val couponTitle = couponHelper.getCouponTitle()
    private val errorDialogInfo = couponHelper.getErrorDialogInfo()

    /**
     * This runs after every property initializer above, so initialize() sees the helper and its
     * flows already set.
     */
    init {
        initialize()
    }

    fun getLifecycleObserver(): DefaultLifecycleObserver = lifecycleObserver

    override fun getCouponBannerInfo(): SharedFlow<ShoppingLiveViewerCouponBannerInfo?> = couponBannerInfo

    override fun getCouponIconInfo(): StateFlow<ShoppingLiveViewerCouponIconInfo?> = couponIconInfo

    override fun resetCouponState() {
        couponHelper.resetCouponState()
    }

    override fun isRefreshEvent(): SharedFlow<Unit> = refreshEvent

    override fun loadCoupons() {
        couponHelper.loadCoupons()
    }

    override fun handleCouponAction() {
        couponHelper.handleCouponAction()
    }

    override fun hideCouponBanner() {
        couponHelper.hideCouponBanner()
    }

    override fun isCouponAvailable(): Boolean = couponHelper.isCouponAvailable()

    override fun getCouponItems(): StateFlow<List<ShoppingLiveViewerCouponItemInfo>> = couponItems

    override fun isCouponLoading(): StateFlow<Boolean> = isCouponLoading

    override fun getCouponTitle(): StateFlow<String?> = couponTitle

    /**
     * Each call wraps toastMessage in a new shared flow. With WhileSubscribed, that flow collects
     * the LiveData only while it has subscribers.
     */
    override fun getToastMessage(): SharedFlow<String?> = toastMessage.asFlow().shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
    )

    override fun getErrorDialogInfo(): SharedFlow<ShoppingLiveViewerCouponRequestErrorDialogInfo?> = errorDialogInfo

    override fun openCouponList() {
        couponHelper.openCouponList()
    }

    override fun closeCouponList() {
        couponHelper.closeCouponList()
    }

    override fun dismissCouponDialog() {
        couponHelper.dismissCouponDialog()
    }

    override fun onPageSelected(isSelected: Boolean) {
        super.onPageSelected(isSelected)
        couponHelper.onPageSelected(isSelected)
    }

    private class CouponHelperImpl(
        private val viewModel: ShoppingLiveViewerShortClipCouponViewModel,
    ) : IShoppingLiveViewerCouponViewModelHelper {
        override val logTag: String = TAG
        override val pageSelectedScope: CoroutineScope
            get() = lazyPageSelectedScope
        /**
         * Reading the page-selected scope is deferred until the helper first uses it, then cached.
         * It is never read during construction.
         */
        private val lazyPageSelectedScope by lazy {
            viewModel.pageSelectedScope
        }

        override val viewModelScope: CoroutineScope
            get() = viewModel.viewModelScope

        /**
         * viewerId and viewerType are fixed after first access, like viewerRequestInfo.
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
         * This is read fresh on every access, and it is null until shortClipResult holds a value.
         */
        override val channelId: Long?
            get() = viewModel.dataStore.shortClipResult.value?.channelId

        override val isIssuable: Boolean
            get() = viewModel.isIssuable()

        override val isCouponEnabled: Boolean
            get() = viewModel.dataStore.isCouponEnabled()

        override val baseUrl: String = "v1/broadcast/{broadcastId}/coupons"

        override val liveInfo: StateFlow<IShoppingLiveViewerInfoResult?> =
            viewModel.dataStore.shortClipResult.stateInFromLiveData(
                coroutineScope = viewModelScope,
                initialValue = null,
            )

        /**
         * This is null both before any status arrives and when the status itself is null.
         */
        override val isCouponEnableViewerStatus: StateFlow<Boolean?> = viewModel.dataStore.shortClipStatus.map {
            it?.isCouponEnabled()
        }.stateInFromLiveData(
            coroutineScope = viewModelScope,
            initialValue = null,
        )

        // True only while every one of the conditions below is true
        override val canShowCoupon: Flow<Boolean> = combine(
            isCouponEnableViewerStatus.filterNotNull(),
            viewModel.dataStore.isCouponHidden.asFlow().map {
                // A null or false flag counts as not set, so it allows the coupon. For example,
                // status true with hidden null, suppressed false and blocked true gives false.
                it.isNullOrFalse()
            },
            viewModel.dataStore.isCouponSuppressed.asFlow().map {
                it.isNullOrFalse()
            },
            viewModel.dataStore.isCouponBlocked.asFlow().map {
                it.isNullOrFalse()
            },
        ) { values: Array<Boolean> ->
            values.all { it }
        }.distinctUntilChanged()

        override val subscribeEvent: SharedFlow<Boolean?> = viewModel.dataStore.getSubscribeEvent()

        /**
         * The null initial value lets the combine below start before the LiveData has a value. In
         * that case it yields null rather than waiting.
         */
        private val bannerHiddenFlow = viewModel.dataStore.isBannerHidden.asFlow().stateIn(
            coroutineScope = viewModelScope,
            initialValue = null,
        )
        private val bannerBlockedFlow = viewModel.dataStore.isBannerBlocked.asFlow().stateIn(
            coroutineScope = viewModelScope,
            initialValue = null,
        )
        private val channelSelectedFlow = viewModel.dataStore.isChannelSelected

        // Null until all three states are known, then true if any of them is set
        override val isCouponBannerDisabled: StateFlow<Boolean?> = combine(
            bannerHiddenFlow,
            bannerBlockedFlow,
            channelSelectedFlow,
        ) { isHidden, isBlocked, isSelected ->
            if (isHidden == null || isBlocked == null || isSelected == null) {
                null
            } else {
                isHidden || isBlocked || isSelected
            }
        }.stateIn(
            coroutineScope = viewModelScope,
            initialValue = null,
        )

        /**
         * This view model supplies no issuance event stream to the helper.
         */
        override val issuanceEvent: SharedFlow<Unit>?
            get() = null

        /**
         * The channel id is passed in by the helper rather than read from channelId here.
         */
        override suspend fun requestCoupons(channelId: Long): Flow<ShoppingLiveViewerCouponListResult?> {
            return viewModel.repository.fetchCoupons(channelId = channelId)
        }

        override suspend fun requestCouponsIssuance(channelId: Long, couponList: List<String?>): Flow<Unit> {
            return viewModel.repository.issueCoupons(
                channelId = channelId,
                couponList = couponList,
            )
        }

        override suspend fun requestSubscribeCouponsIssuance(channelId: Long): Flow<Unit> {
            return viewModel.repository.issueSubscribeCoupons(channelId = channelId)
        }

        override fun setCouponId(couponId: Long?) {
            return viewModel.dataStore.setCouponId(couponId)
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

        override fun showMessage(message: String) {
            viewModel.showMessage(message)
        }

        override fun showSnackBar(info: ShoppingLiveViewerSnackBarInfo) {
            viewModel.showSnackBar(info)
        }

        override fun selectModalTab(modalTab: ShoppingLiveViewerModalPagerTab) {
            viewModel.selectModalTab(tab = modalTab)
        }

        override fun openModalWebView(requestInfo: ShoppingLiveViewerModalWebViewRequestInfo) {
            viewModel.showModalWebView(requestInfo)
        }

        override fun openWebView(requestInfo: ShoppingLiveViewerWebViewRequestInfo) {
            viewModel.showWebViewWithPip(requestInfo)
        }
    }
}
