/*
 * Resumes the suspended caller with the receivable points, or with 0 when the day is already
 * recorded or the points are not positive. For example, 50 points on an already recorded day give
 * 0.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodPointReceivable
import kotlinx.coroutines.CancellableContinuation

class PossibleRewardSuccessHandler(
        private val continuation: CancellableContinuation<Int>
) {
    operator fun invoke(result: DailyFoodPointReceivable) {
        if (result.isAlreadyRecorded || result.receivablePoint <= 0) {
            continuation.resumeWith(Result.success(0))
        } else {
            continuation.resumeWith(Result.success(result.receivablePoint))
        }
    }
}
