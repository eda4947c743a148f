/*
 * Handles a failed free voice order fetch: logs the code and message, then resumes the waiting
 * continuation.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class FreeVoiceOrderError(
    private val continuation: CancellableContinuation<Unit>,
) : (ErrorResponse) -> Unit {
    override fun invoke(result: ErrorResponse) {
        CLog.e("getFreeVoiceOrder onError, code: ${result.code} message: ${result.message}")
        // Resuming on failure too keeps the caller from staying suspended.
        continuation.resume(Unit)
    }
}
