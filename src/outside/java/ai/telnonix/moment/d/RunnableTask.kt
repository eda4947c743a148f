/*
 * Adapts a plain Runnable into an ExecutorNode with no result and no callbacks; its FutureTask
 * runs call, and completion or failure only releases the dispatcher slot and sets the finished
 * flag.
 */
package ai.telnonix.moment.d

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

internal class RunnableTask(
    private val dispatcher: Dispatcher,
    private val runnable: Runnable
) : ExecutorNode, Callable<Any?> {
    private val future by lazy {
        RunnableFuture(
            this
        )
    }
    private val finished = AtomicBoolean(false)

    override fun toRunnable(): Runnable {
        return future
    }

    override fun fail(e: Exception) {
        dispatcher.finished(this)
        finished.set(true)
    }

    override fun isFinished(): Boolean {
        return finished.get()
    }

    override fun call(): Any? {
        runnable.run()
        return null
    }

    /**
     * Called from RunnableFuture.done, which cannot reach these private fields itself.
     */
    companion object {
        @JvmStatic
        fun finish(runnableTask: RunnableTask) {
            runnableTask.dispatcher.finished(runnableTask)
            runnableTask.finished.set(true)
        }
    }
}
