/*
 * Contract for short-form polling. Each type can be started, restarted with an interval, or
 * stopped with a reason. The whole manager can be reset, paused, resumed or released, and it also
 * observes lifecycle and network events.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

import androidx.lifecycle.DefaultLifecycleObserver

import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener

internal interface IShoppingLiveViewerShortFormPollingManager : DefaultLifecycleObserver, NetWorkCallbackListener {

    fun resetPolling()
    fun startPolling(type: ShortFormPollingType)
    fun restartPollingWithInterval(type: ShortFormPollingType, intervalMillis: Int?)
    fun stopPollingWithReason(type: ShortFormPollingType, reason: String)
    fun pausePolling()
    fun resumePolling()
    fun releaseShortFormPolling()
}
