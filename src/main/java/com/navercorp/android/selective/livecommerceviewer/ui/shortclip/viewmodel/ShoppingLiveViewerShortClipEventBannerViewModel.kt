/*
 * Supplies a short-clip page's event banner state by wrapping a shared event banner helper and
 * feeding it short-clip data from the data store and repository. The first short-clip update
 * triggers the banner request, and the helper's flows are exposed as the banner text and
 * visibility state. The helper's visibility setters write back into the data store. Going inactive
 * clears the helper's banner data.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveEventBannerListResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner.IShoppingLiveViewerEventBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner.IShoppingLiveViewerEventBannerViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner.ShoppingLiveViewerEventBannerViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipEventBannerProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class ShoppingLiveViewerShortClipEventBannerViewModel(
    private val dataStore: IShoppingLiveViewerShortClipEventBannerProducer
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerEventBannerViewModel {

    override fun getDataStore(): IShoppingLiveViewerShortClipEventBannerProducer = dataStore

    companion object {
        private val TAG = ShoppingLiveViewerShortClipEventBannerViewModel::class.java.simpleName
    }

    private val repository = lazy { ShoppingLiveViewerShortClipRepository() }
    /**
     * Read when the helper below is built, because its descriptionText interpolates this value; it
     * must stay declared above eventBannerHelper, or it is still null at that point.
     */
    private val shortClipId = lazy { dataStore.getViewerRequestInfo().getShortClipId() }

    private val eventBannerHelper = createEventBannerHelper()
    /**
     * The banner "text" this view model exposes is the helper's imageUrl flow.
     */
    private val eventBannerTextFlow = eventBannerHelper.imageUrl
    private val bannerVisibleFlow = eventBannerHelper.bannerVisibleFlow

    override fun getBannerText(): StateFlow<String?> = eventBannerTextFlow
    override fun getBannerVisibleState(): StateFlow<Boolean> = bannerVisibleFlow

    init {
        // Runs after the property initializers above it, so the helper and its flows already exist
        // when base initialization starts.
        super.initialize()
    }

    // region IShoppingLiveViewerEventBannerViewModel
    override fun setBannerVisible(value: Boolean) {
        eventBannerHelper.setBannerVisible(value)
    }
    // endregion // IShoppingLiveViewerEventBannerViewModel

    // region ShoppingLiveViewerBaseViewModel
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)
        // Only deactivation clears data; reactivating does not refetch here, because the fetch is
        // driven by updateShortClip.
        if (value.not()) {
            eventBannerHelper.clearData()
        }
    }
    // endregion // ShoppingLiveViewerBaseViewModel

    // region IShoppingLiveViewerShortClipDataUpdateListener
    override fun updateShortClip(
        data: ShoppingLiveViewerShortClipResult,
        isFirst: Boolean
    ) {
        // Later updates for the same clip return early, so the banner is requested once per first
        // delivery rather than on every data refresh.
        if (isFirst.not()) return
        eventBannerHelper.requestEventBannerIfNeeded()
    }
    // endregion // IShoppingLiveViewerShortClipDataUpdateListener

    // region EventBanner
    private fun createEventBannerHelper() = ShoppingLiveViewerEventBannerViewModelHelper(object :
        IShoppingLiveViewerEventBannerViewModelHelper {
        override val actionText: String = ShoppingLiveViewerShortClipEventBannerViewModel.TAG
        // Lazy, so pageSelectedScope is read on first use by the helper rather than while this
        // object is being constructed.
        override val viewModelScope: CoroutineScope by lazy {
            this@ShoppingLiveViewerShortClipEventBannerViewModel.pageSelectedScope
        }
        // A getter, so the view model's own viewModelScope is looked up on each access; the
        // visibility flow below is collected in it.
        override val scope: CoroutineScope
            get() = this@ShoppingLiveViewerShortClipEventBannerViewModel.viewModelScope

        // The braces are literal text; the actual id appears separately in descriptionText.
        override val titleText = "v1/shortclip/{shortclipId}/event-banner"
        override val descriptionText = "shortClipId = ${shortClipId.value}"

        // true while the short clip status does not allow the event banner
        override val bannerVisibleFlow = dataStore.shortClipStatus
            .map { it?.isEventBannerVisible.isNullOrFalse() }
            .stateInFromLiveData(scope, true)

        // Uses the id captured lazily above, so every fetch targets the same clip for this view
        // model's lifetime.
        override suspend fun fetchEventBanners(): Flow<ShoppingLiveEventBannerListResult> =
            repository.value.fetchEventBanners(shortClipId.value)

        override fun setBannerVisible(value: Boolean) {
            // The helper's non-null setter maps to the data store's "enabled" flag.
            dataStore.setEventBannerEnabled(value)
        }

        override fun setBannerVisibleObject(value: Boolean?) {
            // The nullable variant maps to a separate "visible" value, so null is passed through
            // to the data store as is.
            dataStore.setEventBannerVisible(value)
        }
    })

    // endregion // EventBanner
}
