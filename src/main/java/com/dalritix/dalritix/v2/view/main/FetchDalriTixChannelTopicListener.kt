/*
 * Turns the topic-fetch callback into a coroutine result: success resumes with the topic id, and
 * failure and error both resume with null. This means callers cannot tell the two apart.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.Error
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class FetchDalriTixChannelTopicListener(
    private val continuation: CancellableContinuation<String?>
) : CallbackListener<String>() {

    override fun onSuccess(topicId: String?) {
        continuation.resume(topicId)
    }

    override fun onFailed() {
        continuation.resume(null)
    }

    override fun onError(e: Error?) {
        continuation.resume(null)
    }
}
