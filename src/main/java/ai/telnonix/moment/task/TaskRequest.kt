package ai.telnonix.moment.task

import com.google.android.gms.tasks.CancellationToken

/**
 * A request for background work, with the token that may cancel it.
 */
abstract class TaskRequest(private val token: CancellationToken?) {
    open fun cancellationToken(): CancellationToken? = token
}
