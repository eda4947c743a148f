/*
 * Ties FutureTask completion back to its AwaitableTask: done runs after normal completion, an
 * exception or a cancellation, and get then either returns at once or throws.
 */
package ai.telnonix.moment.d

import ai.telnonix.moment.j.ExceptionUtils
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

internal class CancelAwareFuture<T>(private val task: AwaitableTask<T>) : FutureTask<T>(task) {
    override fun done() {
        try {
            // complete() posts the result callback to the main thread
            task.complete(get())
        } catch (e: Exception) {
            task.fail(
                ExceptionUtils.unwrap(
                    e,
                    ExecutionException::class.java
                )
            )
        }
    }
}
