/*
 * Connects the live viewer's coupon screen to a shared coupon helper. An anonymous adapter gives
 * the helper the coroutine scope, the data store's live status, alarm, page-selection and coupon
 * state as flows, and the repository's coupon request flows. The helper turns these into icon,
 * banner, item list, button and error dialog state, which the view model republishes through the
 * coupon view model interface, while UI actions are forwarded to the matching helper handlers.
 * Helper callbacks flow back into the store, toasts, snack bars, web views and the modal pager
 * tab. Construction order matters: both shared flows exist before the helper is built, and
 * initialize() runs only after it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponIconInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponItemInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.IShoppingLiveViewerCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.IShoppingLiveViewerCouponViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponRequestErrorDialogInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveCouponProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The data store is the only dependency; all other coupon state is read from it or from the lazily
 * built repository.
 */
internal class ShoppingLiveViewerLiveCouponViewModel(
    private val dataStore: IShoppingLiveViewerLiveCouponProducer
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerCouponViewModel {

    /**
     * Built on the first coupon request, so a viewer that never loads coupons creates no
     * repository.
     */
    private val repository: ShoppingLiveViewerLiveRepository by lazy {
        ShoppingLiveViewerLiveRepository()
    }

    /**
     * Read once from the store on first use and cached. viewerId and viewerType below are derived
     * from it and cached in turn, so later changes to the store's request info are not seen.
     */
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy {
        getDataStore().getViewerRequestInfo()
    }

    /**
     * Messages the coupon helper shows; the viewer's dialog helper shows them as toasts.
     */
    private val toastMessageFlow = MutableSharedFlow<String?>()

    /**
     * Holds one pending tab so the non-suspending tryEmit in selectModalTab can succeed while a
     * collector is attached; with no buffer, tryEmit would fail in that case and the tab request
     * would be lost. A second request arriving before the collector takes the first can still be
     * dropped.
     */
    private val modalPagerTabData = MutableSharedFlow<ShoppingLiveViewerModalPagerTab>(extraBufferCapacity = 1)

    /**
     * The modal pager tab the coupon flow asks to open (the coupon tab).
     */
    val modalPagerTab: SharedFlow<ShoppingLiveViewerModalPagerTab> = modalPagerTabData

    /**
     * Initialized after toastMessageFlow and modalPagerTabData because property initializers run
     * in declaration order, so callbacks from the helper find both flows in place.
     */
    private val helper: ShoppingLiveViewerCouponViewModelHelper = initCouponViewModelHelper()

    /**
     * The adapter object is the helper's whole view of this screen: properties assigned with = are
     * built once at construction, while those with get() read the store again on every access.
     */
    private fun initCouponViewModelHelper() = ShoppingLiveViewerCouponViewModelHelper(
        object: IShoppingLiveViewerCouponViewModelHelper {
            // Both scopes are the view model scope, so every coroutine the helper starts in either
            // is cancelled when the view model is cleared.
            override val coroutineScope: CoroutineScope
                get() = this@ShoppingLiveViewerLiveCouponViewModel.viewModelScope

            override val viewModelScope: CoroutineScope
                get() = this@ShoppingLiveViewerLiveCouponViewModel.viewModelScope

            // The helper logs its coupon requests under this API path, with the {broadcastId}
            // placeholder still in place.
            override val channelName: String = "v1/broadcast/{broadcastId}/coupons"

            override val logTag: String = TAG

            // Empty string while the store has no live info yet.
            override val channelNickname: String
                get() = getDataStore().liveInfoData.value?.nickname.orEmpty()

            override val couponId: Long?
                get() = getDataStore().currentCouponId()

            // Turns the store's live info LiveData into a StateFlow that starts at null until the
            // store posts a value.
            override val liveInfo: StateFlow<IShoppingLiveViewerInfoResult?> = getDataStore().liveInfoData.stateInFromLiveData(
                scope = coroutineScope,
                initialValue = null
            )

            // Null while the live status or its isCouponEnabledOnLive is null.
            override val issuanceState: Flow<Boolean?> = getDataStore().liveStatus.map {
                it?.isCouponEnabledOnLive()
            }.asFlow()

            // A coupon refresh of the store counts as an issuance event: the banner is not shown
            // after one.
            override val issuanceEvent: SharedFlow<Unit?> = getDataStore().flowShowCoupon()

            // The alarm turned on from the coupon modal.
            override val subscribeEvent: SharedFlow<Boolean?> = getDataStore().couponModalSharedFlow

            // Null means not yet known.
            override val isSubscribed: StateFlow<Boolean?> = getDataStore().isAlarmOnData
                .stateInFromLiveData(coroutineScope, null)

            // The LiveData map to Boolean? only widens the type, so the resulting StateFlow can
            // start at null, meaning page selection is not known yet.
            override val isActive: StateFlow<Boolean?> = getDataStore().isPageSelected()
                .map<Boolean, Boolean?> { it }
                .stateInFromLiveData(coroutineScope, null)

            override val isCouponAvailable: StateFlow<Boolean?> = getDataStore().couponAvailableData
                .stateInFromLiveData(coroutineScope, null)

            // No coupon banner over the picture-in-picture window or while the live is paused.
            override val isCouponBannerDisabled: Boolean
                get() = getDataStore().isPipMode() || getDataStore().liveStatus.value?.isPaused().isTrue()

            // Asks the store whether coupons exist, unlike isIssuable below, which asks whether
            // the live status allows issuance; there isTrue turns a missing status into false.
            override fun isCouponEnabled(): Boolean = this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().isCouponAvailable()
            override fun isIssuable(): Boolean =
                getDataStore().liveStatus.value?.isCouponEnabledOnLive().isTrue()
            // The three request methods only hand back the repository's flows; the helper collects
            // them and handles their results and errors.
            override suspend fun requestCoupons(viewerId: Long): Flow<ShoppingLiveViewerCouponListResult> {
                return repository.couponsFlow(viewerId)
            }
            override suspend fun requestSubscribeCouponsIssuance(channelId: Long): Flow<Unit> {
                return repository.subscribeCouponsIssuanceFlow(channelId)
            }
            override suspend fun requestCouponsIssuance(
                channelId: Long,
                couponList: List<String>,
            ): Flow<Unit> {
                return repository.couponsIssuanceFlow(channelId, couponList)
            }
            // Stores the id in the data store, where currentCouponId() behind couponId reads it
            // back.
            override fun setCouponId(value: Long?) {
                this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().setCouponId(value)
            }
            override suspend fun refreshCoupons() {
                this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().refreshCoupons()
            }

            // The callback is passed through untouched; the store decides when to invoke it.
            override suspend fun requestAllCoupons(requestChannelAllCoupons: () -> Unit) {
                this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().requestAllCoupons(requestChannelAllCoupons)
            }

            override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveCouponViewModel.showModalWebView(value)
            }

            override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveCouponViewModel.showWebView(value)
            }

            override fun selectModalTab(tab: ShoppingLiveViewerModalPagerTab) {
                modalPagerTabData.tryEmit(tab)
            }

            override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerLiveCouponViewModel.showSnackBar(value)
            }

            // emit suspends, so it runs in a new coroutine in the view model scope; with no
            // collector attached, the message is dropped because the flow keeps no replay.
            override fun showMessage(value: String) {
                this@ShoppingLiveViewerLiveCouponViewModel.viewModelScope.launch {
                    toastMessageFlow.emit(value)
                }
            }

            override val viewerId: Long by lazy {
                viewerRequestInfo.getViewerId()
            }

            override val viewerType: ShoppingLiveViewerType by lazy {
                viewerRequestInfo.getViewerType()
            }
        }
    )

    /**
     * Runs after helper and its flows exist; lifecycleObserver below is assigned later in the same
     * construction.
     */
    init {
        initialize()
    }

    /**
     * This is the helper itself. The host must add it to a lifecycle through getLifecycleObserver,
     * or the helper receives no lifecycle callbacks.
     */
    private val lifecycleObserver: DefaultLifecycleObserver = helper
    fun getLifecycleObserver() = lifecycleObserver

    override fun getDataStore(): IShoppingLiveViewerLiveCouponProducer = dataStore
    /**
     * Read through getters, so each access returns whatever flow the helper exposes at that
     * moment.
     */
    override val couponIconInfo: StateFlow<ShoppingLiveViewerCouponIconInfo?>
        get() = helper.couponIconInfoFlow
    override val bannerInfoEvent: SharedFlow<ShoppingLiveViewerCouponBannerInfo?>
        get() = helper.showCouponBanner
    /**
     * Replaces a null list from the helper with an empty one and starts empty, so collectors never
     * see null.
     */
    override val couponItems: StateFlow<List<ShoppingLiveViewerCouponItemInfo>> =
        helper.couponItemInfoListFlow.map { it.orEmpty() }.stateIn(viewModelScope, emptyList())
    // The coupon modal's download button text.
    override val couponTitle: StateFlow<String>
        get() = helper.couponDownloadBtnTextFlow
    // The coupon modal enables its buttons with this.
    override val isCouponLoading: StateFlow<Boolean?>
        get() = helper.isCouponDownloadBtnEnabled
    // The coupon icon bounces on each refresh of the coupons.
    override val refreshEvent: SharedFlow<Unit?>
        get() = getDataStore().flowShowCoupon()
    override val errorDialogEvent: SharedFlow<ShoppingLiveViewerCouponRequestErrorDialogInfo?>
        get() = helper.showCouponRequestErrorDialog
    override val toastMessageEvent: SharedFlow<String?>
        get() = toastMessageFlow
    /**
     * Loading coupons is the same helper action as tapping the download button.
     */
    override fun loadCoupons() = helper.onClickCouponDownloadBtn()
    // The banner was tapped to open the coupon modal.
    override fun hideCouponBanner() = helper.onClickCouponBtn()
    // The coupon list closes with its modal; nothing is held for it here.
    override fun closeCouponList() = Unit
    /**
     * Opening the list is the helper's all-coupons action.
     */
    override fun openCouponList() = helper.onClickAllCouponBtn()
    /**
     * Dismissing the dialog is reported to the helper as closing the banner.
     */
    override fun dismissCouponDialog() = helper.onCloseCouponBanner()
    // The coupon icon was tapped.
    override fun resetCouponState() = helper.onClickCouponBtn()
    /**
     * reload and isCouponAvailable leave the work to the helper; isCouponAvailable answers from
     * the helper's hasCoupon, not from the adapter's isCouponEnabled.
     */
    override fun reload() = helper.reloadCoupons()
    override fun isCouponAvailable() = helper.hasCoupon()
    /**
     * The base class handles the change before the helper is told of it.
     */
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)

        helper.setActive(value)
    }

    /**
     * TAG doubles as the helper's logTag.
     */
    companion object {
        private const val TAG = "ShoppingLiveViewerLiveCouponViewModel"
    }
}
