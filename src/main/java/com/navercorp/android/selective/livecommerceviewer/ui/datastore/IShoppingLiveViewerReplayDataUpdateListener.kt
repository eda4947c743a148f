/*
 * Deprecated replay counterpart of the live update listener. Every callback has an empty default
 * body, so implementers override only what they need. The deprecation points callers to flows.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult

@Deprecated(message = "flow 사용해주세요", replaceWith = ReplaceWith("flow"))
interface IShoppingLiveViewerReplayDataUpdateListener : IShoppingLiveViewerDataUpdateListener {
    fun updateReplayLiveInfo(value: ShoppingLiveViewerLiveInfoResult) {}
    fun updateReplayExtra(value: ShoppingLiveReplayExtraResult) {}
    fun setReplayFlag(value: Boolean) {}
    fun onReplayReset() {}
    fun setReplayToggle(value: Boolean) {}
}
