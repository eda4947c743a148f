/*
 * When the possible reward request fails, resumes the suspended caller with 0 points, so the
 * caller gets 0 rather than an exception.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PossibleRewardErrorHandler(
        private val continuation: CancellableContinuation<Int>
) {
    operator fun invoke(err: ErrorResponse) {
        continuation.resume(0)
    }
}
