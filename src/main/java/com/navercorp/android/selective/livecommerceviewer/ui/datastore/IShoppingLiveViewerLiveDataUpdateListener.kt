/*
 * Declares a deprecated callback listener for live-viewer data changes. Every method has an empty
 * default body, so an implementer overrides only the updates it needs and the rest do nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult

/**
 * The deprecation message points callers to flows, so new consumers should collect flows rather
 * than implement this listener.
 */
@Deprecated(message = "flow 사용해주세요", replaceWith = ReplaceWith("flow"))
interface IShoppingLiveViewerLiveDataUpdateListener : IShoppingLiveViewerDataUpdateListener {
    fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult, isFirst: Boolean, from: String) {}
    fun updatePromotions(value: ShoppingLivePromotionsResult) {}
    /**
     * isPollingMode and pollingModeStartTime are nullable, so a caller may leave the polling state
     * unknown. The default body ignores all four arguments.
     */
    fun updateExtraResult(
        value: ShoppingLiveExtraResult,
        requestParams: ShoppingLiveExtraRequestParams,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    ) {
    }
    fun setLiveFlag(value: Boolean) {}
    fun setLiveCode(value: String) {}
    fun setStateChanged(value: Boolean) {}
    fun setPollingEnabled(value: Boolean) {}
    fun onLiveReset() {}

    /**
     * The watching reward's text was set: the reward is shown to the viewer.
     */
    fun onUpdateShowWatchingRewardEvent(value: String) {}
}
