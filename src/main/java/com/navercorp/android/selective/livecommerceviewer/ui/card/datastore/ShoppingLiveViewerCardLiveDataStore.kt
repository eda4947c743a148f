/*
 * Holds the state of one live card: the live info as a StateFlow, the current and previous live
 * status, the merged extra result, the viewer result, and chat and like flags. updateLiveInfo is
 * the main entry. It stores the info, publishes it to the SDK config manager, derives the live
 * status from it, and then tells the live data listeners, marking the first non-null load. An
 * extra result is merged into the stored one before listeners hear of it. MutableLiveData values
 * are set directly, so these updates must run on the main thread.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerBaseDataStore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class ShoppingLiveViewerCardLiveDataStore(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo
) : ShoppingLiveViewerBaseDataStore(viewerRequestInfo), IShoppingLiveViewerCardLiveProducer,
    IShoppingLiveViewerCardLiveChatProducer {

    /**
     * Starts as null, so the first non-null update counts as the first load in updateLiveInfo.
     */
    private val _liveInfo = MutableStateFlow<ShoppingLiveViewerLiveInfoResult?>(null)
    override val liveInfo: StateFlow<ShoppingLiveViewerLiveInfoResult?> = _liveInfo

    /**
     * Holds the live status from before the latest updateLiveStatus call, not the current one.
     */
    override var status: ShoppingLiveStatus? = null

    private val _liveStatus = MutableLiveData<ShoppingLiveStatus?>(null)
    /**
     * Observers skip repeated equal statuses, but _liveStatus is still written each time, which
     * matters for status.
     */
    override val liveStatus: LiveData<ShoppingLiveStatus?> = _liveStatus.distinctUntilChanged()

    private val _extraResult = MutableLiveData<ShoppingLiveExtraResult?>()
    /**
     * Starts with no value at all, unlike _liveStatus, which starts with null.
     */
    override val extraResult: LiveData<ShoppingLiveExtraResult?> = _extraResult.distinctUntilChanged()

    override fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult?, from: String) {
        // True only for a null-to-non-null change; null to null and non-null to non-null both give
        // false.
        val isFirstLoad = liveInfo.value == null && value != null

        // The local liveInfo is not declared yet here, so liveInfo.value reads the stored
        // property; that read must happen before _liveInfo is overwritten below.
        val liveInfo = value?.updateStatusOnEmergency(liveInfo.value?.status)
        // The config manager gets the same value the flow gets, null included.
        ShoppingLiveViewerSdkConfigsManager.setLiveInfo(liveInfo)
        _liveInfo.value = liveInfo

        // A live blind display type overrides the status with BLIND; otherwise the info's own
        // status is used, or null when there is no info.
        updateLiveStatus(if (liveInfo?.displayType?.isLiveBlind().isTrue()) ShoppingLiveStatus.BLIND else liveInfo?.status)
        // When liveInfo is null, the elvis return exits the method at the first matching listener,
        // so no listener is notified.
        for (listener in dataUpdateListeners) {
            (listener as? IShoppingLiveViewerLiveDataUpdateListener)?.updateLiveInfo(liveInfo ?: return, isFirstLoad, from)
        }
    }

    /**
     * Inverts overlay visibility; asLiveData collects the flow only while the result has active
     * observers.
     */
    override val isViewCountBadgeVisible: LiveData<Boolean> =
        isOverlayVisibleFlow.map { !it }.asLiveData().distinctUntilChanged()

    private val _viewerResult = MutableLiveData<ShoppingLiveViewerUserResult?>()
    override val viewerResult: LiveData<ShoppingLiveViewerUserResult?> = _viewerResult

    /**
     * Chat starts enabled until setChatEnabled says otherwise.
     */
    private val _isChatEnabled = MutableLiveData(true)
    override val isChatEnabled: LiveData<Boolean> = _isChatEnabled

    /**
     * Runs the base logic first and then mirrors the flag into isChatEnabled for observers.
     */
    override fun setChatEnabled(value: Boolean) {
        super.setChatEnabled(value)
        _isChatEnabled.value = value
    }

    /**
     * No reference to these MutableLiveData is kept, so this store leaves them at their initial
     * values.
     */
    override val isChatHidden: LiveData<Boolean> = MutableLiveData(false)

    override val cardLiveLike: LiveData<Boolean> = MutableLiveData(false)

    override val likeEnabled: LiveData<Boolean> = MutableLiveData(false)

    override fun updateViewerResult(value: ShoppingLiveViewerUserResult?) {
        _viewerResult.value = value
    }

    override fun updateStatus(value: ShoppingLiveStatus?) {
        status = value
    }

    /**
     * Example: updating to BLIND and then to null leaves status at BLIND and liveStatus at null.
     * Repeating the same value makes status equal the current one.
     */
    override fun updateLiveStatus(value: ShoppingLiveStatus?) {
        // 변경 전 상태를 status에 보관
        updateStatus(_liveStatus.value)
        _liveStatus.value = value
    }

    override fun updateExtraResult(
        value: ShoppingLiveExtraResult?,
        requestParams: ShoppingLiveExtraRequestParams?,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    ) {
        // With both present, the new value is merged into the stored result through updatedResult,
        // or used as is when nothing is stored. Listeners then receive the merged result.
        if (value != null && requestParams != null) {
            val extraResult = (_extraResult.value?.updatedResult(value, requestParams) ?: value).also {
                _extraResult.value = it
            }
            for (listener in dataUpdateListeners) {
                (listener as? IShoppingLiveViewerLiveDataUpdateListener)?.updateExtraResult(
                    value = extraResult,
                    requestParams = requestParams,
                    isPollingMode = isPollingMode,
                    pollingModeStartTime = pollingModeStartTime
                )
            }
        } else {
            // A null value or null requestParams clears the stored result, and no listener is
            // notified.
            _extraResult.value = null
        }
    }

}
