/*
 * Adapts a callback listener for the on-air broadcast result to a coroutine by resuming the given
 * continuation from whichever callback fires first.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

 private class HomeViewModelBroadcastOnAirCallback(
    private val continuation: CancellableContinuation<LiveBroadcastOnAirResponse.Result?>
) : CallbackListener<LiveBroadcastOnAirResponse.Result>() {

    override fun onSuccess(result: LiveBroadcastOnAirResponse.Result?) {
        // The result may itself be null, and a continuation can be resumed only once, so each
        // request needs its own callback.
        continuation.resume(result)
    }

    // A failed request resumes with null instead of an exception
    override fun onFailed() {
        continuation.resume(null)
    }
}
