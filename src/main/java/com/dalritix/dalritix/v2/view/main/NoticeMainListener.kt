/*
 * Turns the notice list callback into a coroutine result. The list from onSuccess is passed
 * through unchanged, even when it is null or empty, and failure and error both resume with null.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.NoticeMain
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class NoticeMainListener(
    private val continuation: CancellableContinuation<ArrayList<NoticeMain.Result>?>
) : CallbackListener<ArrayList<NoticeMain.Result>>() {

    override fun onSuccess(results: ArrayList<NoticeMain.Result>?) {
        continuation.resume(results)
    }

    override fun onFailed() {
        continuation.resume(null)
    }

    override fun onError(e: Error?) {
        continuation.resume(null)
    }
}
