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
import kotlinx.coroutines.flow.shareIn

internal class ShoppingLiveViewerLiveCouponViewModel(
    private val dataStore: IShoppingLiveViewerLiveCouponProducer
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerCouponViewModel {

    /**
     * Created on first use, which is the first coupon request the helper makes.
     */
    private val repository: ShoppingLiveViewerLiveRepository by lazy {
        ShoppingLiveViewerLiveRepository()
    }

    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy {
        getDataStore().getViewerRequestInfo()
    }

    /**
     * Built during property initialization, before the init block and before lifecycleObserver,
     * which reads it. The anonymous object's flows are created here too, so getDataStore() and
     * viewModelScope must already be usable at this point.
     */
    private val helper: ShoppingLiveViewerCouponViewModelHelper = initCouponViewModelHelper()

    private fun initCouponViewModelHelper() = ShoppingLiveViewerCouponViewModelHelper(
        object: IShoppingLiveViewerCouponViewModelHelper {
            // Coupon work started through the helper is cancelled when this ViewModel is cleared.
            override fun getCoroutineScope(): CoroutineScope = this@ShoppingLiveViewerLiveCouponViewModel.viewModelScope
            override fun getCouponApiPath(): String = couponApiPath
            override fun getLogTag(): String = logTag
            override fun getLiveInfo(): StateFlow<IShoppingLiveViewerInfoResult?> = liveInfoFlow
            // Reads the current value on every call. It is null until live info has been loaded.
            override fun getBroadcastOwnerId(): Long? = getDataStore().liveInfoData.value?.broadcastOwnerId
            override fun getCouponIconVisible(): Flow<Boolean> = isCouponIconVisible
            override fun getCouponBannerCloseByLiveStatusEvent(): SharedFlow<Unit?> = couponBannerCloseByLiveStatusEvent
            override fun getSubscribeEvent(): SharedFlow<Boolean> = subscribeEventFlow
            override fun getCouponEnableViewerStatus(): StateFlow<Boolean?> = isCouponEnableViewerStatus
            override fun isCouponEnabled(): Boolean = this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().isCouponEnabled()
            override fun isIssuable(): Boolean = this@ShoppingLiveViewerLiveCouponViewModel.isIssuable()
            override fun getCouponBannerDisabled(): StateFlow<Boolean?> = isCouponBannerDisabled
            override suspend fun requestCoupons(channelId: Long): Flow<ShoppingLiveViewerCouponListResult> {
                return repository.requestCoupons(channelId)
            }
            override suspend fun requestSubscribeCouponsIssuance(channelId: Long): Flow<Unit> {
                return repository.requestSubscribeCouponsIssuance(channelId)
            }
            override suspend fun requestCouponsIssuance(
                channelId: Long,
                couponList: List<String>,
            ): Flow<Unit> {
                return repository.requestCouponsIssuance(channelId, couponList)
            }
            override fun setCouponId(value: Long?) {
                this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().setCouponId(value)
            }
            override suspend fun refreshCoupons() {
                this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().refreshCoupons()
            }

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
                this@ShoppingLiveViewerLiveCouponViewModel.selectModalTab(tab)
            }

            override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerLiveCouponViewModel.showSnackBar(value)
            }

            override fun showMessage(value: String) {
                this@ShoppingLiveViewerLiveCouponViewModel.showSnackBar(ShoppingLiveViewerSnackBarInfo(message = value))
            }

            private val logTag: String = TAG

            override val pageSelectedScope: CoroutineScope by lazy {
                this@ShoppingLiveViewerLiveCouponViewModel.pageSelectedScope
            }

            // Read once on first access. Later changes to the request info are not seen.
            override val viewerId: Long by lazy {
                viewerRequestInfo.getViewerId()
            }

            override val viewerType: ShoppingLiveViewerType by lazy {
                viewerRequestInfo.getViewerType()
            }

            // Passed to the helper with the {broadcastId} placeholder still in place.
            private val couponApiPath: String = "v1/broadcast/{broadcastId}/coupons"

            // Null until the data store provides live info. It lives in viewModelScope, so it
            // stops when the ViewModel is cleared.
            private val liveInfoFlow: StateFlow<IShoppingLiveViewerInfoResult?> = getDataStore().liveInfoData.stateInFromLiveData(
                scope = getCoroutineScope(),
                initialValue = null
            )

            // Null both before the first emission and when the live status or its
            // isCouponEnabledOnLive is null.
            private val isCouponEnableViewerStatus: StateFlow<Boolean?> = getDataStore().getLiveStatus().map {
                it?.isCouponEnabledOnLive()
            }.stateInFromLiveData(
                scope = getCoroutineScope(),
                initialValue = null
            )

            // combine emits only after all four sources have emitted once. filterNotNull holds the
            // icon back until the live status is known. Example: enabled true, VOD false, past
            // false, loading-after-refresh true gives false.
            private val isCouponIconVisible: Flow<Boolean> = combine(
                isCouponEnableViewerStatus.filterNotNull(),
                getDataStore().isLiveVodOrCollectionVod().asFlow(),
                getDataStore().isPastContent().asFlow(),
                getDataStore().isCouponLoadingAfterRefresh().asFlow()
            ) {
                    isCouponEnabledOnLive: Boolean,
                    isLiveVODOrCollectionVOD: Boolean,
                    isPastContent: Boolean,
                    isCouponLoadingAfterRefresh: Boolean
                ->

                (
                    isCouponEnabledOnLive
                        && !isLiveVODOrCollectionVOD
                        && !isPastContent
                        && !isCouponLoadingAfterRefresh
                )
            }.distinctUntilChanged()

            private val subscribeEventFlow: SharedFlow<Boolean> = this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().getSubscribeEvent()

            // Null means not yet known. isCouponBannerDisabled waits on this.
            private val subscribeFlow: StateFlow<Boolean?> = this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().isLiveSubscribed().asFlow()
                .stateIn(
                    scope = getCoroutineScope(),
                    initialValue = null
                )

            // Null means not yet known. isCouponBannerDisabled waits on this.
            private val couponStateFlow: StateFlow<Boolean?> = this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().isCouponStateBlocked().asFlow()
                .stateIn(
                    scope = getCoroutineScope(),
                    initialValue = null
                )

            private val couponStatusFlow: StateFlow<Boolean?> = this@ShoppingLiveViewerLiveCouponViewModel.getDataStore().isCouponClosed()

            // Stays null until all three sources have a value. After that, any one true disables
            // the banner: subscribed false, blocked false, closed true gives true.
            private val isCouponBannerDisabled: StateFlow<Boolean?> = combine(
                subscribeFlow,
                couponStateFlow,
                couponStatusFlow,
            ) { isLiveSubscribe, isCouponStateBlocked, isCouponClosed ->
                if (isLiveSubscribe == null || isCouponStateBlocked == null || isCouponClosed == null) return@combine null
                isLiveSubscribe
                    || isCouponStateBlocked
                    || isCouponClosed
            }.stateIn(
                scope = getCoroutineScope(),
                initialValue = null
            )

            // Live status seen by the previous emission of couponBannerCloseByLiveStatusEvent.
            private var oldValue: ShoppingLiveStatus? = null

            // Emits when the live status goes from started to paused.
            private val couponBannerCloseByLiveStatusEvent: SharedFlow<Unit?> = getDataStore().getLiveStatus().map { newValue ->
                var unit: Unit? = null
                // isTrue treats null as false, so the first status, with oldValue still null,
                // never fires. Other changes emit null, which distinctUntilChanged keeps from
                // repeating, so a later started-to-paused change still emits again. The mapping
                // and the oldValue update run only while the shared flow has subscribers.
                if (oldValue?.isStarted().isTrue() && newValue?.isPaused().isTrue) {
                    unit = Unit
                }
                oldValue = newValue
                unit
            }.asFlow()
                .distinctUntilChanged()
                .shareIn(
                    scope = getCoroutineScope(),
                    started = SharingStarted.WhileSubscribed()
                )
        }
    )

    /**
     * Runs after helper is built but before lifecycleObserver below is assigned, so
     * lifecycleObserver is still null while initViewModel runs.
     */
    init {
        initialize()
    }

    /**
     * Each call builds a new shared flow with no replay. A collector only gets messages emitted
     * after it starts collecting.
     */
    override fun getMessageFlow(): SharedFlow<String> = message.asFlow().shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed()
    )

    /**
     * The helper itself receives lifecycle callbacks once the host registers this observer.
     */
    private val lifecycleObserver: DefaultLifecycleObserver = helper
    fun getLifecycleObserver() = lifecycleObserver

    override fun getDataStore(): IShoppingLiveViewerLiveCouponProducer = dataStore
    override fun getCouponMessage(): StateFlow<String> = helper.getCouponMessage()
    override fun getCouponIconInfo(): StateFlow<ShoppingLiveViewerCouponIconInfo?> = helper.getCouponIconInfo()
    override fun getCouponItems(): StateFlow<List<ShoppingLiveViewerCouponItemInfo>> = helper.getCouponItems()
    override fun getCouponBannerInfo(): SharedFlow<ShoppingLiveViewerCouponBannerInfo> = helper.getCouponBannerInfo()
    override fun getCouponRequestErrorDialogInfo(): SharedFlow<ShoppingLiveViewerCouponRequestErrorDialogInfo> = helper.getCouponRequestErrorDialogInfo()
    override fun getCouponListEvent(): SharedFlow<Unit> = helper.getCouponListEvent()
    override fun isCouponLoading(): StateFlow<Boolean> = helper.isCouponLoading()
    override fun onCouponListHide() = helper.onCouponListHide()
    override fun requestCoupons() = helper.requestCoupons()
    override fun onCouponListShow() = helper.onCouponListShow()
    override fun onDownloadAllCouponsClick() = helper.onDownloadAllCouponsClick()
    override fun onCouponBannerClick() = helper.onCouponBannerClick()
    override fun onCouponIconClick() = helper.onCouponIconClick()
    /**
     * The base state is updated before the helper reacts to the page change.
     */
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)

        helper.setPageSelected(value)
    }

    override fun onCouponBannerClose() = helper.onCouponBannerClose()
    override fun isCouponListVisible() = helper.isCouponListVisible()

    companion object {
        private const val TAG = "ShoppingLiveViewerLiveCouponViewModel"
    }
}
