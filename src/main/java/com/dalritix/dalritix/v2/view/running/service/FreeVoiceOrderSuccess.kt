/*
 * Handles a successful free voice order fetch by storing the voices for goalSeq on an IO
 * coroutine, which then resumes the waiting continuation.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class FreeVoiceOrderSuccess(
    private val scope: CoroutineScope,
    private val model: RunViewModel,
    private val goalSeq: Int,
    private val continuation: CancellableContinuation<Unit>,
) : (List<FreeVoiceOrder>) -> Unit {
    override fun invoke(result: List<FreeVoiceOrder>) {
        // invoke cannot suspend, so it launches a coroutine and returns at once.
        scope.launch(Dispatchers.IO) { model.insertFreeVoices(goalSeq, result, continuation) }
    }
}
