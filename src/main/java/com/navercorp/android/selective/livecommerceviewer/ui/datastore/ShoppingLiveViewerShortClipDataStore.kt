/*
 * Holds the short clip viewer's state, most of it derived from one short clip result kept in a
 * LiveData. setShortClip stores the result, mirrors it into the SDK config manager and a separate
 * status holder, and forwards it to listeners implementing
 * IShoppingLiveViewerShortClipDataUpdateListener. It also passes those listeners a flag saying
 * whether this is the first non-null result. Title, description, thumbnail, link, teaser, enabled
 * and rewards-readiness values are map projections of that result, so they follow each
 * setShortClip while observed. The lower region maps producer-interface members onto these fields
 * or onto base-store state such as PIP mode and page selection.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ShoppingLiveViewerShortClipDataStore(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo,
) : ShoppingLiveViewerFullTypeBaseDataStore(viewerRequestInfo),
    IShoppingLiveViewerShortClipProducer,
    IShoppingLiveViewerShortClipAlarmProducer,
    IShoppingLiveViewerShortClipProductProducer,
    IShoppingLiveViewerShortClipRewardsProducer,
    IShoppingLiveViewerShortClipCouponProducer,
    IShoppingLiveViewerShortClipEventBannerProducer {

    private val _shortClipResult = MutableLiveData<ShoppingLiveViewerShortClipResult?>()
    val shortClipResultData: LiveData<ShoppingLiveViewerShortClipResult?> =
        _shortClipResult

    /**
     * The map runs only while observed. With no distinct filter here, observers are notified on
     * every setShortClip, even when the status is equal.
     */
    val shortClipStatusData: LiveData<ShoppingLiveViewerShortClipStatus?> =
        shortClipResultData.map { it?.status }

    val shortClipTeaserData: LiveData<Boolean?> =
        shortClipResultData.map { it?.teaser }

    val shortClipThumbnailData: LiveData<String?> =
        shortClipResultData.map { it?.channelImageUrl }

    /**
     * Filtered so that re-setting a result with the same title does not notify observers again.
     */
    val shortClipTitleData: LiveData<String?> =
        shortClipResultData.map { it?.title }.distinctUntilChanged()

    val shortClipDescriptionData: LiveData<String?> =
        shortClipResultData.map { it?.description }.distinctUntilChanged()

    /**
     * No sources are added to this MediatorLiveData here, so it changes only through
     * setShortClipProductPanelVisible.
     */
    private val _isShortClipVisible = MediatorLiveData<Boolean>()
    val isShortClipVisible: LiveData<Boolean> = _isShortClipVisible.distinctUntilChanged()

    private val _rewardsText = MutableLiveData<String?>()
    val rewardsText: LiveData<String?> = _rewardsText

    /**
     * Starts true, so the selected state holds before any write.
     */
    private val _isSelected = MutableLiveData<Boolean?>(true)
    val isSelected: LiveData<Boolean?> = _isSelected.distinctUntilChanged()

    private val _isCouponVisible = MutableStateFlow(false)
    val isCouponVisible: StateFlow<Boolean> = _isCouponVisible

    /**
     * Null until setEventProductPanelVisible is called; that setter also accepts null to return to
     * this state.
     */
    private val _isProductPanelVisible = MutableStateFlow<Boolean?>(null)
    val isProductPanelVisible: StateFlow<Boolean?> = _isProductPanelVisible

    override fun setShortClip(value: ShoppingLiveViewerShortClipResult?) {
        // Computed before the store, so it is true only on a null-to-non-null change. For example,
        // the first result after creation or after setShortClip(null) gives true, while replacing
        // one result with another gives false.
        val isShortClipFirstOpen = _shortClipResult.value == null && value != null
        ShoppingLiveViewerSdkConfigsManager.shortClipResult = value
        _shortClipResult.value = value
        // A null result or null status leaves shortClipStatus at its previous value.
        // shortClipStatusData, by contrast, becomes null.
        value?.status?.let { _shortClipStatus.value = it }
        // forEach is inline, so `value ?: return` exits setShortClip. A null result reaches no
        // listener, but it has already been stored and mirrored.
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerShortClipDataUpdateListener)?.updateShortClip(value ?: return, isShortClipFirstOpen) }
    }

    /**
     * Stores the text and calls updateMessage on every listener, with no check for an unchanged
     * value.
     */
    fun setShortClipRewardsText(value: String) {
        _rewardsText.value = value
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerShortClipDataUpdateListener)?.updateMessage(value) }
    }

    fun setShortClipRewardsSelected(value: Boolean) {
        _isSelected.value = value
    }

    fun setShortClipProductPanelVisible(value: Boolean) {
        _isShortClipVisible.value = value
    }

    fun setShortClipCouponVisible(value: Boolean) {
        _isCouponVisible.value = value
    }

    fun setEventProductPanelVisible(value: Boolean?) {
        _isProductPanelVisible.value = value
    }

    // -------------------------------------------------------------------------
    // region IShoppingLiveViewerShortClipDataStore and its producers
    private val _shortClipStatus = MutableLiveData<ShoppingLiveViewerShortClipStatus>()
    /**
     * Fed only from non-null statuses in setShortClip, so it keeps the last known status.
     */
    override val shortClipStatus: LiveData<ShoppingLiveViewerShortClipStatus> = _shortClipStatus
    override val shortClipResult: LiveData<ShoppingLiveViewerShortClipResult?> get() = shortClipResultData
    override val shortClipVisible: LiveData<Boolean> get() = isShortClipVisible
    /**
     * True while a result is present; becomes false after setShortClip(null).
     */
    override val shortClipEnabled: LiveData<Boolean> = shortClipResultData.map { it != null }.distinctUntilChanged()
    override val shortClipThumbnail: LiveData<String?> get() = shortClipThumbnailData
    override val shortClipTitle: LiveData<String?> get() = shortClipTitleData
    override val shortClipSubtitle: LiveData<String?> get() = shortClipDescriptionData
    override val shortClipUrl: LiveData<String?> = shortClipResultData.map { it?.broadcastLinkUrl }.distinctUntilChanged()
    override val shortClipSelected: LiveData<Boolean?> get() = isSelected
    /**
     * True when the result has at least one active reward type. An empty list, a null list or no
     * result all give false.
     */
    override val rewardsReadyLive: LiveData<Boolean> =
        shortClipResultData.map { it?.activeRewardTypes.isNullOrEmpty().not() }.distinctUntilChanged()
    /**
     * rewardsDisplayLive and the blocking checks below read base-store state (page selection, full
     * banner, PIP mode) rather than fields of this class.
     */
    override val rewardsDisplayLive: LiveData<Boolean> get() = isPageSelected()
    override fun isRewardsBlocked(): Boolean = isFullBanner()
    override fun isPopupBlocked(): Boolean = isPipMode()
    override val isHeadsUpBlocked: Boolean get() = isPipMode()
    private val _shortClipLoading = MutableStateFlow(false)
    override val shortClipLoading: StateFlow<Boolean> = _shortClipLoading
    private val _shortClipPlaying = MutableStateFlow(false)
    override val shortClipPlaying: StateFlow<Boolean> = _shortClipPlaying
    private val _isEventBannerEnabled = MutableStateFlow(false)

    /**
     * Keeps the base store's playing handling and also mirrors the value into shortClipPlaying.
     */
    override fun setPlaying(value: Boolean) {
        super.setPlaying(value)
        _shortClipPlaying.value = value
    }

    override fun setShortClipLoading(value: Boolean) {
        _shortClipLoading.value = value
    }

    /** The description starts folded, as the short clip view model's. */
    private val _descriptionFolded = MutableLiveData(true)
    override val descriptionFoldedData: LiveData<Boolean> = _descriptionFolded.distinctUntilChanged()

    override fun setDescriptionFolded(value: Boolean) {
        _descriptionFolded.value = value
    }

    /**
     * These aliases route producer calls to the same setters. For example, setRewardsText also
     * notifies listeners through setShortClipRewardsText.
     */
    override fun setProductVisible(value: Boolean) = setShortClipProductPanelVisible(value)

    override fun setRewardsText(value: String) = setShortClipRewardsText(value)

    override fun setEventBannerVisible(value: Boolean?) = setEventProductPanelVisible(value)

    override fun setEventBannerEnabled(value: Boolean) {
        _isEventBannerEnabled.value = value
    }
    // endregion
}
