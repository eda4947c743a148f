/*
 * Contract for the live polling manager. It follows lifecycle and network events through its
 * parent interfaces and exposes the polling mode and elapsed polling time. It accepts mode changes
 * with optional per-type intervals and is fed live info results and errors to act on.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

import androidx.lifecycle.DefaultLifecycleObserver

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener

interface IShoppingLivePollingManager : DefaultLifecycleObserver, NetWorkCallbackListener {

    //<editor-fold desc="public & internal APIs.">
    val pollingElapsedMillis: Long

    /**
     * Nullable, so an unknown mode is distinct from false.
     */
    val isPollingMode: Boolean?

    fun changePollingMode(
        pollingMode: Boolean?,
        extraPollingInterval: Int? = null,
        commentPollingInterval: Int? = null,
        groupLivePollingIntervalInMillis: Int? = null,
        groupLiveCountPollingIntervalInMillis: Int? = null,
        isUpdatePollingModeForce: Boolean = false,
        from: String
    )

    fun setPollingCallbackListeners(listeners: List<IShoppingLivePollingCallbackListener>?)

    fun checkPolling(from: String)

    fun releasePolling()
    //</editor-fold>

    //<editor-fold desc="Delegate APIs.">
    fun handleLiveInfoResult(liveInfoResult: ShoppingLiveViewerLiveInfoResult?)

    fun handleError(error: ShoppingLiveViewerError?)

    /**
     * Defaults to a no-op, so implementers need not override it.
     */
    fun onPageSelectedChanged(onPageSelected: Boolean) {}
    //</editor-fold>
}
