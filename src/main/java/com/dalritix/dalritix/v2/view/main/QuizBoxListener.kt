/*
 * Turns the quiz box callback into a coroutine result: the list from onSuccess is passed through
 * as is, and every other outcome resumes with null.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.CpqQuizBox
import com.dalritix.util.network.model.Error
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class QuizBoxListener(
    private val continuation: CancellableContinuation<ArrayList<CpqQuizBox.Result>?>
) : CallbackListener<ArrayList<CpqQuizBox.Result>>() {

    override fun onSuccess(results: ArrayList<CpqQuizBox.Result>?) {
        continuation.resume(results)
    }

    override fun onFailed() {
        // Failure is routed through onError with no error object, so changing onError also changes
        // how failures are handled.
        onError(null)
    }

    override fun onError(e: Error?) {
        continuation.resume(null)
    }
}
