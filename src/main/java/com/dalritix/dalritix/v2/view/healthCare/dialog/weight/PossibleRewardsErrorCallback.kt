/*
 * Error side of the rewards callback: any error resumes the waiting coroutine with 0, so a failure
 * reads as no reward.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class PossibleRewardsErrorCallback(private val continuation: CancellableContinuation<Int>) :
    (ErrorResponse) -> Unit {
    override fun invoke(errorResponse: ErrorResponse) = continuation.resume(0)
}
