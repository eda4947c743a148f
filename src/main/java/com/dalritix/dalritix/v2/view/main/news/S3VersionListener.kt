/*
 * Connects a callback-style listener to a suspended coroutine, resuming its continuation with the
 * S3Version on success.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.S3Version
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class S3VersionListener(private val continuation: CancellableContinuation<S3Version?>) : CallbackListener<S3Version>() {
    override fun onSuccess(s3Version: S3Version) {
        continuation.resume(s3Version)
    }

    override fun onFailed() {
        // A failure resumes with null rather than an exception, so the awaiting caller must handle
        // a null version.
        continuation.resume(null)
    }
}
