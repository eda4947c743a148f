/*
 * Adapts a points callback to a suspended coroutine, resuming it with the points it receives.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class PossibleRewardsCallback(private val continuation: CancellableContinuation<Int>) :
    (Int) -> Unit {
    override fun invoke(points: Int) {
        continuation.resume(points)
    }
}
