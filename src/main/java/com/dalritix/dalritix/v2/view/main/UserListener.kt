/*
 * Turns UserSource's load callback into a coroutine result, resuming with the loaded user on
 * success and with null on failure, so null covers both outcomes.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.dalritix.data.source.user.UserSource
import com.dalritix.util.network.model.User
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UserListener(
    private val continuation: CancellableContinuation<User.Result?>
) : UserSource.LoadGetUserCallback {

    override fun onLoaded(result: User.Result?) {
        continuation.resume(result)
    }

    override fun onFailed() {
        continuation.resume(null)
    }
}
