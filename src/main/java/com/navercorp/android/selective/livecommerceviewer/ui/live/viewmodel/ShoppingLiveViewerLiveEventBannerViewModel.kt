/*
 * Shows the event banner for a single live broadcast by handing the work to a
 * ShoppingLiveViewerEventBannerViewModelHelper, which gets its settings and callbacks from an
 * anonymous object. Through that object, the helper fetches banners from the repository by live id
 * and writes banner flags back to the data store. In init, the view model registers with the data
 * store for live data updates. The first live info either requests banners or clears them,
 * depending on the live status. Banner data is also cleared whenever the view model becomes
 * inactive.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveEventBannerListResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner.IShoppingLiveViewerEventBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner.IShoppingLiveViewerEventBannerViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner.ShoppingLiveViewerEventBannerViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveEventBannerProducer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class ShoppingLiveViewerLiveEventBannerViewModel(
    private val dataStore: IShoppingLiveViewerLiveEventBannerProducer
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerLiveDataUpdateListener, IShoppingLiveViewerEventBannerViewModel {
    override fun getDataStore(): IShoppingLiveViewerLiveEventBannerProducer = dataStore


    /**
     * Read once from the data store's request info on first access, which happens while the helper
     * is built, because descriptionText interpolates it.
     */
    private val liveId: Long by lazy {
        dataStore.getViewerRequestInfo().getLiveId()
    }

    /**
     * Created only when the helper first asks for event banners.
     */
    private val repository: ShoppingLiveViewerLiveRepository by lazy {
        ShoppingLiveViewerLiveRepository()
    }

    /**
     * Property initializers run top to bottom, so this must stay above the banner's flows, which
     * read from it, and above init.
     */
    private val helper: ShoppingLiveViewerEventBannerViewModelHelper = initEventBannerViewModelHelper()

    override fun getBannerText(): StateFlow<String?> = helper.imageUrl

    override fun getBannerVisibleState(): StateFlow<Boolean> = helper.bannerVisibleFlow

    /**
     * Runs after helper is assigned, so any listener callback that reaches helper finds it already
     * set.
     */
    init {
        dataStore.addDataUpdateListener(this)
        initialize()
    }

    /**
     * The object's non-getter properties are evaluated once, when it is created here, so their
     * values are fixed at construction.
     */
    private fun initEventBannerViewModelHelper(): ShoppingLiveViewerEventBannerViewModelHelper {
        return ShoppingLiveViewerEventBannerViewModelHelper(object : IShoppingLiveViewerEventBannerViewModelHelper {
            // This is the base class's pageSelectedScope, not the androidx viewModelScope that
            // requestScope returns.
            override val viewModelScope: CoroutineScope = this@ShoppingLiveViewerLiveEventBannerViewModel.pageSelectedScope

            override val actionText: String = TAG

            // Uses a getter, so viewModelScope is looked up each time scope is read instead of
            // being captured once.
            override val scope: CoroutineScope
                get() = this@ShoppingLiveViewerLiveEventBannerViewModel.viewModelScope

            // Starts out disabled until the live status is known
            override val bannerVisibleFlow: StateFlow<Boolean> =
                dataStore.liveStatus.asFlow().map { liveStatus -> liveStatus?.isShowEventBanner().isNullOrFalse() }
                    .stateIn(scope, true)

            override val descriptionText: String = "liveId = $liveId"

            override val titleText: String = "v3/event-banner"

            // Each call builds a new repository flow for the same liveId.
            override suspend fun fetchEventBanners(): Flow<ShoppingLiveEventBannerListResult> {
                return repository.eventBannerFlow(liveId)
            }

            // Writes the enabled flag to the data store, while setBannerVisibleObject writes a
            // separate nullable visibility value.
            override fun setBannerVisible(visible: Boolean) {
                dataStore.setEventBannerEnabled(visible)
            }

            override fun setBannerVisibleObject(visible: Boolean?) {
                dataStore.setEventBannerVisible(visible)
            }
        })
    }

    override fun setBannerVisible(visible: Boolean) {
        helper.setBannerVisible(visible)
    }

    /**
     * The base class handles the change first, then banner data is dropped on deactivation so
     * stale banners are not kept.
     */
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)

        if (!value) {
            helper.clearData()
        }
    }

    /**
     * Only the first update acts; later calls fall into the empty branch. A null status makes the
     * == true check false, so the banner data is cleared rather than requested.
     */
    override fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult, isFirst: Boolean, from: String) {
        when (isFirst) {
            true -> {
                when (value.status?.isEventBannerRequestNeeded() == true) {
                    true -> {
                        helper.requestEventBannerIfNeeded()
                    }
                    else -> {
                        helper.clearData()
                    }
                }
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Simple class name, passed to the helper as actionText.
         */
        private val TAG = ShoppingLiveViewerLiveEventBannerViewModel::class.java.simpleName
    }
}
