package ai.telnonix.moment.d

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The shared executor of TaskRunner.
 */
object ExecutorProvider {
    private val executor: Executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun getExecutor(): Executor = executor
}
