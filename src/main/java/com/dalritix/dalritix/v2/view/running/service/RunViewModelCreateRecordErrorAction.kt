/*
 * Handles an error response from record creation by raising the model's network error event and
 * then giving a failure result to the suspended caller.
 */
package com.dalritix.dalritix.v2.view.running.service

import android.content.Context

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse

import kotlinx.coroutines.CancellableContinuation

internal class RunViewModelCreateRecordErrorAction(
    private val model: RunViewModel,
    private val androidContext: Context,
    private val continuation: CancellableContinuation<Boolean>
) {
    suspend operator fun invoke(response: ErrorResponse) {
        model.sendRunningNetworkErrorEvent(androidContext)
        // The waiting caller receives false as its result.
        continuation.resumeWith(Result.success(false))
    }
}
