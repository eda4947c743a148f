/*
 * Turns the on-air broadcast callback into a coroutine result that is non-null only when it holds
 * live entries. A failure, an error or an empty list all resume with null, so callers read null as
 * nothing to show.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class LiveBroadcastOnAirListListener(
    private val continuation: CancellableContinuation<LiveBroadcastOnAirResponse.Result?>
) : CallbackListener<LiveBroadcastOnAirResponse.Result>() {

    override fun onSuccess(result: LiveBroadcastOnAirResponse.Result?) {
        val liveList = result?.liveList
        // A liveList that is null or has size 0 is reported as null, so a non-null resume always
        // carries at least one entry.
        if (liveList != null && liveList.size > 0) {
            continuation.resume(result)
        } else {
            continuation.resume(null)
        }
    }

    override fun onFailed() {
        continuation.resume(null)
    }

    override fun onError(e: Error?) {
        continuation.resume(null)
    }
}
