/*
 * Releases the RunnableTask's dispatcher slot whenever its FutureTask ends, including after
 * failure or cancellation.
 */
package ai.telnonix.moment.d

import java.util.concurrent.FutureTask

internal class RunnableFuture(private val task: RunnableTask) : FutureTask<Any?>(task) {
    override fun done() {
        try {
            RunnableTask.finish(task)
        } catch (e: Exception) {
            task.fail(e)
        }
    }
}
