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
    override val shortClipResultData: LiveData<ShoppingLiveViewerShortClipResult?> =
        _shortClipResult

    /**
     * A bare map re-emits status, teaser and thumbnail on every setShortClip, even when unchanged.
     * Title and description below drop repeats.
     */
    override val shortClipStatusData: LiveData<ShoppingLiveViewerShortClipStatus?> =
        shortClipResultData.map { it?.status }

    override val shortClipTeaserData: LiveData<Boolean?> =
        shortClipResultData.map { it?.teaser }

    override val shortClipThumbnailData: LiveData<String?> =
        shortClipResultData.map { it?.channelImageUrl }

    override val shortClipTitleData: LiveData<String?> =
        shortClipResultData.map { it?.title }.distinctUntilChanged()

    override val shortClipDescriptionData: LiveData<String?> =
        shortClipResultData.map { it?.description }.distinctUntilChanged()

    /**
     * No sources are added, so this works as a plain holder set only by
     * setShortClipProductPanelVisible.
     */
    private val _isShortClipVisible = MediatorLiveData<Boolean>()
    override val isShortClipVisible: LiveData<Boolean> = _isShortClipVisible.distinctUntilChanged()

    private val _rewardsText = MutableLiveData<String?>()
    override val rewardsText: LiveData<String?> = _rewardsText

    /**
     * Starts at true, so isSelected reads as selected until set otherwise.
     */
    private val _isSelected = MutableLiveData<Boolean?>(true)
    override val isSelected: LiveData<Boolean?> = _isSelected.distinctUntilChanged()

    private val _isCouponVisible = MutableStateFlow(false)
    override val isCouponVisible: StateFlow<Boolean> = _isCouponVisible

    /**
     * Null until the first set, separate from an explicit false.
     */
    private val _isProductPanelVisible = MutableStateFlow<Boolean?>(null)
    override val isProductPanelVisible: StateFlow<Boolean?> = _isProductPanelVisible

    override fun setShortClip(value: ShoppingLiveViewerShortClipResult?) {
        // This must be read before the store below. It is true only when going from null to
        // non-null, so clearing and setting again counts as a first open once more.
        val isShortClipFirstOpen = _shortClipResult.value == null && value != null
        ShoppingLiveViewerSdkConfigsManager.setShortClipResult(value)
        _shortClipResult.value = value
        // forEach is inline, so a null value leaves the method after being stored, and no listener
        // is notified.
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerShortClipDataUpdateListener)?.updateShortClip(value ?: return, isShortClipFirstOpen) }
    }

    override fun setShortClipRewardsText(value: String) {
        _rewardsText.value = value
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerShortClipDataUpdateListener)?.updateMessage(value) }
    }

    override fun setShortClipRewardsSelected(value: Boolean) {
        _isSelected.value = value
    }

    override fun setShortClipProductPanelVisible(value: Boolean) {
        _isShortClipVisible.value = value
    }

    override fun setShortClipCouponVisible(value: Boolean) {
        _isCouponVisible.value = value
    }

    override fun setEventProductPanelVisible(value: Boolean?) {
        _isProductPanelVisible.value = value
    }
}
