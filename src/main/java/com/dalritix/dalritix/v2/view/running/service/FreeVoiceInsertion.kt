package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the given continuation, so resuming it again elsewhere would throw.
 */
internal suspend fun RunViewModel.insertFreeVoices(
    goalSeq: Int,
    freeVoices: List<FreeVoiceOrder>,
    continuation: CancellableContinuation<Unit>,
) {
    runningRepo.insertFreeVoicesWithSafety(goalSeq, freeVoices)
    // Let the waiting caller go on once the voices are stored.
    continuation.resume(Unit)
}
